package lorlarix;

import java.awt.Color;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class LorlaRix {

    private static String strIssueDate; // datum izdavanja
    private static String urlPoreska;
    private static String apiKeyPoreska;
    private static int intObjektiId;
    private static int intSubjektiId;    
    private static int izborPosla;
    
    private static void ocitajPodatkeZaZbirnu(int idDokumenta, Connection conn) {
        /* Kolone u ResultSetu ovog upita su:
            [1] dokumenta.subjekti_id,
            [2] dokumenta.objekti_id,
            [3] subjekti.url_poreska, [4] subjekti.api_key_poreska
        */
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        
        LocalDateTime lt = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        
        try {
            String sql = "SELECT dokumenta.subjekti_id,dokumenta.objekti_id,subjekti.url_poreska as url_poreska,subjekti.api_key_poreska as api_key_poreska" +
                    " FROM dokumenta, objekti, subjekti" +
                    " WHERE dokumenta.dokumenta_id = " + idDokumenta + " AND dokumenta.objekti_id = objekti.objekti_id AND dokumenta.subjekti_id = subjekti.subjekti_id";

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {  
                intSubjektiId = rset.getInt(1);
                intObjektiId = rset.getInt(2);
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(3);
                apiKeyPoreska = rset.getString(4);
            }
        } catch (SQLException ignored) {
        }
    }  
    
    private static void ocitajPodatkeZaPdvRacun(int idDokumenta, Connection conn) {
        /* Kolone u ResultSetu ovog upita su:
            [1] nalog_pdv.nalog_pdv_id,
            [2] subjekti.api_key_poreska, [3] subjekti.url_poreska, [4] subjekti.subjekti_id
        */
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        
        LocalDateTime lt = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        
        try {
            String sql = "SELECT  nalog_pdv.nalog_pdv_id, subjekti.api_key_poreska, subjekti.url_poreska, subjekti.subjekti_id" +
                    " FROM nalog_pdv, dokumenta,subjekti" +
                    " WHERE nalog_pdv.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = subjekti.subjekti_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {   
                intSubjektiId = rset.getInt(4);
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(3);
                apiKeyPoreska = rset.getString(2);
            }
        } catch (SQLException ignored) {
        }
    }
    
    private static void ocitajPodatkeZaFiskalni(int idDokumenta, Connection conn) {
        /* Kolone u ResultSetu ovog upita su:
            [1] subjekti.api_key_poreska, [2] subjekti.url_poreska, [3] subjekti.subjekti_id            
        */
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        
        LocalDateTime lt = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        
        try {
            String sql = "SELECT  subjekti.api_key_poreska, subjekti.url_poreska, subjekti.subjekti_id" +
                    " FROM dokumenta,subjekti" +
                    " WHERE dokumenta.subjekti_id = subjekti.subjekti_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {  
                intSubjektiId = rset.getInt(3);
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(2);
                apiKeyPoreska = rset.getString(1);
            }
        } catch (SQLException ignored) {
        }
    }

    private static int vratiTipDokumenta(int idDokumenta, Connection conn) {
        int tipDokumenta=0;
        try {
            String sql = "SELECT vrstadokumenta.tip_dokumenta FROM vrstadokumenta, dokumenta WHERE dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {
                tipDokumenta = rset.getInt(1);
            }
        } catch (SQLException ignored) {
        }
        return tipDokumenta;
    } 
    
    private static int vratiStornoDokumenta(int idDokumenta, Connection conn) {
        int stornoDokumenta=0;
        try {
            String sql = "SELECT sum(ob_pdv+ob_osnovica) FROM dokumenta_tarife, dokumenta WHERE dokumenta.dokumenta_id = dokumenta_tarife.dokumenta_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {
                if(rset.getBigDecimal(1) != null)
                    if(rset.getBigDecimal(1).compareTo(BigDecimal.ZERO) < 0)
                        stornoDokumenta = 1;
                    else
                        stornoDokumenta = 0;
            }
        } catch (SQLException ignored) {
        }
        return stornoDokumenta;
    } 
    
    /**
     * Gets a {@code java.sql.Date} based on the current Java system date. The
     * Java Date is obtained as a {@code java.util.Date}, and then a new
     * {@code java.sql.Date} is created from the {@code java.util.Date}.
     *
     * @return current Java system date
     */
    private static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }
    
    private static final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
		@Override
		public java.security.cert.X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		@Override
		public void checkClientTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
		}
	}
    };

    private static void updateInvoiceId(int idDokumenta, long invoiceId, long salesInvoiceId, Connection conn) {
        try {
            try (PreparedStatement stmt = conn.prepareStatement("update dokumenta set invoice_id= ?, sales_invoice_id = ? where dokumenta.dokumenta_id = ?")) {
                stmt.setLong(1, invoiceId);
                stmt.setLong(2, salesInvoiceId);
                stmt.setInt(3, idDokumenta);

                stmt.execute();
            }
        } catch (SQLException ignored) {
        } finally {
            try {
                conn.commit();
            } catch (SQLException ignored) {
            }
        }
    }
    
    private static void updateCompaniId(int idDokumenta, long invoiceId, long salesInvoiceId, Connection conn) {
        try {
            try (PreparedStatement stmt = conn.prepareStatement("update dokumenta set company_id= ?, group_vat_id = ? where dokumenta.dokumenta_id = ?")) {
                stmt.setLong(1, invoiceId);
                stmt.setLong(2, salesInvoiceId);
                stmt.setInt(3, idDokumenta);

                stmt.execute();
            }
        } catch (SQLException ignored) {
        } finally {
            try {
                conn.commit();
            } catch (SQLException ignored) {
            }
        }
    }
    
    private static void slanjeJsonNaHttpClientZbirna(String jsonString, int idDokumenta, Connection conn){  
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // podrazumevana provera sertifikata servera
            sslContext.init(null, null, new SecureRandom());

            HttpClientBuilder builder = HttpClientBuilder.create();
            SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(sslContext);
            builder.setSSLSocketFactory(sslConnectionFactory);
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslConnectionFactory)
                    .build();
            HttpClientConnectionManager ccm = new BasicHttpClientConnectionManager(registry);
            builder.setConnectionManager(ccm);
            CloseableHttpClient client = builder.build();
            String pojedinacnaPrijavaJson = jsonString;

            // za izborPosla 2 se posle "api" u adresi umece "/v2"
            if(izborPosla == 2){
                int i;
                i = urlPoreska.indexOf("api");
                String deoUrl1 = urlPoreska.substring(0,i+3);
                String deoUrl2 = urlPoreska.substring(i+3);
                String noviUrl = deoUrl1.concat("/v2").concat(deoUrl2);
                urlPoreska = noviUrl;
            }
            final String strVrstaSlanje = "";
            HttpPost httpPost = new HttpPost(urlPoreska+"/vat-recording/group");
            httpPost.setHeader("accept", "text/plain");
            httpPost.setHeader("ApiKey", apiKeyPoreska);
            httpPost.setHeader("Content-Type", "application/json");
            
            StringEntity requestBody = new StringEntity(pojedinacnaPrijavaJson, ContentType.APPLICATION_JSON);            
            httpPost.setEntity(requestBody);            
            HttpResponse response = client.execute(httpPost);
            System.out.println("Odgovor je: "+response.getStatusLine().getStatusCode());
            HttpEntity entity = response.getEntity();
            String responseString = EntityUtils.toString(entity, StandardCharsets.UTF_8);

            int odgovor = response.getStatusLine().getStatusCode();
            System.out.println("odgovor...");
            System.out.println(odgovor);
            StringBuilder responseBuild = null;
            String errorString = null;
            String strPoruka = "";
            long invoiceId = 0;
            long salesInvoiceId = 0;
            
            switch(odgovor){
                case(200):
                    final String jsonString200 = responseString;
                    JSONParser parser = new JSONParser(); //json
                    JSONObject jsonObject = (JSONObject) parser.parse(jsonString200);
                    invoiceId = new Long(0); //ne koristimo pa je 0
                    salesInvoiceId = (long) jsonObject.get("GroupVatId");
                    UIManager ui = new UIManager();
                    UIManager.put("Panel.background", new Color(170,225,170));
                    JOptionPane.showMessageDialog(null,("Zavr" + (char) 353 + "en prenos JSON_a poreska:\nInvoiceId = :"+invoiceId+"\nSalesInvoiceId = :"+salesInvoiceId), "Ais-Pmm poruka za vas",JOptionPane.INFORMATION_MESSAGE);
                    updateCompaniId(idDokumenta, invoiceId, salesInvoiceId, conn);
                    updateOtisloSef(idDokumenta, conn);
                    break;
                case(301):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));
                    break;
                case(302):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));                       
                    break;
                case(307):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));
                    break;
                case(400):
                    System.out.println("Response kod: "+odgovor);
                    System.out.println("Response= "+response.toString());
                    System.out.println("Bad request");                    
                    String porukaOption = "<html>Poruka...<font color=\"red\">Pogresan zahtev !!!</html>"; 
                    final String jsonString4000 = responseString;
                    System.out.println(jsonString4000);
                    JSONParser parser4000 = new JSONParser(); //json
                    JSONObject jsonObject4000 = (JSONObject) parser4000.parse(jsonString4000);
                    String strOdgovor = "Odgovor..."+odgovor+"Pogresan zahtev";
                    String strMessage = (String) jsonObject4000.get("Message");
                    strMessage = strMessage.replace(",", "<br>");
                    strMessage = strMessage.replace(".", "<br>");
                    String strFieldName = (String) jsonObject4000.get("FieldName");
                    String strErrorCode = (String) jsonObject4000.get("ErrorCode");
                    strErrorCode = strErrorCode.trim();
                    String strPrevodSrpski = vratiPrevodSrpskiJson(strErrorCode);
                    if(strPrevodSrpski != null){
                        if(strPrevodSrpski.length() > 0){
                            strPrevodSrpski = strPrevodSrpski.replace(",", "<br>");
                            strPrevodSrpski = strPrevodSrpski.replace(".", "<br>");
                        }else{
                            strPrevodSrpski = "nema prevoda SEF";
                        }
                    }else{
                        strPrevodSrpski = "nema prevoda SEF";
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("<html><font color=\"red\" size=4>");
                    sb.append("Gre" + (char) 353 + "ka pri prenosu JSON na SEF").append("\n");
                    sb.append("<html><font color=\"red\" size=5>");
                    sb.append("Odgovor:").append(odgovor).append(" ").append("Bad Request-Lo" + (char) 353 + " zahtev" + "\n");
                    sb.append("<html><font color=\"black\" size=4>");
                    sb.append("Message:").append(strMessage).append("\n");
                    sb.append("<html><font color=\"black\" size=4>");
                    sb.append("FieldName:").append(strFieldName).append("\n");
                    sb.append("<html><font color=\"red\" size=4>");   
                    sb.append("ErrorCode:").append(strErrorCode).append("\n");
                    sb.append("<html><font color=\"green\" size=5>");   
                    sb.append("Prevod").append("\n");
                    sb.append("<html><font color=\"green\" size=5>");   
                    sb.append(strPrevodSrpski).append("\n");
                    JOptionPane.showMessageDialog(null,(sb.toString()),"jAis poruka za vas",JOptionPane.ERROR_MESSAGE);
                    break;
                case(401):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));                                
                    break;
                case(405):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));
                    break;
                case(500):
                    final String jsonString500 = responseString;
                    System.out.println(jsonString500);
                    JSONParser parser500 = new JSONParser(); //json
                    JSONObject jsonObject500 = (JSONObject) parser500.parse(jsonString500);
                    System.out.println("Message: "+(String) jsonObject500.get("Message"));   
                    System.out.println("Response= "+responseString);
                    JOptionPane.showMessageDialog(null,("Gre"+ (char) 353 + "a prenos JSON_a poreska:\n Odgovor: "+(String) jsonObject500.get("Message")), "Ais-Pmm poruka za vas",JOptionPane.ERROR_MESSAGE);
                    break;
                case(504):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));
                    break;
                default:
                    String respcod = "Response Code..."+odgovor+"\"n";
                    if(responseString != null){
                        respcod = respcod.concat(responseString);
                    }
                    JOptionPane.showMessageDialog(null,(respcod));                    
            }            

        } catch (NoSuchAlgorithmException ex) {
            ex.toString();
        } catch (KeyManagementException ex) {
            ex.toString();
        } catch (IOException ex) {
            ex.toString();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }        
    }
    
}
