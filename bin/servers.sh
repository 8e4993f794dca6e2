#!/usr/bin/env bash
# Starts, on 127.0.0.1, the servers the program and its tests need, each only when it is not up yet:
#   MariaDB (Debian's mariadb-server) on 3306 with the main and old databases and their schema.
# Run as root. Data and logs go under $SQ_RUN (default /tmp/statisticsquery).
set -euo pipefail
cd "$(dirname "$0")/.."
RUN=${SQ_RUN:-/tmp/statisticsquery}
SQL=001_statisticsquery/src/main/resources/sql
mkdir -p "$RUN"

# ---- MariaDB ----
DB=$RUN/mariadb
SOCK=$DB/mysqld.sock
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
    if [ ! -d "$DB/data/mysql" ]; then
        mkdir -p "$DB/data" && chown -R mysql:mysql "$DB"
        mariadb-install-db --user=mysql --datadir="$DB/data" --auth-root-authentication-method=normal \
            --skip-test-db >/dev/null
    fi
    setsid mariadbd --no-defaults --user=mysql --datadir="$DB/data" --bind-address=127.0.0.1 --port=3306 \
        --socket="$SOCK" --pid-file="$DB/mysqld.pid" --log-error="$DB/mysqld.log" \
        --character-set-server=utf8mb4 </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
        sleep 0.5
    done
fi
mysql_root() { mariadb --socket="$SOCK" -uroot "$@"; }
mysql_root <<'SQL'
CREATE DATABASE IF NOT EXISTS statistics_query DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS statistics_query_old DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'sq'@'127.0.0.1' IDENTIFIED BY 'sq';
CREATE USER IF NOT EXISTS 'sq'@'localhost' IDENTIFIED BY 'sq';
GRANT ALL ON *.* TO 'sq'@'127.0.0.1';
GRANT ALL ON *.* TO 'sq'@'localhost';
SQL
for f in main-schema main-rule; do
    [ -f "$SQL/$f.sql" ] && mysql_root statistics_query < "$SQL/$f.sql"
done
[ -f "$SQL/old-schema.sql" ] && mysql_root statistics_query_old < "$SQL/old-schema.sql"
echo "MariaDB ready on 127.0.0.1:3306 (socket $SOCK)"
