/*
 * Shows a dialog anchored to the bottom of the screen with a single wheel over the given list, and
 * reports the index the user confirms. The constructor inflates the layout, wires both buttons to
 * onClick, sizes the window and loads the list. setCurrentIndex and the confirm button both write
 * selectedIndex, and each time the dialog is shown the wheel is rolled back to that index, so a
 * scroll ended by cancel is discarded. The listener hears only the confirm button, not wheel
 * scrolling.
 */
package com.lorlanex.android.platform.widgets.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 通用选择学习时间Dialog
 */
public class WheelViewSelectDataDialog<T> extends Dialog implements View.OnClickListener {

    /**
     * Receives the zero-based wheel position picked on confirm, an index into the list given to
     * the constructor.
     */
    public interface OnSelecteDataListener {
        void onSelectDataIndex(int index);
    }

    TextView cancelButton;
    TextView sureButton;
    FrameLayout container;
    //显示选择日期的滑动View
    WheelView wheelView;

    //数据源
    private List<T> dataList;
    OnSelecteDataListener selectDataListener;
    /**
     * Last confirmed or programmatically set position; it starts at 0 and is where the wheel
     * returns on each show.
     */
    private int selectedIndex;

    public WheelViewSelectDataDialog(Context context, List<T> dataList) {
        this(context, dataList, false);
    }

    /**
     * With parent true, the container is forced to the height DisplayUtils.a returns for 140 and
     * the wheel shows five rows; otherwise the layout's own sizing is kept.
     */
    public WheelViewSelectDataDialog(Context context, List<T> dataList, boolean parent) {
        super(context, R.style.school_remind_time_dialog);
        setContentView(R.layout.dialog_wheelview_select_data);
        cancelButton = findViewById(R.id.tv_cancel);
        sureButton = findViewById(R.id.tv_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheelview_learn_time);
        wheelView.setTypeface(Typeface.DEFAULT);
        container = (FrameLayout) findViewById(R.id.fl_container);
        if (parent) {
            int height = DisplayUtils.a(140.0F);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // A container that has no layout params yet gets new full-width params with that
            // height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            } else {
                params.height = height;
            }
            wheelView.setItemsVisibleCount(5);
            container.setLayoutParams(params);
        }
        // Anchors the window to the bottom edge and takes its width from DisplayUtils.b.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DisplayUtils.b(getContext());
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);
        setDataList(dataList);
    }

    public void setCyclic(boolean isCyclic){
        if(wheelView != null){
            wheelView.setCyclic(isCyclic);
        }
    }

    /**
     * Any exception from the wheel is printed and swallowed. Because selectedIndex is written
     * after setCurrentItem, it keeps its old value when that call throws.
     */
    public void setCurrentIndex(int index) {
        try {
            if (wheelView != null) {
                wheelView.setCurrentItem(index);
                selectedIndex = index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs from the show listener, so reopening the dialog puts the wheel back on the last
     * confirmed or set index rather than where it was left.
     */
    public void restoreCurrentItem() {
        try {
            if (wheelView != null) {
                wheelView.setCurrentItem(selectedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the constructor. It moves the wheel to position 0 before attaching the
     * adapter, so the wheel and selectedIndex (still 0) agree until setCurrentIndex is called.
     */
    private void setDataList(List<T> dataList) {
        this.dataList = dataList;
        wheelView.setCurrentItem(0);
        wheelView.setDividerType(WheelView.DividerType.FIX_LENGTH);
        wheelView.setAdapter(new ArrayWheelAdapter<T>(this.dataList));
        // Scrolling alone does nothing; the choice is read from the wheel only on confirm.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                restoreCurrentItem();
            }
        });
    }

    public void setOnSelecteDataListener(OnSelecteDataListener onSelecteDataListener) {
        this.selectDataListener = onSelecteDataListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // The wheel's current item is stored and reported only when both a listener and a list
            // exist; either way the dialog closes. Cancel leaves selectedIndex untouched.
            if (selectDataListener != null && dataList != null) {
                selectedIndex = wheelView.getCurrentItem();
                selectDataListener.onSelectDataIndex(selectedIndex);
            }
            dismiss();
        }
        // Every click handled here, whatever its id, is then passed to the analytics click
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
