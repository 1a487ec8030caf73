/*
 * Binds one image tile in the photo selection list and, on a tap, asks the adapter for that image
 * by its index.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.R

class PhotoSelectionImageViewHolder(itemView: View, adapter: PhotoSelectionAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    lateinit var imageView: ImageView
    var adapter: PhotoSelectionAdapter

    init {
        this.adapter = adapter
        imageView = itemView.findViewById(R.id.photo_selection_image_view)
        imageView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Shifts the position down by one, so adapter position 1 maps to image index 0 and
        // position 3 to index 2.
        adapter.getOnClickUri(adapterPosition - 1)
    }

}
