/*
 * Shows seckill goods in a bottom dialog that hosts a web page. The presenter drives it through
 * show, hide, showSeckill and updateGoods. destroy detaches through the presenter, so setPresenter
 * must have run first. The first showSeckill defers the page load by 500 ms on a Handler, and
 * later calls load at once. Every dismissal, whether from hide, the page's close or destroy, posts
 * a close report event.
 */
package com.zaltenex.edu.module.seckill.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.base.event.LiveReportEvent;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.activity.message.OpenActionEvent;
import com.zaltenex.edu.module.seckill.widget.SeckillWebView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;

import de.greenrobot.event.EventBus;

public class SeckillView implements SeckillContract.View {

    private static final String TAG = "LC:CouponView";

    private SeckillContract.Presenter presenter;

    /**
     * Set once the first delayed load is scheduled and never reset, so only the first showSeckill
     * of this view is delayed, and later ones, even after a hide, load immediately.
     */
    private boolean isPending = false;

    private SeckillDialog dialog;

    /**
     * Created lazily on the first showSeckill; new Handler() binds to the calling thread's Looper,
     * so that call must come from a thread that has one.
     */
    private Handler handler;

    public SeckillView(Context context, GroupManager groupManager) {
        dialog = new SeckillDialog(context, groupManager);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have been called; the presenter then drops its reference and
        // ignores further updates.
        presenter.detachView();
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
            dialog = null;
        }
        // A load already posted still runs after this, but its null check on dialog turns it into
        // a no-op.
        handler = null;
    }

    @Override
    public void updateGoods(long goodsId) {
        if (null != dialog) {
            dialog.updateGoods(goodsId);
        }
    }

    @Override
    public void setPresenter(SeckillContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void showSeckill(final long[] ids, final UrlParamsModel urlParams) {
        if (null != dialog) {
            if (!isPending) {
                if (null == handler) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // destroy may have nulled the dialog during the 500 ms wait.
                        if (null != dialog) {
                            dialog.loadSeckill(urlParams, ids);
                        }
                    }
                }, 500);
                isPending = true;
            } else {
                dialog.loadSeckill(urlParams, ids);
            }
        }
    }

    @Override
    public void hide() {
        // Goes through SeckillDialog.dismiss, so hiding also posts the close report event.
        dialog.dismiss();
    }

    /**
     * Bottom-anchored dialog holding the seckill web view; the page can close it or ask for a URL
     * to be opened.
     */
    private class SeckillDialog extends FineDialog {
        private SeckillWebView webView;
        private View contentView;

        public SeckillDialog(final Context context, GroupManager groupManager) {
            super(context);
            setupStyle();
            setupWindow();
            setupBehavior();
            setGroupManager(groupManager);
            setGroupPriority(400);
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    // Portrait uses the full screen width by 275 dp; landscape uses a 375 dp by
                    // 275 dp box.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setSize(ViewLayout.SCREEN_WIDTH, DisplayUtils.dip2px(context, 275.0F));
                    } else {
                        dialog.setSize(DisplayUtils.dip2px(context, 375.0F), DisplayUtils.dip2px(context, 275.0F));
                    }
                }
            });
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            setContentView(R.layout.lc_dialog_seckill);
            webView = (SeckillWebView) findViewById(R.id.lc_dialog_seckill_webview);
            // Colour 0 is fully transparent, so the dialog background shows through behind the
            // page.
            webView.setBackgroundColor(0);
            webView.setCallback(new SeckillWebView.Callback() {
                @Override
                public void onClose() {
                    dismiss();
                }

                @Override
                public void onPageLoaded() {

                }

                @Override
                public void onOpenUrl(String url) {
                    // URLs the page asks to open are posted on the event bus rather than loaded
                    // inside this web view.
                    EventBus.getDefault().post(new OpenActionEvent(url, 2));
                }
            });
        }

        public void loadSeckill(UrlParamsModel params, long[] idList) {
            webView.loadPage(params, idList);
        }

        /**
         * The base dialog is torn down first, then the web view is released and cleared.
         */
        @Override
        public void destroy() {
            super.destroy();
            if (null != webView) {
                webView.destroy();
                webView = null;
            }
        }

        /**
         * Every dismissal, including those from hide, the page's close callback and destroy, posts
         * the same close-button report.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            EventBus.getDefault().post(new LiveReportEvent("LiveRoomClick",
                    "秒杀闪购窗口",
                    getContext().getResources().getString(R.string.event_button_close), null));
        }

        public void updateGoods(long goodsId) {
            webView.updateGoods(goodsId);
        }
    }
}
