#!/usr/bin/env bash
# Starts the app: the stand-in server (stubs/server) with the given settings, then MainActivity
# under Robolectric, which prints the texts its screen shows; the server stops at the end.
#   ./start.sh [service=N] [tubeDownload=true|false] [jamendoID=X]     (PORT=8089 by default)
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/server/StubServer.java "$port" "$@" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dgramophone.server="http://127.0.0.1:$port"
