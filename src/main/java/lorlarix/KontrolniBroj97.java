/*
 * Computes a two-digit check number using the mod-97 method, and separately reads one setting from
 * the nadzor table. KontrolniBroj turns letters into two-digit numbers, takes the remainder modulo
 * 97 of that digit string with "00" appended, and returns 98 minus the remainder, zero-padded.
 * vratiFolderZaPrilog returns the value stored under FOLD_PRIL, or an empty string.
 */
package lorlarix;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class KontrolniBroj97 {
    // Racuna kontrolni broj po modelu 97; slova se pre racunanja zamenjuju brojevima
    public static String KontrolniBroj(String broj) {
        // A null broj throws here.
        int duzina = broj.length();
        String novibroj = "";
        for(int i=0;i<duzina;i++){
            String word = broj.substring(i, i+1);
            // Letters match case-insensitively and become two digits, A=10 through Z=35, so "A1"
            // becomes "101".
            if(word.toUpperCase().equals("A")){ word="10"; }
            if(word.toUpperCase().equals("B")){ word="11"; }
            if(word.toUpperCase().equals("C")){ word="12"; }
            if(word.toUpperCase().equals("D")){ word="13"; }
            if(word.toUpperCase().equals("E")){ word="14"; }
            if(word.toUpperCase().equals("F")){ word="15"; }
            if(word.toUpperCase().equals("G")){ word="16"; }
            if(word.toUpperCase().equals("H")){ word="17"; }
            if(word.toUpperCase().equals("I")){ word="18"; }
            if(word.toUpperCase().equals("J")){ word="19"; }
            if(word.toUpperCase().equals("K")){ word="20"; }
            if(word.toUpperCase().equals("L")){ word="21"; }
            if(word.toUpperCase().equals("M")){ word="22"; }
            if(word.toUpperCase().equals("N")){ word="23"; }
            if(word.toUpperCase().equals("O")){ word="24"; }
            if(word.toUpperCase().equals("P")){ word="25"; }
            if(word.toUpperCase().equals("Q")){ word="26"; }
            if(word.toUpperCase().equals("R")){ word="27"; }
            if(word.toUpperCase().equals("S")){ word="28"; }
            if(word.toUpperCase().equals("T")){ word="29"; }
            if(word.toUpperCase().equals("U")){ word="30"; }
            if(word.toUpperCase().equals("V")){ word="31"; }
            if(word.toUpperCase().equals("W")){ word="32"; }
            if(word.toUpperCase().equals("X")){ word="33"; }
            if(word.toUpperCase().equals("Y")){ word="34"; }
            if(word.toUpperCase().equals("Z")){ word="35"; }            
            novibroj = novibroj + word;
        }
        
        // Ostatak pri deljenju sa 97 broja dopunjenog sa "00", racunato cifru po cifru s desna
        Integer ostatak=0;
        // A starting weight of 100 stands for the two appended zeros. Each weight is kept modulo
        // 97, so long strings cannot overflow.
        Integer tezina=100;
        for (int i = (novibroj.length()-1); i >= 0; i--) {
           
            Integer cifra = Character.getNumericValue(novibroj.charAt(i));           
            // For "1": ostatak = (0 + 100*1) % 97 = 3, and the weight becomes 1000 % 97 = 30.
            ostatak = (ostatak + tezina*cifra)%97;            
            tezina = (tezina*10)%97;
        }

        // For digit and letter input the remainder is 0 to 96, so the result is 2 to 98. For "1"
        // it is 98 - 3 = 95.
        Integer KontBro = 98-ostatak;
        
        String kontrolniBroj= KontBro.toString();
        // Only results 2 to 9 are padded, so 8 becomes "08".
        if(kontrolniBroj.length() < 2){
            kontrolniBroj = "0" + kontrolniBroj;
        }
        return kontrolniBroj;
    }
    public static String vratiFolderZaPrilog(Connection conn){
        String folderPrilog = "";
        try{    
            String sql = "SELECT nadzor.nadzor_vrednost"
                    + " FROM  nadzor"
                    + " WHERE nadzor.nadzor_skraceno = 'FOLD_PRIL'";
            System.out.println(sql);
            // The statement and result set are closed here. The connection stays open for the
            // caller.
            try (Statement stmt = conn.createStatement();
                 ResultSet rset = stmt.executeQuery(sql)) {
            // Only the first row is read. With no rows, the empty string is returned.
            while (rset.next()){
               folderPrilog = rset.getString(1);
               break;
            } 
            }
        }catch(SQLException e){ e.printStackTrace(); }            
        return folderPrilog;
    }
}
