/*
 * Shows a bottom-anchored, screen-wide dialog with two linked wheels: picking a province rebuilds
 * the city wheel from the cities listed for that province's id. The constructor inflates the
 * layout and then calls setupWheels, which fills the province wheel and fires the province
 * listener by hand for row 0 so the city wheel starts filled. The listeners keep
 * selectedProvinceIndex and selectedCityIndex current. On confirm, those indexes are copied into
 * the last-selected pair, which setLastSelected or resumeLastSelected can later restore, and the
 * chosen province, city and the city's child list go to the registered listener.
 */
package com.zaltenex.newclass.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.MyArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderSelectCityDialog extends Dialog {
    TextView cancelButton;
    TextView confirmButton;
    WheelView provinceWheel;
    WheelView cityWheel;
    OnCitySelecteListener cityListener;
    /**
     * Province rows, in wheel order; an index from the province wheel is an index into this list.
     */
    private ArrayList<ApplyDataBean> provinces;
    /**
     * City lists keyed by province id, not by province index; confirm and the province listener
     * both look up by provinces.get(index).getId().
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> cityMap;
    private int selectedProvinceIndex;
    private int selectedCityIndex;
    private OnItemSelectedListener provinceItemListener;
    private int lastProvinceIndex; //上次选中的省份下标
    private int lastCityIndex; //上次选中的城市下标

    public OrderSelectCityDialog(Context context, ArrayList<ApplyDataBean> prov, LinkedHashMap<Integer, List<ApplyDataBean>> citymap) {
        super(context, R.style.order_dialog_select_city);
        this.provinces = prov;
        this.cityMap = citymap;
        setContentView(R.layout.order_dialog_order_select_city);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_sure);
        cancelButton.setOnClickListener(this::onClick);
        confirmButton.setOnClickListener(this::onClick);
        provinceWheel = findViewById(R.id.wheelview_province);
        cityWheel = findViewById(R.id.wheelview_city);
        LinearLayout packCity = findViewById(R.id.ll_container);
        provinceWheel.setItemsVisibleCount(5);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);
        setupWheels(provinces, citymap);
    }

    /**
     * Uses the shared province listener for both user scrolls and the calls made from code, so the
     * city wheel and selectedCityIndex are rebuilt the same way either way. Failures while setting
     * up the province wheel are printed and setup goes on.
     */
    private void setupWheels(List<ApplyDataBean> provinces, HashMap<Integer, List<ApplyDataBean>> cityMap) {
        try {
            provinceWheel.setDividerType(WheelView.DividerType.FIX_LENGTH);
            provinceWheel.setAdapter(new MyArrayWheelAdapter((provinces)));
            provinceWheel.setCurrentItem(0);
            provinceWheel.setCyclic(false); // 子项不可循环
        } catch (Exception e) {
            e.printStackTrace();
        }
        OnItemSelectedListener cityItemListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedCityIndex = index;
            }
        };
        // Each new province gets a fresh city adapter and resets the city index to 0, so a city
        // index from the old province never carries over.
        provinceItemListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                try {
                    selectedProvinceIndex = index;
                    ApplyDataBean dataBean = provinces.get(index);
                    List<ApplyDataBean> cityList = cityMap.get(dataBean.getId());
                    MyArrayWheelAdapter myArrayWheelAdapter = new MyArrayWheelAdapter(cityList);
                    cityWheel.setAdapter(myArrayWheelAdapter);
                    selectedCityIndex = 0;
                    cityWheel.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        provinceWheel.setOnItemSelectedListener(provinceItemListener);
        cityWheel.setCyclic(false); // 子项不可循环
        cityWheel.setDividerType(WheelView.DividerType.FIX_LENGTH);
        cityWheel.setOnItemSelectedListener(cityItemListener);
        // Fills the city wheel for the first province at once, since no scroll has happened yet to
        // trigger the listener.
        provinceItemListener.onItemSelected(0);
    }

    public void setLastSelected(int provinceIndex, int cityIndex) {
        if (provinceWheel == null || provinceWheel == null) return;
        lastProvinceIndex = provinceIndex;
        lastCityIndex = cityIndex;
        resumeLastSelected();
    }

    /**
     * Restores the saved pair: the province listener runs first because it rebuilds the city wheel
     * and resets selectedCityIndex to 0, so the saved city index must be written after it.
     * Out-of-range indexes throw inside the try and are only printed.
     */
    public void resumeLastSelected() {
        try {
            if (cityWheel == null || provinceWheel == null) return;
            Log.e("TAG", "OrderSelectCityDialog resumeLastSelected mLastSelectProvinceIndex:" + lastProvinceIndex + " mLastSelectCityIndex=" + lastCityIndex);
            provinceWheel.setCurrentItem(lastProvinceIndex);
            provinceItemListener.onItemSelected(lastProvinceIndex);
            selectedCityIndex = lastCityIndex;
            cityWheel.setCurrentItem(lastCityIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel only dismisses; confirm reads the current selection, saves it as the last selection,
     * tells the listener if one is set, then dismisses.
     */
    @SensorsDataInstrumented

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            ApplyDataBean provinceBean = provinces.get(selectedProvinceIndex);
            // The city is taken from the map entry for the province's id at selectedCityIndex, the
            // same list the city wheel was built from.
            ApplyDataBean cityBean = cityMap.get(provinceBean.getId()).get(selectedCityIndex);
            lastCityIndex = selectedCityIndex;
            lastProvinceIndex = selectedProvinceIndex;
            List<ApplyDataBean> thirdList = cityBean.getChild();
            if (cityListener != null) {
                cityListener.onCitySelected(provinceBean.getName(), provinceBean.getId(), cityBean.getName(), cityBean.getId(), thirdList);
            }
            dismiss();
        }
        // Runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setOnCitySelecteListener(OnCitySelecteListener listener) {
        this.cityListener = listener;
    }

    public interface OnCitySelecteListener {
        void onCitySelected(String provinceName, int provinceId, String cityName, int cityId, List<ApplyDataBean> cityList);
    }
}
