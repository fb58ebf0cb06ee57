package lorlarix;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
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
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class LorlaRix {

    private static void napraviJsonKnjiznoZaduzenjeZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            ocitajPodatkeZaZbirnu(idDokumenta, conn);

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
             
            
             if (input == 0)
                {
                   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    private static void napraviJsonNalogPdvZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            ocitajPodatkeZaPdvRacun(idDokumenta,conn);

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
          
             if (input == 0)
                {
                 slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    private static void napraviJsonRefundacijaZbirno3108(int idDokumenta, Connection conn) {

        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");

            myDateObj.format(myTimeObj);

            ocitajPodatkeZaZbirnu(idDokumenta, conn);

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
          
             if (input == 0)
                {
                   slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);

                }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
    
    private static String vratiPrevodSrpskiJson(String strErrorCode)
    {
         String filePath = "report/error/eFaktura_greske.json"; // Putanja do JSON fajla
         String strPrevodSrpski="";
        
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"))) { 
            JSONObject jsonObject = (JSONObject) JSONValue.parse(reader); // Parsiranje JSON objekta
            strPrevodSrpski = (String) jsonObject.get(strErrorCode);
            
            System.out.println("Prevod JSON...: " + strPrevodSrpski);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return strPrevodSrpski;
    }
    
    private static String kreirajJsonFile(String jsonFile,JSONObject pojPrijavaDetails)
    {
        
         //Write JSON file
                ObjectMapper mapper = new ObjectMapper();
            
            String folderZaJson = System.getProperty("user.dir")+System.getProperty("file.separator")+"json";
             
             System.out.println(folderZaJson);
              File directory = new File(folderZaJson);
                if (!directory.exists()) 
                {
                             directory.mkdir(); 
                }
            
            String fajlJsonOutput=folderZaJson+System.getProperty("file.separator")+jsonFile;
            System.out.println(fajlJsonOutput);

                try (FileWriter file = new FileWriter(fajlJsonOutput)) {
                    file.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(pojPrijavaDetails));
                    file.flush();
                } catch (IOException e) {
                    System.out.println(e.toString());
                }
        
      return fajlJsonOutput;
    }

   
}
