/*
 * Binds the fragment_conversation_details layout, whose root must be a RelativeLayout, to one
 * typed public field per required view plus the private root. bind resolves each required
 * descendant by id in the fixed order written there, stops at the first one that is absent and
 * throws with that id's resource name. Only when all are found does it call the private
 * constructor, so a holder never exists with a null field. The root itself is not looked up: it is
 * cast once and passed both as rootView and as fragmentConversationDetailsRoot. The two inflate
 * overloads inflate the layout detached, optionally add it to a parent, and then delegate to bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentConversationDetailsBinding {
    /**
     * Holds the object bind received, cast to RelativeLayout; fragmentConversationDetailsRoot
     * refers to the same instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is final and assigned once in the constructor, so each keeps
     * pointing at the view found during bind even if the tree is later changed.
     */
    @NonNull
    public final ImageView ageImageView;

    @NonNull
    public final TextView ageTextView;

    @NonNull
    public final ConstraintLayout badgeLayout;

    @NonNull
    public final TextView contactUsername;

    @NonNull
    public final TextView conversationDetailsDescription;

    @NonNull
    public final LinearLayout detailsCardView;

    /**
     * Not searched for: bind fills this with the root view itself, so it is identical to what
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout fragmentConversationDetailsRoot;

    @NonNull
    public final ImageView genderImageView;

    @NonNull
    public final TextView genderTextView;

    @NonNull
    public final ImageView hashtagImageView;

    @NonNull
    public final TextView hashtagTextView;

    @NonNull
    public final RelativeLayout iconBkg;

    @NonNull
    public final TextView iconFirstCharacter;

    /**
     * CircleImageView is from the de.hdodenhof library, so the element with this id must be that
     * class or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final CircleImageView iconImage;

    @NonNull
    public final ImageView imageFlagIcon;

    @NonNull
    public final ImageView imageIgnoreIcon;

    @NonNull
    public final ImageView imageLeaveIcon;

    @NonNull
    public final ImageView imgPremiumBadge;

    @NonNull
    public final ConstraintLayout layoutAge;

    @NonNull
    public final RelativeLayout layoutFlag;

    @NonNull
    public final ConstraintLayout layoutGender;

    @NonNull
    public final ConstraintLayout layoutGeo;

    @NonNull
    public final ConstraintLayout layoutHashtag;

    @NonNull
    public final RelativeLayout layoutIgnore;

    @NonNull
    public final RelativeLayout layoutLeave;

    @NonNull
    public final ConstraintLayout layoutSelfTitle;

    @NonNull
    public final LinearLayout layoutSuperInvite;

    @NonNull
    public final ConstraintLayout layoutTimestamp;

    @NonNull
    public final ImageView regionImageView;

    @NonNull
    public final TextView regionTextView;

    @NonNull
    public final ImageView selfTitleIconImageView;

    @NonNull
    public final TextView selfTitleTextView;

    @NonNull
    public final ImageView timestampImageView;

    @NonNull
    public final TextView timestampTextView;

    /**
     * This is the androidx.appcompat Toolbar; a platform android.widget.Toolbar under this id
     * would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvHeyId;

    /**
     * Private so that instances come only from bind, which supplies every argument non-null.
     * Argument order must match the call in bind exactly; swapping two views of the same type,
     * such as two TextViews, would compile but bind the wrong views.
     */
    private FragmentConversationDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ageImageView, @NonNull TextView ageTextView,
            @NonNull ConstraintLayout badgeLayout, @NonNull TextView contactUsername,
            @NonNull TextView conversationDetailsDescription, @NonNull LinearLayout detailsCardView,
            @NonNull RelativeLayout fragmentConversationDetailsRoot, @NonNull ImageView genderImageView,
            @NonNull TextView genderTextView, @NonNull ImageView hashtagImageView,
            @NonNull TextView hashtagTextView, @NonNull RelativeLayout iconBkg,
            @NonNull TextView iconFirstCharacter, @NonNull CircleImageView iconImage,
            @NonNull ImageView imageFlagIcon, @NonNull ImageView imageIgnoreIcon,
            @NonNull ImageView imageLeaveIcon, @NonNull ImageView imgPremiumBadge,
            @NonNull ConstraintLayout layoutAge, @NonNull RelativeLayout layoutFlag,
            @NonNull ConstraintLayout layoutGender, @NonNull ConstraintLayout layoutGeo,
            @NonNull ConstraintLayout layoutHashtag, @NonNull RelativeLayout layoutIgnore,
            @NonNull RelativeLayout layoutLeave, @NonNull ConstraintLayout layoutSelfTitle,
            @NonNull LinearLayout layoutSuperInvite, @NonNull ConstraintLayout layoutTimestamp,
            @NonNull ImageView regionImageView, @NonNull TextView regionTextView,
            @NonNull ImageView selfTitleIconImageView, @NonNull TextView selfTitleTextView,
            @NonNull ImageView timestampImageView, @NonNull TextView timestampTextView,
            @NonNull Toolbar toolbar, @NonNull TextView tvHeyId) {
        this.rootView = rootView;
        this.ageImageView = ageImageView;
        this.ageTextView = ageTextView;
        this.badgeLayout = badgeLayout;
        this.contactUsername = contactUsername;
        this.conversationDetailsDescription = conversationDetailsDescription;
        this.detailsCardView = detailsCardView;
        this.fragmentConversationDetailsRoot = fragmentConversationDetailsRoot;
        this.genderImageView = genderImageView;
        this.genderTextView = genderTextView;
        this.hashtagImageView = hashtagImageView;
        this.hashtagTextView = hashtagTextView;
        this.iconBkg = iconBkg;
        this.iconFirstCharacter = iconFirstCharacter;
        this.iconImage = iconImage;
        this.imageFlagIcon = imageFlagIcon;
        this.imageIgnoreIcon = imageIgnoreIcon;
        this.imageLeaveIcon = imageLeaveIcon;
        this.imgPremiumBadge = imgPremiumBadge;
        this.layoutAge = layoutAge;
        this.layoutFlag = layoutFlag;
        this.layoutGender = layoutGender;
        this.layoutGeo = layoutGeo;
        this.layoutHashtag = layoutHashtag;
        this.layoutIgnore = layoutIgnore;
        this.layoutLeave = layoutLeave;
        this.layoutSelfTitle = layoutSelfTitle;
        this.layoutSuperInvite = layoutSuperInvite;
        this.layoutTimestamp = layoutTimestamp;
        this.regionImageView = regionImageView;
        this.regionTextView = regionTextView;
        this.selfTitleIconImageView = selfTitleIconImageView;
        this.selfTitleTextView = selfTitleTextView;
        this.timestampImageView = timestampImageView;
        this.timestampTextView = timestampTextView;
        this.toolbar = toolbar;
        this.tvHeyId = tvHeyId;
    }

    /**
     * Returns the view bind was called with, typed as the layout's RelativeLayout root.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is this layout's inflated root. All lookups are searched below
     * rootView, so passing a child view or a view from another layout makes the first missing id
     * the reported error.
     */
    @NonNull
    public static FragmentConversationDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // The labeled block is the only exit path for a failed lookup. Each break carries control
        // past the return to the throw, with id still set to the id just tried.
        missingId: {
            id = R.id.age_image_view;
            // The cast must match the element's class. A view found under this id but declared as
            // another type throws ClassCastException rather than the missing-view error.
            ImageView ageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ageImageView == null) {
                break missingId;
            }

            id = R.id.age_text_view;
            TextView ageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ageTextView == null) {
                break missingId;
            }

            id = R.id.badge_layout;
            // ConstraintLayout here is the androidx class; several fields below use it, and each
            // cast needs the layout to declare that exact class or a subclass.
            ConstraintLayout badgeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.contact_username;
            TextView contactUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactUsername == null) {
                break missingId;
            }

            id = R.id.conversation_details_description;
            TextView conversationDetailsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (conversationDetailsDescription == null) {
                break missingId;
            }

            id = R.id.details_card_view;
            LinearLayout detailsCardView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsCardView == null) {
                break missingId;
            }

            // This cast runs after six successful lookups. If the root is not a RelativeLayout it
            // throws ClassCastException here, but a missing view among the first six is still
            // reported first.
            RelativeLayout fragmentConversationDetailsRoot = (RelativeLayout) rootView;

            // Lookups continue in the same order after the root cast. For example, with both
            // gender_text_view and toolbar absent, only gender_text_view is named, because it is
            // checked first.
            id = R.id.gender_image_view;
            ImageView genderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (genderImageView == null) {
                break missingId;
            }

            id = R.id.gender_text_view;
            TextView genderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (genderTextView == null) {
                break missingId;
            }

            id = R.id.hashtag_image_view;
            ImageView hashtagImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hashtagImageView == null) {
                break missingId;
            }

            id = R.id.hashtag_text_view;
            TextView hashtagTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hashtagTextView == null) {
                break missingId;
            }

            id = R.id.icon_bkg;
            RelativeLayout iconBkg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconBkg == null) {
                break missingId;
            }

            id = R.id.icon_first_character;
            TextView iconFirstCharacter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iconFirstCharacter == null) {
                break missingId;
            }

            id = R.id.icon_image;
            // The lookup result is cast straight to CircleImageView, so a plain ImageView under
            // icon_image would throw here even though the view exists.
            CircleImageView iconImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.image_flag_icon;
            ImageView imageFlagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFlagIcon == null) {
                break missingId;
            }

            id = R.id.image_ignore_icon;
            ImageView imageIgnoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageIgnoreIcon == null) {
                break missingId;
            }

            id = R.id.image_leave_icon;
            ImageView imageLeaveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageLeaveIcon == null) {
                break missingId;
            }

            id = R.id.img_premium_badge;
            ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBadge == null) {
                break missingId;
            }

            id = R.id.layout_age;
            // The layout_* containers are looked up on their own, separately from the views inside
            // them; a layout that nests the age views elsewhere still binds as long as every id
            // exists somewhere below the root.
            ConstraintLayout layoutAge = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutAge == null) {
                break missingId;
            }

            id = R.id.layout_flag;
            RelativeLayout layoutFlag = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFlag == null) {
                break missingId;
            }

            id = R.id.layout_gender;
            ConstraintLayout layoutGender = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutGender == null) {
                break missingId;
            }

            id = R.id.layout_geo;
            ConstraintLayout layoutGeo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutGeo == null) {
                break missingId;
            }

            id = R.id.layout_hashtag;
            ConstraintLayout layoutHashtag = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHashtag == null) {
                break missingId;
            }

            id = R.id.layout_ignore;
            RelativeLayout layoutIgnore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutIgnore == null) {
                break missingId;
            }

            id = R.id.layout_leave;
            RelativeLayout layoutLeave = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLeave == null) {
                break missingId;
            }

            id = R.id.layout_self_title;
            ConstraintLayout layoutSelfTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSelfTitle == null) {
                break missingId;
            }

            id = R.id.layout_super_invite;
            // Unlike the neighbouring layout_* fields, this one must be a LinearLayout, not a
            // ConstraintLayout.
            LinearLayout layoutSuperInvite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSuperInvite == null) {
                break missingId;
            }

            id = R.id.layout_timestamp;
            ConstraintLayout layoutTimestamp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTimestamp == null) {
                break missingId;
            }

            id = R.id.region_image_view;
            ImageView regionImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (regionImageView == null) {
                break missingId;
            }

            id = R.id.region_text_view;
            TextView regionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (regionTextView == null) {
                break missingId;
            }

            id = R.id.self_title_icon_image_view;
            ImageView selfTitleIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selfTitleIconImageView == null) {
                break missingId;
            }

            id = R.id.self_title_text_view;
            TextView selfTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selfTitleTextView == null) {
                break missingId;
            }

            id = R.id.timestamp_image_view;
            ImageView timestampImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (timestampImageView == null) {
                break missingId;
            }

            id = R.id.timestamp_text_view;
            TextView timestampTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timestampTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found by the plain id toolbar; findChildViewById returns the first match it reaches,
            // so if the layout nests two views with this id, only one of them is bound.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_hey_id;
            // The last lookup; reaching the return below means every required view was found.
            TextView tvHeyId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeyId == null) {
                break missingId;
            }

            // The root cast to RelativeLayout is passed as rootView, and the same object,
            // fragmentConversationDetailsRoot, is passed again in its own slot.
            return new FragmentConversationDetailsBinding((RelativeLayout) rootView, ageImageView,
                    ageTextView, badgeLayout, contactUsername, conversationDetailsDescription,
                    detailsCardView, fragmentConversationDetailsRoot, genderImageView, genderTextView,
                    hashtagImageView, hashtagTextView, iconBkg, iconFirstCharacter, iconImage,
                    imageFlagIcon, imageIgnoreIcon, imageLeaveIcon, imgPremiumBadge, layoutAge,
                    layoutFlag, layoutGender, layoutGeo, layoutHashtag, layoutIgnore, layoutLeave,
                    layoutSelfTitle, layoutSuperInvite, layoutTimestamp, regionImageView, regionTextView,
                    selfTitleIconImageView, selfTitleTextView, timestampImageView, timestampTextView,
                    toolbar, tvHeyId);
        }
        // Runs only after a break. For example, if region_text_view is missing, id holds
        // R.id.region_text_view and the message ends with its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException stands for a required view that could not be found, so callers
        // cannot tell it apart from other null errors by type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentConversationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and attached only by addView below, so bind always
        // receives the layout root. parent still supplies layout params. Passing attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_conversation_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
