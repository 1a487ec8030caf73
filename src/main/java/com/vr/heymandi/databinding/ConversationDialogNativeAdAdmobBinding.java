/*
 * Wraps the native-ad dialog layout in an object that holds typed references to its ten named
 * child views and its NativeAdView root. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or call bind directly on a view that is already
 * inflated. bind looks up each child in a fixed order and builds an instance only once every
 * lookup succeeds. The constructor is private and only bind calls it, so every public field is
 * non-null on any instance that exists.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.vr.heymandi.R;
import androidx.viewbinding.ViewBindings;

public final class ConversationDialogNativeAdAdmobBinding {
    /**
     * Kept private and exposed through getRoot and getRoot_2; it is typed as NativeAdView because
     * bind casts the root view to that class before storing it.
     */
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final View dialogDivider;
    @NonNull
    public final FrameLayout dialogDividerContainer;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final TextView nativeAdBody;
    @NonNull
    public final Button nativeAdCallToAction;
    @NonNull
    public final ImageView nativeAdIcon;
    @NonNull
    public final TextView nativeAdTitle;
    @NonNull
    public final RelativeLayout nativeAdUnit;
    @NonNull
    public final TextView sponsoredLabel;
    @NonNull
    public final RelativeLayout titleSponsor;

    private ConversationDialogNativeAdAdmobBinding(@NonNull NativeAdView rootView, @NonNull View dialogDivider,
                                                   @NonNull FrameLayout dialogDividerContainer, @NonNull RelativeLayout llHeader, @NonNull TextView nativeAdBody, @NonNull Button nativeAdCallToAction, @NonNull ImageView nativeAdIcon,
                                                   @NonNull TextView nativeAdTitle, @NonNull RelativeLayout nativeAdUnit,
                                                   @NonNull TextView sponsoredLabel, @NonNull RelativeLayout titleSponsor) {
        this.rootView = rootView;
        this.dialogDivider = dialogDivider;
        this.dialogDividerContainer = dialogDividerContainer;
        this.llHeader = llHeader;
        this.nativeAdBody = nativeAdBody;
        this.nativeAdCallToAction = nativeAdCallToAction;
        this.nativeAdIcon = nativeAdIcon;
        this.nativeAdTitle = nativeAdTitle;
        this.nativeAdUnit = nativeAdUnit;
        this.sponsoredLabel = sponsoredLabel;
        this.titleSponsor = titleSponsor;
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRoot_2, widened to View for callers that only need a plain
        // view.
        return getRoot_2();
    }

    @NonNull
    public NativeAdView getRoot_2() {
        return rootView;
    }

    @NonNull
    public static ConversationDialogNativeAdAdmobBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationDialogNativeAdAdmobBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, which makes it return the
        // layout's own root rather than the parent; parent is still used to build the root's
        // layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.conversation_dialog_native_ad_admob, parent, false);
        // parent is dereferenced only on this branch, so a null parent is accepted only when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationDialogNativeAdAdmobBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the lookup being tried, so when one fails and control
        // drops out of the nested ifs, it names the first missing view for the exception message.
        int id;
        id = R.id.dialogDivider;
        // Lookups run in a fixed order and stop at the first null; views after a missing one are
        // never searched.
        View dialogDivider = ViewBindings.findChildViewById(rootView, R.id.dialogDivider);
        if (dialogDivider != null) {
            id = R.id.dialogDividerContainer;
            // The cast is not checked against the layout, so a view with this ID but another class
            // throws ClassCastException instead of the missing-view error.
            FrameLayout dialogDividerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dialogDividerContainer);
            if (dialogDividerContainer != null) {

                id = R.id.ll_header;
                RelativeLayout llHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_header);
                if (llHeader != null) {
                    id = R.id.native_ad_body;
                    TextView nativeAdBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.native_ad_body);
                    if (nativeAdBody != null) {
                        id = R.id.native_ad_call_to_action;
                        Button nativeAdCallToAction = (Button) ViewBindings.findChildViewById(rootView, R.id.native_ad_call_to_action);
                        if (nativeAdCallToAction != null) {
                            id = R.id.native_ad_icon;
                            ImageView nativeAdIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.native_ad_icon);
                            if (nativeAdIcon != null) {
                                id = R.id.native_ad_title;
                                TextView nativeAdTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.native_ad_title);
                                if (nativeAdTitle != null) {
                                    id = R.id.native_ad_unit;
                                    RelativeLayout nativeAdUnit = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.native_ad_unit);
                                    if (nativeAdUnit != null) {
                                        id = R.id.sponsored_label;
                                        TextView sponsoredLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.sponsored_label);
                                        if (sponsoredLabel != null) {
                                            id = R.id.title_sponsor;
                                            RelativeLayout titleSponsor = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.title_sponsor);
                                            if (titleSponsor != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root itself is cast to NativeAdView, so a root of
                                                // any other class fails here with
                                                // ClassCastException.
                                                return new ConversationDialogNativeAdAdmobBinding((NativeAdView) rootView, dialogDivider, dialogDividerContainer, llHeader, nativeAdBody, nativeAdCallToAction, nativeAdIcon, nativeAdTitle, nativeAdUnit, sponsoredLabel, titleSponsor);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if native_ad_body is absent, id was last set to R.id.native_ad_body, and
        // getResourceName returns a name of the form package:id/native_ad_body, which is appended
        // after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is unchecked, so it reaches callers of inflate or bind as a crash unless
        // they catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
