/*
 * Manages a lazily created address dialog that wraps a web view. show() builds the dialog on first
 * use and reuses it after that. Both hide() and destroy() release the dialog and drop the
 * reference, so the next show() builds a fresh one; only hide() also tells the presenter, which
 * posts a close event. The inner dialog's onStop() calls back into destroy(), so dismissing by any
 * route, including a user cancel, clears the reference, and its closed flag keeps that callback
 * from repeating.
 */
package com.zaltenex.edu.module.address.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.model.ScreenOrientation;

public class AddressView implements AddressContract.View {
    private static final String TAG = "LC:GoodsView";

    private Context context;
    private GroupManager groupManager;
    private AddressDialog addressDialog;
    private AddressContract.Presenter presenter;

    public AddressView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(AddressContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void show() {
        if (addressDialog == null) {
            addressDialog = new AddressDialog(context, groupManager);
        }
        addressDialog.show();
    }

    @Override
    public void destroy() {
        if (addressDialog != null) {
            releaseDialog();
            addressDialog = null;
        }
    }

    /**
     * Dismisses and destroys the dialog; callers check first that there is one.
     */
    private void releaseDialog() {
        addressDialog.dismiss();
        // dismiss() may already have cleared the dialog through onStop()
        if (addressDialog != null) {
            addressDialog.destroy();
        }
    }

    /**
     * The close button and the web view's close callback both come through here. If dismiss()
     * reaches onStop() while closed is still false, destroy() runs inside releaseDialog() and has
     * already cleared the dialog; the presenter is still told afterwards.
     */
    @Override
    public void hide() {
        if (addressDialog != null) {
            releaseDialog();
            //隐藏对话框
            if (presenter != null) {
                presenter.closeAddress();
            }
            addressDialog = null;
        }
    }

    private class AddressDialog extends FineDialog {

        private AddressWebView webView;
        /**
         * Set once the dialog has stopped or the web view has asked to close, so onStop() triggers
         * AddressView.destroy() at most once.
         */
        private boolean closed = false;

        public AddressDialog(Context context, GroupManager groupManager) {
            super(context);
            initWindowLayout();
            setupWindow();
            setCancelable(true);
            setGroupManager(groupManager);
            setGroupPriority(400);

            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    // In portrait the dialog is docked at the bottom, full short-side width and
                    // the remaining portrait height; in landscape it is centered at short side by
                    // short side minus 50, so a short side of 720 gives 720 by 670.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        dialog.setSize(ViewLayout.screenShortSide, ViewLayout.portraitRemainingHeight);
                    } else {
                        dialog.setGravity(Gravity.CENTER);
                        int w = ViewLayout.screenShortSide;
                        dialog.setSize(w, w - 50);
                    }
                }
            });

            setContentView(R.layout.lc_dialog_address);
            View closeBtn = findViewById(R.id.lc_dialog_address_close);
            closeBtn.setClickable(true);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressView.this.hide();
                }
            });

            webView = (AddressWebView) findViewById(R.id.lc_dialog_address_webview);
            webView.setCallback(new AddressWebView.Callback() {
                @Override
                public void onClose() {
                    closed = true;
                    AddressView.this.hide();
                }
            });
        }

        @Override
        public void destroy() {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.destroy();
        }

        /**
         * Runs when the dialog stops, for example after the user cancels. This path clears
         * AddressView's reference without going through hide(), so the presenter is not notified
         * here.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (!closed) {
                closed = true;
                AddressView.this.destroy();
            }
        }

        @Override
        public void show() {
            super.show();
        }
    }
}
