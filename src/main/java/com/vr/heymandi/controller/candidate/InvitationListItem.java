/*
 * Shows one invitation as a FlexibleAdapter row with a live countdown, styling that depends on
 * invitation type and premium tier, and accept and more-options buttons. The item owns a countdown
 * timer that is built in the constructor and first started in bindViewHolder, after that method
 * has stored the adapter reference the timer needs. Each tick updates the bound holder's progress
 * bar and the whole minutes left, and when the timer finishes it asks the adapter's delegate to
 * remove the item. bindViewHolder keeps the current holder in a field, and unbindViewHolder clears
 * it, so ticks and clicks only touch a holder while it shows this item. Taps on the accept and
 * more buttons come back to onClick, which passes them on to the same delegate.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;
import com.vr.heymandi.databinding.CandidateInvitationItemBinding;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.utils.CountDownTimer;
import com.vr.heymandi.utils.UiUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each instance is both the row model and the click listener for its holder's buttons, and belongs
 * to the section given by headerItem.
 */
public class InvitationListItem extends AbstractFlexibleItem<InvitationListItem.InvitationViewHolder>
        implements ISectionable<InvitationListItem.InvitationViewHolder, CandidateListHeaderItem>, View.OnClickListener {

    private boolean isDarkTheme;
    /**
     * Section header returned and replaced through the ISectionable methods.
     */
    private CandidateListHeaderItem headerItem;
    private List<Tag> tags;
    private String gender;
    private String title;
    private String address;
    /**
     * Equality and hashing use only this value, so it must not be null.
     */
    String id;

    /**
     * Holder that shows this item right now, or null between unbind and the next bind; the timer
     * and onClick read it.
     */
    InvitationViewHolder invitationViewHolder;

    private Long cid;
    private boolean isTutorial = false;
    /**
     * Whole minutes left: set from the constructor argument, then lowered on each tick to
     * secondsLeft / 60.
     */
    private int timeRemain;
    /**
     * Sets the progress bar's maximum to invitationDuration * 60, which is the same scale as the
     * seconds passed to onTick.
     */
    private int invitationDuration;
    /**
     * A value of 1 selects the purple card with an icon before the title; any other value uses the
     * primary-colour card.
     */
    private int invitationType;
    /**
     * 2 and 3 select the silver and gold badge and animated quote; any value above 2 also removes
     * the title's top margin.
     */
    private int premiumType;

    /**
     * A null value or "-1" hides the age row.
     */
    private String ageProfile;

    /**
     * Null until the first bind, which is also when the timer is first started.
     */
    private CandidateListAdapter candidateListAdapter;

    CountDownTimer countDownTimer;


    public InvitationListItem(String id, Long cid, String address, String title,
                              int timeRemain, List<Tag> tags, String gender, int premiumType, int invitationType, int invitationDuration, String ageProfile, CandidateListHeaderItem headerItem, boolean isDarkTheme) {
        this.id = id;
        this.cid = cid;
        this.address = address;
        this.title = title;
        this.timeRemain = timeRemain;
        this.tags = tags;
        this.gender = gender;
        this.premiumType = premiumType;
        this.invitationType = invitationType;
        this.invitationDuration = invitationDuration;
        this.ageProfile = ageProfile;
        this.headerItem = headerItem;
        this.isDarkTheme = isDarkTheme;
        // The countdown starts from timeRemain * 60 and ticks every 16 ms; for example, 5 minutes
        // left gives a start of 300.
        countDownTimer = new CountDownTimer(InvitationViewHolder.INTERVAL_PER_TICK, TimeUnit.MILLISECONDS, timeRemain * 60) {
            @Override
            public void onFinish() {
                // This only runs after a start in bindViewHolder, so candidateListAdapter is
                // already set.
                candidateListAdapter.candidateCellDelegate.removeInvitation(InvitationListItem.this, true);
            }

            @Override
            public void onTick(int secondsLeft) {
                // Ticks keep running while the row is off screen; progress is only drawn while a
                // holder is bound.
                if (invitationViewHolder != null) {
                    // With invitationDuration 10 the maximum is 600, so 300 seconds left sets 299,
                    // about half full.
                    invitationViewHolder.progressBar.setProgress(secondsLeft - 1);

                    // When a tick reports exactly 30 seconds left, the bar fades out; later ticks
                    // still set its progress while it is hidden.
                    if (secondsLeft == 30) {
                        invitationViewHolder.dismissProgressbar();
                    }
                }

                // Integer division keeps whole minutes: 125 seconds gives 2 and 59 gives 0, and 0
                // stops a rebind from showing the bar again.
                InvitationListItem.this.setTimeRemain(secondsLeft / 60);
            }
        };
    }

    public Long getCid() {
        return cid;
    }

    public String getId() {
        return id;
    }

    public int getInvitationType() {
        return invitationType;
    }

    /**
     * Two items match when their ids match, so the adapter can find an item through another
     * instance with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof InvitationListItem) {
            InvitationListItem inItem = (InvitationListItem) o;
            return this.id.equals(inItem.id);
        } else if (o instanceof Integer) {
            return id.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.candidate_invitation_item;
    }

    public int getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(int timeRemain) {
        this.timeRemain = timeRemain;
    }

    /**
     * Holders are recycled between rows, so every visual property is set on each call; anything
     * left unset would keep the previous row's state. This method also stores the adapter and
     * holder that the timer and onClick rely on.
     */
    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final InvitationViewHolder holder,
                               int position, List payloads) {

        // The cast requires this item to live in a CandidateListAdapter, whose delegate supplies
        // the context and handles remove, accept and options.
        candidateListAdapter = (CandidateListAdapter) adapter;
        Context context = candidateListAdapter.candidateCellDelegate.getContext();
        invitationViewHolder = holder;

        // Hides the accept animation that a recycled holder may still show from a row that was
        // accepted.
        holder.animAcceptBtn.setVisibility(View.INVISIBLE);

        // Setting Z to the position draws later rows above earlier ones; for example, row 3 draws
        // over row 2 where they overlap.
        holder.getContentView().setZ(position);

        // The plain title is set first; the type-1 branch replaces it with a spanned version.
        holder.tvTitle.setText(title);

        //region invitationType dynamic background and textColorStates
        if (invitationType != 1) {
            // Colours in this branch come from theme attributes, unlike the fixed colours of the
            // purple branch.
            holder.layoutInvitationCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.bkg_primary_color_rounded));
            holder.btnAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_primary_color_gradient_rounded_ripple));
            holder.btnAccept.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_button, context, R.color.color_white));
            holder.progressBar.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_bar_primary_color));
            holder.tvRecentlyActive.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light));
            holder.tvTitle.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_primary, context, R.color.color_text_primary_light));
            holder.tvTags.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light));
            holder.tvRegionName.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light));
            holder.btnMore.setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_secondary, context, R.color.color_text_secondary_light), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            // Type 1 uses fixed colours whatever the theme.
            holder.layoutInvitationCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.bkg_purple_rounded));
            holder.btnAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_rounded_ripple));
            holder.btnAccept.setTextColor(context.getColor(R.color.color_purple));
            holder.progressBar.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_bar_white));
            holder.tvRecentlyActive.setTextColor(context.getColor(R.color.color_white));
            holder.tvTitle.setTextColor(context.getColor(R.color.color_white));
            holder.tvTags.setTextColor(context.getColor(R.color.color_text_secondary_dark));
            holder.tvRegionName.setTextColor(context.getColor(R.color.color_text_secondary_dark));
            holder.btnMore.setColorFilter(context.getColor(R.color.color_text_intermediate_dark), android.graphics.PorterDuff.Mode.SRC_IN);

            //add a white super invite icon before title
            String super_invite_icon = " ";
            // The leading space is the character the ImageSpan below draws as the icon, so the
            // real title starts at index 1.
            String txtTitle = super_invite_icon + title;
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(txtTitle);
            ImageSpan supInviteIcon = new ImageSpan(context, R.drawable.ic_super_invite_white_24);
            // The span covers only index 0, the placeholder space.
            ssBuilder.setSpan(supInviteIcon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvTitle.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        }
        //endregion

        holder.progressBar.setMax(invitationDuration * 60);
        // A rebind must not restart the countdown. The bar is made visible on the first start,
        // and again on a rebind while a minute or more is left, as a recycled holder may carry
        // the bar that another row's fade hid.
        if (!countDownTimer.isCounting()) {
            countDownTimer.start();
            InvitationViewHolder.showProgressbarFor(holder);
        } else if (timeRemain > 0) {
            InvitationViewHolder.showProgressbarFor(holder);
        }

        // Tutorial rows hide the recently-active row and the more button and show the tutorial
        // text; the else branch restores them on recycled holders.
        if (isTutorial) {
            holder.layoutRecentlyActive.setVisibility(View.GONE);
            holder.btnMore.setVisibility(View.GONE);
            holder.tvTutorial.setVisibility(View.VISIBLE);

            //region invitationType dynamic background and textColorStates
            if (invitationType == 1) {
                holder.tvTutorial.setTextColor(context.getColor(R.color.color_text_secondary_dark));
            } else {
                holder.tvTutorial.setTextColor(UiUtils.themeAttributeToColor(R.attr.color_text_intermediate, context, R.color.color_text_intermediate_light));
            }
            //endregion
        } else {
            holder.layoutRecentlyActive.setVisibility(View.VISIBLE);
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.tvTutorial.setVisibility(View.GONE);
        }

        // Copies the item's enabled flag from AbstractFlexibleItem onto the title.
        holder.tvTitle.setEnabled(isEnabled());

        // display candidate location in candidate cell
        if (address != null && address.length() != 0) {
            holder.layoutRegion.setVisibility(View.VISIBLE);

            holder.tvRegionName.setText(address);
        } else {
            holder.layoutRegion.setVisibility(View.GONE);
        }

        // display candidate age
        if (ageProfile != null && !ageProfile.equals("-1")) {
            holder.tvInvitationItemAge.setText(ageProfile);
            holder.layoutAge.setVisibility(View.VISIBLE);
        } else {
            holder.layoutAge.setVisibility(View.GONE);
        }

        // display candidate Tags in candidate cell
        if (tags != null && tags.size() != 0) {
            holder.tvTags.setVisibility(View.VISIBLE);

            // Each tag is formatted with tag_hash and followed by one space, so two tags give "<a>
            // <b> " with a trailing space.
            StringBuilder sb = new StringBuilder("");
            for (Tag tag : tags) {
                sb.append(String.format(context.getString(R.string.tag_hash), tag.getTag()));
                sb.append(" ");
            }

            holder.tvTags.setText(sb);
        } else {
            holder.tvTags.setVisibility(View.GONE);
        }

        // display proper quote on candidate cell based on gender & premium status
        if (gender == null) {
            // Null becomes a value that no case matches, so it falls to the unknown icon and no
            // animation; the field itself changes, so later binds see the same value.
            gender = "disabled";
        }
        boolean displayPremiumBadge = true;

        switch (gender) {
            case "female":
                holder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_female, context));
                break;
            case "male":
                holder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_male, context));
                break;
            case "others":
                holder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_other, context));
                break;
            default:
                holder.imgQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_unknown, context));
                break;
        }

        boolean displayLottie = true;

        // Tiers 2 and 3 pick an animation by gender and theme. An unmatched gender keeps the
        // static icon but still shows the badge, and any other tier shows neither.
        switch (premiumType) {
            case 2:
                switch (gender) {
                    case "female":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_female_heysilver_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_female_heysilver_light);
                        }
                        break;
                    case "male":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_male_heysilver_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_male_heysilver_light);
                        }
                        break;
                    case "others":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_other_heysilver_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_other_heysilver_light);
                        }
                        break;
                    default:
                        displayLottie = false;
                        break;
                }
                holder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge, context));
                break;
            case 3:
                switch (gender) {
                    case "female":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_light);
                        }
                        break;
                    case "male":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_light);
                        }
                        break;
                    case "others":
                        if (isDarkTheme) {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_dark);
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_light);
                        }
                        break;
                    default:
                        displayLottie = false;
                        break;
                }
                holder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge, context));
                break;
            default:
                displayPremiumBadge = false;
                displayLottie = false;
                break;
        }

        // Only one of the animated and static quote views stays visible.
        if (displayLottie) {
            holder.animQuote.setVisibility(View.VISIBLE);
            holder.imgQuote.setVisibility(View.GONE);
            holder.animQuote.playAnimation();
        } else {
            holder.animQuote.setVisibility(View.GONE);
            holder.imgQuote.setVisibility(View.VISIBLE);
        }

        if (displayPremiumBadge) {
            holder.imgPremiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.imgPremiumBadge.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();

        // For example, tier 3 gets a margin of 0, and tier 2 gets 8 dp converted to pixels for the
        // current screen.
        if (premiumType > 2) {
            // premium type 3 - heyGold pack
            tvTitleLayoutParams.topMargin = 0;
        } else {
            tvTitleLayoutParams.topMargin = (int) UiUtils.convertDpToPx(8, context);
        }

        // Setting the params again makes the new margin take effect.
        holder.tvTitle.setLayoutParams(tvTitleLayoutParams);

        // Accept is enabled on every bind, whatever state the holder had before.
        holder.setButtonState(true);

        // The listeners point at this item, so a recycled holder's clicks reach the item that is
        // bound to it now.
        holder.btnAccept.setOnClickListener(this);
        holder.btnMore.setOnClickListener(this);
    }

    @Override
    public InvitationViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new InvitationViewHolder(view, adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitation_accept_btn:
                // The countdown is stopped before the item is handed to the delegate to be
                // accepted and removed.
                countDownTimer.cancel();
                candidateListAdapter.candidateCellDelegate.acceptInvitation(this);
                candidateListAdapter.candidateCellDelegate.removeInvitation(this, true);

                // If the holder is already unbound, the button animation is skipped.
                if (invitationViewHolder != null) {
                    invitationViewHolder.animAcceptBtn.setVisibility(View.VISIBLE);
                    invitationViewHolder.animAcceptBtn.playAnimation();
                }
                break;
            case R.id.btn_more:
                // Passes both the candidate's cid and the invitation id.
                candidateListAdapter.candidateCellDelegate.openCandidateMoreOptionsDialog(cid, id);
                break;
        }
    }

    @Override
    public CandidateListHeaderItem getHeader() {
        return headerItem;
    }

    @Override
    public void setHeader(CandidateListHeaderItem header) {
        this.headerItem = header;
    }

    public boolean isTutorial() {
        return isTutorial;
    }

    public void setTutorial(boolean tutorial) {
        isTutorial = tutorial;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter,
                                 InvitationViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        // Clearing the reference stops timer ticks and clicks from writing to a holder that now
        // shows another row.
        invitationViewHolder = null;
    }

    /**
     * Looks up the layout's views once per holder; items write into these fields on every bind.
     */
    static final class InvitationViewHolder extends FlexibleViewHolder {
        final static int PROGRESS_BAR_FPS = 60;
        /**
         * At 16 ms per tick, the timer fires about 62.5 times a second.
         */
        final static int INTERVAL_PER_TICK = 16;


        ProgressBar progressBar;

        TextView tvTitle;
        TextView tvRegionName;
        TextView tvInvitationItemAge;
        TextView tvTags;
        TextView tvRecentlyActive;
        TextView tvTutorial;
        ImageView imgQuote;
        ImageView imgPremiumBadge;

        Button btnAccept;
        ImageView btnMore;

        ViewGroup layoutRecentlyActive;
        RelativeLayout layoutRegion;
        RelativeLayout layoutAge;
        RelativeLayout layoutRoot;
        ConstraintLayout layoutInvitationCard;

        LottieAnimationView animQuote;
        LottieAnimationView animAcceptBtn;

        CandidateInvitationItemBinding binding;

        private InvitationViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            binding = CandidateInvitationItemBinding.bind(view);
            this.animQuote = binding.candidateItemQuoteAnim;
            this.animAcceptBtn = binding.invitationAcceptBtnAnimationView;
            this.layoutRoot = binding.layoutInvitationRoot;
            this.layoutInvitationCard = binding.invitationCard;
            this.progressBar = binding.invitationProgressbar;
            this.tvTutorial = binding.invitationTutorialText;
            this.tvRecentlyActive = binding.textInvitationRecentlyActive;
            this.layoutRecentlyActive = binding.candidateItemRecentlyActiveLayout;
            this.tvTitle = binding.invitationTitle;
            this.tvTags = binding.invitationItemTags;
            this.btnAccept = binding.invitationAcceptBtn;
            this.imgQuote = binding.candidateItemQuote;
            this.tvRegionName = binding.regionNameTextView;
            this.layoutAge = binding.invitationItemAgeLayout;
            this.tvInvitationItemAge = binding.invitationItemAgeText;
            this.layoutRegion = binding.invitationRegionLayout;
            this.imgPremiumBadge = binding.imgPremiumBadge;
            this.btnMore = binding.btnMore;

            setButtonState(true);

            // Clips the card and its children to the outline of its background, so content follows
            // the drawable's rounded shape.
            layoutInvitationCard.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            layoutInvitationCard.setClipToOutline(true);

            // swallow touches so the progress bar can't be dragged
            this.progressBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }

        /**
         * Static entry point that lets the item show the bar without calling the private method.
         */
        static void showProgressbarFor(InvitationViewHolder holder) {
            holder.showProgressbar();
        }

        private void showProgressbar() {
            progressBar.setVisibility(View.VISIBLE);
        }

        public void dismissProgressbar() {
            // Fades from opaque to clear over 500 ms. The view is marked invisible at once, but
            // the running animation is still drawn until it ends, and then the bar stays hidden.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.INVISIBLE);
        }

        public void setButtonState(Boolean enabled) {
            this.btnAccept.setEnabled(enabled);
        }
    }
}
