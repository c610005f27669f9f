/*
 * Registers the WeChat marketing screens with the router by path and activity class name. None of
 * the three routes takes an interceptor, and all are unexported.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_b412cde06f16df0c6c63e730dd8c6ad9 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 微信营销
        handler.register("", "", "/OfficialAccountDiversionActivity", "com.lorlanex.android.wechatsale.OfficialAccountDiversionActivity", false);
        handler.register("", "", "/addChatRecommendAct", "com.lorlanex.android.wechatsale.AddChatRecommendActivity", false);
        handler.register("", "", "/wechatsale", "com.lorlanex.android.wechatsale.WechatSaleDialogActivity", false);
    }
}
