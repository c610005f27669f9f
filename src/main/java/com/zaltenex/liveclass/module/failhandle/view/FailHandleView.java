/*
 * Shows one blocking dialog for each failure the presenter reports, and turns each button press
 * into an RxBus event (quit, reenter, force login or resend) for other parts of the app to act on.
 * Most dialogs are not cancelable and are built anew on every call. The reconnect dialog is the
 * exception: it is built once, kept in a field, and shown again only when it is hidden, so several
 * failures in a row raise a single prompt. attachPresenter links the two sides, and destroy undoes
 * that link.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.span.MyClickableSpan;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.component.message.message.ReSendMessageEvent;
import com.zaltenex.liveclass.module.activity.message.ForceLoginEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.liveclass.module.activity.message.ReenterClassEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 异常处理
 */
public class FailHandleView implements FailHandleContract.View {

    protected FailHandleContract.Presenter presenter;
    private Context context;
    /**
     * Holds only the reconnect dialog; the other dialogs are not kept, so destroy can dismiss only
     * this one.
     */
    private Dialog dialog;

    public FailHandleView(Context context) {
        this.context = context;
    }

    /**
     * Must be called before destroy, which calls detachView through this field.
     */
    public void attachPresenter(FailHandleContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            // Dismissed before detaching so a reconnect prompt does not outlive the screen.
            dialog.dismiss();
        }
        this.presenter.detachView();
    }

    @Override
    public void showAuthError(int errCode, String username, String logicLiveClassPattern, String url) {
        // For code 409 the incoming text is shown with links made clickable, and no button is set
        // here. A link click tries to open a browser, shows a toast if that fails, and posts
        // QuitClassEvent either way.
        if (errCode == 409) {
            new CommonDialogView.Builder(
                    new Dialog(context, R.style.lc_dialog_fullscreen_dim)
            ).setLayoutId(R.layout.lc_dlg_common_5)
                    .setTitle("帐号被封禁")
                    .setMessage(url)
                    .setLinkEnabled(true)
                    .setOnLinkClickListener(new MyClickableSpan.OnClickListener() {
                        @Override
                        public void onClick(MyClickableSpan clickableSpan) {
                            boolean r = IntentUtils.openBrowser(context, clickableSpan.getUrl());
                            if (!r) {
                                Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                            }
                            RxBus.getDefault().post(new QuitClassEvent());
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Any other code shows a generic text with the code in brackets, e.g. 500 gives
            // "系统加载异常(500)".
            String errorMessage = "(" + errCode + ")";
            String message = "系统加载异常" + errorMessage;
            new CommonDialogView.Builder(
                    new Dialog(context, R.style.lc_dialog_fullscreen_dim)
            ).setLayoutId(R.layout.lc_dlg_common_5)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            RxBus.getDefault().post(new QuitClassEvent());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void showYyLoginError(int loginRet, int loginAsRet, String message) {
        // The dialog text comes only from the two codes, e.g. loginRet 2 and loginAsRet 7 give
        // "系统加载异常(2,7)".
        String errorMessage = "(" + loginRet + "," + loginAsRet + ")";
        message = "系统加载异常" + errorMessage;
        new CommonDialogView.Builder(
                new Dialog(context, R.style.lc_dialog_fullscreen_dim)
        ).setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new QuitClassEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showJoinChannelError(int respCode, String msg) {
        String content = "";
        // Codes 1 and 0 get fixed texts. Any other code shows both the code and msg, e.g. 3 with
        // "timeout" gives "加入课堂失败(respCode:3, msg:timeout)".
        switch (respCode) {
            case 1:
                content = "您被管理员加入黑名单, 无法进入教室";
                break;
            case 0:
                content = "您被管理员请出教室，暂时无法进入";
                break;
            default:
                content = "加入课堂失败(respCode:" + respCode + ", msg:" + msg + ")";
                break;
        }
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new QuitClassEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showForceLoginDialog(int code, String msg) {
        // This dialog offers two choices: cancel posts QuitClassEvent and confirm posts
        // ForceLoginEvent. msg is shown as given.
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new QuitClassEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new ForceLoginEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showQuitDialog(int code, String msg) {
        // The text comes from the kick callback as given, and the only button posts
        // QuitClassEvent.
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new QuitClassEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showReenterClassDialog() {
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage("您被管理员拉进其他课堂, 现将退出进入新课堂")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The sub-channel id is read when the button is clicked, not when the
                        // dialog opens, so a newer drag notice that arrives in between wins. The
                        // true flag marks this reenter as a move to another class.
                        RxBus.getDefault().post(new ReenterClassEvent(true, presenter.getSubSid()));
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showLoginSuiteError(int code) {
        // The suite stage code is shown in brackets, e.g. 3 gives "登录套件服务失败(3)".
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage("登录套件服务失败(" + code + ")")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new QuitClassEvent());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showResendMessageDialog(final CheckReSendMessageEvent event) {
        // This is the only cancelable dialog. Cancel has no listener and only closes it, while
        // confirm wraps the original event in a ReSendMessageEvent.
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayoutId(R.layout.lc_dlg_common_5)
                .setMessage("重新发送消息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new ReSendMessageEvent(event));
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    public void showReconnectDialog() {
        // Several callbacks can request this dialog, including YY login code 0, an empty suite and
        // a whiteboard drop. Building it once and checking isShowing means the user sees at most
        // one copy of the prompt.
        if (dialog == null) {
            dialog = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                    .setLayoutId(R.layout.lc_dlg_common_5)
                    .setMessage("当前网络不稳定，连接已断开。是否尝试重新进入直播？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // A reenter caused by a network drop is flagged false and carries
                            // sub-channel 0, unlike a drag-driven reenter.
                            RxBus.getDefault().post(new ReenterClassEvent(false, 0));
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            RxBus.getDefault().post(new QuitClassEvent());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
