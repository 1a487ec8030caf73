/*
 * Adapts a chatkit dialog list so that native ad rows and a chat-quota row can sit in the same
 * item list as conversation rows. getItemViewType chooses a type from each item's runtime class: 0
 * for a conversation, 1 for ConversationNativeAdDialog and 2 for ConversationDialogNumDialog.
 * onCreateViewHolder and onBindViewHolder rely on those same codes and class tests, so the three
 * methods must change together. The current user's conversation id lives in a static field shared
 * by all instances, and the conversation holder reads it to pick the counterpart. Ad holders
 * unbind their asset views when recycled or when clearAdViews runs.
 */
package com.vr.heymandi.controller.conversationList;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.annimon.stream.Stream;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationAuthor;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.WordFilterUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

public class ConversationDialogListAdapter extends DialogsListAdapter {
    /**
     * Seven colors, numbered 0 to 6 in the same order as they are declared.
     */
    public enum IconBackgroundColor {
        blue(0),
        cyan(1),
        green(2),
        orange(3),
        pink(4),
        purple(5),
        red(6);

        private Integer value;

        IconBackgroundColor(Integer value) {
            this.value = value;
        }
    }

    /**
     * Holds the list passed to setItems; setItems must run before getItemViewType,
     * onBindViewHolder or getItemPosition, because they all index into it.
     */
    private List<IDialog> items;
    /**
     * Static, so every adapter shares one value; each constructor call overwrites it with its own
     * argument.
     */
    private static Long cid;
    private int adLayoutId;
    private int itemLayoutId;
    private int numLayoutId;

    /**
     * Each layout id feeds onCreateViewHolder for one view type; conversation rows use
     * itemLayoutId through the superclass with MandiDialogViewHolder.
     */
    ConversationDialogListAdapter(int itemLayoutId, int adLayoutId, int numLayoutId, ImageLoader imageLoader, Long cid) {
        super(itemLayoutId, MandiDialogViewHolder.class, imageLoader);
        this.itemLayoutId = itemLayoutId;
        this.adLayoutId = adLayoutId;
        this.numLayoutId = numLayoutId;
        setCid(cid);
    }

    static Long getStoredCid() {
        return cid;
    }

    /**
     * Package-level entry to the private helper below, called by the ad holder after an ad is
     * attached.
     */
    static void safelyExtractIconBitmap(View view) {
        safeExtractIconBitmapInto(view);
    }

    public static Long getCid() {
        return cid;
    }

    // Replaces the image view's drawable with a standalone bitmap copy, or clears it.
    private static void safeExtractIconBitmapInto(@Nullable View v) {
        // A null or non-ImageView argument is ignored.
        if (!(v instanceof ImageView)) return;
        ImageView iv = (ImageView) v;
        Drawable d = iv.getDrawable();
        // An ImageView with no drawable is left untouched.
        if (d == null) return;
        try {
            if (d instanceof BitmapDrawable) {
                Bitmap src = ((BitmapDrawable) d).getBitmap();
                // A missing or recycled source bitmap cannot be copied, so the view is cleared
                // instead.
                if (src == null || src.isRecycled()) {
                    iv.setImageDrawable(null);
                    return;
                }
                // The copy is a separate immutable ARGB_8888 bitmap, so recycling the source later
                // does not change what the view shows.
                Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, false);
                if (copy != null) {
                    iv.setImageBitmap(copy);
                    return;
                } else {
                    iv.setImageDrawable(null);
                    return;
                }
            }
            // Non-bitmap drawables: draw into a new bitmap as a safe snapshot.
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            // A drawable with no intrinsic size reports -1 and falls back to the view's current
            // size; for example, a width of -1 on a view laid out at 120 px gives a 120 px bitmap.
            if (width <= 0) width = iv.getWidth();
            if (height <= 0) height = iv.getHeight();
            // A view not yet laid out has size 0, so with no intrinsic size either there is
            // nothing to draw and the drawable is dropped.
            if (width > 0 && height > 0) {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // Bounds must be set before draw, or the drawable renders into whatever bounds it
                // had before.
                d.setBounds(0, 0, width, height);
                d.draw(canvas);
                iv.setImageBitmap(bmp);
            } else {
                try { iv.setImageDrawable(null); } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {
            try { iv.setImageDrawable(null); } catch (Throwable ignoredAgain) {}
        }
    }


    /**
     * The constructor also calls this, so creating a new adapter replaces the id for every
     * instance.
     */
    public static void setCid(Long cid) {
        ConversationDialogListAdapter.cid = cid;
    }

    /**
     * Only children currently attached to the RecyclerView are visited, and a null view is
     * ignored; each ad holder found drops its icon and asset view bindings, as it does on
     * recycling.
     */
    public void clearAdViews(@Nullable RecyclerView rv) {
        if (rv != null) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
                if (vh instanceof AdDialogViewHolder) {
                    ((AdDialogViewHolder) vh).onViewRecycled();
                }
            }
        }
    }

    /**
     * Linear scan that returns the first index with a matching id, or -1 when none matches; the
     * quota row is found with ConversationDialogNumDialog.ID.
     */
    int getItemPosition(String id) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The codes here must match onCreateViewHolder: 1 for an ad entry, 2 for the quota row, 0
        // for everything else, which the superclass handles.
        if (this.items.get(position) instanceof ConversationNativeAdDialog) {
            return 1;
        } else if (this.items.get(position) instanceof ConversationDialogNumDialog) {
            return 2;
        } else {
            return 0;
        }
    }

    List<IDialog> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(DialogsListAdapter.BaseDialogViewHolder holder, int position) {
        // The item's class decides the holder cast; it holds because getItemViewType gave this
        // position a holder built for the same class.
        if (items.get(position) instanceof ConversationNativeAdDialog) {
            AdDialogViewHolder advh = (AdDialogViewHolder)holder;
            advh.onBind(items.get(position));
        } else if (items.get(position) instanceof ConversationDialogNumDialog) {
            DialogNumViewHolder numvh = (DialogNumViewHolder) holder;
            numvh.onBind(items.get(position));
        } else {
            // Ordinary conversations are bound by the superclass.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Ad holders also unbind their asset views, so a later bind fills them from scratch.
        super.onViewRecycled(holder);
        if (holder instanceof AdDialogViewHolder) {
            ((AdDialogViewHolder) holder).onViewRecycled();
        }
    }

    @Override
    public void setItems(List items) {
        // The superclass receives the list first, and the reference is kept here for the type and
        // bind lookups.
        super.setItems(items);
        this.items = items;
    }

    @Override
    public DialogsListAdapter.BaseDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad and quota holders are built by reflection on their single-View constructor; if that
        // fails, the stack trace is printed and null is returned.
        if (viewType == 1) {
            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(adLayoutId, parent, false);

            try {
                Constructor<AdDialogViewHolder> constructor =
                        AdDialogViewHolder.class.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (viewType == 2) {
            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(numLayoutId, parent, false);

            try {
                Constructor<DialogNumViewHolder> constructor =
                        DialogNumViewHolder.class.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Type 0, and any other value, gets the superclass holder built from itemLayoutId.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Holder for one conversation row: it applies text styles, the filtered name, a gender-based
     * icon showing the name's first character, and the premium, pin, selection, super-invite and
     * your-turn markers.
     */
    private static class MandiDialogViewHolder extends DialogViewHolder<IDialog> {
        private CircleImageView imgIconBkg;
        private ImageView imgPremiumCircle;
        private ImageView imgPin;
        private ImageView imgSelectedBadge;
        private ImageView imgSuperInvite;
        private TextView tvIconText;
        private TextView tvYourTurn;
        private Context context;

        public MandiDialogViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imgIconBkg = itemView.findViewById(R.id.icon_bkg);
            tvIconText = itemView.findViewById(R.id.icon_first_character);
            imgPremiumCircle = itemView.findViewById(R.id.premium_circle);

            imgPin = itemView.findViewById(R.id.dialog_pin);
            imgSelectedBadge = itemView.findViewById(R.id.selected_item_badge);
            imgSuperInvite = itemView.findViewById(R.id.dialog_super_invite);
            tvYourTurn = itemView.findViewById(R.id.dialog_your_turn_pill);
        }

        /**
         * Showing the circle sets the icon to 48 dp square; hiding it sets both dimensions back to
         * MATCH_PARENT.
         */
        private void setPremiumCircle(boolean show) {
            ViewGroup.LayoutParams iconLayoutParams = imgIconBkg.getLayoutParams();
            if (show) {
                iconLayoutParams.width = iconLayoutParams.height = (int)UiUtils.convertDpToPx(48, context);
                imgIconBkg.setLayoutParams(iconLayoutParams);
                imgPremiumCircle.setVisibility(View.VISIBLE);
            } else {
                iconLayoutParams.width = iconLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imgIconBkg.setLayoutParams(iconLayoutParams);
                imgPremiumCircle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBind(IDialog dialog) {

            super.onBind(dialog);
            // Picks the first user whose id differs from the stored cid as text, or null if every
            // user matches.
            ConversationAuthor counterpart = (ConversationAuthor) Stream.of(dialog.getUsers())
                    .filter(i -> !((IUser) i).getId().equals(getStoredCid().toString())).limit(1L).findFirst().orElse(null);

            // Set font
            tvName.setTextAppearance(R.style.HmdText_Body_1_Bold);
            tvName.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_primary, context, R.color.color_black));
            tvLastMessage.setTextAppearance(R.style.HmdText_Body_2_Regular);
            tvLastMessage.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_gray_600));
            tvDate.setTextAppearance(R.style.HmdText_Caption_Regular);
            tvDate.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_gray_600));
            // The unread bubble text is fixed at 9 sp.
            tvBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

            // Set name
            SharedPreferences heyMandiSharedPref = context.getSharedPreferences(
                    "heymandi", Context.MODE_PRIVATE);
            // Word filtering is on unless the preference is stored as false, and the region
            // defaults to ASIA when none is stored.
            boolean enableFaultyLang = heyMandiSharedPref.getBoolean("pref_fault_lang", true);
            String dialogName = dialog.getDialogName();
            // A null name is logged to Crashlytics with the dialog id, then treated as empty so
            // filtering and the first-character icon still work.
            if (dialogName == null) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log(dialog.getId());
                crashlytics.recordException(new Exception("DialogNameNull"));

                dialogName = "";
            }
            if (enableFaultyLang) {
                String serverRegionId = heyMandiSharedPref.getString("selected_server_region", ServerRegion.ASIA.name());
                dialogName = WordFilterUtils.wordFilter(dialogName, serverRegionId, context);
            }
            tvName.setText(dialogName);

            // set icon background
            ConversationDialog conversationDialog = (ConversationDialog)dialog;
            int gender = conversationDialog.getGender();
            // The icon background depends on gender, the first character of the filtered name is
            // shown over it, and any image left from an earlier bind is removed.
            imgIconBkg.setBackgroundResource(UiUtils.getCandidateIconBkgDrawable(gender));
            String charName = UiUtils.getFirstCharacterOfString(dialogName);
            tvIconText.setText(charName);
            tvIconText.setVisibility(View.VISIBLE);
            imgIconBkg.setImageDrawable(null);


            // Premium type 2 shows the silver badge and type 3 the gold one; type 1 and any other
            // value hide the badge but keep its space with INVISIBLE.
            switch (conversationDialog.getPremiumType()) {
                case 1:
                    imgPremiumCircle.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    imgPremiumCircle.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge_mini, context));
                    imgPremiumCircle.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    imgPremiumCircle.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge_mini, context));
                    imgPremiumCircle.setVisibility(View.VISIBLE);
                    break;
                default:
                    imgPremiumCircle.setVisibility(View.INVISIBLE);
                    break;
            }

            if (conversationDialog.isPinned()) {
                imgPin.setVisibility(View.VISIBLE);
            } else {
                imgPin.setVisibility(View.GONE);
            }

            // The badge animates only when its visibility actually changes, so rebinding a row in
            // the same state does not replay the zoom.
            if (conversationDialog.isSelected()) {
                if (imgSelectedBadge.getVisibility() == View.GONE) {
                    Animation selectBadgeInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_from_center);
                    imgSelectedBadge.setAnimation(selectBadgeInAnim);
                    imgSelectedBadge.setVisibility(View.VISIBLE);
                }
            } else {
                if (imgSelectedBadge.getVisibility() == View.VISIBLE) {
                    Animation selectBadgeOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_from_center);
                    imgSelectedBadge.setAnimation(selectBadgeOutAnim);
                    imgSelectedBadge.setVisibility(View.GONE);
                }
            }

            // Invitation type 1 marks a super invite
            if (conversationDialog.getInvitationType() == 1) {
                imgSuperInvite.setVisibility(View.VISIBLE);
            } else {
                imgSuperInvite.setVisibility(View.GONE);
            }

            if (conversationDialog.isYourTurn()) {
                tvYourTurn.setVisibility(View.VISIBLE);
            } else {
                tvYourTurn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for an ad row: it shows the attached Google native ad when there is one, and
     * otherwise an in-app upgrade promotion built from local strings.
     */
    private static class AdDialogViewHolder<DIALOG extends IDialog>
            extends DialogsListAdapter.BaseDialogViewHolder<DIALOG> {

        private NativeAdView mNativeAdView;
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private ImageView nativeAdIcon;
        private RelativeLayout nativeAdContainer;
        private Button nativeAdCallToAction;
        private View.OnTouchListener onTouchMandiAdListener;
        /**
         * The ad most recently attached to this view; binding the same ad again skips
         * repopulating.
         */
        private NativeAd mPopulatedAd = null;

        public AdDialogViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated ad layout is itself the NativeAdView.
            mNativeAdView = (NativeAdView) itemView;
            nativeAdContainer = itemView.findViewById(R.id.native_ad_unit);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
        }

        /**
         * Registers the headline, body and call-to-action views with the NativeAdView, fills them
         * and the icon from the ad, and then attaches the ad.
         */
        private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, Activity activity) {
            // Set other ad assets.
            adView.setHeadlineView(nativeAdTitle);
            adView.setBodyView(nativeAdBody);
            adView.setCallToActionView(nativeAdCallToAction);
            nativeAdCallToAction.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_primary_color_gradient_rounded_ripple));


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // For ads served through the Facebook mediation adapter, the advertiser name, when
            // present, replaces the headline.
            if (nativeAd.getResponseInfo() != null && Objects.equals(nativeAd.getResponseInfo().getMediationAdapterClassName(), FacebookMediationAdapter.class.getName())) {
                if (nativeAd.getAdvertiser() != null) {
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getAdvertiser());
                }
            }

            // A missing body or call to action is hidden with INVISIBLE so the layout keeps its
            // space, while a missing icon is removed with GONE.
            if (nativeAd.getBody() == null) {
                ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setVisibility(View.VISIBLE);

                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }


            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);

                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null || nativeAd.getIcon().getDrawable() == null) {
                nativeAdIcon.setVisibility(View.GONE);
            } else {
                nativeAdIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdIcon.setVisibility(View.VISIBLE);
            }

            // The bitmap copy runs in finally, so the icon is detached from the ad's drawable even
            // if attaching the ad throws.
            try {
                // Assign native ad object to the native view.
                adView.setNativeAd(nativeAd);
            } finally {
                // Replace the icon drawable with a standalone bitmap copy
                ConversationDialogListAdapter.safelyExtractIconBitmap(nativeAdIcon);
            }
        }

        /**
         * Clears the icon and unregisters the asset views; resetting mPopulatedAd makes the next
         * onBind repopulate, even for the same ad.
         */
        void onViewRecycled() {
            if (nativeAdIcon != null) {
                nativeAdIcon.setImageDrawable(null);
            }
            if (mNativeAdView != null) {
                mNativeAdView.setHeadlineView(null);
                mNativeAdView.setBodyView(null);
                mNativeAdView.setCallToActionView(null);
                mNativeAdView.setIconView(null);
            }
            mPopulatedAd = null;
        }

        /**
         * In-app promotion shown when there is no native ad or filling one failed; touches on the
         * button and the container go to the listener built in onBind.
         */
        void showMandiAd(Context context) {
            nativeAdTitle.setText(context.getString(R.string.conversation_dialog_iap_ad_title));
            nativeAdBody.setText(context.getString(R.string.conversation_dialog_iap_ad_content));
            nativeAdBody.setVisibility(View.VISIBLE);
            nativeAdIcon.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge_mini, context));
            nativeAdIcon.setVisibility(View.VISIBLE);
            nativeAdCallToAction.setText(context.getText(R.string.conversation_dialog_iap_ad_btn));
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            nativeAdCallToAction.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_gold_gradient_rounded_ripple));
            nativeAdCallToAction.setOnTouchListener(onTouchMandiAdListener);
            nativeAdContainer.setOnTouchListener(onTouchMandiAdListener);
        }

        @Override
        public void onBind(DIALOG dialog) {
            ConversationNativeAdDialog adDialog = (ConversationNativeAdDialog)dialog;
            Activity activity = adDialog.getDelegate().getActivity();

            // Rebuilt on every bind; it consumes only ACTION_UP, and only while the entry has no
            // native ad, passing it to the delegate, while other events return false and continue
            // as usual.
            onTouchMandiAdListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && adDialog.getNativeAd() == null) {
                        adDialog.getDelegate().onClickAdDialog();
                        return true;
                    }
                    return false;
                }
            };

            NativeAd ad = adDialog.getNativeAd();
            // Repopulates only when the ad has changed, so binding the same non-null ad twice
            // keeps the current views.
            if (ad != null && ad != mPopulatedAd) {
                try {
                    populateNativeAdView(ad, mNativeAdView, activity);
                    mPopulatedAd = ad;
                } catch (Throwable t) {
                    // Fall back to the in-app ad
                    mPopulatedAd = null;
                    showMandiAd(activity);
                }
            } else if (ad == null) {
                mPopulatedAd = null;
                showMandiAd(activity);
            }
        }
    }

    /**
     * Holder for the chat-quota row: a progress bar of open chats against the limit from
     * MainActivity, with upgrade and hint buttons routed to the delegate.
     */
    private static class DialogNumViewHolder<DIALOG extends IDialog>
            extends DialogsListAdapter.BaseDialogViewHolder<DIALOG> {

        private TextView tvMaxChatQuota;
        private ProgressBar progressBar;
        private Button btnUpgrade;
        private TextView tvCurrentChatOpened;
        private ImageView imgHint;

        public DialogNumViewHolder(final View itemView) {
            super(itemView);
            tvMaxChatQuota = (TextView) itemView.findViewById(R.id.tv_max_chat_quota);
            progressBar = (ProgressBar) itemView.findViewById(R.id.chat_quota_progressbar);
            tvCurrentChatOpened = (TextView) itemView.findViewById(R.id.tv_current_chat_opened);
            btnUpgrade = (Button) itemView.findViewById(R.id.btn_upgrade);
            imgHint = (ImageView) itemView.findViewById(R.id.img_chat_quota_hint);
        }

        @Override
        public void onBind(final DIALOG dialog) {
            ConversationDialogNumDialog adDialog = (ConversationDialogNumDialog)dialog;
            Activity activity = adDialog.getDelegate().getActivity();
            Long currentChatCount = adDialog.getChatNum();
            // Without an activity the row keeps whatever it showed from its previous bind.
            if (activity == null) return;

            // The activity must be a MainActivity; a limit of -1 hides the row entirely.
            int maxChatCount = ((MainActivity)activity).getMaxConversation();
            if (maxChatCount == -1) {
                itemView.setVisibility(View.GONE);
                return;
            }

            progressBar.setMax(maxChatCount);

            progressBar.setProgress(currentChatCount.intValue());

            // The count label is placed by horizontal bias at the filled fraction minus 0.05,
            // clamped at 0; for example, 9 of 20 chats gives 0.45 - 0.05 = 0.40, and 0 of 20 gives
            // -0.05, clamped to 0.
            float tvNumPosPercentage = ((float)currentChatCount.intValue()/maxChatCount) - 0.05f;
            if (tvNumPosPercentage < 0) {
                tvNumPosPercentage = 0;
            }
            ConstraintLayout.LayoutParams tvCurrentOpenedLayoutParams = (ConstraintLayout.LayoutParams) tvCurrentChatOpened.getLayoutParams();
            tvCurrentOpenedLayoutParams.horizontalBias = tvNumPosPercentage;
            tvCurrentChatOpened.setLayoutParams(tvCurrentOpenedLayoutParams);

            // Made visible again because a recycled view may have been hidden by the -1 case.
            itemView.setVisibility(View.VISIBLE);
            tvCurrentChatOpened.setText(currentChatCount.toString());
            tvMaxChatQuota.setText(String.valueOf(maxChatCount));

            // The click reports the count captured when this row was bound.
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationDialogNumDialog conversationDialogNumDialog = (ConversationDialogNumDialog) dialog;
                    ConversationDialogDelegate delegate = conversationDialogNumDialog.getDelegate();
                    delegate.onClickChatQuotaUpgrade(currentChatCount.intValue());
                }
            });
            imgHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConversationDialogNumDialog conversationDialogNumDialog = (ConversationDialogNumDialog) dialog;
                    ConversationDialogDelegate delegate = conversationDialogNumDialog.getDelegate();
                    delegate.onClickChatQuotaHint();
                }
            });
        }
    }
}
