/*
 * Builds and sends WeChat shares for a live lesson described by the current GoodsLiveShareBean. A
 * popup offers two choices. The WeChat-friend choice sends a mini-program card with an invite text
 * and a lesson URL. The Moments choice loads a mini-program code image and the user's avatar on an
 * IO thread, then draws them with the lesson title into an off-screen view and shares that view as
 * a bitmap. Results return to the main thread, and only the code-loading chain is added to the
 * caller-owned CompositeSubscription. The share bean can be swapped between shows, and every share
 * reads it at click time.
 */
package com.zaltenex.newclass.mall.liveinfo.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.ShareLiveCircleModelBean;
import com.zaltenex.newclass.mall.R;
import com.google.gson.Gson;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.service.ServiceFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OnLiveShareWindowImpl {

    private Activity activity;
    private Context context;
    /**
     * Created lazily on the first show and then reused, so its listener is set up only once.
     */
    private SharePopWindow sharePopWindow;
    private View sharePopWindowRootView;

    /**
     * Owned by the caller, who can unsubscribe it to stop a pending code load.
     */
    private CompositeSubscription subscriptions;
    /**
     * May be null. In that case the title, URL and invite-text helpers return null and no code
     * load starts.
     */
    private GoodsLiveShareBean goodsLiveShareBean;

    public OnLiveShareWindowImpl(Activity activity, Context context, View sharePopWindowRootView, CompositeSubscription subscriptions, GoodsLiveShareBean goodsLiveShareBean) {
        this.activity = activity;
        this.context = context;
        this.sharePopWindowRootView = sharePopWindowRootView;
        this.subscriptions = subscriptions;
        this.goodsLiveShareBean = goodsLiveShareBean;
    }

    /**
     * Supplies the lesson name drawn onto the Moments image.
     */
    private String getShareTitle() {
        if (goodsLiveShareBean != null) {
            return goodsLiveShareBean.getShareLiveTitle();
        }
        return null;
    }

    /**
     * Joins the app's share prefix path with the lesson id and web id. For id 42 this gives
     * "<prefix>?id=42&web_id=<webId>". This URL goes into the WeChat-friend card.
     */
    private String getShareUrl() {
        if (goodsLiveShareBean != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(ServiceFactory.getAppService()
                    .getShareLivePrefixPath())
                    .append("?id=")
                    .append(goodsLiveShareBean.getShareLiveId())
                    .append("&web_id=")
                    .append(ServiceFactory.getAppService().getWebID());
            return builder.toString();
        }
        return null;
    }

    /**
     * Builds the inputs for the mini-program code and starts the Moments share flow. The scene is
     * a comma-separated string. For id 42 it is "ldt,id=42,web_id=<webId>". The requested code
     * size is 150.
     */
    private void loadWxCodeAndShare() {
        if (goodsLiveShareBean != null) {
            String bcakUrl = ServiceFactory.getAppService()
                    .getShareLivePrefixPath();
            int width = 150;
            StringBuilder sbId = new StringBuilder();
            sbId.append("ldt")
                    .append(",")
                    .append("id=")
                    .append(goodsLiveShareBean.getShareLiveId())
                    .append(",")
                    .append("web_id=")
                    .append(ServiceFactory.getAppService().getWebID());
            loadWxCodeBitmap(ServiceFactory.getAppService().getWeChatXCodeNickName(), bcakUrl,width, sbId.toString());
        }
    }

    /**
     * Picks the inviter's name from one of two sources. If the stored WeChat detail JSON is
     * non-empty, the name comes from that JSON. Otherwise it comes from the account nickname. The
     * invite text follows, with the lesson title in brackets. If the JSON fails to parse, the
     * error is only printed and the text starts without a name.
     */
    private String getShareInviteText() {
        if (goodsLiveShareBean != null) {
            StringBuilder builder = new StringBuilder();
            String detailInfo = ServiceFactory.getAppService().getUserWeChatDetailInfo();
            if (!TextUtils.isEmpty(detailInfo)) {
                Gson gson = new Gson();
                try {
                    ThirdAddInfoBean bean = gson.fromJson(detailInfo, ThirdAddInfoBean.class);
                    builder.append(bean.nickName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                builder.append(ServiceFactory.getAccountService().getNickName());
            }
            builder.append("邀请您一起来看免费直播【").append(goodsLiveShareBean.getShareLiveTitle()).append("】");
            return builder.toString();
        }
        return null;
    }

    /**
     * Lets the owner change the lesson without rebuilding the popup. The listener reads this field
     * on each click, so the next share uses the new bean.
     */
    public void setGoodsLiveShareBean(GoodsLiveShareBean goodsLiveShareBean) {
        this.goodsLiveShareBean = goodsLiveShareBean;
    }

    /**
     * Fallback Moments path, used after the code load fails. It retries only the avatar on an IO
     * thread, then shares whatever the bean already holds on the main thread. The Glide loads
     * inside loadUserAvatar block, so this work must stay off the main thread.
     */
    private void loadCircleShareData(final ShareLiveCircleModelBean shareBean) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Fills avatar and name in place. This call never signals failure, so onNext
                // always follows.
                loadUserAvatar(shareBean);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        shareCircleImage(shareBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Shows the popup anchored at the bottom of the root view given at construction. Repeated
     * calls reuse the same popup.
     */
    public void showSharePopWindow() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(activity);
            sharePopWindow.setListener(new SharePopWindow.CommonSharePopListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onFriendShareClick() {
                    // Moments path. The image is built and shared asynchronously, so the stat
                    // below is recorded before the share completes.
                    loadWxCodeAndShare();
                    StatAgent.trackAppShare(context, goodsLiveShareBean.getBelongPage(),
                            "朋友圈",
                            goodsLiveShareBean.getShareLiveId(),
                            goodsLiveShareBean.getShareLiveTitle());
                }

                @Override
                public void onWechatShareClick() {
                    // Decodes the default mini-program thumbnail fresh for each share. It is
                    // recycled right after shareToWechat returns.
                    Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wx_mini_program_default_icon);
                    sharePopWindow.shareToWechat(activity, ServiceFactory.getAppService().getMZhanRelamName(),
                            getShareInviteText(),
                            getShareUrl(), ServiceFactory.getAppService().getWeChatLiveMiniProgramID(), thumbBmp);
                    thumbBmp.recycle();
                    StatAgent.trackAppShare(context, goodsLiveShareBean.getBelongPage(),
                            "微信好友",
                            goodsLiveShareBean.getShareLiveId(),
                            goodsLiveShareBean.getShareLiveTitle());
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        // Offsets of 0, 0 place the popup flush with the bottom of the root view's window.
        sharePopWindow.showAtLocation(sharePopWindowRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the mini-program code and then the avatar, off the main thread, and shares the
     * composed image on success. While the load runs, a progress dialog is shown. On failure, the
     * dialog is dismissed and the flow falls back to loadCircleShareData with the same shareBean.
     * That bean keeps any code bitmap already set, so the fallback image can still contain the
     * code.
     */
    public void loadWxCodeBitmap(final String nickName, final String bcakUrl, final int size, final String scene) {
        final ShareLiveCircleModelBean shareBean = new ShareLiveCircleModelBean();
        subscriptions.add(Observable.create(new Observable.OnSubscribe<ShareLiveCircleModelBean>() {
            @Override
            public void call(Subscriber<? super ShareLiveCircleModelBean> subscriber) {
                try {
                    String url = WxShareUtil.buildMiniProgramCodeUrl(ServiceFactory.getAppService().getKJAPIRelamName(),
                            nickName, bcakUrl, size, scene);


                    // In Glide's bitmap API, Integer.MIN_VALUE for both sides asks for the
                    // original size. get() blocks until the image arrives, which is why this runs
                    // on Schedulers.io().
                    Bitmap weChatMiniProCodeBitmap = Glide.with(context).load(url).asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    shareBean.mWeChatMiniProBitmap = weChatMiniProCodeBitmap;
                    loadUserAvatar(shareBean);

                    subscriber.onNext(shareBean);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(activity);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareLiveCircleModelBean>() {
                    @Override
                    public void onNext(ShareLiveCircleModelBean seriesCommodityCircleModelBean) {

                        if (seriesCommodityCircleModelBean != null) {
                            shareCircleImage(seriesCommodityCircleModelBean);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissProgressDialog();
                        // Reuses the bean filled so far, so a failure during the avatar step does
                        // not discard a code bitmap that already loaded.
                        loadCircleShareData(shareBean);
                    }
                }));
    }

    /**
     * Fills the bean's avatar bitmap and user name. It first tries the stored WeChat detail JSON,
     * then falls back to the account's avatar URL and nickname. With no WeChat info and an empty
     * account avatar URL, the bean is left unchanged. Any load or parse error is printed and
     * swallowed. The Glide calls block, so callers must run this off the main thread.
     */
    private void loadUserAvatar(ShareLiveCircleModelBean bean) {
        String detailInfo = ServiceFactory.getAppService().getUserWeChatDetailInfo();
        if (!TextUtils.isEmpty(detailInfo)) {
            Gson gson = new Gson();
            try {
                ThirdAddInfoBean infoBean = gson.fromJson(detailInfo, ThirdAddInfoBean.class);
                Bitmap userAvatar = Glide.with(context).load(infoBean.avatarUrl).asBitmap()
                        .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                bean.mUserWeChatHeaderBitmap = userAvatar;
                bean.mUserName = infoBean.nickName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(ServiceFactory.getAccountService().getAvatarUrl())) {
                try {
                    Bitmap userAvatar = Glide.with(context).load(ServiceFactory.getAccountService().getAvatarUrl()).asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    bean.mUserWeChatHeaderBitmap = userAvatar;
                    bean.mUserName = ServiceFactory.getAccountService().getNickName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 直播详情分享
     */
    public void shareCircleImage(ShareLiveCircleModelBean shareBean) {
        // Inflated with no parent, so it is never attached to a window and only drawn into a
        // bitmap.
        View shareCircleView = LayoutInflater.from(context).inflate(R.layout.share_live_detail_circle_layout, null);

        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);

        ImageView wxCodeImgView = shareCircleView.findViewById(R.id.share_live_detail_wxcode_img_view);
        if (shareBean != null) {
            Bitmap wxCode = shareBean.mWeChatMiniProBitmap;
            if (wxCode != null) {
                wxCodeImgView.setImageBitmap(wxCode);
            }
        }

        RelativeLayout.LayoutParams wxCodeLayoutParams = (RelativeLayout.LayoutParams) wxCodeImgView.getLayoutParams();
        // Positions the code image from the bottom of the screen, using the image's measured
        // height (0 until the view has been measured) and a 25dp gap. Example: with a screen
        // height of 1920, measured height 0 and 25dp equal to 75px, the top margin is 1845.
        wxCodeLayoutParams.topMargin = height - wxCodeImgView.getMeasuredHeight() - DisplayUtils.dip2px(context, 25.0F);
        wxCodeImgView.setLayoutParams(wxCodeLayoutParams);

        View noticeView = shareCircleView.findViewById(R.id.share_live_detail_wxcode_notice_view);
        RelativeLayout.LayoutParams noticeViewLayoutParams = (RelativeLayout.LayoutParams) noticeView.getLayoutParams();
        // Places the notice 25dp below the code image's top edge, so the two stay aligned if the
        // code margin changes.
        noticeViewLayoutParams.topMargin = wxCodeLayoutParams.topMargin + DisplayUtils.dip2px(context, 25.0F);
        noticeView.setLayoutParams(noticeViewLayoutParams);

        if (shareBean != null) {
            if (shareBean.mUserWeChatHeaderBitmap != null) {
                ImageView userAvatarView = shareCircleView.findViewById(R.id.share_live_detail_circle_img_view);
                userAvatarView.setImageBitmap(shareBean.mUserWeChatHeaderBitmap);
            }
        }

        TextView userNameView = shareCircleView.findViewById(R.id.share_live_detail_circle_nick_name_view);
        if (shareBean != null) {
            // Runs even when mUserName is null, which leaves the name view empty.
            userNameView.setText(shareBean.mUserName);
        }

        TextView goodsNameView = shareCircleView.findViewById(R.id.share_live_detail_circle_goods_live_name);
        goodsNameView.setText(getShareTitle());

        // Sizes the view to the full screen and lays it out by hand. It has no window, so without
        // this it would have no size to draw at.
        shareCircleView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        shareCircleView.measure(width, height);
        shareCircleView.layout(0, 0, shareCircleView.getMeasuredWidth(), shareCircleView.getMeasuredHeight());
        int measuredWidth = shareCircleView.getMeasuredWidth();
        int measuredHeight = shareCircleView.getMeasuredHeight();
        // ARGB_8888 supports transparency, so the white fill keeps transparent parts of the layout
        // from appearing dark in the shared image.
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        shareCircleView.layout(0, 0, measuredWidth, measuredHeight);
        shareCircleView.draw(canvas);
        // Shares the composed bitmap to WeChat Moments.
        WxShareUtil.shareImage(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
