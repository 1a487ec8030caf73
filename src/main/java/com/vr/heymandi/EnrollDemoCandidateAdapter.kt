/*
 * Feeds a RecyclerView a looping run of demo candidates: each adapter position maps back into
 * demoList by remainder, and each bound row shows the candidate's message, its tags as one
 * formatted line, and a themed quote icon chosen by gender.
 */
package com.vr.heymandi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.controller.candidate.Candidate
import com.vr.heymandi.databinding.EnrollDemoCandidateListItemBinding
import com.vr.heymandi.utils.UiUtils

class EnrollDemoCandidateAdapter(val demoList: List<Candidate>, val context: Context) :
    RecyclerView.Adapter<EnrollDemoCandidateAdapter.EnrollDemoCandidateViewHolder>() {

    // Effectively endless list; positions wrap around the demo list.
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(holder: EnrollDemoCandidateViewHolder, position: Int) {
        // Wraps positions onto the list, e.g. with 3 candidates position 7 binds index 1; demoList
        // must be non-empty, as a remainder by zero throws.
        val index = position % demoList.size
        val candidate = demoList[index]
        holder.binding.title.text = candidate.message

        val tags = candidate.tags
        // Null and empty tag lists both hide the tag row.
        if (tags.isNullOrEmpty()) {
            holder.binding.candidateItemTags.visibility = View.GONE
        } else {
            // Set back explicitly, since a recycled holder may still have the row hidden.
            holder.binding.candidateItemTags.visibility = View.VISIBLE
            val message = StringBuilder("")
            for (tag in tags) {
                // Each tag goes through the tag_hash format string and gets a following space, so
                // the text keeps a trailing space.
                message.append(String.format(context.getString(R.string.tag_hash), tag.tag)).append(" ")
            }
            holder.binding.candidateItemTags.text = message
        }

        // Exact string match; a null or any other gender falls back to the unknown icon.
        when (candidate.gender) {
            "female" -> holder.binding.candidateItemQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_female,context))
            "male" -> holder.binding.candidateItemQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_male,context))
            "others" -> holder.binding.candidateItemQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_other,context))
            else -> holder.binding.candidateItemQuote.setImageDrawable(UiUtils.themeAttributeToRes(R.attr.drawable_quote_icon_unknown,context))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EnrollDemoCandidateViewHolder {
        val binding = EnrollDemoCandidateListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return EnrollDemoCandidateViewHolder(binding)
    }

    inner class EnrollDemoCandidateViewHolder(val binding: EnrollDemoCandidateListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
