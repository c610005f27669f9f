/*
 * Shows the screen confirming an appointment: createView inflates the layout, keeps its views and
 * sends add-WeChat and close taps to the listener. bindData loads the QR code image and starts a
 * countdown that redraws once a second and then finishes the hosting Activity. release cancels
 * pending ticks. createView must run before bindData, because bindData and refreshCountDown use
 * views that only createView assigns.
 */
package com.lorlanex.android.wechatsale;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

public class AppointmentSuccessDelegateImpl implements WechatSaleDelegate {
    private TextView tipsView;
    private TextView countDownView;
    private TextView wechatTipsView;
    private ImageView qrCodeView;
    /**
     * Saved in createView so that a finished countdown can close the screen; it is closed only if
     * this is an Activity.
     */
    private Context context;
    private TextView addWechatView;

    /**
     * May be null; each click handler reads it at click time, so setListener can be called before
     * or after createView.
     */
    WechatSaleDelegate.WechatSaleDelegateListener listener;


    @Override
    public View createView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.wechatsale_activity_appoint_success, null);
        qrCodeView = (ImageView) inflate.findViewById(R.id.iv_qr_code);
        tipsView = (TextView) inflate.findViewById(R.id.tv_tips);
        wechatTipsView = (TextView) inflate.findViewById(R.id.tv_wechat_tips);
        addWechatView = (TextView) inflate.findViewById(R.id.tv_add_wechat);
        countDownView = (TextView) inflate.findViewById(R.id.tv_count_down_tips);
        addWechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read into a local so the null check and the call use the same reference; with no
                // listener set, the tap does nothing.
                WechatSaleDelegate.WechatSaleDelegateListener listener = AppointmentSuccessDelegateImpl.this.listener;
                if (listener != null) {
                    listener.onAddWechatClick();
                }
            }
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSaleDelegate.WechatSaleDelegateListener listener = AppointmentSuccessDelegateImpl.this.listener;
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        return inflate;
    }

    /**
     * Seconds left. It starts at 5 and is decremented only while above 0, so it stays in 0–5 and
     * is never reset.
     */
    private int countDown = 5;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object.
     */
    private Handler handler = new Handler();

    /**
     * A tick with seconds left decrements and redraws, and the redraw posts the next tick. A tick
     * that finds 0 finishes the Activity and posts nothing. Starting from 5 there are six ticks,
     * so the screen closes about six seconds after bindData.
     */
    private void scheduleCountDown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDown > 0) {
                    --countDown;
                    refreshCountDown();
                } else {
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Every call adds one more pending tick to the handler.
     */
    public void refreshCountDown() {
        SpannableString spannableString = new SpannableString(countDown + "秒倒计时后自动关闭");
        // Colours only the first character, which is the whole number because countDown stays
        // between 0 and 5.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#010B16")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownView.setText(spannableString);
        scheduleCountDown();
    }

    @Override
    public void bindData(WechatSaleBean wechatSBean, Context context) {
        // With a null bean, no image is loaded and no countdown starts.
        if (wechatSBean == null) {
            return;
        }
        // Without a URL the QR view keeps its layout content, but the countdown still starts.
        if (!TextUtils.isEmpty(wechatSBean.getQrCodeUrl())) {
            Glide.with(context).load(wechatSBean.getQrCodeUrl()).into(qrCodeView);
        }
        refreshCountDown();
    }

    @Override
    public void release() {
        // Removes every pending tick, so after release the countdown stops and no longer finishes
        // the Activity; countDown keeps its current value.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setListener(WechatSaleDelegateListener listener) {
        this.listener = listener;
    }
}
