// Stand-in for the Vpon ad SDK (downloadable .aar, not served): a MediaPlayer that keeps the ad's playback state.
package com.vpon.ads.internal;

import android.media.MediaPlayer;

public class VponMediaPlayer extends MediaPlayer {
    private boolean readyToPlay;
    private boolean paused;
    private boolean completed;
    private boolean completionHandled;
    private boolean muted;
    private int firstQuartile;
    private int midpoint;
    private int thirdQuartile;
    private boolean firstQuartileReached;
    private boolean midpointReached;
    private boolean thirdQuartileReached;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            readyToPlay = true;
            listener.onPrepared(mp);
        });
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> {
            completed = true;
            listener.onCompletion(mp);
            completionHandled = true;
        });
    }

    @Override
    public void start() {
        super.start();
        paused = false;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    public void pausePlayback() {
        if (readyToPlay && !isPlaying()) {
            start();
        }
    }

    public void restart() {
        completed = false;
        completionHandled = false;
        firstQuartileReached = false;
        midpointReached = false;
        thirdQuartileReached = false;
        seekTo(0);
        start();
    }

    public void releasePlayer() {
        readyToPlay = false;
        release();
    }

    public boolean isReadyToPlay() {
        return readyToPlay;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCompletionHandled() {
        return completionHandled;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        float volume = muted ? 0f : 1f;
        setVolume(volume, volume);
    }

    public boolean toggleMute() {
        setMuted(!muted);
        return !muted;
    }

    public boolean isMoreButtonDisabled() {
        return false;
    }

    public float getAspectRatio() {
        int width = getVideoWidth();
        return width == 0 ? 0f : (float) getVideoHeight() / width;
    }

    public int getFirstQuartile() {
        return firstQuartile;
    }

    public void setFirstQuartile(int firstQuartile) {
        this.firstQuartile = firstQuartile;
    }

    public int getMidpoint() {
        return midpoint;
    }

    public void setMidpoint(int midpoint) {
        this.midpoint = midpoint;
    }

    public int getThirdQuartile() {
        return thirdQuartile;
    }

    public void setThirdQuartile(int thirdQuartile) {
        this.thirdQuartile = thirdQuartile;
    }

    public boolean isFirstQuartileReached() {
        return firstQuartileReached;
    }

    public void setFirstQuartileReached(boolean reached) {
        firstQuartileReached = reached;
    }

    public boolean isMidpointReached() {
        return midpointReached;
    }

    public void setMidpointReached(boolean reached) {
        midpointReached = reached;
    }

    public boolean isThirdQuartileReached() {
        return thirdQuartileReached;
    }

    public void setThirdQuartileReached(boolean reached) {
        thirdQuartileReached = reached;
    }
}
