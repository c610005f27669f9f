/*
 * List row model for an exception state in the goods detail list. Its view type is the no data
 * layout id from GoodsDetailItemTypeFactory, and the nested enum supplies default icon and message
 * pairs for the empty and error cases.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.model.Visitable;

/**
 * 异常页面（空、错误）
 */
public class ItemDataExceptionModel implements Visitable {
    /** 1: empty, 2: failed, 3: loading. */
    public int type;
    public int iconResId;
    public String message;
    public int marginTop;

    public int titleResId;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().noDataType(this);
    }

    /**
     * EMPTY pairs the empty mipmap with its text, and ERROR pairs the warning mipmap with a
     * tap-to-retry prompt.
     */
    public enum DefaultItemExceptionResource {
        EMPTY(R.mipmap.platform_empty, "暂无相关内容"),
        ERROR(R.mipmap.platform_icon_warn_error, "获取失败，点击重试");

        private int iconResId;
        private String message;

        DefaultItemExceptionResource(int iconResId, String message) {
            this.iconResId = iconResId;
            this.message = message;
        }

        public int getIconResId() {

            return iconResId;
        }

        public String getMessage() {
            return message;
        }
    }
}
