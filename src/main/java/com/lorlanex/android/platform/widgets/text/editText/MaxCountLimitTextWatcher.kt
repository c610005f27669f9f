/*
 * Caps the length of text in an EditText in two ways. An InputFilter rejects or trims input that
 * would push the text past maxCount, and afterTextChanged hands each changed Editable to the
 * subclass's limitText. The listener is told only when the filter rejects input outright, not when
 * it trims it.
 */
package com.lorlanex.android.platform.widgets.text.editText

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText

/**
 * textWatcher 最大文字数量监听基类
 */
abstract class MaxCountLimitTextWatcher @JvmOverloads constructor(val maxCount: Int) : TextWatcher {

    var overMaxCountListener: OnOverMaxCountListener? = null

    constructor(
        maxCount: Int,
        editText: EditText,
        onOverMaxCountListener: OnOverMaxCountListener
    ) : this(maxCount) {
        // Replaces any filters the view already had. The watcher itself is not attached here, so
        // limitText runs only if it is added to the view separately.
        editText.filters = (arrayOf(LengthFilter(maxCount)))
        this.overMaxCountListener = onOverMaxCountListener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        val d = editable ?: return
        limitText(d, maxCount)
    }

    inner class LengthFilter(val maxLength: Int) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Room left after the replaced range is removed. With maxLength 10, an 8-char dest and
            // nothing selected, keep is 2, so pasting "abcd" keeps "ab". Returning null accepts
            // the input unchanged and "" rejects it.
            val keep: Int = maxLength - (dest.length - (dend - dstart))
            return when {
                keep <= 0 -> {
                    overMaxCountListener?.onOverMaxCount(maxLength)
                    ""
                }
                keep >= end - start -> {
                    null
                }
                else -> {
                    var subEnd = start + keep
                    // 不截断代理对
                    if (Character.isHighSurrogate(source[subEnd - 1])) {
                        subEnd--
                        if (subEnd == start) {
                            return ""
                        }
                    }
                    return source.subSequence(start, subEnd)
                }
            }
        }
    }

    interface OnOverMaxCountListener {
        fun onOverMaxCount(maxCount: Int)
    }

    protected abstract fun limitText(editable: Editable, maxCount: Int)
}
