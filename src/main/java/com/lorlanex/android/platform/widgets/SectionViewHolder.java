/*
 * Gives section rows two binding hooks: bindData gets the item with its place in the section, and
 * by default forwards just the item to bind, which does nothing until a subclass fills it in.
 */
package com.lorlanex.android.platform.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link SectionAdapter}: it is bound with its item and its place in its section.
 */
public abstract class SectionViewHolder extends RecyclerView.ViewHolder {

    public SectionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Binds the row's item; rows that don't style their place in the section just bind the item.
     */
    public void bindData(Object item, int position, int positionInSection, boolean isSectionFirst,
                         boolean isSectionLast, int sectionItemCount) {
        bind(item);
    }

    public void bind(Object itemModel) {
    }
}
