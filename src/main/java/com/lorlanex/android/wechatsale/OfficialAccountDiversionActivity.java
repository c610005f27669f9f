/*
 * Replaces only the showing step of the dialog page. Instead of a dialog, it inflates its own
 * layout, adds an AppointmentSuccessDelegateImpl view to the root and marks the bean's from-page.
 * It then binds the bean through the WechatSaleBean overload. The delegate's confirm shares the
 * official account with belongPage, and its cancel finishes the page.
 */
package com.lorlanex.android.wechatsale;

import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.wechatsale.databinding.WechatsaleActivityOfficialAccountDiversionBinding;
import com.lorlanex.android.wechatsale.util.WechatSaleUtil;

/**
 * The page of the "/OfficialAccountDiversionActivity" route: an official account's QR code to
 * follow (a bean from the official account diversion, ISaleBean.FROM_OFFICIAL_ACCOUNT_DIVERSION),
 * shown by AppointmentSuccessDelegateImpl in the page's empty root. It takes the sale JSON and page
 * as the "/wechatsale" page does; adding opens the account in WeChat, and closing, or the
 * delegate's countdown, closes the page.
 */
public class OfficialAccountDiversionActivity extends WechatSaleDialogActivity {

    private WechatSaleDelegate delegate;

    @Override
    protected void showSaleBean(final ISaleBean saleBean) {
        // Only a WechatSaleBean can be shown here; a CRM sale code closes the page at once.
        if (!(saleBean instanceof WechatSaleBean)) {
            finish();
            return;
        }
        WechatsaleActivityOfficialAccountDiversionBinding binding =
                WechatsaleActivityOfficialAccountDiversionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The from-page is set on the bean before it is bound or shared, so both steps see the
        // diversion source.
        saleBean.setFromPage(ISaleBean.FROM_OFFICIAL_ACCOUNT_DIVERSION);
        delegate = new AppointmentSuccessDelegateImpl();
        binding.getRoot().addView(delegate.createView(this));
        delegate.setListener(new WechatSaleDelegate.WechatSaleDelegateListener() {
            @Override
            public void onConfirm() {
                WechatSaleUtil.shareOfficialAccountSaleBean(OfficialAccountDiversionActivity.this, belongPage, saleBean);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // The cast selects the bindData(WechatSaleBean, Context) overload rather than the
        // ISaleBean one.
        delegate.bindData((WechatSaleBean) saleBean, this);
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            // Lets the delegate release what it holds when the page goes away.
            delegate.release();
        }
        super.onDestroy();
    }
}
