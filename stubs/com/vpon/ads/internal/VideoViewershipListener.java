// Stand-in for the Vpon ad SDK (downloadable .aar, not served): hears video playback events.
package com.vpon.ads.internal;

public interface VideoViewershipListener {
    void onPrepared();

    void onBufferStart();

    void onBufferComplete();

    void onPlaybackStart(float duration, float volume);

    void onPlaybackResume();

    void onPause();

    void onProgress(double position);

    void onFirstQuartile();

    void onMidpoint();

    void onThirdQuartile();

    void onCompletion();

    void onReplay();

    void onError(int what);

    void onSoundOn();

    void onSoundOff();

    void onLearnMore();

    void onContentClick();

    void onRestore();
}
