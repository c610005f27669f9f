/*
 * Builds a title bar (back text, a middle title with arrow, a right icon) whose middle part opens
 * a dropdown list of SelectListItemBean options. The middle title and arrow are wrapped in a
 * CheckTitle, and the list is a RecyclerView that setFilterView hands to a FilterView as its
 * content rather than adding it to this layout. Tapping the middle toggles the CheckTitle, which
 * shows or hides the FilterView. Picking a row closes it, updates the title and selected id, and
 * notifies the outer listener only when the id changed. setData runs updateSelection, which
 * enables the dropdown only for two or more items; it calls setChecked(false), so setFilterView
 * must come before such data.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.SelectListItemBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.MyDividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FliterLayout extends RelativeLayout {


    private CheckTitle checkTitle;
    private RecyclerView recyclerView;
    private String title;
    private TitleListAdapter adapter;

    private List<SelectListItemBean> items = new ArrayList<>();
    private SelectListItemBean selectedItem;
    /**
     * Id of the current choice; the click handler compares against it to ignore re-picking the
     * same row.
     */
    private long selectedId;

    private int checkedIconRes;
    /**
     * Read only by updateSelection, so setCurrentItemIndex takes effect on the next setData;
     * out-of-range values fall back to 0.
     */
    private int currentIndex = 0;
    private TextView leftText;
    private ImageView rightIcon;
    private View middleLayout;
    private ImageView arrowView;
    private TextView titleView;
    private ColorStateList textColorSelector;
    private boolean gridEnabled;

    public void setCurrentItemIndex(int currentItemIndex) {
        this.currentIndex = currentItemIndex;
    }

    public void setData(List<SelectListItemBean> list) {
        // A null list is treated as empty, so items is never null afterwards.
        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        adapter.setData(list);
        // The selection is updated before the notify so rows rebind with the new selected id.
        updateSelection();
        adapter.notifyDataSetChanged();
    }


    public void setFilterView(FilterView filterView) {
        // A null FilterView is ignored, leaving CheckTitle without one.
        if (filterView != null) {
            if (checkTitle != null) {
                checkTitle.setFilterView(filterView);
            }
            filterView.setContentView(recyclerView, 0, 300);
        }
    }

    public void setOnTitleClickListener(TitleListAdapter.OnTitleClickListener clickListener) {

        if (adapter != null) {
            // Wraps the caller's listener: the dropdown closes on every click, but the outer
            // listener runs only when the picked id differs from selectedId.
            adapter.setOnTitleClickListener(new TitleListAdapter.OnTitleClickListener() {
                @Override
                public void onTitleClick(long itemId, int position) {
                    checkTitle.setChecked(false);
                    if (selectedId == itemId) {
                        //没改变
                        return;
                    }
                    // position indexes items, which is the same list given to the adapter in
                    // setData.
                    checkTitle.setTitle(items.get(position).getName());
                    selectedId = itemId;


                    // The adapter keeps its own selected id and does not refresh itself, so both
                    // calls are needed.
                    adapter.setSelectedId(selectedId);
                    adapter.notifyDataSetChanged();

                    if (clickListener != null) {
                        clickListener.onTitleClick(itemId, position);
                    }
                }
            });
        }
    }

    public FliterLayout(Context context) {
        this(context, null);
    }

    public FliterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceType")
    public FliterLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.platform_widget_filter_layout, this, true);//加入到自身
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FliterLayout,
                0, 0);
        title = a.getString(R.styleable.FliterLayout_title);
        textColorSelector = a.getColorStateList(R.styleable.FliterLayout_item_text_color_selector);
        // 0 means unset; the adapter then falls back to its default check icon.
        checkedIconRes = a.getResourceId(R.styleable.FliterLayout_item_icon_checked, 0);
        gridEnabled = a.getBoolean(R.styleable.FliterLayout_enable_grid, false);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        middleLayout = findViewById(R.id.ll_middle);
        arrowView = findViewById(R.id.iv_arrow);
        titleView = findViewById(R.id.tv_title);
        // Throws if the inflated layout lacks the title or arrow view.
        checkTitle = new CheckTitle(context, titleView, arrowView);
        if (!TextUtils.isEmpty(title)) {
            checkTitle.setTitle(title);
        } else {
            // Kept non-null so updateSelection can reset the title to it.
            title = "";
        }
        middleLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (checkTitle != null) {
                    checkTitle.toggle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dropdown starts disabled until setData supplies at least two items.
        checkTitle.setEnabled(false);

        // Must run after the attributes are read, since it uses gridEnabled, textColorSelector and
        // checkedIconRes.
        setupRecyclerView(context);
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //返回
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setupRecyclerView(Context context) {
        // This list is not added to the layout; it only appears through setFilterView.
        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(getResources().getColor(android.R.color.white));

        if (!gridEnabled) {
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(lm);

            recyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            recyclerView.setBackground(getResources().getDrawable(R.drawable.shape_white_round_bottom_5dp));
        } else {
            // Grid mode uses two columns and asymmetric padding instead of dividers and the
            // rounded background.
            GridLayoutManager lm = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(lm);
            int padding = DisplayUtils.dp2px(context, 7);
            recyclerView.setPadding(
                    DisplayUtils.dp2px(context, 16),
                    0,
                    padding,
                    padding);

        }


        //更新大小
        LayoutParams lytRecyclerParams = (LayoutParams) recyclerView.getLayoutParams();

        // A freshly created RecyclerView has no layout params yet, so new ones are made.
        if (lytRecyclerParams == null) {
            lytRecyclerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lytRecyclerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lytRecyclerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(lytRecyclerParams);

        adapter = new TitleListAdapter(context);
        adapter.setColorAndIcon(textColorSelector, checkedIconRes);
        adapter.setGridMode(gridEnabled);
        // items is still the empty initial list here; real data arrives through setData.
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    private void updateSelection() {
        if (items == null || items.size() <= 0) {
            checkTitle.setEnabled(false);
            checkTitle.setTitle(title);
        } else {
            // E.g. 3 items with currentIndex 5 resets to 0 and selects the first item.
            if (currentIndex >= items.size()) {
                currentIndex = 0;
            }
            selectedItem = items.get(currentIndex);
            if (items.size() > 1) {
                //多个选项
                checkTitle.setEnabled(true);
                // Lists longer than four rows get a fixed height; four or fewer keep the existing
                // params.
                if (items.size() > 4) {
                    //更改高度=4
                    LayoutParams lytRecyclerParams = (LayoutParams) recyclerView.getLayoutParams();
                    if (lytRecyclerParams == null) {
                        lytRecyclerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    lytRecyclerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // The cast applies before the multiply: at density 2.75, 49dp is 134.75, cast
                    // to 134, times 4 gives 536 px.
                    lytRecyclerParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics())
                            * 4;
                    recyclerView.setLayoutParams(lytRecyclerParams);
                }
                selectedId = selectedItem.getId();
                checkTitle.setTitle(selectedItem.getName());

                // Makes sure the dropdown is closed; this is the call that throws if no FilterView
                // was set.
                checkTitle.setChecked(false);
                if (adapter != null) {
                    adapter.setSelectedId(selectedId);
                }
            } else {
                // With exactly one item its id is recorded, but the title shows the configured
                // title, not the item name, and the adapter's selected id is left as it was.
                selectedId = selectedItem.getId();
                checkTitle.setEnabled(false);
                checkTitle.setTitle(title);
            }
        }
    }


}
