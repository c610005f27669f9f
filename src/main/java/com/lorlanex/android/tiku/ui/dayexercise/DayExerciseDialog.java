package com.lorlanex.android.tiku.ui.dayexercise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.tiku.R;

/**
 * The home's daily prompt to do the day exercise: "go" tells the listener and closes it, and so
 * does the close button, without telling it.
 */
public class DayExerciseDialog extends Dialog {

    private View.OnClickListener confirmListener;

    public DayExerciseDialog(Context context) {
        super(context, R.style.hq_dialog);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day_exercise);
        findViewById(R.id.btn_day_exercise_go).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
        findViewById(R.id.iv_day_exercise_close).setOnClickListener(v -> dismiss());
    }
}
