#!/usr/bin/env bash
# Stands in for the store server the app talks to: compiles and runs stubs/StoreServer.java.
# Usage: bash stubs/run.sh [port=8123] [data-file=stubs/store.json]
set -e
STUBS=$(cd "$(dirname "$0")" && pwd)
GSON=${GSON:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}
OUT="${TMPDIR:-/tmp}/storestub-classes"
command -v aapt >/dev/null || { echo "aapt missing: sudo apt-get install aapt" >&2; exit 1; }
mkdir -p "$OUT"
javac -encoding UTF-8 -cp "$GSON" -d "$OUT" "$STUBS/StoreServer.java"
exec java -Dfile.encoding=UTF-8 -cp "$OUT:$GSON" StoreServer "${1:-8123}" "${2:-$STUBS/store.json}"
