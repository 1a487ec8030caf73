/*
 * Stand-in backend (see StandInServer): the voize audio that the app's zlip backend and its media
 * host would keep. No path of the app uploads audio, so the files are made in code: a WAV tone
 * (16-bit mono PCM) whose loudness rises and falls, its waveform (peaks of 40 slices, 0..1) and its
 * length. They are served by the stand-in itself at http://<its host>/media/voize/<id>.wav under a
 * key that lasts an hour; zlip/post/voize/refresh_url hands out a new key (see ZlipRoutes).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

final class ZlipVoize {
    static final int RATE = 8000;
    static final long KEY_MILLIS = 3_600_000L;

    final int id;
    final String uuid;
    final int seconds;
    final byte[] wav;
    final String waveform;
    /** Key of a URL -> when it stops working. */
    final Map<String, Long> keys = new ConcurrentHashMap<>();

    ZlipVoize(int id, String uuid, double hertz, int seconds) {
        this.id = id;
        this.uuid = uuid;
        this.seconds = seconds;
        short[] samples = new short[RATE * seconds];
        for (int i = 0; i < samples.length; i++) {
            double t = (double) i / RATE;
            double loudness = 0.2 + 0.8 * Math.abs(Math.sin(Math.PI * t * 1.5));
            samples[i] = (short) (Math.sin(2 * Math.PI * hertz * t) * loudness * 12000);
        }
        wav = wav(samples);
        waveform = waveform(samples, 40);
    }

    /** A URL of this audio on the stand-in's origin, with a new key. */
    String url(String origin) {
        String key = Long.toHexString(Double.doubleToLongBits(Math.random())) + Integer.toHexString(id);
        long now = System.currentTimeMillis();
        keys.values().removeIf(until -> until < now);
        keys.put(key, now + KEY_MILLIS);
        return origin + path() + "?key=" + key;
    }

    String path() {
        return "/media/voize/" + id + ".wav";
    }

    boolean keyWorks(String key) {
        Long until = key == null ? null : keys.get(key);
        return until != null && until > System.currentTimeMillis();
    }

    private static byte[] wav(short[] samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int data = samples.length * 2;
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, RATE, 4);
        le(out, RATE * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes());
        le(out, data, 4);
        for (short s : samples) {
            le(out, s, 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private static String waveform(short[] samples, int slices) {
        StringJoiner csv = new StringJoiner(",");
        int size = samples.length / slices;
        for (int s = 0; s < slices; s++) {
            int peak = 0;
            for (int i = s * size; i < (s + 1) * size; i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            csv.add(String.format(Locale.ROOT, "%.2f", peak / 12000.0));
        }
        return csv.toString();
    }
}
