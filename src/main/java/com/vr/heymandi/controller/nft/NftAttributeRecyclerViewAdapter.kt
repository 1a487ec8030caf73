/*
 * Shows a nullable list of NftAttribute items in a RecyclerView. It inflates one list-item binding
 * per row and hands each position's attribute to NftAttributeViewHolder.bind.
 */
package com.vr.heymandi.controller.nft

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.databinding.NftAttributeListItemBinding

class NftAttributeRecyclerViewAdapter(var attributeList: List<NftAttribute>?, val context: Context) : RecyclerView.Adapter<NftAttributeViewHolder>(){
    override fun getItemCount(): Int {
        // The list must be non-null by the time RecyclerView asks for a count, because a null list
        // throws here instead of giving zero rows.
        return attributeList!!.size
    }

    override fun onBindViewHolder(holder: NftAttributeViewHolder, position: Int) {
        val currentAttribute : NftAttribute = attributeList?.get(position)!!
        holder.bind(currentAttribute);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NftAttributeViewHolder {
        // Passing false for attachToParent leaves attaching the row to RecyclerView.
        val binding = NftAttributeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NftAttributeViewHolder(binding)
    }
}
