#!/usr/bin/env bash
# Starts the program with everything it needs: the servers (bin/servers.sh), a build when the jar is
# missing, then the app on port 8080. Task windows start at today's 00:00 unless
# STATISTICS_START_TIME ("yyyy-MM-dd HH:mm:ss") says otherwise.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/servers.sh
JAR=statisticsquery/target/statisticsquery-1.0.0.jar
[ -f "$JAR" ] || mvn -q -DskipTests install
exec java --add-opens java.base/java.lang=ALL-UNNAMED -jar "$JAR" \
    "--statistics.start-time=${STATISTICS_START_TIME:-$(date '+%Y-%m-%d 00:00:00')}" "$@"
