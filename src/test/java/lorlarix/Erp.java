/*
 * Holds what all tests share: one database connection and one SEF server per JVM, inserts that
 * make a firm and a document, and a runner for the program. The runner starts LorlaRix.main on its
 * own thread and clicks dialog buttons from the test thread. Rows are never deleted, so every
 * document gets fresh firm, type and object rows, and settings written with podesi persist until
 * changed.
 */
package lorlarix;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import sef.SefStandIn;

/** Pomocnik testova: baza ERP-a, SEF zamena, pokretanje programa kao iz ERP-a i odgovaranje na dijaloge. */
final class Erp {

    static final String KONEKCIJA = "jdbc:postgresql://localhost:5432/aispmm";
    static final String API_KLJUC = "test-kljuc";
    static final SefStandIn SEF;
    static final Connection BAZA;

    static {
        try {
            // Port 0 lets the system pick a free port, which subjekt reads back through SEF.port()
            // when it writes the firm's SEF address.
            SEF = SefStandIn.pokreni(0, API_KLJUC, Path.of("target", "sef"));
            BAZA = DriverManager.getConnection(KONEKCIJA, "aispmm", "aispmm");
        } catch (Exception e) {
            // Checked exceptions cannot leave a static initializer. Once this throws, later uses
            // of Erp fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Erp() {
    }

    static void sql(String sql) throws Exception {
        try (Statement st = BAZA.createStatement()) {
            st.execute(sql);
        }
    }

    static String vrednost(String sql) throws Exception {
        try (Statement st = BAZA.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Returns the first column of the first row, or null for no rows or SQL NULL. INSERT
            // ... RETURNING statements go through here to get the new key.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    static void podesi(String kljuc, String vrednost) throws Exception {
        // Changes only an existing nadzor row; an unknown key updates zero rows without an error.
        sql("UPDATE nadzor SET nadzor_vrednost = '" + vrednost + "' WHERE nadzor_skraceno = '" + kljuc + "'");
    }

    /** Firma cija je adresa SEF-a zamena na ovoj masini. */
    static int subjekt(String apiKljuc) throws Exception {
        return subjekt(SEF.port(), apiKljuc);
    }

    /** Firma cija adresa SEF-a vodi na dati port ove masine (na kome nista ne slusa: SEF nedostupan). */
    static int subjekt(int port, String apiKljuc) throws Exception {
        return Integer.parseInt(vrednost("INSERT INTO subjekti(pib, url_poreska, api_key_poreska) VALUES ('100000001', "
                + "'https://localhost:" + port + "/api/publicApi', '" + apiKljuc + "') RETURNING subjekti_id"));
    }

    /** Dokument sa prometom 3.10.2024, kupcem i svojim dokumenta_pdvi redom; stavke su trojke stopa, osnovica, PDV. */
    static int dokument(int tipDokumenta, String... stavke) throws Exception {
        return dokument(subjekt(API_KLJUC), tipDokumenta, "'2024-10-03'", stavke);
    }

    static int dokument(int subjekt, int tipDokumenta, String datumPrometa, String... stavke) throws Exception {
        String vrsta = vrednost("INSERT INTO vrstadokumenta(tip_dokumenta) VALUES (" + tipDokumenta + ") RETURNING vrstadokumenta_id");
        String objekat = vrednost("INSERT INTO objekti DEFAULT VALUES RETURNING objekti_id");
        // datumPrometa is pasted in as SQL text, so callers pass a quoted date or NULL.
        int id = Integer.parseInt(vrednost("INSERT INTO dokumenta(subjekti_id, objekti_id, vrstadokumenta_id, "
                + "datum_dokumenta, datum_prometa, pib_kupca) VALUES (" + subjekt + ", " + objekat + ", " + vrsta
                + ", '2024-10-05', " + datumPrometa + ", '101134702') RETURNING dokumenta_id"));
        // Set after the insert because the number is built from the generated id: id 57 becomes
        // D-57.
        sql("UPDATE dokumenta SET broj_dokumenta = 'D-' || dokumenta_id WHERE dokumenta_id = " + id);
        // Items are read in triples, so a length not divisible by 3 throws
        // ArrayIndexOutOfBoundsException. An empty list leaves the document without rows for the
        // caller to add.
        for (int i = 0; i < stavke.length; i += 3) {
            sql("INSERT INTO dokumenta_tarife(dokumenta_id, stopa_pdv, ob_osnovica, ob_pdv) VALUES (" + id + ", "
                    + stavke[i] + ", " + stavke[i + 1] + ", " + stavke[i + 2] + ")");
        }
        // Tests read otislo_sef from this row after a run.
        sql("INSERT INTO dokumenta_pdvi(dokumenta_id) VALUES (" + id + ")");
        return id;
    }

    /** Pokrece LorlaRix.main sa argumentima kako ih ERP daje i redom odgovara na dijaloge; vraca njihove poruke. */
    static List<String> pokreni(int dokument, String oznakaFaktura, String... odgovori) throws Exception {
        return pokreni(dokument, oznakaFaktura, 0, 0, odgovori);
    }

    static List<String> pokreni(int dokument, String oznakaFaktura, int indikatorSlanja, long groupVatId,
            String... odgovori) throws Exception {
        // Clears json/ so that Erp.json sees only files from this run. listFiles gives null when
        // the folder does not exist.
        File[] stari = new File("json").listFiles();
        for (File f : stari == null ? new File[0] : stari) {
            f.delete();
        }
        String argumenti = "{driver=org.postgresql.Driver, konekcija=" + KONEKCIJA + ", user=aispmm, lozinka=aispmm, "
                + "dokumentaId=" + dokument + ", oznakaFaktura=" + oznakaFaktura + ", poreskiPeriod=, indikatorSlanja="
                + indikatorSlanja + ", groupVatId=" + groupVatId + "}";
        // The argument text is split on spaces, so main gets it in pieces, like an unquoted
        // command line, and no value may contain a space.
        Thread program = new Thread(() -> LorlaRix.main(argumenti.split(" ")));
        // A daemon thread does not keep the JVM alive if the program hangs on a dialog after the
        // test has given up.
        program.setDaemon(true);
        program.start();
        List<String> poruke = new ArrayList<>();
        Set<JOptionPane> odgovoreni = Collections.newSetFromMap(new IdentityHashMap<>());
        for (String odgovor : odgovori) {
            JOptionPane dijalog = cekajDijalog(odgovoreni, program);
            if (dijalog == null) {
                fail("Nema dijaloga za odgovor " + odgovor + ", dosadasnje poruke: " + poruke);
            }
            odgovoreni.add(dijalog);
            Thread.sleep(300); // dijalog na prikazu vraca svoju vrednost na pocetnu; klik tek posle toga
            // Waits until the event thread has handled what is queued, so the pane is fully shown
            // before its message is read and its button is clicked.
            SwingUtilities.invokeAndWait(() -> { });
            poruke.add(String.valueOf(dijalog.getMessage()));
            AbstractButton dugme = dugme(dijalog, odgovor);
            if (dugme == null) {
                fail("Nema dugmeta " + odgovor + " u dijalogu " + dijalog.getMessage());
            }
            SwingUtilities.invokeAndWait(dugme::doClick);
        }
        // Waits up to 30 s for the program to finish after the last answer. If it is still
        // running, the dialog it waits on goes into the failure text.
        program.join(30000);
        if (program.isAlive()) {
            JOptionPane ceka = cekajDijalog(odgovoreni, program);
            fail("Program ceka dijalog bez odgovora: " + (ceka == null ? "?" : ceka.getMessage()) + ", poruke: " + poruke);
        }
        return poruke;
    }

    /** JSON koji je program snimio u json/ radnog foldera. */
    static JSONObject json(String ime) throws Exception {
        try (FileReader r = new FileReader(new File("json", ime))) {
            return (JSONObject) new JSONParser().parse(r);
        }
    }

    private static JOptionPane cekajDijalog(Set<JOptionPane> odgovoreni, Thread program) throws InterruptedException {
        // Polls 600 times, 50 ms apart, which is about 30 s, and returns null early once the
        // program thread has ended. Panes already answered are skipped by identity, so a closing
        // dialog is not answered twice.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane p = w.isShowing() ? nadji(w, JOptionPane.class) : null;
                if (p != null && !odgovoreni.contains(p)) {
                    return p;
                }
            }
            if (!program.isAlive()) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static AbstractButton dugme(JOptionPane dijalog, String tekst) {
        List<AbstractButton> dugmad = new ArrayList<>();
        sva(dijalog, AbstractButton.class, dugmad);
        for (AbstractButton b : dugmad) {
            // Matches a substring of the button text and takes the first hit in depth-first order.
            if (b.getText() != null && b.getText().contains(tekst)) {
                return b;
            }
        }
        return null;
    }

    private static <T> T nadji(Container c, Class<T> klasa) {
        List<T> nadjeno = new ArrayList<>();
        sva(c, klasa, nadjeno);
        return nadjeno.isEmpty() ? null : nadjeno.get(0);
    }

    /**
     * Walks depth-first, parent before its children; nadji takes the first match, which is the
     * outermost pane in the window.
     */
    private static <T> void sva(Container c, Class<T> klasa, List<T> nadjeno) {
        for (Component k : c.getComponents()) {
            if (klasa.isInstance(k)) {
                nadjeno.add(klasa.cast(k));
            }
            if (k instanceof Container) {
                sva((Container) k, klasa, nadjeno);
            }
        }
    }
}
