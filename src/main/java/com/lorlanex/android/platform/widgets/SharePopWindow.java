/*
 * Full-screen share popup that inflates one layout holding a header area, two share entries and a
 * cancel entry, and reports taps on them through CommonSharePopListener. The constructor stores
 * the context and runs initViews, which wires each tappable view to this class's onClick. Each tap
 * dismisses the popup before notifying the listener. setHeaderBitmap fills the header with a
 * poster image, and the share methods only forward their arguments to WxShareUtil.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;

/**
 * 分享弹框，带渠道（朋友圈|微信好友）
 */
public class SharePopWindow extends HqPopupWindow implements View.OnClickListener {
    /**
     * Used to inflate the layout in initViews and to build the ImageView in setHeaderBitmap; it is
     * assigned before initViews runs.
     */
    private Context context;
    /**
     * May stay null; every click branch checks it before calling.
     */
    private CommonSharePopListener listener;
    private ViewGroup headerContentLayout;
    private View wechatView;
    private View friendsView;

    public SharePopWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setListener(CommonSharePopListener listener) {
        this.listener = listener;
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field to true through reflection, and does
     * nothing below Lollipop; any lookup or access failure is printed and swallowed, leaving the
     * popup as it was.
     */
    public void allowLayoutInScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            field.setAccessible(true);
            field.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissal comes before the callback in each branch, so a listener that opens another
        // popup does so after this one is closed; the tracking call at the end runs for every
        // view, matched or not.
        if (v.getId() == R.id.common_share_pop_wechat_view) {
            dismiss();
            if (listener != null) {
                listener.onWechatShareClick();
            }
        } else if (v.getId() == R.id.common_share_pop_friends_view) {
            dismiss();
            if (listener != null) {
                listener.onFriendShareClick();
            }
        } else if (v.getId() == R.id.common_share_pop_cancel_view) {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        } else if (v.getId() == R.id.share_header_content_layout) {
            dismiss();
            if (listener != null) {
                listener.onContentHeaderViewClick();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * fields are initialised.
     */
    protected void initViews() {
        // With a null root the layout root's XML layout params are not applied; the popup's size
        // comes from setWidth and setHeight below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.platform_window_share_pop, null);
        headerContentLayout = contentView.findViewById(R.id.share_header_content_layout);
        wechatView = contentView.findViewById(R.id.common_share_pop_wechat_view);
        friendsView = contentView.findViewById(R.id.common_share_pop_friends_view);
        View cancel = contentView.findViewById(R.id.common_share_pop_cancel_view);
        wechatView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        headerContentLayout.setOnClickListener(this);

        // -1 equals MATCH_PARENT, so the popup takes the full width and height available to it.
        setWidth(-1);
        setHeight(-1);
        setContentView(contentView);

        // Back dismisses the popup without calling onCancelClick; every other key is left to
        // default handling.
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Callers get the header container, not the inflated root passed to setContentView.
     */
    @Override
    public ViewGroup getContentView() {
        return headerContentLayout;
    }

    /**
     * 设置自定义海报位图
     */
    public void setHeaderBitmap(Bitmap bitmap) {
        if (context == null || bitmap == null || headerContentLayout == null) {
            return;
        }
        // Earlier header content is removed first, so repeated calls keep a single image.
        headerContentLayout.removeAllViews();
        ImageView imageView = new ImageView(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = DisplayUtils.dp2px(50);
        layoutParams.bottomMargin = DisplayUtils.dp2px(30);
        layoutParams.leftMargin = DisplayUtils.dp2px(30);
        layoutParams.rightMargin = DisplayUtils.dp2px(15);
        imageView.setImageBitmap(bitmap);
        headerContentLayout.addView(imageView, layoutParams);
    }

    /**
     * 微信相关的块
     */
    public void shareToWechat(Activity mActivity, String shareTitle, String shareContent, String headUrl, String targetUrl, Bitmap bitmap) {
        // Arguments go to WxShareUtil unchanged together with a fixed true flag; the popup's own
        // state is not touched.
        WxShareUtil.shareWebPage(mActivity, shareTitle, shareContent, headUrl, targetUrl, bitmap, true);
    }

    /**
     * 友盟平台分享
     */
    public void shareToPlatform(Activity mActivity, SHARE_MEDIA platform, String headUrl, String targetUrl) {
        WxShareUtil.shareToMedia(mActivity, platform, headUrl, targetUrl);
    }

    /**
     * 微信相关
     */
    public void shareBitmap(Activity mActivity, Bitmap bitmap, SHARE_MEDIA platform) {
        WxShareUtil.shareImage(mActivity, bitmap, platform);
    }

    public interface CommonSharePopListener {
        /**
         * 取消
         */
        void onCancelClick();

        /**
         * 分享微信好友点击
         */
        void onWechatShareClick();

        /**
         * 分享朋友圈点击
         */
        void onFriendShareClick();

        /**
         * content view点击
         */
        void onContentHeaderViewClick();
    }
}
