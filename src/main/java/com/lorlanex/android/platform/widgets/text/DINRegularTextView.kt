/*
 * TextView that loads fonts/DIN-Medium.otf, the same asset DINMediumTextView uses, at each
 * construction and applies it. If the asset cannot be loaded, the error is printed and the default
 * typeface remains.
 */
package com.lorlanex.android.platform.widgets.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DINRegularTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        try {
            val typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
            setTypeface(typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
