/*
 * Turns an ItemDataExceptionModel into a state of CommonDataStatusView: an icon and a tip for
 * empty or error rows, or a loading indicator. Values set on the model override the per-type
 * defaults from DefaultItemExceptionResource, but only when they are set.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.platform.widgets.CommonDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;

public class ItemDataExceptionHolder extends BaseViewHolder<ItemDataExceptionModel> {

    private CommonDataStatusView statusView;

    public ItemDataExceptionHolder(View itemView) {
        super(itemView);
        statusView = itemView.findViewById(R.id.data_status_layout);
    }

    @Override
    public void bind(Context context, ItemDataExceptionModel dataModel, int position) {
        int exceptionType = dataModel.exceptionType;
        // 1: 空数据，2: 出错
        switch (exceptionType) {
            case 1:
            case 2:
            {
                String exceptionTips = null;
                int exceptionIcon = 0;
                // Only types 1 and 2 reach this inner switch, so one of its branches always
                // assigns both the icon and the tips.
                switch (exceptionType) {
                    case 1: {
                        // A non-positive iconResId or an empty message falls back to the default;
                        // for example, type 2 with iconResId 0 and message "" shows the ERROR icon
                        // and the ERROR tips.
                        exceptionIcon = dataModel.iconResId > 0  ? dataModel.iconResId : ItemDataExceptionModel.DefaultItemExceptionResource.EMPTY.getIcon();
                        exceptionTips =  !TextUtils.isEmpty(dataModel.message) ? dataModel.message : ItemDataExceptionModel.DefaultItemExceptionResource.EMPTY.getTips();
                    }
                    break;
                    case 2: {
                        exceptionIcon = dataModel.iconResId > 0  ? dataModel.iconResId : ItemDataExceptionModel.DefaultItemExceptionResource.ERROR.getIcon();
                        exceptionTips =  !TextUtils.isEmpty(dataModel.message) ? dataModel.message : ItemDataExceptionModel.DefaultItemExceptionResource.ERROR.getTips();
                    }
                    break;
                }
                // A zero or negative actionResId leaves the top margin of statusView unchanged.
                if (dataModel.actionResId > 0) {
                    statusView.setMarginTop(dataModel.actionResId);
                }
                statusView.setStatusIcon(exceptionIcon);
                statusView.setStatusTips(exceptionTips);
                statusView.showStatus();
                break;
            }
            case 3:
                // Type 3 shows loading; any type other than 1, 2 or 3 leaves statusView untouched.
                statusView.showLoading();
                break;
        }
    }
}
