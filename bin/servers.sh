#!/usr/bin/env bash
# Starts, on 127.0.0.1, the servers the program and its tests need, each only when it is not up yet:
#   MariaDB (Debian's mariadb-server) on 3306 with the main and old databases, their schema and the dated tables of
#   yesterday, today and tomorrow;
#   Elasticsearch 5.6.16 (stubs/es-server: transport 9300, HTTP 9200) with the indices of
#   statisticsquery/src/main/resources/es/ created when missing;
#   RocketMQ 4.9.7 (stubs/rocketmq-server: name server 9876, broker 10911) with ORDER_TOPIC and TRANSACTION_TOPIC.
# "bash bin/servers.sh send TOPIC TAG 'BODY'" then sends one message with RocketMQ's mqadmin (fails without SEND_OK).
# Run as root. Data and logs go under $SQ_RUN (default /tmp/statisticsquery).
set -euo pipefail
cd "$(dirname "$0")/.."
RUN=${SQ_RUN:-/tmp/statisticsquery}
SQL=statisticsquery/src/main/resources/sql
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
# Stands in for the new platform, which makes each day's dated tables: the sets of yesterday (the reads take
# the day before too), today and tomorrow (found mapped by the hourly table-name sync past midnight), when missing.
for d in yesterday today tomorrow; do
    sed "s/@DAY@/$(date -d "$d" +%Y%m%d)/g; s/@YEAR@/$(date -d "$d" +%Y)/g" "$SQL/main-day.sql" | mysql_root statistics_query
done
echo "MariaDB ready on 127.0.0.1:3306 (socket $SOCK)"

# ---- Elasticsearch and RocketMQ: in-JVM launchers built from stubs/ (logs and data under $RUN) ----
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
alive() { [ -f "$1" ] && grep -qs "$2" "/proc/$(cat "$1")/cmdline"; }
if [ ! -d stubs/es-server/target/lib ] || [ ! -d stubs/rocketmq-server/target/lib ]; then
    mvn -B -q -o -pl stubs/es-server,stubs/rocketmq-server -am package >/dev/null 2>&1 \
        || mvn -B -q -pl stubs/es-server,stubs/rocketmq-server -am package
fi
if ! curl -sf 127.0.0.1:9200 >/dev/null && ! alive "$RUN/es.pid" EsServer; then
    setsid nohup java -Xmx256m -cp 'stubs/es-server/target/classes:stubs/es-server/target/lib/*' \
        com.brivitra.statisticsquery.stubs.EsServer "$RUN/es" </dev/null >"$RUN/es.log" 2>&1 &
    echo $! >"$RUN/es.pid"
fi
MQ_STARTED=
if ! { port_open 9876 && port_open 10911; } && ! alive "$RUN/rocketmq.pid" RocketMqServer; then
    setsid nohup java -Xmx256m --add-opens java.base/java.nio=ALL-UNNAMED \
        --add-opens java.base/jdk.internal.ref=ALL-UNNAMED -Dtls.server.mode=disabled \
        -cp 'stubs/rocketmq-server/target/classes:stubs/rocketmq-server/target/lib/*' \
        com.brivitra.statisticsquery.stubs.RocketMqServer "$RUN/rocketmq" </dev/null >"$RUN/rocketmq.log" 2>&1 &
    echo $! >"$RUN/rocketmq.pid"
    MQ_STARTED=1
fi
for _ in $(seq 60); do
    curl -sf '127.0.0.1:9200/_cluster/health?wait_for_status=yellow&timeout=1s' >/dev/null && break
    sleep 1
done
curl -sf 127.0.0.1:9200 >/dev/null || { echo "Elasticsearch did not answer, see $RUN/es.log"; exit 1; }
for f in statisticsquery/src/main/resources/es/*.json; do
    i=$(basename "$f" .json)
    curl -sf -I "127.0.0.1:9200/$i" >/dev/null || curl -sf -XPUT "127.0.0.1:9200/$i" \
        -H 'Content-Type: application/json' --data-binary "@$f" >/dev/null || { echo "index $i not created"; exit 1; }
done
echo "Elasticsearch ready on 127.0.0.1:9300 and http://127.0.0.1:9200 (log $RUN/es.log)"
# the launcher prints "started, " once the name server holds the routes of both topics
mq_up() { port_open 9876 && port_open 10911 && { [ -z "$MQ_STARTED" ] || grep -q 'started, ' "$RUN/rocketmq.log"; }; }
for _ in $(seq 60); do mq_up && break; sleep 1; done
mq_up || { echo "RocketMQ did not answer, see $RUN/rocketmq.log"; exit 1; }
echo "RocketMQ ready: name server 127.0.0.1:9876, broker 127.0.0.1:10911 (log $RUN/rocketmq.log)"

if [ "${1:-}" = send ]; then
    java -Drocketmq.home.dir=stubs/rocketmq-server -Drocketmq.client.logRoot="$RUN/mqadmin" \
        -cp 'stubs/rocketmq-server/target/lib/*' org.apache.rocketmq.tools.command.MQAdminStartup \
        sendMessage -n 127.0.0.1:9876 -t "$2" -c "$3" -p "$4" | tee "$RUN/send.out"
    grep -q SEND_OK "$RUN/send.out"
fi
