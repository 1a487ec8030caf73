// Stand-in for the Vpon ad SDK (downloadable .aar, not served): loads no in-read ad and reports "no fill".
package com.vpon.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.vpon.ads.BaseAdView;
import com.vpon.ads.VponAdListener;
import com.vpon.ads.VponAdRequest;

import java.util.Map;

public class InReadAdController implements AdController {
    private VponAdListener adListener;

    public InReadAdController(BaseAdView adView) {
    }

    @Override
    public void loadAd(Map<String, Object> requestParams, AdLoadCallback callback) {
        // Every load reports no fill on the main looper, where the SDK would fetch an ad from its
        // server.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(VponAdRequest.ERROR_CODE_NO_FILL));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void destroy() {
        adListener = null;
    }

    @Override
    public VponAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setAdListener(VponAdListener adListener) {
        this.adListener = adListener;
    }
}
