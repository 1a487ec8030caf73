package com.vr.heymandi.controller.conversation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * This machine's chat server for the tests: prosody through stubs/prosody/prosody.sh, in a fresh
 * target/prosody once per test run, stopped when the run ends. The chat connections require TLS: the JVM trusts
 * the certificate prosody.sh makes there for "ejabberd".
 */
public final class ChatServer {
    private static final String RUNDIR = "target/prosody";
    private static boolean started;
    private static boolean running;

    public static synchronized void start(long... uids) throws Exception {
        boolean fresh = !started;
        if (!started) {
            run("stop");
            try (Stream<Path> files = Files.walk(Path.of(RUNDIR))) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            Runtime.getRuntime().addShutdownHook(new Thread(ChatServer::stop));
            started = true;
        }
        if (!running) run("start");
        running = true;
        if (fresh) trustCertificate();
        for (long uid : uids) run("register", String.valueOf(uid));
    }

    public static synchronized void stop() {
        try {
            run("stop");
            running = false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JVM's default trust becomes the trust store prosody.sh made with the certificate. Conscrypt, Robolectric's
     * first security provider, keeps the default trust it read for the JVM's first TLS context (made before any test
     * starts this server), so that is dropped and read again.
     */
    private static void trustCertificate() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", Path.of(RUNDIR, "truststore.p12").toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "ejabberd");
        Field trust = Class.forName("org.conscrypt.SSLParametersImpl").getDeclaredField("defaultX509TrustManager");
        trust.setAccessible(true);
        trust.set(null, null);
    }

    private static void run(String... args) throws Exception {
        String[] command = new String[args.length + 2];
        command[0] = "stubs/prosody/prosody.sh";
        command[1] = args[0];
        command[2] = RUNDIR;
        System.arraycopy(args, 1, command, 3, args.length - 1);
        Process process = new ProcessBuilder(command).directory(new File(System.getProperty("user.dir"))).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + " failed");
    }
}
