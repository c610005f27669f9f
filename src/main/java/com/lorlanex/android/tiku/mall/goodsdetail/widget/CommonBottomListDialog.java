/*
 * Shows a dialog at the screen bottom that lists Visitable rows in a vertical RecyclerView, with a
 * title and a cancel button that dismisses it. Each row's getViewType returns a layout resource
 * id, which the adapter uses both to inflate the row and to pick its holder. A Builder collects
 * settings in DialogParams, whose apply copies them into the dialog's fields, and onCreate reads
 * those fields when the dialog is first shown. After onCreate, setTitle and setBackgroundColor
 * still update the views. Items and the item decoration are read only in onCreate, so later
 * changes must go through getAdapter().
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrono.data.server.entity.faq.ListItemBean;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.BaseViewHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsCouponInfoHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsGiftInfoHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsServiceInfoHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GrayItemDividerHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommonBottomListDialog<T extends ListItemBean> extends Dialog {
    private View container;
    /**
     * Zero means unset; in that case onCreate paints the container white.
     */
    private int backgroundColor;
    private TextView titleView;
    private TextView cancelButton;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private String title;
    private List<Visitable> items;
    private BottomListDialogAdapter adapter;
    private String cancelText;
    private RecyclerView.ItemDecoration itemDecoration;

    public CommonBottomListDialog(@NonNull Context context) {
        // Uses the bottom_dialog style; the content views are not created until onCreate.
        super(context, R.style.bottom_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_list_dialog);
        titleView = findViewById(R.id.text_title);
        cancelView = findViewById(R.id.text_cancel);
        // A title stored before the dialog was created is applied here; an empty one keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        this.container = findViewById(R.id.container);
        // Because 0 marks an unset color, a fully transparent 0x00000000 cannot be chosen and
        // becomes white.
        if (backgroundColor != 0) {
            this.container.setBackgroundColor(backgroundColor);
        } else {
            this.container.setBackgroundColor(Color.WHITE);
        }

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        adapter = new BottomListDialogAdapter();
        // The adapter receives the dialog's list reference as it stands at this point; a null list
        // gives zero rows.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Looks up the same id as cancelView, so both fields point to one view.
        cancelButton = findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        // Before onCreate the container is null, so the color is only stored here and applied
        // later in onCreate.
        if (this.container != null) {
            this.container.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setTitle(int titleId) {
        this.title = getContext().getString(titleId);
        if(titleView != null) {
            titleView.setText(this.title);
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // A null title throws here when toString is called; DialogParams.apply passes only
        // non-empty titles.
        this.title = title.toString();
        if(titleView != null) {
            titleView.setText(this.title);
        }
    }

    public void setItems(List<Visitable> items) {
        // The list is only stored, and onCreate hands it to the adapter, so calling this after the
        // dialog is created changes nothing on screen.
        this.items = items;
    }

    public BottomListDialogAdapter getAdapter() {
        return adapter;
    }

    public class BottomListDialogAdapter extends RecyclerView.Adapter {


        private List<Visitable> items;

        public void setItems(List<Visitable> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // The view type is a layout id, so it selects the layout to inflate and the holder
            // class together; any other id yields a null holder.
            switch (viewType) {
                case R.layout.goods_detail_gift_info_item:
                    viewHolder = new GoodsGiftInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                    break;
                case R.layout.goods_detail_item_divider:
                    viewHolder = new GrayItemDividerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                    break;
                case R.layout.goods_detail_service_info_item:
                    viewHolder = new GoodsServiceInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                    break;
                case R.layout.goods_detail_coupon_info_item:
                    viewHolder = new GoodsCouponInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).bind(holder.itemView.getContext(), items.get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // Payloads are ignored, so a partial update rebinds the whole row.
            onBindViewHolder(holder, position);
        }


        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the other methods are not asked for any position.
            return items == null ? 0 : items.size();
        }

        public List<Visitable> getItems() {
            return items;
        }
    }

    public void showAtBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity is applied only here; calling show() directly keeps whatever gravity the
        // window already has.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        show();
    }

    private void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    /**
     * Holds the Builder's values until build applies them to a new dialog.
     */
    public static class DialogParams {
        public CharSequence title;
        public List<Visitable> items;
        public RecyclerView.ItemDecoration itemDecoration;
        @ColorInt
        public int backgroundColor;
        public final Context context;

        public DialogParams(Context context) {
            this.context = context;
        }

        public void apply(CommonBottomListDialog dialog) {
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }

            // A null or empty list is not passed on, leaving the dialog's items null and the list
            // with zero rows.
            if (items != null && items.size() > 0) {
                dialog.setItems(items);
            }
            dialog.setItemDecoration(itemDecoration);
            // Both values are always passed, even when never set: a null decoration is skipped in
            // onCreate, and a color of 0 becomes white.
            dialog.setBackgroundColor(backgroundColor);
        }
    }


    public static class Builder {
        private final DialogParams params;

        public Builder(Context context) {
            params = new DialogParams(context);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setItems(List items) {
            // Takes a raw List, so element types are not checked; any element that is not a
            // Visitable fails later with a ClassCastException when the adapter reads it.
            params.items = items;
            return this;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            params.itemDecoration = itemDecoration;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            params.backgroundColor = color;
            return this;
        }


        public CommonBottomListDialog build() {
            // Creates and configures the dialog without showing it; call show or showAtBottom
            // next.
            CommonBottomListDialog dialog = new CommonBottomListDialog(params.context);
            params.apply(dialog);
            return dialog;
        }

    }
}
