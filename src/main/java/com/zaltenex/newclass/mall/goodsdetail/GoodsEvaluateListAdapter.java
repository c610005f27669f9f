/*
 * Binds course evaluation records to RecyclerView rows that all use one layout. Each row shows the
 * user name, a formatted timestamp, a star count and the comment text. It also shows an optional
 * reply and the user's avatar, which Glide loads. The mDatas list comes from the inherited
 * AbstractBaseRecycleViewAdapter.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 课程评论Adapter
 */
public class GoodsEvaluateListAdapter extends AbstractBaseRecycleViewAdapter<EvaluateBean> {

    /**
     * One formatter per adapter is reused for every row. It gives minute precision in the device's
     * default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public GoodsEvaluateListAdapter(Context context) {
        super(context);
    }

    private View inflateItemView(ViewGroup parent, @LayoutRes int resourceId) {
        return LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseItemEvaluateViewHolder(inflateItemView(parent, R.layout.mall_item_course_evaluate));
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseItemEvaluateViewHolder) {
            CourseItemEvaluateViewHolder viewHolder = (CourseItemEvaluateViewHolder) holder;
            // The header block is hidden on every bind, so no row ever shows it.
            viewHolder.headerLayout.setVisibility(View.GONE);
            EvaluateBean bean = mDatas.get(position);
            viewHolder.userNameView.setText(bean.userName);
            // createDate is read as milliseconds since the epoch.
            viewHolder.timeView.setText(dateFormat.format(new Date(bean.createDate)));
            viewHolder.starsView.setStarsCount(bean.star);
            viewHolder.contentView.setText(bean.content);
            // Visibility is set in both branches because holders are recycled, so a row without a
            // reply must undo a visible state left by an earlier row. TextUtils.isEmpty also
            // treats null as empty.
            if (TextUtils.isEmpty(bean.replyContent)) {
                viewHolder.replyView.setVisibility(View.GONE);
            } else {
                // The reply text is inserted into a string resource and the result is parsed as
                // HTML, so markup in either part is rendered.
                viewHolder.replyView.setText(Html.fromHtml(context.getString(R.string.mall_evaluate_reply_text, bean.replyContent)));
                viewHolder.replyView.setVisibility(View.VISIBLE);
            }
            // The placeholder shows until the avatar loads, and centerCrop makes the image fill
            // the view.
            DrawableRequestBuilder builder = Glide.with(context).load(bean.faceUrl);
            builder.placeholder(R.mipmap.mall_course_evaluate_default_header_icon);
            builder.centerCrop();
            builder.into(viewHolder.headerImage);
        }
    }

    /**
     * Looks up the row's child views once so that later binds reuse them without searching the
     * layout again.
     */
    public class CourseItemEvaluateViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout headerLayout;
        public ImageView headerImage;
        public TextView userNameView;
        public TextView timeView;
        public EvaluateStarsCountView starsView;
        public TextView contentView;
        public TextView replyView;

        public CourseItemEvaluateViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.item_course_evaluate_header);
            headerImage = itemView.findViewById(R.id.item_course_evaluate_header_view);
            userNameView = itemView.findViewById(R.id.item_course_evaluate_user_name_view);
            timeView = itemView.findViewById(R.id.item_course_evaluate_time_view);
            starsView = itemView.findViewById(R.id.item_course_evaluate_stars_view);
            contentView = itemView.findViewById(R.id.item_course_evaluate_content_view);
            replyView = itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }

    }
}
