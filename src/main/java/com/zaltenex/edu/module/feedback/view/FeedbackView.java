/*
 * Presents a full-screen feedback form as a dialog and hands the composed text to the presenter,
 * acting as the view side of the feedback contract. setPresenter attaches this view to the
 * presenter, and showFeedbackDialog records the current orientation, asks for portrait through
 * EventBus when the screen is landscape, and then shows the dialog. Sending checks that a type was
 * picked, and content for one type, then shows a progress dialog and calls submitFeedback. The
 * presenter answers through onFeedbackResult, which closes and clears the form on success. destroy
 * detaches from the presenter and releases the dialog and context.
 */
package com.zaltenex.edu.module.feedback.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.edu.module.feedback.model.FeedbackTypeItem;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.ProgressDialogUtil;
import com.zaltenex.ghost.utils.ToastUtil;
import com.zaltenex.metrics.DevSettingInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class FeedbackView implements FeedbackContract.View {

    private static final String logTag = "LC:FeedbackView";

    private Context context;
    private FeedbackContract.Presenter presenter;
    private FeedbackDialog feedbackDialog;
    /**
     * Orientation captured each time the dialog opens; FeedbackDialog.dismiss reads it to decide
     * whether to post a switch back to landscape.
     */
    private ScreenOrientation orientation;

    public FeedbackView(Context context) {
        this.context = context;
        // The dialog is built once here and reused for every show; reset clears its fields between
        // submissions instead of creating a new dialog.
        feedbackDialog = new FeedbackDialog(this.context);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onFeedbackResult(boolean isSuccess) {
        // On failure only the progress dialog closes and the form keeps its input; on success
        // dismiss runs before reset so the dialog closes, then its fields are cleared for the next use.
        if (!isSuccess) {
            ProgressDialogUtil.dismiss();
            return;
        }
        ToastUtil.showMessage(context, context.getString(R.string.lc_feedback_success_tips), Toast.LENGTH_SHORT);
        feedbackDialog.dismiss();
        feedbackDialog.reset();
    }

    @Override
    public void destroy() {
        // setPresenter must have run before destroy, because presenter is dereferenced here
        // without a null check.
        presenter.detachView();
        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
            // release drops the type picker and the dialog's context reference, and the field is
            // then nulled, so destroy is the last call this view can take.
            feedbackDialog.release();
            feedbackDialog = null;
        }
        context = null;
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        this.presenter = presenter;
        // attachView hands this view back so the presenter can later report through
        // onFeedbackResult.
        this.presenter.attachView(this);
    }

    @Override
    public void showFeedbackDialog() {
        this.orientation = OrientationSetting.getOrientation(App.getContext());
        if (this.orientation == ScreenOrientation.Landscape) {
            // A landscape screen posts a request to switch to portrait before the dialog appears;
            // dismiss posts the matching switch back using the orientation saved just above.
            EventBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
        }
        feedbackDialog.show();
    }

    /**
     * Inner dialog holding the form widgets and the selected type; as a non-static inner class it
     * reads the outer orientation and presenter directly.
     */
    private class FeedbackDialog extends Dialog {

        private Context context;
        private FeedbackTypeDialog typeDialog;
        private FeedbackDialog parentDialog;

        private TextView typeView;
        private TextView contentHintView;
        private EditText contentInput;
        private EditText phoneInput;
        private EditText operatorsInput;
        private View placeholderView;
        private View sendButton;
        private View exitButton;

        /**
         * Null until a type is picked in the picker and again after reset; both isSendable and
         * validate depend on it.
         */
        private FeedbackTypeItem selectedType;

        public FeedbackDialog(@NonNull Context context) {
            // Delegates to the two-argument constructor, which applies the fixed feedback dialog
            // style and builds the content.
            this(context, 0);
        }

        @Override
        public void dismiss() {
            // Restores landscape only when it was active at show time; the progress dialog is also
            // closed here, so any path that closes the form hides a pending progress indicator.
            if (FeedbackView.this.orientation == ScreenOrientation.Landscape) {
                EventBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
            }
            ProgressDialogUtil.dismiss();
            super.dismiss();
        }

        @Override
        public void show() {
            super.show();
        }

        public FeedbackDialog(@NonNull Context context, int themeResId) {
            super(context, R.style.lc_portrait_feedback_dialog);
            this.context = context;
            setContentView(R.layout.lc_dialog_feedback);
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            getWindow().setLayout(-1, -1);
            // findViews must run before bindListeners, because the listeners are attached to the
            // widgets it looks up.
            findViews();
            bindListeners();
        }

        /**
         * Controls only the enabled state of the send button: a selected type alone is enough,
         * otherwise the trimmed content must be non-empty. Example: no type and content of two
         * spaces trims to empty, so the result is false; validate applies the stricter rule on
         * click.
         */
        private boolean isSendable() {
            String content = contentInput.getText().toString().trim();
            boolean sendable = false;
            if (selectedType != null) {
                sendable = true;
            } else {
                // content可用
                if (!TextUtils.isEmpty(content)) {
                    sendable = true;
                }
            }
            return sendable;
        }

        private void bindListeners() {
            sendButton.setClickable(true);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // validate(true) toasts the reason when a required field is missing, and
                    // submit runs only when it passes.
                    if (validate(true)) {
                        submit(selectedType);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            typeView.setClickable(true);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showTypeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // After each edit the counter label and the send button are refreshed, and text that
            // was longer than 300 characters before the edit has its last character removed.
            contentInput.addTextChangedListener(new TextWatcher() {
                private CharSequence previousText;
                private boolean withinLimit = true;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!withinLimit) {
                        Toast.makeText(context, "字数不能超过300", Toast.LENGTH_SHORT).show();
                        Editable editable = contentInput.getText();
                        Selection.setSelection(editable, editable.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(previousText.length() > 300) {
                        withinLimit = false;
                        s.delete(previousText.length() - 1, previousText.length());
                        // setText runs this watcher again, and because withinLimit is already
                        // false, the nested onTextChanged shows the limit toast and moves the
                        // cursor to the end.
                        contentInput.setText(s);
                    } else {
                        withinLimit = true;
                    }
                    // Example: 42 characters shows "42/300".
                    contentHintView.setText(s.length() + "/300");
                    sendButton.setEnabled(isSendable());
                }
            });
            exitButton.setClickable(true);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void findViews() {
            typeView = findViewById(R.id.lc_dialog_feedback_type);
            contentHintView = findViewById(R.id.lc_dialog_feedback_content_hint);
            contentInput = findViewById(R.id.lc_dialog_feedback_send_content);
            phoneInput = findViewById(R.id.lc_dialog_feedback_telephone);
            operatorsInput = findViewById(R.id.lc_dialog_feedback_telephone_operators);
            sendButton = findViewById(R.id.lc_dialog_feedback_send_btn);
            exitButton = findViewById(R.id.lc_dialog_feedback_exit);
        }

        private void showTypeDialog() {
            // The picker is created on the first tap and reused afterwards, so its listener is
            // registered only once.
            if (typeDialog == null) {
                typeDialog = new FeedbackTypeDialog(this.context);
                typeDialog.setListener(new FeedbackTypeDialog.IFeedbackTypeListener() {
                    @Override
                    public void onTypeSelected(FeedbackTypeItem item) {
                        // A null item leaves any earlier choice in place, but the send button is
                        // still re-evaluated.
                        if (item != null) {
                            selectedType = item;
                            typeView.setTextColor(0xff010b16);
                            typeView.setText(item.name);
                        }
                        sendButton.setEnabled(isSendable());
                    }
                });
            }
            typeDialog.show();
        }

        /**
         * Called from the outer destroy after dismiss; it clears context, which reset and validate
         * read, so this is the last call on the dialog.
         */
        public void release() {
            if (typeDialog != null) {
                typeDialog.dismiss();
                typeDialog = null;
            }
            context = null;
        }

        /**
         * Stricter than isSendable: a type is required, and when its name equals the
         * lc_feedback_type_9 string the trimmed content must also be non-empty. Example: that type
         * with blank content returns false and, with showError true, toasts
         * lc_require_feedback_content.
         */
        private boolean validate(boolean showError) {
            String content = contentInput.getText().toString().trim();
            if (selectedType == null) {
                if (showError) {
                    ToastUtil.showMessage(context, R.string.lc_require_feedback_type, Toast.LENGTH_SHORT);
                }
                return false;
            } else if (context.getResources().getString(R.string.lc_feedback_type_9).equals(selectedType.name) &&
                    TextUtils.isEmpty(content)) {
                if (showError) {
                    ToastUtil.showMessage(context, R.string.lc_require_feedback_content, Toast.LENGTH_SHORT);
                }
                return false;
            }
            return true;
        }

        /**
         * Builds one string of labelled fields separated by <br>: the type name or a fixed
         * fallback when type is null, the trimmed content, the trimmed phone number and the
         * carrier name from DevSettingInfo.
         */
        private void submit(FeedbackTypeItem type) {
            String content = "";

            content += "反馈类型: " + ((type == null) ? "其他" : type.name) + "<br>";
            content += "反馈内容: "
                    + contentInput.getText().toString().trim() + "<br>";
            content += "反馈人联系方式: "
                    + phoneInput.getText().toString().trim() + "<br>";
            content += "反馈人手机运营商: "
                    + DevSettingInfo.getInstance().getProvidersName();

            // The progress dialog shown here is closed by onFeedbackResult on failure, or through
            // dismiss on success.
            ProgressDialogUtil.show(context, true);
            presenter.submitFeedback(context, content, 0, 0);
        }

        /**
         * Returns the form to its empty state: placeholder type text in the secondary color, empty
         * content that also updates the counter through the watcher, and no selected type, so
         * isSendable gives false and the send button is disabled.
         */
        public void reset() {
            typeView.setTextColor(context.getResources().getColor(R.color.lc_text_color2));
            typeView.setText("请选择问题类型");
            contentInput.setText("");
            selectedType = null;
            sendButton.setEnabled(isSendable());
        }
    }
}
