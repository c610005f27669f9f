/*
 * Shows a bottom-sheet dialog with a title, a vertical RecyclerView of goods detail rows (service,
 * gift, coupon and divider) and a cancel button that dismisses it. A Builder collects the title,
 * items, item decoration and background colour into DialogParams, and apply pushes them into a new
 * dialog. The dialog only stores these values until onCreate inflates the layout and builds the
 * adapter. Items and the decoration are read once in onCreate, so they must be set before the
 * dialog is first shown. Title and background colour also update the views after creation. Each
 * row's view type picks both the layout to inflate and the holder class in the inner adapter.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.factory.CommonItemTypeFactory;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsCouponInfoHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsGiftInfoHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsServiceInfoHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GrayItemDividerHolder;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GoodsRelatedBottomListDialog<T extends ListItemBean> extends BaseBottomDialog {

    private TextView titleView;

    private RecyclerView recyclerView;

    private TextView cancelButton;

    private String title;

    private String cancelText;

    private View containerView;

    /**
     * These rows are handed to the adapter in onCreate; reassigning this field afterwards does not
     * reach an adapter that already exists.
     */
    private List<Visitable> items;

    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Zero means no colour was chosen, and onCreate then falls back to white.
     */
    private int backgroundColor;

    public GoodsRelatedBottomListDialog(Context context) {
        super(context);
    }

    private TextView cancelTextView;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_dialog_goods_related_bottom);
        titleView = (TextView)findViewById(R.id.text_title);
        cancelTextView = findViewById(R.id.text_cancel);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTextView.setText(cancelText);
        }
        containerView = findViewById(R.id.container);
        // Before creation a stored 0 counts as unset and becomes white, whereas setBackgroundColor
        // called after creation applies the value as given, including 0.
        if (backgroundColor != 0) {
            containerView.setBackgroundColor(backgroundColor);
        } else {
            containerView.setBackgroundColor(Color.WHITE);
        }
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A new adapter is made on each onCreate and takes the items reference as it stands now;
        // getAdapter returns null until this runs.
        adapter = new BottomListDialogAdapter();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        cancelButton = (TextView)findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GoodsRelatedBottomListDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Makes the dialog window span the full width, with its height following the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string now and stores it, so onCreate can apply it if the title view does
        // not exist yet.
        title = getContext().getString(titleId);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (containerView != null) {
            containerView.setBackgroundColor(backgroundColor);
        }
    }


    @Override
    public void setTitle(CharSequence charSequence) {
        // charSequence must not be null, and toString drops any spans, so a styled title shows as
        // plain text.
        title = charSequence.toString();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only stores the list; call this before the dialog is shown, because the adapter copies the
     * reference in onCreate.
     */
    public void setItems(List<Visitable> items) {
        this.items = items;
    }

    private void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    private BottomListDialogAdapter adapter;

    public BottomListDialogAdapter getAdapter() {
        return adapter;
    }

    public class BottomListDialogAdapter extends RecyclerView.Adapter {

        private List<Visitable> items;

        public void setItems(List<Visitable> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a dialog built without items shows only the title
            // and the cancel button.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's type() value is used directly as the layout resource id that
            // onCreateViewHolder inflates.
            return items.get(position).type();
        }

        /**
         * The cast assumes each holder created below is a BaseViewHolder; binding passes it the
         * item view's context and the row model.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).bindItem(holder.itemView.getContext(), this.items.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Payloads are ignored, so a partial update rebinds the whole row.
            onBindViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Compares the view type with known layout ids and inflates that same id without a
            // parent, so the root's XML layout params are not applied; only the service holder
            // also receives the dialog's context.
            if (viewType == GoodsDetailBottomDialogTypeFactory.serviceInfoLayout) {
                return new GoodsServiceInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null), getContext());
            } else if (viewType == GoodsDetailBottomDialogTypeFactory.giftInfoLayout) {
                return new GoodsGiftInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
            } else if (viewType == GoodsDetailBottomDialogTypeFactory.couponLayout) {
                return new GoodsCouponInfoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
            } else if (viewType == CommonItemTypeFactory.dividerLayout) {
                return new GrayItemDividerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
            } else {
                return null;
            }
        }

        public List<Visitable> getItems() {
            return items;
        }
    }

    /**
     * Holds the Builder's settings until build, when apply copies them into a fresh dialog before
     * it is shown.
     */
    public static class DialogParams {

        public final Context context;

        public CharSequence title;

        public List<Visitable> items;

        public RecyclerView.ItemDecoration itemDecoration;

        public int backgroundColor;

        public DialogParams(Context context) {
            this.context = context;
        }

        /**
         * An empty title and a null or empty item list are skipped, so the dialog keeps its
         * defaults; the decoration and colour are always passed on, even when null or 0.
         */
        public void apply(GoodsRelatedBottomListDialog dialog) {
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (items != null && items.size() > 0) {
                dialog.setItems(items);
            }
            dialog.setItemDecoration(itemDecoration);
            dialog.setBackgroundColor(backgroundColor);
        }
    }

    public static class Builder {

        private final DialogParams params;

        public Builder(Context context) {
            params = new DialogParams(context);
        }

        public Builder setTitle(CharSequence text) {
            params.title = text;
            return this;
        }

        /**
         * Raw List: apply passes the elements on unchecked, so they are expected to be Visitable
         * rows.
         */
        public Builder setItems(List t) {
            params.items = t;
            return this;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            params.itemDecoration = itemDecoration;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            params.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Each call makes a new dialog from the same params, so one Builder can produce several
         * dialogs that share the item list and decoration.
         */
        public GoodsRelatedBottomListDialog build() {
            GoodsRelatedBottomListDialog dialog = new GoodsRelatedBottomListDialog(params.context);
            params.apply(dialog);
            return dialog;
        }

    }
}
