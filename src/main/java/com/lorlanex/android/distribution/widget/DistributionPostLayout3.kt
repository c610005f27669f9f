/*
 * Poster variant that inflates its own binding into the base layout and keeps the base 3dp corner
 * radii.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.databinding.DistributionLayoutPoster3Binding

import kotlin.jvm.JvmOverloads

class DistributionPostLayout3 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DistributionBasePostLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init and holds the inflated poster's views.
     */
    var binding: DistributionLayoutPoster3Binding;

    init {
        binding = DistributionLayoutPoster3Binding.inflate(LayoutInflater.from(context), this, true)
        // Full poster size must be in the layout params before setScale, whose margins and scale
        // assume that size. setScale runs before the view is measured.
        binding.root.layoutParams.width = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        binding.root.layoutParams.height = binding.root.context.resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        setScale(binding.root);
    }

}
