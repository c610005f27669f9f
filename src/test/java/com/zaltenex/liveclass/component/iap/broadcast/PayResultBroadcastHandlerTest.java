/*
 * Checks that the pay-result broadcast handler turns a successful payment broadcast into an
 * OnPayResultEvent on RxBus and drops a cancelled one. The test subscribes to RxBus and registers
 * the receiver. It then sends both results through PayBroadcast and drains the main looper so the
 * receiver runs.
 */
package com.zaltenex.liveclass.component.iap.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.PayBroadcast;
import com.zaltenex.liveclass.component.iap.model.PayResult;
import com.zaltenex.liveclass.module.goods.message.OnPayResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class PayResultBroadcastHandlerTest {

    @Test
    public void aSuccessfulPaymentReachesTheClassAndOthersDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        final List<PayResult> results = new ArrayList<>();
        Subscription subscription = RxBus.getDefault().toObservable(OnPayResultEvent.class)
                .subscribe(event -> results.add(event.getPayResult()));
        PayResultBroadcastHandler.registerReceiver(context);
        try {
            // Cancel is sent first, so a handler that passed it on would put it at index 0 and
            // break both assertions.
            PayBroadcast.sendPayResult(context, PayBroadcast.Result.Cancel);
            PayBroadcast.sendPayResult(context, PayBroadcast.Result.Success);
            // Queued broadcasts are delivered on the main looper; without idling, results would
            // still be empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, results.size());
            assertEquals(PayResult.Success, results.get(0));
        } finally {
            PayResultBroadcastHandler.unregisterReceiver(context);
            subscription.unsubscribe();
        }
    }
}
