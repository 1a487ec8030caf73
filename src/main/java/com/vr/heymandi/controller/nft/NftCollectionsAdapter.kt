/*
 * Lists NFT collection items in a RecyclerView, with each row showing a project name, an item name
 * and a thumbnail loaded through Glide. A row tap is reported to the NftSelectionDelegate as an
 * adapter position, and getItemByIndex maps that position back to its item.
 * updateNftCollectionsList swaps the whole list, while addItemsToList appends to the end.
 */
package com.vr.heymandi.controller.nft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vr.heymandi.R

class NftCollectionsAdapter(private var context: Context, var nftCollectionsList: List<NftCollectionsItem>,
                            private var nftSelectionDelegate: NftSelectionDelegate) :
    RecyclerView.Adapter<NftCollectionsAdapter.NftCollectionsViewHolder>() {
    class NftCollectionsViewHolder(itemView: View, adapter : NftCollectionsAdapter) : RecyclerView.ViewHolder(itemView) {
        val projectName: TextView = itemView.findViewById<TextView>(R.id.nft_collection_project_name)
        val itemName: TextView = itemView.findViewById<TextView>(R.id.nft_collection_item_name)
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.nft_collection_thumbnail)

        init {
            itemView.setOnClickListener {
                // RecyclerView reports NO_POSITION (-1) here while the row is not bound to a
                // current position, and that value is passed to the delegate unchanged.
                val movePosition : Int = bindingAdapterPosition
                adapter.nftSelectionDelegate.onItemClicked(movePosition)
            }
        }
    }

    fun updateNftCollectionsList(newCollectionList: List<NftCollectionsItem>) {
        nftCollectionsList = newCollectionList
        // Old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun addItemsToList(itemsToBeAdded : List<NftCollectionsItem>) {
        val curSize = nftCollectionsList.size
        // appends to the current list in place
        (nftCollectionsList as MutableList<NftCollectionsItem>).addAll(itemsToBeAdded)
        // For example, with 20 existing items and 10 new ones, this notifies an insert at
        // positions 20 to 29 and leaves the existing rows alone.
        notifyItemRangeInserted(curSize, itemsToBeAdded.size)
    }

    fun getItemByIndex(index : Int): NftCollectionsItem {
        return nftCollectionsList[index]
    }

    override fun getItemCount(): Int {
        return nftCollectionsList.size
    }

    override fun onBindViewHolder(holder: NftCollectionsViewHolder, position: Int) {
        val currentCollectionItem = nftCollectionsList[position]
        holder.projectName.text = currentCollectionItem.projectName
        holder.itemName.text = currentCollectionItem.itemName

        // A null URL and an empty URL both take the else branch.
        if(currentCollectionItem.thumbnailUrl != null && currentCollectionItem.thumbnailUrl!!.isNotEmpty())
            Glide.with(context)
                .load(currentCollectionItem.thumbnailUrl!!)
                .centerCrop()
                .into(holder.thumbnail);
        else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's thumbnail cannot arrive after the image is blanked.
            Glide.with(context).clear(holder.thumbnail)
            holder.thumbnail.setImageDrawable(null)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NftCollectionsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.nft_collections_list_item,parent,false)
        return NftCollectionsViewHolder(view, this)
    }
}
