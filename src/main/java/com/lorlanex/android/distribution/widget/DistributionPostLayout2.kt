/*
 * Poster variant that inflates its own binding into the base layout and overrides the corner
 * hooks. The course cover's top corners get a 5dp radius instead of the base 3dp.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.databinding.DistributionLayoutPoster2Binding
import com.lorlanex.android.platform.utils.DisplayUtils

import kotlin.jvm.JvmOverloads

class DistributionPostLayout2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DistributionBasePostLayout(context, attrs, defStyleAttr) {

    var binding: DistributionLayoutPoster2Binding;

    /**
     * handleData reads this value to round the course cover, so it changes only that image.
     */
    override fun getTopCornerRadius(context: Context): Float { return DisplayUtils.dpToPxFloat(context, 5f) }

    /**
     * A 0dp input converts to zero pixels.
     */
    override fun getBottomCornerRadius(context: Context): Float { return DisplayUtils.dpToPxFloat(context, 0f) }

    init {
        binding = DistributionLayoutPoster2Binding.inflate(LayoutInflater.from(context), this, true)
        // The root is sized to the full poster dimensions first, so setScale's negative margins
        // and scale factors shrink it to the small size. Both steps happen during construction.
        binding.root.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        binding.root.layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        setScale(binding.root);
    }

}
