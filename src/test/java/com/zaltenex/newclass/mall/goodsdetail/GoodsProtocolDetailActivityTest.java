/*
 * Robolectric test that opens the protocol detail screen with an aid extra of "42" and checks the
 * URL its WebView last loaded. That URL must hit the agreement detail endpoint and carry aid=42
 * among its query parameters.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zaltenex.newclass.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsProtocolDetailActivityTest {

    @Test
    public void protocolScreenLoadsTheGoodsAgreement() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsProtocolDetailActivity.class)
                .putExtra("aid", "42");
        GoodsProtocolDetailActivity activity = Robolectric.buildActivity(GoodsProtocolDetailActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.detail_ttx);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/v2/agreement/getDetailById?"));
        // The ampersands on both sides require aid to sit between other parameters, so it is
        // neither the first nor the last one in the query.
        assertTrue(url, url.contains("&aid=42&"));
    }
}
