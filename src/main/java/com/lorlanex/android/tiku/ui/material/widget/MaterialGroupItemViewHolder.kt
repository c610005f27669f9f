/*
 * Shows one group-buying activity row with its title, joined count, status badge and cover image,
 * and reports clicks through the callback passed in. bind stores the bean in the row's tag, and
 * the click listener set once in init reads it back from there. This lets a recycled holder report
 * whichever bean it was last bound to.
 */
package com.lorlanex.android.tiku.ui.material.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes

open class MaterialGroupItemViewHolder(
        view: View,
        private val itemClickCallback: (ActivityListRes.DataBean.ListBean) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    private val titleView: TextView = itemView.findViewById<View>(R.id.title) as TextView
    private val countView: TextView = itemView.findViewById<View>(R.id.count) as TextView
    private val statusView: TextView = itemView.findViewById<View>(R.id.status) as TextView
    private val coverView: ImageView = itemView.findViewById<View>(R.id.cover) as ImageView

    init {
        // Casts the tag written at the end of bind, so the callback receives the bean currently
        // shown in this row.
        itemView.setOnClickListener {
            itemClickCallback.invoke(itemView.tag as ActivityListRes.DataBean.ListBean)
        }
    }

    fun bind(bean: ActivityListRes.DataBean.ListBean, position: Int) {
        titleView.text = bean.activityName
        countView.text = "已拼团 ${bean.openGroupNum}"
        // Status codes 0 and 1 use the active badge, and 2 and 3 use the ended badge. Any other
        // value leaves the text and background from the row's previous bind.
        when (bean.userGroupStatus) {
            0 -> {
                statusView.text = "去拼团"
                statusView.setBackgroundResource(R.drawable.material_group_status)
            }
            1 -> {
                statusView.text = "拼团中"
                statusView.setBackgroundResource(R.drawable.material_group_status)
            }
            2 -> {
                statusView.text = "已成团"
                statusView.setBackgroundResource(R.drawable.material_group_status_end)
            }
            3 -> {
                statusView.text = "拼团失败"
                statusView.setBackgroundResource(R.drawable.material_group_status_end)
            }
        }
        // Cycles through three covers by position. For example, position 4 gives 4 % 3 = 1 and
        // shows cover 2.
        when (position % 3) {
            0 -> {
                coverView.setImageResource(R.mipmap.material_cover_1)
            }
            1 -> {
                coverView.setImageResource(R.mipmap.material_cover_2)
            }
            2 -> {
                coverView.setImageResource(R.mipmap.material_cover_3)
            }
        }
        itemView.tag = bean
    }
}
