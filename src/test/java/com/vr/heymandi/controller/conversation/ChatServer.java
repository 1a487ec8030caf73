package com.vr.heymandi.controller.conversation;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * This machine's chat server for the tests: prosody through stubs/prosody/prosody.sh, in a fresh
 * target/prosody once per test run, stopped when the run ends.
 */
public final class ChatServer {
    private static final String RUNDIR = "target/prosody";
    private static boolean started;
    private static boolean running;

    public static synchronized void start(long... uids) throws Exception {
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
