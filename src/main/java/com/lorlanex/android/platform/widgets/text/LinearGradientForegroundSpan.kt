/*
 * Character style that colors the text it covers with a vertical gradient, running from startColor
 * at y=0 to endColor at y=lineHeight.
 */
package com.lorlanex.android.platform.widgets.text

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * 线性渐变前景色的CharacterStyle
 *
 * @param startColor Int
 * @param endColor Int
 * @param lineHeight 纵向渐变线条终点y
 */
class LinearGradientForegroundSpan(
        private val startColor: Int,
        private val endColor: Int,
        private val lineHeight: Float
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        // A new shader is built on every draw-state update. CLAMP keeps anything below lineHeight
        // in endColor. A null paint throws here because of the !! operator.
        tp!!.shader = LinearGradient(0f, 0f, 0f, lineHeight, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
