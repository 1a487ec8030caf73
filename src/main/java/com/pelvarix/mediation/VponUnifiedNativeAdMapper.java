/*
 * Adapts a loaded VponNativeAd into the Google Mobile Ads unified native format so the mediation
 * layer can render it. The constructor copies the text assets and the rating only when each is
 * present, builds a media view bound to the ad, and wraps a preloaded icon drawable together with
 * its URL. Clicks and impressions are left to the ad object: trackViews hands the rendered root
 * view to the ad's registerViewForInteraction.
 */
package com.pelvarix.mediation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.vpon.ads.VponAdLoader;
import com.vpon.ads.VponMediaView;
import com.vpon.ads.VponNativeAd;

import java.util.HashMap;
import java.util.Map;

final class VponUnifiedNativeAdMapper extends UnifiedNativeAdMapper {
    static final String KEY_COVER_IMAGE = "_vpon_cover_image";
    static final String KEY_ICON = "_vpon_icon";
    private static final String TAG = "AdLoaderMapper";
    private final VponNativeAd nativeAd;

    /**
     * imageMap holds drawables the caller has already fetched, keyed by the KEY_ constants; when
     * it is null, no icon is set.
     */
    VponUnifiedNativeAdMapper(Context context, VponAdLoader vponAdLoader, VponNativeAd nativeAd, HashMap<String, Drawable> imageMap) {
        this.nativeAd = nativeAd;
        if (nativeAd.getTitle() != null) {
            setHeadline(nativeAd.getTitle());
        }
        if (nativeAd.getAdvertiseLabel() != null) {
            setAdvertiser(nativeAd.getAdvertiseLabel());
        }
        if (nativeAd.getBody() != null) {
            setBody(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() != null) {
            setCallToAction(nativeAd.getCallToAction());
        }
        if (nativeAd.getRating() != null) {
            setStarRating(nativeAd.getRating().getValue());
        }
        // With both overrides on, the Google SDK does not record clicks or impressions itself; the
        // ad registered in trackViews does it.
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);
        VponMediaView mediaView = new VponMediaView(context);
        mediaView.setNativeAd(nativeAd);
        setMediaView(mediaView);
        // The drawable may be null when imageMap has no KEY_ICON entry, but the URI always comes
        // from the ad's own icon URL.
        if (imageMap != null && nativeAd.getIcon() != null) {
            Drawable drawable = imageMap.get(KEY_ICON);
            NativeAd.Image icon = new VponNativeMappingImage(drawable, Uri.parse(nativeAd.getIcon().getUrl()));
            setIcon(icon);
        }
        if(nativeAd.getMediaContent() != null) {
            setHasVideoContent(nativeAd.getMediaContent().hasVideoContent());
        }
    }

    @Override
    public void trackViews(View view, Map<String, View> clickableAssetViews, Map<String, View> nonclickableAssetViews) {
        super.trackViews(view, clickableAssetViews, nonclickableAssetViews);
        nativeAd.registerViewForInteraction(view);
    }


    /**
     * Looks up the MIME type from the URL's file extension, so a URL ending in .png gives
     * image/png; when no type is found it returns an empty string rather than null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            android.webkit.MimeTypeMap mime = android.webkit.MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type != null? type:"";
    }

    private class VponNativeMappingImage extends NativeAd.Image {
        private Drawable drawable;
        private Uri uri;

        VponNativeMappingImage(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public double getScale() {
            return 1.0;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
