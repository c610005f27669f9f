/*
 * Shows user evaluations of a course, each with an avatar, name, formatted time, star count, text
 * and an optional reply. Every row uses one layout. Binding reads the bean from mDataList by
 * position, hides the row's header section, formats createDate with a shared pattern and loads the
 * avatar through Glide. getItemCount treats a null list as empty.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.EvaluateStarsCountView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsEvaluateListAdapter extends AbstractBaseRecycleViewAdapter<EvaluateBean> {

    /**
     * One instance is created and reused for every bind; its pattern yields year-month-day
     * followed by 24-hour hours and minutes, using the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public GoodsEvaluateListAdapter(Context context) {
        super(context);
    }

    /**
     * Inflating against the parent with attachToRoot false applies the XML layout params while
     * leaving the attaching to RecyclerView.
     */
    private View inflateItemView(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseItemEvaluateViewHolder(inflateItemView(parent, R.layout.item_course_evaluate));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this holder type, so the check always passes for holders
        // made by this adapter.
        if (holder instanceof CourseItemEvaluateViewHolder) {
            CourseItemEvaluateViewHolder evaluateHolder = (CourseItemEvaluateViewHolder) holder;
            evaluateHolder.headerLayout.setVisibility(View.GONE);	// 不要顶部count number

            EvaluateBean bean = mDataList.get(position);
            evaluateHolder.userNameView.setText(bean.userName);
            // Passing createDate to the Date constructor treats it as milliseconds since the
            // epoch.
            evaluateHolder.timeView.setText(dateFormat.format(new Date(bean.createDate)));
            evaluateHolder.starsView.setStarsCount(bean.star);
            evaluateHolder.contentView.setText(bean.content);
            // An empty or null reply hides the view; otherwise the reply is inserted into the
            // evaluate_reply_text string and parsed as HTML. The view is set visible again because
            // a recycled row may have been hidden by an earlier binding.
            if (TextUtils.isEmpty(bean.replyContent)) {
                evaluateHolder.replyView.setVisibility(View.GONE);
            } else {
                evaluateHolder.replyView.setText(Html.fromHtml(mContext.getString(R.string.evaluate_reply_text, bean.replyContent)));
                evaluateHolder.replyView.setVisibility(View.VISIBLE);
            }

            // Every bind starts a new avatar request into the same image view, so a recycled row
            // shows the new row's image rather than the old one.
            Glide.with(mContext)
                    .load(bean.faceUrl)
                    .a(R.mipmap.course_evaluate_default_header_icon)
                    .a()
                    .into(evaluateHolder.headerView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so the view can be attached before any data
        // arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class CourseItemEvaluateViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout headerLayout;
        public ImageView headerView;
        public TextView userNameView, timeView;
        public EvaluateStarsCountView starsView;
        public TextView contentView;
        public TextView replyView;

        public CourseItemEvaluateViewHolder(View itemView) {
            super(itemView);

            headerLayout = (LinearLayout) itemView.findViewById(R.id.item_course_evaluate_header);
            headerView = (ImageView) itemView.findViewById(R.id.item_course_evaluate_header_view);
            userNameView = (TextView) itemView.findViewById(R.id.item_course_evaluate_user_name_view);
            timeView = (TextView) itemView.findViewById(R.id.item_course_evaluate_time_view);
            starsView = (EvaluateStarsCountView) itemView.findViewById(R.id.item_course_evaluate_stars_view);
            contentView = (TextView) itemView.findViewById(R.id.item_course_evaluate_content_view);
            replyView = (TextView) itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }
    }
}
