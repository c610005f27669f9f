/*
 * A group or assistant card with a title, an enrolled count, a join button and an
 * hours:minutes:seconds countdown to the bean's add deadline. bindData fills the views and starts
 * a one-second CountDownTimer. The card hides itself when the bean is null, when the deadline has
 * passed, or when the timer finishes. onAttachedToWindow runs bindData again with the stored bean
 * so the timer restarts after the view is reattached, and onDetachedFromWindow cancels it.
 */
package com.lorlanex.android.wechatsale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.wechatsale.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 微信售卖布局、包括群名称、报名人数、加群按钮
 * 有倒计时显示逻辑
 */
public class WechatSaleCountDownLayout extends ConstraintLayout {
    private WechatSaleBean wechatSaleBean;
    private TextView groupNameView;
    private TextView enrolledCountView;

    private TextView addButton;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private String fromPage;

    public WechatSaleCountDownLayout(Context context) {
        this(context, null);
    }

    /**
     * The view owns this timer. bindData cancels any running timer before it starts a new one, and
     * detaching cancels it and sets it to null.
     */
    CountDownTimer countDownTimer;
    /**
     * Milliseconds left until the deadline, lowered by 1000 on each tick. The display is built
     * from millisUntilFinished, not from this field.
     */
    long finishTime;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This replays the last binding. If bindData was never called, wechatSaleBean is null and
        // the card goes GONE.
        bindData(wechatSaleBean, fromPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != countDownTimer){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    public WechatSaleCountDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void bindData(WechatSaleBean wechatSaleBean, String fromPage) {
        this.wechatSaleBean = wechatSaleBean;
        this.fromPage = fromPage;

        if (this.wechatSaleBean == null) {
            setVisibility(GONE);
            return;
        }
        groupNameView.setText(wechatSaleBean.getTitle());
        // The count is shown as the server sends it, with a suffix added. A null count becomes 0人.
        String enrolledCount = wechatSaleBean.getBindCount();
        if (enrolledCount == null) {
            enrolledCount = "0人";
        }
        //距离截止时间的剩余毫秒数
        finishTime = wechatSaleBean.getAddEndTime() - System.currentTimeMillis();
        if (wechatSaleBean.isWechatGroup()) {
            //微信群
            addButton.setText("立即加入");
            //提示：微信群用“xx人已报名”，真人助理用“xx人已获取”
            enrolledCountView.setText(enrolledCount+"已报名");
        } else{
            //真人助理
            addButton.setText("立即获取" );
            //提示：微信群用“xx人已报名”，真人助理用“xx人已获取”
            enrolledCountView.setText(enrolledCount+"已获取");
        }
        // A deadline that is already past hides the card and starts no timer.
        if (finishTime <= 0){
            //倒计时结束
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            //倒计时开始
            if (null != countDownTimer){
                countDownTimer.cancel();
            }
            // The timer ticks every 1000 ms for the whole remaining time.
            countDownTimer = new CountDownTimer(finishTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 3,725,000 ms left gives 3725 s, which is 5 seconds, 62 minutes,
                    // so minute 2 and hour 1, shown as 01:02:05. Hours are not capped, so 100
                    // hours shows as 100.
                    long seconds = millisUntilFinished / 1000;
                    int seconds_second = (int) (seconds % 60);
                    long minutes = seconds / 60;
                    int minutes_minutes = (int) (minutes % 60);
                    int hour_hour = (int) (minutes / 60);
                    //每倒计时一次，减一秒
                    finishTime = finishTime - 1000;
                    setCountDownText(hour_hour,minutes_minutes, seconds_second);
                }

                @Override
                public void onFinish() {
                    //倒计时结束
                    setVisibility(GONE);
                }
            }.start();
        }
    }

    public WechatSaleCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.wechatsale_layout, this, true);

        // The button background can be set from XML; without the attribute it uses the default
        // add-button shape.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WechatSaleCountDownLayout);
        int bgRes = typedArray.getResourceId(R.styleable.WechatSaleCountDownLayout_tv_add_wechat_bg, R.drawable.wechatsale_shape_add_wechat_btn_bg);

        groupNameView = findViewById(R.id.tv_wechat_group_name);
        enrolledCountView = findViewById(R.id.tv_enrolled_count);
        addButton = findViewById(R.id.tv_add);
        hourView = findViewById(R.id.text_hour);
        minuteView = findViewById(R.id.text_minute);
        secondView = findViewById(R.id.text_second);

        addButton.setBackgroundResource(bgRes);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (wechatSaleBean != null) {
                    AppRouter.openWechatSale(getContext(), wechatSaleBean.getJsonString(), fromPage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each part below 10 is zero-padded to two digits, so 7 shows as 07 while 10 and above show as
     * they are.
     */
    public void setCountDownText(int hour, int minute, int second){

        String hourStr = String.valueOf(hour);
        if (hour < 10){
            hourStr = "0" + hour;
        }
        String minuteStr = String.valueOf(minute);
        if (minute < 10){
            minuteStr = "0" + minute;
        }
        String secondStr = String.valueOf(second);
        if (second < 10){
            secondStr = "0" + second;
        }
        hourView.setText(hourStr);
        minuteView.setText(minuteStr);
        secondView.setText(secondStr);
    }

}
