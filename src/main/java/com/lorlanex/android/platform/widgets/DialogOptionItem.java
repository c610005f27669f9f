/*
 * Inflates a single option row into itself and attaches the caller's click listener to the option
 * text. A highlighted option also gets a fixed text color. The attribute-set constructor leaves
 * the listener null and the highlight flag false, so a row created from XML shows plain,
 * unhighlighted text and gets no click handling from this class.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widget.databinding.PlatformDialogOptionItemBinding;

class DialogOptionItem extends LinearLayout {

    private boolean highlighted;
    private View.OnClickListener clickListener;

    /**
     * Both fields must be assigned before inflateOption runs, because it reads them once. Passing
     * null attributes to super means no XML styling applies to this row.
     */
    public DialogOptionItem(Context context, View.OnClickListener onClickListener, boolean highlighted) {
        super(context, null);
        this.clickListener = onClickListener;
        this.highlighted = highlighted;
        inflateOption(context);
    }

    public DialogOptionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateOption(context);
    }

    private void inflateOption(Context context) {
        // Inflating with this as the parent adds the layout's views directly into this
        // LinearLayout, so no separate root view is added afterwards.
        PlatformDialogOptionItemBinding layoutBinding = PlatformDialogOptionItemBinding.inflate(LayoutInflater.from(context), this);

        // The listener and highlight fields are read here, during construction, so only values
        // already set when the constructor runs take effect.
        layoutBinding.optionText.setOnClickListener(clickListener);
        if (highlighted) {
            layoutBinding.optionText.setTextColor(Color.parseColor("#1677FF"));
        }
    }
}
