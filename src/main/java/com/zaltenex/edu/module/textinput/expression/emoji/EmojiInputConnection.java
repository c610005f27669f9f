/*
 * Wraps an InputConnection so that a one-character backward delete is replayed as a DEL key press
 * and release, which key listeners then see; every other delete goes to the wrapped connection.
 */
package com.zaltenex.edu.module.textinput.expression.emoji;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EmojiInputConnection extends InputConnectionWrapper {
    public EmojiInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        //首先进行删除按钮的逻辑判断
        if (beforeLength == 1 && afterLength == 0) {
            // The up event is sent only if the down event returned true.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        //最后再回调父类方法
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
