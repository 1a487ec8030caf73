/*
 * Turns the first audio track of a URI into a coarse loudness envelope: fromUri moves the work
 * onto the IO dispatcher and hands decodeWithMediaCodec a callback that points a MediaExtractor at
 * the source. The decode loop feeds compressed samples into a MediaCodec, reads decoded output as
 * interleaved 16-bit PCM, and folds the frames into fixed-length time windows that each yield one
 * RMS value. normalize then rescales the array so that the 95th-percentile window maps to 1. A
 * finally block releases the codec and the extractor on every return path.
 */
package com.vr.heymandi.common

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WaveformExtractor {

    /**
     * samples01 holds one value per window in [0, 1]; durationMs is the track's declared duration
     * floored at 1 ms, or 0 when no audio track was found.
     */
    data class Envelope(
        val samples01: FloatArray,
        val durationMs: Long
    )

    /**
     * Extract normalized amplitude envelope from a URI.
     */
    suspend fun fromUri(
        context: Context,
        uri: Uri,
        samplesPerSec: Int = 10
    ): Envelope = withContext(Dispatchers.IO) {
        /**
         * samplesPerSec sets how many windows make up one second of audio; the default of 10 gives
         * 100 ms windows.
         */
        decodeWithMediaCodec(samplesPerSec) { extractor ->
            extractor.setDataSource(context, uri, null)
        }
    }

    /**
     * Decodes the first audio track via MediaCodec and computes RMS in fixed time windows.
     */
    private fun decodeWithMediaCodec(
        samplesPerSec: Int,
        srcInit: (MediaExtractor) -> Unit
    ): Envelope {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null

        try {
            // Runs inside the try block, so if the source fails to open, the exception still
            // propagates after the extractor is released.
            srcInit(extractor)

            // Pick audio track
            var format: MediaFormat? = null
            var trackIndex = -1
            for (i in 0 until extractor.trackCount) {
                val f = extractor.getTrackFormat(i)
                val mime = f.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("audio/")) {
                    format = f
                    trackIndex = i
                    break
                }
            }
            // A source with no audio track yields a single zero sample and zero duration instead
            // of throwing.
            if (trackIndex < 0 || format == null) {
                return Envelope(floatArrayOf(0f), 0L)
            }

            extractor.selectTrack(trackIndex)
            val mime = format.getString(MediaFormat.KEY_MIME) ?: return Envelope(floatArrayOf(0f), 0L)
            val durUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            // For example, 2_500_000 µs becomes 2500 ms, and a missing duration becomes 1 ms.
            val durationMs = (durUs / 1000L).coerceAtLeast(1L)

            codec = MediaCodec.createDecoderByType(mime)
            codec.configure(format, null, null, 0)
            codec.start()

            // These are only starting values; an INFO_OUTPUT_FORMAT_CHANGED from the decoder
            // replaces them with the real output rate and channel count.
            var outSampleRate = if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE))
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE) else 44100
            var outChannelCount = if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) else 1

            // The value is a window length in microseconds, not a sample count; samplesPerSec 10
            // gives 100_000.
            val windowSamples = (1_000_000L / samplesPerSec) // microseconds per window
            var acc = 0.0
            var accCount = 0
            var curWindowEndUs = 0L
            var anchored = false

            val info = MediaCodec.BufferInfo()
            val out = ArrayList<Float>()
            var sawInputEOS = false
            var sawOutputEOS = false

            // Turns the accumulated squares into an RMS, divides by 32768 so that full-scale
            // 16-bit audio maps to about 1, and moves the window end forward by one window. A
            // window with no frames records 0, which happens when time jumps past several window
            // ends at once.
            fun flushWindow() {
                val rms = if (accCount == 0) 0.0 else sqrt((acc / accCount))
                // Normalize w/ clamp to 1.0
                val v = (rms / 32768.0).toFloat().coerceIn(0f, 1f)
                out.add(v)
                acc = 0.0
                accCount = 0
                curWindowEndUs += windowSamples
            }

            while (!sawOutputEOS) {
                if (!sawInputEOS) {
                    // Waits at most 10 ms for a free input buffer, so output draining continues
                    // even when input is stalled.
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val inBuf = codec.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(inBuf, 0)
                        if (size < 0) {
                            // Once the extractor runs dry, the end-of-stream flag is queued a
                            // single time, and the loop keeps draining output until the codec
                            // echoes that flag back.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sawInputEOS = true
                        } else {
                            val pts = extractor.sampleTime
                            codec.queueInputBuffer(inIndex, 0, size, pts, 0)
                            extractor.advance()
                        }
                    }
                }

                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                when (outIndex) {
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        val newFmt = codec.outputFormat
                        if (newFmt.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            outSampleRate = newFmt.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        }
                        if (newFmt.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                            outChannelCount = newFmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        }
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> { /* no-op */ }
                    MediaCodec.INFO_TRY_AGAIN_LATER -> { /* no-op */ }
                    else -> {
                        if (outIndex >= 0) {
                            val outBuf = codec.getOutputBuffer(outIndex)!!
                            val shortBuf = outBuf.asShortBuffer()
                            // info.size counts bytes, so two bytes make one short sample.
                            val shortCount = info.size / 2
                            shortBuf.limit(shortCount)

                            var tUs = info.presentationTimeUs
                            // At 44100 Hz this is about 22.68 µs, and tUs advances by its
                            // truncated value of 22.
                            val usPerFrame = 1_000_000.0 / outSampleRate

                            // Initialize first window anchor
                            if (!anchored) {
                                // The first window starts at the first output buffer's timestamp
                                // rather than at zero.
                                curWindowEndUs = tUs + windowSamples
                                anchored = true
                            }

                            // RMS over interleaved channels 0..channel-1
                            val frames = shortCount / outChannelCount
                            // Channels within each frame are averaged by absolute value; for
                            // example, stereo samples 1000 and -3000 give 2000, which adds
                            // 4,000,000 to acc. Leftover shorts that do not fill a whole frame are
                            // ignored.
                            for (i in 0 until frames) {
                                var s = 0
                                // Average absolute amplitude across all channels
                                for (ch in 0 until outChannelCount) {
                                    val sample = abs(shortBuf.get(i * outChannelCount + ch).toInt())
                                    s += sample
                                }
                                val mono = s.toDouble() / outChannelCount
                                acc += mono * mono
                                accCount++

                                // Time for the next sample in microseconds
                                tUs += usPerFrame.toLong()

                                // Flush windows as needed
                                while (tUs >= curWindowEndUs) flushWindow()
                            }

                            // The buffer goes back to the codec after its PCM is read; the
                            // end-of-stream check uses the BufferInfo filled by this dequeue.
                            codec.releaseOutputBuffer(outIndex, false)
                            if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                sawOutputEOS = true
                            }
                        }
                    }
                }
            }

            // Flush last partial window
            if (accCount > 0) flushWindow()

            // If no windows were produced, the result becomes a single zero so callers always get
            // at least one sample.
            val arr = if (out.isEmpty()) floatArrayOf(0f) else out.toFloatArray()
            normalize(arr)
            return Envelope(arr, durationMs)
        } finally {
            // Each cleanup call is wrapped separately, so a failing stop still lets release and
            // the extractor release run.
            codec?.let {
                runCatching { it.stop() }
                runCatching { it.release() }
            }
            runCatching { extractor.release() }
        }
    }

    /** Scales samples by their 95th percentile and clamps to [0, 1]. */
    private fun normalize(samples: FloatArray) {
        if (samples.isEmpty()) return
        val copy = samples.copyOf()
        copy.sort()
        // For 20 samples this is 19 - 1 = 18; for 1 sample it is 0.
        val p95i = minOf(copy.lastIndex, maxOf(0, (copy.size * 0.95f).toInt() - 1))
        // The 1e-6 floor prevents division by zero, so all-silent input stays all zeros.
        val scale = maxOf(1e-6f, copy[p95i])
        for (i in samples.indices) {
            // Values above the percentile clamp to 1; with a scale of 0.4, a sample of 0.6 becomes
            // 1.5 and is clamped to 1.
            samples[i] = (samples[i] / scale).coerceIn(0f, 1f)
        }
    }
}
