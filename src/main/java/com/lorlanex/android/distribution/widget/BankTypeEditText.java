/*
 * An AppCompatEditText for bank card numbers that takes numeric input, caps the text at 24
 * characters and regroups the digits into blocks of four separated by single spaces after each
 * change. The TextWatcher's three callbacks share the fields. beforeTextChanged records the old
 * length and space count. onTextChanged copies the new text into digitBuffer and decides whether
 * to reformat. afterTextChanged strips and reinserts the spaces, writes the text back and moves
 * the cursor.
 */
package com.lorlanex.android.distribution.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * @desc 输入银行卡号 格式化类
 */
public class BankTypeEditText extends AppCompatEditText {

    // 格式化前EditText属性长度
    private int maxLength = 24;
    // 记录格式化前的长度
    private int lastLength = 0;
    // 格式化前已经判断，后面无需再判断
    private boolean formatPending = false;
    //纪录分隔符个数
    private int spaceCount = 0;
    //存储未分隔的数字
    private StringBuffer digitBuffer = new StringBuffer();

    // 默认输入银行卡号的长度
    private static final int DEFAULT_MAX_LENGTH = 24;

    public BankTypeEditText(@NonNull Context context) {
        this(context, null);
    }

    public BankTypeEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    private void initEditText() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter counts spaces as characters, so 20 digits plus their 4 separators fill
        // it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();

                // 清空缓存并统计当前空格个数
                if (digitBuffer.length() > 0) {
                    digitBuffer.delete(0, digitBuffer.length());
                }
                // Spaces in the old text are counted here and compared later with the reformatted
                // text to decide how far the cursor moves.
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentLength = s.length();
                digitBuffer.append(s.toString());
                // Formatting happens only when the length changed and the text is longer than
                // three characters. When setText in afterTextChanged re-enters the watcher,
                // formatPending is still true here, so this branch clears it and the nested
                // afterTextChanged returns early instead of formatting again.
                if (currentLength != lastLength && currentLength > 3 && !formatPending) {
                    formatPending = true;
                } else {
                    formatPending = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatPending) {
                    return;
                }
                int currentPosition = getSelectionEnd();

                // 1. 先删除所有空格
                for (int i = 0; i < digitBuffer.length(); ) {
                    if (digitBuffer.charAt(i) == ' ') {
                        digitBuffer.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }

                // 2. 依据规则重新插入新的空格
                int newSpaceCount = 0;
                // Each insert shifts the rest right, so indices 4, 9, 14 and 19 fall after each
                // run of four digits: 123456789 becomes 1234 5678 9. No trailing space is added
                // because i must still be inside the buffer.
                for (int i = 0; i < digitBuffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                        digitBuffer.insert(i, ' ');
                        newSpaceCount++;
                    }
                }

                // 3. 空格增加时光标随之后移
                if (newSpaceCount > spaceCount) {
                    // Example: typing a fifth digit into 1234 gives 1234 5, one space more than
                    // before, so the cursor moves from 5 to 6; fewer spaces never move it left
                    // here.
                    currentPosition += (newSpaceCount - spaceCount);
                }
                char tempDigitArr[] = new char[digitBuffer.length()];
                digitBuffer.getChars(0, digitBuffer.length(), tempDigitArr, 0);
                String newContent = digitBuffer.toString();
                // The cursor is clamped to the new text here, then to maxLength when it is
                // applied.
                if (currentPosition > newContent.length()) {
                    currentPosition = newContent.length();
                } else if (currentPosition < 0) {
                    currentPosition = 0;
                }
                setText(newContent);
                Selection.setSelection(getText(), (currentPosition >= maxLength) ? maxLength : currentPosition);
                formatPending = false;
            }
        });
    }
}
