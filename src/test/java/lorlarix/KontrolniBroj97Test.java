package lorlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Covers plain digits, digits followed by letters, and a result that needs a leading zero.
 */
class KontrolniBroj97Test {

    // 1234567890 * 100 mod 97 = 6, pa je kontrolni broj 98 - 6 = 92
    // RS35 2600 0560 1001 6113 79: R = 27, S = 28 daju 35
    // 3000 mod 97 = 90, pa je 98 - 90 = 8 i pise se "08"
    @Test
    void kontrolniBrojPoModelu97() {
        assertEquals("92", KontrolniBroj97.KontrolniBroj("1234567890"));
        assertEquals("35", KontrolniBroj97.KontrolniBroj("260005601001611379RS"));
        assertEquals("08", KontrolniBroj97.KontrolniBroj("30"));
    }
}
