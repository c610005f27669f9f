/*
 * Inflates its layout into itself and looks up the title, share and submit views once. Clicks on
 * back, share and submit are forwarded to one listener. The enabled state of share and submit is
 * written by more than one setter.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

/**
 * The answering screen's header: back, the exercise's title, share (shown once the answer is) and
 * submit.
 */
public class ExerciseHeader extends RelativeLayout {

    public interface OnExerciseHeaderClickListener {
        void onHeaderBackClick();

        void onHeaderShareClick(View v);

        void onHeaderSubmitClick();
    }

    private final TextView titleView;
    private final View shareView;
    private final View submitView;
    private OnExerciseHeaderClickListener listener;

    public ExerciseHeader(Context context) {
        this(context, null);
    }

    public ExerciseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the findViewById calls below find the inflated children; they
        // must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_exercise_header_tikuapp_answer, this, true);
        titleView = findViewById(R.id.exercise_header_title);
        shareView = findViewById(R.id.exercise_header_share);
        submitView = findViewById(R.id.exercise_header_submit);
        findViewById(R.id.exercise_header_back).setOnClickListener(v -> {
            // Each click checks the listener when it happens, so one set later still receives it;
            // before that, clicks do nothing.
            if (listener != null) {
                listener.onHeaderBackClick();
            }
        });
        shareView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHeaderShareClick(v);
            }
        });
        submitView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHeaderSubmitClick();
            }
        });
    }

    public void setOnExerciseHeaderClickListener(OnExerciseHeaderClickListener listener) {
        this.listener = listener;
    }

    public void initExercise(String title) {
        titleView.setText(title);
    }

    public void toggleShareView(boolean show) {
        // Uses GONE, so the layout no longer reserves space for share.
        shareView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSubmitEnable(boolean enable) {
        // Shares submit's enabled flag with setEnable, so whichever call runs last wins.
        submitView.setEnabled(enable);
    }

    /** Off while there is nothing to answer: share and submit don't act. */
    public void setEnable(boolean enable) {
        shareView.setEnabled(enable);
        submitView.setEnabled(enable);
    }
}
