/*
 * Sends single invoices under the new record and checks four outcomes: success, a record the
 * server rejects, a wrong API key, and an address where nothing listens. A last test covers
 * cancelling at the first old-record dialog. Each test reads the second dialog's message and the
 * group_vat_id and otislo_sef columns.
 */
package lorlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import sef.SefStandIn;

class SlanjeTest {

    @BeforeEach
    void novaEvidencijaBezPitanja() throws Exception {
        Erp.podesi("IZB_EVID", "0");
        Erp.podesi("SNIM_JSON", "0");
    }

    @Test
    void racunIdeNaSefIOdgovorSeUpisuje() throws Exception {
        int id = Erp.dokument(0, "20", "1000.00", "200.00", "10", "300.00", "30.00");

        List<String> poruke = Erp.pokreni(id, "380", "Yes", "OK");

        String groupVatId = Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id);
        // The success message ends with the same id the program wrote to group_vat_id, and the
        // request went to the /v2 path.
        assertTrue(poruke.get(1).startsWith("Završen prenos") && poruke.get(1).endsWith("SalesInvoiceId = :" + groupVatId), poruke.get(1));
        SefStandIn.Zapis zapis = Erp.SEF.zapisi.get(Long.valueOf(groupVatId));
        assertEquals("/api/v2/publicApi/vat-recording/group", zapis.putanja);
        assertEquals("1000.00", zapis.json.get("baseAmount20"));
        assertEquals("30.00", zapis.json.get("calculatedVat10"));
        assertEquals("1", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));
    }

    @Test
    void zapisBezGodinePokazujeGreskuSaPrevodom() throws Exception {
        // A NULL turnover date leaves the record without a year, which the server reports as
        // FieldRequired before any other check.
        int id = Erp.dokument(Erp.subjekt(Erp.API_KLJUC), 0, "NULL", "20", "1000.00", "200.00");

        List<String> poruke = Erp.pokreni(id, "380", "Yes", "OK");

        assertTrue(poruke.get(1).contains("FieldName:year") && poruke.get(1).contains("ErrorCode:FieldRequired")
                && poruke.get(1).contains("Obavezno polje nije popunjeno"), poruke.get(1));
        assertNull(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
        assertEquals("0", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));
    }

    @Test
    void pogresanApiKljucNeUpisujeNista() throws Exception {
        int id = Erp.dokument(Erp.subjekt("pogresan"), 0, "'2024-10-03'", "20", "1000.00", "200.00");

        List<String> poruke = Erp.pokreni(id, "380", "Yes", "OK");

        // The server checks the ApiKey header before reading the body, so the run stops at 401.
        assertTrue(poruke.get(1).startsWith("Response Code...401"), poruke.get(1));
        assertNull(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
        assertEquals("0", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));
    }

    @Test
    void nedostupanSefPokazujeGresku() throws Exception {
        // Nothing listens on port 1, so the connection itself fails.
        int id = Erp.dokument(Erp.subjekt(1, Erp.API_KLJUC), 0, "'2024-10-03'", "20", "1000.00", "200.00");

        List<String> poruke = Erp.pokreni(id, "380", "Yes", "OK");

        assertTrue(poruke.get(1).startsWith("Greška pri prenosu JSON_a poreska"), poruke.get(1));
        assertNull(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
    }

    @Test
    void ponistiNeSaljeNista() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        int id = Erp.dokument(0, "20", "1000.00", "200.00");
        // The server lists every request path, rejected ones included, so an unchanged size shows
        // that no request was made at all.
        int poslato = Erp.SEF.putanje.size();

        List<String> poruke = Erp.pokreni(id, "380", "Ponisti");

        assertEquals(1, poruke.size());
        assertEquals(poslato, Erp.SEF.putanje.size());
        assertNull(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
    }
}
