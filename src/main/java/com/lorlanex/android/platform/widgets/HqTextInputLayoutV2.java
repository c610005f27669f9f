/*
 * Builds a labeled text field from a bound layout. The layout holds a label, a container for the
 * input, a clear icon, a show-password toggle and error views. The constructor reads styled
 * attributes first, which fixes labelWidth and passwordMode. When the EditText declared as a child
 * is later added, addView moves it into the container, applies that left padding and hooks a text
 * watcher. The watcher shows or hides the icons as text appears or disappears. The clear icon and
 * the toggle act on that captured EditText and do nothing until one has been added.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widget.databinding.PlatformWidgetHqTextInputLayoutV2Binding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HqTextInputLayoutV2 extends ConstraintLayout {

    private PlatformWidgetHqTextInputLayoutV2Binding binding;
    /**
     * Set only when an EditText passes through addView, and null before that.
     */
    private EditText editText;
    /**
     * Stays 0 when the labelWidth attribute is absent, because the attribute loop visits only the
     * attributes actually set.
     */
    private int labelWidth;
    private boolean cleanIconEnabled = true;
    private boolean passwordMode = false;
    /**
     * Read on every text change, so it can be supplied before or after the EditText is added.
     */
    private TextWatcher textWatcher;

    public HqTextInputLayoutV2(Context context) {
        this(context, null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // An EditText child is placed in etContainer instead of being added to this layout. Every
        // other child goes through the normal ConstraintLayout path.
        if (child instanceof EditText) {
            editText = (EditText) child;
            LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
            if (layoutParams == null) {
                // Prefers the EditText's own params and converts the incoming params only when it
                // has none.
                layoutParams = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            }
            // Replaces the EditText's left padding with the label width so its text starts after
            // the label. For example, with a 90dp label at density 2, the left padding is 180px.
            editText.setPadding(labelWidth, editText.getPaddingTop(),
                    editText.getPaddingRight(), editText.getPaddingBottom());

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The external watcher runs before the early return, so it is called even when
                    // clear-icon handling is off. Only afterTextChanged is forwarded; the other
                    // two callbacks of the supplied watcher are never called by this class.
                    if(textWatcher!=null)
                        textWatcher.afterTextChanged(editable);
                    if(!cleanIconEnabled)
                        return;
                    // With empty text, the clear icon becomes INVISIBLE, which keeps its space,
                    // and the toggle becomes GONE. With any text, the clear icon shows, and the
                    // toggle shows only in password mode.
                    if(TextUtils.isEmpty(editable.toString())) {
                        binding.ivClean.setVisibility(View.INVISIBLE);
                        binding.cbEye.setVisibility(View.GONE);
                    } else {
                        binding.ivClean.setVisibility(View.VISIBLE);
                        if(passwordMode) {
                            binding.cbEye.setVisibility(View.VISIBLE);
                        } else {
                            binding.cbEye.setVisibility(View.GONE);
                        }
                    }
                }
            });

            if(passwordMode) {
                // Masks the text from the start in password mode, which matches the toggle's
                // initial unchecked state.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.etContainer.addView(editText, layoutParams);
        } else {
            super.addView(child, index, params);
        }
    }

    public void hideErrorTips() {
        binding.tvErrorTips.setVisibility(View.GONE);
        binding.ivErrorBottomLine.setVisibility(View.GONE);
    }

    public void showErrorTips() {
        // The bottom line is always shown, but the tip text shows only if error text has been set.
        // That text comes from the errorTipsText attribute or from the view itself.
        if (!TextUtils.isEmpty(binding.tvErrorTips.getText())) {
            binding.tvErrorTips.setVisibility(View.VISIBLE);
        }
        binding.ivErrorBottomLine.setVisibility(View.VISIBLE);
    }

    public HqTextInputLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replaces any previous watcher; only one external watcher is kept.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public HqTextInputLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the bound views are added through addView above. Being
        // non-EditText views, they take the super path.
        binding = PlatformWidgetHqTextInputLayoutV2Binding.inflate(LayoutInflater.from(context), this, true);

        // The loop checks each attribute that is present, so attributes not set in XML keep the
        // layout's own values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HqTextInputLayout);
        final int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.HqTextInputLayout_labelText) {
                String labelText = typedArray.getString(index);
                if (!TextUtils.isEmpty(labelText)) {
                    binding.tvLabel.setVisibility(View.VISIBLE);
                    binding.tvLabel.setText(labelText);
                }
            } else if (index == R.styleable.HqTextInputLayout_labelTextColor) {
                int labelTextColor = typedArray.getColor(index, 0);
                binding.tvLabel.setTextColor(labelTextColor);
            } else if (index == R.styleable.HqTextInputLayout_labelTextSize) {
                // The size is applied in pixels because getDimensionPixelSize has already
                // converted the dimension. The default of 12 is therefore 12px, not 12sp.
                int labelTextSize = typedArray.getDimensionPixelSize(index, 12);
                binding.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            } else if (index == R.styleable.HqTextInputLayout_cleanIcon) {
                Drawable drawable = typedArray.getDrawable(index);
                binding.ivClean.setImageDrawable(drawable);
            } else if (index == R.styleable.HqTextInputLayout_labelWidth) {
                labelWidth = typedArray.getDimensionPixelSize(index, DisplayUtils.dpToPx(context, 90.0F));
                ViewGroup.LayoutParams layoutParams = binding.tvLabel.getLayoutParams();
                layoutParams.width = labelWidth;
                binding.tvLabel.setLayoutParams(layoutParams);
            } else if (index == R.styleable.HqTextInputLayout_labelGravity) {
                int labelGravity = typedArray.getInt(index, 0);
                // Value 1 maps to LEFT and 0 to RIGHT; any other value leaves the label's gravity
                // as the layout set it.
                switch (labelGravity) {
                    case 1:
                        binding.tvLabel.setGravity(Gravity.LEFT);
                        break;
                    case 0:
                        binding.tvLabel.setGravity(Gravity.RIGHT);
                        break;
                }
            } else if (index == R.styleable.HqTextInputLayout_labelMarginRight) {
                int rightMargin = typedArray.getDimensionPixelSize(index, DisplayUtils.dpToPx(context, 20.0F));
                ConstraintLayout.LayoutParams layoutParams = (LayoutParams) binding.tvLabel.getLayoutParams();
                layoutParams.rightMargin = rightMargin;
                binding.tvLabel.setLayoutParams(layoutParams);
            } else if (index == R.styleable.HqTextInputLayout_passwordMode) {
                // Read before any EditText is added, so addView already knows whether to mask the
                // text.
                passwordMode = typedArray.getBoolean(index, false);
            } else if (index == R.styleable.HqTextInputLayout_errorTipsText) {
                String errorTipsText = typedArray.getString(index);
                if (!TextUtils.isEmpty(errorTipsText)) {
                    binding.tvErrorTips.setText(errorTipsText);
                }
            }
        }
        typedArray.recycle();

        // In password mode the toggle starts visible even before any text is typed. The first text
        // change then hides it again if the field is empty.
        if (passwordMode) {
            binding.cbEye.setVisibility(View.VISIBLE);
            binding.cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(editText != null) {
                        // Checked shows plain text and unchecked masks it. The selection is reset
                        // to the end so the cursor stays after the last character once the display
                        // changes.
                        if(isChecked) {
                            editText.setTransformationMethod(null);
                            editText.setSelection(editText.length());
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            editText.setSelection(editText.length());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        } else {
            binding.cbEye.setVisibility(View.GONE);
        }

        // The error tip and bottom line both start hidden until showErrorTips is called.
        hideErrorTips();
        binding.ivClean.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(editText != null) {
                    // Clearing the text also fires afterTextChanged, which hides the toggle. The
                    // clear icon is hidden explicitly here as well.
                    editText.setText(null);
                    binding.ivClean.setVisibility(View.INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
