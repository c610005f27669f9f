/*
 * A bottom sheet dialog that lists tab models in a three-column grid and reports the tapped
 * position back to its caller. The constructor only stores the tabs and the listener. onCreate
 * inflates the layout, stretches the window, builds the adapter, wires the close icon and item
 * clicks, and sets the sheet's peek height. A tap dismisses the dialog before calling
 * OnSelectClickListener with the tapped item's adapter position.
 */
package com.lorlanex.android.distribution.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlanex.android.distribution.data.bean.DistributionTabModel;
import com.lorlanex.android.distribution.databinding.DistributionDialogChooseExamBinding;
import com.lorlanex.android.distribution.databinding.DistributionItemSelectTabBinding;
import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Describe: 通用的标签选择浮层
 */
public class DistributionChooseSelectTabDialog extends BottomSheetDialog {
    /**
     * Tabs to show, handed to the adapter in onCreate.
     */
    private ArrayList<DistributionTabModel> tabs;
    private DistributionDialogChooseExamBinding binding;

    public DistributionChooseSelectTabDialog(
            @NonNull Context context,
            ArrayList<DistributionTabModel> tabs,
            OnSelectClickListener selectListener) {
        super(context, R.style.bottom_dialog);
        this.tabs = tabs;
        this.selectListener = selectListener;
    }

    /**
     * Three quarters of the screen height in pixels, rounded by integer division: a 2400 px screen
     * gives 2400 - 600 = 1800. Protected, so a subclass can return a different peek height.
     */
    protected int getPeekHeight() {
        int peekHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        return peekHeight - peekHeight / 4;
    }

    /**
     * May be null; onTabSelected is called only when it is set.
     */
    OnSelectClickListener selectListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionDialogChooseExamBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        // Makes the dialog window fill the screen in both directions; how much of the sheet shows
        // at first is set separately through the peek height below.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        DisplayUtils.dp2px(20f);

        // Three tabs per row; the decoration adds 12 dp below every item to space the rows.
        binding.examRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        Adapter adapter = new Adapter(getContext(), tabs);
        binding.examRecyclerView.setAdapter(adapter);
        binding.examRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DisplayUtils.dp2px(parent.getContext(), 12f);
            }
        });

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setBaseOnItemClickListener(new AbstractBaseRecycleViewAdapter.BaseOnItemClickListener<DistributionTabModel>() {
            @Override
            public void onItemClick(DistributionTabModel tabModel, int position) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing; position is the adapter position of the tapped tab.
                dismiss();
                if (selectListener != null) {
                    selectListener.onTabSelected(position);
                }
            }
        });

        //修改其高度
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
        // rootView's parent is the container that setContentView placed it in and that carries the
        // BottomSheetBehavior, so this lookup must come after setContentView.
        behavior.setPeekHeight(getPeekHeight());
    }


    public interface OnSelectClickListener {
        void onTabSelected(int position);
    }

    /**
     * Grid adapter for the tabs; item clicks go to the listener the dialog registers through
     * setBaseOnItemClickListener.
     */
    static class Adapter extends AbstractBaseRecycleViewAdapter<DistributionTabModel> {

        public Adapter(Context context, ArrayList<DistributionTabModel> list) {
            super(context, list);
        }

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates this ViewHolder type, so the check passes for every
            // holder of this adapter.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bind(this.getItem(position), position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(
                    DistributionItemSelectTabBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        /**
         * Keeps the last bound item and position, so the click listener registered once in the
         * constructor reports what the row currently shows.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private DistributionItemSelectTabBinding binding;
            private DistributionTabModel tabModel;
            private int position;

            public ViewHolder(DistributionItemSelectTabBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                this.binding.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Forwards to the base adapter's listener, which the dialog sets in
                        // onCreate right after creating the adapter.
                        mOnItemClickListener.onItemClick(tabModel, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            /**
             * The selected flag comes from the model, so the chosen tab is marked without the
             * adapter tracking a selection itself.
             */
            public void bind(DistributionTabModel tabModel, int position) {
                this.tabModel = tabModel;
                this.position = position;
                binding.name.setText(tabModel.getSecondCategoryName());
                binding.name.setSelected(tabModel.isSelected());
            }
        }
    }
}
