/*
 * Binds referral history entries to list rows showing each referee's info and reward count. The
 * whole list is swapped through updateReferralList, which triggers a full refresh.
 */
package com.vr.heymandi.controller.referral

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.databinding.ReferralHistoryListItemBinding

/**
 * The list is public and replaceable. ReferralFragment reads it to decide whether to show its
 * empty-state label.
 */
class ReferralHistoryAdapter(var refereeList: List<RefereeItem>) :
    RecyclerView.Adapter<ReferralHistoryAdapter.ReferralHistoryViewHolder>() {
    @SuppressLint("NotifyDataSetChanged")
    fun updateReferralList(refereeList: List<RefereeItem>) {
        this.refereeList = refereeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = refereeList.size

    override fun onBindViewHolder(
        holder: ReferralHistoryViewHolder,
        position: Int,
    ) {
        val item = refereeList[position]
        holder.binding.tvEmail.text = item.refereeInfo
        // A missing reward count is displayed as the text "null", because the nullable Int's
        // toString does not substitute a default.
        holder.binding.tvGrantedSuperInviteCount.text = item.rewardGranted.toString()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReferralHistoryViewHolder {
        val binding =
            ReferralHistoryListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return ReferralHistoryViewHolder(binding)
    }

    /**
     * The binding is public so onBindViewHolder can set the row's text views directly.
     */
    inner class ReferralHistoryViewHolder(val binding: ReferralHistoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
