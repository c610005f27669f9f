/*
 * Registers a handler bound to the main looper with YYHandlerMgr and feeds the manager one
 * unmarshalled login result. The handler's annotated onLogin is expected to see it exactly once,
 * after the main looper has run.
 */
package com.yy.mobile;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.bratevik.base.Marshallable;
import com.bratevik.outlet.LoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYHandlerMgrTest {

    @Test
    public void loginEventReachesTheAnnotatedHandlerOnTheMainThread() {
        final List<Integer> codes = new ArrayList<>();
        YYHandlerMgr mgr = YYHandlerMgr.instance();
        YYHandler handler = new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(message = YYMessage.LoginMessage.onLogin)
            public void onLogin(LoginEvent.LoginResEvent event) {
                codes.add(event.rescode);
            }
        };
        mgr.add(handler);

        // The fields are pushed in the order LoginResEvent.unmarshall is expected to read them;
        // the second, 200, must come back as rescode.
        Marshallable sdk = new Marshallable();
        sdk.pushString16("login");
        sdk.pushInt(200);
        sdk.pushBool(false);
        sdk.pushInt(0);
        sdk.pushBytes(new byte[0]);
        sdk.pushInt(0x0100007f);
        sdk.pushBytes(new byte[0]);
        LoginEvent.LoginResEvent event = new LoginEvent.LoginResEvent();
        event.unmarshall(sdk.marshall());
        mgr.onEvent(event);
        // Runs what was queued on the main looper before the handler is removed and the assertions
        // run.
        ShadowLooper.idleMainLooper();
        mgr.remove(handler);

        assertEquals(1, codes.size());
        assertEquals(200, (int) codes.get(0));
        // The annotation names only onLogin, so the handler is expected not to claim
        // onTransmitData.
        assertEquals(false, handler.canHandleMessage(YYMessage.LoginMessage.onTransmitData));
    }
}
