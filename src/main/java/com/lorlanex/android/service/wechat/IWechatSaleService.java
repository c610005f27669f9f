/*
 * Contract that builds a sale Dialog from a sale string, with go-to and copy WeChat click
 * listeners.
 */
package com.lorlanex.android.service.wechat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public interface IWechatSaleService {

    /**
     * 微信销售服务
     */
    Dialog createSaleDialog(Context activity, String sale, View.OnClickListener goto_wechat_listener, View.OnClickListener copy_wechat_listener);
}
