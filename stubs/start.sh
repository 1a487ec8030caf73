#!/usr/bin/env bash
# The start (README, "Start"): builds if needed, brings up the stand-ins on this machine (the chat
# server when stubs/prosody/prosody.sh is there, then the REST stand-in, stubs/standin), starts the
# app under Robolectric against them (src/test/.../start/AppStart.java) and stops them when it stops.
#   bash stubs/start.sh               the app as a new user sees it (registration screen)
#   bash stubs/start.sh --signed-in   a user the stand-in knows, signed in by phone first (curl)
# Other arguments go to Maven (e.g. -Dtest.host=http://127.0.0.1:18090). Logs: target/standins/.
set -euo pipefail
cd "$(dirname "$0")/.."

signed_in=false
args=()
for arg in "$@"; do
    if [ "$arg" = "--signed-in" ]; then signed_in=true; else args+=("$arg"); fi
done
host=$(sed -n 's:.*<test.host>\(.*\)</test.host>.*:\1:p' pom.xml | head -1)
for arg in "${args[@]+"${args[@]}"}"; do
    case "$arg" in -Dtest.host=*) host=${arg#-Dtest.host=} ;; esac
done
port=${host##*:}
api="$host/api"
logs=target/standins
mkdir -p "$logs"

mvn -B -q test-compile
if [ ! -s target/standin.classpath ] || [ pom.xml -nt target/standin.classpath ]; then
    mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/standin.classpath
fi

rest=""
prosody=false
stop() {
    if [ -n "$rest" ]; then kill "$rest" 2>/dev/null || true; fi
    if $prosody; then bash stubs/prosody/prosody.sh stop "$logs/prosody" || true; fi
}
trap stop EXIT INT TERM

if [ -f stubs/prosody/prosody.sh ]; then
    bash stubs/prosody/prosody.sh start "$logs/prosody"
    prosody=true
fi
java -Dheymandi.host="$host" -Dheymandi.chat.rundir="$logs/prosody" -Djavax.net.ssl.trustStore="$logs/prosody/truststore.p12" \
    -Djavax.net.ssl.trustStorePassword=ejabberd -cp "target/classes:$(cat target/standin.classpath)" standin.StandInServer "$port" > "$logs/rest.log" 2>&1 &
rest=$!
for _ in $(seq 1 50); do
    curl -sf "$host/json/" > /dev/null && break
    kill -0 "$rest" 2>/dev/null || { cat "$logs/rest.log"; exit 1; }
    sleep 0.2
done
echo "REST stand-in on $host (log $logs/rest.log)"

if $signed_in; then
    # Signs a user in through the stand-in's own endpoints, the code taken from its log (the "SMS").
    number=${START_PHONE:-91234567}
    json='Content-Type: application/json'
    otp=$(curl -sf -X POST "$api/auth/sms/request_otp/" -H "$json" \
        -d "{\"country_prefix\":\"+852\",\"phone_number\":\"$number\",\"request_type\":\"sms\"}")
    id=$(echo "$otp" | sed -n 's/.*"id":\([0-9]*\).*/\1/p')
    code=$(grep "OTP for +852 $number: " "$logs/rest.log" | tail -1 | sed 's/.*: \([0-9]*\).*/\1/')
    user=$(curl -sf -X POST "$api/auth/sms/verify_otp/" -H "$json" \
        -d "{\"verification_type\":\"ts\",\"otp\":\"$code\",\"otp_verification_id\":$id}")
    token=$(echo "$user" | sed -n 's/.*"token":"\([^"]*\)".*/\1/p')
    uid=$(echo "$user" | sed -n 's/.*"user_id":\([0-9]*\).*/\1/p')
    cid=$(echo "$user" | sed -n 's/.*"candidate_id":\([0-9]*\).*/\1/p')
    curl -sf -X PUT "$api/profile/gender/" -H "$json" -H "TOKEN: $token" -d '{"gender":1}' > /dev/null
    echo "signed in as +852 $number: uid $uid, cid $cid"
    args+=("-Dstart.token=$token" "-Dstart.uid=$uid" "-Dstart.cid=$cid")
fi

mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "-Dtest.host=$host" "${args[@]+"${args[@]}"}"
