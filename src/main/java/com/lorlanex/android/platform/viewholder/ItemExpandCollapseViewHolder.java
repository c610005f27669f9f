/*
 * Binds the expand/collapse row: the text shows the collapse text while expanded and the expand
 * text otherwise, and a tap passes the model to the listener it carries, which does the toggling
 * and the refresh.
 */
package com.lorlanex.android.platform.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.viewholder.model.ItemExpandCollapseModel;

/**
 * The expand/collapse row: its text says what a tap does, and a tap hands the row to its
 * listener.
 */
public class ItemExpandCollapseViewHolder extends BaseViewHolder<ItemExpandCollapseModel> {

    private final TextView textView;

    public ItemExpandCollapseViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.platform_expand_collapse_text);
    }

    @Override
    public void bindItemWithPosition(Context context, final ItemExpandCollapseModel item, int position) {
        textView.setText(item.isExpanded() ? item.getCollapseText() : item.getExpandText());
        // The listener is set on every bind because holders are reused; the new listener captures
        // this item and replaces the one for the row bound before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a listener still shows its text but ignores taps.
                if (item.getExpandCollapseListener() != null) {
                    item.getExpandCollapseListener().onExpandCollapseClick(item);
                }
            }
        });
    }
}
