/*
 * Holds the binding for one attribute row and copies an attribute's name, value and percentage
 * into its three text views.
 */
package com.vr.heymandi.controller.nft

import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.databinding.NftAttributeListItemBinding

class NftAttributeViewHolder(val binding: NftAttributeListItemBinding) :
     RecyclerView.ViewHolder(binding.root) {

         /**
          * The adapter calls this for each position, and it overwrites all three views, so a
          * recycled row keeps no earlier text.
          */
         fun bind(data: NftAttribute) {

             binding.nftPropertiesAttrName.text = data.traitType
             binding.nftPropertiesAttrValue.text = data.value
             binding.nftPropertiesAttrPercentage.text = data.percentage

         }
     }
