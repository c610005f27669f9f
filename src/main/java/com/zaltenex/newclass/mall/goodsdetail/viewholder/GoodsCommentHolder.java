/*
 * Binds one product review into a list row: reviewer name, the creation time as year-month-day
 * hour:minute, a star count, review text capped at 70 characters, an optional reply line rendered
 * from HTML, and an avatar loaded with Glide. The constructor looks up every child view once.
 * bindItem then fills them from the model's EvaluateBean and sets the visibility of the reply line
 * and the bottom spacer.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 评价的 viewHolder
 */
public class GoodsCommentHolder extends BaseViewHolder<GoodsCommentModel> {

    public ImageView headerView;
    public TextView userNameView;
    public TextView timeView;
    public EvaluateStarsCountView starsView;
    public TextView contentView;
    public TextView replyView;

    public View bottomPadding;

    /**
     * One formatter per holder, using the default locale; bindItem passes it new Date(createDate),
     * so createDate is read as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat;
    public GoodsCommentHolder(View itemView) {
        super(itemView);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        headerView = itemView.findViewById(R.id.item_course_evaluate_header_view);
        userNameView = itemView.findViewById(R.id.item_course_evaluate_user_name_view);
        timeView = itemView.findViewById(R.id.item_course_evaluate_time_view);
        starsView = itemView.findViewById(R.id.item_course_evaluate_stars_view);
        contentView = itemView.findViewById(R.id.item_course_evaluate_content_view);
        replyView = itemView.findViewById(R.id.item_course_evaluate_reply_view);

        bottomPadding = itemView.findViewById(R.id.bottom_padding);
    }

    @Override
    public void bindItem(Context context, GoodsCommentModel model) {
        final EvaluateBean evaluateBean = model.evaluate;
        userNameView.setText(evaluateBean.userName);
        timeView.setText(dateFormat.format(new Date(evaluateBean.createDate)));
        starsView.showStars(R.mipmap.mall_icon_common_star, evaluateBean.star);

        // Text over 70 characters keeps its first 70 plus "...", so a 100-character review shows
        // as 73 characters. The shortened string is written back into the bean. Rebinding the same
        // bean cuts the same first 70 characters again, so the result does not change.
        if (!TextUtils.isEmpty(evaluateBean.content) && evaluateBean.content.length() > 70) {
            evaluateBean.content = evaluateBean.content.substring(0, 70) + "...";//过长后省略号
        }
        contentView.setText(evaluateBean.content);

        // A null or empty reply hides the row. Otherwise the reply is inserted into a string
        // resource and parsed with Html.fromHtml, so the resource may carry markup around it.
        if (TextUtils.isEmpty(evaluateBean.replyContent)) {
            replyView.setVisibility(View.GONE);
        } else {
            replyView.setText(Html.fromHtml(context.getString(R.string.mall_evaluate_reply_text, evaluateBean.replyContent)));
            replyView.setVisibility(View.VISIBLE);
        }

        // The default header icon shows until Glide finishes loading faceUrl, and centerCrop fills
        // the avatar view.
        Glide.with(context)
                .load(evaluateBean.faceUrl)
                .placeholder(R.mipmap.mall_course_evaluate_default_header_icon)
                .centerCrop()
                .into(headerView);

        // The model decides whether the spacer under this review is shown; both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (model.showBottomPadding) {
            bottomPadding.setVisibility(View.VISIBLE);
        } else {
            bottomPadding.setVisibility(View.GONE);
        }
    }
}
