/*
 * Warns the user about a poor connection. Bad and VeryBad levels show a cancelable alert dialog,
 * and any other level dismisses it if it is showing. The dialog is built once and reused, so later
 * warnings just call show again. setPresenter links view and presenter both ways and must run
 * before destroy, which only detaches from the presenter.
 */
package com.zaltenex.edu.module.signal.view;

import com.zaltenex.liveclass.module.signal.view.SignalContract;
import android.app.Dialog;
import android.content.Context;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;

public class SignalView implements SignalContract.View {
    protected SignalContract.Presenter presenter;
    private Context context;
    private Dialog dialog;

    public SignalView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(SignalContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void showLevel(SignalLevel level) {
        if (level == SignalLevel.Bad || level == SignalLevel.VeryBad) {
            showDialog();
        } else {
            dismissDialog();
        }
    }

    private void showDialog() {
        // Built only on first need. Title, icon and message are fixed, so the reused dialog never
        // needs updating.
        if (dialog == null) {
            CommonDialogView.Builder builder = new CommonDialogView.Builder(new DialogExt(context,
                    R.style.lc_dialog_fullscreen_dim));
            builder.setLayout(R.layout.lc_dlg_common);
            builder.setTitle("网络状况");
            builder.setIcon(R.drawable.lc_icon_alert);
            String info = "当前网络状况较差，为不影响课程体验，请务必检查网络情况或及时更新网络";
            builder.setMessage(info);
            builder.setCancelable(true);
            dialog = builder.createDialog();
        }
        dialog.show();
    }

    private void dismissDialog() {
        // The isShowing check makes repeated good-level reports harmless. The dialog object is
        // kept for the next warning.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
