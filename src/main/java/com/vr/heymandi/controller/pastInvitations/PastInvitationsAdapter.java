/*
 * Shows past invitations in a RecyclerView with two row kinds: normal invitation rows and a loader
 * row, which is an invitation whose id is -1. The backing list is held by reference. addItems and
 * removeItemByID change it in place with matching range notifications, while setPastInvitations
 * and updatePastInvitationDataSet swap in a new list and redraw everything. Binding reads the
 * theme and word-filter preferences for each row and maps gender, premium type, invitation type,
 * tags, region and age onto the row views. Accept and more taps are forwarded with the row
 * position to the listener set through setPastInvitationsDelegate.
 */
package com.vr.heymandi.controller.pastInvitations;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;
import com.vr.heymandi.databinding.PastInvitationsListItemBinding;
import com.vr.heymandi.fetch.models.PastInvitation;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.WordFilterUtils;

import java.text.DateFormat;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import com.annimon.stream.Stream;

public class PastInvitationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with whoever passed it in, since the constructor and setters store the reference
     * without copying. It must be mutable, because addItems, removeItemByID and
     * updatePastInvitationDataSet change it.
     */
    private List<PastInvitation> pastInvitations;
    private Activity mActivity;
    /**
     * Stays null until setPastInvitationsDelegate is called, and onClick calls it directly, so it
     * must be set before any accept or more tap.
     */
    private PastInvitationListener delegate;
    private LayoutInflater mInflater;

    PastInvitationsAdapter(Activity mActivity, List<PastInvitation> pastInvitations, LayoutInflater mInflater) {
        this.mActivity = mActivity;
        this.pastInvitations = pastInvitations;
        this.mInflater = mInflater;
    }

    public void addItems(List<PastInvitation> result) {
        // The size is captured before addAll so the notified range starts at the first new item.
        // For example, 5 existing items plus 3 new ones notify positions 5 to 7, and an empty
        // result notifies a range of length zero.
        int insertAt = pastInvitations.size();
        pastInvitations.addAll(result);
        notifyItemRangeInserted(insertAt, result.size());
    }

    public PastInvitation getItem(int position) {
        // -1 is RecyclerView.NO_POSITION, which getBindingAdapterPosition returns for a row no
        // longer bound. It maps to null here, as does any index past the end. Other negative
        // values still reach get and throw.
        if (position == -1) {
            return null;
        }
        if (pastInvitations.size() <= position) {
            return null;
        }
        return pastInvitations.get(position);
    }

    PastInvitation getItemById(long id) {
        // Linear scan that returns the first match, or null when no item has the id. Called with
        // -1, it finds the loader row.
        for (PastInvitation invitation : getPastInvitationList()) {
            if (invitation.getId() == id) {
                return invitation;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return pastInvitations.size();
    }

    @Override
    public long getItemId(int position) {
        PastInvitation item = getItem(position);
        // The loader row and out-of-range positions both report -1.
        return item != null ? item.getId() : -1;
    }

    // the loader item carries id -1 and gets its own view type
    @Override
    public int getItemViewType(int position) {
        return pastInvitations.get(position).getId() == -1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder pairs view type 0 with PastInvitationViewHolder and type 1 with the
        // loader holder, so these casts match. Any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                onBindPastInvitationViewHolder((PastInvitationViewHolder) holder, position);
                break;
            case 1:
                onBindLoaderViewHolder((PastInvitationLoaderViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the loader layout. Type 0 and anything else fall through to the
        // invitation row.
        switch (viewType) {
            case 1:
                View loaderView = mInflater.inflate(R.layout.past_invitation_loader_item, parent, false);
                return new PastInvitationLoaderViewHolder(loaderView);
            default:
                View pastInvitationView = mInflater.inflate(R.layout.past_invitations_list_item, parent, false);
                return new PastInvitationViewHolder(pastInvitationView);
        }
    }

    /**
     * Returns the live backing list, loader row included when present, so callers that change it
     * must notify the adapter themselves.
     */
    List<PastInvitation> getPastInvitationList() {
        return getPastInvitationList(false);
    }

    List<PastInvitation> getPastInvitationList(boolean includeLoader) {
        return pastInvitations;
    }

    public List<PastInvitation> getPastInvitations() {
        return pastInvitations;
    }

    boolean isShowingLoader() {
        // The loader counts as shown when any item in the list has id -1.
        return getItemById(-1) != null;
    }

    void removeItemByID(long id) {
        PastInvitation removePastInv = getItemById(id);
        if (removePastInv == null) {
            return;
        }
        // The index is taken before removal so notifyItemRemoved gets the row's former position.
        // For example, removing id 42 from index 3 notifies position 3, and later rows shift up by
        // one. An unknown id returns without notifying.
        int indexToRemove = pastInvitations.indexOf(removePastInv);
        pastInvitations.remove(getItemById(id));
        notifyItemRemoved(indexToRemove);
    }

    public void setPastInvitations(List<PastInvitation> pastInvitations) {
        // Replaces the reference and redraws every row, with no per-item animations.
        this.pastInvitations = pastInvitations;
        notifyDataSetChanged();
    }

    public void setPastInvitationsDelegate(PastInvitationListener delegate) {
        this.delegate = delegate;
    }

    // keeps the tutorial invitations at the top of the new data set
    void updatePastInvitationDataSet(List<PastInvitation> pastInvitations) {
        // Collected into a separate list before the old list is cleared, so the tutorial rows
        // survive the clear.
        List<PastInvitation> tutorialInvitations =
                Stream.of(this.pastInvitations)
                        .filter(p -> (p.getId() == PastInvitation.TUTORIAL_NORMAL_INVITE_ID || p.getId() == PastInvitation.TUTORIAL_SUPER_INVITE_ID))
                        .toList();

        // Clearing the old list also empties it for any caller still holding it.
        this.pastInvitations.clear();
        // The incoming list is changed in place: the tutorial rows go to index 0 in their old
        // order. For example, old [tutorial, a, b] and new [c, d] give [tutorial, c, d].
        pastInvitations.addAll(0, tutorialInvitations);
        this.pastInvitations = pastInvitations;
        notifyDataSetChanged();
    }

    public void onBindLoaderViewHolder(@NonNull PastInvitationLoaderViewHolder holder, int position) {
    }

    public void onBindPastInvitationViewHolder(@NonNull PastInvitationViewHolder holder, int position) {
        // Resets the recycled holder's click flag before the row is redrawn.
        holder.setClicked(false);
        PastInvitation pastInvitation = pastInvitations.get(position);
        // Preferences are read on every bind, so a change to the theme or filter setting shows on
        // the next rebind.
        SharedPreferences prefs = mActivity.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("pref_dark_theme", false);

        // Tutorial rows show the tutorial label and hide the more button, so they get no more
        // menu.
        if (pastInvitation.getId() == PastInvitation.TUTORIAL_SUPER_INVITE_ID ||
                pastInvitation.getId() == PastInvitation.TUTORIAL_NORMAL_INVITE_ID) {
            holder.tvTutorial.setVisibility(View.VISIBLE);
            holder.btnMore.setVisibility(View.GONE);
        } else {
            holder.tvTutorial.setVisibility(View.GONE);
            holder.btnMore.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the tag line's space in the layout. Each tag goes
        // through the tag_hash format string and is followed by a space, so the text ends with a
        // trailing space.
        if (pastInvitation.getTags() == null || pastInvitation.getTags().size() == 0) {
            holder.tvTags.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTags.setVisibility(View.VISIBLE);
            StringBuilder tagBuilder = new StringBuilder("");
            for (Tag tag : pastInvitation.getTags()) {
                tagBuilder.append(String.format(mActivity.getString(R.string.tag_hash), tag.getTag()));
                tagBuilder.append(" ");
            }
            holder.tvTags.setText(tagBuilder);
        }

        // A gender string not listed here gets the unknown icon. A null gender throws
        // NullPointerException, as any switch on a null String does.
        switch (pastInvitation.getGender()) {
            case "male":
                holder.imgQuote.setImageResource(R.drawable.ic_quote_male_borderless);
                break;
            case "female":
                holder.imgQuote.setImageResource(R.drawable.ic_quote_female_borderless);
                break;
            case "others":
                holder.imgQuote.setImageResource(R.drawable.ic_quote_other_borderless);
                break;
            default:
                holder.imgQuote.setImageResource(R.drawable.ic_quote_unknown_borderless);
                break;
        }

        // Null and empty addresses both remove the region row with GONE.
        if (pastInvitation.getAddress() == null || pastInvitation.getAddress().length() == 0) {
            holder.layoutRegion.setVisibility(View.GONE);
        } else {
            holder.layoutRegion.setVisibility(View.VISIBLE);
            holder.tvRegionName.setText(pastInvitation.getAddress());
        }

        // An age of "-1", like a null age, hides the age row.
        if (pastInvitation.getAgeProfile() == null || pastInvitation.getAgeProfile().equals("-1")) {
            holder.layoutAge.setVisibility(View.GONE);
        } else {
            holder.tvPastInvitationAge.setText(pastInvitation.getAgeProfile());
            holder.layoutAge.setVisibility(View.VISIBLE);
        }

        // Premium types 2 and 3 show a badge. For a known gender they swap the static quote icon
        // for a Lottie animation chosen by gender and by dark mode. Both tiers use the same
        // animation resources, and only the badge drawable differs.
        switch (pastInvitation.getPremiumType()) {
            case 2:
                //silver
                holder.imgPremiumBadge.setVisibility(View.VISIBLE);
                holder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_silver_badge, mActivity)); // silver
                switch (pastInvitation.getGender()) {
                    case "male":
                        // Each branch sets both animQuote and imgQuote visibility because holders
                        // are recycled. Otherwise a row drawn after a premium row would keep the
                        // animation over its static quote.
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    case "female":
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    case "others":
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    default:
                        // A premium row with an unlisted gender keeps its badge but falls back to
                        // the static quote icon.
                        holder.animQuote.setVisibility(View.GONE);
                        holder.imgQuote.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 3:
                //gold
                holder.imgPremiumBadge.setVisibility(View.VISIBLE);
                holder.imgPremiumBadge.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_hey_gold_badge, mActivity)); // gold
                switch (pastInvitation.getGender()) {
                    case "male":
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_male_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    case "female":
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_female_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    case "others":
                        if (isDarkModeOn) {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_dark);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        } else {
                            holder.animQuote.setAnimation(R.raw.quote_other_heygold_light);
                            holder.animQuote.setVisibility(View.VISIBLE);
                            holder.imgQuote.setVisibility(View.INVISIBLE);
                            holder.animQuote.playAnimation();
                        }
                        break;
                    default:
                        holder.animQuote.setVisibility(View.GONE);
                        holder.imgQuote.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            default:
                // Other premium types hide the badge with INVISIBLE, keeping its space, and show
                // only the static quote.
                holder.imgPremiumBadge.setVisibility(View.INVISIBLE);
                holder.animQuote.setVisibility(View.GONE);
                holder.imgQuote.setVisibility(View.VISIBLE);
        }

        String title = "";
        // Filtering is on unless the preference is turned off. The region defaults to the ASIA
        // name and is passed on to wordFilter.
        if (prefs.getBoolean("pref_fault_lang", true)) {
            String serverRegion = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
            title = WordFilterUtils.wordFilter(pastInvitation.getMessage(), serverRegion, mActivity);
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText(pastInvitation.getMessage());
        }

        // Type 1 gets the purple accept button and a leading icon. A space is prepended and the
        // ImageSpan over index 0 to 1 draws the icon in place of that space. The text comes from
        // tvTitle, so this must run after the title is set, which keeps the filtered text.
        if (pastInvitation.getInvitationType() == 1) {
            holder.btnAccept.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.btn_purple_color_rounded_ripple));
            SpannableStringBuilder ssb = new SpannableStringBuilder(" "+holder.tvTitle.getText());
            ssb.setSpan(new ImageSpan(mActivity, R.drawable.ic_super_invite_purple_24), 0,
                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(ssb, TextView.BufferType.SPANNABLE);
        } else{
            holder.btnAccept.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_primary_color_gradient_rounded_ripple));
        }

        // Runs after the invitation-type branch so a disallowed accept overrides the background
        // that branch just set.
        if (!pastInvitation.getShouldAllowAccept()) {
            holder.btnAccept.setBackgroundResource(R.drawable.bkg_tertiary_rounded_card);
        }

        if (pastInvitation.getTags() == null || pastInvitation.getTags().size() == 0) {
            holder.tvTags.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTags.setVisibility(View.VISIBLE);
        }

        // time
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, mActivity.getResources().getConfiguration().locale);
        String formatedDate = dateFormat.format(pastInvitation.getTimestamp());
        holder.tvTimestamp.setText(formatedDate);
    }

    /**
     * Row holder that binds its views through view binding and listens for taps on the accept and
     * more buttons.
     */
    public class PastInvitationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout layoutRoot;
        TextView tvTitle;
        TextView tvTimestamp;
        ImageView btnMore;
        Button btnAccept;
        ImageView imgPremiumBadge;
        TextView tvTags;
        TextView tvPastInvitationAge;
        RelativeLayout layoutAge;
        TextView tvTutorial;
        ImageView imgQuote;
        LottieAnimationView animQuote;
        ConstraintLayout layout;
        View layoutRegion;
        TextView tvRegionName;
        /**
         * Reset to false on every bind through setClicked.
         */
        boolean isClicked = false;
        PastInvitationsListItemBinding binding;

        PastInvitationViewHolder(View itemView) {
            super(itemView);
            binding = PastInvitationsListItemBinding.bind(itemView);
            animQuote = binding.quoteAnim;
            layout = binding.itemLayout;
            imgQuote = binding.quote;
            layoutRegion = binding.regionLayout;
            tvRegionName = binding.regionNameTextView;
            layoutAge = binding.pastInvitationAgeItem;
            tvPastInvitationAge = binding.pastInvitationAgeText;
            tvTitle = binding.title;
            btnMore = binding.btnPastInvitationMore;
            btnAccept = binding.btnAccept;
            tvTimestamp = binding.timestamp;
            tvTags = binding.pastInvitationTags;
            imgPremiumBadge = binding.imgPremiumBadge;
            layoutRoot = binding.pastInvitationRoot;
            tvTutorial = binding.tutorialText;
            btnAccept.setOnClickListener(this);
            btnMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it reflects moves since binding. It may be -1
            // when the row is already gone, which getItem maps to null.
            switch (view.getId()) {
                case R.id.btn_accept:
                    delegate.onItemClick(getBindingAdapterPosition());
                    break;
                case R.id.btn_past_invitation_more:
                    delegate.onClickMore(getBindingAdapterPosition());
                    break;
            }
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }
    }

    /**
     * Holder for the loader row. onBindLoaderViewHolder leaves it as inflated, so the progress bar
     * shows whatever the layout defines.
     */
    public class PastInvitationLoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public PastInvitationLoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.past_invitation_loading);
        }
    }
}
