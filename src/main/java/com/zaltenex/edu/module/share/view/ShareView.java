/*
 * Shows a share dialog with three targets: WeChat Moments, a WeChat chat, and a copyable key. It
 * turns the chosen target's ShareData into either a clipboard entry or a WxShareEvent posted on
 * the event bus. The dialog is built on the first showView and reused after that. Each tap asks
 * the presenter for data, which is fetched on the IO scheduler and handled on the main thread.
 * setPresenter must run before destroy. destroy detaches from the presenter and tears the dialog
 * down, and the dialog's destroySubject ends any fetch still in flight.
 */
package com.zaltenex.edu.module.share.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ShareView implements ShareContract.View {
    private ShareContract.Presenter presenter;
    private Context context;
    private GroupManager groupManager;
    /**
     * Created on the first showView and nulled in destroy, so a later showView builds a fresh
     * dialog.
     */
    private ShareDialog shareDialog;

    public ShareView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void destroy() {
        // Uses the presenter given to setPresenter, so that call must come first. Once detached, a
        // later ShowShareEvent no longer reaches this view.
        presenter.detachView();
        if (shareDialog != null) {
            // Closes the window first. ShareDialog.destroy then signals destroySubject, which
            // cancels any pending share request.
            shareDialog.dismiss();
            shareDialog.destroy();
            shareDialog = null;
        }
    }

    @Override
    public void showView() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, groupManager);
        }
        shareDialog.show();
    }

    @Override
    public void setPresenter(ShareContract.Presenter presenter) {
        // Links both ways: this view calls the presenter for share data, and attachView lets the
        // presenter call showView back.
        this.presenter = presenter;
        presenter.attachView(this);
    }

    private class ShareDialog extends FineDialog {

        /**
         * Signalled once in destroy. Each share request is chained with takeUntil on it, so a
         * result that arrives after destroy never reaches the subscriber that uses the dialog.
         */
        private PublishSubject<String> destroySubject = PublishSubject.create();

        public ShareDialog(Context context, GroupManager groupManager) {
            super(context);
            initWindow();
            initWindowStyle();
            setGroupManager(groupManager);
            setGroupPriority(450);
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    // Portrait docks the dialog at the bottom with no dim and ignores outside
                    // taps. Any other orientation centers it, dims the background and lets an
                    // outside tap cancel it.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setDimEnabled(false);
                        dialog.setCancelOnTouchOutside(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        dialog.setDimEnabled(true);
                        dialog.setCancelOnTouchOutside(true);
                        dialog.setGravity(Gravity.CENTER);
                    }
                }
            });
            setContentView(R.layout.lc_dlg_share);

            // The short side of the screen fits within both width and height, so the same width
            // works in either orientation.
            setWidth(ViewLayout.screenShortSide);

            // Init view.
            final int[] viewIds = new int[]{R.id.lc_dlg_share_moments,
                    R.id.lc_dlg_share_wechat, R.id.lc_dlg_share_key};
            final ShareType[] shareTypes = new ShareType[]{ShareType.Moment,
                    ShareType.Wechat, ShareType.Key};
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type comes from the tag set in the setup loop, so this single listener
                    // serves all three buttons.
                    final ShareType shareType = (ShareType)v.getTag();
                    // takeUntil sits before observeOn, so cancellation can happen while the fetch
                    // is still on the IO thread. Results then move to the main thread, where
                    // clipboard, toast and dismiss calls belong.
                    presenter.getShareData(shareType)
                            .subscribeOn(Schedulers.io())
                            .takeUntil(destroySubject)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ShareData>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure only shows the error text. The dialog stays open,
                                    // so the user can tap again.
                                    Toast.makeText(getContext(), e.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ShareData shareData) {
                                    // Key shares copy the title as plain text, labelled with the
                                    // package name. They post no WeChat event.
                                    if (shareData.getShareType() == ShareType.Key) {
                                        ClipboardManager cm = (ClipboardManager)getContext()
                                                .getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText(getContext()
                                                .getPackageName(), shareData.getTitle());
                                        cm.setPrimaryClip(mClipData);
                                        Toast.makeText(getContext(), "复制成功",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        WxShareInfo.Target target;
                                        // Moment maps to the timeline target. The only other type
                                        // that reaches this branch is Wechat, which goes to a chat
                                        // session.
                                        if (shareData.getShareType() == ShareType.Moment) {
                                            target = WxShareInfo.Target.WxTimeline;
                                        }
                                        else {
                                            target = WxShareInfo.Target.WxSession;
                                        }

                                        String title = shareData.getTitle();
                                        String desc = shareData.getDesc();
                                        WxShareMedia wxShareMedia;
                                        // Media precedence: a non-empty WeChat user name beats a
                                        // QR-code URL, which beats a plain web page. Only the
                                        // mini-program branch replaces the title and description
                                        // with the Wx-specific ones.
                                        if (!TextUtils.isEmpty(shareData.getWxUserName())) {
                                            // 小程序分享
                                            title = shareData.getWxTitle();
                                            desc = shareData.getWxDesc();
                                            wxShareMedia = new WxShareMediaMiniProgram(shareData
                                                    .getWxUserName(), shareData.getWxPath(),
                                                    shareData.getWebPageUrl());
                                        }
                                        else if (!TextUtils.isEmpty(shareData.getWxCodeUrl())) {
                                            // 二维码图片分享
                                            wxShareMedia = new WxShareMediaImage(shareData
                                                    .getWxCodePath());
                                        }
                                        else {
                                            // 网页分享
                                            String url = shareData.getUrl();

                                            wxShareMedia = new WxShareMediaWeb(url);
                                        }

                                        WxShareInfo wxShareInfo = new WxShareInfo(target, title,
                                                desc, null, wxShareMedia);
                                        // The share is posted as an event rather than run here;
                                        // whichever subscriber handles WxShareEvent performs it.
                                        EventBus.getDefault().post(new WxShareEvent(wxShareInfo));
                                    }
                                    // Runs after both key and WeChat results, so any successful
                                    // result closes the dialog.
                                    dismiss();
                                }
                            });
                }
            };
            // Marks each button clickable and tags it with its type before attaching the shared
            // listener.
            for (int i = 0; i < viewIds.length; i++) {
                View view = findViewById(viewIds[i]);
                view.setClickable(true);
                view.setTag(shareTypes[i]);
                view.setOnClickListener(onClickListener);
            }
            View closeView = findViewById(R.id.lc_dlg_share_close);
            closeView.setClickable(true);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void destroy() {
            // Emitting and then completing destroySubject ends every takeUntil chain. The subject
            // cannot emit again after that, which is why ShareView drops its reference and builds
            // a new dialog next time.
            super.destroy();
            destroySubject.onNext("destroy");
            destroySubject.onCompleted();
        }
    }
}
