/*
 * Live card variant that adds the teacher's large picture, a start-time line and a reservation
 * count to the base card. The rounded-corner transformation is built once in the constructor and
 * reused on every bind, and the start-time text uses the base class's static formatters.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;

public class ExamChannelLiveViewHolder extends ExamChannelBaseLiveViewHolder {

    ImageView coverImage;
    TextView courseTimeView;
    TextView reservationView;
    private RoundedCornersTransformation cornersTransformation;

    public ExamChannelLiveViewHolder(Context context, View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.image);
        courseTimeView = (TextView) itemView.findViewById(R.id.text_course_time);
        reservationView = (TextView) itemView.findViewById(R.id.text_number_of_reservation);
        cornersTransformation = new RoundedCornersTransformation(context, DisplayUtils.dpToPx(7), 0);
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelLiveModel item, int position) {
        super.bindItemWithPosition(context, item, position);
        GoodsLiveDetailBean liveDetailBean = item.getLiveDetail();
        updateCourseTime(liveDetailBean);
        reservationView.setText(liveDetailBean.total + "人已预约");
        DrawableRequestBuilder imageRequest = Glide.with(context)
                .load(liveDetailBean.teacherBigPic);
        // FitCenter runs before the rounded corners, so the corners are cut from the
        // already-scaled image; the placeholder is the default teacher avatar.
        imageRequest.transform(new FitCenter(context), cornersTransformation);
        imageRequest.placeholder(R.mipmap.exam_channel_teacher_default_avatar);
        imageRequest.into(coverImage);
    }

    /**
     * Text is set only when start and end fall on the same day; otherwise the view keeps its
     * earlier text. A same-day live starting today at 19:30 reads "今日 19:30 开课", while other days
     * use the month-day-time formatter followed by the same suffix.
     */
    private void updateCourseTime(GoodsLiveDetailBean liveDetailBean) {
        if (TimeUtils.isSameDayMillis(liveDetailBean.startTime, liveDetailBean.endTime)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (TimeUtils.isTodayMillis(liveDetailBean.startTime)) {
                stringBuilder.append("今日 ").append(timeFormat.format(liveDetailBean.startTime))
                        .append(" ").append("开课");
            } else {
                stringBuilder.append(dateTimeFormat.format(liveDetailBean.startTime))
                        .append(" ").append("开课");
            }
            courseTimeView.setText(stringBuilder.toString());
        }
    }

}
