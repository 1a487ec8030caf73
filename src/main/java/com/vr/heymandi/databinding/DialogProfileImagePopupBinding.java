/*
 * View binding for the profile image popup layout: inflate builds the views and bind finds each
 * required child by ID, then wraps them in one immutable holder. Callers reach the close button,
 * image, image container and progress bar through the public fields, and the root frame through
 * getRoot or popupRoot.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProfileImagePopupBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton popupClose;

    @NonNull
    public final ImageView popupImage;

    @NonNull
    public final FrameLayout popupImageContainer;

    @NonNull
    public final ProgressBar popupProgress;

    /**
     * Same object as rootView, since bind casts the root view itself to FrameLayout for this
     * field.
     */
    @NonNull
    public final FrameLayout popupRoot;

    private DialogProfileImagePopupBinding(@NonNull FrameLayout rootView, @NonNull ImageButton popupClose,
            @NonNull ImageView popupImage, @NonNull FrameLayout popupImageContainer,
            @NonNull ProgressBar popupProgress, @NonNull FrameLayout popupRoot) {
        this.rootView = rootView;
        this.popupClose = popupClose;
        this.popupImage = popupImage;
        this.popupImageContainer = popupImageContainer;
        this.popupProgress = popupProgress;
        this.popupRoot = popupRoot;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfileImagePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to inflate and attaches by hand afterwards, so the returned root is the
        // inflated view rather than parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_profile_image_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfileImagePopupBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a lookup returns null the labeled block
        // is left and id names the missing view. Example: if popup_image is absent, popup_close
        // passes, id becomes popup_image, and the exception names that resource.
        int id;
        missingId: {
            id = R.id.popup_close;
            ImageButton popupClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (popupClose != null) {
                id = R.id.popup_image;
                ImageView popupImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (popupImage != null) {
                    id = R.id.popup_image_container;
                    FrameLayout popupImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (popupImageContainer != null) {
                        id = R.id.popup_progress;
                        ProgressBar popupProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (popupProgress != null) {
                            // The layout's root must itself be a FrameLayout, or this cast throws
                            // ClassCastException.
                            FrameLayout popupRoot = (FrameLayout) rootView;
                            return new DialogProfileImagePopupBinding((FrameLayout) rootView, popupClose, popupImage, popupImageContainer, popupProgress, popupRoot);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
