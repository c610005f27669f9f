/*
 * Registers with the router under the key "wechatSale" as a singleton IWechatSaleService, and
 * builds each sale dialog as a new DistributionAssistDialog from the context, sale code and close
 * and change listeners.
 */
package com.lorlanex.android.wechatsale.service;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorlanex.android.service.wechat.IWechatSaleService;
import com.lorlanex.android.wechatsale.widget.DistributionAssistDialog;
import com.sankuai.waimai.router.annotation.RouterService;

@RouterService(interfaces = IWechatSaleService.class, key = "wechatSale", singleton = true)
public class WechatSaleServiceImpl implements IWechatSaleService {

    @Override
    public Dialog createSaleDialog(Context context, String saleCode, View.OnClickListener closeListener, View.OnClickListener changeListener) {
        return new DistributionAssistDialog(context, saleCode, closeListener, changeListener);
    }

}
