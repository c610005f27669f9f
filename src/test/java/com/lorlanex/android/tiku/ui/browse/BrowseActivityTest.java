/*
 * Starts the web page screen with an address and checks that the app's version, os and id
 * parameters were added to the loaded URL. It then feeds three links to shouldOverrideUrlLoading
 * and checks where each goes: a mall class detail opens GoodsDetailActivity with the group id, a
 * tel: link opens the dialer, and another web page loads in the same WebView.
 */
package com.lorlanex.android.tiku.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page screen loads its address with the app's parameters, and the links its page follows go where the app's rules
 * send them: a mall course page to the app's goods detail, a phone number to the dialer, any
 * other web page into the same view.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

    @Test
    public void theLinksOfThePageGoWhereTheRulesSendThem() {
        // extra_url is the address the screen loads on start.
        Intent start = new Intent().putExtra("extra_url", "https://m.portal.example/help.html");
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, start).setup().get();
        // the app's version, system and id go with the address
        assertEquals("https://m.portal.example/help.html?_v=5.4.6&_os=1&_appid=tk_zixue",
                shadowOf(browse.webView).getLastLoadedUrl());

        // Called directly rather than through the WebView; the gid query value, 42, becomes the
        // int extra extra_group_id.
        browse.shouldOverrideUrlLoading(browse.webView, "https://m.edu.example/ke/class/detail?gid=42");
        Intent goods = shadowOf(browse).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(42, goods.getIntExtra("extra_group_id", 0));

        // The tel: URI is passed unchanged as the dial intent's data.
        browse.shouldOverrideUrlLoading(browse.webView, "tel:4001234567");
        Intent dial = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // A followed page loads as given, without the app parameters the start address got.
        browse.shouldOverrideUrlLoading(browse.webView, "https://m.portal.example/news.html");
        assertEquals("https://m.portal.example/news.html", shadowOf(browse.webView).getLastLoadedUrl());
    }
}
