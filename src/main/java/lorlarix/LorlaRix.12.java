package lorlarix;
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
import org.json.simple.JSONObject;

/**
 *
 * Generisanje i slanje JSON objekata za zbirnu prijavu
 */
public class LorlaRix {
        
    
     private static String strPoreskiPeriod;

    // metoda for formiranje  zbirne evidencije racun 3108 
      
      private static void  napraviJsonRacunZbirno3108(int idDokumenta, Connection conn) {
        
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,o_osnovica_visa,o_osnovica_niza,o_vat_period,"
                          + "o_opis_visa_stopa,o_opis_niza_stopa,o_ob_pdv_visa,o_ob_pdv_niza,o_godina,o_ukupno_visa,o_ukupno_niza FROM zbirna_prijava_racun_3108(" + idDokumenta + ")";
                                          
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
                      
                      zbirnaPrijavaDetails.put("vatReductionFromPreviousPeriodAmount",0);
                      zbirnaPrijavaDetails.put("vatIncreaseFromPreviousPeriodAmount",0);
                      
                      zbirnaPrijavaDetails.put("calculationNumber",rset.getString(1));
                     
                     
            } // while rset
                 
                
                 Integer stampaJson = vratiFolderZaJsonStampa(conn);
                
                 int input = 0;
                 
                if (stampaJson == 1) {
                    
                    String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_racun_3108.json",zbirnaPrijavaDetails);
                    
                    input = JOptionPane.showConfirmDialog(null, "Snimljen JSON File\n" + fajlJsonOutput + "\nZavršeno formiranje JSON:\nStringa Racun 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                     
                    
                }    
                 else
                {
                    
                    input = JOptionPane.showConfirmDialog(null, "Završeno formiranje JSON:\nStringa Racun 3108\nDa li saljete JSON\nna sajt poreske uprave\n" , "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
                    
                    
                }
                 
                if (input == 0) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    
    
    // metoda for formiranje storno racuna za zbirnu evidenciju racun 3108 
      
      private static void  napraviJsonStornoRacunZbirno3108(int idDokumenta, Connection conn) {
        
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
            String sql = "SELECT o_broj_dokumenta,o_datum_prometa,Abs(o_osnovica_visa),Abs(o_osnovica_niza),o_vat_period,"
                          + "o_opis_visa_stopa,o_opis_niza_stopa,Abs(o_ob_pdv_visa),Abs(o_ob_pdv_niza),o_godina,Abs(o_ukupno_visa),Abs(o_ukupno_niza) FROM zbirna_prijava_racun_3108(" + idDokumenta + ")";
                                          
            System.out.println(sql);
        
  
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);
                        
            JSONObject zbirnaPrijavaDetails = new JSONObject();
            
            while (rset.next()) {
                    
                      zbirnaPrijavaDetails.put("year",rset.getString(10));
                      System.out.println(strPoreskiPeriod);
                      if (strPoreskiPeriod == null || strPoreskiPeriod.isEmpty()) {
                          
                                zbirnaPrijavaDetails.put("vatPeriod",rset.getString(5));
                          
                      }
                      else {
                          zbirnaPrijavaDetails.put("vatPeriod",strPoreskiPeriod);
                          
                      }
                      
                      JSONObject zbirnaPrijavaPdv = new JSONObject();
                      JSONObject zbirnaPrijavaBezNaknadePdv = new JSONObject();
                      JSONObject zbirnaPrijavaBuduciPdv = new JSONObject();
                        
                     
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
                 
                if (input == 0) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    
     // metoda for formiranje knjiznog odobrenja kolicina za zbirnu evidenciju racun 3108 
      
      private static void  napraviJsonKnjiznoOdobrenjeKolicinaZbirno3108(int idDokumenta, Connection conn) {
        
       try {
                    
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);
                   
            ocitajPodatkeZaZbirnu(idDokumenta, conn) ;
                  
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
                 
                if (input == 0) {
                        
                    slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
                        
                        }
                    
               
            }     
            catch (SQLException ex) {
                    
                    Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
                    
                }
        
        }
    
}
