/*
 * Base ConstraintLayout for invite posters. It shows a full-size poster view at a smaller
 * on-screen size and fills the poster's views with course details, account details and images.
 * Subclasses inflate a layout, give its root the full poster size and pass that root to setScale.
 * Callers then hand the bound views to handleData, which reads the overridable top-corner radius
 * for the course cover.
 */
package com.lorlanex.android.distribution.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation
import com.lorlanex.android.service.ServiceFactory

import kotlin.jvm.JvmOverloads

open class DistributionBasePostLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Default radius is 3dp in pixels. handleData truncates it to Int for the course cover's
     * corners.
     */
    protected open fun getTopCornerRadius(context: Context): Float{
        return DisplayUtils.dpToPxFloat(context, 3f)
    }

    protected open fun getBottomCornerRadius(context: Context): Float{
        return DisplayUtils.dpToPxFloat(context, 3f)
    }

    // Shrinks the poster from the full size to the small size, compensating the layout margins
    fun setScale(root: View) {
        val targetHeight = resources.getDimensionPixelSize(R.dimen.distribution_poster_height)
        val currentHeight = resources.getDimensionPixelSize(R.dimen.distribution_poster_height_small)
        val targetWidth = resources.getDimensionPixelSize(R.dimen.distribution_poster_width)
        val currentWidth = resources.getDimensionPixelSize(R.dimen.distribution_poster_width_small)
        if (root.layoutParams is ViewGroup.MarginLayoutParams) {
            // Scaling does not change the space that layout reserves. Negative margins of half the
            // size difference on each side shrink that space to the small size. For example, a
            // full width of 300px and a small width of 200px give a diff of 50, so the left and
            // right margins are -50 and scaleX is about 0.667. Integer division drops an odd
            // pixel.
            val mWidthDiff = (targetWidth - currentWidth) / 2
            val mHeightDiff = (targetHeight - currentHeight) / 2
            (root.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.leftMargin = -mWidthDiff
                it.rightMargin = -mWidthDiff
                it.bottomMargin = -mHeightDiff
                it.topMargin = -mHeightDiff
            }
        }
        // Multiplying by 1f forces float division; integer division would turn any ratio below 1
        // into 0.
        root.scaleX = currentWidth * 1f / targetWidth
        root.scaleY = currentHeight * 1f / targetHeight
        // Pivot at the view's centre, so it shrinks evenly toward the middle; before layout width
        // and height are 0, giving pivot 0.
        root.pivotX = root.width / 2f
        root.pivotY = root.height / 2f
    }

    fun handleData(context: Context, bitmap: Drawable? = null, type: Int, poster: DistributionInvitePosterBean, ivCode: ImageView, tvCourseName: TextView, ivAvatar: ImageView, tvUserName: TextView, tvLessonCount: TextView, ivCourseCover: ImageView, ivBg: ImageView,  resId: Int){
        // The drawable itself is never used. A non-null value only decides whether the QR code is
        // loaded from the poster's URL.
        if (bitmap != null){
            Glide.with(context).load(poster.getGenerateQrcodeUrl()).into(ivCode)
        }
        tvCourseName.text = poster.getCourseName()
        // If the nickname or avatar URL is empty, the view keeps whatever the layout already
        // shows.
        if (!TextUtils.isEmpty(ServiceFactory.getAccountService().getNickName())){
            tvUserName.text = ServiceFactory.getAccountService().getNickName()
        }
        if (!TextUtils.isEmpty(ServiceFactory.getAccountService().getAvatarUrl())){
            Glide.with(context)
                    .load(ServiceFactory.getAccountService().getAvatarUrl())
                    .placeholder(R.mipmap.default_ic_avatar)
                    .into(ivAvatar)
        }
        tvLessonCount.text ="共${poster.getLessonCount()}次课"
        // CenterCrop runs before rounding, so the corners are cut from the cropped image.
        Glide.with(context)
                .load(poster.getCourseCover())
                .placeholder(R.mipmap.disrtibution_cover_default_ic)
                .transform(CenterCrop(context), RoundedCornersTransformation(context, getTopCornerRadius(context).toInt(), 0)).into(ivCourseCover)
        // The background resource uses a fixed 12dp radius and does not read the radius hooks.
        Glide.with(context).load(resId).transform(RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 12f), 0)).into(ivBg)
    }

}
