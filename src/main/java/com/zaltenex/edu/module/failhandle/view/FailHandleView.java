/*
 * Builds the modal dialogs the failure presenter asks for and turns each button press into an
 * EventBus event (reenter, quit, retry or resend) for other code to act on. setPresenter attaches
 * this view to the presenter, and destroy dismisses the disconnect dialog and detaches the view,
 * so destroy needs setPresenter called first. Only the disconnect dialog is kept in a field. Every
 * other method creates a fresh dialog on each call, so repeated failures can stack several dialogs
 * on screen.
 */
package com.zaltenex.edu.module.failhandle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.component.message.message.ReSendMessageEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.edu.module.activity.message.ReenterClassEvent;
import com.zaltenex.edu.module.activity.message.RetryClassEvent;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;

import de.greenrobot.event.EventBus;

public class FailHandleView implements FailHandleContract.View {

    private Context context;
    /**
     * Holds only the network-disconnect dialog; the others are shown and forgotten, so destroy
     * cannot dismiss them.
     */
    private Dialog dialog;
    protected FailHandleContract.Presenter presenter;

    public FailHandleView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(FailHandleContract.Presenter presenter) {
        this.presenter = presenter;
        // Without this attach the presenter's view stays null and it drops every failure it hears
        // about.
        this.presenter.attachView(this);
    }

    @Override public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.presenter.detachView();
    }

    @Override public void onNetworkDisconnected() {
        // the disconnect dialog is created once and reused
        if (dialog == null) {
            CommonDialogView.Builder builder;
            builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
            builder.setContentLayout(R.layout.lc_dlg_common_5);
            builder.setMessage("当前网络不稳定，连接已断开。是否尝试重新进入直播？");
            // Every reenter button in this class posts the same ReenterClassEvent arguments, so
            // the handler cannot tell which dialog sent it.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                }
            });
            // Non-cancelable, so back or an outside tap cannot close it; the user must pick
            // reenter or quit. The other dialogs here are built the same way, except the resend
            // prompt.
            builder.setCancelable(false);
            dialog = builder.createDialog();
        }
        // The isShowing guard keeps repeated disconnect reports from showing the one reused dialog
        // twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showMessageFail(String message, boolean allowReenter) {
        // With allowReenter false the single button posts QuitClassEvent, so the user can only
        // leave; true adds a reenter positive button and moves quit to the negative button.
        if (!allowReenter) {
            CommonDialogView.Builder builder;
            builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
            builder.setContentLayout(R.layout.lc_dlg_common_5);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            CommonDialogView.Builder builder;
            builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
            builder.setContentLayout(R.layout.lc_dlg_common_5);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new QuitClassEvent());
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Offers reentry as the only choice, with no quit button.
     */
    @Override public void showMessageReenter(String message) {
        CommonDialogView.Builder builder;
        builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
        builder.setContentLayout(R.layout.lc_dlg_common_5);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new ReenterClassEvent(false, 0L, 0L));
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * retryType is final so the click listener can capture it; it reaches RetryClassEvent
     * unchanged, for example 1 for the suite prompt. The ignore button posts nothing.
     */
    @Override public void showMessageRetry(String message, final int retryType) {
        CommonDialogView.Builder builder;
        builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
        builder.setContentLayout(R.layout.lc_dlg_common_5);
        builder.setMessage(message);
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new RetryClassEvent(retryType));
            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Unlike the other dialogs, its only button posts no event.
     */
    @Override public void showMessageTip(String message) {
        CommonDialogView.Builder builder;
        builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
        builder.setContentLayout(R.layout.lc_dlg_common_5);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The one cancelable dialog, with a null cancel listener. Confirming wraps the original event
     * in ReSendMessageEvent, so the resend handler receives the same message that was checked.
     */
    @Override public void showReSendMessage(final CheckReSendMessageEvent event) {
        CommonDialogView.Builder builder;
        builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
        builder.setContentLayout(R.layout.lc_dlg_common_5);
        builder.setMessage("重新发送消息？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new ReSendMessageEvent(event));
            }
        });
        builder.setCancelable(true);
        builder.show();
    }
}
