/*
 * A translucent vertical strip holding one full-width save text. Tapping that text calls the
 * listener's single method, and the listener is what closes whatever window shows this view. The
 * listener is the only state kept.
 */
package com.lorlanex.android.tiku.common.ui.PopWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

/**
 * The content of the exercise's question count pop-up, shown under the header over the questions:
 * its save button tells the listener, which closes the pop-up.
 */
public class QuestionNumSelectPopupWindow extends LinearLayout {

    public interface QuestionNumSelectClickListener {
        void onSaveClickListener();
    }

    private QuestionNumSelectClickListener listener;

    public QuestionNumSelectPopupWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Black at alpha 0x99 out of 0xFF, so the questions stay dimly visible behind the strip.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        TextView save = new TextView(context);
        save.setText(R.string.save_progress_tikuapp_answer);
        save.setTextColor(Color.WHITE);
        save.setGravity(Gravity.CENTER);
        save.setPadding(0, 32, 0, 32);
        // The listener is read at tap time, so one set after construction still applies; with none
        // set, the tap does nothing.
        save.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSaveClickListener();
            }
        });
        addView(save, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQuestionNumSelectClickListener(QuestionNumSelectClickListener listener) {
        this.listener = listener;
    }
}
