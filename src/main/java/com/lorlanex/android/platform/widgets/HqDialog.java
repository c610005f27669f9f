/*
 * Shows a dialog with a title, a message, an optional custom view and up to two buttons, plus an
 * optional title background and close icon. Setters and HqDialogParams store values in fields.
 * onCreate inflates a fixed layout, and initViews reads the fields once to set visibility, texts,
 * text colours and click handlers. Builder collects values into params, build creates the dialog
 * and applies them, and show builds and then displays it. Button callbacks report 1 for left and 3
 * for right, and each button tap dismisses before its listener runs.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;

/**
 * HQ的DIALOG
 * 最多左右2个按钮
 * <p>
 * 按钮文案颜色：传2使用negative_text_color，其他值使用positive_text_color
 */
public class HqDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private LinearLayout contentPanel;
    private FrameLayout customPanel;
    private FrameLayout customFrame;
    private View divider;
    protected Button leftButton;
    protected Button rightButton;
    private View middleDivider;
    private View customView;
    private CharSequence title, message;
    private CharSequence leftText, rightText;
    private OnButtonClickListener leftListener, rightListener;
    /**
     * The colour codes also drive the close icon, which shows when both are 1; an unset code stays
     * 0 and so picks the positive colour.
     */
    private int leftTextColor;
    private int rightTextColor;
    /**
     * Drawable resource id for the title panel; 0 keeps the layout's own background.
     */
    private int titleBackground;

    private View titlePanel;
    private ImageView closeButton;
    private boolean showClose;

    public HqDialog(Context context) {
        super(context, R.style.Platform_HqDialog);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stored for initViews; after creation only the text changes, and a title view that
        // initViews hid stays hidden.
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

    public void setLeftText(CharSequence leftText, int leftTextColor) {
        this.leftText = leftText;
        this.leftTextColor = leftTextColor;
        // The colour is applied here only once views exist; before that, initViews applies the
        // stored code by the same rule.
        if (leftButton != null) {
            leftButton.setText(leftText);
            if (leftTextColor == 2) {
                leftButton.setTextColor(getContext().getResources().getColor(R.color.negative_text_color));
            } else {
                leftButton.setTextColor(getContext().getResources().getColor(R.color.positive_text_color));
            }
        }
    }

    public void setRightText(CharSequence rightText, int rightTextColor) {
        this.rightText = rightText;
        this.rightTextColor = rightTextColor;
        if (rightButton != null) {
            rightButton.setText(rightText);
            if (rightTextColor == 2) {
                rightButton.setTextColor(getContext().getResources().getColor(R.color.negative_text_color));
            } else {
                rightButton.setTextColor(getContext().getResources().getColor(R.color.positive_text_color));
            }
        }
    }

    public void setCustomView(View customView) {
        // Only read in initViews, so it must be set before the dialog is first shown.
        this.customView = customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_dialog_hq);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initViews runs in onCreate before onStart, so leftButton is set here and takes initial
        // focus.
        leftButton.requestFocus();
    }

    public void setLeftListener(OnButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setTitleBackground(int titleBackground) {
        // Only read in initViews, so it takes effect only when set before the first show.
        this.titleBackground = titleBackground;
    }

    public void setShowClose(boolean show) {
        showClose = show;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.hq_dialog_tv_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.hq_dialog_tv_message);
        contentPanel = (LinearLayout) findViewById(R.id.hq_dialog_content_panel);
        if (TextUtils.isEmpty(message)) {
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        customPanel = (FrameLayout) findViewById(R.id.hq_dialog_custom_panel);
        customFrame = findViewById(R.id.hq_dialog_custom);
        if (customView == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            customFrame.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.divider = findViewById(R.id.hq_dialog_divider);
        this.middleDivider = findViewById(R.id.hq_divider_middle);

        leftButton = (Button) findViewById(R.id.hq_dialog_left_button);
        rightButton = (Button) findViewById(R.id.hq_dialog_right_button);
        // These lookups are not null-checked, so the layout must contain both dividers. Both start
        // hidden: divider shows when any button has text, and middleDivider shows only with a left
        // button.
        divider.setVisibility(View.GONE);
        middleDivider.setVisibility(View.GONE);

        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);

            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the listener cannot keep the dialog
                    // open.
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(HqDialog.this, 1);
                    }
                }
            });
            if (leftTextColor == 2) {
                leftButton.setTextColor(getContext().getResources().getColor(R.color.negative_text_color));
            } else {
                leftButton.setTextColor(getContext().getResources().getColor(R.color.positive_text_color));
            }
        }

        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(HqDialog.this, 3);
                    }
                }
            });
            if (rightTextColor == 2) {
                rightButton.setTextColor(getContext().getResources().getColor(R.color.negative_text_color));
            } else {
                rightButton.setTextColor(getContext().getResources().getColor(R.color.positive_text_color));
            }
        }

        // With both texts empty the whole button bar is removed, leaving only the title, message
        // and custom content.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            findViewById(R.id.hq_dialog_bottom_panel).setVisibility(View.GONE);
        }

        closeButton = findViewById(R.id.iv_close);
        // The close icon always dismisses without calling any listener; its visibility is decided
        // below.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titlePanel = findViewById(R.id.hq_title_panel);
        // A positive value is used as a drawable resource id; 0 or a negative value keeps the
        // layout's title background.
        if (titleBackground > 0) {
            titlePanel.setBackgroundResource(titleBackground);
        }
        // Example: with showClose false, codes 1 and 1 show the icon, while codes 1 and 2 hide it.
        // An unset side keeps code 0, so a one-button dialog shows the icon only through
        // showClose.
        closeButton.setVisibility((showClose || (leftTextColor == 1 && rightTextColor == 1)) ? View.VISIBLE : View.GONE);
    }

    public interface OnButtonClickListener {
        void onClick(HqDialog dialog, int which);
    }

    /**
     * This class contains the params for the dialog.
     */
    public static class HqDialogParams {
        public final Context context;

        public CharSequence title;
        public CharSequence message;
        public CharSequence leftText;
        public CharSequence rightText;
        public View customView;

        public int leftTextColor;
        public int rightTextColor;

        public int titleBackground;

        public HqDialog.OnButtonClickListener leftListener;
        public HqDialog.OnButtonClickListener rightListener;

        /**
         * Defaults to false, so build makes the dialog non-cancelable unless this field is set.
         */
        public boolean cancelable;

        public boolean showClose;

        public HqDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Applies all the params to the dialog
         */
        public void apply(HqDialog dialog) {
            // Null texts are skipped; each listener and colour code is copied only with its text,
            // so a colour given for an unset button is dropped.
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
                dialog.setLeftText(leftText, leftTextColor);
                dialog.setLeftListener(leftListener);
            }
            if (rightText != null) {
                dialog.setRightText(rightText, rightTextColor);
                dialog.setRightListener(rightListener);
            }

            if (titleBackground > 0) {
                dialog.setTitleBackground(titleBackground);
            }
            // Copied unconditionally, unlike the text fields.
            dialog.setShowClose(showClose);
        }
    }

    public static class Builder {
        private final HqDialogParams params;

        public Builder(Context context) {
            params = new HqDialogParams(context);
        }

        public Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitleBackground(int titleBackground) {
            params.titleBackground = titleBackground;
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

        public Builder setShowClose(boolean showClose) {
            params.showClose = showClose;
            return this;
        }

        public Builder setLeftButton(CharSequence text, HqDialog.OnButtonClickListener listener, int textColor) {
            params.leftText = text;
            params.leftListener = listener;
            params.leftTextColor = textColor;
            return this;
        }

        public Builder setLeftButton(int id, HqDialog.OnButtonClickListener listener, int textColor) {
            params.leftText = params.context.getText(id);
            params.leftListener = listener;
            params.leftTextColor = textColor;
            return this;
        }

        public Builder setRightButton(int id, HqDialog.OnButtonClickListener listener, int textColor) {
            params.rightText = params.context.getText(id);
            params.rightListener = listener;
            params.rightTextColor = textColor;
            return this;
        }

        public HqDialog show() {
            HqDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public HqDialog build() {
            // Set up and create the dialog
            final HqDialog dialog = new HqDialog(params.context);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                // A cancelable dialog here is always cancelable by an outside touch; there is no
                // separate switch as in CommonDialog.Builder.
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }
    }
}
