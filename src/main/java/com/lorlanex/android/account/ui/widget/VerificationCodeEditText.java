/*
 * Takes digits only and, through setFigures, caps the text length at the figure count; onDraw
 * splits the width into that many cells and marks the typed ones, while the text watcher reports
 * changes to the listener. Every setter stores its value and invalidates, so the next draw uses
 * it.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A code input of a fixed number of figures, each over its own bottom line; the listener hears
 * each change, and the whole code once the last figure is typed.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {
    private int figures;
    private int bottomLineHeight = 4;
    private int verCodeMargin = 16;
    private int bottomNormalColor = Color.LTGRAY;
    private int bottomSelectedColor = Color.DKGRAY;
    private int selectedBackgroundColor = Color.TRANSPARENT;
    private OnVerificationCodeChangedListener listener;
    private final Paint paint = new Paint();

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFigures(6);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a listener nothing is reported, and no completion is kept for a listener
                // set later.
                if (listener == null) {
                    return;
                }
                listener.onVerCodeChanged(s, start, before, count);
                // Fires on every change that leaves the text full, not just once; with 6 figures,
                // deleting the last digit and typing it again reports completion a second time.
                if (s.length() == figures) {
                    listener.onInputCompleted(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell width after the gaps: width 600, margin 16 and 6 figures give (600 - 80) / 6 ≈
        // 86.7, with cells starting at 0, 102.7, 205.3 and so on.
        float width = (getWidth() - verCodeMargin * (figures - 1f)) / figures;
        int typed = getText().length();
        for (int i = 0; i < figures; i++) {
            float left = i * (width + verCodeMargin);
            // The next cell to fill gets the selected background; once all figures are typed,
            // typed equals figures and no cell gets it.
            if (i == typed) {
                paint.setColor(selectedBackgroundColor);
                canvas.drawRect(left, 0, left + width, getHeight(), paint);
            }
            // Typed cells use the selected bottom colour and the rest the normal one, drawn after
            // super.onDraw so they sit on top of the text.
            paint.setColor(i < typed ? bottomSelectedColor : bottomNormalColor);
            canvas.drawRect(left, getHeight() - bottomLineHeight, left + width, getHeight(), paint);
        }
    }

    @Override
    public void setFigures(int figure) {
        figures = figure;
        // Replaces any existing input filters with the single length cap, so text longer than the
        // figure count cannot be entered.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figure)});
        invalidate();
    }

    @Override
    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
        invalidate();
    }

    @Override
    public void setVerCodeMargin(int verCodeMargin) {
        this.verCodeMargin = verCodeMargin;
        invalidate();
    }

    @Override
    public void setBottomNormalColor(int bottomNormalColor) {
        this.bottomNormalColor = bottomNormalColor;
        invalidate();
    }

    @Override
    public void setBottomSelectedColor(int bottomSelectedColor) {
        this.bottomSelectedColor = bottomSelectedColor;
        invalidate();
    }

    @Override
    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
