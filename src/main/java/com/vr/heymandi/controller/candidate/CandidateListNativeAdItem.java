/*
 * Shows one Google Mobile Ads native ad as a row in a FlexibleAdapter candidate list, under a
 * section header item. On each bind the row's asset views are detached and reset, then the title,
 * body, call-to-action and advertiser views are registered with the NativeAdView and filled. The
 * title and advertiser text depend on the mediation adapter that served the ad. The ad is handed
 * over with setNativeAd only after that. Unbinding undoes the registration and clears the views,
 * and the item keeps its NativeAd until destroySafely drops it, after which binds only clear the
 * row.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.vr.heymandi.R;
import com.vr.heymandi.utils.UiUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public class CandidateListNativeAdItem extends AbstractFlexibleItem<CandidateListNativeAdItem.CandidateListNativeAdViewHolder> implements ISectionable<CandidateListNativeAdItem.CandidateListNativeAdViewHolder, CandidateListHeaderItem> {
    public static final String PAYLOAD_REFRESH_ANIM = "payload_refresh_anim";
    /**
     * Holds the application context taken in the constructor and is used only to convert the
     * title's 8dp margin to pixels.
     */
    private final Context context;
    /**
     * The row's identity: equals and hashCode use only this value, so it must be non-null.
     */
    private final String id;
    /**
     * Public and mutable; null means there is no ad to show, and bindViewHolder then only clears
     * the holder.
     */
    @Nullable
    public NativeAd nativeAd;
    private CandidateListHeaderItem headerItem;

    /**
     * nativeAd may be null, but context must not be, since getApplicationContext is called on it.
     */
    public CandidateListNativeAdItem(String id, @Nullable NativeAd nativeAd, CandidateListHeaderItem headerItem, Context context) {
        this.id = id;
        this.nativeAd = nativeAd;
        this.headerItem = headerItem;
        this.context = context.getApplicationContext();
    }

    private void clearHolder(@Nullable CandidateListNativeAdViewHolder holder) {
        clearHolderViewsOnly(holder);
    }

    /**
     * Puts every holder view back to an empty state and checks each view for null. The body height
     * returns to WRAP_CONTENT, undoing the zero height set for ads without a body, and both alphas
     * return to 1. Any Throwable is swallowed so a reset can never break bind or unbind. The media
     * view is not touched here.
     */
    private void clearHolderViewsOnly(@Nullable CandidateListNativeAdViewHolder holder) {
        if (holder == null) return;

        try {
            if (holder.nativeAdView != null) {
                holder.nativeAdView.setHeadlineView(null);
                holder.nativeAdView.setBodyView(null);
                holder.nativeAdView.setCallToActionView(null);
                holder.nativeAdView.setIconView(null);
                holder.nativeAdView.setAdvertiserView(null);
            }

            if (holder.nativeAdIcon != null) {
                holder.nativeAdIcon.setImageDrawable(null);
                holder.nativeAdIcon.setVisibility(View.GONE);
            }

            if (holder.nativeAdTitle != null) {
                holder.nativeAdTitle.setText(null);
            }

            if (holder.nativeAdBody != null) {
                holder.nativeAdBody.setText(null);
                holder.nativeAdBody.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams lp0 = holder.nativeAdBody.getLayoutParams();
                lp0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.nativeAdBody.setLayoutParams(lp0);
            }

            if (holder.nativeAdCallToAction != null) {
                holder.nativeAdCallToAction.setText(null);
                holder.nativeAdCallToAction.setVisibility(View.INVISIBLE);
            }

            if (holder.nativeAdAdvertiser != null) {
                holder.nativeAdAdvertiser.setText(null);
                holder.nativeAdAdvertiser.setVisibility(View.INVISIBLE);
            }

            if (holder.nativeAdContainer != null) {
                holder.nativeAdContainer.setAlpha(1f);
            }

            if (holder.nativeAdView != null) {
                holder.nativeAdView.setAlpha(1f);
            }
        } catch (Throwable ignored) {
        }
    }

    // Replaces the icon's drawable with a bitmap copy; the original bitmap is not recycled
    private static void safeExtractIconBitmap(ImageView iconView) {
        // The icon ends up holding its own bitmap, or nothing, in place of the drawable it had
        // before.
        if (iconView == null) return;
        Drawable drawable = iconView.getDrawable();
        if (drawable == null) return;

        try {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A missing or recycled bitmap cannot be copied, so the icon is cleared.
                if (bitmap == null || bitmap.isRecycled()) {
                    iconView.setImageDrawable(null);
                    return;
                }

                // Create a copy of the bitmap instead of recycling the original
                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (bitmapCopy == null) {
                    iconView.setImageDrawable(null);
                    return;
                }

                iconView.setImageBitmap(bitmapCopy);
                return;
            }

            // For other drawables, the intrinsic size is used, and the view's size is the
            // fallback. For example, a drawable reporting -1 x -1 in a laid-out 48 x 48 view is
            // drawn into a 48 x 48 bitmap; if the view is not laid out yet (0 x 0), the icon is
            // cleared.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            if (w <= 0) w = iconView.getWidth();
            if (h <= 0) h = iconView.getHeight();

            if (w <= 0 || h <= 0) {
                iconView.setImageDrawable(null);
                return;
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);

            iconView.setImageBitmap(bitmap);
        } catch (Throwable t) {
            // This is nested in its own try so the cleanup cannot throw either.
            try {
                iconView.setImageDrawable(null);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The field is read and nulled before destroy runs, so later binds see null and clear the row,
     * and a second call does nothing. Errors from destroy are ignored.
     */
    public void destroySafely() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared; the ad and the header play no part in equality.
        if (o instanceof CandidateListNativeAdItem) {
            CandidateListNativeAdItem inst = (CandidateListNativeAdItem) o;
            return this.id.equals(inst.id);
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.candidate_native_ad_item;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CandidateListNativeAdViewHolder holder, int position, List<Object> payloads) {
        // The field is read once, so the whole bind works on the same ad even if destroySafely
        // nulls the field.
        final NativeAd ad = this.nativeAd;
        if (ad == null) {
            clearHolder(holder);
            return;
        }

        final NativeAdView adView = holder.nativeAdView;

        // All asset views are detached first, including the media view, which clearHolderViewsOnly
        // leaves alone.
        adView.setHeadlineView(null);
        adView.setBodyView(null);
        adView.setCallToActionView(null);
        adView.setIconView(null);
        adView.setAdvertiserView(null);
        adView.setMediaView(null);

        clearHolderViewsOnly(holder);

        adView.setHeadlineView(holder.nativeAdTitle);
        adView.setBodyView(holder.nativeAdBody);
        adView.setCallToActionView(holder.nativeAdCallToAction);

        adView.setAdvertiserView(holder.nativeAdAdvertiser);
        holder.nativeAdAdvertiser.setVisibility(View.INVISIBLE);

        // The headline is the default title. Under the Facebook mediation adapter, a non-null
        // advertiser replaces it. Under the AdMob adapter, the advertiser goes in its own view,
        // which is shown even if its text is null. Other adapters, or a missing response info,
        // leave the advertiser view invisible.
        holder.nativeAdTitle.setText(ad.getHeadline());

        if (ad.getResponseInfo() != null) {
            String mediationAdapter = ad.getResponseInfo().getMediationAdapterClassName();

            if (Objects.equals(mediationAdapter, FacebookMediationAdapter.class.getName())) {
                if (ad.getAdvertiser() != null) {
                    holder.nativeAdTitle.setText(ad.getAdvertiser());
                }
            } else if (Objects.equals(mediationAdapter, AdMobAdapter.class.getName())) {
                holder.nativeAdAdvertiser.setText(ad.getAdvertiser());
                holder.nativeAdAdvertiser.setVisibility(View.VISIBLE);
            }
        }

        // A body that is whitespace-only counts as empty. For example, "  " takes the else branch.
        if (ad.getBody() != null && !ad.getBody().trim().isEmpty()) {
            ViewGroup.LayoutParams lp0 = holder.nativeAdBody.getLayoutParams();
            lp0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.nativeAdBody.setLayoutParams(lp0);

            holder.nativeAdBody.setVisibility(View.VISIBLE);
            holder.nativeAdBody.setText(ad.getBody());
        } else {
            ViewGroup.LayoutParams lp0 = holder.nativeAdBody.getLayoutParams();
            // Height 0 collapses the row; INVISIBLE alone would still keep its space.
            lp0.height = 0;
            holder.nativeAdBody.setLayoutParams(lp0);
            holder.nativeAdBody.setText(null);
            holder.nativeAdBody.setVisibility(View.INVISIBLE);
        }

        // Only null hides the button; an empty string still leaves it visible with no text.
        if (ad.getCallToAction() == null) {
            holder.nativeAdCallToAction.setText(null);
            holder.nativeAdCallToAction.setVisibility(View.INVISIBLE);
        } else {
            holder.nativeAdCallToAction.setVisibility(View.VISIBLE);
            holder.nativeAdCallToAction.setText(ad.getCallToAction());
        }

        // The title's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) holder.nativeAdTitle.getLayoutParams();

        // Icon is visual-only; it is not registered as the NativeAdView's icon view.
        if (ad.getIcon() != null && ad.getIcon().getDrawable() != null) {
            holder.nativeAdIcon.setImageDrawable(ad.getIcon().getDrawable());
            Objects.toString(ad.getIcon().getDrawable()); // result unused
            holder.nativeAdIcon.setVisibility(View.VISIBLE);
            titleLp.leftMargin = 0;
        } else {
            holder.nativeAdIcon.setImageDrawable(null);
            holder.nativeAdIcon.setVisibility(View.GONE);
            // With no icon, the title gets an 8dp left inset, converted to pixels for this device.
            titleLp.leftMargin = (int) UiUtils.convertDpToPx(8f, context);
        }

        holder.nativeAdTitle.setLayoutParams(titleLp);

        try {
            // This runs last, after every registered asset view has been filled.
            adView.setNativeAd(ad);
        } catch (Throwable t) {
            // If binding the ad fails, swap the icon for a bitmap copy and clear the views.
            safeExtractIconBitmap(holder.nativeAdIcon);
            clearHolder(holder);
            return;
        }

        // The alpha is reset in case the view was faded earlier.
        adView.setAlpha(1f);

        // Swap the icon drawable for a bitmap copy
        safeExtractIconBitmap(holder.nativeAdIcon);
    }

    @Override
    public CandidateListNativeAdViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CandidateListNativeAdViewHolder(view, adapter);
    }

    @Override
    public CandidateListHeaderItem getHeader() {
        return this.headerItem;
    }

    @Override
    public void setHeader(CandidateListHeaderItem header) {
        this.headerItem = header;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, CandidateListNativeAdViewHolder holder, int position) {
        // First unregister sub-views
        if (holder.nativeAdView != null) {
            holder.nativeAdView.setHeadlineView(null);
            holder.nativeAdView.setBodyView(null);
            holder.nativeAdView.setCallToActionView(null);
            holder.nativeAdView.setIconView(null);
            holder.nativeAdView.setAdvertiserView(null);
            holder.nativeAdView.setMediaView(null);
        }

        // The views are cleared, but the NativeAd is neither detached nor destroyed here; the item
        // keeps it so the row can be bound again.
        clearHolder(holder);
        // super runs only after the views are emptied.
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * Looks up each view once by id. clearHolderViewsOnly tolerates missing views, but
     * bindViewHolder uses the NativeAdView, title, body, call-to-action, advertiser and icon
     * without null checks, so the layout must contain them.
     */
    public static final class CandidateListNativeAdViewHolder extends FlexibleViewHolder {
        public View root;
        public NativeAdView nativeAdView;
        public RelativeLayout nativeAdContainer;
        public TextView nativeAdCallToAction;
        public ImageView nativeAdIcon;
        public TextView nativeAdTitle;
        public TextView nativeAdBody;
        public TextView nativeAdAdvertiser;

        public CandidateListNativeAdViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            root = view.findViewById(R.id.candidate_item_native_ad_root);
            nativeAdView = view.findViewById(R.id.candidate_item_native_ad_view);
            nativeAdContainer = view.findViewById(R.id.candidate_item_native_ad_container);
            nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action_text);
            nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            nativeAdTitle = view.findViewById(R.id.native_ad_title);
            nativeAdBody = view.findViewById(R.id.native_ad_body);
            nativeAdAdvertiser = view.findViewById(R.id.native_ad_admob_advertiser);
        }
    }
}
