/*
 * Horizontal list of HBFQ instalment options. setData rebuilds one adapter model per unit info,
 * and it marks units whose stage count is in the free-interest list by setting the flag on the
 * unit info itself. It then preselects the unit whose stage count equals the default period.
 * getSelectPayUnitInfo reads back the adapter's first selected item.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.order.adapter.OrderHBFQPriceAdapter;
import com.zaltenex.newclass.order.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.order.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

public class HBFQPriceDetailRecycleView extends RecyclerView {
    private OrderHBFQPriceAdapter adapter;
    private List<HBFQPayUnitInfo> payUnitInfos;
    public HBFQPriceDetailRecycleView(Context context) {
        super(context);
        initView();
    }

    public HBFQPriceDetailRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HBFQPriceDetailRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * This is shared by all three constructors, so a view built from XML or from code gets the
     * same layout manager, adapter and spacing.
     */
    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new OrderHBFQPriceAdapter(getContext());
        if (payUnitInfos != null) {
            setData(payUnitInfos,-1,null);
        }
        setAdapter(adapter);
        // Every item, including the last, gets a 10dp right gap.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtils.dp2px(10.0F);
            }
        });
        setScrollBarSize(0);
    }

    /**
     * A null list is ignored, so the adapter keeps its previous items.
     */
    public void setData(List<HBFQPayUnitInfo> payUnitInfoList,int defaultPeriod,List<Integer> listfreeDesc){
        if (payUnitInfoList != null) {
            payUnitInfos = payUnitInfoList;
            adapter.clearData();
            int selectShowIndex = -1;
            for (int i = 0; i < payUnitInfos.size(); i++) {
                HBFQPayUnitInfo hbfqPayUnitInfo = payUnitInfos.get(i);
                HBFQPayItemInfo hbfqPayItemInfo = new HBFQPayItemInfo(hbfqPayUnitInfo, hbfqPayUnitInfo.getStageCount());
                if (listfreeDesc != null) {
                    // Each Integer is unboxed for the comparison. With free stages [3, 6], a
                    // 6-stage unit is flagged as free. The flag is never reset to false here, so
                    // it stays set on reused unit infos.
                    for (Integer perios : listfreeDesc) {
                        if (perios == hbfqPayUnitInfo.getStageCount()) {
                            hbfqPayUnitInfo.setFreeInterest(true);
                            break;
                        }
                    }
                }
                OrderHBFQDetailItemModel orderHBFQDetailItemModel = new OrderHBFQDetailItemModel(hbfqPayItemInfo);
                adapter.addData(orderHBFQDetailItemModel);
                // If several units share the default stage count, the last one is selected. When
                // nothing matches, selectShowIndex stays -1 and nothing is selected.
                if (defaultPeriod == hbfqPayItemInfo.getUnitInfo().getStageCount()) {
                    selectShowIndex = i;
                }
            }
            //成功取值且匹配到可输入的期数则设置选中。
            if (selectShowIndex >= 0){
                adapter.toggleItemAt(selectShowIndex);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public HBFQPayUnitInfo getSelectPayUnitInfo(){
        // This returns null when nothing is selected; otherwise it returns the first selected
        // model's unit info.
        if (adapter.getSelectedItems().size() > 0) {
            return adapter.getSelectedItems().get(0).getUnitInfo();
        }else {
            return null;
        }
    }
}
