/*
 * A one-row view with an icon, a description and an action button that opens the contact page for
 * the bound bean. The constructor inflates the layout and sets defaults from XML attributes.
 * bindData later replaces the button text and description, and the icon too when the bean has an
 * icon URL. A click before bindData, or after binding null, only records the click for tracking.
 */
package com.lorlanex.android.wechatsale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.wechatsale.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeChatSaleSimpleLayout extends LinearLayout {
    private ImageView iconView;
    private TextView middleTextView;
    private TextView addWechatView;
    private WechatSaleBean wechatSaleBean;
    private String fromPage;

    public WeChatSaleSimpleLayout(Context context) {
        this(context, null);
    }

    public WeChatSaleSimpleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both fields are stored before the null check. Binding null therefore clears the click target
     * but leaves the texts already shown. For the button text, isTeacher wins over the group flag:
     * with isTeacher false and isWechatGroup true, the button reads 立即加入.
     */
    public void bindData(WechatSaleBean wechatSaleBean, String fromPage, boolean isTeacher) {
        this.wechatSaleBean = wechatSaleBean;
        this.fromPage = fromPage;
        if (wechatSaleBean == null) return;
        if (isTeacher) {
            addWechatView.setText("立即领取");
        } else {
            if (wechatSaleBean.isWechatGroup()) {
                addWechatView.setText("立即加入");
            } else {
                addWechatView.setText("立即获取");
            }
        }
        middleTextView.setText(wechatSaleBean.getSaleIconDescription());
        // The icon is loaded only when a URL is present; otherwise the XML default or the previous
        // image stays. Glide's SimpleTarget sets the drawable whenever the download is ready.
        if (!TextUtils.isEmpty(wechatSaleBean.getSaleIcon())) {
            Glide.with(getContext()).load(wechatSaleBean.getSaleIcon()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (iconView != null) {
                        Log.e("TAG", "WeChatSaleSimpleLayout onResourceReady:");
                        iconView.setImageDrawable(resource);
                    }
                }
            });
        }

    }

    public WeChatSaleSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.wechatsale_simple_layout, this, true);

        iconView = findViewById(R.id.iv_icon);
        middleTextView = findViewById(R.id.tv_middle);
        addWechatView = findViewById(R.id.tv_add_wechat);

        // The icon defaults to wechatsale_ic_material. The button text falls back to 立即添加 when the
        // attribute is missing or empty. The middle text may be null, which leaves the description
        // blank.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WechatSaleSimpleLayout);
        int leftImageRes = typedArray.getResourceId(R.styleable.WechatSaleSimpleLayout_left_iv_icon, R.drawable.wechatsale_ic_material);
        String middleText = typedArray.getString(R.styleable.WechatSaleSimpleLayout_middle_tv_text);
        String rightText = typedArray.getString(R.styleable.WechatSaleSimpleLayout_right_tv_text);

        iconView.setImageResource(leftImageRes);
        if (!TextUtils.isEmpty(rightText)) {
            addWechatView.setText(rightText);
        } else {
            addWechatView.setText("立即添加");
        }
        middleTextView.setText(middleText);

        addWechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (wechatSaleBean != null) {
                    // The bean is passed to the router as its JSON string together with fromPage.
                    // The tracking call below runs whether or not a bean is bound.
                    AppRouter.openWechatSale(getContext(), wechatSaleBean.getJsonString(), fromPage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
