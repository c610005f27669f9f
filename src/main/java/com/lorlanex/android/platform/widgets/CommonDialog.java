/*
 * Shows a dialog with a title, a message, an optional custom view and up to three buttons, where
 * all content is gathered before the dialog is created. Setters, CommonDialogParams and Builder
 * store values in fields. onCreate then inflates the layout and calls initViews, which reads those
 * fields once to decide what is visible and to wire the clicks. Text setters called after creation
 * update the existing views, but visibility and click handlers stay as initViews set them.
 * Builder.build creates the dialog through createDialog and copies the params onto it, and show
 * builds and then displays it.
 */
package com.lorlanex.android.platform.widgets;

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

import com.lorlanex.android.platform.R;

public class CommonDialog extends Dialog {
    /**
     * Frame inside customPanel that receives the custom view; it is null until initViews runs,
     * which is why setCustomPadding checks it.
     */
    private FrameLayout customFrame;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout contentPanel;
    private FrameLayout customPanel;
    private Button middleButton;
    /**
     * These divider lookups may come back null when a subclass layout from getLayoutId omits them,
     * so each use is null-checked.
     */
    private View divider, leftDivider, rightDivider;
    protected Button leftButton, rightButton;
    private View customView;
    private CharSequence title, message;
    protected CharSequence leftText, rightText, middleText;
    private OnButtonClickListener leftListener, rightListener, middleListener;

    /**
     * Read only by the right button's click handler. When false, a right tap leaves the dialog
     * showing and just calls the right listener, so that listener decides whether to dismiss; left
     * and middle taps dismiss regardless.
     */
    public boolean autoDismiss = true;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreate titleView is null, so the value is just stored for initViews; after it,
        // only the text changes, and a title view that initViews hid stays hidden.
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

    public void setLeftText(CharSequence leftText) {
        // Same store-then-update pattern: visibility and the click handler are chosen in
        // initViews, so a button whose text was empty at creation stays gone after this call.
        this.leftText = leftText;
        if (leftButton != null) {
            leftButton.setText(leftText);
        }
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
        if (rightButton != null) {
            rightButton.setText(rightText);
        }
    }

    public void setMiddleText(CharSequence middleText) {
        this.middleText = middleText;
        if (middleButton != null) {
            middleButton.setText(middleText);
        }
    }

    public void setCustomView(View customView) {
        // Only stored; initViews attaches it during onCreate, so it must be set before the dialog
        // is first shown, and calls after creation change nothing on screen.
        this.customView = customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId lets a subclass swap the layout, which must still contain the same ids with
        // the same view types because initViews casts each lookup.
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected int getLayoutId() {
        return R.layout.platform__dialog_common;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // leftButton is assigned in initViews during onCreate, which runs before onStart, so it is
        // non-null here and the left button takes initial focus.
        leftButton.requestFocus();
    }

    public void setLeftListener(OnButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setMiddleListener(OnButtonClickListener middleListener) {
        this.middleListener = middleListener;
    }

    /**
     * Hides the whole bottom bar only when all three button texts are empty, so a middle-only
     * dialog keeps its bar. Subclasses may override this for other button rules.
     */
    protected void updateBottomPanel() {
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText) && TextUtils.isEmpty(middleText)) {
            findViewById(R.id.common_dialog_bottom_panel).setVisibility(View.GONE);
        }
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.common_dialog_tv_title);
        // TextUtils.isEmpty treats null and zero-length text alike, so an unset title and an empty
        // one both hide the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.common_dialog_tv_message);
        contentPanel = (LinearLayout) findViewById(R.id.common_dialog_content_panel);
        // The whole content panel is hidden, not just the message view, when there is no message.
        if (TextUtils.isEmpty(message)) {
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        customPanel = (FrameLayout) findViewById(R.id.common_dialog_custom_panel);
        customFrame = findViewById(R.id.common_dialog_custom);
        if (customView == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            // The custom view fills the frame; addView throws if the view already has a parent, so
            // one view instance cannot sit in two created dialogs at once.
            customFrame.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.divider = findViewById(R.id.common_dialog_divider);
        leftDivider = findViewById(R.id.common_divider_left);
        rightDivider = findViewById(R.id.common_divider_right);

        leftButton = (Button) findViewById(R.id.comment_dialog_left_button);
        rightButton = (Button) findViewById(R.id.comment_dialog_right_button);
        middleButton = (Button) findViewById(R.id.common_dialog_middle_button);
        // All dividers start hidden and are turned on per button below: leftDivider with the left
        // button and rightDivider with the middle button, while divider stays hidden.
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        if (leftDivider != null) {
            leftDivider.setVisibility(View.GONE);
        }
        if (rightDivider != null) {
            rightDivider.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            if (leftDivider != null) {
                leftDivider.setVisibility(View.VISIBLE);
            }

            leftButton.setText(leftText);
            // Left and middle handlers dismiss before calling the listener (which 1 for left, 2
            // for middle), so their listeners cannot keep the dialog open.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(CommonDialog.this, 1);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(middleText)) {
            middleButton.setVisibility(View.GONE);
        } else {
            if (rightDivider != null) {
                rightDivider.setVisibility(View.VISIBLE);
            }
            // The middle button is made visible explicitly, so it shows even when the layout
            // starts it hidden.
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setText(middleText);
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (middleListener != null) {
                        middleListener.onClick(CommonDialog.this, 2);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right listener gets which 3, after the dismiss if autoDismiss holds or
                    // with the dialog still up if not.
                    if (autoDismiss) {
                        dismiss();
                    }
                    if (rightListener != null) {
                        rightListener.onClick(CommonDialog.this, 3);
                    }
                }
            });
        }
        // Runs last, once every button's visibility is settled, so an override sees the final
        // button state.
        updateBottomPanel();
    }

    public void setCustomPadding(int topPadding, int bottomPadding) {
        // customFrame exists only after onCreate, so a call before the dialog is shown does
        // nothing; left and right padding are reset to 0.
        if (customFrame != null) {
            customFrame.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, int which);
    }

    /**
     * This class contains the params for the dialog.
     */
    public static class CommonDialogParams {
        /**
         * Used by the builder's resource-id setters to resolve text, and passed to the dialog's
         * constructor.
         */
        public final Context context;

        public CharSequence title;
        public CharSequence message;
        public CharSequence leftText;
        public CharSequence rightText;
        public CharSequence middleText;

        public View customView;

        public CommonDialog.OnButtonClickListener leftListener;
        public CommonDialog.OnButtonClickListener rightListener;
        public CommonDialog.OnButtonClickListener middleListener;

        /**
         * Defaults to false, so a built dialog ignores back presses and outside touches unless
         * setCancelable(true) is called.
         */
        public boolean cancelable;
        public boolean touchOutsideCancelable = true;

        public boolean autoDismiss = true;

        public CommonDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Applies all the params to the dialog
         */
        public void apply(CommonDialog dialog) {
            // Null fields are skipped so the dialog keeps its own values. A listener is copied
            // only together with its button text, so a listener given without text is dropped.
            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message);
            }
            if (customView != null) {
                dialog.setCustomView(customView);
            }
            if (leftText != null) {
                dialog.setLeftText(leftText);
                dialog.setLeftListener(leftListener);
            }
            if (rightText != null) {
                dialog.setRightText(rightText);
                dialog.setRightListener(rightListener);
            }
            if (middleText != null) {
                dialog.setMiddleText(middleText);
                dialog.setMiddleListener(middleListener);
            }
            // Always copied; both the params and the dialog start at true.
            dialog.autoDismiss = autoDismiss;
        }
    }

    public static class Builder {
        protected final CommonDialogParams params;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        /**
         * Set message with resource id
         */
        public Builder setMessage(int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        /**
         * Set message with {@link CharSequence}
         */
        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setLeftButton(CharSequence text, CommonDialog.OnButtonClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        public Builder setLeftButton(int id, CommonDialog.OnButtonClickListener listener) {
            // Resolves the string resource through the params' context, then takes the
            // CharSequence path.
            return setLeftButton(params.context.getText(id), listener);
        }

        public Builder setRightButton(CharSequence text, CommonDialog.OnButtonClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        public Builder setRightButton(int id, CommonDialog.OnButtonClickListener listener) {
            params.rightText = params.context.getText(id);
            params.rightListener = listener;
            return this;
        }

        /**
         * Positive maps to the right button and negative to the left, so positive callbacks arrive
         * with which 3 and negative ones with 1.
         */
        public Builder setPositiveButton(CharSequence text, CommonDialog.OnButtonClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, CommonDialog.OnButtonClickListener listener) {
            return setLeftButton(text, listener);
        }

        public Builder setNegativeButton(int id, CommonDialog.OnButtonClickListener listener) {
            return setLeftButton(params.context.getText(id), listener);
        }

        public Builder setMiddleButton(CharSequence text, CommonDialog.OnButtonClickListener listener) {
            params.middleText = text;
            params.middleListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Read by build only for a cancelable dialog, which cancels on outside touch unless this is
         * set to false.
         */
        public Builder setTouchOutsideCancelable(boolean cancelable) {
            params.touchOutsideCancelable = cancelable;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * Creates a {@link CommonDialog} with the arguments supplied to this builder.
         * <p>
         * Calling this method does not display the dialog. If no additional
         * processing is needed, {@link #show()} may be called to display the dialog.
         */
        public CommonDialog build() {
            // Set up and create the dialog
            final CommonDialog dialog = createDialog(params.context);
            // Params go onto the dialog before it is shown, so initViews in onCreate sees them.
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(params.touchOutsideCancelable);
            }
            return dialog;
        }

        /**
         * Factory hook: a subclass builder can return a CommonDialog subclass here and still reuse
         * build's param copying.
         */
        protected CommonDialog createDialog(Context context) {
            return new CommonDialog(context);
        }
    }
}
