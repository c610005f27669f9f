/*
 * Declares the settings a verification-code view exposes: figure count, bottom line height and
 * colors, code margin, selected background color, and a listener for changes and completed input.
 */
package com.lorlanex.android.account.ui.widget;

public interface VerificationAction {

    void setFigures(int figure);

    void setBottomLineHeight(int bottomLineHeight);

    void setVerCodeMargin(int verCodeMargin);

    void setBottomNormalColor(int bottomNormalColor);

    void setBottomSelectedColor(int bottomSelectedColor);

    void setSelectedBackgroundColor(int selectedBackgroundColor);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener onVerificationCodeChangedListener);

    /**
     * onVerCodeChanged takes the same parameters as TextWatcher.onTextChanged.
     */
    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
