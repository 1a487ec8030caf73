#!/usr/bin/env bash
# Stand-in for the app's chat server (README, "Chat server"): starts or stops Debian's prosody with
# prosody.cfg.lua beside this script, everything it keeps (data, pid, log, certificate) under RUNDIR.
#   prosody.sh start RUNDIR        installs prosody when missing, makes the certificate of "ejabberd" (once per
#                                  RUNDIR: ejabberd.crt and .key, and truststore.p12 holding the certificate for
#                                  Java clients, password "ejabberd"), makes the server's account 1, starts it
#   prosody.sh register RUNDIR UID makes the chat account UID (empty password)
#   prosody.sh stop RUNDIR         stops the prosody started in RUNDIR
set -euo pipefail
CFG="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
cmd="${1:?start|register|stop RUNDIR}"
mkdir -p "${2:?RUNDIR}"
export PROSODY_RUNDIR="$(cd "$2" && pwd)"

register() {
  prosodyctl --config "$CFG" register "$1" ejabberd ""
}

case "$cmd" in
  start)
    if ! command -v prosody >/dev/null 2>&1; then
      apt-get update && apt-get install -y prosody
    fi
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
      echo "something already answers on 127.0.0.1:5222 (a prosody of another RUNDIR?)" >&2; exit 1
    fi
    mkdir -p "$PROSODY_RUNDIR/data"
    # STARTTLS is required: a self-signed certificate for the XMPP domain (openssl comes with Debian's prosody,
    # through ssl-cert; keytool with the JDK), readable by prosody through the chown below
    if [ ! -f "$PROSODY_RUNDIR/ejabberd.crt" ]; then
      openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=ejabberd -addext subjectAltName=DNS:ejabberd \
        -keyout "$PROSODY_RUNDIR/ejabberd.key" -out "$PROSODY_RUNDIR/ejabberd.crt" 2>/dev/null
      keytool -importcert -noprompt -alias ejabberd -file "$PROSODY_RUNDIR/ejabberd.crt" \
        -keystore "$PROSODY_RUNDIR/truststore.p12" -storetype PKCS12 -storepass ejabberd >/dev/null 2>&1
    fi
    if [ "$(id -u)" = 0 ]; then chown -R prosody:prosody "$PROSODY_RUNDIR"; fi
    register 1
    # prosody itself changes user only through mod_posix, which can't load here: start it as that user
    as=(); if [ "$(id -u)" = 0 ]; then as=(setpriv --reuid=prosody --regid=prosody --init-groups); fi
    "${as[@]}" prosody --config "$CFG" >>"$PROSODY_RUNDIR/prosody.out" 2>&1 &
    echo $! >"$PROSODY_RUNDIR/prosody.run.pid"
    if [ "$(id -u)" = 0 ]; then chown -R prosody:prosody "$PROSODY_RUNDIR"; fi
    for _ in $(seq 100); do
      if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
      sleep 0.1
    done
    echo "prosody did not answer on 127.0.0.1:5222 (see $PROSODY_RUNDIR/prosody.log)" >&2
    "$0" stop "$PROSODY_RUNDIR"
    exit 1
    ;;
  register)
    register "${3:?UID}"
    ;;
  stop)
    if [ -f "$PROSODY_RUNDIR/prosody.run.pid" ]; then
      pid="$(cat "$PROSODY_RUNDIR/prosody.run.pid")"
      kill "$pid" 2>/dev/null || true
      for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
      rm -f "$PROSODY_RUNDIR/prosody.run.pid"
    fi
    ;;
  *) echo "usage: $0 start|register|stop RUNDIR [UID]" >&2; exit 2 ;;
esac
