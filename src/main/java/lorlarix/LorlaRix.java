package lorlarix;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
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
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Every field and method here is static, so the fields below act as one shared scratch area for
 * the process: main writes the command-line options, the ocitajPodatkeZa* loaders write the
 * connection details of the document's subject, and the two sender methods read both groups. A run
 * handles exactly one document, which is what keeps this sharing consistent.
 */
public class LorlaRix {
  
private static Date issueDate;
/**
 * Today's date as yyyy-MM-dd text, written by each of the three ocitajPodatkeZa* loaders when
 * their query returns a row; it is not reset between calls, so with no row it keeps any earlier
 * value.
 */
private static String strIssueDate;
/**
 * Base address of the remote service, taken from subjekti.url_poreska by a loader. The senders
 * append a path to it, and when izborPosla is 2 they also store back a rewritten form with "/v2"
 * inserted after the first "api", so the field can change during a send.
 */
private static String urlPoreska;
/**
 * Value sent in the ApiKey request header by both senders; it comes from subjekti.api_key_poreska
 * and stays null if no loader found a row for the document.
 */
private static String apiKeyPoreska;
/**
 * Set only by ocitajPodatkeZaZbirnu from dokumenta.objekti_id; the other two loaders leave it
 * untouched.
 */
private static int intObjektiId;
/**
 * Subject id of the document, written by all three loaders from different column positions of
 * their own queries.
 */
private static int intSubjektiId;   
private static int intReasonid;
private static String strKeyvarch;
private static String strCategory;
/**
 * Copy of the oznakaFaktura argument that main stores next to its local variable.
 */
private static String strOznakaFakturaUpdate;
/**
 * The optional poreskiPeriod argument. When it is non-null and non-empty,
 * napraviJsonStornoRacunZbirno3108 and napraviJsonKnjiznoOdobrenjeZbirnoPotvrda3108 put it into
 * vatPeriod in place of the period column from the database.
 */
private static String strPoreskiPeriod;
// 1 = evidence up to 01.09.2024, 2 = evidence from 01.09.2024, 3 = cancelled
private static int izborPosla;
/**
 * Parsed from the indikatorSlanja argument; slanjeJsonNaHttpClientZbirna200 uses 0, 1 or 2 to
 * choose the plain, correction or cancel path and whether a body is sent. It is a boxed Integer,
 * so the == comparisons with int literals unbox it.
 */
private static Integer intIndikatorSlanja;
/**
 * Parsed from the groupVatId argument and appended to the correction and cancel paths by
 * slanjeJsonNaHttpClientZbirna200; for example 4711 gives "/vat-recording/group/cancel/4711".
 */
private static Integer intGroupVatId;

    /**
     * Entry point. Arguments are read as key=value tokens, optionally wrapped in braces and
     * separated by commas, so a map printed as one line can be passed straight through. The keys
     * driver, konekcija, dokumentaId, oznakaFaktura, indikatorSlanja and groupVatId must be
     * present; user, lozinka and poreskiPeriod are read as given. Only ClassNotFoundException and
     * SQLException are caught and logged here, so a missing key or a non-numeric number ends the
     * program with the exception itself.
     */
    public static void main(String[]args){
        try{
            Map<String, String> map = new HashMap<>();
            for (String arg : args) {
                // Worked example: the token "{dokumentaId=1234," splits into "{dokumentaId" and
                // "1234,", and the cleaning below turns them into name "dokumentaId" and value
                // "1234". Only the text between the first and second '=' is kept as the value.
                String[] p = arg.split("=");
                String name = p[0];
                // Braces and commas are removed anywhere in the name, not just at its ends, so
                // "{user" and "user," both become "user".
                name=name.replace("{","");
                name=name.replace("}","");
                name=name.replace(",","");
                // A token with no '=' gives a one-element array, and so does "name=" because split
                // drops trailing empty strings; such tokens are skipped. A repeated key keeps its
                // last value, as map.put replaces earlier entries.
                if (p.length > 1) {
                    String value = p[1];
                    value=value.replace("{","");
                    value=value.replace("}","");
                    value=value.replace(",","");
                    map.put(name,value);

                }
            }

            // Loading the driver class by name lets DriverManager find it for the URL in
            // konekcija. The extra comma removal is repeated here, though the loop above already
            // stripped commas from every value.
            String driver=map.get("driver").replace(",","");
            Class.forName(driver);
            String konekcija=map.get("konekcija").replace(",","");
            // The password is taken from the key "lozinka"; only "user" and "password" are passed
            // to the driver as connection properties.
            Properties connectionProperties = new Properties();
            connectionProperties.put("user",map.get("user"));
            connectionProperties.put("password",map.get("lozinka"));
            Connection conn = DriverManager.getConnection(konekcija, connectionProperties);
            // The document id drives every later query; Integer.parseInt rejects null or non-digit
            // text with NumberFormatException, which this method does not catch.
            Integer intDokumenta=Integer.parseInt(map.get("dokumentaId"));
            
            // Both lookups return 0 when the document or its rows are missing or the query fails,
            // so a missing document still reaches the dispatch below with type 0 and sign 0.
            int oznakaTipaDokumenta= vratiTipDokumenta(intDokumenta,conn);
            int oznakaStornoDokumenta= vratiStornoDokumenta(intDokumenta,conn);
            
            String oznakaFaktura=map.get("oznakaFaktura");
            // poreskiPeriod may be absent; it is stored as null and only checked for null or
            // emptiness by the two builders that use it.
            String poreskiPeriod= map.get("poreskiPeriod");
            String indikatorSlanja=map.get("indikatorSlanja");
            String groupVatId=map.get("groupVatId");
            strOznakaFakturaUpdate=oznakaFaktura;
            strPoreskiPeriod=poreskiPeriod;
            // indikatorSlanja and groupVatId are parsed on every run, even for codes whose sender
            // ignores them, so both arguments must hold integers for any document to be processed.
            intIndikatorSlanja=Integer.parseInt(indikatorSlanja);
            intGroupVatId =Integer.parseInt(groupVatId);
        // Diagnostic output on standard out showing the three parsed options before any dialog
        // appears.
        System.out.println("Oznaka poreskog perioda.....");
        System.out.println(strPoreskiPeriod);
       System.out.println("intIndikatorSlanja...");
       System.out.println(intIndikatorSlanja);
       System.out.println("groupVatId...");
       System.out.println(intGroupVatId);            
           // The nadzor setting IZB_EVID decides whether the user is asked to choose a layout.
           // Only the value 1 opens the dialog; any other value, including 0 when the setting row
           // is missing, goes to the else branch and sets izborPosla to 2 without asking.
           Integer izborEvidencije= vratiIzborEvidencije(conn);
           if(izborEvidencije==1){
        // The three HTML labels sit in the YES, NO and CANCEL button positions of
        // showOptionDialog, so the first label returns YES_OPTION (0), the second NO_OPTION (1)
        // and the third CANCEL_OPTION (2). The second label is passed as the initial value, so it
        // is the preselected button.
        Object[] options = {
                "<html><font size = 6 color=\"red\">Do 01.09.24", 
                "<html><font size = 6 color=\"green\">Od 01.09.24",
                "<html><font size = 6 color=\"blue\">Ponisti"};  
          // izborPosla is reset before the dialog so that no value from an earlier assignment
          // survives if the switch below is changed.
          izborPosla=0;   
        int response = JOptionPane.showOptionDialog(null,
                "<html><font size = 6 color=\"blue\">Izaberu opciju zbirna?<br>", "Zbirna evidencija",
        JOptionPane.YES_NO_CANCEL_OPTION, 
        JOptionPane.QUESTION_MESSAGE,
        null,     options,   options[1]);
        String strIzabrano=""; 
        // Maps the pressed button to izborPosla: first button 1, second 2, third 3. Closing the
        // dialog window returns CLOSED_OPTION (-1), which falls to the default case and is treated
        // like the third button.
        switch (response) {
            case JOptionPane.YES_OPTION:
                izborPosla=1;   
                strIzabrano="<html><font size = 6 color=\"red\">Izabrana Zbirna<br>Do 01.09.2024<br>Stara evidencija<br>";
                 break;
            case JOptionPane.NO_OPTION:
                izborPosla=2;                    
                strIzabrano="<html><font size = 6 color=\"green\">Izabrana  Zbirna<br>Od 01.09.2024<br>Nova evidencija<br>";

                break;
            case JOptionPane.CANCEL_OPTION:
                izborPosla=3;
                strIzabrano="<html>Izabran<br>Prekid<br>";
                 break; 
            default:
                izborPosla=3;
                strIzabrano="<html>Izabran<br>Prekid<br>";
                }
      // Choice 3 ends main here, before any JSON is built or anything is sent.
      if(izborPosla==3){
          return;
      }        
    // Second confirmation that repeats the chosen option (strIzabrano) above the question. Since
    // strIzabrano already opens an html tag, the whole text is rendered as HTML by the option
    // pane.
    int odgovor = JOptionPane.showConfirmDialog(null, // parent container
                                   strIzabrano+"<html><font size = 6 color=\"blue\"><br>Da li ste sigurni ?<br><br></html>",  
                                   "Izbor zbirne evidencije",
                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                   JOptionPane.WARNING_MESSAGE);
   // Yes is 0 and continues to the dispatch; No (1) and Cancel (2) are both greater than zero and
   // end main.
   if (odgovor >0) {
       return;
    }  
           } 
           else{izborPosla=2;}
            // Dispatch on the oznakaFaktura code. The code is compared with equals, so it must be
            // present in the arguments. The tests are separate ifs, but since each compares
            // against a different literal, at most one block runs; an unknown code runs nothing.
            if(oznakaFaktura.equals("380")){
                // The sign flag from vratiStornoDokumenta (1 when the document's tariff totals are
                // negative) selects the storno builders for this code.
                if (oznakaStornoDokumenta==0){
                    if(izborPosla==1){
                        // Under izborPosla 1, document type 72 for this code only shows an
                        // information message and builds no JSON.
                        if(oznakaTipaDokumenta==72){ 
                             JOptionPane.showMessageDialog(null,"Racun gratis ne ide u zbirnu do 31.08.2024");
                                    } else{
                            napraviJsonRacunZbirno3108(intDokumenta,conn);}
                    } else{
                        // With izborPosla 2, type 72 goes to the gratis builder, which puts the
                        // amounts into supplierTaxDebtorTurnover increases instead of baseAmount
                        // fields.
                        if(oznakaTipaDokumenta==72){ 
                                     napraviJsonRacunGratisZbirno(intDokumenta,conn);
                        } else{
                            napraviJsonRacunZbirno(intDokumenta,conn);}
                    }
                } else{
                    if(izborPosla==1){
                        napraviJsonStornoRacunZbirno3108(intDokumenta,conn);   
                    } else{
                        napraviJsonStornoRacunZbirno(intDokumenta,conn); }
                }       
               }
            if(oznakaFaktura.equals("381")){
                if(izborPosla==1){ 
                    // Type 2 selects the Kolicina builders, which read zbirna_prijava_racun; any
                    // other type uses the builders reading zbirna_prijava_popust. The same split
                    // appears in the block for "383".
                    if(oznakaTipaDokumenta==2){
                         napraviJsonKnjiznoOdobrenjeKolicinaZbirno3108(intDokumenta,conn);
                            } else{ 
                            napraviJsonKnjiznoOdobrenjeZbirno3108(intDokumenta,conn);
                              }  
                     } 
                   else{
                    if(oznakaTipaDokumenta==2){
                        napraviJsonKnjiznoOdobrenjeKolicinaZbirno(intDokumenta,conn);
                    } else{ 
                            napraviJsonKnjiznoOdobrenjeZbirno(intDokumenta,conn);
                    }  
                }           
            }
             if(oznakaFaktura.equals("383")){
                 if(izborPosla==1){                     
                if(oznakaTipaDokumenta==2){
                         napraviJsonKnjiznoZaduzenjeKolicinaZbirno3108(intDokumenta,conn);
                            } else{ 
                            napraviJsonKnjiznoZaduzenjeZbirno3108(intDokumenta,conn);
                              }  
                     } 
                 
                 else{
                    if(oznakaTipaDokumenta==2){
                         napraviJsonKnjiznoZaduzenjeKolicinaZbirno(intDokumenta,conn);
                   } else{
                        napraviJsonKnjiznoZaduzenjeZbirno(intDokumenta,conn);
                    } 
                 }
            }
            if(oznakaFaktura.equals("386")){  
                 // For this code a builder exists only when izborPosla is not 1, so choosing the
                 // first layout option ends the run without output; "F041" below behaves the same
                 // way.
                 if(izborPosla!=1){ 
                    if (oznakaStornoDokumenta==0){
                         napraviJsonRacunAvansZbirno(intDokumenta,conn);
                      } else{
                          // A negative tariff total selects the storno variant, which places the
                          // absolute amounts under stornoSupplierTaxDebtorTurnover prepayment
                          // reductions.
                          napraviJsonRacunAvansStornoZbirno(intDokumenta,conn);
                        }
                }      
            }
            if(oznakaFaktura.equals("399")){
                if(izborPosla==1){
                // Both nalog builders call ocitajPodatkeZaPdvRacun, whose query joins nalog_pdv,
                // so the document must have a nalog_pdv row for the URL and API key to be filled.
                napraviJsonNalogPdvZbirno3108(intDokumenta,conn);
                }
                else{
                    napraviJsonNalogPdvZbirno(intDokumenta,conn);
                }
            }
            
            if(oznakaFaktura.equals("400")){
                if(izborPosla==1){
                napraviJsonInternaDokumenta3108(intDokumenta,conn);
                }  
                else{
                    napraviJsonInternaDokumenta(intDokumenta,conn);
                }

            }
            if(oznakaFaktura.equals("O381")){
                if(izborPosla==1){ 
                napraviJsonKnjiznoOdobrenjeZbirnoPotvrda3108(intDokumenta,conn);
                }  
                else{
                napraviJsonKnjiznoOdobrenjeZbirnoPotvrda(intDokumenta,conn);
                }
            }
            if(oznakaFaktura.equals("R041")){
                if(izborPosla==1){ 
                   napraviJsonRefundacijaZbirno3108(intDokumenta,conn);
                }   
                else{
                    napraviJsonRefundacijaZbirno(intDokumenta,conn);
                } 
            }
            
            if(oznakaFaktura.equals("F041")){
                if(izborPosla!=1){
                napraviJsonFiskalniZbirno(intDokumenta,conn);
                }
            }
            if(oznakaFaktura.equals("Z200")){
            // "Z200" is the only code routed to napraviJsonZbirnaEvidencija and thus to
            // slanjeJsonNaHttpClientZbirna200; it runs regardless of izborPosla, though izborPosla
            // 2 still makes the sender insert "/v2".
            napraviJsonZbirnaEvidencija(intDokumenta,conn);
            }
        
        }
        catch(ClassNotFoundException | SQLException ex){
            // A missing driver class or a failed connection or lookup query is logged at SEVERE
            // and main returns normally.
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Builds the older-layout JSON for code "400". The header identity comes from
     * zbirna_evidencija_interno, and the only non-zero amounts are the four noCharge keys; every
     * nested turnover block holds only "0.00" values. The JSON is then optionally saved and sent
     * with slanjeJsonNaHttpClientZbirna.
     */
    private static void napraviJsonInternaDokumenta(int idDokumenta,Connection conn){
try{
SimpleDateFormat outputFormatter = new SimpleDateFormat("YYYY-MM-dd");
LocalDateTime myDateObj = LocalDateTime.now();
DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
String formattedTime = myDateObj.format(myTimeObj);
// Must run before sending: it fills urlPoreska and apiKeyPoreska, which
// slanjeJsonNaHttpClientZbirna reads.
ocitajPodatkeZaZbirnu(idDokumenta,conn);
// The getString indices below refer to positions in this column list: 1 o_broj_dokumenta, 8 and 9
// the two o_osnovica columns, 14 o_pib_kupca, 17 o_vat_period, 23 and 24 the two o_pdv columns, 25
// o_godina. Reordering the list shifts every mapping.
String sql="SELECT o_broj_dokumenta,o_datum_slanja,o_datum_prometa,o_datum_placanja,o_tip_dokumenta,o_opis_transacije,o_iznoz_racuna,o_osnovica_visa,o_osnovica_niza,o_ukupan_pdv,o_ukupno_za_placanje,o_pravo_na_pretodni,o_vrsta_fakture,o_pib_kupca,o_jbkjs_kupca,o_ino_faktura,o_vat_period,o_vrsta_promene,o_broj_kalkulacije,o_opis_visa_stopa,o_opis_niza_stopa,o_broj_racuna,o_pdv_visa,o_pdv_niza,o_godina,o_osnovica_visa+o_pdv_visa,o_osnovica_niza+o_pdv_niza,o_ide_updv FROM zbirna_evidencija_interno("+idDokumenta+")";
Statement stmt = conn.createStatement();
ResultSet rset = stmt.executeQuery(sql);
JSONObject zbirnaPrijavaDetails = new JSONObject();
// Each row overwrites the same keys, so with several rows only the last row's values remain. With
// no rows the object stays empty and is still offered for saving and sending as "{}".
while(rset.next()){
  // getString returns the column's text as the driver formats it, so amounts and the year reach
  // the JSON as strings rather than numbers.
  zbirnaPrijavaDetails.put("year",rset.getString(25));
  zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
  zbirnaPrijavaDetails.put("vatPeriod",rset.getString(17));
  zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(14));
  zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
  zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
  zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
  zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
  zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
  zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
  
  zbirnaPrijavaDetails.put("baseAmount20","0.00");
  zbirnaPrijavaDetails.put("calculatedVat20","0.00");
  zbirnaPrijavaDetails.put("baseAmount10","0.00");
  zbirnaPrijavaDetails.put("calculatedVat10","0.00");
  // Worked mapping: an o_osnovica_visa of 1000.00 and o_pdv_visa of 200.00 become
  // noChargeBaseAmount20 "1000.00" and noChargeCalculatedVat20 "200.00"; the niza columns fill the
  // 10 keys the same way.
  zbirnaPrijavaDetails.put("noChargeBaseAmount20",rset.getString(8));
  zbirnaPrijavaDetails.put("noChargeCalculatedVat20",rset.getString(23));
  zbirnaPrijavaDetails.put("noChargeBaseAmount10",rset.getString(9));
  zbirnaPrijavaDetails.put("noChargeCalculatedVat10",rset.getString(24));
  
  
  zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
  zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
  zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
  zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
  zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
  zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
  zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
  zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
  zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
  zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
  zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
  zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
  
  // Each of the four nested turnover objects gets the same twelve keys: increase, reduction and
  // prepaymentReduction, each as base and VAT for 20 and 10. Here all are "0.00".
  JSONObject supplierTaxDebtorTurnover = new JSONObject();
       //By Default
  supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
  supplierTaxDebtorTurnover.put("increaseVat20","0.00");  
  supplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00"); 
  supplierTaxDebtorTurnover.put("increaseVat10","0.00"); 
  supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00"); 
  supplierTaxDebtorTurnover.put("reductionVat20","0.00");
  supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00"); 
  supplierTaxDebtorTurnover.put("reductionVat10","0.00");
  supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00"); 
  supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
  supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00"); 
  supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
  zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover); 
  
  JSONObject receiverTaxDebtorTurnover = new JSONObject();
       //By Default
  receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
  receiverTaxDebtorTurnover.put("increaseVat20","0.00");  
  receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00"); 
  receiverTaxDebtorTurnover.put("increaseVat10","0.00"); 
  receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00"); 
  receiverTaxDebtorTurnover.put("reductionVat20","0.00");
  receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00"); 
  receiverTaxDebtorTurnover.put("reductionVat10","0.00"); 
  receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00"); 
  receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
  receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00"); 
  receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
  zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover); 
  
  JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
       //By Default
  stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");  
  stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
  stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
  stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
  stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00"); 
  stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
  zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover); 
  JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
       //By Default
  stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");  
  stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
  stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
  stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00"); 
  stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
  zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover); 
  
}
   // The nadzor setting SNIM_JSON decides whether a copy is written under the working directory's
   // json folder; any value other than 1, including 0 for a missing setting, skips the file.
   Integer stampaJson=vratiFolderZaJsonStampa(conn);
    int input=0;
    String fajlJsonOutput="";
    if(stampaJson==1){
      fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_interno.json",zbirnaPrijavaDetails);
      // The yes/no/cancel dialog reports the saved path; only Yes leads to sending, No and Cancel
      // end the builder.
      input = JOptionPane.showConfirmDialog(null,
      "Snimljen JSON File\n"+fajlJsonOutput+"\n"+"Završeno formiranje JSON:\nStringa interna dokumenta\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
    } else{
      input = JOptionPane.showConfirmDialog(null,
      "Završeno formiranje JSON:\nStringa interna dokumenta\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);  
    }
    if (input==JOptionPane.YES_OPTION) {
       // toJSONString serialises the map. json-simple's JSONObject is a HashMap, so the key order
       // in the sent text is not the order of the put calls.
       slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
    }
    } catch (SQLException ex) {
Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
}
    }
    /**
     * Builds the older-layout JSON for a non-storno document of code "380" under izborPosla 2.
     * Taxable amounts and VAT from zbirna_prijava_racun go into baseAmount20/10 and
     * calculatedVat20/10; every prepayment, noCharge, tourist and art key and all four nested
     * turnover blocks are "0.00".
     */
    private static void napraviJsonRacunZbirno(int idDokumenta,Connection conn) {
        try {
            String strDate;
            SimpleDateFormat date_format = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            strDate=myDateObj.format(myTimeObj);
            // Fills urlPoreska and apiKeyPoreska for the later send; if the document's join finds
            // no row the fields keep their previous values, which are null at start.
            ocitajPodatkeZaZbirnu(idDokumenta,conn);

            
             // Column positions used below: 1 o_broj_dokumenta, 3/4 o_osnovica_visa/niza, 5
             // o_vat_period, 8/9 o_ob_pdv_visa/niza, 10 o_godina, 13 o_pib_kupca. Columns 2, 6, 7,
             // 11, 12, 14 and 15 are selected but not read here.
             String sql="SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,"+
                "o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza,"+
                "o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik"+
                " FROM zbirna_prijava_racun("+idDokumenta+")";     
             Statement stmt=conn.createStatement();
             ResultSet rset=stmt.executeQuery(sql);             
             JSONObject zbirnaPrijavaDetails = new JSONObject();
             // Only the last row survives in the JSON, because each pass rewrites the same keys;
             // an empty result leaves "{}" to be saved or sent.
             while(rset.next() ) {
                
                zbirnaPrijavaDetails.put("year",rset.getString(10));
                zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(13));
                zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
                // Worked mapping: o_osnovica_visa 5000.00 and o_ob_pdv_visa 1000.00 give
                // baseAmount20 "5000.00" and calculatedVat20 "1000.00"; columns 4 and 9 give the
                // two 10 keys.
                zbirnaPrijavaDetails.put("baseAmount20",rset.getString(3));
                zbirnaPrijavaDetails.put("calculatedVat20",rset.getString(8));
                zbirnaPrijavaDetails.put("baseAmount10",rset.getString(4));
                zbirnaPrijavaDetails.put("calculatedVat10",rset.getString(9));
                zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
                 
                // These turnover blocks exist only to satisfy the payload shape; for this document
                // kind every one of their twelve values is "0.00".
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("increaseVat20","0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("increaseVat10","0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("reductionVat20","0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("reductionVat10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover",supplierTaxDebtorTurnover);
                 
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("increaseVat20","0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("increaseVat10","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("reductionVat20","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("reductionVat10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover",receiverTaxDebtorTurnover);
                
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover",stornoSupplierTaxDebtorTurnover);
                
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover",stornoReceiverTaxDebtorTurnover);
         }
         Integer stampaJson=vratiFolderZaJsonStampa(conn);// ako je stampaJson=1 onda se podatci u json snimaju u file
         int input = 0;
         // With SNIM_JSON at 1 the JSON is written to zbirnaevidencija_racun.json, replacing an
         // older file of that name, and the path appears in the dialog.
         if( stampaJson==1) {  
             String fajlJsonOutput= kreirajJsonFile("zbirnaevidencija_racun.json",zbirnaPrijavaDetails); // snimi zbirnaPrijavaDetails u JSON file
             input=JOptionPane.showConfirmDialog(null,"Snimljen JSON File"+"\n"+fajlJsonOutput+"\n"+"Završeno formiranje JSON:"+"\n"+"Stringa Racun zbirno"+"\nDa li saljete JSON"+"\nna sajt poreske uprave"+"\n","Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
         }else { // u suprotnom se samo ispisuje poruka na ekran 
           input=JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:"+"\n"+"Stringa Racun zbirno"+"\nDa li saljete JSON"+"\nna sajt poreske uprave"+"\n","Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);    
         }
         // Any answer other than Yes, including closing the dialog, ends the builder without
         // sending.
         if( input == JOptionPane.YES_OPTION ) {// ako je odgovor Yes
             slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
             }         
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
     }
   
    /**
     * Variant for document type 72 under izborPosla 2. It reads the same columns from
     * zbirna_prijava_racun as napraviJsonRacunZbirno but leaves baseAmount and calculatedVat at
     * "0.00" and moves the amounts into supplierTaxDebtorTurnover increases.
     */
    private static void napraviJsonRacunGratisZbirno(int idDokumenta,Connection conn) {
        try {
            String strDate;
            SimpleDateFormat date_format = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            strDate=myDateObj.format(myTimeObj);
            
            ocitajPodatkeZaZbirnu(idDokumenta,conn);
             // Identical column list to napraviJsonRacunZbirno, so the same positions apply: 3/4
             // taxable amounts, 8/9 VAT, 10 year, 13 o_pib_kupca.
             String sql="SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,"+
                "o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza,"+
                "o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik"+
                " FROM zbirna_prijava_racun("+idDokumenta+")";     
             Statement stmt=conn.createStatement();
             ResultSet rset=stmt.executeQuery(sql);             
             JSONObject zbirnaPrijavaDetails = new JSONObject();
             while(rset.next() ) {
                
                zbirnaPrijavaDetails.put("year",rset.getString(10));
                zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(13));
                zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
                // Unlike the ordinary invoice, the header amount keys stay zero here; the figures
                // appear only in the supplier block below.
                zbirnaPrijavaDetails.put("baseAmount20","0.00");
                zbirnaPrijavaDetails.put("calculatedVat20","0.00");
                zbirnaPrijavaDetails.put("baseAmount10","0.00");
                zbirnaPrijavaDetails.put("calculatedVat10","0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
                 
                // kod gratis racuna iznosi idu u promet gde je dobavljac poreski duznik
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                // Worked mapping: o_osnovica_visa 300.00 and o_ob_pdv_visa 60.00 become
                // increaseBaseAmount20 "300.00" and increaseVat20 "60.00"; columns 4 and 9 fill
                // the 10 keys. Reduction and prepaymentReduction keys stay "0.00".
                supplierTaxDebtorTurnover.put("increaseBaseAmount20",rset.getString(3));
                supplierTaxDebtorTurnover.put("increaseVat20",rset.getString(8));
                supplierTaxDebtorTurnover.put("increaseBaseAmount10",rset.getString(4));
                supplierTaxDebtorTurnover.put("increaseVat10",rset.getString(9));
                supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("reductionVat20","0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("reductionVat10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover",supplierTaxDebtorTurnover);
                 
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("increaseVat20","0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("increaseVat10","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("reductionVat20","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("reductionVat10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover",receiverTaxDebtorTurnover);
                
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover",stornoSupplierTaxDebtorTurnover);
                
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover",stornoReceiverTaxDebtorTurnover);
         }            
    
         Integer stampaJson=vratiFolderZaJsonStampa(conn);// ako je stampaJson=1 onda se podatci u json snimaju u file
         int input = 0;
         if( stampaJson==1) {  
             // The saved file name differs from the ordinary invoice
             // (zbirnaevidencija_racun_gratis.json), so both can exist side by side in the json
             // folder.
             String fajlJsonOutput= kreirajJsonFile("zbirnaevidencija_racun_gratis.json",zbirnaPrijavaDetails); // snimi zbirnaPrijavaDetails u JSON file
             input=JOptionPane.showConfirmDialog(null,"Snimljen JSON File"+"\n"+fajlJsonOutput+"\n"+"Završeno formiranje JSON:"+"\n"+"Stringa Racun gratis zbirno"+"\nDa li saljete JSON"+"\nna sajt poreske uprave"+"\n","Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
         }else { // u suprotnom se samo ispisuje poruka na ekran 
           input=JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:"+"\n"+"Stringa Racun gratis zbirno"+"\nDa li saljete JSON"+"\nna sajt poreske uprave"+"\n","Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);    
         }
         if( input == JOptionPane.YES_OPTION ) {// ako je odgovor Yes
            slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
             }         
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
  

    /**
     * Builder for code "386" when the tariff total is not negative. The amounts from
     * zbirna_prijava_racun go into the six header prepayment keys, including the gross totals from
     * o_ukupno_visa/niza; every other amount key and all nested turnover blocks are "0.00".
     */
    private static void napraviJsonRacunAvansZbirno(int idDokumenta, Connection conn) {
        try {
            SimpleDateFormat myDate = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            String time = myDateObj.format(myTimeObj);
            ocitajPodatkeZaZbirnu(idDokumenta,conn);
            // Same column list and positions as napraviJsonRacunZbirno; here positions 11 and 12
            // (o_ukupno_visa/niza) are also read, for the prepaymentAmount keys.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,"
                    + "o_ukupno_visa,o_ukupno_niza,o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_racun(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
           
            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                //HEADER
                zbirnaPrijavaDetails.put("year", rset.getString(10));
                // Each row replaces these identity keys, so the last row of the result set decides
                // year, number, period and party.
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(13));
                
                // Worked mapping: o_ukupno_visa 1200.00, o_osnovica_visa 1000.00 and o_ob_pdv_visa
                // 200.00 give prepaymentAmount20 "1200.00", prepaymentBaseAmount20 "1000.00" and
                // prepaymentCalculatedVat20 "200.00"; the niza columns 12, 4 and 9 fill the 10
                // keys in the same order.
                zbirnaPrijavaDetails.put("prepaymentAmount20", rset.getString(11));
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", rset.getString(3));                
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", rset.getString(8));
                zbirnaPrijavaDetails.put("prepaymentAmount10", rset.getString(12));                            
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", rset.getString(4));
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", rset.getString(9));
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");

                //TELO
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                // For this kind, the twelve supplier values, like those of the other three blocks,
                // are fixed at "0.00".
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);

                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);

                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }
           
            //provera da li treba da se stampa
            int input;
            String fajlJsonOutput;
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            // Only the value 1 of SNIM_JSON writes zbirnaevidencija_racun_avans.json; the two
            // dialog texts differ only in whether the path line appears.
            if(stampaJson==1){
                   fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_racun_avans.json",zbirnaPrijavaDetails);

                   input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n"
                           + fajlJsonOutput+ "\n"
                           + "Završeno formiranje JSON:\n"
                           + "Stringa Racun avans\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
           }else{
               input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\n"
                       + "Stringa Racun avans\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
           } 
            
            if (input == JOptionPane.YES_OPTION) {
                // Reached only on Yes; the serialised map goes to slanjeJsonNaHttpClientZbirna,
                // which also uses idDokumenta to store the server's reply.
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta, conn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
            
        }
    }

    /**
     * Storno variant for code "386", chosen when vratiStornoDokumenta reports a negative tariff
     * total. It wraps the amount columns in Abs() so the negative figures become positive, and
     * places them in stornoSupplierTaxDebtorTurnover's prepaymentReduction keys; all other amounts
     * are "0.00".
     */
    private static void napraviJsonRacunAvansStornoZbirno(int idDokumenta, Connection conn) {
        try {
            SimpleDateFormat myDate = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            String time = myDateObj.format(myTimeObj);
            ocitajPodatkeZaZbirnu(idDokumenta,conn);

            // Abs() is applied in SQL to the amount columns, so o_osnovica_visa -1000.00 is read
            // as 1000.00; text columns and the year are selected unchanged. Positions match the
            // other zbirna_prijava_racun builders.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,Abs(o_osnovica_visa),"
                    + "Abs(o_osnovica_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,"
                    + "Abs(o_ob_pdv_visa),Abs(o_ob_pdv_niza),o_godina,Abs(o_ukupno_visa),"
                    + "Abs(o_ukupno_niza),o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik"
                    + " FROM zbirna_prijava_racun(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                //HEADER
                zbirnaPrijavaDetails.put("year", rset.getString(10));
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(13));  
                
                 //HEADERnula
                zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                // All header amount keys are zero here; the storno figures appear only in the
                // storno supplier block further down.
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");            
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");

                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");

                //TELO
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);

                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);

                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                // Worked mapping: Abs(o_osnovica_visa) 1000.00 and Abs(o_ob_pdv_visa) 200.00
                // become prepaymentReductionBaseAmount20 "1000.00" and prepaymentReductionVat20
                // "200.00"; positions 4 and 9 fill the 10 keys.
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", rset.getString(3));
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", rset.getString(8));
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", rset.getString(4));
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", rset.getString(9));
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }

            //provera da li treba da se stampa
            int input;
            String fajlJsonOutput;
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            if(stampaJson==1){
                   // Written to zbirnaevidencija_racun_avans_storno.json when SNIM_JSON is 1,
                   // replacing an earlier file of that name.
                   fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_racun_avans_storno.json",zbirnaPrijavaDetails);

                   input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n"
                           + fajlJsonOutput+ "\n"
                           + "Završeno formiranje JSON:\n"
                           + "Stringa Racun avans storno\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
           }else{
               input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\n"
                       + "Stringa Racun avans storno\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
           } 
             
            if (input == JOptionPane.YES_OPTION) {
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta, conn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);          
        }
    }

        

    
    /**
     * Storno builder for code "380" under izborPosla 2. It uses the same query as the ordinary
     * invoice but with Abs() on the amounts, and puts them into stornoSupplierTaxDebtorTurnover's
     * reduction keys; the header amounts and the other three blocks are "0.00".
     */
    private static void napraviJsonStornoRacunZbirno(int idDokumenta,Connection conn){
          
      
    String sql;
    
           try {
            // Kreiramo instancu klase SimpleDateFormat
          // i prosleđujemo string koji definiše format datuma
            new SimpleDateFormat("YYYY-MM-dd");
               
   // Kreiramo instancu klase LocalDateTime
            LocalDateTime myDateObj = LocalDateTime.now();

            // Kreiramo formatter koji želimo
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            // Koristimo metodu format() sa željenim formatterom
            myDateObj.format(myTimeObj);
                  // Run first so the sender finds urlPoreska and apiKeyPoreska for this document's
                  // subject.
                  ocitajPodatkeZaZbirnu(idDokumenta,conn) ;
                  
           
                    
             
        // Abs() turns the negative storno amounts positive before they are read as text; positions
        // 3/4 are taxable amounts and 8/9 VAT, as in the other zbirna_prijava_racun queries.
        sql =""+ //
                "SELECT o_broj_dokumenta,o_datum_prometa,Abs(o_osnovica_visa),Abs(o_osnovica_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,Abs(o_ob_pdv_visa),Abs(o_ob_pdv_niza),o_godina,Abs(o_ukupno_visa),Abs(o_ukupno_niza),o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_racun("+idDokumenta+")";
        
          
                Statement stmt;
                stmt = conn.createStatement();
                ResultSet rset = stmt.executeQuery(sql);
                JSONObject zbirnaPrijavaDetails = new JSONObject();  
        // The last row wins; with no rows the resulting "{}" is still offered for saving and
        // sending.
        while ( rset.next() ) {

             zbirnaPrijavaDetails.put("year", (rset.getString(10)));
                                                                  zbirnaPrijavaDetails.put("calculationNumber", (rset.getString(1)));
                                                               
                                                                    zbirnaPrijavaDetails.put("vatPeriod", (rset.getString(5)));

                                                                   
                                                                    zbirnaPrijavaDetails.put("relatedPartyIdentifier", (rset.getString(13)));

                                                                   
                                                                    zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                                                                    //supplierTaxDebtorTurnover
                                                                    JSONObject supplierTaxDebtorTurnover = new JSONObject();
                                                                    supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);

                                                                //receiverTaxDebtorTurnover
                                                                    JSONObject receiverTaxDebtorTurnover = new JSONObject();
                                                                    receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);

                                                                    //stornoSupplierTaxDebtorTurnover
                                                                    JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    // Worked mapping: a storno with o_osnovica_visa
                                                                    // -2500.00 and o_ob_pdv_visa -500.00 is read as
                                                                    // 2500.00 and 500.00 and stored as
                                                                    // reductionBaseAmount20 "2500.00" and reductionVat20
                                                                    // "500.00".
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", (rset.getString(3)));
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionVat20", (rset.getString(8)));
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", (rset.getString(4)));
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionVat10", (rset.getString(9)));
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                                                                    //stornoReceiverTaxDebtorTurnover
                                                                    JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
               
        }  
       
                 Integer stampaJson =vratiFolderZaJsonStampa(conn);
           int input =0;
         // The nadzor value decides whether zbirnaevidencija_storno_racun.json is written before
         // the dialog.
         if (stampaJson==1){
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_storno_racun.json",zbirnaPrijavaDetails);
                    input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                                + "\nZavršeno formiranje JSON:"
                                + "\nStringa Racun storno"
                                + "\nDa li saljete JSON"
                                + "\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",
                        JOptionPane.YES_NO_CANCEL_OPTION);
                } else {
                    input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:"
                                + "\nStringa Racun storno"
                                + "\nDa li saljete JSON"
                                + "\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",
                        JOptionPane.YES_NO_CANCEL_OPTION);
                } 
 

                  if (input == JOptionPane.YES_OPTION) {
            
                      /* Slanje JSON-a na HttpClient */
                      slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn); 
              
      }      } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
   
    }
   
     
    
      
    /**
     * Builder for code "381" with document type 2 under izborPosla 2. It reads
     * zbirna_prijava_racun with Abs() on the amounts and puts taxable amounts and VAT into
     * supplierTaxDebtorTurnover reductions; the header amounts and the three other blocks are
     * "0.00".
     */
    private static void napraviJsonKnjiznoOdobrenjeKolicinaZbirno(int idDokumenta,Connection conn){

     
    String sql;
    
           try {
            // Kreiramo instancu klase SimpleDateFormat
          // i prosleđujemo string koji definiše format datuma
            new SimpleDateFormat("YYYY-MM-dd");
               
   // Kreiramo instancu klase LocalDateTime
            LocalDateTime myDateObj = LocalDateTime.now();

            // Kreiramo formatter koji želimo
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            // Koristimo metodu format() sa željenim formatterom
            myDateObj.format(myTimeObj);
                  ocitajPodatkeZaZbirnu(idDokumenta,conn) ;
                  
           
                    
             
        // This query adds abs(o_ukupan_pdv) as position 13, which pushes o_pib_kupca to position
        // 14; that is why relatedPartyIdentifier reads 14 here while the invoice builders read 13.
        sql =""+ //
                "SELECT o_broj_dokumenta,o_datum_prometa,abs(o_osnovica_visa),abs(o_osnovica_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,abs(o_ob_pdv_visa),abs(o_ob_pdv_niza),o_godina,abs(o_ukupno_visa),abs(o_ukupno_niza),abs(o_ukupan_pdv),o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_racun("+idDokumenta+")";
        
          
                Statement stmt;
                stmt = conn.createStatement();
                ResultSet rset = stmt.executeQuery(sql);
                JSONObject zbirnaPrijavaDetails = new JSONObject();  
        while ( rset.next() ) {

              zbirnaPrijavaDetails.put("year", (rset.getString(10)));
                                                                  zbirnaPrijavaDetails.put("calculationNumber", (rset.getString(1)));
                                                                                                      
                                                                    zbirnaPrijavaDetails.put("vatPeriod", (rset.getString(5)));

                                                                  // Position 14 is o_pib_kupca in this column list
                                                                  // because of the extra total-VAT column at 13.
                                                                  zbirnaPrijavaDetails.put("relatedPartyIdentifier", (rset.getString(14)));

                                                                 zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                                                                    zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                                                                    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                                                                    //supplierTaxDebtorTurnover
                                                                    JSONObject supplierTaxDebtorTurnover = new JSONObject();
                                                                    supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    // Worked mapping: abs(o_osnovica_visa) 400.00 and
                                                                    // abs(o_ob_pdv_visa) 80.00 become
                                                                    // reductionBaseAmount20 "400.00" and reductionVat20
                                                                    // "80.00"; positions 4 and 9 fill the 10 keys.
                                                                    supplierTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(3));
                                                                    supplierTaxDebtorTurnover.put("reductionVat20", rset.getString(8));
                                                                    supplierTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(4));
                                                                    supplierTaxDebtorTurnover.put("reductionVat10", rset.getString(9));
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);

                                                                //receiverTaxDebtorTurnover
                                                                    JSONObject receiverTaxDebtorTurnover = new JSONObject();
                                                                    receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);         

                                                                    //stornoSupplierTaxDebtorTurnover
                                                                    JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                                                                    //stornoReceiverTaxDebtorTurnover
                                                                    JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                                                                    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");

                                                                    zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
               
        }  
       
                 Integer stampaJson =vratiFolderZaJsonStampa(conn);
           int input =0;
         if (stampaJson==1){
                    // Saved as zbirnaevidencija_odobrenje_kolicina.json when SNIM_JSON is 1.
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_odobrenje_kolicina.json",zbirnaPrijavaDetails);
                    input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                                + "\nZavršeno formiranje JSON:"
                                + "\nStringa Odobrenje kolicina"
                                + "\nDa li saljete JSON"
                                + "\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",
                        JOptionPane.YES_NO_CANCEL_OPTION);
                } else {
                    input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:"
                                + "\nStringa Odobrenje kolicin"
                                + "\nDa li saljete JSON"
                                + "\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",
                        JOptionPane.YES_NO_CANCEL_OPTION);
                } 
 
 
                  if (input == JOptionPane.YES_OPTION) {
            
                      /* Slanje JSON-a na HttpClient */
                      slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn); 
              
      }      } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
   
    }
    

/*
 * Builds the JSON payloads for the summary (zbirna) credit note and its
 * confirmation from the database, optionally saves them to a file and asks
 * whether to send them.
 */

    
   
    private static void napraviJsonKnjiznoOdobrenjeZbirno(int idDokumenta,Connection conn) {
      
       
       
       
       // Builder for code "381" with a type other than 2 under izborPosla 2. It reads
       // zbirna_prijava_popust without Abs(), so the amounts go into supplierTaxDebtorTurnover
       // reductions with the sign the database function returns.
       try {
       java.sql.ResultSet rset = null;
       java.sql.Statement stmt = null;
     
       SimpleDateFormat dateFormat = new SimpleDateFormat("YYYY-MM-dd");
       LocalDateTime myDateObj = LocalDateTime.now();
       DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");   
       String formattedTime = myDateObj.format(myTimeObj);
       // Fills the static connection fields before the query; the method is static, so the
       // class-qualified call is the same as the unqualified calls elsewhere.
       LorlaRix.ocitajPodatkeZaZbirnu(idDokumenta, conn);
         // zbirna_prijava_popust returns a different column order from zbirna_prijava_racun: 1
         // o_broj_dokumenta, 4/5 o_osnovica_visa/niza, 6/7 o_pdv_visa/niza, 10 o_vat_period, 13
         // o_godina, 14 o_pib_kupca. The indices below follow this order.
         String sql="SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_popust("+idDokumenta+")";
    stmt = conn.createStatement();
    rset = stmt.executeQuery(sql);  
  
 
   JSONObject zbirnaPrijavaDetails = new JSONObject();
    
    // Rows overwrite one another, so the JSON reflects the last row; an empty result gives an
    // empty object.
    while (rset.next()) {
    
    zbirnaPrijavaDetails.put("year",rset.getString(13));
    zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
    zbirnaPrijavaDetails.put("vatPeriod",rset.getString(10));
    zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(14));  
    zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
    zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
    zbirnaPrijavaDetails.put("baseAmount20","0.00");
    zbirnaPrijavaDetails.put("calculatedVat20","0.00");
    zbirnaPrijavaDetails.put("baseAmount10","0.00");
    zbirnaPrijavaDetails.put("calculatedVat10","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00"); 
    zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00"); 
    zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
    
    JSONObject supplierTaxDebtorTurnover = new JSONObject();

    supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    supplierTaxDebtorTurnover.put("increaseVat20","0.00");
    supplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    supplierTaxDebtorTurnover.put("increaseVat10","0.00");
    // Worked mapping: o_osnovica_visa 100.00 and o_pdv_visa 20.00 become reductionBaseAmount20
    // "100.00" and reductionVat20 "20.00"; positions 5 and 7 fill the 10 keys.
    supplierTaxDebtorTurnover.put("reductionBaseAmount20",rset.getString(4));
    supplierTaxDebtorTurnover.put("reductionVat20",rset.getString(6));
    supplierTaxDebtorTurnover.put("reductionBaseAmount10",rset.getString(5));
    supplierTaxDebtorTurnover.put("reductionVat10",rset.getString(7));
    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
    
    zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
    
    JSONObject receiverTaxDebtorTurnover = new JSONObject();

    receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("increaseVat20","0.00");
    receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("increaseVat10","0.00");
    receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("reductionVat20","0.00");
    receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("reductionVat10","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
    
    JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();

    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
    
    
    
     JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();

    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
    
   
    
    
 
    }
    
    Integer stampaJson=LorlaRix.vratiFolderZaJsonStampa(conn);
    int input=0;
    if (stampaJson==1){
      // With SNIM_JSON at 1 the JSON is written to zbirnaevidencija_odobrenje.json and the dialog
      // shows its path.
      String fajlJsonOutput=LorlaRix.kreirajJsonFile("zbirnaevidencija_odobrenje.json",zbirnaPrijavaDetails);
      input = JOptionPane.showConfirmDialog(null,"Snimljen JSON File\n"+fajlJsonOutput +"\nZavršeno formiranje JSON:\nStringa Odobrenje\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
    }else{    
    input = JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:\nStringa Odobrenje\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
    }    
     if(input==JOptionPane.YES_OPTION){ 
   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
    
       
     } 
       }catch (SQLException ex) {
                                   Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                                   
                               } 
   }          
   
   
   
   
    /**
     * Builds the same payload as napraviJsonKnjiznoOdobrenjeZbirno: same query, same column
     * mapping and same zero blocks. Only the saved file name and the dialog text differ. main
     * reaches it for code "O381" under izborPosla 2.
     */
    private static void napraviJsonKnjiznoOdobrenjeZbirnoPotvrda(int idDokumenta, Connection conn) {
        
        
       try {
       java.sql.ResultSet rset = null;
       java.sql.Statement stmt = null;
        
       
       SimpleDateFormat dateFormat = new SimpleDateFormat("YYYY-MM-dd");
       LocalDateTime myDateObj = LocalDateTime.now();
       DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");   
       String formattedTime = myDateObj.format(myTimeObj);
        LorlaRix.ocitajPodatkeZaZbirnu(idDokumenta,conn);
         // Same zbirna_prijava_popust column list as the builder above, so position 13 is the year
         // and 14 the party identifier.
         String sql="SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_popust("+idDokumenta+")";
    stmt = conn.createStatement();
    rset = stmt.executeQuery(sql);  
   
 
     JSONObject zbirnaPrijavaDetails = new JSONObject();
    
    while (rset.next()) {
       
    
     
    
    zbirnaPrijavaDetails.put("year",rset.getString(13));
    zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
    zbirnaPrijavaDetails.put("vatPeriod",rset.getString(10));
    zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(14));  
    zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
    zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
    zbirnaPrijavaDetails.put("baseAmount20","0.00");
    zbirnaPrijavaDetails.put("calculatedVat20","0.00");
    zbirnaPrijavaDetails.put("baseAmount10","0.00");
    zbirnaPrijavaDetails.put("calculatedVat10","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00"); 
    zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
    zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00"); 
    zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
    zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
    zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
    zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
    
   JSONObject supplierTaxDebtorTurnover = new JSONObject();

    supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    supplierTaxDebtorTurnover.put("increaseVat20","0.00");
    supplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    supplierTaxDebtorTurnover.put("increaseVat10","0.00");
    // The popust positions 4/6 and 5/7 carry taxable amount and VAT into the supplier reduction
    // keys, exactly as in napraviJsonKnjiznoOdobrenjeZbirno.
    supplierTaxDebtorTurnover.put("reductionBaseAmount20",rset.getString(4));
    supplierTaxDebtorTurnover.put("reductionVat20",rset.getString(6));
    supplierTaxDebtorTurnover.put("reductionBaseAmount10",rset.getString(5));
    supplierTaxDebtorTurnover.put("reductionVat10",rset.getString(7));
    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
    
    zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
    
    JSONObject receiverTaxDebtorTurnover = new JSONObject();

    receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("increaseVat20","0.00");
    receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("increaseVat10","0.00");
    receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("reductionVat20","0.00");
    receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("reductionVat10","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
    
    JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();

    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
    
    
     JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();

    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
    stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
   
    
    zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
    
    
    
    }
    
    Integer stampaJson=LorlaRix.vratiFolderZaJsonStampa(conn);
    int input=0;
     if (stampaJson==1){
      // Saved as zbirnaevidencija_odobrenje_potvrda.json, so it does not overwrite the file of
      // napraviJsonKnjiznoOdobrenjeZbirno.
      String fajlJsonOutput=LorlaRix.kreirajJsonFile("zbirnaevidencija_odobrenje_potvrda.json",zbirnaPrijavaDetails);
      input = JOptionPane.showConfirmDialog(null,"Snimljen JSON File\n"+fajlJsonOutput +"\nZavršeno formiranje JSON:\nStringa Odobrenje potvrda\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
    }else{    
    input = JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:\nStringa Odobrenje potvrda\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
    }    
                          
    if(input==JOptionPane.YES_OPTION){
    
   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
     } 
       }catch (SQLException ex) {
                                   Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                                   
                               } 
   }          
   
   
   
   
   

    /**
     * Builder for code "383" with type 2 under izborPosla 2. It reads zbirna_prijava_racun without
     * Abs() and puts taxable amounts and VAT into supplierTaxDebtorTurnover increases; everything
     * else is "0.00".
     */
    private static void napraviJsonKnjiznoZaduzenjeKolicinaZbirno(int idDokumenta, Connection conn) {
      try {
            SimpleDateFormat dateFormatSrb = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            
            String vreme_slanja_poruke = myDateObj.format(myTimeObj);
            
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            // The extra o_ukupan_pdv at position 13 moves o_pib_kupca to 14, as in the odobrenje
            // Kolicina builder.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza,o_ukupan_pdv,o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM " + "zbirna_prijava_racun("+idDokumenta+")";
            Statement stmt = conn.createStatement();
            String fajlJsonOutput="";
            ResultSet rset = stmt.executeQuery(sql);
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            while(rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(10)); 
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));  
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5)); 
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(14));
                zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");

                JSONObject supplierTaxDebtorTurnover = new JSONObject();  
                // Worked mapping: o_osnovica_visa 250.00 and o_ob_pdv_visa 50.00 give
                // increaseBaseAmount20 "250.00" and increaseVat20 "50.00"; positions 4 and 9 fill
                // the 10 keys.
                supplierTaxDebtorTurnover.put("increaseBaseAmount20",rset.getString(3)); 
                supplierTaxDebtorTurnover.put("increaseVat20", rset.getString(8));
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", rset.getString(4)); 
                supplierTaxDebtorTurnover.put("increaseVat10", rset.getString(9));
                supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("reductionVat20","0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("reductionVat10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
          
                JSONObject receiverTaxDebtorTurnover = new JSONObject();  
                receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("reductionVat20","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("reductionVat10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);

                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();  
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);

                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();  
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);

                }
            ObjectMapper mapper = new ObjectMapper();
                
            Integer stampaJson=vratiFolderZaJsonStampa(conn);
            int input =0;    
            if (stampaJson == 1) {       
                 // The output path is written only when SNIM_JSON is 1; otherwise fajlJsonOutput
                 // stays "" and the dialog omits it.
                 fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_zaduzenje_kolicina.json",zbirnaPrijavaDetails );
                 input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n"+
                         fajlJsonOutput+"\nZavršeno formiranje JSON:\nStringa Zaduzenje kolicina\n"+
                            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Zaduzenje kolicina\n"+
                            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
               }
            if (input == JOptionPane.YES_OPTION) {
               slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
            }
         } catch (SQLException ex) {
           Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builder for code "383" with a type other than 2 under izborPosla 2. It reads
     * zbirna_prijava_popust and puts taxable amounts and VAT into supplierTaxDebtorTurnover
     * increases; the header amounts and the other blocks are "0.00".
     */
    private static void napraviJsonKnjiznoZaduzenjeZbirno(int idDokumenta, Connection conn) {
        try {
            SimpleDateFormat dateFormatSrb = new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            
            String vreme_slanja_poruke = myDateObj.format(myTimeObj);
           
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            // Popust column order: 4/5 taxable amounts, 6/7 VAT, 10 period, 13 year, 14
            // o_pib_kupca.
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM " + "zbirna_prijava_popust("+idDokumenta+")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            while(rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(13)); 
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));  
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10)); 
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(14));
                zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");

                JSONObject supplierTaxDebtorTurnover = new JSONObject();  
                // Worked mapping: o_osnovica_visa 600.00 and o_pdv_visa 120.00 give
                // increaseBaseAmount20 "600.00" and increaseVat20 "120.00"; positions 5 and 7
                // supply the 10 keys.
                supplierTaxDebtorTurnover.put("increaseBaseAmount20",rset.getString(4)); 
                supplierTaxDebtorTurnover.put("increaseVat20", rset.getString(6));
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", rset.getString(5)); 
                supplierTaxDebtorTurnover.put("increaseVat10", rset.getString(7));
                supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("reductionVat20","0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("reductionVat10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
          
                JSONObject receiverTaxDebtorTurnover = new JSONObject();  
                receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("reductionVat20","0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("reductionVat10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);

                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();  
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);

                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();  
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00"); 
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
                }


            
            Integer stampaJson=vratiFolderZaJsonStampa(conn);
            String fajlJsonOutput="";
            int input =0;  
            if (stampaJson == 1) {      
                
                 // When SNIM_JSON is 1 the object is written to zbirnaevidencija_zaduzenje.json
                 // before the confirmation.
                 fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_zaduzenje.json",zbirnaPrijavaDetails );
                 input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n"+
                         fajlJsonOutput+"\nZavršeno formiranje JSON:\nStringa Zaduzenje\n"+
                            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
             } else {
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Zaduzenje\n"+
                            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
                   }
               
            if (input == JOptionPane.YES_OPTION) {
               slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
            }
            
          } catch (SQLException ex) {
              Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
          }
    }
    
    
        
    /**
     * Builder for code "399" under izborPosla 2. Unlike the other older-layout builders it loads
     * its connection data through ocitajPodatkeZaPdvRacun, and it decides per row which turnover
     * keys to fill from two flag columns; the same amounts are written into both the supplier and
     * the receiver block.
     */
    private static void napraviJsonNalogPdvZbirno(final int idDokumenta,final Connection conn) {        
        try {
            new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime  myDateObj = LocalDateTime.now(); 
            DateTimeFormatter   myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss"); 
            myDateObj.format(myTimeObj);
        //--------------Očitavanje podataka za PDV račun--------------
            ocitajPodatkeZaPdvRacun(idDokumenta, conn);
        //-----------------------------------------------------------------------------------          
            String sql="SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,o_opis_visa_stopa,"
            + "o_opis_niza_stopa,o_pdv_visa,o_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza,o_pib_kupca,o_jbkjs_kupca,"
            + "o_avansni_racun,o_status_popdv FROM zbirna_prijava_nalog_pdv("+idDokumenta+")";
         
            // Column positions for this query: 3/4 o_osnovica_visa/niza, 5 o_vat_period, 8/9
            // o_pdv_visa/niza, 10 o_godina, 13 o_pib_kupca, 15 o_avansni_racun, 16 o_status_popdv.
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
        //--------------------------JSON Zbirna Prijava Details---------------------------
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            // Each row recomputes both blocks from its flags and replaces the previous row's
            // objects, so only the last row's flags and amounts reach the JSON.
            while (rset.next()) {
            zbirnaPrijavaDetails.put("year", rset.getString(10));
            zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
            zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));
            zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(13));
            zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
            zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
            zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
            zbirnaPrijavaDetails.put("prepaymentAmount10","0.00");
            zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
            zbirnaPrijavaDetails.put("prepaymentCalculatedVat10","0.00");
            zbirnaPrijavaDetails.put("baseAmount20", "0.00");
            zbirnaPrijavaDetails.put("calculatedVat20","0.00");
            zbirnaPrijavaDetails.put("baseAmount10","0.00");
            zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
            zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
            zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
            zbirnaPrijavaDetails.put("noChargeBaseAmount10","0.00");
            zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00");
            //-----------------PODACI O TURISTICKIM PUTOVANJIMA---------------------------------
            zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
            zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
            zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
            zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
            //-----------------PODACI O UMETNICKIM PREDMETIMA--------------------------------
            zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
            zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
            zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
            zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
            zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
            zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
            zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
            zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
            //----------------------Promene obaveze-------------------------------------------------
            //------------------PROMENE IZLAZ------------
            JSONObject supplierTaxDebtorTurnover = new JSONObject();
            // Worked case: o_avansni_racun 2 with o_status_popdv 1 fills the increase keys;
            // o_avansni_racun 2 with o_status_popdv 2 fills the reduction keys; o_avansni_racun 3
            // fills only the prepaymentReduction keys. Any other o_avansni_racun, such as 1,
            // leaves the whole block at "0.00".
            if(rset.getInt(15)==2&&rset.getInt(16)!=2){
            supplierTaxDebtorTurnover.put("increaseBaseAmount20", rset.getString(3));//POVECANJE pdv STOPA 20%
            supplierTaxDebtorTurnover.put("increaseVat20", rset.getString(8));//POVECANJE pdv STOPA 20%
            supplierTaxDebtorTurnover.put("increaseBaseAmount10", rset.getString(4));//POVECANJE pdv STOPA 10%
            supplierTaxDebtorTurnover.put("increaseVat10", rset.getString(9));//POVECANJE pdv STOPA 10%
            }else{
            supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");//POVECANJE pdv STOPA 20%
            supplierTaxDebtorTurnover.put("increaseVat20", "0.00");//POVECANJE pdv STOPA 20%
            supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");//POVECANJE pdv STOPA 10%
            supplierTaxDebtorTurnover.put("increaseVat10", "0.00");//POVECANJE pdv STOPA 10%
            }
            // The complement of the test above: with o_avansni_racun 2 exactly one of the increase
            // and reduction groups receives the amounts, depending on whether o_status_popdv is 2.
            if(rset.getInt(15)==2&&rset.getInt(16)==2){               
            supplierTaxDebtorTurnover.put("reductionBaseAmount20",rset.getString(3));//SMANJENJE pdv 20%
            supplierTaxDebtorTurnover.put("reductionVat20",rset.getString(8));//SMANJENJE pdv 20%
            supplierTaxDebtorTurnover.put("reductionBaseAmount10",rset.getString(4));//SMANJENJE pdv 10%
            supplierTaxDebtorTurnover.put("reductionVat10",rset.getString(9));//SMANJENJE pdv 10%
         
            }else{
            supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");//SMANJENJE pdv 20%
            supplierTaxDebtorTurnover.put("reductionVat20","0.00");//SMANJENJE pdv 20%
            supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");//SMANJENJE pdv 10%
            supplierTaxDebtorTurnover.put("reductionVat10","0.00");//SMANJENJE pdv 10%
            }
            // Value 3 in position 15 routes the amounts to prepaymentReduction regardless of
            // position 16; the two tests above require 2, so they stay zero in this case.
            if(rset.getInt(15)==3){
            supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20",rset.getString(3));//SMANJENJE AVANSNOG pdv 20%
            supplierTaxDebtorTurnover.put("prepaymentReductionVat20",rset.getString(8));//SMANJENJE AVANSNOG pdv 20%
            supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10",rset.getString(4));//SMANJENJE AVANSNOG pdv 10%
            supplierTaxDebtorTurnover.put("prepaymentReductionVat10",rset.getString(9));//SMANJENJE AVANSNOG pdv 10%
           
            }else{
            supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");//SMANJENJE AVANSNOG pdv 20%
            supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");//SMANJENJE AVANSNOG pdv 20%
            supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");//SMANJENJE AVANSNOG pdv 10%
            supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");//SMANJENJE AVANSNOG pdv 10%
             
            }
            zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover",supplierTaxDebtorTurnover );
            //----------PORESKA OBAVEZA ULAZ---------------------------- 
            JSONObject receiverTaxDebtorTurnover = new JSONObject();
            // The receiver block repeats the supplier conditions and columns, so both blocks carry
            // identical figures for the same row.
            if(rset.getInt(15)==2&&rset.getInt(16)!=2){         
            receiverTaxDebtorTurnover.put("increaseBaseAmount20", rset.getString(3));//POVECANJE pdv 20%
            receiverTaxDebtorTurnover.put("increaseVat20", rset.getString(8));//POVECANJE pdv 20%
            receiverTaxDebtorTurnover.put("increaseBaseAmount10", rset.getString(4));//POVECANJE pdv 10%
            receiverTaxDebtorTurnover.put("increaseVat10", rset.getString(9));//POVECANJE pdv 10%
           
            }else{
            receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");//POVECANJE pdv 20%
            receiverTaxDebtorTurnover.put("increaseVat20", "0.00");//POVECANJE pdv 20%
            receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");//POVECANJE pdv 10%
            receiverTaxDebtorTurnover.put("increaseVat10","0.00");//POVECANJE pdv 10%
            }
            if(rset.getInt(15)==2&&rset.getInt(16)==2){
            receiverTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(3));//SMANJENJE pdv 20%
            receiverTaxDebtorTurnover.put("reductionVat20",rset.getString(8));//SMANJENJE pdv 20%
            receiverTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(4));//SMANJENJE pdv 10%
         
            receiverTaxDebtorTurnover.put("reductionVat10",rset.getString(9));//SMANJENJE pdv 10%
            }else{
            receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");//SMANJENJE pdv 20%
            receiverTaxDebtorTurnover.put("reductionVat20","0.00");//SMANJENJE pdv 20%
            receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");//SMANJENJE pdv 10%
            receiverTaxDebtorTurnover.put("reductionVat10","0.00");//SMANJENJE pdv 10%
            }
            if(rset.getInt(15)==3){
            receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", rset.getString(3));//SMANJENJE AVANSNOG pdv 20%
            receiverTaxDebtorTurnover.put("prepaymentReductionVat20",rset.getString(8));//SMANJENJE AVANSNOG pdv 20%
            receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", rset.getString(4));//SMANJENJE AVANSNOG pdv 10%
            receiverTaxDebtorTurnover.put("prepaymentReductionVat10", rset.getString(9));//SMANJENJE AVANSNOG pdv 10%
            }else{
            receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");//SMANJENJE AVANSNOG pdv 20%
            receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");//SMANJENJE AVANSNOG pdv 20%
            receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");//SMANJENJE AVANSNOG pdv 10%
            receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");//SMANJENJE AVANSNOG pdv 10%
            }
            zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
            //-----------------Storno poreski obaveza-------------
            JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
            // The two storno blocks are not driven by the flags; all their values are "0.00" for
            // this document kind.
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");//POVECANJE pdv 20%
            stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");//POVECANJE pdv 20%
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");//POVECANJE pdv 10%
            stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");//POVECANJE pdv 10%
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");//SMANJENJE pdv 20%
            stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");//SMANJENJE pdv 20%
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");//SMANJENJE pdv 10%
            stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");//SMANJENJE pdv 10%
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");//SMANJENJE AVANSNOG pdv 20%
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");//SMANJENJE AVANSNOG pdv 20%
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");//SMANJENJE AVANSNOG pdv 10%
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");//SMANJENJE AVANSNOG pdv 10%
            zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
            ///================storno receiverTaxDebtorTurnover============================================
            JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");//POVECANJE pdv 20%
            stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");//POVECANJE pdv 20%
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");//POVECANJE pdv 10%
            stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");//POVECANJE pdv 10%
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");//SMANJENJE pdv 20%
            stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");//SMANJENJE pdv 20%
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");//SMANJENJE pdv 10%
            stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");//SMANJENJE pdv 10%
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");//SMANJENJE AVANSNOG pdv 20%
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");//SMANJENJE AVANSNOG pdv 20%
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");//SMANJENJE AVANSNOG pdv 10%
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");//SMANJENJE AVANSNOG pdv 10%
            zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            //----------------------------------------------------------------                            
            }                       
            //-----------------------------
            //--Asistent Poruka---------------------
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            int input = 0;
            // Saved as zbirnaevidencija_nalog_pdv.json when SNIM_JSON is 1; the unbraced if below
            // makes only the send call depend on a Yes answer.
            if(stampaJson==1){
            String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_nalog_pdv.json",zbirnaPrijavaDetails);
            //--------Asistent Upit----------------------
            input = JOptionPane.showConfirmDialog(null,"Snimljen JSON File\n"+fajlJsonOutput+"\n"+
            "Završeno formiranje JSON:\nStringa Nalog pdv\n"+
            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION);
            
            }else{
            input = JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:\nStringa Nalog PDV\n"+
            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",JOptionPane.YES_NO_CANCEL_OPTION); 
            }
            //-----------------------------
            // 0=yes, 1=no, 2=cancel
            if(input==JOptionPane.YES_OPTION) 
            //---------------------------                
            slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);   
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    /**
     * Builder for code "R041" under izborPosla 2. It reads zbirna_prijava_refundacija with Abs()
     * on the amounts and puts taxable amounts and VAT into supplierTaxDebtorTurnover reductions;
     * everything else is "0.00".
     */
    private static void napraviJsonRefundacijaZbirno(int idDokumenta, Connection conn) {
        String sql;

        try {

            new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);

            // Uses the generic loader, so the document must join to objekti and subjekti for
            // urlPoreska and apiKeyPoreska to be set.
            ocitajPodatkeZaZbirnu(idDokumenta, conn);

            // Positions: 4/5 abs of the taxable amounts, 6/7 abs of the VAT, 10 o_vat_period, 13
            // o_godina, 14 o_pib_subjekta. The party identifier here is the subject's own column,
            // not a buyer column.
            sql = "SELECT o_broj_dokumenta,o_datum_slanja,abs(o_ukupan_pdv),abs(o_osnovica_visa),"
                    + "abs(o_osnovica_niza),abs(o_pdv_visa),abs(o_pdv_niza),abs(o_ukupno_visa),"
                    + "abs(o_ukupno_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,"
                    + "o_godina,o_pib_subjekta FROM zbirna_prijava_refundacija(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(13));
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(14));
                zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                // Worked mapping: o_osnovica_visa -150.00 and o_pdv_visa -30.00 are read through
                // abs() as 150.00 and 30.00 and stored as reductionBaseAmount20 "150.00" and
                // reductionVat20 "30.00".
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(4));
                supplierTaxDebtorTurnover.put("reductionVat20", rset.getString(6));
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(5));
                supplierTaxDebtorTurnover.put("reductionVat10", rset.getString(7));
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }

            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            int input = 0;

            if (stampaJson == 1) {
                // The refund JSON is written to zbirnaevidencija_refundacija.json when SNIM_JSON
                // is 1.
                String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_refundacija.json", zbirnaPrijavaDetails);
                input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                        + "\nZavršeno formiranje JSON:\n"
                        + "Stringa Refundacija\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:\n"
                        + "Stringa Refundacija\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            }
            if (input == JOptionPane.YES_OPTION) {
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builder for code "F041" under izborPosla 2. One query returns sales, refund and prepayment
     * sums side by side; sales go to the header base and prepayment keys, and refunds go to
     * supplierTaxDebtorTurnover reductions and prepayment reductions. Every value is passed
     * through abs().
     */
    private static void napraviJsonFiskalniZbirno(int idDokumenta, Connection conn) {
        String sql;

        try {

            new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);

            // ocitajPodatkeZaFiskalni joins only dokumenta and subjekti, so the document needs no
            // objekti row for the connection fields to be set.
            ocitajPodatkeZaFiskalni(idDokumenta, conn);

            // The wide column list groups figures by suffix: positions 3–9 _prodaja, 10–16
            // _refundacija, 17–21 period, descriptions, year and o_pib_subjekta, 22–28
            // _prodaja_avans, 29–35 _refundacija_avans. Within each group the order is total VAT,
            // taxable amounts, VAT and gross totals, but the avans groups interleave taxable and
            // VAT columns.
            sql = "SELECT o_broj_dokumenta,o_datum_slanja,abs(o_ukupan_pdv_prodaja),abs(o_osnovica_visa_prodaja),"
                    + "abs(o_osnovica_niza_prodaja),abs(o_pdv_visa_prodaja),abs(o_pdv_niza_prodaja),abs(o_ukupno_visa_prodaja),"
                    + "abs(o_ukupno_niza_prodaja),abs(o_ukupan_pdv_refundacija),abs(o_osnovica_visa_refundacija),abs(o_osnovica_niza_refundacija),"
                    + "abs(o_pdv_visa_refundacija),abs(o_pdv_niza_refundacija),abs(o_ukupno_visa_refundacija),abs(o_ukupno_niza_refundacija),o_vat_period,"
                    + "o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_subjekta,"
                    + "abs(o_ukupan_pdv_prodaja_avans),abs(o_osnovica_visa_prodaja_avans),abs(o_pdv_visa_prodaja_avans),abs(o_osnovica_niza_prodaja_avans),abs(o_pdv_niza_prodaja_avans),abs(o_ukupno_visa_prodaja_avans),abs(o_ukupno_niza_prodaja_avans),"
                    + "abs(o_ukupan_pdv_refundacija_avans),abs(o_osnovica_visa_refundacija_avans),abs(o_osnovica_niza_refundacija_avans),abs(o_pdv_visa_refundacija_avans),abs(o_pdv_niza_refundacija_avans),abs(o_ukupno_visa_refundacija_avans),abs(o_ukupno_niza_refundacija_avans) FROM zbirna_prijava_fiskalni(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                // Year, period and party come from positions 20, 17 and 21, after the sales and
                // refund groups.
                zbirnaPrijavaDetails.put("year", rset.getString(20));
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(17));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(21));
                // Worked mapping: o_ukupno_visa_prodaja_avans at 27 gives prepaymentAmount20,
                // o_osnovica_visa_prodaja_avans at 23 prepaymentBaseAmount20 and
                // o_pdv_visa_prodaja_avans at 24 prepaymentCalculatedVat20. Positions 28, 25 and
                // 26 fill the 10 keys.
                zbirnaPrijavaDetails.put("prepaymentAmount20", rset.getString(27));
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", rset.getString(23));
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", rset.getString(24));
                zbirnaPrijavaDetails.put("prepaymentAmount10", rset.getString(28));
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", rset.getString(25));
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", rset.getString(26));
                // The sales group gives the ordinary amounts: 4 taxable and 6 VAT for 20, 5
                // taxable and 7 VAT for 10.
                zbirnaPrijavaDetails.put("baseAmount20", rset.getString(4));
                zbirnaPrijavaDetails.put("calculatedVat20", rset.getString(6));
                zbirnaPrijavaDetails.put("baseAmount10", rset.getString(5));
                zbirnaPrijavaDetails.put("calculatedVat10", rset.getString(7));
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                // Refund figures: positions 11 and 13 fill reductionBaseAmount20 and
                // reductionVat20, positions 12 and 14 the 10 keys.
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(11));
                supplierTaxDebtorTurnover.put("reductionVat20", rset.getString(13));
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(12));
                supplierTaxDebtorTurnover.put("reductionVat10", rset.getString(14));
                // Refund prepayment figures: 30 and 32 fill the 20 keys, 31 and 33 the 10 keys.
                // Positions 3, 8–10, 15, 16, 22, 29, 34 and 35 are selected but not placed in the
                // JSON.
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", rset.getString(30));
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", rset.getString(32));
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", rset.getString(31));
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", rset.getString(33));
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            int input = 0;

            if (stampaJson == 1) {
                // With SNIM_JSON at 1 this writes zbirnaevidencija_fiskal.json, replacing any
                // earlier file of that name in the json folder.
                String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_fiskal.json", zbirnaPrijavaDetails);
                input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                        + "\nZavršeno formiranje JSON:\n"
                        + "Stringa Fiskalni\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:\n"
                        + "Stringa Fiskalni\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            }

            if (input == JOptionPane.YES_OPTION) {
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
            }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


/**
 * Servisna klasa koja JSONa za zbirna prijava dokument sa prosledjeni broj dokumenta.
 */
           
    private static void napraviJsonZbirnaEvidencija(int idDokumenta, Connection conn) {
        
        // Builder for code "Z200". Instead of one row with all figures, it reads a header row and
        // then one row per marker "01.0" to "19.0" from zbirna_prijava_oznaka; each marker fills a
        // fixed group of keys, and a marker without a row gets "0.00". The result goes to
        // slanjeJsonNaHttpClientZbirna200, which honours intIndikatorSlanja.
        try {
         // Setting formato data    
         SimpleDateFormat sdf = new SimpleDateFormat("YYYY-MM-dd");
         // Local Time
         LocalDateTime myDateObj = LocalDateTime.now();
         DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss"); 
         String vreme = myDateObj.format(myTimeObj);
          
         //punjenje zaglavlja za evidenciju kroz DB FUnkciju
         ocitajPodatkeZaFiskalni(idDokumenta, conn);  
         // Header query; positions 1 o_broj_dokumenta, 3 o_vat_period, 6 o_godina, 7
         // o_pib_subjekta are used below.
         String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_subjekta FROM zbirna_prijava_zaglavlje("+idDokumenta+")";
         
         Statement stmt=conn.createStatement();  
         ResultSet rset=stmt.executeQuery(sql); 
        
         // JSON ZAGLAVLJE Objekat je spreman
         JSONObject zbirnaPrijavaDetails = new JSONObject();     
         
         // Only the first header row is read. Without a row the four identity keys are simply
         // absent from the JSON while the amount keys are still filled.
         if(rset.next()){
              zbirnaPrijavaDetails.put("year",rset.getString(6));
              zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
              zbirnaPrijavaDetails.put("vatPeriod",rset.getString(3));
              zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(7));
           }  
        
        // The marker is spliced into the SQL text as a quoted literal; each block below reassigns
        // it and rebuilds the same six-column query.
        String idOznakaZbirna = "01.0";
        // Each marker row has the same layout: 1 gross total and 2 taxable amount and 3 VAT at the
        // higher rate, then 4, 5 and 6 the same at the lower rate. The "20" keys take positions
        // 2–3 and the "10" keys 5–6.
        String sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
        Statement stmtOznaka=conn.createStatement();  
        ResultSet rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        // Marker "01.0" is the only one that also uses the gross totals, for prepaymentAmount20
        // (1) and prepaymentAmount10 (4). Example: a row 1200, 1000, 200, 110, 100, 10 gives
        // prepayment amounts 1200 and 110, bases 1000 and 100, VAT 200 and 10.
        if(rsetOznaka.next()){
            
              zbirnaPrijavaDetails.put("prepaymentAmount20",rsetOznaka.getString(1));
              zbirnaPrijavaDetails.put("prepaymentBaseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("prepaymentCalculatedVat20",rsetOznaka.getString(3));
              zbirnaPrijavaDetails.put("prepaymentAmount10",rsetOznaka.getString(4));
              zbirnaPrijavaDetails.put("prepaymentBaseAmount10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("prepaymentCalculatedVat10",rsetOznaka.getString(6));
           
        }else{
                 // The else branch keeps the payload shape complete: a missing marker row still
                 // yields every key of its group, set to "0.00".
                 zbirnaPrijavaDetails.put("prepaymentAmount20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentBaseAmount20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentCalculatedVat20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                 zbirnaPrijavaDetails.put("prepaymentBaseAmount10","0.00");
                 zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
            }
         
         /*******************************************************************/ 
         //  OZNAKA 02 
         idOznakaZbirna = "02.0";
         // Marker "02.0" fills baseAmount and calculatedVat for both rates; the gross total
         // columns are ignored from here on.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            
              zbirnaPrijavaDetails.put("baseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("calculatedVat20",rsetOznaka.getString(3));
              zbirnaPrijavaDetails.put("baseAmount10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("calculatedVat10",rsetOznaka.getString(6));
           
        }else{
                 zbirnaPrijavaDetails.put("baseAmount20","0.00");
                 zbirnaPrijavaDetails.put("calculatedVat20","0.00");
                 zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                 zbirnaPrijavaDetails.put("calculatedVat10","0.00");
            }
        
         /*******************************************************************/ 
         //  OZNAKA 03
         idOznakaZbirna = "03.0";
         // Marker "03.0" fills the four noCharge keys.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              
              zbirnaPrijavaDetails.put("noChargeBaseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("noChargeCalculatedVat20",rsetOznaka.getString(3));
              zbirnaPrijavaDetails.put("noChargeBaseAmount10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("noChargeCalculatedVat10",rsetOznaka.getString(6));
           
        }else{
                 zbirnaPrijavaDetails.put("noChargeBaseAmount20","0.00");
                 zbirnaPrijavaDetails.put("noChargeCalculatedVat20","0.00");
                 zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                 zbirnaPrijavaDetails.put("noChargeCalculatedVat10","0.00");
            }
        
       /*******************************************************************/ 
         //  OZNAKA 04
         idOznakaZbirna = "04.0";
         // Markers "04.0" and "05.0" fill only rate-20 keys (tourist services and their
         // prepayment); the lower-rate columns of those rows are not read.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              zbirnaPrijavaDetails.put("touristServicesBaseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("touristServicesCalculatedVat20",rsetOznaka.getString(3));
           
        }else{
                 zbirnaPrijavaDetails.put("touristServicesBaseAmount20","0.00");
                 zbirnaPrijavaDetails.put("touristServicesCalculatedVat20","0.00");
            }
        
        
         /*******************************************************************/ 
         //  OZNAKA 05
         idOznakaZbirna = "05.0";
         // Marker "05.0": prepayment tourist-service base and VAT at the higher rate only.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20",rsetOznaka.getString(3));
           
        }else{
                 zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20","0.00");
            }
        
         /*******************************************************************/ 
         //  OZNAKA 06
         idOznakaZbirna = "06.0";
         // Marker "06.0" fills the four art, antiques and collectibles keys for both rates.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20",rsetOznaka.getString(3));
               zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10",rsetOznaka.getString(6));
           
        }else{
                 zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                 zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20","0.00");
                 zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                 zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10","0.00");
            }
        
         /*******************************************************************/ 
         //  OZNAKA 07
         idOznakaZbirna = "07.0";
         // Marker "07.0": the prepayment counterparts of the "06.0" keys.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20",rsetOznaka.getString(3));
               zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10",rsetOznaka.getString(6));
           
        }else{
                 zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20","0.00");
                 zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10","0.00");
                 zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10","0.00");
            }
        
        
       //OZNAKE ZA SUPPLIER ISPOD 
       JSONObject supplierTaxDebtorTurnover = new JSONObject();
       
        /*******************************************************************/ 
         //  OZNAKA 08
         idOznakaZbirna = "08.0";
         // Markers "08.0", "09.0" and "10.0" fill supplierTaxDebtorTurnover's increase, reduction
         // and prepaymentReduction groups in that order.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              supplierTaxDebtorTurnover.put("increaseBaseAmount20",rsetOznaka.getString(2));
              supplierTaxDebtorTurnover.put("increaseVat20",rsetOznaka.getString(3));
              supplierTaxDebtorTurnover.put("increaseBaseAmount10",rsetOznaka.getString(5));
              supplierTaxDebtorTurnover.put("increaseVat10",rsetOznaka.getString(6));
           
        }else{
                 supplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                 supplierTaxDebtorTurnover.put("increaseVat20","0.00");
                 supplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                 supplierTaxDebtorTurnover.put("increaseVat10","0.00");
            }
       
         
         /*******************************************************************/ 
         //  OZNAKA 09
         idOznakaZbirna = "09.0";
         // Marker "09.0": supplier reduction base and VAT for both rates.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              supplierTaxDebtorTurnover.put("reductionBaseAmount20",rsetOznaka.getString(2));
              supplierTaxDebtorTurnover.put("reductionVat20",rsetOznaka.getString(3));
              supplierTaxDebtorTurnover.put("reductionBaseAmount10",rsetOznaka.getString(5));
              supplierTaxDebtorTurnover.put("reductionVat10",rsetOznaka.getString(6));
           
        }else{
                 supplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                 supplierTaxDebtorTurnover.put("reductionVat20","0.00");
                 supplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                 supplierTaxDebtorTurnover.put("reductionVat10","0.00");
            }
        
        /*******************************************************************/ 
         //  OZNAKA 10
         idOznakaZbirna = "10.0";
         // Marker "10.0": supplier prepayment reduction base and VAT for both rates.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20",rsetOznaka.getString(2));
              supplierTaxDebtorTurnover.put("prepaymentReductionVat20",rsetOznaka.getString(3));
              supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10",rsetOznaka.getString(5));
              supplierTaxDebtorTurnover.put("prepaymentReductionVat10",rsetOznaka.getString(6));
           
        }else{
                 supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                 supplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                 supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                 supplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
            }
        
          // The supplier block is attached only after all three of its markers are read, so it
          // always carries twelve keys, real or "0.00".
          zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
        
        
        
        // RECEIVER
        JSONObject receiverTaxDebtorTurnover = new JSONObject();
        
         
        /*******************************************************************/ 
         //  OZNAKA 11
         idOznakaZbirna = "11.0";
         // Markers "11.0" to "13.0" repeat the supplier pattern for receiverTaxDebtorTurnover:
         // increase, reduction, prepayment reduction.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              receiverTaxDebtorTurnover.put("increaseBaseAmount20",rsetOznaka.getString(2));
              receiverTaxDebtorTurnover.put("increaseVat20",rsetOznaka.getString(3));
              receiverTaxDebtorTurnover.put("increaseBaseAmount10",rsetOznaka.getString(5));
              receiverTaxDebtorTurnover.put("increaseVat10",rsetOznaka.getString(6));
           
        }else{
                 receiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
                 receiverTaxDebtorTurnover.put("increaseVat20","0.00");
                 receiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
                 receiverTaxDebtorTurnover.put("increaseVat10","0.00");
            }
       
        /*******************************************************************/ 
         //  OZNAKA 12
         idOznakaZbirna = "12.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              receiverTaxDebtorTurnover.put("reductionBaseAmount20",rsetOznaka.getString(2));
              receiverTaxDebtorTurnover.put("reductionVat20",rsetOznaka.getString(3));
              receiverTaxDebtorTurnover.put("reductionBaseAmount10",rsetOznaka.getString(5));
              receiverTaxDebtorTurnover.put("reductionVat10",rsetOznaka.getString(6));
           
        }else{
                 receiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
                 receiverTaxDebtorTurnover.put("reductionVat20","0.00");
                 receiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
                 receiverTaxDebtorTurnover.put("reductionVat10","0.00");
            }
        
        /*******************************************************************/ 
         //  OZNAKA 13
         idOznakaZbirna = "13.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
              receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20",rsetOznaka.getString(2));
              receiverTaxDebtorTurnover.put("prepaymentReductionVat20",rsetOznaka.getString(3));
              receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10",rsetOznaka.getString(5));
              receiverTaxDebtorTurnover.put("prepaymentReductionVat10",rsetOznaka.getString(6));
           
        }else{
                 receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
                 receiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
                 receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
                 receiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
            }
        
          // The receiver block is complete here with twelve keys from markers "11.0" to "13.0".
          zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
        
        
         //STORNO SUPPLIER
        JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
       
        /*******************************************************************/ 
         //  OZNAKA 14
         idOznakaZbirna = "14.0";
         // Markers "14.0" to "16.0" fill stornoSupplierTaxDebtorTurnover in the same three groups.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20",rsetOznaka.getString(2));
            stornoSupplierTaxDebtorTurnover.put("increaseVat20",rsetOznaka.getString(3));
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10",rsetOznaka.getString(5));
            stornoSupplierTaxDebtorTurnover.put("increaseVat10",rsetOznaka.getString(6));
           
        }else{
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
            stornoSupplierTaxDebtorTurnover.put("increaseVat20","0.00");
            stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
            stornoSupplierTaxDebtorTurnover.put("increaseVat10","0.00");
            }
         /*******************************************************************/ 
         //  OZNAKA 15
         idOznakaZbirna = "15.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20",rsetOznaka.getString(2));
            stornoSupplierTaxDebtorTurnover.put("reductionVat20",rsetOznaka.getString(3));
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10",rsetOznaka.getString(5));
            stornoSupplierTaxDebtorTurnover.put("reductionVat10",rsetOznaka.getString(6));
           
        }else{
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
            stornoSupplierTaxDebtorTurnover.put("reductionVat20","0.00");
            stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
            stornoSupplierTaxDebtorTurnover.put("reductionVat10","0.00");
            }
         
        /*******************************************************************/ 
         //  OZNAKA 16
         idOznakaZbirna = "16.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20",rsetOznaka.getString(2));
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20",rsetOznaka.getString(3));
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10",rsetOznaka.getString(5));
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10",rsetOznaka.getString(6));
           
        }else{
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
            stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
            }
        
          // Storno supplier block attached after its three markers.
          zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);        
        
        
        // STORNO RECEIVER  
        
        JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
               
      /*******************************************************************/ 
         //  OZNAKA 17
         idOznakaZbirna = "17.0";
         // Markers "17.0" to "19.0" fill stornoReceiverTaxDebtorTurnover, the last of the four
         // nested blocks.
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20",rsetOznaka.getString(2));
            stornoReceiverTaxDebtorTurnover.put("increaseVat20",rsetOznaka.getString(3));
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10",rsetOznaka.getString(5));
            stornoReceiverTaxDebtorTurnover.put("increaseVat10",rsetOznaka.getString(6));
           
        }else{
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20","0.00");
            stornoReceiverTaxDebtorTurnover.put("increaseVat20","0.00");
            stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10","0.00");
            stornoReceiverTaxDebtorTurnover.put("increaseVat10","0.00");
            }
       
        /*******************************************************************/ 
         //  OZNAKA 18
         idOznakaZbirna = "18.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20",rsetOznaka.getString(2));
            stornoReceiverTaxDebtorTurnover.put("reductionVat20",rsetOznaka.getString(3));
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10",rsetOznaka.getString(5));
            stornoReceiverTaxDebtorTurnover.put("reductionVat10",rsetOznaka.getString(6));
           
        }else{
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20","0.00");
            stornoReceiverTaxDebtorTurnover.put("reductionVat20","0.00");
            stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10","0.00");
            stornoReceiverTaxDebtorTurnover.put("reductionVat10","0.00");
            }
       
        /*******************************************************************/ 
         //  OZNAKA 19
         idOznakaZbirna = "19.0";
         sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
         stmtOznaka=conn.createStatement();  
         rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20",rsetOznaka.getString(2));
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20",rsetOznaka.getString(3));
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10",rsetOznaka.getString(5));
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10",rsetOznaka.getString(6));
           
        }else{
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20","0.00");
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20","0.00");
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10","0.00");
            stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10","0.00");
            }
       
         // After this put the payload holds the identity keys (when a header row exists), the
         // header amount groups and all four nested blocks.
         zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
        
        // The file written when SNIM_JSON is 1 has the same name as the one used by
        // napraviJsonFiskalniZbirno.
        Integer stampaJson = vratiFolderZaJsonStampa(conn);
        int input = 0;
        if (stampaJson == 1) {
            // writing JSON to folder
            String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_fiskal.json", zbirnaPrijavaDetails);
            input = JOptionPane.showConfirmDialog(null,
                    "Snimljen JSON File\n" + fajlJsonOutput+ "\nZavršeno formiranje JSON:\nStringa Fiskalni\nDa li saljete JSON\nna sajt poreske uprave\n",
                    "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        } else {
            input = JOptionPane.showConfirmDialog(null,
                    "Završeno formiranje JSON:\nStringa Fiskalni\nDa li saljete JSON\nna sajt poreske uprave\n",
                    "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        }

        // This builder uses the second sender, so the endpoint and whether a body is attached
        // depend on intIndikatorSlanja and intGroupVatId from the command line.
        if (input == JOptionPane.YES_OPTION) {
            // ova method sluzi da se JSON prosledi na HTTP Client
            slanjeJsonNaHttpClientZbirna200(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
        }   
            
       } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        } 
         
    }
    

    
    /**
     * Loads the subject, object and remote-service settings for a document into static fields. The
     * query joins dokumenta to objekti and subjekti, so a document lacking either joined row
     * returns nothing and the fields keep their previous values. Failures are logged, not
     * rethrown, so the caller continues and may send with null settings.
     */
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
            // The document id is concatenated into the SQL as an int; the join conditions require
            // matching objekti and subjekti rows.
            String sql = "SELECT dokumenta.subjekti_id,dokumenta.objekti_id,subjekti.url_poreska as url_poreska,subjekti.api_key_poreska as api_key_poreska" +
                    " FROM dokumenta, objekti, subjekti" +
                    " WHERE dokumenta.dokumenta_id = " + idDokumenta + " AND dokumenta.objekti_id = objekti.objekti_id AND dokumenta.subjekti_id = subjekti.subjekti_id";

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            // Only the first row is used, and only when one exists.
            if (rset.next()) {  
                intSubjektiId = rset.getInt(1);
                intObjektiId = rset.getInt(2);
                // strIssueDate is today's date from the system clock in yyyy-MM-dd form, not a
                // column of the document.
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(3);
                apiKeyPoreska = rset.getString(4);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }  
    
    /**
     * Loader used by the nalog builders. It joins nalog_pdv, so the document needs a nalog_pdv
     * row; it sets intSubjektiId, strIssueDate, urlPoreska and apiKeyPoreska but not intObjektiId.
     */
    private static void ocitajPodatkeZaPdvRacun(int idDokumenta, Connection conn) {
        /* Kolone u ResultSetu ovog upita su:
            [1] nalog_pdv.nalog_pdv_id,
            [2] subjekti.api_key_poreska, [3] subjekti.url_poreska, [4] subjekti.subjekti_id
        */
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        
        LocalDateTime lt = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        
        try {
            // Column order differs from the other loaders: 2 is the API key and 3 the URL, which
            // the assignments below follow.
            String sql = "SELECT  nalog_pdv.nalog_pdv_id, subjekti.api_key_poreska, subjekti.url_poreska, subjekti.subjekti_id" +
                    " FROM nalog_pdv, dokumenta,subjekti" +
                    " WHERE nalog_pdv.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = subjekti.subjekti_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            // With several nalog_pdv rows for the same document, only the first returned row is
            // used.
            if (rset.next()) {   
                intSubjektiId = rset.getInt(4);
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(3);
                apiKeyPoreska = rset.getString(2);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Loader used by the "F041" and "Z200" builders. It joins only dokumenta and subjekti, so it
     * needs no objekti or nalog_pdv row.
     */
    private static void ocitajPodatkeZaFiskalni(int idDokumenta, Connection conn) {
        /* Kolone u ResultSetu ovog upita su:
            [1] subjekti.api_key_poreska, [2] subjekti.url_poreska, [3] subjekti.subjekti_id            
        */
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        
        LocalDateTime lt = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        
        try {
            // Here position 1 is the API key, 2 the URL and 3 the subject id.
            String sql = "SELECT  subjekti.api_key_poreska, subjekti.url_poreska, subjekti.subjekti_id" +
                    " FROM dokumenta,subjekti" +
                    " WHERE dokumenta.subjekti_id = subjekti.subjekti_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            // With no row the static fields keep their earlier values, which at the start of a run
            // are null and 0.
            if (rset.next()) {  
                intSubjektiId = rset.getInt(3);
                strIssueDate = dt.format(getCurrentJavaSqlDate());
                urlPoreska = rset.getString(2);
                apiKeyPoreska = rset.getString(1);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns vrstadokumenta.tip_dokumenta for the document, for example 72 or 2, which main
     * compares to pick builders. If no row matches or the query fails, the result stays 0.
     */
    private static int vratiTipDokumenta(int idDokumenta, Connection conn) {
        int tipDokumenta=0;
        try {
            // The type lives on vrstadokumenta and is reached through dokumenta.vrstadokumenta_id.
            String sql = "SELECT vrstadokumenta.tip_dokumenta FROM vrstadokumenta, dokumenta WHERE dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            // Only the first row is read; getInt yields 0 for a SQL NULL.
            if (rset.next()) {
                tipDokumenta = rset.getInt(1);
            }
        } catch (SQLException ignored) {
        }
        return tipDokumenta;
    } 
    
    /**
     * Returns 1 when the sum of ob_pdv plus ob_osnovica over all dokumenta_tarife rows of the
     * document is negative, otherwise 0. Example: rows with -1000 + -200 and -50 + -10 sum to
     * -1260, giving 1; a sum of 0 or a positive sum gives 0.
     */
    private static int vratiStornoDokumenta(int idDokumenta, Connection conn) {
        int stornoDokumenta=0;
        try {
            // An aggregate without GROUP BY returns one row even with no matching tariffs; its
            // value is then NULL.
            String sql = "SELECT sum(ob_pdv+ob_osnovica) FROM dokumenta_tarife, dokumenta WHERE dokumenta.dokumenta_id = dokumenta_tarife.dokumenta_id AND dokumenta.dokumenta_id = " + idDokumenta;

            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {
                // A NULL sum, as for a document without tariff rows, leaves the flag at 0; the
                // else belongs to the inner if, so it only applies when the sum is present.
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

    /**
     * Writes invoice_id and sales_invoice_id into the document row. Update failures are dropped
     * silently, and commit is attempted in finally whether or not the update ran.
     */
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
            // commit is tried even after a failed update; if the connection is in auto-commit
            // mode, JDBC raises an exception here, which is ignored.
            try {
                conn.commit();
            } catch (SQLException ignored) {
            }
        }
    }
    
    /**
     * Stores the values returned by the remote service: companyId goes to dokumenta.company_id and
     * groupVatId to dokumenta.group_vat_id. The senders pass a status code or 0 as companyId, so
     * that column receives 0, 10, 20 or 30 depending on the path taken.
     */
    private static void updateCompanyId(int idDokumenta, long companyId, long groupVatId, Connection conn) {
        try {
            try (PreparedStatement stmt = conn.prepareStatement("update dokumenta set company_id= ?, group_vat_id = ? where dokumenta.dokumenta_id = ?")) {
                stmt.setLong(1, companyId);
                stmt.setLong(2, groupVatId);
                stmt.setInt(3, idDokumenta);

                stmt.execute();
            }
        } catch (SQLException ex) {
            // Unlike updateInvoiceId, a failed update is reported to the user in an error dialog
            // with the exception text.
            JOptionPane.showMessageDialog(null, "Greška pri upisu odgovora SEF-a u bazu:\n" + ex.toString(), "Ais-Pmm poruka za vas", JOptionPane.ERROR_MESSAGE);
        } finally {
            // The commit runs in finally so an update made without auto-commit is persisted; a
            // commit failure is ignored.
            try {
                conn.commit();
            } catch (SQLException ignored) {
            }
        }
    }
    
    /**
     * Sender used by every builder except the marker-based one. It posts the JSON to urlPoreska
     * plus "/vat-recording/group", shows the outcome in a dialog per HTTP status, and on 200
     * writes GroupVatId to the document and marks its dokumenta_pdvi rows. It needs urlPoreska and
     * apiKeyPoreska to be set by a loader beforehand.
     */
    private static void slanjeJsonNaHttpClientZbirna(String jsonString, int idDokumenta, Connection conn){  
        try {
            // init with null key and trust managers makes the context use the platform defaults; a
            // new SecureRandom seeds it.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // podrazumevana provera sertifikata servera
            sslContext.init(null, null, new SecureRandom());

            // Because a connection manager is set on the builder further down, the registry built
            // here is what supplies the HTTPS sockets.
            HttpClientBuilder builder = HttpClientBuilder.create();
            SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(sslContext);
            builder.setSSLSocketFactory(sslConnectionFactory);
            // Only the https scheme is registered, so urlPoreska must be an https address for
            // execute to find a socket factory.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslConnectionFactory)
                    .build();
            // BasicHttpClientConnectionManager keeps a single connection, which is enough for the
            // one request made per call.
            HttpClientConnectionManager ccm = new BasicHttpClientConnectionManager(registry);
            builder.setConnectionManager(ccm);
            CloseableHttpClient client = builder.build();

            // za izborPosla 2 se posle "api" u adresi umece "/v2"
            if(izborPosla == 2){
                int i;
                // Worked example: for a base ending in "/api" followed by "/public", indexOf finds
                // the first "api", the string is cut right after it, and "/v2" is inserted, giving
                // ".../api/v2/public". The address must contain "api" for the cut to land where
                // intended.
                i = urlPoreska.indexOf("api");
                String deoUrl1 = urlPoreska.substring(0,i+3);
                String deoUrl2 = urlPoreska.substring(i+3);
                // The rewritten address replaces the static urlPoreska, so it stays in effect for
                // the rest of the process.
                String noviUrl = deoUrl1.concat("/v2").concat(deoUrl2);
                urlPoreska = noviUrl;
            }
            final String strVrstaSlanje = "";
            // The fixed path is appended to the possibly rewritten base; the strVrstaSlanje
            // constant above plays no part in it.
            HttpPost httpPost = new HttpPost(urlPoreska+"/vat-recording/group");
            httpPost.setHeader("accept", "text/plain");
            // The API key goes in a custom ApiKey header; a null key from a loader that found no
            // row is passed as is.
            httpPost.setHeader("ApiKey", apiKeyPoreska);
            httpPost.setHeader("Content-Type", "application/json");
            
            StringEntity requestBody = new StringEntity(jsonString, ContentType.APPLICATION_JSON);            
            httpPost.setEntity(requestBody);            
            // Blocking call; connection and I/O failures surface as IOException and are shown by
            // the catch at the end.
            HttpResponse response = client.execute(httpPost);
            System.out.println("Odgovor je: "+response.getStatusLine().getStatusCode());
            HttpEntity entity = response.getEntity();
            // The body is read fully as UTF-8 text before the status switch, so every case can
            // show or parse it.
            String responseString = EntityUtils.toString(entity, StandardCharsets.UTF_8);

            int odgovor = response.getStatusLine().getStatusCode();
            System.out.println("odgovor...");
            System.out.println(odgovor);
            StringBuilder responseBuild = null;
            String errorString = null;
            String strPoruka = "";
            long invoiceId = 0;
            long groupVatId = 0;
            
            // 200 stores the result; 400 and 500 expect a JSON error body; 301, 302, 307, 401, 405
            // and 504 show the code with the raw body; any other code is shown the same way
            // through default.
            switch(odgovor){
                case(200):
                    JSONParser parser = new JSONParser(); //json
                    JSONObject jsonObject = (JSONObject) parser.parse(responseString);
                    invoiceId = 0; //ne koristimo pa je 0
                    // json-simple parses whole numbers as Long, so the cast succeeds when
                    // GroupVatId is an integer; the key must be present, since unboxing a missing
                    // value fails.
                    groupVatId = (long) jsonObject.get("GroupVatId");
                    // Setting Panel.background in UIManager tints the panels of dialogs created
                    // afterwards in this process green.
                    UIManager.put("Panel.background", new Color(170,225,170));
                    JOptionPane.showMessageDialog(null,("Završen prenos JSON_a poreska:\nInvoiceId = :"+invoiceId+"\nSalesInvoiceId = :"+groupVatId), "Ais-Pmm poruka za vas",JOptionPane.INFORMATION_MESSAGE);
                    // invoiceId is 0 on this path, so dokumenta.company_id is set to 0 while
                    // group_vat_id gets the returned id; updateOtisloSef then sets otislo_sef to 1
                    // for the document's dokumenta_pdvi rows.
                    updateCompanyId(idDokumenta, invoiceId, groupVatId, conn);
                    updateOtisloSef(idDokumenta, conn);
                    break;
                // Redirects are not followed into a resend here; the code and body are only shown
                // to the user.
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
                // The 400 body is expected to be a JSON object with Message, FieldName and
                // ErrorCode; Message and ErrorCode must be present because replace and trim are
                // called on them directly.
                case(400):
                    System.out.println("Response kod: "+odgovor);
                    System.out.println("Response= "+response.toString());
                    System.out.println("Bad request");                    
                    String porukaOption = "<html>Poruka...<font color=\"red\">Pogresan zahtev !!!</html>"; 
                    System.out.println(responseString);
                    JSONParser parser400 = new JSONParser(); //json
                    JSONObject jsonObject400 = (JSONObject) parser400.parse(responseString);
                    String strOdgovor = "Odgovor..."+odgovor+"Pogresan zahtev";
                    // Commas and dots become line breaks for the HTML dialog. Example: "Invalid
                    // value, see field." becomes "Invalid value<br> see field<br>".
                    String strMessage = (String) jsonObject400.get("Message");
                    strMessage = strMessage.replace(",", "<br>");
                    strMessage = strMessage.replace(".", "<br>");
                    String strFieldName = (String) jsonObject400.get("FieldName");
                    String strErrorCode = (String) jsonObject400.get("ErrorCode");
                    strErrorCode = strErrorCode.trim();
                    // The trimmed error code is looked up in the local translation file; a null or
                    // empty result is replaced by a fixed fallback text.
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
                    // Each segment starts a new html/font run with its own colour and size; the
                    // pane renders the whole string as HTML because it begins with "<html>".
                    StringBuilder sb = new StringBuilder();
                    sb.append("<html><font color=\"red\" size=4>");
                    sb.append("Greška pri prenosu JSON na SEF").append("\n");
                    sb.append("<html><font color=\"red\" size=5>");
                    sb.append("Odgovor:").append(odgovor).append(" ").append("Bad Request-Loš zahtev\n");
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
                // The 500 body must be JSON; a non-JSON body makes the parser throw
                // ParseException, which the last catch prints as a stack trace instead of a
                // dialog.
                case(500):
                    System.out.println(responseString);
                    JSONParser parser500 = new JSONParser(); //json
                    JSONObject jsonObject500 = (JSONObject) parser500.parse(responseString);
                    System.out.println("Message: "+jsonObject500.get("Message"));   
                    System.out.println("Response= "+responseString);
                    JOptionPane.showMessageDialog(null,("Greša prenos JSON_a poreska:\n Odgovor: "+jsonObject500.get("Message")), "Ais-Pmm poruka za vas",JOptionPane.ERROR_MESSAGE);
                    break;
                case(504):
                    strPoruka = "";
                    if(responseString != null){
                        strPoruka = responseString;
                    }
                    JOptionPane.showMessageDialog(null,("Response Code..."+odgovor+"\nPoruka..."+strPoruka));
                    break;
                // Any status not listed above is shown with its code followed by the raw body, if
                // the body is non-null.
                default:
                    String respcod = "Response Code..."+odgovor+"\n";
                    if(responseString != null){
                        respcod = respcod.concat(responseString);
                    }
                    JOptionPane.showMessageDialog(null,(respcod));                    
            }            

        } catch (NoSuchAlgorithmException ex) {
            // A missing "SSL" algorithm or a failed context init ends the method without a dialog;
            // toString's result is not used.
            ex.toString();
        } catch (KeyManagementException ex) {
            ex.toString();
        } catch (IOException ex) {
            // Network and read failures are shown in an error dialog with the exception text;
            // nothing is written to the database in that case.
            JOptionPane.showMessageDialog(null,("Greška pri prenosu JSON_a poreska:\n"+ex.toString()), "Ais-Pmm poruka za vas",JOptionPane.ERROR_MESSAGE);
        } catch (ParseException ex) {
            // Parse failures of the 200, 400 or 500 bodies end up here: the stack trace is printed
            // and no database update happens.
            ex.printStackTrace();
        }        
    }
    

    

  
 
      /**
       * Sender for the marker-based "Z200" JSON. Like slanjeJsonNaHttpClientZbirna it may insert
       * "/v2" into urlPoreska, but it picks the path and whether to attach a body from
       * intIndikatorSlanja. It stores a status code of 10, 20 or 30 in dokumenta.company_id
       * together with the returned group id.
       */
      private static void slanjeJsonNaHttpClientZbirna200(String jsonString, int idDokumenta, Connection conn) {
  
        try {
             HttpClient client;
            // The context uses the default key and trust material, as in the other sender.
            SSLContext sslContext = SSLContext.getInstance("SSL");

            // podrazumevani trust manageri proveravaju sertifikat servera
            sslContext.init(null, null, new SecureRandom());
 
            HttpClientBuilder builder = HttpClientBuilder.create();
                    
            // Unlike the other sender, the hostname verifier is passed explicitly here: the
            // factory's default verifier checks the certificate's names against the host.
            SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());    
            builder.setSSLSocketFactory(sslConnectionFactory);
 
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
            .register("https", sslConnectionFactory)
            .build();
 
            HttpClientConnectionManager ccm = new BasicHttpClientConnectionManager(registry);
            builder.setConnectionManager(ccm);
                  
            client = builder.build();
           

             // Same "/v2" insertion as in slanjeJsonNaHttpClientZbirna: the base is cut after the
             // first "api" and the result is stored back into urlPoreska.
             if (izborPosla == 2) {
                int pozicija = urlPoreska.indexOf("api");
                String deoUrl1 = urlPoreska.substring(0, pozicija + 3);
                String deoUrl2 = urlPoreska.substring(pozicija + 3);
                String noviUrl = deoUrl1.concat("/v2").concat(deoUrl2);
                urlPoreska = noviUrl;
            } 
             String strVrstaSlanje = "";
            // Path by indicator: 0 gives "/vat-recording/group"; 1 gives
            // "/vat-recording/group/correction/" plus intGroupVatId; 2 gives
            // "/vat-recording/group/cancel/" plus intGroupVatId. Any other value leaves the path
            // empty, so the post goes to the base address itself.
            if (intIndikatorSlanja == 0) {
               strVrstaSlanje = "/vat-recording/group";
            }
            if (intIndikatorSlanja == 1){
               // Worked example: with intGroupVatId 4711 the correction path ends in
               // "/correction/4711".
               strVrstaSlanje = "/vat-recording/group/correction/" + intGroupVatId;
            }
            if (intIndikatorSlanja == 2){
               strVrstaSlanje = "/vat-recording/group/cancel/" + intGroupVatId;
            } 
             // Prints the final address on standard out before the request is built.
             System.out.println(urlPoreska + strVrstaSlanje);
            HttpPost httpPost = new HttpPost(urlPoreska + strVrstaSlanje);
            httpPost.setHeader("accept", "text/plain");
            httpPost.setHeader("ApiKey", apiKeyPoreska);
            // Only the create (0) and correction (1) requests declare a JSON content type; cancel
            // (2) goes without it.
            if (intIndikatorSlanja == 0 || intIndikatorSlanja == 1 ){
                httpPost.setHeader("Content-Type","application/json");
            }
            
            StringEntity requestBody = new StringEntity(jsonString, ContentType.APPLICATION_JSON);
            // The body is attached only for indicators 0 and 1, so a cancel request is posted with
            // no entity even though the JSON was built and confirmed.
            if (intIndikatorSlanja == 0 || intIndikatorSlanja == 1){
             httpPost.setEntity((requestBody));
            }    
            
           
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            // The body is read before the status checks, so the cancel branch and every switch
            // case can use it.
            String responseString = EntityUtils.toString(entity,StandardCharsets.UTF_8);
               System.out.println("Odgovor response.....");
               System.out.println(responseString);
                
            int odgovor = response.getStatusLine().getStatusCode();
              System.out.println("odgovor...");
            System.out.println(odgovor);
            
            
            StringBuilder responseBuild = null;
            String errorString=null;
            String strPoruka = "";
            long lgVatRecordingStatus=0;
            long groupVatId=0;
            
                /*
                uspesno ponistavanje zbirne:
                kao odgovor dobije se groupVatId
                */
                if (intIndikatorSlanja == 2 && odgovor == 200) {
                    // Successful cancel: the body is shown to the user and then parsed as the
                    // group id. It must be plain digits, since Long.parseLong throws
                    // NumberFormatException otherwise, and that is not among the catches below.
                    JOptionPane.showMessageDialog(null,"<html><font color = red size=5>Poništena zbirna<br>"+ responseString +"<br></html>");
                       // Status 30 marks the cancel in dokumenta.company_id; the method returns
                       // before the switch, so updateOtisloSef is not called on this path.
                       groupVatId=Long.parseLong(responseString);
                       lgVatRecordingStatus = 30;
                       updateCompanyId(idDokumenta, lgVatRecordingStatus, groupVatId, conn);
                    
                    return;
                }
            
            // From here the switch mirrors the other sender's status handling; 200 on this path
            // means a create or correction, since a successful cancel has already returned.
            switch (odgovor) {
                case 200:
                {
                    
                   JSONParser parser = new JSONParser();
                   JSONObject jsonObject = (JSONObject) parser.parse(responseString);
                    
                    lgVatRecordingStatus = 0;
                    // json-simple gives whole numbers as Long, so the cast works for an integer
                    // GroupVatId; the key must be present in the reply.
                    groupVatId = (Long) jsonObject.get("GroupVatId");
                    
                    // Status by indicator: 0 stores 10, 1 stores 20. Example: a correction
                    // accepted with GroupVatId 4711 leaves company_id 20 and group_vat_id 4711.
                    // Any other indicator keeps 0.
                    if (intIndikatorSlanja == 0){
                        lgVatRecordingStatus=10;
                    }
                    if (intIndikatorSlanja == 1){
                        lgVatRecordingStatus=20;
                    }
                        
                            System.out.println("VatRecordingStatus: " + lgVatRecordingStatus
                                    + " \nSalesInvoiceId: " + groupVatId);
                            UIManager.put("Panel.background", new Color(170,225,170));
                            JOptionPane.showMessageDialog(null, "Završen prenos JSON_a poreska:\n" +
                                    "VatRecordingStatus = :" + lgVatRecordingStatus +
                                    "\nGroupVatId = :" + groupVatId, "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                        
                      // Writes the status and group id and commits; update failures are reported
                      // in a dialog by updateCompanyId.
                      updateCompanyId(idDokumenta, lgVatRecordingStatus, groupVatId, conn);
                        
                    // Marks the document's dokumenta_pdvi rows with otislo_sef 1, only after a 200
                    // create or correction.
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

                    System.out.println(responseString);
                    JSONParser parser400 = new JSONParser();
                    JSONObject jsonObject400 = (JSONObject) parser400.parse(responseString);

                    String strOdgovor = "Odgovor...";
                    strOdgovor = strOdgovor + String.valueOf(odgovor) + "Pogresan zahtev";
                    String strMessage = (String) jsonObject400.get("Message");
                    strMessage = strMessage.replace(",", "<br>");
                    strMessage = strMessage.replace(".", "<br>");
                    String strFieldName = (String) jsonObject400.get("FieldName");
                    String strErrorCode = (String) jsonObject400.get("ErrorCode");
                    strErrorCode = strErrorCode.trim();
                    String strPrevodSrpski = vratiPrevodSrpskiJson(strErrorCode);
                    // Unlike the first sender, the null check and the empty check are combined, so
                    // both cases fall through to the same fallback text.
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
                        System.out.println(responseString);
                        JSONParser parser500 = new JSONParser();
                        // A 500 body that is not JSON raises ParseException, which is printed by
                        // the last catch rather than shown to the user.
                        JSONObject jsonObject500 = (JSONObject) parser500.parse(responseString);
                        System.out.println("Message: " + jsonObject500.get("Message"));
                        System.out.println("Response= " + responseString);
                
                        JOptionPane.showMessageDialog(null,"Greša prenos JSON_a poreska:\n" +
                              " Odgovor: "+ jsonObject500.get("Message"), "Ais-Pmm poruka za vas",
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
                // Any other status shows its code and, if present, the raw body.
                default:
                    String respcod=("Response Code..."+ odgovor+"\n");
                    if(responseString != null){
                        respcod = respcod.concat(responseString);
                    }
                    JOptionPane.showMessageDialog(null,respcod);
                    break;
                 
            }
       

        } catch (NoSuchAlgorithmException ex) {
            // A missing algorithm or a failed context init ends the method silently; the toString
            // result is discarded.
            ex.toString();
            
        } catch (KeyManagementException ex) {
            ex.toString();
            
        } catch (IOException ex) {
            // An I/O failure during the request or the body read is shown in an error dialog; no
            // status is written in that case.
            JOptionPane.showMessageDialog(null, "Greška pri prenosu JSON_a poreska:\n" + ex.toString(), "Ais-Pmm poruka za vas", JOptionPane.ERROR_MESSAGE);
            
        } catch (ParseException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Reads the nadzor value stored under the FOLD_JSON key; returns "" when the row is missing or
     * the query fails.
     */
    private static String vratiFolderZaJson(Connection conn){
       String folderJson ="";
        try{        
            // Upper() on the stored key lets the comparison match regardless of case; the pattern
            // has no %, so LIKE works here as a comparison against the fixed key.
            String sql = "SELECT nadzor.nadzor_vrednost FROM "
                    + " nadzor WHERE Upper(nadzor.nadzor_skraceno) LIKE 'FOLD_JSON'";
            Statement stmt = conn.createStatement();
            ResultSet rset= stmt.executeQuery(sql);
            if(rset.next()){
                folderJson=rset.getString(1);
            }
            

        }catch(SQLException x){}
return folderJson;
}   


 /**
  * Returns the nadzor value under SNIM_JSON as an Integer; the builders write a JSON file only
  * when it is 1. A missing row or failed query gives 0.
  */
 private static Integer vratiFolderZaJsonStampa(Connection conn){
       Integer snimiJson =0;
        try{        
            String sql = "SELECT nadzor.nadzor_vrednost FROM "
                    + " nadzor WHERE Upper(nadzor.nadzor_skraceno) LIKE 'SNIM_JSON'";
            Statement stmt = conn.createStatement();
            ResultSet rset= stmt.executeQuery(sql);
            // getInt converts the stored value to a number; a SQL NULL yields 0 as well.
            if(rset.next()){
                snimiJson=rset.getInt(1);
            }
            

        }catch(SQLException x){}
return snimiJson;
}  


 /**
  * Returns the nadzor value under IZB_EVID; main opens the layout dialog only when it is 1, and
  * treats every other value, including the 0 returned on a missing row or failure, as the second
  * option.
  */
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
 
/**
 * Sets otislo_sef to 1 for every dokumenta_pdvi row of the document, after a successful send.
 * Errors are shown in a dialog; the commit in finally is attempted either way and its own failure
 * is ignored.
 */
private static void updateOtisloSef(int idDokumenta, Connection conn) {
    
    try (PreparedStatement stmt = conn.prepareStatement("update dokumenta_pdvi set otislo_sef= ? "
                    + "where dokumenta_pdvi.dokumenta_id = ?")) {

                stmt.setInt(1, 1);
                stmt.setInt(2, idDokumenta);
                stmt.execute();
            } catch (SQLException e) {
                JOptionPane.showMessageDialog(null, "Greška pri upisu odgovora SEF-a u bazu:\n" + e.toString(), "Ais-Pmm poruka za vas", JOptionPane.ERROR_MESSAGE);
            } finally {
    // Commit after the update so that, with auto-commit off, the flag is persisted; in auto-commit
    // mode JDBC rejects commit and the exception is ignored.
    try {
        conn.commit();
    } catch (SQLException e) {
    }
            }
}
/**
 * Builds the newer-layout JSON for code "400" under izborPosla 1. That layout has three turnover
 * objects (turnoverWithFee, turnoverWithoutFee, futureTurnover), each with taxable, tax and total
 * amounts for both rates plus two descriptions, and top-level turnoverDate and previous-period
 * adjustment keys. Here the amounts go into turnoverWithoutFee.
 */
private static void napraviJsonInternaDokumenta3108(int idDokumenta, Connection conn){
        try {
             SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

	/** Create a LocalDateTime object with the current date and time */
	LocalDateTime myDateObj = LocalDateTime.now();
	DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
        
	String time1 = myDateObj.format(myTimeObj);
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            
            // zbirna_evidencija_interno_3108 returns the same column list as the older interno
            // function, including the SQL-computed gross totals at positions 26 and 27.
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
            // Each row builds fresh nested objects and replaces the previous ones, so the last row
            // wins; no row leaves "{}".
            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(25));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(17));
                zbirnaPrijavaPdv = new JSONObject();
                
                zbirnaPrijavaBezNaknadePdv = new JSONObject();
                zbirnaPrijavaBuduciPdv = new JSONObject();
                
                // Zero placeholders here are Integer 0, so they serialise as the number 0, while
                // the copied amounts below are strings from BigDecimal.toString.
                zbirnaPrijavaPdv.put("taxableAmount20", 0);
                zbirnaPrijavaPdv.put("taxAmount20", 0);
                zbirnaPrijavaPdv.put("totalAmount20", 0);
                zbirnaPrijavaPdv.put("taxableAmount10", 0);
                zbirnaPrijavaPdv.put("taxAmount10", 0);
                zbirnaPrijavaPdv.put("totalAmount10", 0);
                
                zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(20));
                zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(21));
                
                
                // Worked example: o_osnovica_visa 1000.00 and o_pdv_visa 200.00 give
                // taxableAmount20 "1000.00" and taxAmount20 "200.00", and the SQL sum at position
                // 26 gives totalAmount20 "1200.00". These columns must not be null, because
                // toString is called on them directly.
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
                // turnoverDate is o_datum_prometa (position 3) formatted as yyyy-MM-dd; a NULL
                // date fails in format and ends the builder with an unhandled exception.
                zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(3)));
                // Both previous-period adjustments are the number 0 for this document kind.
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
        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
             } else{
              input = JOptionPane.showConfirmDialog(null,"Završeno formiranje JSON:\nStringa Fiskalni\n"
                  + "Da li saljete JSON\n"
                + "na sajt poreske uprave\n",
        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
               }
            
             // Sends with the first sender only on Yes; the file name used when saving is
             // zbirnaevidencija_interna_dok_3108.json.
             if (input == JOptionPane.YES_OPTION) slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
       
 }catch(SQLException ex){
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    
}

/**
 *
 * Generisanje i slanje JSON objekata za zbirnu prijavu
 */
        
    

    // metoda for formiranje  zbirne evidencije racun 3108 
      
      private static void  napraviJsonRacunZbirno3108(int idDokumenta, Connection conn) {
        
       // Newer-layout builder for a non-storno "380" document under izborPosla 1 (type 72 is
       // stopped in main before reaching it). Taxable amounts, VAT and gross totals go into
       // turnoverWithFee; turnoverWithoutFee and futureTurnover carry zeros and the two
       // descriptions.
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
            // zbirna_prijava_racun_3108 returns twelve columns: 1 number, 2 o_datum_prometa, 3/4
            // taxable amounts, 5 period, 6/7 descriptions, 8/9 VAT, 10 year, 11/12 gross totals.
            // No party identifier is selected, as this layout has no such key.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,"
                          + "o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza FROM zbirna_prijava_racun_3108(" + idDokumenta + ")";
                                          
            System.out.println(sql);
        
  
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
                        
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            
            // Each row rebuilds and replaces all three nested objects; the JSON ends up with the
            // last row's values.
            while (rset.next()) {
                    
                      zbirnaPrijavaDetails.put("year",rset.getString(10));
                      
                      zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                   
                      JSONObject zbirnaPrijavaPdv = new JSONObject();
                      JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                      JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                      
                      // Worked mapping: 3, 8 and 11 fill taxableAmount20, taxAmount20 and
                      // totalAmount20, for example "1000.00", "200.00" and "1200.00"; 4, 9 and 12
                      // fill the 10 keys. Null values in these columns stop the builder, because
                      // toString is called on them.
                      zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(3).toString());    
                      zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(8).toString());
                      zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(11).toString());
                      
                      zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(4).toString());
                      zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(9).toString());
                      zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(12).toString());
                      
                      
                      zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(7));
                     
                      // The description strings are copied into all three objects even where the
                      // amounts are zero.
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                      zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                      
                      zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                      
                      // turnoverDate comes from o_datum_prometa (position 2) as yyyy-MM-dd.
                      zbirnaPrijavaDetails.put("turnoverDate",dt.format(rset.getDate(2)));
                      
                      // An ordinary invoice adjusts nothing from earlier periods, so both keys are
                      // the number 0.
                      zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",0);
                      zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount",0);
                      
                      zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                     
                     
            } // while rset
                 
                
                 Integer stampaJson = vratiFolderZaJsonStampa(conn);
                
                 int input = 0;
                 
                if (stampaJson == 1) {
                    
                    // With SNIM_JSON at 1 the JSON is written as zbirnaevidencija_racun_3108.json
                    // and the path is shown in the dialog.
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_racun_3108.json",zbirnaPrijavaDetails);
                    
                    input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Racun 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                     
                    
                }    
                 else
                {
                    
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Racun 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                    
                    
                }
                 
                if (input == JOptionPane.YES_OPTION) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    
    
    // metoda for formiranje storno racuna za zbirnu evidenciju racun 3108 
      
      private static void  napraviJsonStornoRacunZbirno3108(int idDokumenta, Connection conn) {
        
       // Newer-layout storno builder for "380" under izborPosla 1. All three turnover objects hold
       // zero amounts; the storno appears only as vatReductionFromPreviousPeriodAmount, the sum of
       // the absolute VAT at both rates. The period can be overridden from the command line.
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
            // Abs() on the amount columns makes the negative storno figures positive before they
            // are added below.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,Abs(o_osnovica_visa),Abs(o_osnovica_niza),o_vat_period,"
                          + "o_opis_visa_stopa,o_opis_niza_stopa,Abs(o_ob_pdv_visa),Abs(o_ob_pdv_niza),o_godina,Abs(o_ukupno_visa),Abs(o_ukupno_niza) FROM zbirna_prijava_racun_3108(" + idDokumenta + ")";
                                          
            System.out.println(sql);
        
  
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
                        
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            
            while (rset.next()) {
                    
                      zbirnaPrijavaDetails.put("year",rset.getString(10));
                      System.out.println(strPoreskiPeriod);
                      // The poreskiPeriod argument, when given and non-empty, replaces the period
                      // from the database; for example "2025-03" from the command line is sent
                      // even if the row says otherwise.
                      if (strPoreskiPeriod == null || strPoreskiPeriod.isEmpty()) {
                          
                                zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                          
                      }
                      else {
                          zbirnaPrijavaDetails.put("vatPeriod",strPoreskiPeriod);
                          
                      }
                      
                      JSONObject zbirnaPrijavaPdv = new JSONObject();
                      JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                      JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                        
                     
                      // Turnover amounts are left at 0 for the storno; only the descriptions are
                      // copied.
                      zbirnaPrijavaPdv.put("taxableAmount20", 0);    
                      zbirnaPrijavaPdv.put("taxAmount20", 0);
                      zbirnaPrijavaPdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaPdv.put("taxableAmount10", 0);
                      zbirnaPrijavaPdv.put("taxAmount10", 0);
                      zbirnaPrijavaPdv.put("totalAmount10", 0);
                      
                      
                      zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(7));
                     
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                      zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                      
                      zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                      
                      zbirnaPrijavaDetails.put("turnoverDate",dt.format(rset.getDate(2)));
                      
                      // ukupan pdv (apsolutna vrednost) ide kao smanjenje iz prethodnog perioda
                      BigDecimal ukupanPdv = rset.getBigDecimal(8).add(rset.getBigDecimal(9));
                      
                      // Worked example: Abs(o_ob_pdv_visa) 200.00 plus Abs(o_ob_pdv_niza) 10.00
                      // gives "210.00" as the reduction. Both columns must be non-null for the add
                      // to work.
                      zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",ukupanPdv.toString());
                      zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount",0);
                       
                      zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                     
                     
            } // while rset
                 
                
                 Integer stampaJson = vratiFolderZaJsonStampa(conn);
                
                 int input = 0;
                 
                if (stampaJson == 1) {
                    
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_storno_racun_3108.json",zbirnaPrijavaDetails);
                    
                    input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Racun storno 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                     
                    
                }    
                 else
                {
                    
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Racun storno 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                    
                    
                }
                 
                if (input == JOptionPane.YES_OPTION) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    
     // metoda for formiranje knjiznog odobrenja kolicina za zbirnu evidenciju racun 3108 
      
      private static void  napraviJsonKnjiznoOdobrenjeKolicinaZbirno3108(int idDokumenta, Connection conn) {
        
       // Newer-layout builder for "381" with type 2 under izborPosla 1. It fills turnoverWithFee
       // with the absolute amounts and puts abs(o_ukupan_pdv) into
       // vatReductionFromPreviousPeriodAmount; the other two objects carry zeros.
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
            // Position 13 adds abs(o_ukupan_pdv) to the twelve columns of
            // zbirna_prijava_racun_3108; every amount column is wrapped in abs().
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,abs(o_osnovica_visa),abs(o_osnovica_niza),o_vat_period,"
                          + "o_opis_visa_stopa,o_opis_niza_stopa,abs(o_ob_pdv_visa),abs(o_ob_pdv_niza),o_godina,abs(o_ukupno_visa),abs(o_ukupno_niza),abs(o_ukupan_pdv) FROM zbirna_prijava_racun_3108(" + idDokumenta + ")";
                                          
            System.out.println(sql);
        
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
                        
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            
            while (rset.next()) {
                    
                      zbirnaPrijavaDetails.put("year",rset.getString(10));
                      
                      zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                   
                      JSONObject zbirnaPrijavaPdv = new JSONObject();
                      JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                      JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                        
                     
                      // Worked mapping: an o_osnovica_visa of -500.00 with o_ob_pdv_visa -100.00
                      // and o_ukupno_visa -600.00 is written as "500.00", "100.00" and "600.00".
                      zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(3).toString());    
                      zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(8).toString());
                      zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(11).toString());
                      
                      zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(4).toString());
                      zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(9).toString());
                      zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(12).toString());
                      
                      
                      zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(7));
                     
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                      zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                      zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                      
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(6));
                      zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(7));
                      
                      zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                      zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                      
                      zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                      
                      zbirnaPrijavaDetails.put("turnoverDate",dt.format(rset.getDate(2)));
                      
                      // The total VAT from position 13, already positive through abs(), is the
                      // reduction amount; for example 110.00 when the two rates carry 100.00 and
                      // 10.00.
                      zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",rset.getBigDecimal(13).toString());
                      zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount",0);
                      
                      zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                     
                     
            } // while rset
                 
                
                 Integer stampaJson = vratiFolderZaJsonStampa(conn);
                
                 int input = 0;
                 
                if (stampaJson == 1) {
                    
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_obobrenje_kol_3108.json",zbirnaPrijavaDetails);
                    
                    input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Odobrenje kol 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                     
                    
                }    
                 else
                {
                    
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Odobrenje kol 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                    
                    
                }
                 
                if (input == JOptionPane.YES_OPTION) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    

/**
 * Formiranje JSON stringa za zbirnu prijavu
 */


    private static void napraviJsonKnjiznoOdobrenjeZbirno3108(int idDokumenta, Connection conn) {
        // Newer-layout builder for "381" with a type other than 2 under izborPosla 1. It reads
        // zbirna_prijava_popust_3108 without abs(), fills turnoverWithFee with its amounts, and
        // places o_ukupan_pdv in vatReductionFromPreviousPeriodAmount.
        try {
            
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
            // dopunio prvo sa podacima za obrasca obrasca
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            // zatim se uradi prebacivanje
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,"
                    + "o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,"
                    + "o_opis_niza_stopa,o_godina FROM zbirna_prijava_popust_3108(" + idDokumenta+")";
            // The SQL text is printed to standard out before execution, as in the other
            // newer-layout builders.
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            JSONObject zbirnaPrijavaDetails = new JSONObject();

            // Column order of zbirna_prijava_popust_3108: 1 number, 2 o_datum_slanja, 3 total VAT,
            // 4/5 taxable, 6/7 VAT, 8/9 gross, 10 period, 11/12 descriptions, 13 year. The last
            // row read wins.
            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(13));

                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));

                JSONObject zbirnaPrijavaPdv = new JSONObject();
                JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

                // Worked mapping: o_osnovica_visa 100.00, o_pdv_visa 20.00 and o_ukupno_visa
                // 120.00 become taxableAmount20, taxAmount20 and totalAmount20; positions 5, 7 and
                // 9 fill the 10 keys.
                zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(4).toString()); //osnovica visa
                zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(6).toString()); // pdv visa
                zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(8).toString()); // ukupno visa
                zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(5).toString()); // osnovica niza
                zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(7).toString());
                zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(9).toString());
                zbirnaPrijavaPdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaPdv.put("turnoverDescription10",rset.getString(12));


                zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);                    
                zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(12));

                zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);                    
                zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaBuduciPdv.put("turnoverDescription10",rset.getString(12));

                // povezivanje
                zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                zbirnaPrijavaDetails.put("futureTurnover",zbirnaPrijavaBuduciPdv);
                
                zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2))); // String (yyyy-MM-dd)
                // o_ukupan_pdv is copied with the sign the database function returns; turnoverDate
                // here is o_datum_slanja (position 2), not a turnover-date column.
                zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",rset.getBigDecimal(3).toString());
                zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", 0);
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
             
            }
          
             Integer stampaJson = vratiFolderZaJsonStampa(conn);
            // ovaj alert obavestava korisnika da je json napravljen - moze odmah da salje
        int input=0;
        if (stampaJson==1) {
           String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_odobrenje_3108.json",
                   zbirnaPrijavaDetails);
           input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput +
                   "\nZavršeno formiranje JSON:\nStringa Odobrenje 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
                "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        } else {
            input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\n" +
                    "Stringa Odobrenje 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
                "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        }            

      if (input == JOptionPane.YES_OPTION) { 
            slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn); 
      }
            
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
        /**
         * Newer-layout builder for "O381" under izborPosla 1. It uses the same query as
         * napraviJsonKnjiznoOdobrenjeZbirno3108, but leaves all three turnover objects at zero and
         * sends only the total VAT as a previous-period reduction; the period may be overridden by
         * poreskiPeriod.
         */
        private static void napraviJsonKnjiznoOdobrenjeZbirnoPotvrda3108(int idDokumenta, Connection conn) {
        try {
            
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
            // dopunio prvo sa podacima za obrasca obrasca
            ocitajPodatkeZaZbirnu(idDokumenta, conn);
            // zatim se uradi prebacivanje       
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,"
                    + "o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,"
                    + "o_opis_niza_stopa,o_godina FROM zbirna_prijava_popust_3108(" + idDokumenta+")";
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(13));

                // A non-empty command-line period takes precedence over the period column, as in
                // napraviJsonStornoRacunZbirno3108.
                if(strPoreskiPeriod!=null && !strPoreskiPeriod.isEmpty()){
                    zbirnaPrijavaDetails.put("vatPeriod", strPoreskiPeriod);
                }else {
                    zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                }

                JSONObject zbirnaPrijavaPdv = new JSONObject();
                JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

                // Zero amounts as the number 0; only the two descriptions are copied from the row.
                zbirnaPrijavaPdv.put("taxableAmount20", 0); //osnovica visa
                zbirnaPrijavaPdv.put("taxAmount20", 0); // pdv visa
                zbirnaPrijavaPdv.put("totalAmount20", 0); // ukupno visa
                zbirnaPrijavaPdv.put("taxableAmount10", 0); // osnovica niza
                zbirnaPrijavaPdv.put("taxAmount10", 0);
                zbirnaPrijavaPdv.put("totalAmount10", 0);
                zbirnaPrijavaPdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaPdv.put("turnoverDescription10",rset.getString(12));


                zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);                    
                zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(12));

                zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);                    
                zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
                zbirnaPrijavaBuduciPdv.put("turnoverDescription20",rset.getString(11));
                zbirnaPrijavaBuduciPdv.put("turnoverDescription10",rset.getString(12));

                // povezivanje
                zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                zbirnaPrijavaDetails.put("futureTurnover",zbirnaPrijavaBuduciPdv);
                

                zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2))); // String (yyyy-MM-dd)
                // Position 3 (o_ukupan_pdv) is the single amount this payload carries; it must not
                // be null.
                zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",rset.getBigDecimal(3).toString());
                zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", 0);
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
             
            }
          
            
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
        int input=0;
        if (stampaJson==1) {
            String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_odobrenje_zbirno_potvrda_3108.json",
                    zbirnaPrijavaDetails);
            input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput +
                    "\nZavršeno formiranje JSON:\nStringa Odobrenje potvrda 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
                "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        } else {
            input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\n" +
                    "Stringa Odobrenje potvrda 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
                "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
        }
    
      if (input == JOptionPane.YES_OPTION) { //saljem json
        slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn);
          
      }
            
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    

/**
 * Newer-layout builder for "383" with type 2 under izborPosla 1. It reads
 * zbirna_prijava_racun_3108 with the extra o_ukupan_pdv column, fills turnoverWithFee, and puts
 * the total VAT into vatIncreaseFromPreviousPeriodAmount.
 */
private static void napraviJsonKnjiznoZaduzenjeKolicinaZbirno3108(int idDokumenta, Connection conn) {
    try {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        LocalDateTime myDateObj = LocalDateTime.now();
        DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
        myDateObj.format(myTimeObj);
        // dopunio prvo sa podacima za obrasca obrasca
        ocitajPodatkeZaZbirnu(idDokumenta, conn);
        // nadji prometni dokument sa svim racunima
        String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,"
                + "o_osnovica_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,"
                + "o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza,"
                + "o_ukupan_pdv FROM zbirna_prijava_racun_3108(" + idDokumenta+")";
        System.out.println(sql);
        Statement stmt = conn.createStatement();
        ResultSet rset = stmt.executeQuery(sql);
        JSONObject zbirnaPrijavaDetails = new JSONObject();
        // Rows overwrite each other; only the last row's amounts, date and number are sent.
        while (rset.next()) {
            zbirnaPrijavaDetails.put("year", rset.getString(10));

            zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));

            JSONObject zbirnaPrijavaPdv = new JSONObject();
            JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
            JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

            // Positions 3, 8 and 11 fill the 20 keys and 4, 9 and 12 the 10 keys, with the
            // database sign kept since there is no abs() in this query.
            zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(3).toString()); //osnovica visa
            zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(8).toString()); // obracunati pdv visa
            zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(11).toString()); // ukupno visa
            zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(4).toString()); // osnovica niza
            zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(9).toString());
            zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(12).toString());
            zbirnaPrijavaPdv.put("turnoverDescription20",rset.getString(6));
            zbirnaPrijavaPdv.put("turnoverDescription10",rset.getString(7));


            zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);                    
            zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
            zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
            zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
            zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
            zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
            zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(6));
            zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(7));

            zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);                    
            zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
            zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
            zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
            zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
            zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);
            zbirnaPrijavaBuduciPdv.put("turnoverDescription20",rset.getString(6));
            zbirnaPrijavaBuduciPdv.put("turnoverDescription10",rset.getString(7));

            // povezivanje
            zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
            zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
            zbirnaPrijavaDetails.put("futureTurnover",zbirnaPrijavaBuduciPdv);

            zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2))); // String (yyyy-MM-dd)
            zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",0);
            // Worked example: o_ukupan_pdv 210.00 becomes vatIncreaseFromPreviousPeriodAmount
            // "210.00"; the reduction key stays the number 0.
            zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", rset.getBigDecimal(13).toString());
            zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));

        }

         Integer stampaJson = vratiFolderZaJsonStampa(conn);
        // ovaj alert obavestava korisnika da je json napravljen - moze odmah da salje
    int input=0;
    if (stampaJson==1) {
       String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_zaduzenje_kol_3108.json", 
               zbirnaPrijavaDetails);
       input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput +
               "\nZavršeno formiranje JSON:\nStringa Zaduzenje kol 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
            "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
    } else {
        input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\n" +
                "Stringa ZAduzenje kol 3108\nDa li saljete JSON\nna sajt poreske uprave\n",
            "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
    }    


      if (input == JOptionPane.YES_OPTION) { //saljem json
        slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn);
      }

    } catch (SQLException ex) {
        Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
    }
}



    /**
     * Newer-layout builder for "383" with a type other than 2 under izborPosla 1. It reads
     * zbirna_prijava_popust_3108, fills turnoverWithFee from positions 4–9 and places o_ukupan_pdv
     * in vatIncreaseFromPreviousPeriodAmount.
     */
    private static void napraviJsonKnjiznoZaduzenjeZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            ocitajPodatkeZaZbirnu(idDokumenta, conn);

            // Same column list as the odobrenje builders on zbirna_prijava_popust_3108; position 2
            // is o_datum_slanja and becomes turnoverDate.
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_ukupan_pdv,o_osnovica_visa,o_osnovica_niza,o_pdv_visa,o_pdv_niza,o_ukupno_visa,o_ukupno_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina FROM zbirna_prijava_popust_3108(" + idDokumenta + ")";
            System.out.println(sql);

            Statement stmt = conn.createStatement();

            ResultSet rset = stmt.executeQuery(sql);
           
              JSONObject zbirnaPrijavaDetails = new JSONObject();
            while (rset.next())
                {

                    zbirnaPrijavaDetails.put("year", rset.getString(13));
                    zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                    
                    
                    JSONObject zbirnaPrijavaPdv = new JSONObject();
                    JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                    JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                    // Worked mapping: 4, 6 and 8 (for example 500.00, 100.00 and 600.00) fill the
                    // 20 keys; 5, 7 and 9 fill the 10 keys.
                    zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(4).toString());
                    zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(6).toString());
                    zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(8).toString());
                    zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(5).toString());
                    zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(7).toString());
                    zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(9).toString());
                    
                    zbirnaPrijavaPdv.put("turnoverDescription20",rset.getString(11));
                    zbirnaPrijavaPdv.put("turnoverDescription10",rset.getString(12));
                    
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                    
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(11));
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(12));
                    
                    zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);

                    zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(11));
                    zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(12));

                    zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                    zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                    zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                    zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2)));
                    zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount", 0);
                    // The total VAT at position 3 is the increase; the reduction key is the number
                    // 0.
                    zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", rset.getBigDecimal(3).toString());
                    zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                 

                }
          Integer stampaJson= vratiFolderZaJsonStampa(conn);
            
             String fajlJsonOutput;
            
            int input =0;
            
            if(stampaJson==1)
            {
                fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_zaduzenje_3108.json",zbirnaPrijavaDetails);
               
             
                
                input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Zaduzenje 3108\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
              
            } else
            {
                input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Zaduzenje 3108\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
              
            }
             
            
             if (input == JOptionPane.YES_OPTION)
                {
                   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    /**
     * Newer-layout builder for "399" under izborPosla 1. It loads connection data through
     * ocitajPodatkeZaPdvRacun, fills turnoverWithFee from zbirna_prijava_nalog_pdv_3108, and
     * computes the increase as the sum of the two VAT columns.
     */
    private static void napraviJsonNalogPdvZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            // This loader needs a nalog_pdv row for the document; without it urlPoreska and
            // apiKeyPoreska are not set.
            ocitajPodatkeZaPdvRacun(idDokumenta,conn);

            // Column order: 1 number, 2 o_datum_prometa, 3/4 taxable, 5 period, 6/7 descriptions,
            // 8/9 o_pdv_visa/niza, 10 year, 11/12 gross totals.
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_pdv_visa,o_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza FROM zbirna_prijava_nalog_pdv_3108(" + idDokumenta + ")";
            System.out.println(sql);

            Statement stmt = conn.createStatement();

            ResultSet rset = stmt.executeQuery(sql);
           
              JSONObject zbirnaPrijavaDetails = new JSONObject();
            while (rset.next())
                {

                    zbirnaPrijavaDetails.put("year", rset.getString(10));
                    zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));
                    
                    
                    JSONObject zbirnaPrijavaPdv = new JSONObject();
                    JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                    JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                    // Positions 3, 8 and 11 fill the 20 keys and 4, 9 and 12 the 10 keys; all must
                    // be non-null for toString.
                    zbirnaPrijavaPdv.put("taxableAmount20", rset.getBigDecimal(3).toString());
                    zbirnaPrijavaPdv.put("taxAmount20", rset.getBigDecimal(8).toString());
                    zbirnaPrijavaPdv.put("totalAmount20", rset.getBigDecimal(11).toString());
                    zbirnaPrijavaPdv.put("taxableAmount10", rset.getBigDecimal(4).toString());
                    zbirnaPrijavaPdv.put("taxAmount10", rset.getBigDecimal(9).toString());
                    zbirnaPrijavaPdv.put("totalAmount10", rset.getBigDecimal(12).toString());
                    
                    zbirnaPrijavaPdv.put("turnoverDescription20",rset.getString(6));
                    zbirnaPrijavaPdv.put("turnoverDescription10",rset.getString(7));
                    
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                    
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(6));
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(7));
                    
                    zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);

                    zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(6));
                    zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(7));

                    zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                    zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                    zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                    zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2)));
                    zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount", 0);
            
                    
                    // Worked example: o_pdv_visa 200.00 plus o_pdv_niza 10.00 gives
                    // vatIncreaseFromPreviousPeriodAmount "210.00". Without abs(), negative values
                    // reduce the sum, as in 200.00 + (-10.00) = "190.00".
                    BigDecimal ukupanPdv = rset.getBigDecimal(8).add(rset.getBigDecimal(9));
                    zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount", ukupanPdv.toString());
                    zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                }
          Integer stampaJson= vratiFolderZaJsonStampa(conn);
            
             String fajlJsonOutput;
            
            int input =0;
            
            if(stampaJson==1)
            { 
                fajlJsonOutput=kreirajJsonFile("zbirnaevidencija-nalog_pdv_3108.json",zbirnaPrijavaDetails);
               
             
                
                input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Nalog pdv 3108\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
         
              
            } else
            {
                input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Nalog PDV 3108\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
              
            }
          
             if (input == JOptionPane.YES_OPTION)
                {
                 slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    /**
     * Newer-layout builder for "R041" under izborPosla 1. All three turnover objects carry zeros;
     * the only amount is abs(o_ukupan_pdv), sent as vatReductionFromPreviousPeriodAmount.
     */
    private static void napraviJsonRefundacijaZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            ocitajPodatkeZaZbirnu(idDokumenta, conn);

            // Every amount column is wrapped in abs(), though only position 3 is used below; 10 is
            // the period, 11/12 the descriptions and 13 the year.
            String sql = "SELECT o_broj_dokumenta,o_datum_slanja,abs(o_ukupan_pdv),abs(o_osnovica_visa),abs(o_osnovica_niza),abs(o_pdv_visa),abs(o_pdv_niza),abs(o_ukupno_visa),abs(o_ukupno_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina FROM zbirna_prijava_refundacija_3108(" + idDokumenta + ")";
            System.out.println(sql);

            Statement stmt = conn.createStatement();

            ResultSet rset = stmt.executeQuery(sql);
           
              JSONObject zbirnaPrijavaDetails = new JSONObject();
            while (rset.next())
                {

                    zbirnaPrijavaDetails.put("year", rset.getString(13));
                    zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                   
                    
                    JSONObject zbirnaPrijavaPdv = new JSONObject();
                    JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                    JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                     // Zero amounts as the number 0; the descriptions from 11 and 12 are copied
                     // into each object.
                     zbirnaPrijavaPdv.put("taxableAmount20",0);
                     zbirnaPrijavaPdv.put("taxAmount20", 0);
                     zbirnaPrijavaPdv.put("totalAmount20", 0);
                     zbirnaPrijavaPdv.put("taxableAmount10", 0);
                     zbirnaPrijavaPdv.put("taxAmount10", 0);
                     zbirnaPrijavaPdv.put("totalAmount10", 0);
                    
                    zbirnaPrijavaPdv.put("turnoverDescription20", rset.getString(11));
                    zbirnaPrijavaPdv.put("turnoverDescription10", rset.getString(12));
                    
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount20", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("taxAmount10", 0);
                    zbirnaPrijavaBezNaknadePdv.put("totalAmount10", 0);
                    
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription20",rset.getString(11));
                    zbirnaPrijavaBezNaknadePdv.put("turnoverDescription10",rset.getString(12));
                    
                    zbirnaPrijavaBuduciPdv.put("taxableAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount20", 0);
                    zbirnaPrijavaBuduciPdv.put("taxableAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("taxAmount10", 0);
                    zbirnaPrijavaBuduciPdv.put("totalAmount10", 0);

                    zbirnaPrijavaBuduciPdv.put("turnoverDescription20", rset.getString(11));
                    zbirnaPrijavaBuduciPdv.put("turnoverDescription10", rset.getString(12));

                    zbirnaPrijavaDetails.put("turnoverWithFee", zbirnaPrijavaPdv);
                    zbirnaPrijavaDetails.put("turnoverWithoutFee", zbirnaPrijavaBezNaknadePdv);
                    zbirnaPrijavaDetails.put("futureTurnover", zbirnaPrijavaBuduciPdv);
                    zbirnaPrijavaDetails.put("turnoverDate", dt.format(rset.getDate(2)));
                    // Worked example: o_ukupan_pdv -45.00 is read through abs() and sent as
                    // "45.00"; turnoverDate is o_datum_slanja from position 2.
                    zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount", rset.getBigDecimal(3).toString());
                    zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount",0);
                    zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                   
                }
          Integer stampaJson= vratiFolderZaJsonStampa(conn);
            
             String fajlJsonOutput;
            
            int input =0;
            
            if(stampaJson==1)
            { 
                fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_refundacija_3108.json",zbirnaPrijavaDetails);
               
             
                
                input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Refundacija 31.08.2025\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
       
              
            } else
            {
               input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Refundacija 31.08.2025\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
               
            }
          
             if (input == JOptionPane.YES_OPTION)
                {
                   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
    
    /**
     * Looks up a translation text for an error code in a JSON file whose keys are error codes. It
     * returns "" if the file cannot be opened or read, and null if the code is not a key; both
     * callers handle both cases.
     */
    private static String vratiPrevodSrpskiJson(String strErrorCode)
    {
         // The path is relative, so the file is resolved against the process's working directory.
         String filePath = "report/error/eFaktura_greske.json"; // Putanja do JSON fajla
         String strPrevodSrpski="";
        
        // try-with-resources closes the reader; the file is decoded as UTF-8 regardless of the
        // platform charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"))) { 
            JSONObject jsonObject = (JSONObject) JSONValue.parse(reader); // Parsiranje JSON objekta
            // The top-level value must be a JSON object with string values; the lookup is by exact
            // key, so callers trim the code first.
            strPrevodSrpski = (String) jsonObject.get(strErrorCode);
            
            System.out.println("Prevod JSON...: " + strPrevodSrpski);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The file is read again on every call; there is no caching.
        return strPrevodSrpski;
    }
    
    /**
     * Writes the object as pretty-printed JSON to a file in a "json" folder under the working
     * directory and returns the full path. The path is returned even when writing fails, which is
     * only printed to standard out.
     */
    private static String kreirajJsonFile(String jsonFile,JSONObject pojPrijavaDetails)
    {
        
         //Write JSON file
                ObjectMapper mapper = new ObjectMapper();
            
            // user.dir and file.separator make the folder the working directory plus "json" on any
            // platform.
            String folderZaJson = System.getProperty("user.dir")+System.getProperty("file.separator")+"json";
             
             System.out.println(folderZaJson);
              File directory = new File(folderZaJson);
                // mkdir creates only the last level; the working directory itself already exists,
                // so this is enough for the single extra folder.
                if (!directory.exists()) 
                {
                             directory.mkdir(); 
                }
            
            String fajlJsonOutput=folderZaJson+System.getProperty("file.separator")+jsonFile;
            System.out.println(fajlJsonOutput);

                // FileWriter truncates an existing file, so a later save under the same name
                // replaces the earlier one. Jackson serialises the JSONObject as a map, since it
                // is a HashMap.
                try (FileWriter file = new FileWriter(fajlJsonOutput)) {
                    file.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(pojPrijavaDetails));
                    file.flush();
                } catch (IOException e) {
                    System.out.println(e.toString());
                }
        
      // The returned path is what the builders show in their confirmation dialog.
      return fajlJsonOutput;
    }

   
}
