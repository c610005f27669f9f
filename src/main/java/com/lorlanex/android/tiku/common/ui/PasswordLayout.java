/*
 * Builds a row in code: a password field that takes the spare width and a check box beside it.
 * Ticking the box switches the field's input type to a visible password, and unticking it switches
 * back to hidden. getEditText and addTextChangedListener reach the field's text from outside.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The register form's password box: the hidden password and a box that shows it.
 */
public class PasswordLayout extends LinearLayout {

    private final EditText editText;

    public PasswordLayout(Context context) {
        this(context, null);
    }

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setHint("密码");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        CheckBox visible = new CheckBox(context);
        visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // TYPE_CLASS_TEXT is kept in both branches, since setting a variation alone would
                // drop the class bits.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Puts the cursor back at the end after the type change, so typing carries on
                // after the last character.
                editText.setSelection(editText.length());
            }
        });
        addView(visible, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The password typed. */
    public String getEditText() {
        // Returns the field's current text as a String, so later edits do not change a value
        // already read.
        return editText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
