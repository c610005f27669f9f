/*
 * Binds one live-course card: a tagged title, the category alias, a teacher line and a status
 * button whose text and look depend on the device clock and the subscription flag.
 * bindItemWithPosition passes the model's live detail to bindLive, which fills these shared views
 * and wires both click targets to the model's listener. Each click handler reads the bean back
 * from the clicked view's tag instead of capturing it, so the tag set right after each listener is
 * what the listener receives. Subclasses call super.bindItemWithPosition first and then bind their
 * own extra views.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.text.IconTextSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;

public class ExamChannelBaseLiveViewHolder extends BaseViewHolder<ExamChannelLiveModel> {
    /**
     * Static formatters shared with subclasses to render start times: month, day and 24-hour time,
     * or time alone.
     */
    protected static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    protected static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    TextView courseNameView;
    TextView aliasView;
    TextView teacherNameView;
    TextView stateButton;
    View contentView;

    public ExamChannelBaseLiveViewHolder(View itemView) {
        super(itemView);
        courseNameView = (TextView) itemView.findViewById(R.id.course_name);
        aliasView = (TextView) itemView.findViewById(R.id.text_alias);
        teacherNameView = (TextView) itemView.findViewById(R.id.text_teacher_name);
        stateButton = (TextView) itemView.findViewById(R.id.text_state);
        contentView = itemView.findViewById(R.id.content);
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelLiveModel item, int position) {
        bindLive(context, item.getLiveDetail(), item);
    }

    /**
     * The bean drives the displayed fields and the tags, while the listener and the last-item flag
     * always come from the model, so a caller may pass a bean other than model.getLiveDetail().
     */
    public void bindLive(Context context, GoodsLiveDetailBean liveDetailBean, ExamChannelLiveModel model) {
        bindTitle(context, liveDetailBean);
        aliasView.setText(liveDetailBean.getCategoryAlias());
        teacherNameView.setText("讲师:" + liveDetailBean.getTeacherName());
        updateLiveStatus(liveDetailBean);
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (model.getListener() != null) {
                    model.getListener().onLiveStatusButtonClick((GoodsLiveDetailBean) v.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Set on every bind so a recycled holder reports the bean of its current row to the click
        // handler above.
        stateButton.setTag(liveDetailBean);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (model.getListener() != null) {
                    model.getListener().onGoodsLiveItemClick((GoodsLiveDetailBean) v.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemView.setTag(liveDetailBean);
        // The content view's params are cast to ConstraintLayout params; the last item gets no
        // bottom margin and every other row gets 15 dp. Both branches assign the value, so a
        // recycled row never keeps the other case's margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        if (model.isLastItem()) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = DisplayUtils.dpToPx(15);
        }
    }

    /**
     * The tag is chosen in order summit, then free, then paid, and drawn as an IconTextSpan over
     * the tag characters only. For a free course both gradient colors stay at 0. For example, a
     * free course titled "X" produces the text "免费X" with the span on the first two characters.
     */
    protected void bindTitle(Context context, GoodsLiveDetailBean live) {
        String tag;
        // 标题
        int tagTextColor=0;
        int tagBgColor=0;
        if (live.isSummit()) {
            tagTextColor=Color.parseColor("#6EB5EC");
            tagBgColor=Color.parseColor("#639EFF");
            tag="峰会";
        } else {
            if (live.isFree()) {
                tag="免费";
            } else {
                tagTextColor=Color.parseColor("#97BCF3");
                tagBgColor=Color.parseColor("#739DEF");
                tag="精品";
            }
        }
        SpannableString string = new SpannableString(tag + live.getTitle());
        IconTextSpan iconTextSpan = new IconTextSpan(context, R.color.home_tab_course_item_icon_bg, tag, DisplayUtils.dpToPx(15));
        iconTextSpan.setCornerFlags(7);
        iconTextSpan.setGradientStartColor(tagTextColor);
        iconTextSpan.setGradientEndColor(tagBgColor);
        // INCLUSIVE_EXCLUSIVE with end tag.length() covers exactly the tag. A two-character tag
        // before a ten-character title gives 12 characters with the span on indices 0 and 1.
        string.setSpan(iconTextSpan, 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        courseNameView.setText(string);
    }

    /**
     * The live window runs from LiveTimeUtils.getEntryOpenTime(startTime) to
     * getLiveEndTime(endTime), both ends inclusive. Inside it the button offers entry. Outside it,
     * isSubscribe == 1 shows a disabled booked state, and any other value offers booking. Enabled
     * is reset to true first because a recycled holder may still be disabled from a booked row.
     */
    private void updateLiveStatus(GoodsLiveDetailBean liveDetailBean) {
        stateButton.setEnabled(true);
        long currentTime = System.currentTimeMillis();
        if (LiveTimeUtils.getEntryOpenTime(liveDetailBean.startTime) <= currentTime
                && currentTime <= LiveTimeUtils.getLiveEndTime(liveDetailBean.endTime)) {
            // 直播中
            stateButton.setText("进入直播");
            stateButton.setTextColor(context.getResources().getColor(R.color.primary_blue));
            stateButton.setBackgroundResource(R.drawable.exam_channel_enter_live_text_bg);
        } else {
            if (liveDetailBean.isSubscribe != 1) {
                stateButton.setText("立即预约");
                stateButton.setTextColor(context.getResources().getColor(R.color.primary_blue));
                stateButton.setBackgroundResource(R.drawable.exam_channel_enter_live_text_bg);
            } else {
                stateButton.setText("已预约");
                stateButton.setEnabled(false);
                stateButton.setTextColor(0xFFFFFFFF);
                stateButton.setBackgroundResource(R.drawable.exam_channel_booked_text_bg);
            }
        }
    }

    /**
     * The model supplies this callback. onGoodsLiveItemClick fires for taps on the whole row and
     * onLiveStatusButtonClick for the status button; both receive the bean read from the tapped
     * view's tag.
     */
    public interface OnGoodsLiveItemClickListener{
        void onGoodsLiveItemClick(GoodsLiveDetailBean item);

        void onLiveStatusButtonClick(GoodsLiveDetailBean item);
    }
}
