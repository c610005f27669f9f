/*
 * Draws a rounded outline over a ConstraintLayout's children while showForegroundStroke is on.
 * Stroke width, color and corner radius are read once from XML attributes in init and fixed into
 * strokePaint. Setting the property only updates showStroke and calls postInvalidate, so the next
 * draw adds or drops the outline.
 */
package com.lorlanex.android.platform.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenex.newclass.order.R

/**
 * 在前景绘制描边的ConstraintLayout
 */
class ForegroundStrokeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private var showStroke = false

    private var strokeWidth = 0
    private var strokeColor = 0
    private var cornerRadius = 0

    private val strokePaint = Paint()

    var showForegroundStroke: Boolean
        get() = showStroke
        set(showStroke) {
            this.showStroke = showStroke
            // postInvalidate can be called from any thread, so the redraw is queued rather than
            // done in the setter.
            postInvalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundStrokeConstraintLayout)
        strokeWidth = a.getDimensionPixelSize(R.styleable.ForegroundStrokeConstraintLayout_fsl_stroke_width, 0)
        strokeColor = a.getColor(R.styleable.ForegroundStrokeConstraintLayout_fsl_stroke_color, Color.TRANSPARENT)
        cornerRadius = a.getDimensionPixelSize(R.styleable.ForegroundStrokeConstraintLayout_fsl_corner_radius, 0)
        a.recycle()
        strokePaint.isAntiAlias = true
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.style = Paint.Style.STROKE
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The drawRoundRect overload with separate floats needs API 21, so below that no stroke is
        // drawn.
        if (showStroke && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawing after super.dispatchDraw puts the outline above the children. The rect is
            // inset by half the stroke width because a stroke centers on its path, so an 8px
            // stroke starts 4px in and stays fully inside the view.
            canvas.drawRoundRect(
                0.5f * strokeWidth,
                0.5f * strokeWidth,
                width - 0.5f * strokeWidth,
                height - 0.5f * strokeWidth,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                strokePaint
            )
        }
    }
}
