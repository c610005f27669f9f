/*
 * List entry shown in place of content when data is empty or fails to load; its view type is the
 * factory's no-data layout id. The nested enum pairs a default icon resource with a default
 * message for the empty case and the error case. Callers can copy these defaults into the public
 * fields.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 异常页面 Model
 */
public class ItemDataExceptionModel implements Visitable {

    public int exceptionType; // 异常类型
    public int iconResId; // 图标
    public String message; // 描述
    public int actionResId; // 按钮

    /**
     * The icon and message are fixed at construction and exposed only through getters.
     */
    public enum DefaultItemExceptionResource {
        EMPTY(R.mipmap.platform_empty, "\u6682\u65e0\u76f8\u5173\u5185\u5bb9"),
        ERROR(R.mipmap.platform_icon_warn_error, "\u83b7\u53d6\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");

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

    @Override
    public int getViewType() {
        return GoodsDetailItemTypeFactory.getInstance().getNoDataLayoutId(this);
    }
}
