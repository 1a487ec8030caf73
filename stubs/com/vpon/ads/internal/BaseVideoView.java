// Stand-in for the Vpon ad SDK (downloadable .aar, not served): base of the video view; the subclass finds its views in init().
package com.vpon.ads.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseVideoView extends RelativeLayout {
    protected TextureView textureView;
    protected Button btnMore;
    protected Button btnAudioSwitcher;
    protected Button btnRestore;
    protected Button btnRestoreComplete;
    protected ProgressBar progressBar;
    protected ImageView ad;
    protected ImageView logo;
    protected View completeCover;
    protected View replayPanel;
    protected View learnMorePanel;
    protected ImageView replay;
    protected ImageView learnMore;
    protected TextView labelReplay;
    protected TextView labelLearnMore;
    protected int adHeightInPixel;
    private boolean initialized;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void init();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            init();
        }
    }
}
