/*
 * Shows a full-screen dialog asking whether to open a URL in a browser, and opens it when the user
 * confirms. The presenter calls showOpenUrlDialog for each bus event. attachPresenter must run
 * before detachView, which unhooks the presenter and dismisses any open dialog.
 */
package com.zaltenex.liveclass.module.broswer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrowserView implements BrowserContract.View {
    private Context context;
    /**
     * The most recently shown dialog, or null before the first show and after detachView.
     */
    private Dialog dialog;

    private BrowserContract.Presenter presenter;

    public BrowserView(Context context) {
        this.context = context;
    }

    public void attachPresenter(BrowserContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        // Throws if attachPresenter was never called, since presenter is still null.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Each call dismisses any previous dialog and builds a fresh full-screen dialog stored in the
     * field, so detachView can dismiss it.
     */
    @Override
    public void showOpenUrlDialog(String url) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        // The URL follows on a second line of the message, and the negative button gets no
        // listener.
        new CommonDialogView.Builder(dialog)
                .setLayout(R.layout.lc_dlg_common_5)
                .setTitle("提示")
                .setMessage("使用浏览器打开网页\n" + url)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        //访问浏览器
                        if (!IntentUtils.openUrl(context, url)) {
                            Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                        }
                        // Here dialog is the clicked DialogInterface parameter, not the field, and
                        // tracking runs whether or not the browser opened.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }
}
