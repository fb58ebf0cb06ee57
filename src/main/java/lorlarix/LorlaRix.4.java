package lorlarix;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import org.json.simple.JSONObject;

public class LorlaRix {

    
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
                  ocitajPodatkeZaZbirnu(idDokumenta,conn) ;
                  
           
                    
             
        sql =""+ //
                "SELECT o_broj_dokumenta,o_datum_prometa,Abs(o_osnovica_visa),Abs(o_osnovica_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,Abs(o_ob_pdv_visa),Abs(o_ob_pdv_niza),o_godina,Abs(o_ukupno_visa),Abs(o_ukupno_niza),o_pib_kupca,o_jbkjs_kupca,o_poreski_duznik FROM zbirna_prijava_racun("+idDokumenta+")";
        
          
                Statement stmt;
                stmt = conn.createStatement();
                ResultSet rset = stmt.executeQuery(sql);
                JSONObject zbirnaPrijavaDetails = new JSONObject();  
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
 

                  if (input == 0) {
            
                      /* Slanje JSON-a na HttpClient */
                      slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn); 
              
      }      } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
   
    }
   
     
    
      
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
 
 
                  if (input == 0) {
            
                      /* Slanje JSON-a na HttpClient */
                      slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn); 
              
      }      } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
   
    }
    
}
