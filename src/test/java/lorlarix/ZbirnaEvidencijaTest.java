/*
 * Sends one Z200 document three times: new with indikatorSlanja 0, then a correction and a
 * cancellation with 1 and 2 plus the GroupVatId. After each send it checks the server's record and
 * company_id/group_vat_id. Amounts are grouped by each item's popdv_oznaka, not by document type.
 */
package lorlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import sef.SefStandIn;

/** Z200: zbirna evidencija po poljima POPDV, nova, ispravka i ponistavanje. */
class ZbirnaEvidencijaTest {

    @BeforeEach
    void novaEvidencijaBezPitanja() throws Exception {
        Erp.podesi("IZB_EVID", "0");
        Erp.podesi("SNIM_JSON", "0");
    }

    static void stavka(int id, String oznaka, String stopa, String osnovica, String pdv) throws Exception {
        Erp.sql("INSERT INTO dokumenta_tarife(dokumenta_id, stopa_pdv, ob_osnovica, ob_pdv, popdv_oznaka) VALUES ("
                + id + ", " + stopa + ", " + osnovica + ", " + pdv + ", '" + oznaka + "')");
    }

    static String status(int id) throws Exception {
        // In PostgreSQL, || with NULL gives NULL, so this is null until group_vat_id is set.
        // company_id reads 10, 20 and 30 after the new send, the correction and the cancel.
        return Erp.vrednost("SELECT company_id || '/' || group_vat_id FROM dokumenta WHERE dokumenta_id = " + id);
    }

    @Test
    void novaIspravkaIPonistavanje() throws Exception {
        int id = Erp.dokument(0);
        stavka(id, "01.0", "20", "100.00", "20.00");
        stavka(id, "02.0", "20", "1000.00", "200.00");
        stavka(id, "02.0", "20", "500.00", "100.00");
        stavka(id, "02.0", "10", "400.00", "40.00");
        stavka(id, "08.0", "20", "300.00", "60.00");
        stavka(id, "15.0", "10", "70.00", "7.00");

        Erp.pokreni(id, "Z200", 0, 0, "Yes", "OK");
        long groupVatId = Long.parseLong(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
        assertEquals("10/" + groupVatId, status(id));
        SefStandIn.Zapis zapis = Erp.SEF.zapisi.get(groupVatId);
        assertEquals("/api/v2/publicApi/vat-recording/group", zapis.putanja);
        // The 01.0 item gives 100.00 + 20.00 = 120.00, and the two 02.0 items at 20 % give 1500.00
        // and 300.00. The 08.0 item lands in the increase block and 15.0 in the storno reduction
        // block.
        assertEquals("120.00", zapis.json.get("prepaymentAmount20"));
        assertEquals("1500.00", zapis.json.get("baseAmount20"));
        assertEquals("300.00", zapis.json.get("calculatedVat20"));
        assertEquals("40.00", zapis.json.get("calculatedVat10"));
        assertEquals("0.00", zapis.json.get("noChargeBaseAmount20"));
        assertEquals("300.00", ((JSONObject) zapis.json.get("supplierTaxDebtorTurnover")).get("increaseBaseAmount20"));
        assertEquals("7.00", ((JSONObject) zapis.json.get("stornoSupplierTaxDebtorTurnover")).get("reductionVat10"));
        assertEquals("100000001", zapis.json.get("relatedPartyIdentifier"));
        assertEquals("1", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));

        stavka(id, "02.0", "20", "50.00", "10.00");
        // The added 50.00 gives 1500.00 + 50.00 = 1550.00. The server keeps the same id and
        // replaces the stored record, so zapisi holds only the corrected JSON.
        Erp.pokreni(id, "Z200", 1, groupVatId, "Yes", "OK");
        assertEquals("20/" + groupVatId, status(id));
        zapis = Erp.SEF.zapisi.get(groupVatId);
        assertEquals("/api/v2/publicApi/vat-recording/group/correction/" + groupVatId, zapis.putanja);
        assertEquals("1550.00", zapis.json.get("baseAmount20"));

        List<String> poruke = Erp.pokreni(id, "Z200", 2, groupVatId, "Yes", "OK");
        assertTrue(poruke.get(1).contains("Poništena zbirna<br>" + groupVatId), poruke.get(1));
        assertEquals("30/" + groupVatId, status(id));
        assertTrue(Erp.SEF.zapisi.get(groupVatId).storniran);
    }

    @Test
    void ispravkaNepoznateZbirneNeUpisujeNista() throws Exception {
        int id = Erp.dokument(0);
        stavka(id, "02.0", "20", "1000.00", "200.00");

        // 999999 was never handed out, so the server answers 404 and nothing is written back.
        List<String> poruke = Erp.pokreni(id, "Z200", 1, 999999, "Yes", "OK");

        assertTrue(poruke.get(1).startsWith("Response Code...404"), poruke.get(1));
        assertNull(status(id));
    }

    @Test
    void nedostupanSefPokazujeGresku() throws Exception {
        int id = Erp.dokument(Erp.subjekt(1, Erp.API_KLJUC), 0, "'2024-10-03'");
        stavka(id, "02.0", "20", "1000.00", "200.00");

        List<String> poruke = Erp.pokreni(id, "Z200", 0, 0, "Yes", "OK");

        assertTrue(poruke.get(1).startsWith("Greška pri prenosu JSON_a poreska"), poruke.get(1));
        assertNull(status(id));
    }
}
