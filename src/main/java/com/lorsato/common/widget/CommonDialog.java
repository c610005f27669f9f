/*
 * A modal dialog with an optional title, message and custom view, and up to three buttons: left,
 * middle and right. It is built either through its setters or through Builder, which collects
 * values in CommonDialogParams and copies them in with apply. Values are kept in fields first. The
 * layout is inflated in onCreate on first show, and initViews then hides every part whose value is
 * empty and turns on the dividers that match the visible buttons. Setters called after that only
 * change the text of existing views. Left and middle clicks always dismiss, the right one only
 * when autoDismiss is true.
 */
package com.lorsato.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsato.R;

// 通用业务弹窗
public class CommonDialog extends Dialog {
    /**
     * Content kept from the setters or the Builder. initViews reads these fields when the layout
     * is built, and a null or empty value hides that part.
     */
    private CharSequence title;
    private CharSequence message;

    private View customView;

    private CharSequence leftButtonText;
    private CharSequence rightButtonText;

    private OnButtonClickListener rightButtonListener;
    private OnButtonClickListener leftButtonListener;

    private View dividerView;
    private View leftDivider;
    private View rightDivider;
    private Button middleButton;
    private CharSequence middleButtonText;
    private OnButtonClickListener middleButtonListener;

    private TextView titleView;
    private TextView messageView;
    protected Button leftButton;
    protected Button rightButton;

    private FrameLayout customPanel;
    private LinearLayout contentPanel;
    private FrameLayout customContainer;

    public boolean autoDismiss = true;//点击右按钮时，是否自动关闭弹框

    public CommonDialog(Context context) {
        // The common_dialog style is always used. The layout itself is not inflated until
        // onCreate.
        super(context, R.style.common_dialog);
    }

    /**
     * This only stores the view. It is added to the container in initViews, so it takes effect
     * only if set before the dialog is first shown.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreate, titleView is null and only the field is kept. Afterwards the text
        // changes but the visibility does not, so a title hidden for being empty stays hidden.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setLeftButtonText(CharSequence text) {
        leftButtonText = text;
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setMiddleButtonText(CharSequence text) {
        middleButtonText = text;
        if (middleButton != null) {
            middleButton.setText(text);
        }
    }

    public void setRightButtonText(CharSequence text) {
        rightButtonText = text;
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    /**
     * The listener is read when the button is clicked, not when the click handler is wired, so it
     * can be set or swapped after the dialog is shown.
     */
    public void setLeftButtonListener(OnButtonClickListener listener) {
        leftButtonListener = listener;
    }

    public void setMiddleButtonListener(OnButtonClickListener listener) {
        middleButtonListener = listener;
    }

    public void setRightButtonListener(OnButtonClickListener listener) {
        rightButtonListener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show, after the Builder has applied all its values, so
        // initViews sees the final fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_common_dialog);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gives the left button the initial focus. When it is gone because no left text was set,
        // it cannot take focus and the call changes nothing.
        leftButton.requestFocus();
    }

    private void initViews() {
        titleView = findViewById(R.id.common_dialog_tv_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        messageView = findViewById(R.id.common_dialog_tv_message);
        contentPanel = findViewById(R.id.common_dialog_content_panel);
        if (TextUtils.isEmpty(message)) {
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        customPanel = findViewById(R.id.common_dialog_custom_panel);
        customContainer = findViewById(R.id.common_dialog_custom);
        if (customView == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            customContainer.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }

        dividerView = findViewById(R.id.common_dialog_divider);
        leftDivider = findViewById(R.id.common_divider_left);
        rightDivider = findViewById(R.id.common_divider_right);
        leftButton = findViewById(R.id.comment_dialog_left_button);
        rightButton = findViewById(R.id.comment_dialog_right_button);
        middleButton = findViewById(R.id.common_dialog_middle_button);
        // All dividers start hidden and each visible button turns its own on. For example, with
        // only left and right texts, dividerView and leftDivider show while rightDivider stays
        // gone.
        dividerView.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);

        if (TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            leftDivider.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the left and middle buttons, dismissal comes before the callback,
                    // whatever autoDismiss says.
                    CommonDialog.this.dismiss();
                    if (leftButtonListener != null) {
                        leftButtonListener.onClick(CommonDialog.this, 1);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(middleButtonText)) {
            middleButton.setVisibility(View.GONE);
        } else {
            rightDivider.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            middleButton.setText(middleButtonText);
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.this.dismiss();
                    if (middleButtonListener != null) {
                        middleButtonListener.onClick(CommonDialog.this, 2);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the right button honours autoDismiss. When it is false the dialog stays
                    // open and the listener decides when to close it.
                    if (autoDismiss) {
                        CommonDialog.this.dismiss();
                    }
                    if (rightButtonListener != null) {
                        rightButtonListener.onClick(CommonDialog.this, 3);
                    }
                }
            });
        }

        // The bottom panel is hidden only when all three button texts are empty, so a dialog with
        // only a middle button keeps it.
        if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText) && TextUtils.isEmpty(middleButtonText)) {
            findViewById(R.id.common_dialog_bottom_panel).setVisibility(View.GONE);
        }
    }

    /**
     * which tells the buttons apart: 1 for left, 2 for middle, 3 for right.
     */
    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, int which);
    }

    public static class Builder {
        /**
         * Values collect here and reach a dialog only through apply in create, so each create call
         * makes a new dialog from the same params.
         */
        private final CommonDialogParams params;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        /**
         * 通过资源ID设置弹窗消息
         */
        public Builder setMessage(int messageId) {
            // Resolves the text at call time through the Builder's context. An unknown id makes
            // getText throw Resources.NotFoundException.
            params.message = params.context.getText(messageId);
            return this;
        }

        /**
         * 通过资源ID设置弹窗标题
         */
        public Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        /**
         * 设置弹窗消息
         */
        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        /**
         * 设置弹窗标题
         */
        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * 设置自定义内容视图
         */
        public Builder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * 设置是否响应外部点击事件
         */
        public Builder setCanceledOnTouchOutside(boolean touchOutside) {
            // This takes effect only when setCancelable(true) is also called, because create skips
            // it otherwise.
            params.canceledOnTouchOutside = touchOutside;
            return this;
        }

        /**
         * 设置弹窗是否可取消
         */
        public Builder setCancelable(boolean cancelable) {
            // cancelable defaults to false in the params. A Builder dialog therefore ignores Back
            // and outside touches unless this is called with true.
            params.cancelable = cancelable;
            return this;
        }

        /**
         * 设置右按钮事件（通过资源ID设置按钮文本）
         */
        public Builder setRightButton(int textId, OnButtonClickListener listener) {
            // Sets the text and the listener together. apply installs the listener only when the
            // text is non-null.
            params.rightButtonText = params.context.getText(textId);
            params.rightButtonListener = listener;
            return this;
        }

        /**
         * 设置左按钮事件（通过资源ID设置按钮文本）
         */
        public Builder setLeftButton(int textId, OnButtonClickListener listener) {
            params.leftButtonText = params.context.getText(textId);
            params.leftButtonListener = listener;
            return this;
        }

        /**
         * 设置右按钮事件（通过文本设置按钮文本）
         */
        public Builder setRightButton(CharSequence text, OnButtonClickListener listener) {
            params.rightButtonText = text;
            params.rightButtonListener = listener;
            return this;
        }

        /**
         * 设置左按钮事件（通过文本设置按钮文本）
         */
        public Builder setLeftButton(CharSequence text, OnButtonClickListener listener) {
            params.leftButtonText = text;
            params.leftButtonListener = listener;
            return this;
        }

        /**
         * 弹窗展示
         */
        public CommonDialog show() {
            // Builds a fresh dialog on each call and shows it. The returned dialog can still be
            // changed through its own setters.
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * 创建弹窗
         */
        public CommonDialog create() {
            // A cancelable dialog cancels on outside touch unless the Builder turned it off.
            CommonDialog dialog = new CommonDialog(params.context);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            }
            return dialog;
        }
    }

    /**
     * A plain holder of Builder values. Fields left null are not passed on, so the dialog keeps
     * its own defaults for them.
     */
    public static class CommonDialogParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;

        public View customView;

        public CharSequence rightButtonText;
        public CharSequence leftButtonText;
        public CharSequence middleButtonText;

        public OnButtonClickListener leftButtonListener;
        public OnButtonClickListener rightButtonListener;
        public OnButtonClickListener middleButtonListener;

        public boolean cancelable;
        /**
         * The true default matters only for cancelable dialogs.
         */
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;//点击右按钮时，是否自动关闭

        public CommonDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Copies values into the dialog before onCreate. A text that is non-null but empty still
         * reaches the dialog and is then hidden by initViews. Builder has no setter for
         * middleButtonText or autoDismiss, so its dialogs show no middle button and dismiss on a
         * right click.
         */
        public void apply(CommonDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message);
            }

            if (customView != null) {
                dialog.setCustomView(customView);
            }

            if (leftButtonText != null) {
                dialog.setLeftButtonText(leftButtonText);
                dialog.setLeftButtonListener(leftButtonListener);
            }

            if (rightButtonText != null) {
                dialog.setRightButtonText(rightButtonText);
                dialog.setRightButtonListener(rightButtonListener);
            }
            if (middleButtonText != null) {
                dialog.setMiddleButtonText(middleButtonText);
                dialog.setMiddleButtonListener(middleButtonListener);
            }
            dialog.autoDismiss = autoDismiss;
        }
    }
}
