/*
 * Renders explanation HTML the same two-pass way, first through Html.fromHtml to plain text and
 * then through HtmlSpanner. A null explanation skips the update.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.databinding.MockItemExplainBinding
import net.nightwhistler.htmlspanner.HtmlSpanner

class MockExplainInfoViewHolder(private val binding: MockItemExplainBinding) : RecyclerView.ViewHolder(binding.root) {


    fun bindExplain(explain: String?) {
        // With null input the TextView keeps whatever text it already held, including text from a
        // previous bind.
        if (explain != null) {
            val spanner = HtmlSpanner()
            binding.explainContent.text = spanner.fromHtml(Html.fromHtml(explain).toString())
        }
    }
}
