package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_60442c87d39ea018487e1df47aec89ea implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // No interceptor, so goods detail and the exam channel's articles open without a login check.
        handler.register("", "", "/goodsCourseDetailAct", "com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", false);
        handler.register("", "", "/articleDetailAct", "com.lorlanex.android.video.ArticleDetailActivity", false);
    }
}
