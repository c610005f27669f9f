/*
 * Binds chapter rows of the wrong-question tree, with item type 0 and layout item_tree_chapter.
 * provideViewHolder builds a holder tied to getAdapter(), and bindView fills in the title, the
 * error count, the connector lines and the plus/minus icon from the node's expand state. The
 * holder sends two clicks back to the adapter: the toggle view calls onToggle, and the whole row
 * calls onItemClick. Each click is also reported to Sensors Data tracking.
 */
package com.lorlanex.android.tiku.ui.wrong.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterNodeBinder extends TreeViewBinder<ChapterNodeBinder.ChapterNodeViewHolder> {

    @Override
    public void bindView(ChapterNodeViewHolder holder, int position, TreeNode node) {
        // The cast assumes every node routed to this binder carries a WrongChapterTreeNodeModel;
        // any other content throws ClassCastException.
        WrongChapterTreeNodeModel model = (WrongChapterTreeNodeModel) node.getContent();
        holder.titleView.setText(model.getTitle());
        holder.errorCountView.setText(String.valueOf(model.getErrorCount()));

        // The top connector is always hidden for this row type; INVISIBLE keeps its space in the
        // layout, unlike GONE.
        holder.topLine.setVisibility(View.INVISIBLE);

        // Expanded rows show a minus icon and the bottom line; collapsed rows show a plus icon and
        // hide it.
        if (node.isExpand()) {
            holder.middleImage.setImageResource(R.mipmap.img_minus);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.middleImage.setImageResource(R.mipmap.img_plus);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ChapterNodeViewHolder provideViewHolder(View itemView) {
        return new ChapterNodeViewHolder(itemView, getAdapter());
    }

    @Override
    public int getItemType() {
        // Differs from SectionNodeBinder's 1 and KnowledgeNodeBinder's 2.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_chapter;
    }

    public static class ChapterNodeViewHolder extends TreeViewBinder.ViewHolder {

        TextView errorCountView;
        TextView titleView;
        View topLine;
        View bottomLine;
        ImageView middleImage;

        /**
         * Kept so the click handlers can reach the adapter; it is typed as a plain
         * RecyclerView.Adapter, hence the instanceof checks before casting.
         */
        RecyclerView.Adapter adapter;

        public ChapterNodeViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView);
            this.adapter = adapter;
            topLine = rootView.findViewById(R.id.top_line);
            middleImage = rootView.findViewById(R.id.middle_img);
            bottomLine = rootView.findViewById(R.id.bottom_line);
            titleView = rootView.findViewById(R.id.tv_title);
            errorCountView = rootView.findViewById(R.id.total_error_count);
            // Subclasses run this constructor too, so their layouts must contain all of these ids,
            // toggle_view included, or setOnClickListener is called on null.
            rootView.findViewById(R.id.toggle_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With an adapter that is not a TreeViewAdapter, the click does nothing, but
                    // it is still tracked.
                    if (ChapterNodeViewHolder.this.adapter instanceof TreeViewAdapter) {
                        ((TreeViewAdapter) adapter).onToggle(ChapterNodeViewHolder.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Taps on the row outside the toggle view, which has its own listener, go to
            // onItemClick.
            itemView.setOnClickListener(v -> {
                if (ChapterNodeViewHolder.this.adapter instanceof TreeViewAdapter) {
                    ((TreeViewAdapter) ChapterNodeViewHolder.this.adapter).onItemClick(ChapterNodeViewHolder.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
