#!/bin/bash
# Pravi bazu ERP-a za LorlaRix iznova (korisnik i lozinka aispmm, baza aispmm na localhost:5432)
# i ucitava db/aispmm.sql. Korisnika i bazu pravi kao postgres (root to radi preko su).
set -euo pipefail
cd "$(dirname "$0")"
admin="psql -v ON_ERROR_STOP=1 -q -d postgres"
if [ "$(id -u)" = 0 ]; then admin="su postgres -c '$admin'"; fi
bash -c "$admin" <<'SQL'
DROP DATABASE IF EXISTS aispmm;
DROP ROLE IF EXISTS aispmm;
CREATE ROLE aispmm LOGIN PASSWORD 'aispmm';
CREATE DATABASE aispmm OWNER aispmm;
SQL
PGPASSWORD=aispmm psql -v ON_ERROR_STOP=1 -q -h localhost -U aispmm -d aispmm -f aispmm.sql
