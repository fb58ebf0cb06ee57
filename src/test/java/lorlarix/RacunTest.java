/*
 * Runs an invoice with JSON saving on and checks the saved file against the document's items and
 * columns. It then reads the attachment folder setting through
 * KontrolniBroj97.vratiFolderZaPrilog, including whether that call leaves a server cursor open.
 */
package lorlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RacunTest {

    @BeforeEach
    void novaEvidencijaBezPitanja() throws Exception {
        Erp.podesi("IZB_EVID", "0");
        Erp.podesi("SNIM_JSON", "1");
    }

    @Test
    void racunSnimaJsonSaIznosimaIzStavki() throws Exception {
        int id = Erp.dokument(0, "20", "1000.00", "200.00", "20", "500.50", "100.10", "10", "300.00", "30.00");

        // With SNIM_JSON 1, the first dialog names the saved file; answering No leaves otislo_sef
        // at 0.
        List<String> poruke = Erp.pokreni(id, "380", "No");

        assertTrue(poruke.get(0).contains("zbirnaevidencija_racun.json"), poruke.get(0));
        JSONObject json = Erp.json("zbirnaevidencija_racun.json");
        // Sums per rate: 1000.00 + 500.50 = 1500.50 base and 200.00 + 100.10 = 300.10 VAT at 20 %.
        assertEquals("1500.50", json.get("baseAmount20"));
        assertEquals("300.10", json.get("calculatedVat20"));
        assertEquals("300.00", json.get("baseAmount10"));
        assertEquals("30.00", json.get("calculatedVat10"));
        assertEquals("2024", json.get("year"));
        assertEquals("October", json.get("vatPeriod"));
        assertEquals("101134702", json.get("relatedPartyIdentifier"));
        assertEquals("D-" + id, json.get("calculationNumber"));
        assertEquals("0", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));
    }

    @Test
    void folderZaPrilogJeIzPodesavanja() throws Exception {
        Erp.podesi("FOLD_PRIL", "/srv/prilozi");
        assertEquals("/srv/prilozi", KontrolniBroj97.vratiFolderZaPrilog(Erp.BAZA));
    }

    // konekcija koja cita kursorom (red po red) u transakciji: nezatvoren upit ostavlja otvoren kursor na serveru
    @Test
    void folderZaPrilogNeOstavljaOtvorenKursor() throws Exception {
        try (Connection conn = DriverManager.getConnection(Erp.KONEKCIJA + "?defaultRowFetchSize=1", "aispmm", "aispmm")) {
            conn.setAutoCommit(false);
            KontrolniBroj97.vratiFolderZaPrilog(conn);
            try (Statement st = conn.createStatement();
                    ResultSet rs = st.executeQuery("SELECT count(*) FROM pg_cursors WHERE statement NOT LIKE '%pg_cursors%'")) {
                rs.next();
                assertEquals(0, rs.getInt(1));
            }
        }
    }
}
