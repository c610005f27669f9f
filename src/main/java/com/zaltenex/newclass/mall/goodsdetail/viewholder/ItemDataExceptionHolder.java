/*
 * Turns an ItemDataExceptionModel into a state of a CommonDataStatusView. Types 1 and 2 show an
 * icon and a tip, falling back to defaults for each type, and type 3 shows the loading state.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.CommonDataStatusView;

public class ItemDataExceptionHolder extends BaseViewHolder<ItemDataExceptionModel> {

    private CommonDataStatusView statusView;

    public ItemDataExceptionHolder(View itemView) {
        super(itemView);

        statusView = (CommonDataStatusView) itemView.findViewById(R.id.data_status_layout);
    }

    @Override
    public void bindItem(Context context, ItemDataExceptionModel data) {
        // 1：空数据，2：异常，3：加载中
        switch (data.type) {
            // Types 1 and 2 share the display code below and differ only in where the icon and
            // message come from; any type other than 1, 2 or 3 leaves the view as it was.
            case 1:
            case 2:
                int iconResId = 0;
                String status = null;
                switch (data.type) {
                    case 1:
                        // A model icon of 0 or less, or an empty message, takes the default for
                        // the type; for example type 2 with iconResId 0 and message "" shows the
                        // ERROR icon and message.
                        iconResId = data.iconResId > 0 ? data.iconResId : ItemDataExceptionModel.DefaultItemExceptionResource.EMPTY.getIconResId();
                        status = !TextUtils.isEmpty(data.message) ? data.message : ItemDataExceptionModel.DefaultItemExceptionResource.EMPTY.getMessage();
                        break;
                    case 2:
                        iconResId = data.iconResId > 0 ? data.iconResId : ItemDataExceptionModel.DefaultItemExceptionResource.ERROR.getIconResId();
                        status = !TextUtils.isEmpty(data.message) ? data.message : ItemDataExceptionModel.DefaultItemExceptionResource.ERROR.getMessage();
                        break;
                }
                // A margin of 0 or less is not applied, so a reused view keeps any margin set by
                // an earlier bind.
                if (data.marginTop > 0) {
                    statusView.setMarginTop(data.marginTop);
                }
                statusView.setStatusIcon(iconResId);
                statusView.setStatusTips(status);
                statusView.showStatus();
                break;
            case 3:
                statusView.showLoading();
                break;
        }
    }
}
