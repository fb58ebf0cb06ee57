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

/**
 * Servisna klasa koja JSONa za zbirna prijava dokument sa prosledjeni broj dokumenta.
 */
public class LorlaRix {
           
    private static void napraviJsonZbirnaEvidencija(int idDokumenta, Connection conn) {
        
        try {
         // Setting formato data    
         SimpleDateFormat sdf = new SimpleDateFormat("YYYY-MM-dd");
         // Local Time
         LocalDateTime myDateObj = LocalDateTime.now();
         DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss"); 
         String vreme = myDateObj.format(myTimeObj);
          
         //punjenje zaglavlja za evidenciju kroz DB FUnkciju
         ocitajPodatkeZaFiskalni(idDokumenta, conn);  
         String sql = "SELECT o_broj_dokumenta,o_datum_slanja,o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_subjekta FROM zbirna_prijava_zaglavlje("+idDokumenta+")";
         
         Statement stmt=conn.createStatement();  
         ResultSet rset=stmt.executeQuery(sql); 
        
         // JSON ZAGLAVLJE Objekat je spreman
         JSONObject zbirnaPrijavaDetails = new JSONObject();     
         
         if(rset.next()){
              zbirnaPrijavaDetails.put("year",rset.getString(6));
              zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
              zbirnaPrijavaDetails.put("vatPeriod",rset.getString(3));
              zbirnaPrijavaDetails.put("relatedPartyIdentifier",rset.getString(7));
           }  
        
        String idOznakaZbirna = "01.0";
        String sqlOznaka = "SELECT o_ukupan_visa_iznos,o_osnovica_visa,o_pdv_visa,o_ukupan_niza_iznos,"
                    + "o_osnovica_niza,o_pdv_niza FROM zbirna_prijava_oznaka("+idDokumenta+",'"+idOznakaZbirna+"')";
       
        Statement stmtOznaka=conn.createStatement();  
        ResultSet rsetOznaka=stmtOznaka.executeQuery(sqlOznaka);  
        if(rsetOznaka.next()){
            
              zbirnaPrijavaDetails.put("prepaymentAmount20",rsetOznaka.getString(1));
              zbirnaPrijavaDetails.put("prepaymentBaseAmount20",rsetOznaka.getString(2));
              zbirnaPrijavaDetails.put("prepaymentCalculatedVat20",rsetOznaka.getString(3));
              zbirnaPrijavaDetails.put("prepaymentAmount10",rsetOznaka.getString(4));
              zbirnaPrijavaDetails.put("prepaymentBaseAmount10",rsetOznaka.getString(5));
              zbirnaPrijavaDetails.put("prepaymentCalculatedVat10",rsetOznaka.getString(6));
           
        }else{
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
        
          zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
        
        
        
        // RECEIVER
        JSONObject receiverTaxDebtorTurnover = new JSONObject();
        
         
        /*******************************************************************/ 
         //  OZNAKA 11
         idOznakaZbirna = "11.0";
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
        
          zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
        
        
         //STORNO SUPPLIER
        JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
       
        /*******************************************************************/ 
         //  OZNAKA 14
         idOznakaZbirna = "14.0";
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
        
          zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);        
        
        
        // STORNO RECEIVER  
        
        JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
               
      /*******************************************************************/ 
         //  OZNAKA 17
         idOznakaZbirna = "17.0";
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
       
         zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
        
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

        if (input == 0) {
            // ova method sluzi da se JSON prosledi na HTTP Client
            slanjeJsonNaHttpClientZbirna200(zbirnaPrijavaDetails.toJSONString(),idDokumenta,conn);
        }   
            
       } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        } 
         
    }
    
}
