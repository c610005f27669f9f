package com.lorlanex.android.tiku.ui.material.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.databinding.MaterialItemGroupBinding
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.widgets.EmptyViewHolder

/**
 * Lists group activity rows and always adds one extra trailing slot. That slot is the rule footer
 * when there are items, and the empty view when the list is null or empty.
 */
class MaterialGroupListAdapter(
	private val itemClickCallback: (ActivityListRes.DataBean.ListBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var items: List<ActivityListRes.DataBean.ListBean>? = null

	/**
	 * Only replaces the reference and does not notify the adapter, so the caller must trigger a
	 * refresh itself.
	 */
	fun setItems(items: List<ActivityListRes.DataBean.ListBean>?) {
		this.items = items
	}

	override fun getItemCount(): Int {
		// Example: 5 items give a count of 6. With null or no items the count is 1, which is the
		// single empty-view slot.
		return (items?.size ?: 0) + 1
	}

	// 3: empty view, 2: rule footer (last position), 1: group item
	override fun getItemViewType(position: Int): Int {
		// The empty check comes first, so with no items position 0 becomes the empty view rather
		// than the footer. With 5 items, positions 0 to 4 are type 1 and position 5 is type 2.
		return when {
			items.isNullOrEmpty() -> {
				3
			}
			position == itemCount - 1 -> {
				2
			}
			else -> {
				1
			}
		}
	}

	/**
	 * Only group rows need data. Their positions run from 0 to size minus 1, so the position
	 * indexes items directly, and the footer position never reaches this branch.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is EmptyViewHolder) {

		} else if (holder is MaterialGroupItemViewHolder) {
			items?.get(position)?.let {
				holder.bind(it, position)
			}

		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			2 -> {
				val itemView: View = LayoutInflater.from(parent.context)
					.inflate(R.layout.material_item_group_rule, parent, false)
				RuleViewHolder(itemView)
			}
			3 -> {
				val itemView: View = LayoutInflater.from(parent.context)
					.inflate(R.layout.item_empty_view, parent, false)
				EmptyViewHolder(itemView, null)
			}
			else -> {
				val binding: MaterialItemGroupBinding = MaterialItemGroupBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
				val itemView: View = binding.root
				MaterialGroupItemViewHolder(itemView, itemClickCallback)
			}
		}
	}

	class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
