/*
 * Turns signal levels into a warning dialog: Bad or VeryBad shows it, and any other level
 * dismisses it if it is showing. The dialog is built lazily on the first bad level and reused
 * afterwards. attachPresenter registers this view with the presenter so showLevel calls start
 * arriving. detach only unregisters from the presenter and leaves an open dialog as it is.
 */
package com.zaltenex.liveclass.module.signal.view;

import android.app.Dialog;
import android.content.Context;

import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class SignalView implements SignalContract.View {
    private Context context;
    protected SignalContract.Presenter presenter;
    private Dialog dialog;

    public SignalView(Context context) {
        this.context = context;
    }

    public void attachPresenter(SignalContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detach() {
        this.presenter.detachView();
    }

    @Override
    public void showLevel(SignalLevel level) {
        // A null level is neither Bad nor VeryBad, so it takes the dismiss branch.
        if (level != SignalLevel.Bad && level != SignalLevel.VeryBad) {
            dismissDialog();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CommonDialogView.Builder(new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                    .setContentLayout(R.layout.lc_dlg_common)
                    .setTitle("网络状况")
                    .setIcon(R.drawable.lc_icon_alert)
                    .setMessage("当前网络状况较差，为不影响课程体验，请务必检查网络情况或及时更新网络")
                    .setCancelable(true)
                    .createDialog();
        }
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
