/*
 * TextView that loads fonts/DIN-Medium.otf from the app assets each time it is constructed and
 * applies it. If loading fails, the exception is printed and the default typeface stays.
 */
package com.lorlanex.android.platform.widgets.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DINMediumTextView @JvmOverloads constructor(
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
