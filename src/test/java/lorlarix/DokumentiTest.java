/*
 * Runs LorlaRix.main once per document mark and checks the JSON record that the SEF server started
 * by Erp received. It does this under the new record (IZB_EVID 0) and the old one (IZB_EVID 1).
 * Each test builds a document with Erp.dokument. posalji then runs the program, answering dialogs
 * in order, checks otislo_sef and fetches the stored record by the group_vat_id the program wrote
 * back. iznosi or promet then compare fixed keys against totals that come from STAVKE or STORNO,
 * so changing those arrays means changing the expected strings too.
 */
package lorlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Svaka vrsta dokumenta iz ERP-a, u novoj i staroj evidenciji, od main do odgovora SEF zamene. */
class DokumentiTest {

    // 20 %: osnovica 1500.00, PDV 300.00, ukupno 1800.00; 10 %: osnovica 400.00, PDV 40.00, ukupno 440.00
    static final String[] STAVKE = {"20", "1000.00", "200.00", "20", "500.00", "100.00", "10", "400.00", "40.00"};
    /**
     * Same rates and amounts as STAVKE, with minus signs. Tests that send it still expect 1500.00,
     * 300.00, 400.00 and 40.00 under reduction keys, so the sign shows in which key is filled, not
     * in the value.
     */
    static final String[] STORNO = {"20", "-1000.00", "-200.00", "20", "-500.00", "-100.00", "10", "-400.00", "-40.00"};
    /**
     * Yes to the first dialog, then OK on the second, which carries the transfer result as
     * SlanjeTest reads it.
     */
    static final String[] NOVA = {"Yes", "OK"};
    /**
     * The old record shows two more dialogs: the first answer picks a button by its text, and the
     * last OK closes the result.
     */
    static final String[] STARA = {"Do 01.09.24", "Yes", "Yes", "OK"};

    @BeforeEach
    void podesavanja() throws Exception {
        // Settings live in the shared nadzor table and stay as the last test left them. Each test
        // therefore starts with the new record and JSON saving off, and old-record tests switch
        // IZB_EVID to 1 themselves.
        Erp.podesi("IZB_EVID", "0");
        Erp.podesi("SNIM_JSON", "0");
    }

    /** Posalje dokument i vrati zapis koji je SEF primio pod GroupVatId upisanim u dokument. */
    static JSONObject posalji(int id, String oznakaFaktura, String... odgovori) throws Exception {
        Erp.pokreni(id, oznakaFaktura, odgovori);
        String groupVatId = Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id);
        // Checked before the lookup so that a failed send shows up here, not as a
        // NumberFormatException from Long.valueOf on a null id.
        assertEquals("1", Erp.vrednost("SELECT otislo_sef FROM dokumenta_pdvi WHERE dokumenta_id = " + id));
        // zapisi is keyed by the GroupVatId the server handed out, which is the same value the
        // program stored in dokumenta.group_vat_id.
        return Erp.SEF.zapisi.get(Long.valueOf(groupVatId)).json;
    }

    static JSONObject deo(JSONObject json, String ime) {
        return (JSONObject) json.get(ime);
    }

    /**
     * Keys join prefix, amount name and rate: "reduction" + "BaseAmount" + "20" gives
     * reductionBaseAmount20. Values are compared as strings, so the scale must match; 1500.0 would
     * fail against 1500.00.
     */
    static void iznosi(JSONObject json, String prefiks, String osnovica, String pdv) {
        assertEquals("1500.00", json.get(prefiks + osnovica + "20"));
        assertEquals("300.00", json.get(prefiks + pdv + "20"));
        assertEquals("400.00", json.get(prefiks + osnovica + "10"));
        assertEquals("40.00", json.get(prefiks + pdv + "10"));
    }

    /**
     * Old-record totals add VAT to base per rate: 1500.00 + 300.00 = 1800.00 and 400.00 + 40.00 =
     * 440.00.
     */
    static void promet(JSONObject json, String deo) {
        JSONObject p = deo(json, deo);
        assertEquals("1500.00", p.get("taxableAmount20"));
        assertEquals("300.00", p.get("taxAmount20"));
        assertEquals("1800.00", p.get("totalAmount20"));
        assertEquals("400.00", p.get("taxableAmount10"));
        assertEquals("40.00", p.get("taxAmount10"));
        assertEquals("440.00", p.get("totalAmount10"));
    }

    @Test
    void racunGratisIdeUPrometGdeJeDobavljacPoreskiDuznik() throws Exception {
        // With document type 72 and mark 380, the amounts move into the increase fields of
        // supplierTaxDebtorTurnover, while the top-level baseAmount20 stays 0.00.
        JSONObject json = posalji(Erp.dokument(72, STAVKE), "380", NOVA);
        iznosi(deo(json, "supplierTaxDebtorTurnover"), "increase", "BaseAmount", "Vat");
        assertEquals("0.00", json.get("baseAmount20"));
    }

    @Test
    void stornoRacunaIdeUStornoSmanjenje() throws Exception {
        JSONObject json = posalji(Erp.dokument(0, STORNO), "380", NOVA);
        iznosi(deo(json, "stornoSupplierTaxDebtorTurnover"), "reduction", "BaseAmount", "Vat");
        assertEquals("0.00", json.get("baseAmount20"));
    }

    @Test
    void knjiznoOdobrenjePoKoliciniIPoVrednostiSmanjujePromet() throws Exception {
        iznosi(deo(posalji(Erp.dokument(2, STORNO), "381", NOVA), "supplierTaxDebtorTurnover"), "reduction", "BaseAmount", "Vat");
        iznosi(deo(posalji(Erp.dokument(0, STORNO), "381", NOVA), "supplierTaxDebtorTurnover"), "reduction", "BaseAmount", "Vat");
    }

    @Test
    void knjiznoZaduzenjePoKoliciniIPoVrednostiPovecavaPromet() throws Exception {
        iznosi(deo(posalji(Erp.dokument(2, STAVKE), "383", NOVA), "supplierTaxDebtorTurnover"), "increase", "BaseAmount", "Vat");
        iznosi(deo(posalji(Erp.dokument(0, STAVKE), "383", NOVA), "supplierTaxDebtorTurnover"), "increase", "BaseAmount", "Vat");
    }

    @Test
    void avansniRacunIStornoAvansa() throws Exception {
        // prepaymentAmount adds VAT to base per rate (1800.00 and 440.00), while base and VAT go
        // under prepaymentBaseAmount and prepaymentCalculatedVat.
        JSONObject avans = posalji(Erp.dokument(0, STAVKE), "386", NOVA);
        iznosi(avans, "prepayment", "BaseAmount", "CalculatedVat");
        assertEquals("1800.00", avans.get("prepaymentAmount20"));
        assertEquals("440.00", avans.get("prepaymentAmount10"));
        iznosi(deo(posalji(Erp.dokument(0, STORNO), "386", NOVA), "stornoSupplierTaxDebtorTurnover"),
                "prepaymentReduction", "BaseAmount", "Vat");
    }

    @Test
    void nalogPdvPovecanjeSmanjenjeIAvans() throws Exception {
        // Each row is avansni_racun, status_popdv and the key prefix expected in both the supplier
        // and receiver turnover blocks. The nalog_pdv row is inserted before the run, so its
        // values decide the prefix.
        String[][] slucajevi = {{"2", "1", "increase"}, {"2", "2", "reduction"}, {"3", "1", "prepaymentReduction"}};
        for (String[] s : slucajevi) {
            int id = Erp.dokument(0, STAVKE);
            Erp.sql("INSERT INTO nalog_pdv(dokumenta_id, avansni_racun, status_popdv) VALUES (" + id + ", " + s[0] + ", " + s[1] + ")");
            JSONObject json = posalji(id, "399", NOVA);
            iznosi(deo(json, "supplierTaxDebtorTurnover"), s[2], "BaseAmount", "Vat");
            iznosi(deo(json, "receiverTaxDebtorTurnover"), s[2], "BaseAmount", "Vat");
            // For prepaymentReduction the opposite side checked is increase. The case prefix is
            // passed as the assertion message to show which row failed.
            String drugo = s[2].equals("increase") ? "reduction" : "increase";
            assertEquals("0.00", deo(json, "supplierTaxDebtorTurnover").get(drugo + "BaseAmount20"), s[2]);
        }
    }

    @Test
    void internaDokumentaSuPrometBezNaknade() throws Exception {
        iznosi(posalji(Erp.dokument(0, STAVKE), "400", NOVA), "noCharge", "BaseAmount", "CalculatedVat");
    }

    @Test
    void potvrdaKnjiznogOdobrenjaSmanjujePromet() throws Exception {
        iznosi(deo(posalji(Erp.dokument(0, STORNO), "O381", NOVA), "supplierTaxDebtorTurnover"), "reduction", "BaseAmount", "Vat");
    }

    @Test
    void refundacijaSmanjujePrometUImeFirme() throws Exception {
        JSONObject json = posalji(Erp.dokument(0, STORNO), "R041", NOVA);
        iznosi(deo(json, "supplierTaxDebtorTurnover"), "reduction", "BaseAmount", "Vat");
        // The related party is the PIB that Erp.subjekt stores for the firm, not the buyer's
        // pib_kupca that plain invoices carry in RacunTest.
        assertEquals("100000001", json.get("relatedPartyIdentifier"));
    }

    @Test
    void fiskalniRazdvajaProdajuRefundacijuIAvanse() throws Exception {
        int id = Erp.dokument(0, new String[0]);
        // Each row is refundacija, avans and a digit d giving base d00.00 and VAT d0.00 at 20 %,
        // and base d0.00 and VAT d.00 at 10 %. For -2 that is -200.00/-20.00 and -20.00/-2.00.
        String[][] vrste = {{"false", "false", "1"}, {"true", "false", "-2"}, {"false", "true", "3"}, {"true", "true", "-4"}};
        for (String[] v : vrste) {
            Erp.sql("INSERT INTO dokumenta_tarife(dokumenta_id, stopa_pdv, ob_osnovica, ob_pdv, refundacija, avans) VALUES ("
                    + id + ", 20, " + v[2] + "00.00, " + v[2] + "0.00, " + v[0] + ", " + v[1] + "), ("
                    + id + ", 10, " + v[2] + "0.00, " + v[2] + ".00, " + v[0] + ", " + v[1] + ")");
        }
        JSONObject json = posalji(id, "F041", NOVA);
        assertEquals("100.00", json.get("baseAmount20"));
        assertEquals("1.00", json.get("calculatedVat10"));
        // The refund row's -200.00 and -2.00 come out without sign under reduction keys; the sale
        // row stays at the top level.
        assertEquals("200.00", deo(json, "supplierTaxDebtorTurnover").get("reductionBaseAmount20"));
        assertEquals("2.00", deo(json, "supplierTaxDebtorTurnover").get("reductionVat10"));
        // Prepayment row: prepaymentAmount20 is 300.00 + 30.00 = 330.00. The row with both flags,
        // -400.00 and -4.00, goes under prepaymentReduction keys.
        assertEquals("300.00", json.get("prepaymentBaseAmount20"));
        assertEquals("330.00", json.get("prepaymentAmount20"));
        assertEquals("3.00", json.get("prepaymentCalculatedVat10"));
        assertEquals("400.00", deo(json, "supplierTaxDebtorTurnover").get("prepaymentReductionBaseAmount20"));
        assertEquals("4.00", deo(json, "supplierTaxDebtorTurnover").get("prepaymentReductionVat10"));
        assertEquals("100000001", json.get("relatedPartyIdentifier"));
    }

    @Test
    void staraEvidencijaRacunIStorno() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        JSONObject racun = posalji(Erp.dokument(0, STAVKE), "380", STARA);
        // The server keeps every path it was asked for across all tests, so the last entry is this
        // run's. The old record posts without the /v2 segment.
        assertEquals("/api/publicApi/vat-recording/group", Erp.SEF.putanje.get(Erp.SEF.putanje.size() - 1));
        promet(racun, "turnoverWithFee");
        assertEquals("2024-10-03", racun.get("turnoverDate"));
        JSONObject storno = posalji(Erp.dokument(0, STORNO), "380", STARA);
        // The old record sums the VAT of both rates into one field, 300.00 + 40.00 = 340.00, shown
        // without the minus sign of STORNO.
        assertEquals("340.00", storno.get("vatReductionFromPreviousPeriodAmount"));
    }

    @Test
    void staraEvidencijaKnjiznoOdobrenje() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        JSONObject poKolicini = posalji(Erp.dokument(2, STORNO), "381", STARA);
        promet(poKolicini, "turnoverWithFee");
        assertEquals("340.00", poKolicini.get("vatReductionFromPreviousPeriodAmount"));
        JSONObject poVrednosti = posalji(Erp.dokument(0, STORNO), "381", STARA);
        promet(poVrednosti, "turnoverWithFee");
        assertEquals("340.00", poVrednosti.get("vatReductionFromPreviousPeriodAmount"));
    }

    @Test
    void staraEvidencijaKnjiznoZaduzenje() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        JSONObject poKolicini = posalji(Erp.dokument(2, STAVKE), "383", STARA);
        promet(poKolicini, "turnoverWithFee");
        assertEquals("340.00", poKolicini.get("vatIncreaseFromPreviousPeriodAmount"));
        JSONObject poVrednosti = posalji(Erp.dokument(0, STAVKE), "383", STARA);
        promet(poVrednosti, "turnoverWithFee");
        assertEquals("340.00", poVrednosti.get("vatIncreaseFromPreviousPeriodAmount"));
    }

    @Test
    void staraEvidencijaNalogPdv() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        int id = Erp.dokument(0, STAVKE);
        Erp.sql("INSERT INTO nalog_pdv(dokumenta_id) VALUES (" + id + ")");
        JSONObject json = posalji(id, "399", STARA);
        promet(json, "turnoverWithFee");
        assertEquals("340.00", json.get("vatIncreaseFromPreviousPeriodAmount"));
    }

    @Test
    void staraEvidencijaInternaDokumenta() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        promet(posalji(Erp.dokument(0, STAVKE), "400", STARA), "turnoverWithoutFee");
    }

    @Test
    void staraEvidencijaPotvrdaOdobrenjaIRefundacija() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        assertEquals("340.00", posalji(Erp.dokument(0, STORNO), "O381", STARA).get("vatReductionFromPreviousPeriodAmount"));
        assertEquals("340.00", posalji(Erp.dokument(0, STORNO), "R041", STARA).get("vatReductionFromPreviousPeriodAmount"));
    }

    @Test
    void staraEvidencijaNeSaljeGratisAvansIFiskalni() throws Exception {
        Erp.podesi("IZB_EVID", "1");
        int gratis = Erp.dokument(72, STAVKE);
        // Calls Erp.pokreni directly because posalji would demand otislo_sef 1. The third dialog
        // carries the refusal text for type 72.
        List<String> poruke = Erp.pokreni(gratis, "380", "Do 01.09.24", "Yes", "OK");
        assertEquals("Racun gratis ne ide u zbirnu do 31.08.2024", poruke.get(2));
        int avans = Erp.dokument(0, STAVKE);
        // For 386 and F041 only two dialogs appear, so only two answers are given; a third answer
        // would fail while waiting for a dialog.
        assertEquals(2, Erp.pokreni(avans, "386", "Do 01.09.24", "Yes").size());
        int fiskalni = Erp.dokument(0, STAVKE);
        assertEquals(2, Erp.pokreni(fiskalni, "F041", "Do 01.09.24", "Yes").size());
        for (int id : new int[] {gratis, avans, fiskalni}) {
            assertNull(Erp.vrednost("SELECT group_vat_id FROM dokumenta WHERE dokumenta_id = " + id));
        }
    }
}
