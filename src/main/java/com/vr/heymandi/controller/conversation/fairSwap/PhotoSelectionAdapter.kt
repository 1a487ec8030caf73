/*
 * Feeds a photo picker grid from a MediaStore cursor. A camera cell is fixed at position 0 and one
 * image cell follows per cursor row, so list position p shows row p - 1. Image cells are loaded
 * with Glide from each row's file path. getOnClickUri turns a row into a FileProvider content URI
 * and reports it only for image rows. Each cell's height is a third of the parent's measured
 * width.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vr.heymandi.R
import java.io.File

class PhotoSelectionAdapter(val context: Context, val mOnClickThumbListener: OnClickThumbListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until changeCursor is first called. While it is null, the item count is 0, and the !!
     * reads below need it to be set.
     */
    private var mMediaStoreCursor: Cursor? = null

    /**
     * Takes a cursor row index that is already shifted past the camera cell. It moves the shared
     * cursor to that row and wraps the DATA column's path as a file URI.
     */
    private fun getUriFromMediaStore(cursorPosition: Int): Uri {
        val columnIndex: Int =
            mMediaStoreCursor!!.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        mMediaStoreCursor!!.moveToPosition(cursorPosition)
        val filePath: String = mMediaStoreCursor!!.getString(columnIndex)
        return Uri.parse("file://$filePath")
    }

    /**
     * Returning null for the same cursor keeps changeCursor from closing the cursor still in use.
     * Otherwise the previous cursor is returned for the caller to close. A null cursor empties the
     * adapter, and the list is told so as for any other cursor.
     */
    private fun swapCursor(cursor: Cursor?): Cursor? {
        if (mMediaStoreCursor === cursor) {
            return null
        }
        val oldCursor: Cursor? = mMediaStoreCursor
        mMediaStoreCursor = cursor
        notifyDataSetChanged()
        return oldCursor
    }

    /**
     * The adapter owns its cursor: the replaced cursor is closed here, and passing the current
     * cursor again changes nothing.
     */
    fun changeCursor(cursor: Cursor?) {
        val old = swapCursor(cursor)
        old?.close()
    }

    override fun getItemCount(): Int {
        // For example, a 5-row cursor gives 6 items, the camera cell plus 5 images. An empty
        // cursor still gives the single camera cell.
        return if (mMediaStoreCursor == null) 0 else mMediaStoreCursor!!.count + 1
    }

    /**
     * Type 0 is the camera cell and type 1 is every image cell. onCreateViewHolder chooses a
     * layout by these same values.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> return 0
            else -> return 1
        }

    }

    interface OnClickThumbListener {
        fun onClickCamera()

        fun onClickImage(imageUri: Uri)
    }

    /**
     * Takes a cursor row index, not a list position. The authority is the package name plus
     * .fileprovider. Rows whose media type is not an image produce no callback.
     */
    fun getOnClickUri(cursorPosition: Int) {
        val cursor: Cursor = mMediaStoreCursor!!
        val typeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
        val columnIndex = mMediaStoreCursor!!.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        mMediaStoreCursor!!.moveToPosition(cursorPosition)
        val filePath: String = mMediaStoreCursor!!.getString(columnIndex)
        val contentUri: Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(filePath))
        if (mMediaStoreCursor!!.getInt(typeColumnIndex) == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            mOnClickThumbListener.onClickImage(contentUri)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The camera cell has nothing to bind.
        if (position == 0) {

        } else {
            holder as PhotoSelectionImageViewHolder

            // Subtracting one skips the camera cell, so list position 3 loads cursor row 2.
            Glide.with(context).load(getUriFromMediaStore(position - 1)).centerCrop().into(holder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, a parent 1080 pixels wide gives cells 360 pixels tall. If the parent has
        // not been measured yet, its width is 0, and so is the height.
        val collageContainerWidth = parent.measuredWidth
        val wrapperWidth = collageContainerWidth / 3

        when (viewType) {
            0 -> {
                val v =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.photo_selection_camera_view_holder, parent, false)
                val lp = v.layoutParams
                lp.height = wrapperWidth
                return PhotoSelectionCameraViewHolder(v, this)
            }
            else -> {
                val v =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.photo_selection_image_view_holder, parent, false)
                val lp = v.layoutParams
                lp.height = wrapperWidth
                return PhotoSelectionImageViewHolder(v, this)
            }
        }
    }
}
