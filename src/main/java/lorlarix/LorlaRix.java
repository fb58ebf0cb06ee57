package lorlarix;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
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
import javax.swing.JOptionPane;
import org.json.simple.JSONObject;

// This file shows part of the LorlaRix class. It holds the entry point, which reads the
// command-line parameters, asks the user which summary-filing mode to use, and dispatches to the
// JSON builders by invoice type. It also holds the builder for the internal-document summary.
// Members declared in other parts that this code uses:
//   private static void napraviJsonRacunZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonRacunGratisZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonRacunAvansZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonRacunAvansStornoZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonStornoRacunZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeKolicinaZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeZbirnoPotvrda(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoZaduzenjeKolicinaZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoZaduzenjeZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonNalogPdvZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonRefundacijaZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonFiskalniZbirno(int idDokumenta, Connection conn)
//   private static void napraviJsonZbirnaEvidencija(int idDokumenta, Connection conn)
//   private static void ocitajPodatkeZaZbirnu(int idDokumenta, Connection conn)
//   private static int vratiTipDokumenta(int idDokumenta, Connection conn)
//   private static int vratiStornoDokumenta(int idDokumenta, Connection conn)
//   private static void slanjeJsonNaHttpClientZbirna(String jsonString, int idDokumenta, Connection conn)
//   private static Integer vratiFolderZaJsonStampa(Connection conn)
//   private static Integer vratiIzborEvidencije(Connection conn)
//   private static void napraviJsonInternaDokumenta3108(int idDokumenta, Connection conn)
//   private static void napraviJsonRacunZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonStornoRacunZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeKolicinaZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoOdobrenjeZbirnoPotvrda3108(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoZaduzenjeKolicinaZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonKnjiznoZaduzenjeZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonNalogPdvZbirno3108(int idDokumenta, Connection conn)
//   private static void napraviJsonRefundacijaZbirno3108(int idDokumenta, Connection conn)
//   private static String kreirajJsonFile(String jsonFile, JSONObject pojPrijavaDetails)
public class LorlaRix {
  
private static Date issueDate;
private static String strIssueDate;
private static String urlPoreska;
private static String apiKeyPoreska;
private static int intObjektiId;
private static int intSubjektiId;   
private static int intReasonid;
private static String strKeyvarch;
private static String strCategory;
private static String strOznakaFakturaUpdate;
private static String strPoreskiPeriod;
// 1 = evidence up to 01.09.2024, 2 = evidence from 01.09.2024, 3 = cancelled
private static int izborPosla;
private static Integer intIndikatorSlanja;
private static Integer intGroupVatId;

    public static void main(String[]args){
        try{
            Map<String, String> map = new HashMap<>();
            for (String arg : args) {
                String[] p = arg.split("=");
                String name = p[0];
                name=name.replace("{","");
                name=name.replace("}","");
                name=name.replace(",","");
                if (p.length > 1) {
                    String value = p[1];
                    value=value.replace("{","");
                    value=value.replace("}","");
                    value=value.replace(",","");
                    map.put(name,value);

                }
            }

            String driver=map.get("driver").replace(",","");
            Class.forName(driver);
            String konekcija=map.get("konekcija").replace(",","");
            String connectionURL = konekcija;
            Properties connectionProperties = new Properties();
            connectionProperties.put("user",map.get("user"));
            connectionProperties.put("password",map.get("lozinka"));
            Connection conn = DriverManager.getConnection(connectionURL, connectionProperties);
            Integer intDokumenta=Integer.parseInt(map.get("dokumentaId"));
            
            int oznakaTipaDokumenta= vratiTipDokumenta(intDokumenta,conn);
            int oznakaStornoDokumenta= vratiStornoDokumenta(intDokumenta,conn);
            
            String oznakaFaktura=map.get("oznakaFaktura");
            String poreskiPeriod= map.get("poreskiPeriod");
            String indikatorSlanja=map.get("indikatorSlanja");
            String groupVatId=map.get("groupVatId");
            strOznakaFakturaUpdate=oznakaFaktura;
            strPoreskiPeriod=poreskiPeriod;
            intIndikatorSlanja=Integer.parseInt(indikatorSlanja);
            intGroupVatId =Integer.parseInt(groupVatId);
        System.out.println("Oznaka poreskog perioda.....");
        System.out.println(strPoreskiPeriod);
       System.out.println("intIndikatorSlanja...");
       System.out.println(intIndikatorSlanja);
       System.out.println("groupVatId...");
       System.out.println(intGroupVatId);            
           Integer izborEvidencije= vratiIzborEvidencije(conn);
           if(izborEvidencije==1){
        Object[] options = {
                "<html><font size = 6 color=\"red\">Do 01.09.24", 
                "<html><font size = 6 color=\"green\">Od 01.09.24",
                "<html><font size = 6 color=\"blue\">Ponisti"};  
          izborPosla=0;   
        int response = JOptionPane.showOptionDialog(null,
                "<html><font size = 6 color=\"blue\">Izaberu opciju zbirna?<br>", "Zbirna evidencija",
        JOptionPane.YES_NO_CANCEL_OPTION, 
        JOptionPane.QUESTION_MESSAGE,
        null,     options,   options[1]);
        String strIzabrano=""; 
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
      if(izborPosla==3){
          return;
      }        
    int odgovor = JOptionPane.showConfirmDialog(null, // parent container
                                   strIzabrano+"<html><font size = 6 color=\"blue\"><br>Da li ste sigurni ?<br><br></html>",  
                                   "Izbor zbirne evidencije",
                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                   JOptionPane.WARNING_MESSAGE);
   if (odgovor >0) {
       return;
    }  
           } 
           else{izborPosla=2;}
            if(oznakaFaktura.equals("380")){
                if (oznakaStornoDokumenta==0){
                    if(izborPosla==1){
                        if(oznakaTipaDokumenta==72){ 
                             JOptionPane.showMessageDialog(null,"Racun gratis ne ide u zbirnu do 31.08.2024");
                                    } else{
                            napraviJsonRacunZbirno3108(intDokumenta,conn);}
                    } else{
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
                 if(izborPosla!=1){ 
                    if (oznakaStornoDokumenta==0){
                         napraviJsonRacunAvansZbirno(intDokumenta,conn);
                      } else{
                          napraviJsonRacunAvansStornoZbirno(intDokumenta,conn);
                        }
                }      
            }
            if(oznakaFaktura.equals("399")){
                if(izborPosla==1){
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
            napraviJsonZbirnaEvidencija(intDokumenta,conn);
            }
        
        }
        catch(ClassNotFoundException | SQLException ex){
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private static void napraviJsonInternaDokumenta(int idDokumenta,Connection conn){
try{
SimpleDateFormat outputFormatter = new SimpleDateFormat("YYYY-MM-dd");
LocalDateTime myDateObj = LocalDateTime.now();
DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
String formattedTime = myDateObj.format(myTimeObj);
ocitajPodatkeZaZbirnu(idDokumenta,conn);
String sql="SELECT o_broj_dokumenta,o_datum_slanja,o_datum_prometa,o_datum_placanja,o_tip_dokumenta,o_opis_transacije,o_iznoz_racuna,o_osnovica_visa,o_osnovica_niza,o_ukupan_pdv,o_ukupno_za_placanje,o_pravo_na_pretodni,o_vrsta_fakture,o_pib_kupca,o_jbkjs_kupca,o_ino_faktura,o_vat_period,o_vrsta_promene,o_broj_kalkulacije,o_opis_visa_stopa,o_opis_niza_stopa,o_broj_racuna,o_pdv_visa,o_pdv_niza,o_godina,o_osnovica_visa+o_pdv_visa,o_osnovica_niza+o_pdv_niza,o_ide_updv FROM zbirna_evidencija_interno("+idDokumenta+")";
Statement stmt = conn.createStatement();
ResultSet rset = stmt.executeQuery(sql);
JSONObject zbirnaPrijavaDetails = new JSONObject();
while(rset.next()){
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
   Integer stampaJson=vratiFolderZaJsonStampa(conn);
    int input=0;
    String fajlJsonOutput="";
    if(stampaJson==1){
      fajlJsonOutput=kreirajJsonFile("zbirnaevidencija_interno.json",zbirnaPrijavaDetails);
      input = JOptionPane.showConfirmDialog(null,
      "Snimljen JSON File\n"+fajlJsonOutput+"\n"+"Završeno formiranje JSON:\nStringa interna dokumenta\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
    } else{
      input = JOptionPane.showConfirmDialog(null,
      "Završeno formiranje JSON:\nStringa interna dokumenta\nDa li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);  
    }
    if (input==0) {
       slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
    }
    } catch (SQLException ex) {
Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
}
    }
}
