/*
 * Binds the camera tile of the photo selection list and forwards a tap on it to the adapter's
 * thumbnail listener.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.vr.heymandi.R

class PhotoSelectionCameraViewHolder(itemView: View, val adapter: PhotoSelectionAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    lateinit var imageViewCamera: ImageView

    init {
        imageViewCamera = itemView.findViewById(R.id.photo_selection_camera_view)
        // The holder handles its own clicks, so onClick below runs for each tap on this view.
        imageViewCamera.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        adapter.mOnClickThumbListener.onClickCamera()
    }
}
