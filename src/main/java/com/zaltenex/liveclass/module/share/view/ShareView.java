/*
 * Implements the share view as a lazily built dialog: showShareDialog creates one ShareDialog and
 * reuses it until release. Each share button carries its ShareType as a view tag; a click asks the
 * presenter for ShareData, then either copies text to the clipboard or builds a WxShareInfo and
 * posts it as a WxShareEvent for a bus subscriber to act on. release detaches from the presenter
 * and tears the dialog down, which also cuts off requests still in flight. setPresenter must run
 * before release or any button click, since both use presenter without a null check.
 */
package com.zaltenex.liveclass.module.share.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ShareView implements ShareContract.View {
    private ShareContract.Presenter presenter;

    private Context context;

    private ShareDialog dialog;
    private GroupManager groupManager;

    public ShareView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Attaching here is what lets the presenter call showShareDialog from now on.
     */
    public void setPresenter(ShareContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void release() {
        presenter.detachView();
        // removeFromGroup fires destroySignal, ending any pending getShareData subscription so its
        // callbacks never reach a discarded dialog; nulling dialog makes the next showShareDialog
        // build a fresh one with a new signal.
        if (dialog != null) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showShareDialog() {
        if (dialog == null) {
            dialog = new ShareDialog(context, groupManager);
        }
        dialog.show();
    }

    private class ShareDialog extends FineDialog {
        /**
         * Every share request is wrapped in takeUntil on this subject, so one emission ends them
         * all.
         */
        private PublishSubject<String> destroySignal = PublishSubject.create();

        public ShareDialog(Context context, GroupManager groupManager) {
            super(context);
            setupWindow();
            setupAnimation();
            setGroupManager(groupManager);
            setGroupPriority(450);

            // Portrait gives a bottom-anchored, non-full-screen sheet that ignores outside
            // touches; any other orientation gives a full-screen, centered dialog that closes on
            // an outside touch.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setFullScreen(false);
                        dialog.setDismissOnTouchOutside(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        dialog.setFullScreen(true);
                        dialog.setDismissOnTouchOutside(true);
                        dialog.setGravity(Gravity.CENTER);
                    }
                }
            });
            setContentView(R.layout.lc_dlg_share);
            setWidth(ViewLayout.shortSide);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tag set in the button loop below tells which share kind was pressed.
                    ShareType type = (ShareType) v.getTag();
                    // Data is fetched on the io scheduler and handled on the main thread, where
                    // the toasts, the clipboard and dismiss below run.
                    presenter.getShareData(type)
                            .subscribeOn(Schedulers.io())
                            .takeUntil(destroySignal)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the dialog stays open and only the error message
                                    // is shown, so the user can press again.
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The raw Subscriber receives Object, so this cast assumes the
                                    // stream emits only ShareData.
                                    ShareData shareData = (ShareData) o;
                                    handleShareData(shareData);
                                }

                                public void handleShareData(ShareData shareData) {
                                    // Key copies the title text to the clipboard, labelled with
                                    // the package name, instead of sharing through Wx.
                                    if (shareData.getType() == ShareType.Key) {
                                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cm.setPrimaryClip(ClipData.newPlainText(getContext().getPackageName(), shareData.getTitle()));

                                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Moment goes to WxTimeline; every other non-Key type,
                                        // here Wechat, goes to WxSession.
                                        WxShareInfo.Target target = shareData.getType() == ShareType.Moment
                                                ? WxShareInfo.Target.WxTimeline : WxShareInfo.Target.WxSession;
                                        String title = shareData.getTitle();
                                        String desc = shareData.getDesc();

                                        WxShareMedia media;
                                        // Media is chosen by priority: a non-empty Wx user name
                                        // yields a mini program and also swaps in the Wx-specific
                                        // title and description; otherwise a non-empty code URL
                                        // yields an image read from the local file path; otherwise
                                        // a web link to getUrl().
                                        if (!TextUtils.isEmpty(shareData.getWxUserName())) {
                                            // 分享小程序
                                            title = shareData.getWxTitle();
                                            desc = shareData.getWxDesc();
                                            media = new WxShareMediaMiniProgram(shareData.getWxUserName(), shareData.getWxPath(), shareData.getWebPageUrl());
                                        } else if (!TextUtils.isEmpty(shareData.getWxCodeUrl())){
                                            // 分享微信二维码图片
                                            media = new WxShareMediaImage(shareData.getWxCodeLocalPath());
                                        } else {
                                            // 分享网页连接
                                            media = new WxShareMediaWeb(shareData.getUrl());
                                        }

                                        WxShareInfo shareInfo = new WxShareInfo(target, title, desc, null, media);
                                        // The dialog does not share by itself; it hands the
                                        // assembled info to whatever subscribes to WxShareEvent.
                                        RxBus.getDefault().post(new WxShareEvent(shareInfo));
                                    }
                                    // Reached from both branches, so any successful result closes
                                    // the dialog.
                                    dismiss();
                                }
                            });
                    // Reports the click to the analytics auto-tracker; it runs right after the
                    // request starts, not after it finishes.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            // btns and type are parallel arrays: index i binds a button to its ShareType, so both
            // must keep the same length and order, e.g. index 2 ties the key button to
            // ShareType.Key.
            int[] btns = new int[]{
                    R.id.lc_dlg_share_moments,
                    R.id.lc_dlg_share_wechat,
                    R.id.lc_dlg_share_key
            };
            ShareType[] type = new ShareType[]{
                    ShareType.Moment, ShareType.Wechat, ShareType.Key
            };
            for (int i = 0; i < btns.length; i++) {
                View button = findViewById(btns[i]);
                button.setClickable(true);
                button.setTag(type[i]);
                button.setOnClickListener(onClickListener);
            }

            View closeButton = findViewById(R.id.lc_dlg_share_close);
            closeButton.setClickable(true);
            // The close button only calls dismiss; destroySignal is fired from removeFromGroup,
            // not here.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public void removeFromGroup() {
            super.removeFromGroup();
            // onNext is what the takeUntil operators react to, cutting off pending share requests;
            // onCompleted then ends the subject, so each dialog signals only once.
            destroySignal.onNext("destroy");
            destroySignal.onCompleted();
        }
    }
}
