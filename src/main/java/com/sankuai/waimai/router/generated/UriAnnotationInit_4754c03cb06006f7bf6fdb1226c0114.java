/*
 * Registers two paths, /wechatsale and /addChatRecommendAct, each mapped to an activity class
 * named as a string, with false as the fifth argument and no interceptor arguments.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_4754c03cb06006f7bf6fdb1226c0114 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/wechatsale", "com.lorlanex.android.wechatsale.WechatSaleDialogActivity", false);
        handler.register("", "", "/addChatRecommendAct", "com.lorlanex.android.wechatsale.AddChatRecommendActivity", false);
    }
}
