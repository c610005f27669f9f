/*
 * Input row made of an optional label, an edit area, a clear icon and, in password mode, a
 * show-password check box. The constructor inflates these views, applies the XML attributes and
 * wires the two listeners. The EditText itself arrives later as a child through addView, which
 * moves it into the edit container and attaches a text watcher. The watcher and the check box
 * listener share the editText field and the passwordMode flag, so icon and toggle visibility
 * follow whether the field holds text.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义输入框，支持label和清除按钮
 */
public class HqTextInputLayout extends RelativeLayout {

    private TextView labelView;
    private FrameLayout editContainer;
    private ImageView cleanIcon;
    private CheckBox passwordToggle;

    /**
     * Null until an EditText child is added, so both listeners check it first; if several EditText
     * children are added, it points at the last one.
     */
    private EditText editText;

    /**
     * When false, the text watcher leaves the clear icon and the toggle as they are.
     */
    private boolean cleanIconEnabled = true;

    /**
     * Set only from the passwordMode attribute in the constructor, before any child is added, so
     * addView can mask the text at once.
     */
    private boolean passwordMode = false;

    public HqTextInputLayout(Context context) {
        this(context, null);
    }

    public HqTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public HqTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.platform_widget_hq_text_input_layout, this);
        labelView = (TextView) findViewById(R.id.tv_label);
        // The label stays hidden unless a non-empty labelText is given; the clear icon is
        // INVISIBLE rather than GONE, so it keeps its space.
        labelView.setVisibility(GONE);
        cleanIcon = (ImageView) findViewById(R.id.iv_clean);
        cleanIcon.setVisibility(INVISIBLE);
        passwordToggle = (CheckBox) findViewById(R.id.cb_eye);
        editContainer = (FrameLayout) findViewById(R.id.et_container);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HqTextInputLayout);
        // getIndexCount and getIndex visit only the attributes actually set in XML, so each branch
        // runs only when its attribute is present, and the inflated layout keeps its own values
        // for the rest.
        int count = typedArray.getIndexCount();
        for(int i=0; i<count; ++i){
            int index = typedArray.getIndex(i);
            if(index == R.styleable.HqTextInputLayout_labelText){
                String labelText = typedArray.getString(index);
                if(!TextUtils.isEmpty(labelText)){
                    labelView.setVisibility(VISIBLE);
                    labelView.setText(labelText);
                }
            } else if(index == R.styleable.HqTextInputLayout_labelTextColor){
                labelView.setTextColor(typedArray.getColor(index, 0));
            } else if(index == R.styleable.HqTextInputLayout_labelTextSize){
                int textSize = typedArray.getDimensionPixelSize(index, 12);
                // The size is already in pixels, so the PX unit stops setTextSize from scaling it
                // again; for example, 14sp at density 3 arrives as 42 and is set as 42px.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if(index == R.styleable.HqTextInputLayout_cleanIcon){
                cleanIcon.setImageDrawable(typedArray.getDrawable(index));
            } else if(index == R.styleable.HqTextInputLayout_labelWidth){
                int labelWidth = typedArray.getDimensionPixelSize(index, DisplayUtils.dip2px(context, 90));//默认90dip
                // The cast relies on the label being a direct child of this RelativeLayout in the
                // inflated layout.
                LayoutParams lp = (LayoutParams) labelView.getLayoutParams();
                lp.width = labelWidth;
                labelView.setLayoutParams(lp);
            } else if(index == R.styleable.HqTextInputLayout_labelGravity) {
                int labelGravity = typedArray.getInt(index,0);//默认右对齐
                // 0 maps to right and 1 to left; any other value leaves the gravity unchanged.
                switch (labelGravity) {
                    case 0:
                        labelView.setGravity(Gravity.RIGHT);
                        break;
                    case 1:
                        labelView.setGravity(Gravity.LEFT);
                        break;
                }
            } else if(index == R.styleable.HqTextInputLayout_labelMarginRight) {
                int labelMarginRight = typedArray.getDimensionPixelSize(index, DisplayUtils.dip2px(context, 20));//默认20dip
                LayoutParams params = (LayoutParams) labelView.getLayoutParams();
                params.rightMargin = labelMarginRight;
                labelView.setLayoutParams(params);
            } else if(index == R.styleable.HqTextInputLayout_passwordMode){
                passwordMode = typedArray.getBoolean(index, false);
            }
        }
        // passwordMode is known only after the whole loop has run, so the toggle is set up after
        // recycling.
        typedArray.recycle();
        if(passwordMode){
            //显示明文模式开关
            passwordToggle.setVisibility(VISIBLE);
            passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(editText!=null){
                        if(isChecked){
                            // Checked shows plain text by removing the transformation, and
                            // unchecked masks it again; moving the selection to the end keeps the
                            // cursor after the last character.
                            editText.setTransformationMethod(null);
                            editText.setSelection(editText.length());
                        } else{
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            editText.setSelection(editText.length());
                        }
                    }
                    // Reports the tap to the Sensors Data analytics SDK.
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        } else{
            passwordToggle.setVisibility(GONE);
        }
        //设置清除按钮事件
        cleanIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(editText!=null){
                    editText.setText(null);
                    // The icon is hidden here as well because the text watcher returns early when
                    // cleanIconEnabled is false.
                    cleanIcon.setVisibility(INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload, including the one that adds inflated XML children, ends in this
        // three-argument form, so this is the one place that catches the EditText; other children
        // go into the RelativeLayout as usual.
        if(child instanceof EditText){
            editText = (EditText) child;
            LayoutParams lp = (LayoutParams) editText.getLayoutParams();
            // The LayoutParams from the parameter are used as RelativeLayout params, copied when
            // they are of another type, because the child is handed to the FrameLayout container.
            if(lp==null){
                // Params already on the child take precedence; otherwise the passed params are
                // used or copied, and the container converts them to its own type when adding.
                lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            }
            ((EditText) child).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(!cleanIconEnabled){
                        return;
                    }
                    String str = s.toString();
                    // Empty text hides both controls, so once the field is cleared the password
                    // toggle disappears too; before the first edit, the visibility set by the
                    // constructor stays.
                    if(TextUtils.isEmpty(str)){
                        //清除按钮隐藏
                        cleanIcon.setVisibility(INVISIBLE);
                        passwordToggle.setVisibility(GONE);
                    } else{
                        //清除按钮显示
                        cleanIcon.setVisibility(VISIBLE);
                        if(passwordMode){
                            passwordToggle.setVisibility(VISIBLE);
                        } else{
                            passwordToggle.setVisibility(GONE);
                        }
                    }
                }
            });
            if(passwordMode){
                // Masks the text from the moment the field is added, the same state that the
                // toggle's unchecked branch restores.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            editContainer.addView(child, lp);
        } else{
            super.addView(child, index, params);
        }
    }
}
