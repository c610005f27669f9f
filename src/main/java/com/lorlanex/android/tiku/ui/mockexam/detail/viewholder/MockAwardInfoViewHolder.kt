/*
 * Renders award text in two passes: Html.fromHtml turns the input into plain text, and HtmlSpanner
 * then parses that text as HTML into styled spans.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.databinding.MockItemAwardBinding
import net.nightwhistler.htmlspanner.HtmlSpanner

class MockAwardInfoViewHolder(private val binding: MockItemAwardBinding) : RecyclerView.ViewHolder(binding.root){
    fun bindAwardInfo(awardInfo: String) {
        val spanner = HtmlSpanner()
        binding.awardContent.text = spanner.fromHtml(Html.fromHtml(awardInfo).toString())
    }
}
