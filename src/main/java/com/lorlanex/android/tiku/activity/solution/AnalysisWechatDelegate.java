/*
 * Fetches a sale banner through a lifecycle observer and attaches it to whichever page of a
 * solution ViewPager is current. bindWechatSaleObserver builds the request parameters and, on
 * success, wraps the result in a WeChatSaleImageLayout and passes it to
 * attachWechatLayoutListener. That method attaches the layout now and again after every page
 * change through addToSolutionAnalysisLayout. The pager's adapter must implement IGetPrimaryItem
 * and its page items IAddWechatLayout, or nothing is attached.
 */
package com.lorlanex.android.tiku.activity.solution;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.wechatsale.observer.WechatSalePageTypeObserver;
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView;
import com.lorlanex.android.wechatsale.widget.WeChatSaleImageLayout;

public class AnalysisWechatDelegate {

    private static final String TAG = "AnalysisWechatDelegate";

    public void bindWechatSaleObserver(final Context context, Lifecycle lifecycle, final ViewPager viewPager) {
        // Checked before any observer is added, so an unsuitable pager never triggers a request.
        if (viewPager == null || !(viewPager.getAdapter() instanceof IGetPrimaryItem)){
            return;
        }
        int terminalType;
        String terminalPage;
        String appId = Manifest.getAppId(context);
        int pageType = -1;
        // The terminal values depend only on whether the app id is tikuapp: that app sends 2 and
        // 38, and any other sends 3 and 40.
        if (!TextUtils.equals(appId, "tikuapp")) {
            terminalType = 3;
            terminalPage = "40";
        } else {
            terminalType = 2;
            terminalPage = "38";
        }
        // pageType stays -1 when no category is stored; a stored non-numeric value makes parseInt
        // throw NumberFormatException here.
        String categoryInfo = EduPrefStore.getInstance().getCategoryInfo(context);
        if (!TextUtils.isEmpty(categoryInfo)) {
            pageType = Integer.parseInt(categoryInfo);
        }
        lifecycle.addObserver(new WechatSalePageTypeObserver(pageType,
                terminalType, terminalPage, new IGetWechatSaleView() {

            @Override
            public void onGetWechatSaleSuccess(boolean isFromCache, ISaleBean saleBean) {
                // A new layout is built for each successful result, labelled with the page it
                // belongs to, and the same view instance is then passed to every page.
                WeChatSaleImageLayout weChatSaleImageLayout = new WeChatSaleImageLayout(context);
                weChatSaleImageLayout.setBelongPage("答案解析页");
                weChatSaleImageLayout.onGetWechatSaleSuccess(isFromCache, saleBean);
                attachWechatLayoutListener(viewPager, weChatSaleImageLayout);
            }

            @Override
            public void onGetWechatSaleFailed(boolean isFromCache, Throwable t) {

            }
        }));
    }

    public void attachWechatLayoutListener(final ViewPager viewPager, final View keponLayout) {
        Log.d(TAG, "addOnPageChangeListener : " + viewPager.getAdapter());
        if (viewPager == null || !(viewPager.getAdapter() instanceof IGetPrimaryItem)) {
            return;
        }
        // Each selected page re-runs the attach step with init false, which always goes to the
        // callback branch because item then stays null.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "keepon addOnPageChangeListener onPageSelected : " + position);
                addToSolutionAnalysisLayout(false, (IGetPrimaryItem) viewPager.getAdapter(), keponLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This initial call covers the page already showing when the listener is added.
        addToSolutionAnalysisLayout(true, (IGetPrimaryItem) viewPager.getAdapter(), keponLayout);
    }

    private void addToSolutionAnalysisLayout(boolean init, final IGetPrimaryItem iGetPrimaryItem, final View keponLayout) {
        Log.d(TAG, "keepon addToSolutionAnalysisLayout iGetPrimaryItem : " + iGetPrimaryItem + " View=" + keponLayout + " isFromInit=" + init);

        if (null == iGetPrimaryItem || null == keponLayout) {
            return;
        }
        Object item = null;
        // Only the initial call inspects the current item directly, so a page that is ready can
        // get the layout without waiting for the adapter.
        if(init){
            item = iGetPrimaryItem.getCurrentItemObject();
        }
        if (item instanceof IAddWechatLayout) {
            IAddWechatLayout iAddWechatLayout = (IAddWechatLayout) item;
            iAddWechatLayout.addWechatLayout(keponLayout);
            Log.i(TAG, "keepon addWechatLayout init: " + iGetPrimaryItem);
        } else {
            // Registers a callback with the adapter. Its currentItem starts null, so the first
            // reported item that implements IAddWechatLayout gets the layout, and later reports of
            // that same item are skipped. Example: after a swipe to page 3 a new callback is
            // installed and attaches the layout once page 3's item is reported.
            iGetPrimaryItem.setCurrentPrimaryItemCallBack(new IGetPrimaryItem.PrimaryItemCallBack() {
                private Object currentItem;

                @Override
                public void onItemSelected(Object item) {
                    // attach the layout only once per newly selected item
                    if (currentItem != item) {
                        if (item instanceof IAddWechatLayout) {
                            IAddWechatLayout iAddWechatLayout = (IAddWechatLayout) item;
                            iAddWechatLayout.addWechatLayout(keponLayout);
                            Log.w(TAG, "keepon 回调 onCurrentPrimaryItem : " + iGetPrimaryItem + " setPrimaryItem=" + item);
                            currentItem = item;
                        }
                    }
                }
            });
        }
    }
}
