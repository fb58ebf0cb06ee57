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

    private static void napraviJsonRefundacijaZbirno(int idDokumenta, Connection conn) {
        String sql;

        try {

            new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);

            ocitajPodatkeZaZbirnu(idDokumenta, conn);

            sql = "SELECT o_broj_dokumenta,o_datum_slanja,abs(o_ukupan_pdv),abs(o_osnovica_visa),"
                    + "abs(o_osnovica_niza),abs(o_pdv_visa),abs(o_pdv_niza),abs(o_ukupno_visa),"
                    + "abs(o_ukupno_niza),o_vat_period,o_opis_visa_stopa,o_opis_niza_stopa,"
                    + "o_godina,o_pib_subjekta FROM zbirna_prijava_refundacija(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(13));
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(10));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(14));
                zbirnaPrijavaDetails.put("prepaymentAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("baseAmount20", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("baseAmount10", "0.00");
                zbirnaPrijavaDetails.put("calculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(4));
                supplierTaxDebtorTurnover.put("reductionVat20", rset.getString(6));
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(5));
                supplierTaxDebtorTurnover.put("reductionVat10", rset.getString(7));
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }

            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            int input = 0;

            if (stampaJson == 1) {
                String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_refundacija.json", zbirnaPrijavaDetails);
                input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                        + "\nZavršeno formiranje JSON:\n"
                        + "Stringa Refundacija\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:\n"
                        + "Stringa Refundacija\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            }
            if (input == 0) {
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
            }
        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static void napraviJsonFiskalniZbirno(int idDokumenta, Connection conn) {
        String sql;

        try {

            new SimpleDateFormat("YYYY-MM-dd");
            LocalDateTime myDateObj = LocalDateTime.now();
            DateTimeFormatter myTimeObj = DateTimeFormatter.ofPattern("HH:mm:ss");
            myDateObj.format(myTimeObj);

            ocitajPodatkeZaFiskalni(idDokumenta, conn);

            sql = "SELECT o_broj_dokumenta,o_datum_slanja,abs(o_ukupan_pdv_prodaja),abs(o_osnovica_visa_prodaja),"
                    + "abs(o_osnovica_niza_prodaja),abs(o_pdv_visa_prodaja),abs(o_pdv_niza_prodaja),abs(o_ukupno_visa_prodaja),"
                    + "abs(o_ukupno_niza_prodaja),abs(o_ukupan_pdv_refundacija),abs(o_osnovica_visa_refundacija),abs(o_osnovica_niza_refundacija),"
                    + "abs(o_pdv_visa_refundacija),abs(o_pdv_niza_refundacija),abs(o_ukupno_visa_refundacija),abs(o_ukupno_niza_refundacija),o_vat_period,"
                    + "o_opis_visa_stopa,o_opis_niza_stopa,o_godina,o_pib_subjekta,"
                    + "abs(o_ukupan_pdv_prodaja_avans),abs(o_osnovica_visa_prodaja_avans),abs(o_pdv_visa_prodaja_avans),abs(o_osnovica_niza_prodaja_avans),abs(o_pdv_niza_prodaja_avans),abs(o_ukupno_visa_prodaja_avans),abs(o_ukupno_niza_prodaja_avans),"
                    + "abs(o_ukupan_pdv_refundacija_avans),abs(o_osnovica_visa_refundacija_avans),abs(o_osnovica_niza_refundacija_avans),abs(o_pdv_visa_refundacija_avans),abs(o_pdv_niza_refundacija_avans),abs(o_ukupno_visa_refundacija_avans),abs(o_ukupno_niza_refundacija_avans) FROM zbirna_prijava_fiskalni(" + idDokumenta + ")";
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            JSONObject zbirnaPrijavaDetails = new JSONObject();

            while (rset.next()) {
                zbirnaPrijavaDetails.put("year", rset.getString(20));
                zbirnaPrijavaDetails.put("calculationNumber", rset.getString(1));
                zbirnaPrijavaDetails.put("vatPeriod", rset.getString(17));
                zbirnaPrijavaDetails.put("relatedPartyIdentifier", rset.getString(21));
                zbirnaPrijavaDetails.put("prepaymentAmount20", rset.getString(27));
                zbirnaPrijavaDetails.put("prepaymentBaseAmount20", rset.getString(23));
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat20", rset.getString(24));
                zbirnaPrijavaDetails.put("prepaymentAmount10", rset.getString(28));
                zbirnaPrijavaDetails.put("prepaymentBaseAmount10", rset.getString(25));
                zbirnaPrijavaDetails.put("prepaymentCalculatedVat10", rset.getString(26));
                zbirnaPrijavaDetails.put("baseAmount20", rset.getString(4));
                zbirnaPrijavaDetails.put("calculatedVat20", rset.getString(6));
                zbirnaPrijavaDetails.put("baseAmount10", rset.getString(5));
                zbirnaPrijavaDetails.put("calculatedVat10", rset.getString(7));
                zbirnaPrijavaDetails.put("noChargeBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("noChargeBaseAmount10", "0.00");
                zbirnaPrijavaDetails.put("noChargeCalculatedVat10", "0.00");
                zbirnaPrijavaDetails.put("touristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("touristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesBaseAmount20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentTouristServicesCalculatedVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("artAntiquesCollectibleGoodsVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat20", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsBaseAmountVat10", "0.00");
                zbirnaPrijavaDetails.put("prepaymentArtAntiquesCollectibleGoodsVat10", "0.00");
                JSONObject supplierTaxDebtorTurnover = new JSONObject();
                supplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                supplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                supplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                supplierTaxDebtorTurnover.put("reductionBaseAmount20", rset.getString(11));
                supplierTaxDebtorTurnover.put("reductionVat20", rset.getString(13));
                supplierTaxDebtorTurnover.put("reductionBaseAmount10", rset.getString(12));
                supplierTaxDebtorTurnover.put("reductionVat10", rset.getString(14));
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", rset.getString(30));
                supplierTaxDebtorTurnover.put("prepaymentReductionVat20", rset.getString(32));
                supplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", rset.getString(31));
                supplierTaxDebtorTurnover.put("prepaymentReductionVat10", rset.getString(33));
                zbirnaPrijavaDetails.put("supplierTaxDebtorTurnover", supplierTaxDebtorTurnover);
                JSONObject receiverTaxDebtorTurnover = new JSONObject();
                receiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                receiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                receiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("receiverTaxDebtorTurnover", receiverTaxDebtorTurnover);
                JSONObject stornoSupplierTaxDebtorTurnover = new JSONObject();
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoSupplierTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoSupplierTaxDebtorTurnover", stornoSupplierTaxDebtorTurnover);
                JSONObject stornoReceiverTaxDebtorTurnover = new JSONObject();
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("increaseVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("reductionVat10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat20", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionBaseAmount10", "0.00");
                stornoReceiverTaxDebtorTurnover.put("prepaymentReductionVat10", "0.00");
                zbirnaPrijavaDetails.put("stornoReceiverTaxDebtorTurnover", stornoReceiverTaxDebtorTurnover);
            }
            Integer stampaJson = vratiFolderZaJsonStampa(conn);
            int input = 0;

            if (stampaJson == 1) {
                String fajlJsonOutput = kreirajJsonFile("zbirnaevidencija_fiskal.json", zbirnaPrijavaDetails);
                input = JOptionPane.showConfirmDialog(null,
                        "Snimljen JSON File\n" + fajlJsonOutput
                        + "\nZavršeno formiranje JSON:\n"
                        + "Stringa Fiskalni\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            } else {
                input = JOptionPane.showConfirmDialog(null,
                        "Završeno formiranje JSON:\n"
                        + "Stringa Fiskalni\n"
                        + "Da li saljete JSON\n"
                        + "na sajt poreske uprave\n",
                        "Ais-Pmm poruka za vas", JOptionPane.YES_NO_CANCEL_OPTION);
            }

            if (input == 0) {
                slanjeJsonNaHttpClientZbirna(zbirnaPrijavaDetails.toJSONString(), idDokumenta, conn);
            }

        } catch (SQLException ex) {
            Logger.getLogger(LorlaRix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
