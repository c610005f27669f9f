/*
 * Callbacks a presenter uses to give a view loaded or bound contact data, or a failure flagged
 * with whether it came from binding.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.lorlanex.android.platform.mvp.MvpView;

public interface IWechatSaleMVPView extends MvpView {
    void onGetWechatSaleSuccess(WechatSaleBean wechatSaleBean);
    void onGetWechatSaleFailed(boolean isBind, Throwable throwable);
    void onBindCourseAssistSuccess(BindWechatSaleRes.BindWechatSaleBean wechatSaleBean, int position);
}
