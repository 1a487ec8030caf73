/*
 * Backs a scrolling conversation list that mixes three kinds of rows: ordinary conversations,
 * native ad rows and a single row showing how many conversations are open. getItemViewType turns
 * each item's class into a view type (0, 1 or 2). onCreateViewHolder inflates the matching layout
 * and builds the holder for it. onBindViewHolder sends ad and count items to their own holders and
 * every other item to the superclass. setItems must run before any lookup, because the adapter
 * keeps its own reference to the list. The current user's id sits in a static field that the
 * conversation holder reads to pick the other participant.
 */
package com.vr.heymandi.controller.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevel.mediation.admob.ads.MinevelNative;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvarix.mediation.PelvarixAdapter;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationAuthor;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.WordFilterUtils;
import com.walletconnect.cv1;
import com.walletconnect.dx1;
import com.walletconnect.ie2;
import com.walletconnect.r55;
import com.walletconnect.rk0;
import com.walletconnect.xf2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class ConversationDialogListAdapter extends com.stfalcon.chatkit.dialogs.a {
    /**
     * Binds an ordinary conversation row. It sets the filtered name, an avatar (a thumbnail or a
     * coloured initial), a membership ring, the pin, the selection badge and the super-invite
     * marker. Each indicator is set in both branches because the holder is reused for other rows.
     */
    public static class MandiDialogViewHolder extends b_2<ie2> {
        private Context context;
        private CircleImageView imgIconBkg;
        private TextView tvIconText;
        private ImageView imgPremiumCircle;
        private ImageView imgPin, imgSelectedBadge, imgSuperInvite;


        public MandiDialogViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            imgIconBkg = itemView.findViewById(R.id.icon_bkg);
            tvIconText = itemView.findViewById(R.id.icon_first_character);
            imgPremiumCircle = itemView.findViewById(R.id.premium_circle);
            imgPin = itemView.findViewById(R.id.dialog_pin);
            imgSelectedBadge = itemView.findViewById(R.id.selected_item_badge);
            imgSuperInvite = itemView.findViewById(R.id.dialog_super_invite);
        }

        /**
         * When shown, the avatar shrinks to 48dp so the ring image can surround it. When hidden,
         * the avatar goes back to MATCH_PARENT. Both branches must run because a recycled holder
         * would otherwise keep the previous row's size.
         */
        private void setPremiumCircle(boolean show) {
            ViewGroup.LayoutParams layoutParams = imgIconBkg.getLayoutParams();
            if (show) {
                int pixel = (int) UiUtils.convertDpToPx(48.0F, context);
                layoutParams.width = pixel;
                layoutParams.height = pixel;
                imgIconBkg.setLayoutParams(layoutParams);

                imgPremiumCircle.setVisibility(View.VISIBLE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imgIconBkg.setLayoutParams(layoutParams);

                imgPremiumCircle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBind(ie2 dialog) {
            super.onBind(dialog);

            ConversationAuthor conversationAuthor;
            // Expects at least one user, since users.get(0) is the fallback author. An empty list
            // throws here.
            List<ConversationAuthor> users = (List<ConversationAuthor>) dialog.getUsers();
            conversationAuthor = users.get(0);
            // Id of the first user other than the current one, 0 if there is none
            long id = 0L;
            // If every user matches the current id, the author stays users.get(0) and id stays 0.
            // Example: users with ids 5 and 9, cid 5 gives author 9 and id 9.
            for (ConversationAuthor author : users) {
                // Author ids are numeric strings, so a non-numeric id throws
                // NumberFormatException.
                long authorId = Long.valueOf(author.getId());
                if (authorId != getCid()) {
                    conversationAuthor = author;
                    id = authorId;
                    break;
                }
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            // Word filtering defaults to on when the preference has never been written.
            boolean faultLang = sharedPreferences.getBoolean("pref_fault_lang", true);
            String dialogName = dialog.getDialogName();
            // A missing name is recorded with the dialog id and a DialogNameNull exception. It is
            // then replaced by "" so the filter and setText below still receive a string.
            if (dialogName == null) {
                cv1 crashReporter = cv1.a();
                crashReporter.c(dialogName);
                crashReporter.c(dialog.getId());
                crashReporter.d(new Exception("DialogNameNull"));

                dialogName = "";
            }
            if (faultLang) {
                // The server region is read from the same preferences and falls back to ASIA's
                // name when unset.
                dialogName = WordFilterUtils.wordFilter(dialogName, sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name()), context);
            }
            tvName.setText(dialogName);

            // Without a profile thumbnail, the background colour is chosen from the other user's
            // id, so the same person keeps the same colour on every bind. The initial is taken
            // from the already filtered name.
            if (conversationAuthor.getNftProfile() == null) {
                int iconRes = UiUtils.getCandidateIconBkgColor(id, context);
                imgIconBkg.setImageResource(iconRes);

                String iconText = UiUtils.getFirstCharacterOfString(dialogName);
                tvIconText.setText(iconText);
                tvIconText.setVisibility(View.VISIBLE);
            } else {
                // The thumbnail is loaded asynchronously through Glide into the avatar view, and
                // the initial is hidden so it does not sit over the image.
                r55 rd = (r55) com.bumptech.glide.a.u(context)
                        .r(conversationAuthor.getNftProfile().getThumbnailURL())
                        .k();
                rd.x0(imgIconBkg);
                tvIconText.setVisibility(View.GONE);
            }

            ConversationDialog chatDialog = (ConversationDialog) dialog;
            // Any value other than 3 or 2 hides the ring and restores the full avatar size.
            switch (chatDialog.getPremiumType()) {
                case 3: // gold membership
                    imgPremiumCircle.setImageResource(R.drawable.ic_circle_gold);
                    setPremiumCircle(true);
                    break;
                case 2: // silver membership
                    imgPremiumCircle.setImageResource(R.drawable.ic_circle_silver);
                    setPremiumCircle(true);
                    break;
                default:
                    setPremiumCircle(false);
                    break;
            }

            if (chatDialog.isPinned()) {
                imgPin.setVisibility(View.VISIBLE);
            } else {
                imgPin.setVisibility(View.GONE);
            }

            // The badge animates only when its state actually changes. Zoom-in runs only if the
            // badge was GONE, and zoom-out only if it was VISIBLE, so rebinding an already
            // selected row does not replay the animation.
            if (chatDialog.isSelected()) {
                if (imgSelectedBadge.getVisibility() == View.GONE) {
                    Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in_from_center);
                    imgSelectedBadge.setAnimation(animZoomIn);
                    imgSelectedBadge.setVisibility(View.VISIBLE);
                }
            } else {
                if (imgSelectedBadge.getVisibility() == View.VISIBLE) {
                    Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out_from_center);
                    imgSelectedBadge.setAnimation(animZoomOut);
                    imgSelectedBadge.setVisibility(View.GONE);
                }
            }

            // Invitation type 1 is a super invite
            if (chatDialog.getInvitationType() == 1) {
                imgSuperInvite.setVisibility(View.VISIBLE);
            } else {
                imgSuperInvite.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows an ad row. It first fills the views with an in-app promotion, then requests a native
     * ad that replaces the promotion once loaded. A loaded ad is kept and reused until a
     * configured number of seconds has passed.
     */
    public static class AdDialogViewHolder<DIALOG extends ie2> extends a_2<DIALOG> {
        /**
         * Time of the last successful load, set together with mNativeAd in the load callback.
         */
        private DateTime lastAdRequestTime;
        private NativeAd mNativeAd;
        private NativeAdView mNativeAdView;
        private RelativeLayout nativeAdContainer;
        private Button nativeAdCallToAction;
        private TextView nativeAdBody;
        private TextView nativeAdTitle;
        private ImageView nativeAdIcon;

        /**
         * Created in onBind before showMandiAd attaches it to the button and the container.
         */
        private View.OnTouchListener onTouchMandiAdListener;

        public AdDialogViewHolder(View itemView) {
            super(itemView);

            mNativeAdView = (NativeAdView) itemView;
            nativeAdContainer = itemView.findViewById(R.id.native_ad_unit);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
        }

        /**
         * Registers the holder's views as the ad's asset views and fills them. Missing body or
         * call-to-action assets become INVISIBLE, which keeps their space, while a missing icon
         * becomes GONE. setNativeAd comes last, after all asset views are assigned.
         */
        private void populateNativeAdView(NativeAd ad, NativeAdView adView, Activity activity) {
            // Bind the asset views.
            adView.setHeadlineView(nativeAdTitle);
            adView.setBodyView(nativeAdBody);
            adView.setCallToActionView(nativeAdCallToAction);
            adView.setIconView(nativeAdIcon);

            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

            if (ad.getResponseInfo() != null) {
                String mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                // When the response came through the imported mediation adapter and an advertiser
                // name exists, that name replaces the headline. Objects.equals also copes with a
                // null class name.
                if (Objects.equals(mediationAdapterClassName, FacebookMediationAdapter.class.getName())) {
                    if (ad.getAdvertiser() != null) {
                        ((TextView) adView.getHeadlineView()).setText(ad.getAdvertiser());
                    }
                }
            }

            // Hide the optional assets that the ad doesn't provide.
            if (ad.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ad.getBody());
            }

            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }

            if (ad.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        ad.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(ad);
        }

        /**
         * Writes the promotion strings and icon into the same views the native ad uses. A later
         * populateNativeAdView overwrites them.
         */
        public void showMandiAd(Context context) {
            // set text
            nativeAdTitle.setText(context.getString(R.string.conversation_dialog_iap_ad_title));
            nativeAdBody.setText(context.getString(R.string.conversation_dialog_iap_ad_content));

            // set Icon
            nativeAdBody.setVisibility(View.VISIBLE);
            nativeAdIcon.setImageDrawable(rk0.getDrawable(context, R.drawable.ic_hey_gold_gold));
            nativeAdIcon.setVisibility(View.VISIBLE);

            // set click listener
            nativeAdCallToAction.setText(context.getText(R.string.conversation_dialog_iap_ad_btn));
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            // The listener acts only while no native ad is held, so the same views can serve both
            // the promotion and the ad.
            nativeAdCallToAction.setOnTouchListener(onTouchMandiAdListener);
            nativeAdContainer.setOnTouchListener(onTouchMandiAdListener);
        }

        public void loadAdmobNative(Activity activity) {
            // Refresh interval in seconds, read through dx1 under a config key and narrowed to
            // int.
            int nativeAdRequestInterval = (int) dx1.n().p("chat_list_native_ad_refresh_sec_interval");
            // Reuses the held ad while its interval has not elapsed. Example: interval 60, last
            // load at t=0s. A bind at t=30s finds t=60s still in the future and repopulates
            // without a request. A bind at t=65s falls through and sends a new request.
            if (mNativeAd != null && lastAdRequestTime.plusSeconds(nativeAdRequestInterval).isAfterNow()) {
                populateNativeAdView(mNativeAd, mNativeAdView, activity);
                return;
            }

            // The same configured unit id goes both into the custom event bundle and to the
            // AdLoader.
            String adUnitIdConfig = dx1.n().r("android_native_ad_chat_list_unit_id");
            Bundle bundle = new Bundle();
            bundle.putString("com_minevel_ad_unit_id", adUnitIdConfig);
            // A fixed set of extras handed to the mediation adapter class named in the request
            // builder.
            Bundle extras2 = new Bundle();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key1", "Vpon");
            hashMap.put("key2", 1.2);
            hashMap.put("key3", true);
            extras2.putSerializable("contentData", hashMap);
            extras2.putSerializable("contentURL", "https://www.evrerio.com/zh-hant/");

            List<String> urls = new ArrayList<>();
            urls.add("https://www.chatapp.example/google/crawler/content_mapping/conversation_list.android");

            // The request carries both extras bundles and the neighbouring content URL list.
            AdRequest adRequest = new AdRequest.Builder()
                    .addCustomEventExtrasBundle(MinevelNative.class, bundle)
                    .addNetworkExtrasBundle(PelvarixAdapter.class, extras2)
                    .setNeighboringContentUrls(urls)
                    .build();

            AdLoader adLoader = new AdLoader.Builder(activity, adUnitIdConfig)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // Show the ad.
                            if (mNativeAd != null) {
                                mNativeAd.destroy();
                            }
                            lastAdRequestTime = new DateTime();
                            mNativeAd = unifiedNativeAd;
                            // Views are filled only while the activity's lifecycle state is at
                            // least STARTED. Otherwise the ad is only stored, and the next bind
                            // shows it through the reuse path. The cast requires the activity to
                            // be a MainActivity.
                            if (((MainActivity) activity).getLifecycle().b().isAtLeast(androidx.lifecycle.d.b_2.STARTED)) {
                                populateNativeAdView(mNativeAd, mNativeAdView, activity);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the promotion is written again, so the row keeps the
                            // promotion instead of showing empty ad views.
                            showMandiAd(activity);
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            super.onAdOpened();
                            // Clearing the ad once it opens an overlay makes the next bind request
                            // a fresh one. Until then, taps are treated as promotion clicks.
                            mNativeAd.destroy();
                            mNativeAd = null;
                        }
                    })
                    .build();
            adLoader.loadAd(adRequest);
        }

        @Override
        public void onBind(DIALOG dialog) {
            // onBindViewHolder only routes ConversationNativeAdDialog items here, so the cast
            // holds.
            ConversationNativeAdDialog dialog_ = (ConversationNativeAdDialog) dialog;
            Activity activity = dialog_.getDelegate().getActivity();

            // Consumes ACTION_UP and calls the delegate only when no native ad is held. Returning
            // false in every other case leaves the touch to the ad view's own click handling.
            onTouchMandiAdListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mNativeAd == null) {
                            dialog_.getDelegate().onClickAdDialog();
                            return true;
                        }
                    }
                    return false;
                }
            };

            // Load Mandi ad first
            showMandiAd(dialog_.getDelegate().getActivity());

            // Load Admob ad later
            loadAdmobNative(activity);
        }
    }

    /**
     * Shows the "open conversations out of maximum" count row.
     */
    public static class DialogNumViewHolder<DIALOG extends ie2> extends a_2<DIALOG> {
        private TextView tvChatNum;

        public DialogNumViewHolder(View itemView) {
            super(itemView);

            tvChatNum = itemView.findViewById(R.id.conversation_num_textview);
        }

        @Override
        public void onBind(DIALOG dialog) {
            ConversationDialogNumDialog dialog_ = (ConversationDialogNumDialog) dialog;

            Activity activity = dialog_.getDelegate().getActivity();
            Long chatNum = dialog_.getChatNum();

            // With no activity the text is left as it was. A maximum of -1 hides the counter.
            // Example: chatNum 3 and maximum 10 are passed, in that order, to the
            // conversation_dialog_chat_num format string.
            if (activity != null) {
                int maxConversation = ((MainActivity) activity).getMaxConversation();
                if (maxConversation == -1) {
                    tvChatNum.setVisibility(View.GONE);
                } else {
                    tvChatNum.setVisibility(View.VISIBLE);
                    tvChatNum.setText(String.format(activity.getString(R.string.conversation_dialog_chat_num), chatNum, maxConversation));
                }
            }
        }
    }

    /**
     * Seven colours numbered 0 to 6 in declaration order.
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

    private int itemLayoutId;
    private int adLayoutId;
    private int numLayoutId;
    /**
     * Same list object the superclass received in setItems. It is null until setItems runs, and
     * every lookup below depends on it.
     */
    private List<ie2> items;

    /**
     * Static, so every adapter and holder shares one value. Each new adapter overwrites it through
     * its constructor.
     */
    private static Long cid;

    public ConversationDialogListAdapter(int itemLayoutId, int adLayoutId, int numLayoutId, xf2 imageLoader, Long cid) {
        // The superclass gets the ordinary row layout and the holder class it instantiates for
        // view type 0.
        super(itemLayoutId, ConversationDialogListAdapter.MandiDialogViewHolder.class, imageLoader);
        this.itemLayoutId = itemLayoutId;
        this.adLayoutId = adLayoutId;
        this.numLayoutId = numLayoutId;

        setCid(cid);
    }

    public static Long getCid() {
        return cid;
    }

    public static void setCid(Long cid) {
        ConversationDialogListAdapter.cid = cid;
    }

    /**
     * Linear scan returning the first index whose id matches, or -1 when none does. Example:
     * looking up ConversationDialogNumDialog.ID finds the count row.
     */
    public int getItemPosition(String itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes 1 (ad) and 2 (count) must match the cases in onCreateViewHolder. Everything
        // else is 0.
        if (items.get(position) instanceof ConversationNativeAdDialog) {
            return 1;
        }

        if (items.get(position) instanceof ConversationDialogNumDialog) {
            return 2;
        }

        return 0;
    }

    public List<ie2> getItems() {
        return items;
    }

    /**
     * Routes by item class so each holder receives the item type its onBind casts to.
     */
    @Override
    public void onBindViewHolder(a_2 holder, int position) {
        if (items.get(position) instanceof ConversationNativeAdDialog) {
            ((AdDialogViewHolder) holder).onBind(items.get(position));
        } else if (items.get(position) instanceof ConversationDialogNumDialog) {
            ((DialogNumViewHolder) holder).onBind(items.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void setItems(List items) {
        // The superclass and this adapter hold the same list object, so a change made through
        // either is seen by both.
        super.setItems(items);
        this.items = items;
    }

    @Override
    public a_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad and count holders are built reflectively through their View constructor with access
        // forced on. On any exception, the stack trace is printed and null is returned.
        switch (viewType) {
            case 1: // ConversationNativeAdDialog
                View viewAd = LayoutInflater.from(parent.getContext()).inflate(adLayoutId, parent, false);
                try {
                    Constructor<AdDialogViewHolder> constructor = AdDialogViewHolder.class.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(viewAd);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 2: // ConversationDialogNumDialog
                View viewNum = LayoutInflater.from(parent.getContext()).inflate(numLayoutId, parent, false);
                try {
                    Constructor<DialogNumViewHolder> constructor = DialogNumViewHolder.class.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(viewNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                // Falls back to the superclass, which creates the MandiDialogViewHolder class
                // given in the constructor.
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
