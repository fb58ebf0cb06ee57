-- Baza ERP-a Ais-Pmm u najjednostavnijem obliku koji LorlaRix cita: tabele i kolone koje program imenuje,
-- kolone iz kojih funkcije racunaju odgovor, podesavanja u tabeli nadzor i SQL funkcije zbirne evidencije PDV.
-- Svaka funkcija racuna svoj red iz stavki dokumenta (dokumenta_tarife): osnovice i PDV sabrani po stopi
-- (visa = 20 %, niza = 10 %), ukupno = osnovica + PDV, godina i poreski period iz datuma prometa.

CREATE TABLE nadzor (
    nadzor_skraceno varchar(20) PRIMARY KEY,
    nadzor_vrednost varchar(255)
);
-- IZB_EVID 1 = pitaj staru/novu evidenciju, SNIM_JSON 1 = snimi JSON u json/, FOLD_JSON i FOLD_PRIL folderi
INSERT INTO nadzor VALUES ('IZB_EVID', '0'), ('SNIM_JSON', '1'), ('FOLD_JSON', 'json'), ('FOLD_PRIL', 'prilozi');

-- subjekt je firma koja predaje evidenciju: njen PIB, adresa i API kljuc SEF-a
CREATE TABLE subjekti (
    subjekti_id serial PRIMARY KEY,
    pib varchar(13),
    url_poreska varchar(255),
    api_key_poreska varchar(100)
);

CREATE TABLE objekti (
    objekti_id serial PRIMARY KEY
);

-- tip_dokumenta: 2 = knjizno odobrenje/zaduzenje po kolicini, 72 = racun gratis
CREATE TABLE vrstadokumenta (
    vrstadokumenta_id serial PRIMARY KEY,
    tip_dokumenta integer NOT NULL DEFAULT 0
);

CREATE TABLE dokumenta (
    dokumenta_id serial PRIMARY KEY,
    subjekti_id integer NOT NULL REFERENCES subjekti,
    objekti_id integer NOT NULL REFERENCES objekti,
    vrstadokumenta_id integer REFERENCES vrstadokumenta,
    broj_dokumenta varchar(50),
    datum_dokumenta date,
    datum_prometa date,
    pib_kupca varchar(13),
    jbkjs_kupca varchar(5),
    invoice_id bigint,
    sales_invoice_id bigint,
    company_id bigint,
    group_vat_id bigint
);

-- stavke PDV dokumenta: stopa, osnovica i PDV; polje POPDV (01.0 ... 19.0) za Z200; vrsta fiskalnog prometa
CREATE TABLE dokumenta_tarife (
    dokumenta_tarife_id serial PRIMARY KEY,
    dokumenta_id integer NOT NULL REFERENCES dokumenta,
    stopa_pdv numeric(5,2) NOT NULL,
    ob_osnovica numeric(15,2) NOT NULL DEFAULT 0,
    ob_pdv numeric(15,2) NOT NULL DEFAULT 0,
    popdv_oznaka varchar(10),
    refundacija boolean NOT NULL DEFAULT false,
    avans boolean NOT NULL DEFAULT false
);

CREATE TABLE dokumenta_pdvi (
    dokumenta_pdvi_id serial PRIMARY KEY,
    dokumenta_id integer NOT NULL REFERENCES dokumenta,
    otislo_sef integer NOT NULL DEFAULT 0
);

-- avansni_racun: 2 = promena osnovice racuna, 3 = avansni racun; status_popdv: 2 = smanjenje, inace povecanje
CREATE TABLE nalog_pdv (
    nalog_pdv_id serial PRIMARY KEY,
    dokumenta_id integer NOT NULL REFERENCES dokumenta,
    avansni_racun integer NOT NULL DEFAULT 2,
    status_popdv integer NOT NULL DEFAULT 1
);

-- iznosi dokumenta po stopi, sa podacima zaglavlja
CREATE VIEW zbirna_iznosi AS
SELECT d.dokumenta_id, d.broj_dokumenta, d.datum_dokumenta, d.datum_prometa, d.pib_kupca, d.jbkjs_kupca,
       s.pib AS pib_subjekta, vd.tip_dokumenta,
       extract(year FROM d.datum_prometa)::integer AS godina,
       to_char(d.datum_prometa, 'FMMonth') AS vat_period,
       'Promet po opštoj stopi 20%'::text AS opis_visa_stopa,
       'Promet po posebnoj stopi 10%'::text AS opis_niza_stopa,
       coalesce(sum(t.ob_osnovica) FILTER (WHERE t.stopa_pdv = 20), 0.00) AS osnovica_visa,
       coalesce(sum(t.ob_pdv) FILTER (WHERE t.stopa_pdv = 20), 0.00) AS pdv_visa,
       coalesce(sum(t.ob_osnovica) FILTER (WHERE t.stopa_pdv = 10), 0.00) AS osnovica_niza,
       coalesce(sum(t.ob_pdv) FILTER (WHERE t.stopa_pdv = 10), 0.00) AS pdv_niza
FROM dokumenta d
JOIN subjekti s ON s.subjekti_id = d.subjekti_id
LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
LEFT JOIN dokumenta_tarife t ON t.dokumenta_id = d.dokumenta_id
GROUP BY d.dokumenta_id, s.pib, vd.tip_dokumenta;

-- racun, storno, avans i knjizna odobrenja/zaduzenja po kolicini (iznosi sa predznakom)
CREATE FUNCTION zbirna_prijava_racun(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_prometa date, o_osnovica_visa numeric, o_osnovica_niza numeric,
              o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text, o_ob_pdv_visa numeric,
              o_ob_pdv_niza numeric, o_godina integer, o_ukupno_visa numeric, o_ukupno_niza numeric,
              o_ukupan_pdv numeric, o_pib_kupca varchar, o_jbkjs_kupca varchar, o_poreski_duznik integer)
LANGUAGE sql AS $$
    SELECT broj_dokumenta, datum_prometa, osnovica_visa, osnovica_niza, vat_period, opis_visa_stopa,
           opis_niza_stopa, pdv_visa, pdv_niza, godina, osnovica_visa + pdv_visa, osnovica_niza + pdv_niza,
           pdv_visa + pdv_niza, pib_kupca, jbkjs_kupca, 1
    FROM zbirna_iznosi WHERE dokumenta_id = p_id
$$;

CREATE FUNCTION zbirna_prijava_racun_3108(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_prometa date, o_osnovica_visa numeric, o_osnovica_niza numeric,
              o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text, o_ob_pdv_visa numeric,
              o_ob_pdv_niza numeric, o_godina integer, o_ukupno_visa numeric, o_ukupno_niza numeric,
              o_ukupan_pdv numeric)
LANGUAGE sql AS $$
    SELECT o_broj_dokumenta, o_datum_prometa, o_osnovica_visa, o_osnovica_niza, o_vat_period, o_opis_visa_stopa,
           o_opis_niza_stopa, o_ob_pdv_visa, o_ob_pdv_niza, o_godina, o_ukupno_visa, o_ukupno_niza, o_ukupan_pdv
    FROM zbirna_prijava_racun(p_id)
$$;

-- knjizna odobrenja i zaduzenja po vrednosti: iznos popusta (bez predznaka)
CREATE FUNCTION zbirna_prijava_popust(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date, o_ukupan_pdv numeric, o_osnovica_visa numeric,
              o_osnovica_niza numeric, o_pdv_visa numeric, o_pdv_niza numeric, o_ukupno_visa numeric,
              o_ukupno_niza numeric, o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text,
              o_godina integer, o_pib_kupca varchar, o_jbkjs_kupca varchar, o_poreski_duznik integer)
LANGUAGE sql AS $$
    SELECT broj_dokumenta, datum_dokumenta, abs(pdv_visa + pdv_niza), abs(osnovica_visa), abs(osnovica_niza),
           abs(pdv_visa), abs(pdv_niza), abs(osnovica_visa + pdv_visa), abs(osnovica_niza + pdv_niza), vat_period,
           opis_visa_stopa, opis_niza_stopa, godina, pib_kupca, jbkjs_kupca, 1
    FROM zbirna_iznosi WHERE dokumenta_id = p_id
$$;

CREATE FUNCTION zbirna_prijava_popust_3108(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date, o_ukupan_pdv numeric, o_osnovica_visa numeric,
              o_osnovica_niza numeric, o_pdv_visa numeric, o_pdv_niza numeric, o_ukupno_visa numeric,
              o_ukupno_niza numeric, o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text,
              o_godina integer)
LANGUAGE sql AS $$
    SELECT o_broj_dokumenta, o_datum_slanja, o_ukupan_pdv, o_osnovica_visa, o_osnovica_niza, o_pdv_visa,
           o_pdv_niza, o_ukupno_visa, o_ukupno_niza, o_vat_period, o_opis_visa_stopa, o_opis_niza_stopa, o_godina
    FROM zbirna_prijava_popust(p_id)
$$;

-- nalog PDV: iznosi bez predznaka, a vrsta promene iz naloga
CREATE FUNCTION zbirna_prijava_nalog_pdv(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_prometa date, o_osnovica_visa numeric, o_osnovica_niza numeric,
              o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text, o_pdv_visa numeric,
              o_pdv_niza numeric, o_godina integer, o_ukupno_visa numeric, o_ukupno_niza numeric,
              o_pib_kupca varchar, o_jbkjs_kupca varchar, o_avansni_racun integer, o_status_popdv integer)
LANGUAGE sql AS $$
    SELECT z.broj_dokumenta, z.datum_prometa, abs(z.osnovica_visa), abs(z.osnovica_niza), z.vat_period,
           z.opis_visa_stopa, z.opis_niza_stopa, abs(z.pdv_visa), abs(z.pdv_niza), z.godina,
           abs(z.osnovica_visa + z.pdv_visa), abs(z.osnovica_niza + z.pdv_niza), z.pib_kupca, z.jbkjs_kupca,
           n.avansni_racun, n.status_popdv
    FROM zbirna_iznosi z JOIN nalog_pdv n ON n.dokumenta_id = z.dokumenta_id
    WHERE z.dokumenta_id = p_id
$$;

CREATE FUNCTION zbirna_prijava_nalog_pdv_3108(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_prometa date, o_osnovica_visa numeric, o_osnovica_niza numeric,
              o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text, o_pdv_visa numeric,
              o_pdv_niza numeric, o_godina integer, o_ukupno_visa numeric, o_ukupno_niza numeric)
LANGUAGE sql AS $$
    SELECT o_broj_dokumenta, o_datum_prometa, o_osnovica_visa, o_osnovica_niza, o_vat_period, o_opis_visa_stopa,
           o_opis_niza_stopa, o_pdv_visa, o_pdv_niza, o_godina, o_ukupno_visa, o_ukupno_niza
    FROM zbirna_prijava_nalog_pdv(p_id)
$$;

-- refundacija: iznosi sa predznakom, PIB firme
CREATE FUNCTION zbirna_prijava_refundacija(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date, o_ukupan_pdv numeric, o_osnovica_visa numeric,
              o_osnovica_niza numeric, o_pdv_visa numeric, o_pdv_niza numeric, o_ukupno_visa numeric,
              o_ukupno_niza numeric, o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text,
              o_godina integer, o_pib_subjekta varchar)
LANGUAGE sql AS $$
    SELECT broj_dokumenta, datum_dokumenta, pdv_visa + pdv_niza, osnovica_visa, osnovica_niza, pdv_visa, pdv_niza,
           osnovica_visa + pdv_visa, osnovica_niza + pdv_niza, vat_period, opis_visa_stopa, opis_niza_stopa,
           godina, pib_subjekta
    FROM zbirna_iznosi WHERE dokumenta_id = p_id
$$;

CREATE FUNCTION zbirna_prijava_refundacija_3108(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date, o_ukupan_pdv numeric, o_osnovica_visa numeric,
              o_osnovica_niza numeric, o_pdv_visa numeric, o_pdv_niza numeric, o_ukupno_visa numeric,
              o_ukupno_niza numeric, o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text,
              o_godina integer)
LANGUAGE sql AS $$
    SELECT o_broj_dokumenta, o_datum_slanja, o_ukupan_pdv, o_osnovica_visa, o_osnovica_niza, o_pdv_visa,
           o_pdv_niza, o_ukupno_visa, o_ukupno_niza, o_vat_period, o_opis_visa_stopa, o_opis_niza_stopa, o_godina
    FROM zbirna_prijava_refundacija(p_id)
$$;

-- iznosi fiskalnih stavki jedne vrste prometa po stopi
CREATE FUNCTION zbirna_fiskalni_iznosi(p_id integer, p_refundacija boolean, p_avans boolean)
RETURNS TABLE(osnovica_visa numeric, pdv_visa numeric, osnovica_niza numeric, pdv_niza numeric)
LANGUAGE sql AS $$
    SELECT coalesce(sum(ob_osnovica) FILTER (WHERE stopa_pdv = 20), 0.00),
           coalesce(sum(ob_pdv) FILTER (WHERE stopa_pdv = 20), 0.00),
           coalesce(sum(ob_osnovica) FILTER (WHERE stopa_pdv = 10), 0.00),
           coalesce(sum(ob_pdv) FILTER (WHERE stopa_pdv = 10), 0.00)
    FROM dokumenta_tarife WHERE dokumenta_id = p_id AND refundacija = p_refundacija AND avans = p_avans
$$;

-- fiskalni promet: prodaja i refundacija, svaka obicna i avansna
CREATE FUNCTION zbirna_prijava_fiskalni(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date,
              o_ukupan_pdv_prodaja numeric, o_osnovica_visa_prodaja numeric, o_osnovica_niza_prodaja numeric,
              o_pdv_visa_prodaja numeric, o_pdv_niza_prodaja numeric, o_ukupno_visa_prodaja numeric,
              o_ukupno_niza_prodaja numeric,
              o_ukupan_pdv_refundacija numeric, o_osnovica_visa_refundacija numeric,
              o_osnovica_niza_refundacija numeric, o_pdv_visa_refundacija numeric, o_pdv_niza_refundacija numeric,
              o_ukupno_visa_refundacija numeric, o_ukupno_niza_refundacija numeric,
              o_vat_period text, o_opis_visa_stopa text, o_opis_niza_stopa text, o_godina integer,
              o_pib_subjekta varchar,
              o_ukupan_pdv_prodaja_avans numeric, o_osnovica_visa_prodaja_avans numeric,
              o_pdv_visa_prodaja_avans numeric, o_osnovica_niza_prodaja_avans numeric,
              o_pdv_niza_prodaja_avans numeric, o_ukupno_visa_prodaja_avans numeric,
              o_ukupno_niza_prodaja_avans numeric,
              o_ukupan_pdv_refundacija_avans numeric, o_osnovica_visa_refundacija_avans numeric,
              o_osnovica_niza_refundacija_avans numeric, o_pdv_visa_refundacija_avans numeric,
              o_pdv_niza_refundacija_avans numeric, o_ukupno_visa_refundacija_avans numeric,
              o_ukupno_niza_refundacija_avans numeric)
LANGUAGE sql AS $$
    SELECT z.broj_dokumenta, z.datum_dokumenta,
           p.pdv_visa + p.pdv_niza, p.osnovica_visa, p.osnovica_niza, p.pdv_visa, p.pdv_niza,
           p.osnovica_visa + p.pdv_visa, p.osnovica_niza + p.pdv_niza,
           r.pdv_visa + r.pdv_niza, r.osnovica_visa, r.osnovica_niza, r.pdv_visa, r.pdv_niza,
           r.osnovica_visa + r.pdv_visa, r.osnovica_niza + r.pdv_niza,
           z.vat_period, z.opis_visa_stopa, z.opis_niza_stopa, z.godina, z.pib_subjekta,
           pa.pdv_visa + pa.pdv_niza, pa.osnovica_visa, pa.pdv_visa, pa.osnovica_niza, pa.pdv_niza,
           pa.osnovica_visa + pa.pdv_visa, pa.osnovica_niza + pa.pdv_niza,
           ra.pdv_visa + ra.pdv_niza, ra.osnovica_visa, ra.osnovica_niza, ra.pdv_visa, ra.pdv_niza,
           ra.osnovica_visa + ra.pdv_visa, ra.osnovica_niza + ra.pdv_niza
    FROM zbirna_iznosi z,
         zbirna_fiskalni_iznosi(p_id, false, false) p, zbirna_fiskalni_iznosi(p_id, true, false) r,
         zbirna_fiskalni_iznosi(p_id, false, true) pa, zbirna_fiskalni_iznosi(p_id, true, true) ra
    WHERE z.dokumenta_id = p_id
$$;

-- interna dokumenta (promet bez naknade), isti red u staroj i novoj evidenciji
CREATE TYPE zbirna_interno_red AS (o_broj_dokumenta varchar, o_datum_slanja date, o_datum_prometa date,
    o_datum_placanja date, o_tip_dokumenta integer, o_opis_transacije text, o_iznoz_racuna numeric,
    o_osnovica_visa numeric, o_osnovica_niza numeric, o_ukupan_pdv numeric, o_ukupno_za_placanje numeric,
    o_pravo_na_pretodni integer, o_vrsta_fakture text, o_pib_kupca varchar, o_jbkjs_kupca varchar,
    o_ino_faktura integer, o_vat_period text, o_vrsta_promene text, o_broj_kalkulacije varchar,
    o_opis_visa_stopa text, o_opis_niza_stopa text, o_broj_racuna varchar, o_pdv_visa numeric,
    o_pdv_niza numeric, o_godina integer, o_ide_updv integer);

CREATE FUNCTION zbirna_evidencija_interno(p_id integer)
RETURNS SETOF zbirna_interno_red
LANGUAGE sql AS $$
    SELECT broj_dokumenta, datum_dokumenta, datum_prometa, datum_dokumenta, tip_dokumenta, 'Interni dokument',
           osnovica_visa + pdv_visa + osnovica_niza + pdv_niza, osnovica_visa, osnovica_niza, pdv_visa + pdv_niza,
           osnovica_visa + pdv_visa + osnovica_niza + pdv_niza, 0, 'interna', pib_kupca, jbkjs_kupca, 0,
           vat_period, 'promet bez naknade', broj_dokumenta, opis_visa_stopa, opis_niza_stopa, broj_dokumenta,
           pdv_visa, pdv_niza, godina, 1
    FROM zbirna_iznosi WHERE dokumenta_id = p_id
$$;

CREATE FUNCTION zbirna_evidencija_interno_3108(p_id integer)
RETURNS SETOF zbirna_interno_red
LANGUAGE sql AS $$ SELECT * FROM zbirna_evidencija_interno(p_id) $$;

-- zaglavlje zbirne evidencije Z200
CREATE FUNCTION zbirna_prijava_zaglavlje(p_id integer)
RETURNS TABLE(o_broj_dokumenta varchar, o_datum_slanja date, o_vat_period text, o_opis_visa_stopa text,
              o_opis_niza_stopa text, o_godina integer, o_pib_subjekta varchar)
LANGUAGE sql AS $$
    SELECT broj_dokumenta, datum_dokumenta, vat_period, opis_visa_stopa, opis_niza_stopa, godina, pib_subjekta
    FROM zbirna_iznosi WHERE dokumenta_id = p_id
$$;

-- iznosi stavki jednog polja POPDV; bez reda kad dokument nema stavki tog polja
CREATE FUNCTION zbirna_prijava_oznaka(p_id integer, p_oznaka varchar)
RETURNS TABLE(o_ukupan_visa_iznos numeric, o_osnovica_visa numeric, o_pdv_visa numeric,
              o_ukupan_niza_iznos numeric, o_osnovica_niza numeric, o_pdv_niza numeric)
LANGUAGE sql AS $$
    SELECT i.osnovica_visa + i.pdv_visa, i.osnovica_visa, i.pdv_visa,
           i.osnovica_niza + i.pdv_niza, i.osnovica_niza, i.pdv_niza
    FROM (SELECT coalesce(sum(ob_osnovica) FILTER (WHERE stopa_pdv = 20), 0.00) AS osnovica_visa,
                 coalesce(sum(ob_pdv) FILTER (WHERE stopa_pdv = 20), 0.00) AS pdv_visa,
                 coalesce(sum(ob_osnovica) FILTER (WHERE stopa_pdv = 10), 0.00) AS osnovica_niza,
                 coalesce(sum(ob_pdv) FILTER (WHERE stopa_pdv = 10), 0.00) AS pdv_niza
          FROM dokumenta_tarife WHERE dokumenta_id = p_id AND popdv_oznaka = p_oznaka
          HAVING count(*) > 0) i
$$;
