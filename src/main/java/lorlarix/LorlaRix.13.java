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
 * Formiranje JSON stringa za zbirnu prijavu
 */
public class LorlaRix {

    private static String strPoreskiPeriod;

    private static void napraviJsonKnjiznoOdobrenjeZbirno3108(int idDokumenta, Connection conn) {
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

                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));

                JSONObject zbirnaPrijavaPdv = new JSONObject();
                JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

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

      if (input == 0) { 
            slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn); 
      }
            
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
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

                if(strPoreskiPeriod!=null && !strPoreskiPeriod.isEmpty()){
                    zbirnaPrijavaDetails.put("vatPeriod", strPoreskiPeriod);
                }else {
                    zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                }

                JSONObject zbirnaPrijavaPdv = new JSONObject();
                JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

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
    
      if (input == 0) { //saljem json
        slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn);
          
      }
            
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    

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
        while (rset.next()) {
            zbirnaPrijavaDetails.put("year", rset.getString(10));

            zbirnaPrijavaDetails.put("vatPeriod", rset.getString(5));

            JSONObject zbirnaPrijavaPdv = new JSONObject();
            JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
            JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();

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


      if (input == 0) { //saljem json
        slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta,conn);
      }

    } catch (SQLException ex) {
        Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
    }
}


}
