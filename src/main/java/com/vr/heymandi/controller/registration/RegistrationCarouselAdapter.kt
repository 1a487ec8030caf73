/*
 * Feeds a fixed list of carousel items into a RecyclerView, one row per item. onCreateViewHolder
 * inflates a row layout through its view binding and wraps it in the inner holder.
 * onBindViewHolder then hands the item at the row's position to that holder, which copies only the
 * item's title into the title text view.
 */
package com.vr.heymandi.controller.registration

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.databinding.RegistrationCarouselViewHolderBinding

class RegistrationCarouselAdapter(val list: List<RegistrationCarouselItem>,
                                  val activity: Activity)
    : RecyclerView.Adapter<RegistrationCarouselAdapter.RegistrationCarouselViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RegistrationCarouselViewHolder, position: Int) {
        holder.bindItem(list[position])
    }

    /**
     * Inflates with attachToParent false because RecyclerView attaches the row view itself when it
     * lays the row out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegistrationCarouselViewHolder {
        return RegistrationCarouselViewHolder(
                RegistrationCarouselViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    inner class RegistrationCarouselViewHolder(private val binding: RegistrationCarouselViewHolderBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: RegistrationCarouselItem) {
            binding.tvCarouselTitle.text = item.title
        }
    }
}
