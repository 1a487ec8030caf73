-- Stand-in for the app's chat server (README, "Chat server"): Debian's prosody, on this machine only.
-- Started by prosody.sh, which sets PROSODY_RUNDIR: data, pid, log and the certificate stay in that folder.
daemonize = false
data_path = ENV_PROSODY_RUNDIR .. "/data"
log = { info = ENV_PROSODY_RUNDIR .. "/prosody.log" }
certificates = ENV_PROSODY_RUNDIR
admins = { "1@ejabberd" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = true
authentication = "internal_hashed"
storage = "internal"

-- TLS (STARTTLS, required above; the certificate is the one prosody.sh makes in PROSODY_RUNDIR),
-- stream management with resumption, ping, the archive the app queries by "with" (XEP-0313), messages
-- kept for a user who is offline until it comes online; receipts and chat states are passed through
modules_enabled = { "tls"; "roster"; "saslauth"; "disco"; "ping"; "smacks"; "mam"; "offline" }
modules_disabled = { "posix" }
smacks_hibernation_time = 60
archive_expires_after = "1w"
default_archive_policy = true

VirtualHost "ejabberd"
