/*
 * ZAMENA (stand-in) za SEF, sistem e-faktura poreske uprave, koji se ovde ne moze dobiti.
 * Mali HTTPS server na ovoj masini koji odgovara na ono sto LorlaRix salje:
 *   POST <url>/vat-recording/group, <url>/vat-recording/group/correction/{id}, <url>/vat-recording/group/cancel/{id}
 * pod adresom kakva je data i pod onom sa "/v2" (nova evidencija). Proverava zaglavlje ApiKey (401),
 * proverava JSON (400 sa Message, FieldName, ErrorCode kad polje fali ili iznos nije broj), cuva svaki zapis
 * i odgovara {"GroupVatId": n}; storniranje odgovara id-em kao tekstom; nepoznat id dobija 404.
 * Sertifikat za localhost pravi JDK-ov keytool u zadatom folderu (server.p12, a trust.p12 za program).
 *
 * Pokretanje: java -cp target/lorlarix.jar stubs/sef/SefStandIn.java <port> <apiKey> [folder]
 */
package sef;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class SefStandIn {

    public static final String LOZINKA = "changeit";
    private static final Pattern PUTANJA = Pattern.compile(".*/vat-recording/group(?:/(correction|cancel)/(\\d+))?");
    private static final Pattern IZNOS = Pattern.compile(".*(Amount|Vat)(20|10)?");

    /** Zapis zbirne evidencije kako ga je SEF primio. */
    public static final class Zapis {
        public final String putanja;
        public final JSONObject json;
        public volatile boolean storniran;

        Zapis(String putanja, JSONObject json) {
            this.putanja = putanja;
            this.json = json;
        }
    }

    public final Map<Long, Zapis> zapisi = new ConcurrentHashMap<>();
    public final List<String> putanje = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong sledeciId = new AtomicLong(1000);
    private final String apiKey;
    private final HttpsServer server;

    private SefStandIn(int port, String apiKey, Path folder) throws Exception {
        this.apiKey = apiKey;
        Path kljucevi = napraviSertifikat(folder);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(kljucevi)) {
            ks.load(in, LOZINKA.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, LOZINKA.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::obradi);
        server.start();
    }

    public static SefStandIn pokreni(int port, String apiKey, Path folder) throws Exception {
        return new SefStandIn(port, apiKey, folder);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        SefStandIn sef = pokreni(Integer.parseInt(args[0]), args[1], Path.of(args.length > 2 ? args[2] : "target/sef"));
        System.out.println("SEF zamena slusa na https://localhost:" + sef.port() + "/api/publicApi");
    }

    /** server.p12 sa kljucem za localhost i trust.p12 sa njegovim sertifikatom, ako ih jos nema. */
    private static Path napraviSertifikat(Path folder) throws Exception {
        Path server = folder.resolve("server.p12");
        if (Files.exists(server)) {
            return server;
        }
        Files.createDirectories(folder);
        Path sertifikat = folder.resolve("sef.crt");
        keytool("-genkeypair", "-alias", "sef", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-keystore", server.toString(), "-storetype", "PKCS12", "-storepass", LOZINKA);
        keytool("-exportcert", "-rfc", "-alias", "sef", "-keystore", server.toString(), "-storepass", LOZINKA,
                "-file", sertifikat.toString());
        keytool("-importcert", "-noprompt", "-alias", "sef", "-file", sertifikat.toString(),
                "-keystore", folder.resolve("trust.p12").toString(), "-storetype", "PKCS12", "-storepass", LOZINKA);
        return server;
    }

    private static void keytool(String... argumenti) throws Exception {
        List<String> komanda = new ArrayList<>();
        komanda.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        Collections.addAll(komanda, argumenti);
        Process p = new ProcessBuilder(komanda).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool nije uspeo: " + komanda);
        }
    }

    private void obradi(HttpExchange x) throws IOException {
        String putanja = x.getRequestURI().getPath();
        putanje.add(putanja);
        String telo = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = PUTANJA.matcher(putanja);
        if (!"POST".equals(x.getRequestMethod()) || !m.matches()) {
            odgovori(x, 404, "text/plain", "Not Found");
            return;
        }
        if (!apiKey.equals(x.getRequestHeaders().getFirst("ApiKey"))) {
            odgovori(x, 401, "text/plain", "Unauthorized");
            return;
        }
        String radnja = m.group(1);
        Long id = radnja == null ? null : Long.valueOf(m.group(2));
        if (id != null && !zapisi.containsKey(id)) {
            odgovori(x, 404, "text/plain", "GroupVatId " + id + " not found");
            return;
        }
        if ("cancel".equals(radnja)) {
            zapisi.get(id).storniran = true;
            odgovori(x, 200, "text/plain", id.toString());
            return;
        }
        JSONObject json;
        try {
            json = (JSONObject) new JSONParser().parse(telo);
        } catch (ParseException | ClassCastException e) {
            odgovori(x, 400, "application/json", greska("Request body is not a JSON object.", "", "InvalidJson"));
            return;
        }
        String losePolje = proveri(json);
        if (losePolje != null) {
            odgovori(x, 400, "application/json", losePolje);
            return;
        }
        if (id == null) {
            id = sledeciId.incrementAndGet();
        }
        zapisi.put(id, new Zapis(putanja, json));
        odgovori(x, 200, "application/json", "{\"GroupVatId\": " + id + "}");
    }

    /** Opis greske za prvo polje koje fali ili nije broj, null kad je zapis ispravan. */
    private static String proveri(JSONObject json) {
        for (String obavezno : new String[] {"year", "vatPeriod"}) {
            Object vrednost = json.get(obavezno);
            if (vrednost == null || vrednost.toString().isBlank()) {
                return greska("The " + obavezno + " field is required.", obavezno, "FieldRequired");
            }
        }
        if (!jeBroj(json.get("year"))) {
            return greska("The value of year is not a valid number.", "year", "InvalidNumber");
        }
        return proveriIznose(json, "");
    }

    private static String proveriIznose(JSONObject json, String prefiks) {
        for (Object o : json.entrySet()) {
            Map.Entry<?, ?> polje = (Map.Entry<?, ?>) o;
            String ime = prefiks + polje.getKey();
            if (polje.getValue() instanceof JSONObject) {
                String greska = proveriIznose((JSONObject) polje.getValue(), ime + ".");
                if (greska != null) {
                    return greska;
                }
            } else if (IZNOS.matcher(polje.getKey().toString()).matches()) {
                if (polje.getValue() == null) {
                    return greska("The " + ime + " field is required.", ime, "FieldRequired");
                }
                if (!jeBroj(polje.getValue())) {
                    return greska("The value of " + ime + " is not a valid number.", ime, "InvalidNumber");
                }
            }
        }
        return null;
    }

    private static boolean jeBroj(Object vrednost) {
        try {
            new BigDecimal(vrednost.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static String greska(String poruka, String polje, String kod) {
        JSONObject g = new JSONObject();
        g.put("Message", poruka);
        g.put("FieldName", polje);
        g.put("ErrorCode", kod);
        return g.toJSONString();
    }

    private static void odgovori(HttpExchange x, int status, String tip, String telo) throws IOException {
        byte[] bajtovi = telo.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", tip + "; charset=utf-8");
        x.sendResponseHeaders(status, bajtovi.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bajtovi);
        }
    }
}
