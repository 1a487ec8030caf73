/*
 * Stand-in backend (see StandInServer): its side of the chat server, which is Debian's prosody started
 * by stubs/prosody/prosody.sh (README, "Chat server"). Logs in as the server's account 1@ejabberd
 * (empty password) to 127.0.0.1:5222, makes users' chat accounts through the script, and sends the
 * headlines and system messages the app's socket/models read, and messages resent over REST as their sender.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidKeyException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.sasl.core.ScramHmac;
import org.jivesoftware.smack.sasl.core.ScramMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.MAC;
import org.jxmpp.jid.impl.JidCreate;

public final class ChatRelay implements StandInServer.Chat {

    /** Where prosody.sh keeps the running server (system property heymandi.chat.rundir). */
    public static final String RUNDIR = System.getProperty("heymandi.chat.rundir", "target/prosody");
    public static final String SCRIPT = "stubs/prosody/prosody.sh";

    /**
     * SCRAM-SHA-1 with the empty password: Smack's own one needs a password, and an empty HMAC key
     * is the same as one zero byte. Registered once, after the app's own one (CustomScramMechanism,
     * priority 110) in Smack's order, so a client of the app in the same JVM still uses its own.
     */
    static final class EmptyPasswordScram extends ScramMechanism {
        EmptyPasswordScram() {
            super(new ScramHmac() {
                @Override public String getHmacName() { return "SHA-1"; }

                @Override public byte[] hmac(byte[] key, byte[] str) throws InvalidKeyException {
                    return MAC.hmacsha1(key.length == 0 ? new byte[1] : key, str);
                }
            });
        }

        @Override public int getPriority() { return 111; }

        @Override protected SASLMechanism newInstance() { return new EmptyPasswordScram(); }

        @Override public boolean requiresPassword() { return false; }
    }

    static {
        SASLAuthentication.registerSASLMechanism(new EmptyPasswordScram());
    }

    private final StandInServer server;
    private final XMPPTCPConnection connection;

    public ChatRelay(StandInServer server) throws Exception {
        this.server = server;
        connection = connect("1");
        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
    }

    /** A logged-in client of this machine's chat server for the account name (empty password). */
    public static XMPPTCPConnection connect(String name) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(name, "").setXmppDomain("ejabberd").setHost("127.0.0.1").setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        connection.connect().login();
        return connection;
    }

    /** Puts a ChatRelay on the server when the chat server answers on 127.0.0.1:5222. */
    static void attach(StandInServer server) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 5222), 500);
        } catch (Exception e) {
            server.log("chat: no chat server on 127.0.0.1:5222");
            return;
        }
        try {
            server.chat = new ChatRelay(server);
            server.log("chat: relay logged in as 1@ejabberd");
        } catch (Exception e) {
            server.log("chat: relay could not log in: " + e);
        }
    }

    @Override
    public void createAccount(long uid) {
        try {
            Process process = new ProcessBuilder(SCRIPT, "register", RUNDIR, String.valueOf(uid))
                    .directory(new File(System.getProperty("user.dir"))).inheritIO().start();
            server.log("chat: account " + uid + (process.waitFor() == 0 ? " made" : " not made"));
        } catch (Exception e) {
            server.log("chat: account " + uid + " not made: " + e);
        }
    }

    @Override
    public void headline(long toUid, JsonObject message) {
        JsonObject body = new JsonObject();
        body.addProperty("from", "1@ejabberd");
        body.add("message", message);
        send(toUid, StanzaBuilder.buildMessage().ofType(Message.Type.headline).setBody(body.toString()));
    }

    @Override
    public void system(long toUid, String body, String thread) {
        send(toUid, StanzaBuilder.buildMessage().ofType(Message.Type.chat).setBody(body).setThread(thread));
    }

    @Override
    public void send(long fromUid, long toUid, String id, String body, String thread) {
        try {
            XMPPTCPConnection sender = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(String.valueOf(fromUid), "").setResource("standin").setXmppDomain("ejabberd")
                    .setHost("127.0.0.1").setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
            sender.connect().login();
            sender.sendStanza(StanzaBuilder.buildMessage(id).ofType(Message.Type.chat).setBody(body).setThread(thread)
                    .to(JidCreate.entityBareFrom(toUid + "@ejabberd")).build());
            sender.disconnect();
        } catch (Exception e) {
            server.log("chat: message of " + fromUid + " to " + toUid + " not sent: " + e);
        }
    }

    private void send(long toUid, MessageBuilder message) {
        try {
            connection.sendStanza(message.to(JidCreate.entityBareFrom(toUid + "@ejabberd")).build());
        } catch (Exception e) {
            server.log("chat: message to " + toUid + " not sent: " + e);
        }
    }
}
