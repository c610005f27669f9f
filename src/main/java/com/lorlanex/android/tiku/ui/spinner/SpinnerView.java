/*
 * Custom drop-down chooser: a text field that, when tapped, opens a PopupWindow listing category
 * names through one shared SpinnerListAdapter. Tapping a row writes its name into the text field,
 * records the position, notifies the listener, then dismisses and drops the popup. Data arrives
 * through setCategoriesList, which must replace both this view's list and the adapter's list. Row
 * clicks and getSelectCategory read this view's own list, while the rows on screen come from the
 * adapter's list.
 */
package com.lorlanex.android.tiku.ui.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.IntentCourseCategory;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SpinnerView extends LinearLayout {
    private PopupWindow popupWindow;

    private TextView selectedText; // 弹窗下拉框，控件
    private LinearLayout dropDownLayout; // 下拉框，点击展开后的一整个layout试图
    private ListView dropDownList;

    /**
     * Starts at 0, so getSelectCategory returns the first entry before any tap whenever the list
     * is non-empty.
     */
    private int selectedPosition;

    private List<IntentCourseCategory> categories = new ArrayList<>();
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here, and the adapter starts out sharing the same empty list instance as the field above.
     */
    private SpinnerListAdapter adapter = new SpinnerListAdapter(getContext(), categories);

    public SpinnerView(Context context) {
        this(context, null);
    }
    public SpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private OnSpinnerItemClickListener itemClickListener;
    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout's children are added to this LinearLayout and the
        // returned view is this view itself, so the lookup searches this view's own children.
        View rootView = inflater.inflate(R.layout.include_spinnerview, this, true);
        selectedText = rootView.findViewById(R.id.tv_intent_exam);
        selectedText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showDropDown(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void showDropDown(View view) {
        // Every call inflates a fresh layout and list and builds a new popup, overwriting any
        // earlier popup reference. Passing false gives the layout this view's layout params
        // without adding it as a child.
        dropDownLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_layout, this, false);
        dropDownList = dropDownLayout.findViewById(R.id.spinner_dropdown_listView);
        dropDownList.setAdapter(adapter);
        initPopuptWindow(view);
        popupWindow.showAsDropDown(view, 0, 0);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The name comes from this view's list by position, so it only matches the tapped
                // row when the adapter was given the same list through setCategoriesList.
                setShowSelectTextView(categories.get(position).name);
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
                popupWindow.dismiss();
                // Clearing the reference means the next tap on the text field builds a new popup
                // instead of reusing this one.
                popupWindow = null;
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    private void initPopuptWindow(View spinnerShowLocation) {
        popupWindow = new PopupWindow(spinnerShowLocation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Uses this view's current width, which is 0 if the view has not been laid out yet.
        popupWindow.setWidth(this.getWidth());
        popupWindow.setHeight(DisplayUtils.dip2px(getContext(), 200));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background set above, outside touches dismiss the popup, and being
        // focusable lets it take key events such as back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(dropDownLayout);
    }


    public void setCategoriesList(List<IntentCourseCategory> categories) {
        // selectedPosition is kept as it was. For example, with position 3 selected and a new list
        // of two entries, getSelectCategory then returns null.
        this.categories = categories;
        adapter.setCategories(this.categories);
    }

    public void setShowSelectTextView(String text) {
        this.selectedText.setText(text);
    }


    /**
     * 获取当前选中的分类
     */
    public IntentCourseCategory getSelectCategory() {
        // Positions come only from list taps, so they are never negative. An empty list, a null
        // list or a list shorter than the stored position all yield null.
        if (categories != null && categories.size() > selectedPosition) {
            return categories.get(selectedPosition);
        }
        return null;
    }

    /**
     * 监听分类选中事件
     */
    public interface OnSpinnerItemClickListener {
        void onItemSelected(int position);
    }
}
