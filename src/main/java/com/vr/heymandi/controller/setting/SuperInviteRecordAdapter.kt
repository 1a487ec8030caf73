/*
 * Binds super-invite balance events into RecyclerView rows, each showing a signed amount with an
 * up or down badge, a text chosen by event type and a localised date. The adapter keeps and
 * mutates the list it is given. The two add methods change that list and then raise insert
 * notifications so only the new rows are laid out. onBindViewHolder reads the same list by
 * position.
 */
package com.vr.heymandi.controller.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.R
import com.vr.heymandi.databinding.SuperInviteRecordListItemBinding
import com.vr.heymandi.fetch.models.SuperInviteRecord
import java.text.DateFormat

class SuperInviteRecordAdapter(
    var list: MutableList<SuperInviteRecord>,
    val context: Context
) : RecyclerView.Adapter<SuperInviteRecordAdapter.SuperInviteRecordViewHolder>() {

    class SuperInviteRecordViewHolder(val binding: SuperInviteRecordListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: SuperInviteRecord, context: Context) {
            var amount = data.amount
            var txtAmount: String

            // Consume events are shown as spending, so their stored amount is negated: a consume
            // of 5 shows as -5, while a reward of 10 shows as +10.
            if (data.eventType == "consume") {
                amount *= -1
            }

            // Zero falls to the else branch and shows as 0 with the red down badge; only positive
            // values get an explicit plus sign.
            if (amount > 0) {
                binding.imgUpDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_up))
                binding.imgUpDown.setBackgroundResource(R.drawable.bkg_primary_green_gradient_horizontal_rounded)
                txtAmount = "+$amount"
            } else {
                binding.imgUpDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_down))
                binding.imgUpDown.setBackgroundResource(R.drawable.bkg_red_rounded)
                txtAmount = "$amount"
            }
            binding.tvTitle.text = context.getString(R.string.iap_super_invite_record_amount_change, txtAmount)

            // An unrecognised event type leaves the content line empty rather than failing; only
            // the consume text includes the sku.
            binding.tvContent.text = when (data.eventType) {
                "reward" -> {
                    context.getString(R.string.iap_super_invite_record_reward)
                }
                "reset" -> {
                    context.getString(R.string.iap_super_invite_record_reset)
                }
                "consume" -> {
                    context.getString(R.string.iap_super_invite_record_consume, data.sku)
                }
                "welcome" -> {
                    context.getString(R.string.iap_super_invite_record_welcome)
                }
                "purchase" -> {
                    context.getString(R.string.iap_super_invite_record_purchase)
                }
                else -> ""
            }

            // Long date with short time in the device locale
            val locale = context.resources.configuration.locale
            val txtDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale).format(data.eventTime)
            binding.tvDate.text = txtDate

        }
    }

    fun addItemsToEnd(newItems: List<SuperInviteRecord>) {
        if (newItems.isEmpty()) {
            return
        }
        // lastIndex is read before the add. A value of -1 means the list was empty, and a full
        // refresh is used then. With 3 existing rows (lastIndex 2) and 4 new ones, rows 3 to 6 are
        // reported as inserted.
        val currentIndex = this.list.lastIndex
        this.list.addAll(newItems)
        if (currentIndex == -1) {
            notifyDataSetChanged()
            return
        }
        notifyItemRangeInserted(currentIndex + 1, newItems.size)
    }


    /**
     * position must lie between 0 and the current size, or addAll throws; unlike addItemsToEnd, an
     * empty newItems is not skipped.
     */
    fun addItemsToPosition(newItems: List<SuperInviteRecord>, position: Int) {
        this.list.addAll(position, newItems)
        notifyItemRangeInserted(position, newItems.size)
    }


    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: SuperInviteRecordViewHolder, position: Int) {
        holder.bind(list[position], context)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperInviteRecordViewHolder {
        val binding = SuperInviteRecordListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuperInviteRecordViewHolder(binding)
    }
}
