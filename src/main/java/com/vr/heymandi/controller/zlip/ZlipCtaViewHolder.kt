/*
 * Binds the call-to-action row of the zlip list: create inflates the row layout without attaching
 * it to the parent, and bindViewHolder fills in the username and the avatar drawable built from
 * the item's avatar value.
 */
package com.vr.heymandi.controller.zlip

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem
import com.vr.heymandi.databinding.ZlipCtaItemBinding
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils

class ZlipCtaViewHolder(val binding: ZlipCtaItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ZlipCtaViewHolder {
            val binding = ZlipCtaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZlipCtaViewHolder(binding)
        }
    }

    fun bindViewHolder(zlipCtaItem: ZlipCtaItem,
                       listener: ZlipItemListener,
                       activity: Activity) {

        binding.tvUsername.text = zlipCtaItem.username
        binding.imgAvatar.setImageDrawable(ZlipUtils.getAvatarDrawable(zlipCtaItem.avatar, activity))

        // The whole row is clickable, and a tap calls the listener with no position or item,
        // unlike the other ZlipItemListener callbacks.
        binding.root.setOnClickListener {
            listener.onZlipCtaClicked()
        }
    }

}
