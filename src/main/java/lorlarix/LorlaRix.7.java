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
         
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
        //--------------------------JSON Zbirna Prijava Details---------------------------
            JSONObject zbirnaPrijavaDetails = new JSONObject();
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
            if(rset.getInt(15)==2&&rset.getInt(15)!=2){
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
            if(rset.getInt(15)==2&&rset.getInt(15)==2){               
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
            if(rset.getInt(15)==2&&rset.getInt(15)!=2){         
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
            if(rset.getInt(15)==2&&rset.getInt(15)==2){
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
            if(stampaJson==1){
            String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_nalog_pdv.json",zbirnaPrijavaDetails);
            //--------Asistent Upit----------------------
            input = JOptionPane.showConfirmDialog(null,"Snimljen JSON File\n"+fajlJsonOutput+"\n"+
            "Zavr\u0161eno formiranje JSON:\nStringa Nalog pdv\n"+
            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",1);
            
            }else{
            input = JOptionPane.showConfirmDialog(null,"Zavr\u0161eno formiranje JSON:\nStringa Nalog PDV\n"+
            "Da li saljete JSON\nna sajt poreske uprave\n", "Ais-Pmm poruka za vas",1); 
            }
            //-----------------------------
            // 0=yes, 1=no, 2=cancel
            if(input==0) 
            //---------------------------                
            slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);   
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
}
