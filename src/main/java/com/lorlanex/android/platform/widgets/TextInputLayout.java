/*
 * RelativeLayout that pairs a generated label with an EditText supplied as a child, and can show a
 * clear button while the field holds text. The constructor adds the label first and reads the
 * TextInputLayout attributes; addView then catches the EditText, anchors it right of the label,
 * attaches a text watcher, and adds the clear button at the right edge. cleanIconEnabled, set only
 * by the cleanIcon attribute, decides whether the watcher ever shows that button.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 类似TextInputLayout 组件
 */
public class TextInputLayout extends RelativeLayout {

    /**
     * The EditText most recently passed through addView; null until then, which the clear button's
     * handler checks.
     */
    private EditText editText;
    private TextView labelView;
    private int labelViewId;
    private ImageButton cleanButton;

    /**
     * True only when the cleanIcon attribute is present; otherwise the clear button stays GONE.
     */
    private boolean cleanIconEnabled = false;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * generateViewId needs API 17, which the TargetApi annotation covers.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelView = new TextView(context);
        labelViewId = View.generateViewId();
        labelView.setId(labelViewId); // 生成id，供输入框定位在label右侧
        RelativeLayout.LayoutParams labelLP;
        labelLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // 70dp replaces the WRAP_CONTENT width; a labelWidth attribute overrides it later in the
        // loop.
        labelLP.width = DisplayUtils.dip2px(context, 70); // 设置默认宽度
        labelLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // Raw pixels, not dp: 40px after the label, which the labelMarginRight attribute can
        // replace.
        MarginLayoutParamsCompat.setMarginEnd(labelLP, 40);
        this.addView(labelView, labelLP);

        cleanButton = new ImageButton(context);
        ViewCompat.setBackground(cleanButton, null);

        // Clearing to null fires afterTextChanged with empty text, which hides this button again.
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (editText != null) {
                    editText.setText(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout);
        int count = typedArray.getIndexCount();
        // getIndex visits only attributes actually set, so anything not set keeps the defaults
        // applied above.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TextInputLayout_labelText) {
                labelView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.TextInputLayout_labelTextColor) {
                labelView.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.TextInputLayout_labelTextSize) {
                // Size is applied in pixels; the getter's 12 is a pixel fallback, not sp.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 12));
            } else if (attr == R.styleable.TextInputLayout_cleanIcon) {
                cleanIconEnabled = true;
                cleanButton.setImageDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.TextInputLayout_labelWidth) { //label宽度
                int dimensionPixelSize = typedArray.getDimensionPixelSize(attr, DisplayUtils.dip2px(context, 90));
                LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
                layoutParams.width = dimensionPixelSize;
                labelView.setLayoutParams(layoutParams);
            } else if (attr == R.styleable.TextInputLayout_labelGravity) {//label对齐方式
                // 0 maps to right alignment and 1 to left; any other value leaves the label's
                // gravity unchanged.
                final int gravity = typedArray.getInt(attr, 0);
                switch (gravity) {
                    case 0:
                        labelView.setGravity(Gravity.RIGHT);
                        break;
                    case 1:
                        labelView.setGravity(Gravity.LEFT);
                        break;
                }
            } else if (attr == R.styleable.TextInputLayout_labelMarginRight) {//label右边距
                int dimensionPixelSize = typedArray.getDimensionPixelSize(attr, DisplayUtils.dip2px(context, 20));
                LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, dimensionPixelSize);
                labelView.setLayoutParams(layoutParams);
            }
        }
        typedArray.recycle();
    }

    /**
     * Each child added in XML or code passes here; only an EditText is rearranged, and every other
     * child, including the clear button added below, takes the plain path.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            editText = (EditText) child;
            // Params already on the child win over the passed ones; passed params that are not
            // RelativeLayout ones are copied into new RelativeLayout params keeping width and
            // height.
            LayoutParams lp = (LayoutParams) ((EditText) child).getLayoutParams();
            if (lp == null) {
                lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            }
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.RIGHT_OF, labelViewId);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!cleanIconEnabled) {
                        return;
                    }

                    if (TextUtils.isEmpty(s.toString())) {
                        cleanButton.setVisibility(GONE);
                    } else {
                        cleanButton.setVisibility(VISIBLE);
                    }
                }
            });

            // The EditText is added before the clear button, so the button comes later in child
            // order and draws over it where they meet.
            super.addView(child, index, lp);

            RelativeLayout.LayoutParams cleanBtnLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            cleanBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cleanBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // 20px gap before the button; FIT_XY below stretches the drawable to the button's
            // bounds.
            MarginLayoutParamsCompat.setMarginStart(cleanBtnLayoutParams, 20);
            this.addView(cleanButton, cleanBtnLayoutParams);

            cleanButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // Hidden until the watcher sees text, and then only when cleanIconEnabled.
            cleanButton.setVisibility(View.GONE);
        } else {
            super.addView(child, index, params);
        }
    }
}
