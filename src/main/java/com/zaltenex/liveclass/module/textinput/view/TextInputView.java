/*
 * Shows a full-screen dialog for typing text and reports its closing on the bus. showTextInput
 * builds one dialog on first use, reuses it on later calls, and sets the page and prefilled text
 * each time. The dialog posts OnTextInputCloseEvent with Confirm or Cancel. release() detaches the
 * presenter, dismisses and unhooks the dialog, and drops the context.
 */
package com.zaltenex.liveclass.module.textinput.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.BackKeyEditText;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextInputView implements TextInputContract.View {

    private Context context;
    private TextInputDialog dialog;

    private TextInputContract.Presenter presenter;

    public TextInputView(Context context) {
        this.context = context;
    }

    /**
     * Wires both directions, so that bus events handled by the presenter can reach showTextInput
     * on this view.
     */
    public void setPresenter(TextInputContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.setView(this);
    }

    /**
     * Expects setPresenter to have been called first. The dialog's layout listener is removed
     * before the dialog reference is dropped.
     */
    @Override
    public void release() {
        presenter.release();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.release();
            dialog = null;
        }
        context = null;
    }

    @Override
    public void showTextInput(PortraitPage page, String text) {
        // The dialog is created once and kept, so any text left from an earlier show is replaced
        // by setText.
        if (dialog == null) {
            dialog = new TextInputDialog(context);
        }
        dialog.show();
        // The page is stored after show(); close events read it only when posted, so they carry
        // the latest request's page.
        dialog.setPage(page);
        dialog.setText(text);
    }

    /**
     * Holds the edit field and send button; the page is kept only so it can be echoed back in the
     * close event.
     */
    private static class TextInputDialog extends Dialog implements View.OnClickListener, View.OnLayoutChangeListener {

        private PortraitPage page;
        private BackKeyEditText editText;
        private View sendButton;
        private View rootView;

        public TextInputDialog(Context context) {
            super(context, R.style.lc_portrait_text_input_dialog);
            setContentView(R.layout.lc_p_fragment_text_input);
            // Makes the window full-screen; the soft keyboard is requested visible on open, and
            // the window resizes for it instead of being covered.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Tapping the top area cancels, and the current text is still reported.
            View v = findViewById(R.id.lc_p_text_input_top);
            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closeWithReason(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            sendButton = findViewById(R.id.lc_p_text_input_send);
            sendButton.setClickable(true);
            sendButton.setOnClickListener(this);
            editText = (BackKeyEditText) findViewById(R.id.lc_p_text_input_edit);
            // The edit field reports the back key itself, so pressing back while typing also
            // cancels.
            editText.setCallback(new BackKeyEditText.Callback() {
                @Override
                public void onBackPressed() {
                    closeWithReason(true);
                }
            });
            rootView = findViewById(R.id.lc_p_text_input_root);
            rootView.addOnLayoutChangeListener(this);
        }

        public void release() {
            rootView.removeOnLayoutChangeListener(this);
        }

        public void setPage(PortraitPage page) {
            this.page = page;
        }

        public void setText(String text) {
            editText.setText(text);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }

        /**
         * Dismisses first, then posts. Both reasons carry the current edit text, so receivers get
         * the draft even on cancel.
         */
        private void closeWithReason(boolean cancel) {
            dismiss();
            if (cancel) {
                RxBus.getInstance().post(new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Cancel, editText.getText().toString()));
            } else {
                RxBus.getInstance().post(new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Confirm, editText.getText().toString()));
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With empty text the dialog stays open and nothing is posted; only the analytics
            // click is tracked.
            if (TextUtils.isEmpty(editText.getText().toString())) {
            } else {
                closeWithReason(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
