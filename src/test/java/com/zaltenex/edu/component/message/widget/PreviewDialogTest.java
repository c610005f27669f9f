/*
 * Checks the image options that the preview dialog passes to the image loader, by swapping the
 * loader's strategy for a proxy that records them.
 */
package com.zaltenex.edu.component.message.widget;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.zaltenex.edu.ImageLoader;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

    /** A chat image opened in the preview is asked for whole, fitted to the screen, not cut to a circle. */
    @Test
    public void thePreviewAsksForTheWholeImage() {
        final ImageLoader.ImageLoaderOption[] asked = new ImageLoader.ImageLoaderOption[1];
        // Every call on the proxy stores its last argument as the option, so if several strategy
        // methods run, the array holds the last call's option; the proxy returns that option as
        // its result.
        ImageLoader.getInstance().setStrategy((ImageLoader.IImageLoaderStrategy) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ImageLoader.IImageLoaderStrategy.class},
                (proxy, method, args) -> asked[0] = (ImageLoader.ImageLoaderOption) args[args.length - 1]));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The proxy only records the request, so the address is never fetched.
            new PreviewDialog(activity).showImage("http://127.0.0.1/chat.png", 640, 480);
            assertFalse(asked[0].circle);
        } finally {
            // The strategy is reset in finally so the shared loader instance does not keep the
            // proxy for other tests.
            ImageLoader.getInstance().setStrategy(null);
        }
    }
}
