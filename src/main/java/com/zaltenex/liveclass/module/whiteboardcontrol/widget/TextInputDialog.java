/*
 * Collects whiteboard text together with a chosen font size, and reports each edit, a cancel and a
 * send to one Listener, along with the current size. Views are looked up in onCreate, which Dialog
 * runs on the first show(); showWithText therefore calls show() before touching them. Three size
 * views carry the sizes 10, 14 and 18 as tags, and selectFontSize keeps fontSize in step with the
 * selected view. Cancel paths report the saved currentText, while send reads the live EditText.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TextInputDialog extends Dialog implements TextWatcher, View.OnClickListener {

    /**
     * Every callback carries the value held in fontSize when it fires.
     */
    public interface Listener {
        /**
         * Called when text is being input
         */
        void onTextChanged(int fontSize, String text);

        /**
         * Called when cancel button is being clicked or dialog be canceled by back key
         */
        void onCancel(int fontSize, String text);

        /**
         * Called when send button is being clicked
         */
        void onSend(int fontSize, String text);

    }

    private Listener listener;
    /**
     * Stays 0 until selectFontSize runs; after that it is always one of the tagged sizes.
     */
    private int fontSize;
    /**
     * Reset to empty by show() and replaced by showWithText, so typing in the box never changes
     * it.
     */
    private String currentText;
    /**
     * Held in the order 10, 14, 18; index 0 is the fallback used by selectFontSize.
     */
    private List<View> sizeViews = new ArrayList<>();

    private EditText editText;
    private ImageButton sendButton;
    private ImageButton cancelButton;

    public TextInputDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CLog.log("LC:TID", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_text_input);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Opens the soft keyboard when the dialog appears and resizes the window so the input
        // stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        cancelButton = (ImageButton)findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        sendButton = (ImageButton)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        editText = (EditText)findViewById(R.id.chat_edit_text);
        editText.setHint("请输入");
        editText.addTextChangedListener(this);

        // The two arrays are parallel: view i gets size i as its tag, which onClick and
        // selectFontSize read back.
        int[] sizeViewIds = new int[]{R.id.lc_wbc_font_size_1, R.id.lc_wbc_font_size_2, R.id.lc_wbc_font_size_3};
        int[] sizes = new int[]{10, 14, 18};

        int length = sizeViewIds.length;
        for (int i = 0; i < length; ++i) {
            View sizeView = findViewById(sizeViewIds[i]);
            sizeView.setClickable(true);
            sizeView.setOnClickListener(this);
            sizeView.setTag(Integer.valueOf(sizes[i]));
            sizeViews.add(sizeView);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() has created the views; showWithText then overwrites this empty
        // value.
        currentText = "";
    }

    /**
     * show() comes first so the views exist. The fontSize set next is overwritten by
     * selectFontSize: 14 selects the second view, while 12 matches nothing and falls back to 10.
     * setText fires afterTextChanged, so the listener gets onTextChanged with this text.
     */
    public void showWithText(int fontSize, String text) {
        show();

        this.fontSize = fontSize;
        selectFontSize(fontSize);
        currentText = text;
        editText.setText(text);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while a focused view with a window token
        // is still available.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are routed by view id; for the size views, the Integer tag is the size to select.
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            cancelInput();
        } else if (id == R.id.btn_send) {
            send();
        } else if (id == R.id.lc_wbc_font_size_1 || id == R.id.lc_wbc_font_size_2 || id == R.id.lc_wbc_font_size_3) {
            selectFontSize((Integer)view.getTag());
        }
        // The click is reported to the analytics helper after handling, for every view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onBackPressed() {
        // The listener gets currentText, the text given to showWithText or empty, not what was
        // typed.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel(fontSize, currentText);
        }
    }

    /**
     * Dismisses first, then reports the saved currentText rather than the EditText content.
     */
    private void cancelInput() {
        dismiss();
        if (listener != null) {
            listener.onCancel(fontSize, currentText);
        }
    }

    /**
     * The EditText is read after dismiss, so the typed content is what gets sent.
     */
    private void send() {
        dismiss();
        if (listener != null) {
            String text = editText.getText().toString();
            listener.onSend(fontSize, text);
        }
    }

    /**
     * Selects the view whose tag equals size and clears the others. For example, 18 selects the
     * third view and sets fontSize to 18. A size such as 0 matches none, so the first view is
     * selected and fontSize becomes 10.
     */
    private void selectFontSize(int size) {
        boolean isSelected = false;

        for (View view : sizeViews) {
            if (((Integer)view.getTag()).intValue() == size) {
                view.setSelected(true);
                isSelected = true;
            } else {
                view.setSelected(false);
            }
        }

        if (isSelected) {
            fontSize = size;
        } else {
            View view = sizeViews.get(0);
            view.setSelected(true);
            fontSize = (Integer)view.getTag();
        }

    }

    /**
     * Left empty; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fires on every edit, including setText in showWithText, and carries the size selected at
        // that moment.
        if (listener != null) {
            listener.onTextChanged(fontSize, editable.toString());
        }
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard() {
        // Needs both the service and a focused view with a window token; if either is missing, the
        // keyboard is left as it is.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
}
