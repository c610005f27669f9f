/*
 * The constructor builds the whole view tree in code: a vertical box holding the edit field, then
 * a bar with the hidden counter and the save label. It then makes the window focusable and
 * closable by outside touches, with the keyboard resizing it. A text watcher keeps the counter in
 * step with every edit, and the save click passes the text to the listener only when it is not
 * blank after trimming. show anchors the window at the bottom of the activity's decor view.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text input at the bottom of the screen over the keyboard: the text (up to 200 characters, the
 * count shown when asked) and "save", which hands the text to the listener and closes it.
 */
public class InputPopupWindow extends PopupWindow {

    /** Told of the text saved. */
    public interface OnInputSaveListener {
        void onInputSaved(CharSequence text);
    }

    /**
     * Used by the LengthFilter and as the counter's denominator: 37 characters typed show
     * "37/200".
     */
    private static final int MAX_LENGTH = 200;

    private final Context context;
    private final TextView countView;

    public InputPopupWindow(Context context, CharSequence text, final OnInputSaveListener listener, String hint) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, cut to int: at density 3.0 this is 36px, and the save label uses half of
        // it, 18px, above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        input.setMinLines(3);
        input.setGravity(Gravity.TOP | Gravity.START);
        // The filter is set after setText, so it limits later edits, while the text passed in is
        // shown as given.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        content.addView(input);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        countView = new TextView(context);
        countView.setVisibility(View.GONE);
        bar.addView(countView);
        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(0xff3e7bfa);
        save.setPadding(padding, padding / 2, 0, padding / 2);
        save.setOnClickListener(v -> {
            // Blank or whitespace-only input does nothing and the window stays open; otherwise the
            // untrimmed text goes to the listener and then the window closes.
            if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                listener.onInputSaved(input.getText());
                dismiss();
            }
        });
        bar.addView(save);
        content.addView(bar);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Fills the counter for the starting text, since the watcher fires only on later changes.
        countView.setText(input.length() + "/" + MAX_LENGTH);
        setContentView(content);
        // Focusable lets the EditText take the keyboard; with outside touch on as well, a tap
        // outside the window closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setShowTextCountLimit(boolean show) {
        countView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows it at the bottom of the screen of the activity it was made in. */
    public void show() {
        // With a context that is not an Activity, nothing is shown.
        if (context instanceof Activity) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
