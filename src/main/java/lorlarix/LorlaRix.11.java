package lorlarix;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class LorlaRix {

    
    private static String urlPoreska;
    private static String apiKeyPoreska;
    private static int izborPosla;
    private static Integer intIndikatorSlanja;
    private static Integer intGroupVatId;

  
 
      private static void slanjeJsonNaHttpClientZbirna200(String jsonString, int idDokumenta, Connection conn) {
  
        try {
             HttpClient client;
            SSLContext sslContext = SSLContext.getInstance("SSL");

            // podrazumevani trust manageri proveravaju sertifikat servera
            sslContext.init(null, null, new SecureRandom());
 
            HttpClientBuilder builder = HttpClientBuilder.create();
                    
            SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());    
            builder.setSSLSocketFactory(sslConnectionFactory);
 
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
            .register("https", sslConnectionFactory)
            .build();
 
            HttpClientConnectionManager ccm = new BasicHttpClientConnectionManager(registry);
            builder.setConnectionManager(ccm);
                  
            client = builder.build();
           
            String pojedinacnaPrijavaJson = jsonString;  

             if (izborPosla == 2) {
                int pozicija = urlPoreska.indexOf("api");
                String deoUrl1 = urlPoreska.substring(0, pozicija + 3);
                String deoUrl2 = urlPoreska.substring(pozicija + 3);
                String noviUrl = deoUrl1.concat("/v2").concat(deoUrl2);
                urlPoreska = noviUrl;
            } 
             String strVrstaSlanje = "";
            if (intIndikatorSlanja == 0) {
               strVrstaSlanje = "/vat-recording/group";
            }
            if (intIndikatorSlanja == 1){
               strVrstaSlanje = "/vat-recording/group/correction/" + intGroupVatId;
            }
            if (intIndikatorSlanja == 2){
               strVrstaSlanje = "/vat-recording/group/cancel/" + intGroupVatId;
            } 
             System.out.println(urlPoreska + strVrstaSlanje);
            HttpPost httpPost = new HttpPost(urlPoreska + strVrstaSlanje);
            httpPost.setHeader("accept", "text/plain");
            httpPost.setHeader("ApiKey", apiKeyPoreska);
            if (intIndikatorSlanja == 0 || intIndikatorSlanja == 1 ){
                httpPost.setHeader("Content-Type","application/json");
            }
            
            StringEntity requestBody = new StringEntity(pojedinacnaPrijavaJson, ContentType.APPLICATION_JSON);
            if (intIndikatorSlanja == 0 || intIndikatorSlanja == 1){
             httpPost.setEntity((requestBody));
            }    
            
           
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseString = EntityUtils.toString(entity,StandardCharsets.UTF_8);
               System.out.println("Odgovor response.....");
               System.out.println(responseString);
                
            int odgovor = response.getStatusLine().getStatusCode();
              System.out.println("odgovor...");
            System.out.println(odgovor);
            String jsonString200;
            
            
            StringBuilder responseBuild = null;
            String errorString=null;
            String strPoruka = "";
            long lgVatRecordingStatus=0;
            long salesInvoiceId=0;
            
                /*
                uspesno ponistavanje zbirne:
                kao odgovor dobije se salesInvoiceId
                */
                if (intIndikatorSlanja == 2 && odgovor == 200) {
                    JOptionPane.showMessageDialog(null,"<html><font color = red size=5>Poništena zbirna<br>"+ responseString +"<br></html>");
                       salesInvoiceId=Long.parseLong(responseString);
                       lgVatRecordingStatus = 30;
                       updateCompaniId(idDokumenta, lgVatRecordingStatus, salesInvoiceId, conn);
                    
                    return;
                }
            
            switch (odgovor) {
                case 200:
                {
                    jsonString200 = responseString;
                    
                   JSONParser parser = new JSONParser();
                   JSONObject jsonObject = (JSONObject) parser.parse(jsonString200);
                    
                    lgVatRecordingStatus = new Long(0);
                    salesInvoiceId = (Long) jsonObject.get("GroupVatId");
                    
                    if (intIndikatorSlanja == 0){
                        lgVatRecordingStatus=10;
                    }
                    if (intIndikatorSlanja == 1){
                        lgVatRecordingStatus=20;
                    }
                        
                            System.out.println("VatRecordingStatus: " + lgVatRecordingStatus
                                    + " \nSalesInvoiceId: " + salesInvoiceId);
                            new UIManager();
                            UIManager.put("Panel.background", new Color(170,225,170));
                            JOptionPane.showMessageDialog(null, "Završen prenos JSON_a poreska:\n" +
                                    "VatRecordingStatus = :" + lgVatRecordingStatus +
                                    "\nGroupVatId = :" + salesInvoiceId, "Ais-Pmm poruka za vas", 1);
                        
                      updateCompaniId(idDokumenta, lgVatRecordingStatus, salesInvoiceId, conn);
                        
                    updateOtisloSef(idDokumenta, conn);
                   
                }
                break;
                case 301:
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                case 302:
                   strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                case 307:
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                case 400:
                {
                    System.out.println("Response kod: " + odgovor);
                    System.out.println("Response= " + response.toString());
                    System.out.println("Bad request");
                    String porukaOption = "<html>Poruka...<font color=\"red\">Pogresan zahtev !!!</html>";

                    String jsonString400 = responseString;
                    System.out.println(jsonString400);
                    JSONParser parser400 = new JSONParser();
                    JSONObject jsonObject400 = (JSONObject) parser400.parse(jsonString400);

                    String strOdgovor = "Odgovor...";
                    strOdgovor = strOdgovor + String.valueOf(odgovor) + "Pogresan zahtev";
                    String strMessage = (String) jsonObject400.get("Message");
                    strMessage = strMessage.replace(",", "<br>");
                    strMessage = strMessage.replace(".", "<br>");
                    String strFieldName = (String) jsonObject400.get("FieldName");
                    String strErrorCode = (String) jsonObject400.get("ErrorCode");
                    strErrorCode = strErrorCode.trim();
                    String strPrevodSrpski = vratiPrevodSrpskiJson(strErrorCode);
                    if (strPrevodSrpski != null   &&   strPrevodSrpski.length() > 0) {
                        strPrevodSrpski = strPrevodSrpski.replace(",", "<br>");
                        strPrevodSrpski = strPrevodSrpski.replace(".", "<br>");
                    } else {
                        strPrevodSrpski = "nema prevoda SEF";

                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("<html><font color=\"red\" size=4>");
                    sb.append("Greška pri prenosu JSON na SEF").append("\n");
                    sb.append("<html><font color=\"red\" size=5>");
                    sb.append("Odgovor:").append(odgovor).append(" Bad Request-Loš zahtev\n");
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
                    JOptionPane.showMessageDialog(null, sb.toString(),
                            "jAis poruka za vas", JOptionPane.ERROR_MESSAGE);
                  
                }
                break;
                case 401:
                   strPoruka = "";
                   if(responseString != null){
                        strPoruka = responseString;
                    }
                   JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                case 405:
                   strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                case 500:
                {
                        String jsonString500 = responseString;
                        System.out.println(jsonString500);
                        JSONParser parser500 = new JSONParser();
                        JSONObject jsonObject500 = (JSONObject) parser500.parse(jsonString500);
                        System.out.println("Message: " + (String)jsonObject500.get("Message"));
                        System.out.println("Response= " + responseString);
                
                        JOptionPane.showMessageDialog(null,"Greša prenos JSON_a poreska:\n" +
                              " Odgovor: "+ (String)jsonObject500.get("Message"), "Ais-Pmm poruka za vas",
                                  JOptionPane.ERROR_MESSAGE);
                   
                }
                break;
                case 504:
                   strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,"Response Code..."+ odgovor+"\nPoruka..." + strPoruka);
                    break;
                default:
                    String respcod=("Response Code..."+ odgovor+"\n");
                    if(responseString != null){
                        respcod = respcod.concat(responseString);
                    }
                    JOptionPane.showMessageDialog(null,respcod);
                    break;
                 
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

    private static String vratiFolderZaJson(Connection conn){
       String folderPrilog ="";
        try{        
            String sql = "SELECT nadzor.nadzor_vrednost FROM "
                    + " nadzor WHERE Upper(nadzor.nadzor_skraceno) LIKE 'FOLD_JSON'";
            Statement stmt = conn.createStatement();
            ResultSet rset= stmt.executeQuery(sql);
            if(rset.next()){
                folderPrilog=rset.getString(1);
            }
            

        }catch(SQLException x){}
return folderPrilog;
}   


 private static Integer vratiFolderZaJsonStampa(Connection conn){
       Integer snimiJson =0;
        try{        
            String sql = "SELECT nadzor.nadzor_vrednost FROM "
                    + " nadzor WHERE Upper(nadzor.nadzor_skraceno) LIKE 'SNIM_JSON'";
            Statement stmt = conn.createStatement();
            ResultSet rset= stmt.executeQuery(sql);
            if(rset.next()){
                snimiJson=rset.getInt(1);
            }
            

        }catch(SQLException x){}
return snimiJson;
}  


 private static Integer vratiIzborEvidencije(Connection conn){
       Integer intIzborEvidencije =0;
        try{        
            String sql = "SELECT nadzor.nadzor_vrednost FROM "
                    + " nadzor WHERE Upper(nadzor.nadzor_skraceno) LIKE 'IZB_EVID'";
            Statement stmt = conn.createStatement();
            ResultSet rset= stmt.executeQuery(sql);
            if(rset.next()){
                intIzborEvidencije=rset.getInt(1);
            }
            

        }catch(SQLException x){}
return intIzborEvidencije;
}     
 
private static void updateOtisloSef(int idDokumenta, Connection conn) {
    
    try (PreparedStatement stmt = conn.prepareStatement("update dokumenta_pdvi set otislo_sef= ? "
                    + "where dokumenta_pdvi.dokumenta_id = ?")) {

                stmt.setInt(1, 1);
                stmt.setInt(2, idDokumenta);
                stmt.execute();
            } catch (SQLException e) {
            } finally {
    try {
        conn.commit();
    } catch (SQLException e) {
    }
            }
}
private static void napraviJsonInternaDokumenta3108(int idDokumenta, Connection conn){
        try {
             SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

	/** Create a LocalDateTime object with the current date and time */
	LocalDateTime myDateObj = LocalDateTime.now();
	DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
        
	String time1 = myDateObj.format(myTimeObj);
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_datum_prometa,"
                    + "o_datum_placanja,o_tip_dokumenta,o_opis_transacije,"
                    + "o_iznoz_racuna,o_osnovica_visa,o_osnovica_niza,"
                    + "o_ukupan_pdv,o_ukupno_za_placanje,o_pravo_na_pretodni,"
                    + "o_vrsta_fakture,o_pib_kupca,o_jbkjs_kupca,o_ino_faktura,"
                    + "o_vat_period,o_vrsta_promene,o_broj_kalkulacije,"
                    + "o_opis_visa_stopa,o_opis_niza_stopa,o_broj_racuna,"
                    + "o_pdv_visa,o_pdv_niza,o_godina,o_osnovica_visa+o_pdv_visa,"
                    + "o_osnovica_niza+o_pdv_niza,o_ide_updv "
                 + "FROM zbirna_evidencija_interno_3108("+idDokumenta+")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
 
            JSONObject zbirnaPrijavaDetails = new JSONObject();

             JSONObject zbirnaPrijavaPdv, zbirnaPrijavaBezNaknadePdv, zbirnaPrijavaBuduciPdv;
            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(25));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(17));
                zbirnaPrijavaPdv = new JSONObject();
                
                zbirnaPrijavaBezNaknadePdv = new JSONObject();
                zbirnaPrijavaBuduciPdv = new JSONObject();
                
                zbirnaPrijavaPdv.put("taxableAmount20", 0);
                zbirnaPrijavaPdv.put("taxAmount20", 0);
                zbirnaPrijavaPdv.put("totalAmount20", 0);
                zbirnaPrijavaPdv.put("taxableAmount10", 0);
                zbirnaPrijavaPdv.put("taxAmount10", 0);
                zbirnaPrijavaPdv.put("totalAmount10", 0);
                
                zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(20));
                zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(21));
                
                
                zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", rset.getBigDecimal(8).toString());
                zbirnaPrijavaBezNaknadePdv.put("taxAmount20", rset.getBigDecimal(23).toString());
                zbirnaPrijavaBezNaknadePdv.put("totalAmount20", rset.getBigDecimal(26).toString());
                zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", rset.getBigDecimal(9).toString());
                zbirnaPrijavaBezNaknadePdv.put("taxAmount10", rset.getBigDecimal(24).toString());
                zbirnaPrijavaBezNaknadePdv.put("totalAmount10", rset.getBigDecimal(27).toString());
                
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20", rset.getString(20));
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10", rset.getString(21));
                
                zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                
                zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(20));
                zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(21));
                
                
                zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(3)));
                zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount", 0);
                zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", 0);
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                

    
            }
 
          
       Integer stampaJson = vratiFolderZaJsonStampa(conn);
       int input=0;
        if (stampaJson==1)   {
           String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_interna_dok_3108.json", zbirnaPrijavaDetails);
           input = JOptionPane.showConfirmDialog(null,"Snimljen JSON File\n"+
                   fajlJsonOutput +"\nZavršeno formiranje JSON:\nStringa Interna dokumenta 3108\n"
                  + "Da li saljete JSON\n"
                + "na sajt poreske uprave\n",
        "Ais-Pmm poruka za vas", 1);
             } else{
              input = JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:\nStringa Fiskalni\n"
                  + "Da li saljete JSON\n"
                + "na sajt poreske uprave\n",
        "Ais-Pmm poruka za vas", 1);
               }
            
             if (input == 0) slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
       
 }catch(SQLException ex){
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    
}
}
