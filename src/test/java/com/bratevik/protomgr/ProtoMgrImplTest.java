/*
 * Robolectric tests of ProtoMgrImpl. Each test starts the manager with initForTiku and ends it
 * with deInit. Server input is built with Marshallable in the field order the login answer is read
 * in, and handed straight to mgr.onEvent, so no network is used. The checks cover refusal before
 * init and after deInit, login events reaching watchers, a watcher that revokes itself during
 * dispatch, and session events.
 */
package com.bratevik.protomgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bratevik.base.IWatcher;
import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SDKParam;
import com.bratevik.sess.SessionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtoMgrImplTest {

    @Test
    public void initStartsTheModulesThenRequestsGoOutAndLoginEventsReachWatchers() {
        ProtoMgrImpl mgr = new ProtoMgrImpl();
        LoginRequest.LoginReqLogin login = new LoginRequest.LoginReqLogin("user", "pw");
        // Before init, the login module refuses with REQ_SDK_NOT_INIT.
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.getLogin().sendRequest(login));

        initForTiku(mgr);

        assertNotNull(mgr.getSess());
        assertNotNull(mgr.getSvc());
        // After init, the same request is accepted.
        assertEquals(SDKParam.RequestRes.REQ_SUCCESS, mgr.getLogin().sendRequest(login));

        List<ProtoEvent> seen = new ArrayList<>();
        mgr.getLogin().watch(seen::add);
        answerWrongPassword(mgr);

        // One answer gives exactly one event, with its code, description bytes and context read
        // back from the marshalled fields.
        assertEquals(1, seen.size());
        LoginEvent.LoginResEvent event = (LoginEvent.LoginResEvent) seen.get(0);
        assertEquals(LoginEvent.LoginResEvent.RES_PASSWDERROR, event.rescode);
        assertEquals("wrong password", new String(event.udbDescription));
        assertEquals("ctx", event.getCtx());

        mgr.deInit();
        // After deInit, the manager's own sendRequest refuses again.
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.sendRequest(login));
    }

    @Test
    public void aWatcherThatRevokesItselfLeavesTheOthersTheEvent() {
        ProtoMgrImpl mgr = new ProtoMgrImpl();
        initForTiku(mgr);

        List<ProtoEvent> seen = new ArrayList<>();
        mgr.getLogin().watch(new IWatcher() {
            @Override
            public void onEvent(ProtoEvent event) {
                // Revokes itself while the event is being dispatched; the second watcher must
                // still get it exactly once.
                mgr.getLogin().revoke(this);
            }
        });
        mgr.getLogin().watch(seen::add);
        answerWrongPassword(mgr);

        assertEquals(1, seen.size());
        mgr.deInit();
    }

    @Test
    public void aSessionWatcherHearsTheJoinResultOfAChannelJoinedFromAnother() {
        ProtoMgrImpl mgr = new ProtoMgrImpl();
        initForTiku(mgr);

        List<ProtoEvent> seen = new ArrayList<>();
        mgr.getSess().watch(seen::add);
        // Two joins are made, then a single join result is sent from the session; its watcher must
        // see exactly one event.
        mgr.getSess().join(1001, 2002, null, null);
        mgr.getSess().join(1005, 2006, null, null);
        ((SessionImpl) mgr.getSess()).sendEvent(new SessEvent.ETSessJoinRes());

        assertEquals(1, seen.size());
        mgr.deInit();
    }

    @Test
    public void aVideoProxyInfoRequestWithNoAppIdsGoesOut() {
        ProtoMgrImpl mgr = new ProtoMgrImpl();
        initForTiku(mgr);

        ((SessionImpl) mgr.getSess()).getVideoProxyInfo(1001, 2002);
        mgr.deInit();
    }

    /** The manager started for the app tiku 5.4.6. */
    private static void initForTiku(ProtoMgrImpl mgr) {
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = "tiku".getBytes();
        appInfo.appVer = "5.4.6".getBytes();
        // Only the app name and version are set; the third argument is null.
        mgr.init(RuntimeEnvironment.getApplication(), appInfo, null);
    }

    /** The server's login answer reaches the manager: a wrong password, with the context "ctx". */
    private static void answerWrongPassword(ProtoMgrImpl mgr) {
        Marshallable res = new Marshallable();
        // The push order must match the order the login answer is read in: context, result code,
        // flag, code, description, number, bytes.
        res.pushString16("ctx");
        res.pushInt(LoginEvent.LoginResEvent.RES_PASSWDERROR);
        res.pushBool(false);
        res.pushInt(LoginEvent.LoginResEvent.UDB_PWD_ERR);
        res.pushBytes("wrong password".getBytes());
        res.pushInt(0);
        res.pushBytes(null);
        mgr.onEvent(0, 1, res.marshall());
    }
}
