/*
 * Shows a full-screen input dialog for the portrait layout and reports each close by posting an
 * OnTextInputCloseEvent on the default EventBus, carrying the page and the current text. The
 * dialog is created on the first showView and reused afterwards. Tapping the top area or pressing
 * back in the edit field closes it as Cancel, and tapping send with non-empty text closes it as
 * Confirm. destroy detaches from the presenter, dismisses and releases the dialog, and drops the
 * context.
 */
package com.zaltenex.edu.module.textinput.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.zaltenex.ghost.widget.BackKeyEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class TextInputView implements TextInputContract.View {
    private TextInputContract.Presenter presenter;

    private Context context;
    private TextInputDialog dialog;

    public TextInputView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(TextInputContract.Presenter p) {
        presenter = p;
        // The binding runs both ways: the presenter keeps this view so that its showView calls
        // reach the dialog here.
        p.attachView(this);
    }

    @Override
    public void destroy() {
        // setPresenter must have run before destroy, since the presenter is used here without a
        // check.
        presenter.detachView();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The layout listener is removed whether or not the dialog was still showing, because
            // rootView keeps it registered for the dialog's whole lifetime.
            dialog.unregisterLayoutListener();
            dialog = null;
        }
        context = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showView(PortraitPage page, String text) {
        if (dialog == null) {
            // Built once from the view's context and reused, so each later request overwrites the
            // previous page and text.
            dialog = new TextInputDialog(context);
        }
        dialog.show();
        // The page is kept on the dialog so that closeDialog can tag its close event with it; page
        // and text are set after show on every call.
        dialog.setPage(page);
        dialog.setInputText(text);
    }

    private static class TextInputDialog extends Dialog implements View.OnClickListener,
            View.OnLayoutChangeListener {
        private PortraitPage page;

        private View rootView;
        private View sendView;
        private BackKeyEditText editText;

        public TextInputDialog(Context context) {
            super(context, R.style.lc_portrait_text_input_dialog);

            setContentView(R.layout.lc_p_fragment_text_input);
            // The window fills the screen, so the tappable top area covers everything above the
            // input row.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // STATE_VISIBLE asks for the keyboard when the window gains focus, and ADJUST_RESIZE
            // shrinks the window so the input row stays above the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The area above the input acts as a dismiss zone and closes the dialog as a cancel.
            View topView = findViewById(R.id.lc_p_text_input_top);
            topView.setClickable(true);
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    closeDialog(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            sendView = findViewById(R.id.lc_p_text_input_send);
            sendView.setClickable(true);
            sendView.setOnClickListener(this);

            editText = (BackKeyEditText) findViewById(R.id.lc_p_text_input_edit);
            // BackKeyEditText reports the back key through this callback, which closes the dialog
            // as a cancel.
            editText.setCallback(new BackKeyEditText.Callback() {
                @Override
                public void onBackPressed() {
                    closeDialog(true);
                }
            });

            rootView = findViewById(R.id.lc_p_text_input_root);
            rootView.addOnLayoutChangeListener(this);
        }

        /**
         * Sending needs non-empty text; with empty text the dialog stays open and no event is
         * posted, though the click is still tracked.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 点击发送
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                closeDialog(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }

        public void unregisterLayoutListener() {
            rootView.removeOnLayoutChangeListener(this);
        }

        public void setPage(PortraitPage page) {
            this.page = page;
        }

        public void setInputText(String text) {
            editText.setText(text);
        }

        private void closeDialog(boolean cancel) {
            dismiss();
            if (cancel) {
                // Cancel and Confirm differ only in the Reason; both carry the edit field's text
                // as it stands when the dialog closes.
                EventBus.getDefault().post(
                        new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Cancel,
                                editText.getText().toString()));
            } else {
                EventBus.getDefault().post(
                        new OnTextInputCloseEvent(page, OnTextInputCloseEvent.Reason.Confirm,
                                editText.getText().toString()));
            }
        }
    }
}
