/*
 * Base holder for tree rows: it looks up the shared row views once and forwards clicks to the
 * adapter. A tap on the whole row calls adapter.onItemClick, and a tap on the toggle view calls
 * adapter.onToggle, so selecting and expanding are separate gestures. Each click is then passed to
 * SensorsDataAutoTrackHelper for tracking. Chapter and knowledge holders add nothing to it, so
 * both binders fill the same fields.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class BaseNodeViewHolder(itemView: View, adapter: TreeViewAdapter) :
    TreeViewBinder.ViewHolder(itemView) {

    /**
     * Every lookup uses !!, so the inflated layout must contain each of these ids, or construction
     * throws a NullPointerException.
     */
    val topLine: View = itemView.findViewById<View>(R.id.top_line)!!
    val bottomLine: View = itemView.findViewById<View>(R.id.bottom_line)!!
    val middleImage: ImageView = itemView.findViewById<ImageView>(R.id.middle_img)!!
    val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
    val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.pro_capacity_progress)!!
    val countRatioView: TextView = itemView.findViewById<TextView>(R.id.tv_count_ratio)!!
    val percentView: TextView = itemView.findViewById<TextView>(R.id.text_right_percent)!!
    val bottomDivider: View = itemView.findViewById<View>(R.id.bottom_divider)!!
    val arrowView: TextView = itemView.findViewById<TextView>(R.id.arrow)!!
    /**
     * The toggle view is private because only its click listener uses it; binders never change it.
     */
    private val toggleView = itemView.findViewById<View>(R.id.toggle_view)!!

    init {
        itemView.setOnClickListener(View.OnClickListener { v ->
            adapter.onItemClick(this@BaseNodeViewHolder)
            // Tracking runs after the adapter has handled the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        toggleView.setOnClickListener(View.OnClickListener { v ->
            adapter.onToggle(this@BaseNodeViewHolder)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

}
