/*
 * Builds each row in code, a white padded vertical layout with the question text above the date it
 * was favourited, and binds a NewestCommentBean into it. The bean is stored as the row's tag, and
 * every row shares the single NewestCommentClickListener instance.
 */
package com.lorlanex.android.tiku.ui.collection

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The newest favourites: each question's text and when it was favourited; a tap opens the question.
 */
class MyNewestCollectionAdapter(context: Context?) : AbstractBaseRecycleViewAdapter<NewestCommentBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Converts 16dp to pixels: at a density of 2 the padding is 32 px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        val questionView = TextView(parent.context).apply {
            setTextColor(Color.parseColor("#333333"))
            textSize = 15f
            // Long questions are cut off after three lines.
            maxLines = 3
        }
        val timeView = TextView(parent.context).apply {
            setTextColor(Color.parseColor("#999999"))
            textSize = 12f
        }
        row.addView(questionView)
        row.addView(timeView)
        return NewestViewHolder(row, questionView, timeView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as NewestViewHolder
        // The question's HTML is turned into plain text and trimmed; a missing question or missing
        // content shows an empty line.
        viewHolder.questionView.text = Html.fromHtml(item.question?.content ?: "").toString().trim()
        // A createTime of 0 or less leaves the line blank. Otherwise it is read as epoch
        // milliseconds and shown as year-month-day in the device's time zone.
        viewHolder.timeView.text = if (item.createTime > 0) {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(item.createTime))
        } else ""
        // The tag is set again on every bind because a recycled row still carries its previous
        // item.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(NewestCommentClickListener.instance)
    }

    /**
     * Keeps both text views so that binding needs no view lookups.
     */
    private class NewestViewHolder(itemView: LinearLayout, val questionView: TextView, val timeView: TextView) :
        RecyclerView.ViewHolder(itemView)
}
