/*
 * Binds one card per UserOrderBean. A full bind resets the optional views, then switches on the
 * order state: pending (0) and partly paid (150) rows get the pay button and amount due, with a
 * countdown of the three-day payment window for state 0 only, while paid states 185, 190 and 200
 * get Pintuan, invoice, study and address views. A bind with payloads only redraws that countdown.
 * Clicks, and each countdown's renewal or expiry, go to one OnOrderGroupItemListener.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.cart.entity.OrderPintuanInfo;
import com.velrono.data.server.cart.entity.UserOrderBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorsato.common.widget.PriceView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGroupListAdapter extends AbstractBaseRecycleViewAdapter<UserOrderBean> {
    /**
     * Two fixed decimals with at least one integer digit, e.g. 0.5 formats as "0.50" and 1234.567
     * as "1234.57".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");
    /**
     * Receives clicks and countdown events; every use checks it for null, so an adapter without
     * one only renders.
     */
    public OrderGroupListAdapter.OnOrderGroupItemListener itemListener;

    public OrderGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload just refreshes the countdown, and
        // only for orders still in state 0.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder = (OrderGroupListAdapter.OrderGroupListItemViewHolder) holder;
            UserOrderBean orderBean = getItem(position);
            if (orderBean.state == 0) {
                bindPayRemainTime(viewHolder.payRemainView, orderBean);
            }
        }
    }

    /**
     * One layout serves every row; viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderGroupListAdapter.OrderGroupListItemViewHolder(createItemView(parent, R.layout.order_item_order_list_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder = (OrderGroupListAdapter.OrderGroupListItemViewHolder) holder;
        final UserOrderBean orderBean = getItem(position);

        // A missing item leaves the recycled row as it was.
        if(orderBean == null){
            return;
        }

        viewHolder.categoryView.setText(ServiceFactory.getAppService().getCategoryName(orderBean.secondCategory));

        viewHolder.nameView.setText(orderBean.name);

        bindAliasTags(viewHolder, orderBean.buyOrderDetailList);

        //进行界面和状态的绑定
        viewHolder.payRemainView.setVisibility(View.INVISIBLE);
        // These resets, with the countdown reset just above, clear what a recycled row showed for
        // its previous order; each state below turns on only what it needs.
        viewHolder.receiptStatusView.setVisibility(View.INVISIBLE);
        viewHolder.receiptView.setVisibility(View.GONE);
        viewHolder.addAddressTipsView.setVisibility(View.GONE);
        viewHolder.addAddressView.setVisibility(View.GONE);
        // States other than 0, 150, 185, 190 and 200 match no case, so the status text, price and
        // pay button are not set for them.
        switch (orderBean.state) {
            //待付款
            case 0:
                // Full amount due, followed by the countdown, which only this state shows.
                viewHolder.priceView.setPrice(formatPrice(orderBean.money));
                updatePendingPayView(viewHolder, orderBean);
                bindPayRemainTime(viewHolder.payRemainView, orderBean);
                break;

            //部分付款
            case 150:
                // Outstanding amount, e.g. money 199.0 and payed 50.0 give 149.0, formatted to
                // "149.00" before trimming; no countdown here, so the reset keeps it hidden.
                viewHolder.priceView.setPrice(formatPrice(orderBean.money - orderBean.payed));
                updatePendingPayView(viewHolder, orderBean);
                break;

            //已付款
            case 185:
            case 190:
            case 200:
                // 申请发票按钮隐藏
                viewHolder.receiptStatusView.setVisibility(View.INVISIBLE);
                viewHolder.receiptView.setVisibility(View.GONE);
                // 拼团信息
                bindPintuanInfo(viewHolder, orderBean.getOrderPintuanInfo());

                // Free orders skip invoice handling and keep the receipt views from the reset.
                // This runs after bindPintuanInfo, so for invoice states 150, 300 to 500 and 600
                // with invoice money of at least 10 the invoice message replaces the Pintuan
                // message in the status view.
                if (orderBean.money > 0) {
                    // 发票相关内容
                    updateInvoiceView(viewHolder, orderBean);
                }
                // Opaque grey as ARGB; the pending states use a red colour resource instead.
                viewHolder.statusView.setTextColor(0xFF9598A2);
                viewHolder.priceView.setPrice(formatPrice(orderBean.money));
                viewHolder.statusView.setText("已付款");
                viewHolder.payView.setBackgroundResource(R.drawable.order_list_bg_study);
                viewHolder.payView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.order_theme_red));
                // 处理“去学习”和“查看拼团信息”的显示样式
                if (orderBean.getOrderPintuanInfo() != null) {
                    // A non-null Pintuan info only changes the button text; the click still goes
                    // to onOrderPayClick.
                    viewHolder.payView.setText("查看拼团详情");
                } else {
                    viewHolder.payView.setText("去学习");
                }
                // 是否显示填写地址
                if (orderBean.isShowAddAddress()) {
                    // The tip and the button are shown together; both were hidden by the reset.
                    viewHolder.addAddressTipsView.setVisibility(View.VISIBLE);
                    viewHolder.addAddressView.setVisibility(View.VISIBLE);
                }
                break;
        }

        //判断是否有赠品
        if (orderBean.hasGift) {
            // INVISIBLE rather than GONE, so the tag keeps its space and the row layout is the
            // same with or without a gift.
            viewHolder.giftTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.giftTagView.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind so they capture this row's current order, not the
        // one a recycled holder last showed.
        bindClickListeners(viewHolder, orderBean);
    }

    /**
     * Looks up the row's views once per holder; the adapter's bind helpers read these fields
     * directly.
     */
    class OrderGroupListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryView;
        private TextView nameView;
        private TagFlowLayout tagLayout;
        private TextView payRemainView;
        private TextView payView;
        private TextView statusView;
        private TextView receiptView;
        private PriceView priceView;
        private View giftTagView;
        private TextView receiptStatusView;
        private TextView addAddressTipsView;
        private TextView addAddressView;

        public OrderGroupListItemViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.item_order_bean_second_category_view);
            nameView = itemView.findViewById(R.id.item_order_bean_goods_name_view);
            statusView = itemView.findViewById(R.id.item_order_bean_order_status_view);
            payRemainView = itemView.findViewById(R.id.item_order_bean_order_pay_remain_time_view);
            tagLayout = itemView.findViewById(R.id.item_order_flow_layout);
            priceView = itemView.findViewById(R.id.item_order_price_view);
            giftTagView = itemView.findViewById(R.id.item_order_gift_tag_view);
            itemView.findViewById(R.id.item_order_bean_bottom_divider_view);
            payView = itemView.findViewById(R.id.item_order_bean_pay_view);
            receiptStatusView = itemView.findViewById(R.id.item_order_bean_receipt_status_view);
            receiptView = itemView.findViewById(R.id.item_order_receipt_impl_view);
            addAddressTipsView = itemView.findViewById(R.id.tv_add_address_tips);
            addAddressView = itemView.findViewById(R.id.tv_add_address);
        }
    }

    /**
     * Passing the parent gives the row its layout params; false leaves attaching to RecyclerView.
     */
    private View createItemView(ViewGroup parent, int resource) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    /**
     * Formats to two decimals first, e.g. 149 becomes "149.00", then passes the text through
     * StringUtils.trimZeroDecimal.
     */
    private String formatPrice(double price) {
        return StringUtils.trimZeroDecimal(priceFormat.format(price));
    }

    /**
     * Pending look shared by states 0 and 150: red status label, white text on the pay background.
     */
    private void updatePendingPayView(OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder, UserOrderBean orderBean) {
        viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.order_default_red));
        viewHolder.statusView.setText("待付款");
        viewHolder.payView.setText("去支付");
        viewHolder.payView.setBackgroundResource(R.drawable.order_list_bg_pay);
        viewHolder.payView.setTextColor(Color.WHITE);
    }

    /**
     * Chooses receipt views by invoice state. States 0, 150, 300, 400, 500 and 600 depend on
     * getInvoiceMoney() being at least 10.0, e.g. 9.99 hides the apply button while 10.0 shows it;
     * states 50, 100 and 200 always show the state message. A null invoiceInfo or an unlisted
     * state leaves the views as the bind reset them.
     */
    private void updateInvoiceView(OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder, UserOrderBean orderBean) {
        if (orderBean.invoiceInfo == null) {
            return;
        }

        switch (orderBean.invoiceInfo.invoiceState) {
            case 0: {
                if (orderBean.getInvoiceMoney() >= 10.0) {
                    viewHolder.receiptView.setVisibility(View.VISIBLE);
                    viewHolder.receiptView.setBackground(context.getResources().getDrawable(R.drawable.order_shape_border_order_no_receipt));
                    viewHolder.receiptView.setText("申请发票");
                } else {
                    viewHolder.receiptView.setVisibility(View.GONE);
                }
                break;
            }

            // Message only, with the already-applied background; no amount check.
            case 50:
            case 100: {
                viewHolder.receiptView.setVisibility(View.VISIBLE);
                viewHolder.receiptView.setBackground(context.getResources().getDrawable(R.drawable.order_shape_border_order_already_receipt));
                viewHolder.receiptView.setText(orderBean.invoiceInfo.getStateMsg());
                break;
            }

            case 200:
                viewHolder.receiptView.setVisibility(View.VISIBLE);
                viewHolder.receiptView.setText(orderBean.invoiceInfo.getStateMsg());
                viewHolder.receiptView.setBackground(context.getResources().getDrawable(R.drawable.order_shape_border_order_already_receipt));
                break;

            case 600:
                // Shows the state message in the status view and hides the apply button.
                if (orderBean.getInvoiceMoney() >= 10.0) {
                    viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
                    viewHolder.receiptStatusView.setText(orderBean.invoiceInfo.getStateMsg());
                    viewHolder.receiptView.setVisibility(View.GONE);
                } else {
                    viewHolder.receiptView.setVisibility(View.GONE);
                }
                break;
            case 150:
            case 300:
            case 400:
            case 500:
                // Shows both the state message and the apply button.
                if (orderBean.getInvoiceMoney() >= 10.0) {
                    viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
                    viewHolder.receiptStatusView.setText(orderBean.invoiceInfo.getStateMsg());
                    viewHolder.receiptView.setBackground(context.getResources().getDrawable(R.drawable.order_shape_border_order_no_receipt));
                    viewHolder.receiptView.setText("申请发票");
                    viewHolder.receiptView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.receiptView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Makes the countdown visible, then tells the listener whether this order's window has run out
     * (remove) or is still open (refresh), and formats what remains.
     */
    private void bindPayRemainTime(TextView payRemainView, UserOrderBean orderBean) {
        payRemainView.setVisibility(View.VISIBLE);
        // 下单后三天内有效，单位为秒
        long remain = ((orderBean.createDate + 3 * 24 * 3600 * 1000) - System.currentTimeMillis()) / 1000;
        // The deadline is createDate plus 259,200,000 ms, a product that fits an int before being
        // added to the long. The difference is truncated to whole seconds, so 1,500 ms left gives
        // 1. Once negative, only the listener is told; the text is not set.
        if (remain < 0) {
            if (itemListener != null) {
                itemListener.removeOrderPayRemain(orderBean.id);
            }
        } else {
            if (itemListener != null) {
                itemListener.refreshOrderPayRemain(orderBean.id);
            }
            if (remain > 24 * 3600) {
                // More than a day: days and leftover hours, e.g. 90,061 s gives 1 day 1 hour;
                // minutes are dropped.
                payRemainView.setText(Html.fromHtml("剩余" + "<font color=\"#e06165\">" + (int) (remain / (24 * 3600)) + "</font>天" + "<font color=\"#e06165\">" + (int) (remain % (24 * 3600) / 3600) + "</font>小时"));
            } else if (remain > 3600) {
                // More than an hour: hours and minutes, e.g. 3,700 s gives 1 hour 1 minute.
                payRemainView.setText(Html.fromHtml("剩余" + "<font color=\"#e06165\">" + (int) (remain % (24 * 3600) / 3600) + "</font>小时" + "<font color=\"#e06165\">" + (int) (remain % 3600 / 60) + "</font>分"));
            } else if (remain > 60) {
                // More than a minute: minutes and seconds, e.g. 125 s gives 2 minutes 5 seconds.
                payRemainView.setText(Html.fromHtml("剩余" + "<font color=\"#e06165\">" + (int) (remain % 3600 / 60) + "</font>分" + "<font color=\"#e06165\">" + (int) (remain % 60) + "</font>秒"));
            } else {
                // Seconds only, e.g. 45 s.
                payRemainView.setText(Html.fromHtml("剩余" + "<font color=\"#e06165\">" + (int) (remain % 3600 % 60) + "</font>秒"));
            }
        }
    }

    /**
     * Shows at most three non-empty aliases, taken in list order, and skips blank ones. When the
     * list is null or empty, the tag layout is emptied, so a recycled row shows no tags.
     */
    private void bindAliasTags(OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder, List<UserOrderBean.BuyOrderDetailList> buyOrderDetailList) {
        if (buyOrderDetailList != null && buyOrderDetailList.size() > 0) {
            List<String> tags = new ArrayList<String>();
            int index = 0;
            int count = 0;
            // For example, aliases A, empty, B, C, D give the tags A, B, C.
            while (index < buyOrderDetailList.size() && count < 3) {
                String alias = buyOrderDetailList.get(index).alias;
                if (!TextUtils.isEmpty(alias)) {
                    tags.add(alias);
                    ++count;
                }
                ++index;
            }
            // A new adapter is built on every bind, replacing the one a recycled row held.
            TagAdapter adapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    // Inflated without a parent, so root layout params from the tag layout file
                    // are not applied.
                    TextView view = (TextView) LayoutInflater.from(OrderGroupListAdapter.this.context).inflate(R.layout.order_tag_goods_alias, null);
                    if (!TextUtils.isEmpty(tag)) {
                        view.setText(tag);
                    }
                    return view;
                }

                // No tag is ever shown as selected.
                @Override
                public boolean isSelected(int position) {
                    return false;
                }
            };

            viewHolder.tagLayout.setAdapter(adapter);
        } else {
            viewHolder.tagLayout.removeAllViews();
        }
    }

    /**
     * Only a non-null info touches the status view: it becomes visible in dark ARGB text with the
     * info's message; a null info leaves the reset state.
     */
    private void bindPintuanInfo(OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder, OrderPintuanInfo pintuanInfo) {
        if (pintuanInfo != null) {
            viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
            viewHolder.receiptStatusView.setTextColor(0xFF2A2C34);
            viewHolder.receiptStatusView.setText(pintuanInfo.getMsg());
        }
    }

    public void setItemListener(OrderGroupListAdapter.OnOrderGroupItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callbacks from a row; the last two receive the order id as its countdown is refreshed or
     * found expired.
     */
    public interface OnOrderGroupItemListener {
        void onOrderItemClick(UserOrderBean orderBean);

        void onOrderPayClick(UserOrderBean orderBean);

        void onOrderReceiptClick(UserOrderBean orderBean);

        void onAddAddressClick(UserOrderBean orderBean);

        void refreshOrderPayRemain(long orderid);

        void removeOrderPayRemain(long orderid);
    }



    /**
     * Each of the four click targets forwards its order to the matching listener method when one
     * is set, then reports the click to the analytics helper whether or not a listener exists.
     */
    private void bindClickListeners(OrderGroupListAdapter.OrderGroupListItemViewHolder viewHolder, final UserOrderBean orderBean) {
        //进行点击事件的监听注册
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onOrderItemClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.receiptView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null){
                    itemListener.onOrderReceiptClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onOrderPayClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onAddAddressClick(orderBean);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
