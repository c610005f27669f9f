/*
 * Shows one user review in a list row: user name, formatted creation time, star rating, content
 * shortened to 70 characters, an optional HTML-formatted reply, an avatar image and a bottom
 * spacer. All views are looked up once in the constructor and refilled on every bind, and each
 * visibility toggle sets both branches so recycled rows carry nothing over.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.EvaluateStarsCountView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsCommentHolder extends BaseViewHolder<GoodsCommentModel> {

    /**
     * One formatter per holder, using the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public ImageView headerView;
    public TextView userNameView;
    public TextView timeView;
    public EvaluateStarsCountView starsView;
    public TextView contentView;
    public TextView replyView;
    public View bottomPaddingView;

    public GoodsCommentHolder(View view) {
        super(view);
        headerView = (ImageView) view.findViewById(R.id.item_course_evaluate_header_view);
        userNameView = (TextView) view.findViewById(R.id.item_course_evaluate_user_name_view);
        timeView = (TextView) view.findViewById(R.id.item_course_evaluate_time_view);
        starsView = (EvaluateStarsCountView) view.findViewById(R.id.item_course_evaluate_stars_view);
        contentView = (TextView) view.findViewById(R.id.item_course_evaluate_content_view);
        replyView = (TextView) view.findViewById(R.id.item_course_evaluate_reply_view);
        bottomPaddingView = view.findViewById(R.id.bottom_padding);
    }

    @Override
    public void bind(Context context, GoodsCommentModel model, int position) {

        EvaluateBean evaluate = model.evaluate;
        userNameView.setText(evaluate.userName);
        // Date(long) reads createDate as milliseconds since the epoch.
        timeView.setText(dateFormat.format(new Date(evaluate.createDate)));
        starsView.renderStars(R.mipmap.icon_common_star, evaluate.star);

        // 太长则截断显示
        if (!TextUtils.isEmpty(evaluate.content)) {
            // Writes the shortened text back into the bean, so the model itself changes; a later
            // bind stays stable because a 73-character text cut to 70 plus "..." yields the same
            // string again.
            if (evaluate.content.length() > 70) {
                evaluate.content = evaluate.content.substring(0, 70) + "...";
            }
        }
        contentView.setText(evaluate.content);

        if (TextUtils.isEmpty(evaluate.replyContent)) {
            replyView.setVisibility(View.GONE);
        } else {
            // The reply is inserted into the evaluate_reply_text string resource and parsed with
            // Html.fromHtml, so markup in the resource or in the reply shows as styled text.
            replyView.setText(Html.fromHtml(context.getString(R.string.evaluate_reply_text, evaluate.replyContent)));
            replyView.setVisibility(View.VISIBLE);
        }
        Glide.b(context).a(evaluate.faceUrl)
                .a(R.mipmap.course_evaluate_default_header_icon)
                .a()
                .a(headerView);

        // model.visible controls only the bottom spacer, not the row itself.
        if (model.visible) {
            bottomPaddingView.setVisibility(View.VISIBLE);
        } else {
            bottomPaddingView.setVisibility(View.GONE);
        }
    }
}
