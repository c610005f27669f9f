/*
 * Reuses the dialog page's flow but changes where the sale bean comes from. With a banner id
 * extra, it sets belongPage from the title extra and asks a WechatSalePresenter for the teacher,
 * and the success callback hands the bean to the inherited showSaleBean. Without that extra, the
 * parent reads the JSON extra instead.
 */
package com.lorlanex.android.wechatsale;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPView;
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenter;

/**
 * The page of the "/addChatRecommendAct" route: the teacher to add on WeChat. Opened with a
 * banner (AppRouter.openAddChatRecommendWithBanner, from an app://redirect/assistTeacher link),
 * it loads the banner's teacher (WechatSalePresenter.getTeacherByBannerId) and counts the banner's
 * title as the page; opened with a teacher (openAddChatRecommendWithTeacher), it shows that one,
 * as the "/wechatsale" page does.
 */
public class AddChatRecommendActivity extends WechatSaleDialogActivity implements IWechatSaleMVPView {

    static final String EXTRA_BANNER_ID = "extra_bannerId";
    static final String EXTRA_TITLE = "extra_title";

    private WechatSalePresenter presenter;

    @Override
    protected void loadSaleBean() {
        // The check is on whether the banner extra is present, not on its value, so a banner id of
        // 0 still goes to the presenter.
        if (!getIntent().hasExtra(EXTRA_BANNER_ID)) {
            super.loadSaleBean();
            return;
        }
        // Overwrites the belongPage the parent read in onCreate, because loadSaleBean runs after
        // that read.
        belongPage = getIntent().getStringExtra(EXTRA_TITLE);
        presenter = new WechatSalePresenter();
        presenter.onAttach(this);
        presenter.getTeacherByBannerId(getIntent().getLongExtra(EXTRA_BANNER_ID, 0L));
    }

    @Override
    public void onGetWechatSaleSuccess(WechatSaleBean wechatSaleBean) {
        showSaleBean(wechatSaleBean);
    }

    @Override
    public void onGetWechatSaleFailed(boolean isBind, Throwable throwable) {
        ToastUtil.showToast(this, "暂无数据");
        // Any failure, whatever isBind is, shows a toast and ends the page, since there is nothing
        // to show.
        finish();
    }

    @Override
    public void onBindCourseAssistSuccess(BindWechatSaleRes.BindWechatSaleBean wechatSaleBean, int position) {
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only when the page was opened with a banner.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
