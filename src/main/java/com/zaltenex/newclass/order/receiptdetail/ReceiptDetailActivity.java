/*
 * start opens the screen with an order id and a made flag. onCreate shows the state from that flag
 * at once. It then loads the invoice details for the order with the account's token on an IO
 * thread and fills the four text fields on the main thread. A failure, whether thrown or reported
 * by the server, appears only as a toast and leaves the fields empty. The request is added to the
 * base class's compositeSubscription.
 */
package com.zaltenex.newclass.order.receiptdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The invoice asked for an order: whether it is made or still being made, and what it was asked
 * with (title, tax number, email, phone).
 */
public class ReceiptDetailActivity extends OrderBaseActivity {

    /**
     * All five views are bound once in onCreate; show later writes only the last four.
     */
    private TextView stateView;
    private TextView titleView;
    private TextView taxView;
    private TextView emailView;
    private TextView phoneView;

    /**
     * @param made whether the invoice is made (state 200) or still being made (50, 100)
     */
    public static void start(Context context, long orderId, boolean made) {
        Intent intent = new Intent(context, ReceiptDetailActivity.class);
        // These extra keys must match the ones onCreate reads, or the screen falls back to id 0
        // and "still being made".
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_made", made);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_receipt_detail);
        ((TitleBar) findViewById(R.id.title_bar)).setOnLeftClickListener((view, bar) -> finish());
        stateView = findViewById(R.id.tv_receipt_state);
        titleView = findViewById(R.id.tv_receipt_title);
        taxView = findViewById(R.id.tv_receipt_tax);
        emailView = findViewById(R.id.tv_receipt_email);
        phoneView = findViewById(R.id.tv_receipt_phone);
        // The state comes only from the caller's flag, never from the loaded details; a missing
        // extra reads as still being made.
        stateView.setText(getIntent().getBooleanExtra("extra_made", false)
                ? R.string.order_receipt_made : R.string.order_receipt_making);

        // A missing id reads as 0, and 0 is still sent to the server.
        long orderId = getIntent().getLongExtra("extra_order_id", 0);
        compositeSubscription.add(DataApiFactory.getInstance().getServerApi()
                .getReceiptDetailInfo(orderId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReceiptDetailBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches the user only as a toast of its message.
                        ToastUtil.showToast(ReceiptDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ReceiptDetailBeanRes res) {
                        // A successful reply with no data counts as a failure, so show is never
                        // given null.
                        if (res.isSuccessful() && res.data != null) {
                            show(res.data);
                        } else {
                            ToastUtil.showToast(ReceiptDetailActivity.this, res.getMessage());
                        }
                    }
                }));
    }

    /**
     * The title, tax number, email and phone come from the customer fields of the submitted
     * invoice.
     */
    private void show(ReceiptSubmitBean receipt) {
        titleView.setText(receipt.customerName);
        taxView.setText(receipt.customerTax);
        emailView.setText(receipt.customerEmail);
        phoneView.setText(receipt.customerTel);
    }
}
