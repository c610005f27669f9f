/*
 * Compound input row holding an EditText, a checkbox that toggles password visibility and an image
 * that clears the text. The checkbox swaps the eye icon and the transformation method, keeps the
 * cursor at the end and reports the new state to an optional listener. setIsShowVisible lets the
 * host drop the checkbox and move the clear image to the right edge. Both buttons are left
 * invisible here, and nothing in this class shows them again, so hosts reach them through the
 * getters.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlanex.android.account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewEditTextLayout extends RelativeLayout {

    private EditText editText;
    private CheckBox visibleCheckBox;
    private ImageView clearImageView;
    /**
     * Optional; notified after each visibility toggle, and skipped when null.
     */
    public OnEditViewClickListener listener;

    public interface OnEditViewClickListener {
        void onVisibleCheckBox(boolean isVisible);
    }

    public NewEditTextLayout(Context context) {
        this(context, null);
    }

    public NewEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ImageView getClearImageView() {
        return clearImageView;
    }

    public EditText getEditText() {
        return editText;
    }

    public CheckBox getVisibleCheckBox() {
        return visibleCheckBox;
    }

    /**
     * 设置 isShowVisible
     * @param isShowVisible  false 时移除密码可见性按钮，清空文本按钮靠右对齐；
     *                       两种情况下两个按钮初始均不可见
     */
    public void setIsShowVisible(boolean isShowVisible) {
        // GONE frees the checkbox's space, and the right-edge rule with a zero right margin places
        // the clear image where the checkbox would have been.
        if (!isShowVisible) {
            visibleCheckBox.setVisibility(View.GONE);
            LayoutParams layoutParams = (LayoutParams)clearImageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.rightMargin = 0;
            clearImageView.setLayoutParams(layoutParams);
            clearImageView.setVisibility(View.INVISIBLE);
        } else {
            // INVISIBLE keeps both buttons' space in the layout, so the text width does not change
            // when a host shows them later.
            clearImageView.setVisibility(View.INVISIBLE);
            visibleCheckBox.setVisibility(View.INVISIBLE);
        }
    }


    public void setOnEditViewClickListener(OnEditViewClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.account_widget_edit_text_layout, this, true);
        editText = (EditText) findViewById(R.id.edit_text);
        visibleCheckBox = (CheckBox) findViewById(R.id.show_password_state_image);
        clearImageView = (ImageView) findViewById(R.id.clear_img_view);

        clearImageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting empty text through setText still fires any text watchers the host added
                // to the field.
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        visibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text through HideReturnsTransformationMethod; unchecked
                // masks it again through PasswordTransformationMethod.
                if (isChecked) {
                    visibleCheckBox.setBackgroundResource(R.mipmap.account_eye_show);
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    visibleCheckBox.setBackgroundResource(R.mipmap.account_eye_hide);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end, e.g. at index 8 for an 8-character password.
                editText.setSelection(editText.getText().length());
                if (listener != null) {
                    listener.onVisibleCheckBox(isChecked);
                }
                // Tracked as a view click after the listener runs, for both checking and
                // unchecking.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }

        });

    }
}
