/*
 * Builds four equal-width text items in code and turns a tap on item n into the listener's
 * matching call. Callers address items by a 1-based index mapped onto the 0-based items array, so
 * any index outside 1 to 4 throws. Enabled, selected, text, icon and visibility are all set
 * directly on the item views, and the text colour follows a colour state list.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlanex.android.tiku.R;

/**
 * The question screens' bottom bar: item 1 goes to the previous question, 2 marks it, 3 shows its
 * answer (or collects it, where the answers show already), 4 goes to the next one. Items are
 * numbered from 1; a selected item shows checked, a disabled one greyed.
 */
public class BottomBar extends LinearLayout {

    public interface OnBottomBarItemClickListener {
        void onBottomBarFirstClick();

        void onBottomBarSecondClick();

        void onBottomBarThirdClick();

        void onBottomBarLastClick();

        void onBottomBarSubmitClicked(View v);
    }

    /**
     * Slot i holds item i + 1.
     */
    private final TextView[] items = new TextView[4];
    private OnBottomBarItemClickListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] texts = {R.string.previous_question_tikuapp_answer, R.string.mark_question_tikuapp_answer,
                R.string.show_answer_tikuapp_answer, R.string.next_question_tikuapp_answer};
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(texts[i]);
            // A state list, so changes to enabled and selected recolour the text with no extra
            // code.
            item.setTextColor(ContextCompat.getColorStateList(context, R.color.bottom_bar_text_color));
            // Captured 1-based, matching the index the public methods take.
            final int index = i + 1;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index, v);
                }
            });
            // A width of 0 with weight 1 splits the bar into four equal parts.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items[i] = item;
        }
    }

    private void onItemClick(int index, View v) {
        // Taps that come before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        switch (index) {
            case 1:
                listener.onBottomBarFirstClick();
                break;
            case 2:
                listener.onBottomBarSecondClick();
                break;
            case 3:
                listener.onBottomBarThirdClick();
                break;
            // Reached only by item 4 of the constructor's loop.
            default:
                listener.onBottomBarLastClick();
                break;
        }
    }

    public void setOnItemClickListener(OnBottomBarItemClickListener listener) {
        this.listener = listener;
    }

    public void changeEnable(int index, boolean enable) {
        // For example, index 3 touches items[2], the answer item.
        items[index - 1].setEnabled(enable);
    }

    public void changeStatus(int index, boolean selected) {
        items[index - 1].setSelected(selected);
    }

    public void changeText(int index, String text) {
        items[index - 1].setText(text);
    }

    /** Makes the item another button (its icon and text): it shows, whatever it was before. */
    public void changeDrawable(int index, int drawableRes, String text) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // The icon goes above the text, and passing null for the other sides clears any side
        // icons.
        items[index - 1].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        items[index - 1].setText(text);
        items[index - 1].setVisibility(VISIBLE);
    }

    /** Item 3, the answer, on or off (a paper whose answers aren't to be seen turns it off). */
    public void setShowAnswerEnable(boolean enable) {
        changeEnable(3, enable);
    }

    /** Shows or hides item 3, the answer, for screens whose answers already show. */
    public void toggleShowAnswerView(boolean show) {
        // Hidden with GONE, so the remaining three items share the freed width by their weights.
        items[2].setVisibility(show ? VISIBLE : GONE);
    }

    public void applyTheme() {
        setBackgroundColor(Color.WHITE);
    }

    public TextView getItem(int index) {
        return items[index - 1];
    }
}
