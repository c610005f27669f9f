/*
 * Asks the user, through a dialog, before opening a URL in an external browser, and keeps at most
 * one such dialog alive. setPresenter links the two objects in both directions by attaching this
 * view, and destroy undoes that link and closes any open dialog.
 */
package com.zaltenex.edu.module.broswer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;

public class BrowserView implements BrowserContract.View {
    private Context context;
    private BrowserContract.Presenter presenter;
    private Dialog dialog;

    public BrowserView(Context context) {
        this.context = context;
    }

    @Override
    public void confirmOpenUrl(final String url) {
        // An earlier dialog is closed before a new one replaces it in the field.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(dialog);
        builder.setLayout(R.layout.lc_dlg_common_5);
        builder.setTitle("提示");
        builder.setMessage("使用浏览器打开网页\n" + url);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A toast appears when openBrowser reports failure.
                if (!IntentUtils.openBrowser(context, url)) {
                    Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

    @Override
    public void destroy() {
        // setPresenter must have run first, or presenter is null here.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void setPresenter(BrowserContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }
}
