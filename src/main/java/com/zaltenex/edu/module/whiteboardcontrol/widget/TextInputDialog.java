/*
 * Full-screen dialog for typing text in one of three font sizes. It reports each edit, the
 * confirmed text or a cancel to a single Listener. onCreate inflates the layout and wires the
 * cancel and send buttons and the three size views, tagging each size view with its size. The
 * dialog is both their click handler and the EditText's TextWatcher. Every dismissal hides the
 * soft keyboard first, and cancel, confirm and back each close the dialog before notifying the
 * listener.
 */
package com.zaltenex.edu.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字输入 Dialog
 */
public class TextInputDialog extends Dialog implements View.OnClickListener,
        TextWatcher {

    /**
     * Each callback carries the font size selected at that moment along with the text.
     */
    public interface Listener {
        void onTextChanged(int fontSize, String inputText);

        void onInputCancel(int fontSize, String inputText);

        void onInputConfirm(int fontSize, String inputText);
    }

    private Listener listener;

    private EditText editText;
    private ImageButton btnCancel;
    private ImageButton btnSend;

    /**
     * Filled in onCreate in the same order as the size ids, and selectFontSize reads its first
     * entry as the fallback, so it must not be empty by then.
     */
    private List<View> fontSizeViews = new ArrayList<>();

    private int fontSize;

    /**
     * Text the dialog was opened with; cancel and back report it in place of whatever was typed.
     */
    private String inputText;

    public TextInputDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so a plain show() makes a later cancel report "" while
        // showInput overwrites it right after.
        this.inputText = "";
    }

    public void showInput(int fontSize, String text) {
        // show() goes first because the first show runs onCreate, which creates editText and fills
        // fontSizeViews; selecting a size or setting text before that would hit a null field or an
        // empty list.
        show();
        this.fontSize = fontSize;
        selectFontSize(fontSize);
        this.inputText = text;
        // setText fires afterTextChanged, so the listener gets onTextChanged with the restored
        // text straight away.
        editText.setText(text);
    }

    /**
     * Selects the view whose tag equals fontSize and deselects the rest; a size not among the
     * tags, e.g. 12, falls back to the first view, so fontSize becomes 10.
     */
    private void selectFontSize(int fontSize) {
        boolean select = false;
        for (View view : fontSizeViews) {
            // The cast relies on every tag being the Integer set in onCreate.
            int tagSize = (int) view.getTag();
            if (tagSize == fontSize) {
                view.setSelected(true);
                select = true;
            } else {
                view.setSelected(false);
            }
        }
        if (select) {
            this.fontSize = fontSize;
        } else {
            // Select first font size.
            View view = fontSizeViews.get(0);
            view.setSelected(true);
            this.fontSize = (int) view.getTag();
        }
    }

    private void cancelInput() {
        // Dismiss, which hides the keyboard, runs before the listener is told, and the original
        // inputText is reported, not the edited text.
        dismiss();
        if (null != listener) {
            listener.onInputCancel(fontSize, inputText);
        }
    }

    private void confirmInput() {
        dismiss();
        if (null != listener) {
            // Reads the EditText's live content rather than inputText, so the typed text is what
            // gets confirmed.
            String text = editText.getText().toString();
            listener.onInputConfirm(fontSize, text);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the dialog's own focused view; with no focus or no window token the keyboard is
            // left as it is.
            final View currentFocusView = TextInputDialog.this.getCurrentFocus();
            if (currentFocusView != null && currentFocusView.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                        0);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != listener) {
            // Uses the size already selected; picking another size alone does not call this.
            listener.onTextChanged(fontSize, s.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CLog.logError("LC:TID", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_text_input);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE opens the
        // keyboard when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        btnCancel = (ImageButton) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSend = (ImageButton) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.chat_edit_text);
        editText.setHint("请输入");
        editText.addTextChangedListener(this);

        int[] resIds = {
                R.id.lc_wbc_font_size_1,
                R.id.lc_wbc_font_size_2,
                R.id.lc_wbc_font_size_3
        };
        // Matched by index with resIds, so size view 1 gets 10, size view 2 gets 14 and size view
        // 3 gets 18.
        int[] sizes = {10, 14, 18};
        for (int i = 0; i < resIds.length; ++i) {
            View view = findViewById(resIds[i]);
            view.setClickable(true);
            view.setOnClickListener(this);
            view.setTag(sizes[i]);
            fontSizeViews.add(view);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancelInput();
        } else if (id == R.id.btn_send) {
            confirmInput();
        } else if (id == R.id.lc_wbc_font_size_1 ||
                id == R.id.lc_wbc_font_size_2 ||
                id == R.id.lc_wbc_font_size_3) {
            // The tag set in onCreate carries the size, so the click needs no lookup by id.
            int fontSize = (int) v.getTag();
            selectFontSize(fontSize);
        }
        // Reached for every click, including cancel and send after the dialog has closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() cancels the cancelable dialog, which goes through dismiss() and
        // hides the keyboard; the listener then gets the original text.
        super.onBackPressed();
        if (null != listener) {
            listener.onInputCancel(fontSize, inputText);
        }
    }

    @Override
    public void dismiss() {
        // Hidden before super.dismiss() while the focused view is still in the dialog's window;
        // cancel, confirm and back all pass through here.
        hideKeyboard();
        super.dismiss();
    }

}
