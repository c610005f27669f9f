/*
 * Horizontal strip of installment options. setPayUnits turns each HBFQPayUnitInfo into a row model
 * on an OrderHBFQPriceAdapter, flags units whose stage count is in the free-interest list, and
 * checks the row whose stage count matches the requested one. getSelectPayUnitInfo reads the
 * adapter's checked rows back, so it reflects the user's later choice rather than the selected
 * argument given earlier. initView runs from every constructor and must come before setPayUnits,
 * because that method writes into the adapter initView creates.
 */
package com.zaltenex.newclass.pay.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.adapter.OrderHBFQPriceAdapter;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.pay.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

public class HBFQPriceDetailRecycleView extends RecyclerView {
    /**
     * Holds the last non-null list passed to setPayUnits; its units may have had their
     * free-interest flag set by that call.
     */
    private List<HBFQPayUnitInfo> unitInfos;
    private OrderHBFQPriceAdapter adapter;

    public HBFQPriceDetailRecycleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HBFQPriceDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HBFQPriceDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created before the setPayUnits call and before setAdapter, because
        // setPayUnits adds rows straight into it.
        adapter = new OrderHBFQPriceAdapter(getContext());

        if (unitInfos != null) {
            this.setPayUnits(unitInfos, -1, null);
        }
        setAdapter(adapter);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the last one included, gets a 10dp gap on its right edge; the other
                // edges keep the default offsets.
                outRect.right = DisplayUtils.dpToPx(10.f);

            }
        });
        setScrollBarSize(0);

    }

    public void setPayUnits(List<HBFQPayUnitInfo> unitInfos, int selected, List<Integer> freeList) {

        if (unitInfos != null) {
            // A null list is ignored and the current rows stay; otherwise all previous rows are
            // replaced by the new ones.
            this.unitInfos = unitInfos;
            adapter.clearData();
            int selectPos = -1;
            for (int i = 0; i < unitInfos.size(); i++) {
                HBFQPayUnitInfo unitInfo = unitInfos.get(i);
                HBFQPayItemInfo info = new HBFQPayItemInfo(unitInfo, unitInfo.getStageCount());

                if (freeList != null) {
                    for (Integer period : freeList) {
                        if (unitInfo.getStageCount() == period) {
                            // This sets the flag on the caller's unit object, so it stays set
                            // after the call returns; no unit is ever unflagged here.
                            unitInfo.setFreeInterest(true);
                            break;
                        }
                    }
                }

                OrderHBFQDetailItemModel detailItemModel = new OrderHBFQDetailItemModel(info);
                adapter.addData(detailItemModel);
                // Example: stage counts 3, 6 and 12 with selected 6 check row 1. A selected value
                // of -1, or any absent count, leaves nothing checked by this call, and with
                // duplicate counts the last match wins.
                if (selected == info.getPayUnitInfo().getStageCount()) {
                    selectPos = i;
                }
            }
            if (selectPos >= 0) {
                adapter.setCheckedPosition(selectPos);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public HBFQPayUnitInfo getSelectPayUnitInfo() {
        // Returns the unit of the first checked row, or null when no row is checked.
        if (adapter.getCheckedItems().size() > 0) {
            return adapter.getCheckedItems().get(0).getPayUnitInfo();
        }
        return null;
    }
}
