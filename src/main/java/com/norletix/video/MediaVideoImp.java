/*
 * Connects the app's media-video interface to a native channel session. init loads the native
 * libraries in a fixed order and starts a private HandlerThread; on that thread it builds a
 * MediaInterface and its ChannelSession. After that, most calls are wrapped in Runnables and
 * posted to the thread in call order, and a few getters and setters call the session directly
 * while holding this object's lock. Signalling events arrive as (mainType, subType, bytes), are
 * unmarshalled into event objects and forwarded to the session, and results go back as Message
 * objects broadcast to every registered Handler. The shared state is the session reference, the
 * current channel ids, the login WAN address and a Wi-Fi signal poll that reschedules itself; init
 * must run before anything else and deInit tears down in reverse.
 */
package com.norletix.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;

import com.duowan.mobile.Constant;
import com.duowan.mobile.LoadLibraryHelper;
import com.duowan.mobile.YYApp;
import com.duowan.mobile.media.FilePlayer;
import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.media.HardDecoderPool;
import com.duowan.mobile.mediaproxy.CameraClient;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.MediaInterface;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YTXVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.duowan.mobile.mediaproxy.glutils.tools.GLVersionUtils;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.duowan.mobile.utils.YLog;
import com.bratevik.login.LoginData;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Built with the protocol manager, which supplies the app context, log file path, signal port and
 * service channel used below; nothing native is touched until init runs.
 */
public class MediaVideoImp implements IMediaVideo
{
    /**
     * Static, so every instance shares it. It is set only after all four libraries and the three
     * view load tests pass. A second init becomes a no-op, and the synchronous view, audio, file
     * and config entry points return early while it is false.
     */
    private static boolean libLoaded = false;
    private ProtoMgrImpl protoMgr = null;
    /**
     * Targets of sendMessage. addMsgHandler keeps nulls and duplicates out, and every access holds
     * this object's lock.
     */
    private ArrayList<Handler> msgHandlers = null;
    private MediaInterface mediaInterface = null;
    /**
     * Created on the work thread by initMediaInterfaceRun and cleared there by
     * uninitMediaInterface. It is null before init's queued task runs and after deInit's release
     * task, so every caller checks it before use.
     */
    private ChannelSession channelSession = null;
    private IChannelSessionCallback channelSessionCallback = null;
    /**
     * The single looper thread that runs every posted Runnable one at a time in post order;
     * threadHandler is bound to its looper.
     */
    private HandlerThread workThread = null;
    /**
     * While this is null, submitTask and the two delay helpers only log and drop the Runnable, so
     * calls made before init, or after a failed library load, do nothing.
     */
    private Handler threadHandler = null;

    /**
     * Set by the last task deInit posts; once waitForThreadTerminate sees it true, every task
     * queued before that marker has already run.
     */
    private boolean terminateFlag = false;
    /**
     * WAN address and ISP from the latest onLoginWanIp, copied into every prepareChannel call made
     * by onJoinRes, join and joinMedia.
     */
    private int lbsWanIp = 0;
    private int lbsIsp = 0;
    /**
     * setLoudspeakerStatus raises loudspeakerSet only when this holds something other than -1.
     */
    private int audioMode = -1;
    private boolean loudspeakerSet = false;

    private FileRecorder fileRecorder = null;
    private FilePlayer filePlayer = null;
    private PhoneStateListener phoneStateListener = null;
    /**
     * Poll periods in milliseconds for the Wi-Fi task: updateByAppGround copies 20000 into
     * wifiUpdateInterval for background and 5000 for foreground.
     */
    private final int backgroundInterval = 20000;
    private final int foregroundInterval = 5000;
	/**
	 * Read only when the Wi-Fi task reschedules itself, so a change takes effect from the next
	 * scheduled run, not the one already pending.
	 */
	private int wifiUpdateInterval = 5000;
	private CrashStatics.StatWrapper statWrapper = null;
    private BroadcastReceiver receiver = null;
    /**
     * inChannel, rootSid and subSid are set together by onJoinRes and cleared by init and deInit;
     * joinMedia refuses to run unless inChannel is true and reuses the two ids, and the leave task
     * sends them to the session.
     */
    private boolean inChannel = false;
    private int rootSid = 0;
    private int subSid = 0;
    /**
     * Last RSSI forwarded to the session; the Wi-Fi task forwards only a reading that differs from
     * it, and because it starts at 0 the first nonzero reading always goes out.
     */
    private int lastRssi = 0;
    /**
     * Written by the open and close mic tasks whatever the session returned; queryMicState asks
     * the session instead of reading this.
     */
    private boolean micOpened = false;
    
    public static boolean isLibLoaded()
    {
        return libLoaded;
    }
    
    public ProtoMgrImpl getProtoMgr()
    {
        return protoMgr;
    }
    
    public ChannelSession getChannelSession()
    {
        return channelSession;
    }

    /**
     * Only wires up objects that point back to this instance: the default session callback, which
     * initMediaInterfaceRun later attaches, and the statistics wrapper that loadLibrary and init
     * report into. No thread, library or session exists yet.
     */
    public MediaVideoImp(ProtoMgrImpl protoMgr)
    {
        this.protoMgr = protoMgr;
        msgHandlers = new ArrayList<Handler>();
        channelSessionCallback = new ChannelSessionCallbackImp(this);
        statWrapper = new CrashStatics.StatWrapper(this);
    }
    
    @Override
    public boolean setLoudspeakerStatus(boolean enabled)
    {
    	// Runs synchronously under the lock and returns false when the session is not built yet,
    	// for example right after init and before the queued initialization task has run.
    	synchronized (this) {
			
    		// The flag is raised before the null check, so it changes even when the call then
    		// returns false.
    		if (audioMode != -1) {
                loudspeakerSet = true;
            }
            if (channelSession == null)
            {
    			YLog.error(this, "[call] ChannelSession is null when call setLoudspeakerStatus");
    			return false;
    		}
            return channelSession.setLoudspeakerStatus(enabled);
		}
    }
    
    @Override
    public boolean getLoudspeakerStatus()
    {
    	synchronized (this) {
			if (channelSession == null) {
    			YLog.error(this, "[call] ChannelSession is null when call getLoudspeakerStatus");
    			return false;
    		}
    		return channelSession.getLoudspeakerStatus();
		}
    }

    /**
     * Tries the load up to three times and returns 0 at the first success. Otherwise it returns
     * the code of the last failed attempt: 2 for UnsatisfiedLinkError, 3 for NullPointerException
     * and 4 for any other Throwable, while a SecurityException leaves the 1 set at the top of the
     * loop. setSdkReady(true) is called on every outcome.
     */
    private int loadLibrary(final String libName)
    {
        int result = 0;
        for (int i = 0; i < 3; ++i)
        {
            // Reset on each pass, so the returned code reflects only the final attempt and not an
            // earlier one.
            result = 1;
            try {
                LoadLibraryHelper.loadLibrary(libName);
                statWrapper.setSdkReady(true);
                YLog.info(this, "%s LoadLibrary success!", libName);
                return 0;
            } catch (UnsatisfiedLinkError e2) {
                statWrapper.setSdkReady(true);
                result = 2;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, UnsatisfiedLinkError " + (e2.getMessage() == null ? "null" : e2.getMessage()));
            } catch (SecurityException e3) {
                statWrapper.setSdkReady(true);
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, SecurityException " + (e3.getMessage() == null ? "null" : e3.getMessage()));
            } catch (NullPointerException e4) {
                result = 3;
                statWrapper.setSdkReady(true);
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, NullPointerException " + (e4.getMessage() == null ? "null" : e4.getMessage()));
            } catch (Throwable e) { // java.lang.Error, java.lang.Exception, etc.
                statWrapper.setSdkReady(true);
                result = 4;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, " + e);
            }
        }
        return result;
    }

    /**
     * Example: if "audioengine" throws UnsatisfiedLinkError on all three tries, loadLibrary
     * returns 2, onLoadLibrary receives 2 + 3000 = 3002 and init returns with libLoaded still
     * false, so a later init starts again from the first library. Only the library checks hold the
     * lock; the channel reset and thread setup after the block run outside it.
     */
    public void init(Context context)
    {
    	synchronized (this) {
			// The static flag makes repeated init calls harmless after one success, even from
			// other instances.
			if (libLoaded)
            {
                YLog.info(this, "[call] ignore duplicated MediaVideoImp.init");
                return;
            }
			
    		int rc = 0;

            // Native libraries are loaded in order; the first failure is reported with a per-library offset.
            rc = loadLibrary("ffmpeg-neon");
            if (rc != 0) {
                statWrapper.onLoadLibrary(rc + 1000);
                return ;
            }
            
            rc = loadLibrary("audioengine");
            if (rc != 0) {
                statWrapper.onLoadLibrary(rc + 3000);
                return ;
            }

            rc = loadLibrary("mediatrans");
            if (rc != 0) {
                statWrapper.onLoadLibrary(rc + 2000);
                return ;
            }

            rc = loadLibrary("yymedia");
            if (rc != 0) {
                statWrapper.onLoadLibrary(rc + 4000);
                return ;
            }

            // All three view load tests run even if an earlier one fails. A nonzero result sets rc
            // to 4 and a thrown Throwable sets 2, and the block below then reports 2004 or 2002.
            try
            {
                if (RenderFrameBuffer.LoadTest() != 0) // 0 means OK
                {
                    YLog.error(this, "[call] MediaVideoImp.init, RenderFrameBuffer.LoadTest failed");
                    rc = 4;
                }
                if (YVideoView.LoadTest() != 0) // 0 means OK
                {
                    YLog.error(this, "[call] MediaVideoImp.init, YVideoView.LoadTest failed");
                    rc = 4;
                }
                if (YTXVideoView.LoadTest() != 0)
                {
                    YLog.error(this, "[call] MediaVideoImp.init, YTXVideoView.LoadTest failed");
                    rc = 4;
                }
            }
            catch (Throwable e)
            {
                rc = 2;
                YLog.error(this, "[call] MediaVideoImp.init, failed to load library, RenderFrameBuffer or YVideoView or YTXVideoView");
            }

            if (rc != 0) {
                statWrapper.onLoadLibrary(rc + 2000);
                return ;
            }
    		// Set only after every check has passed; the success report below carries rc, which is
    		// 0 here.
    		libLoaded = true;
            statWrapper.onLoadLibrary(rc);
		}
    	// Channel state is cleared before the work thread starts, so no queued task sees ids from
    	// an earlier session.
    	inChannel = false;
        rootSid = 0;
        subSid = 0;
        // Order matters: the thread and handler must exist before initMediaInterface posts to
        // them. The first Wi-Fi poll is posted after the session-building task and delayed by
        // wifiUpdateInterval, so the session normally exists when it runs.
        initWorkThread();
        initMediaInterface();
        GLVersionUtils.holdGLVersion(context);
        HwCodecConfig.setMediaVideo(this);
        new HwCodecConfig().initialize(context);
        submitDelayTask(mUpdateWifiInfoTask, wifiUpdateInterval);
        YLog.info(this, "[call] MediaVideoImp.init success");
    }

    /**
     * Returns at once when init never completed. Otherwise the teardown relies on the FIFO work
     * queue: the Wi-Fi poll is cancelled, the session release is posted, and deInitWorkThread
     * posts the terminate marker behind it and waits, so the release runs before the looper quits.
     */
    public void deInit()
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.deInit.");
            return;
        }
        HardDecoderPool.Release();
        removeDelayTask(mUpdateWifiInfoTask);
        uninitMediaInterface();
        deInitWorkThread();
        inChannel = false;
        rootSid = 0;
        subSid = 0;
        YLog.info(this, "[call] MediaVideoImp.deInit success");
    }

    /**
     * A second call while a thread exists is logged and ignored; the new handler posts to this
     * thread's looper, which is what makes every queued call run serially.
     */
    private void initWorkThread()
    {
    	synchronized (this) {
    		if (workThread != null) {
    			YLog.info(this, "[call] MediaVideoImp.initWorkThread WorkThread has been Inited");
    			return;
    		}
    		workThread = new HandlerThread("MediaVideoImp");
            workThread.start(); 
            threadHandler = new Handler(workThread.getLooper());
		}
    }
    
    /**
     * Called from the terminate marker task on the work thread and read by waitForThreadTerminate
     * on the caller's thread, hence the lock on both sides.
     */
    public void setTerminateFlag(boolean flag)
    {
    	synchronized (this) {
    		YLog.info(this, "MediaVideoImp setTerminateFlag " + flag);
    		terminateFlag = flag;
		}
    }

    public boolean isTerminated()
    {
    	synchronized (this) {
			return terminateFlag;
		}
    }
    
    /**
     * Waits at most about 500 ms for the marker and quits the looper whether or not it was seen;
     * Looper.quit discards any messages still pending.
     */
    private void deInitWorkThread()
    {
    	requestTerminate();
        waitForThreadTerminate(500);
        synchronized (this)
        {
        	if (workThread != null) {
                YLog.info(this, "[call] MediaVideoImp.DeinitWorkThread");
                workThread.getLooper().quit();
                workThread = null;
    		}
		}
    }
    
    /**
     * Because the handler runs posts in order, this marker only executes after every task
     * submitted before it.
     */
    private void requestTerminate() {
    	
    	submitTask(new Runnable() {
            public void run() {
            	setTerminateFlag(true);    
            }
        });
    }

    /**
     * Polls in 5 ms steps: a 500 ms timeout gives 500 / 5 = 100 checks, so the wait ends at the
     * first check that sees the flag or after about half a second. An interrupt only logs and
     * moves on to the next check, and a timeout below 5 gives zero loops and returns at once.
     */
    private void waitForThreadTerminate(int timeout)
    {
        int loops = timeout / 5;

        for ( int i = 0; i < loops; ++i)
        {
            if (isTerminated())
            {
            	YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate getflag true");
                break;
            }
            else
            {

                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                	YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate error: %s", e.getMessage());
                }
            }
        }    	
    }
    
    /**
     * Runs on the work thread, so the session is created with threadHandler and its work can be
     * posted back onto the same serial queue. The default callback built in the constructor is
     * attached here, and setChannelSessionCallback may replace it later.
     */
    private class initMediaInterfaceRun implements Runnable
    {
        public void run()
        {
    		synchronized (this) {
    			YLog.info(this, "[call] MediaInterface to initialize");
                mediaInterface = new MediaInterface();
    			mediaInterface.initialize(protoMgr.getAppContext(), protoMgr.getLogFilePath());
    			channelSession = mediaInterface.getChannelSession(threadHandler, protoMgr.getSignalLocalPort());
    			channelSession.setChannelSessionCallback(channelSessionCallback);
    		}
        }
    }
    
    private void initMediaInterface()
    {
        submitTask(new initMediaInterfaceRun());
    }
    
    /**
     * Posted rather than run directly, so the release happens on the work thread after every call
     * queued before deInit. It holds the outer lock while nulling both references, so synchronous
     * callers see either the live session or null.
     */
    private void uninitMediaInterface()
    {
        submitTask(new Runnable() {
            public void run()
            {
        		synchronized (MediaVideoImp.this) {
        			YLog.info(this, "[call] MediaInterface to uninitialize");
        			mediaInterface.uninitialize();
        			channelSession = null;
                    mediaInterface = null;
				}
            }
        });
    }
    
    /**
     * Every asynchronous entry point funnels through here, and its tasks run one at a time on the
     * work thread in submission order. With no handler the Runnable is logged and dropped, not run
     * later.
     */
    private void submitTask(Runnable r)
    {
    	synchronized (this) {
			if (threadHandler != null) {
    			 threadHandler.post(r);
    		}
    		else {
    			YLog.info(this, "[call] bug in func MediaVideoImp.submitTask, mThreadHandler is null");
    		}
		}
       
    }
    
    /**
     * Used only for the Wi-Fi poll; like submitTask, it drops the Runnable when no handler exists.
     */
    private void submitDelayTask(Runnable r, int delayMillis) 
    {
    	synchronized (this) {
    		if (threadHandler != null) {
    			threadHandler.postDelayed(r, delayMillis);
    		} else {
    			YLog.info(this, "[call] bug in func MediaVideoImp.submitDelayTask, mThreadHandler is null");
    		}
    	}
    	
    }
    
    /**
     * Removes only pending posts of this exact Runnable instance, which is why the Wi-Fi task is
     * one shared field rather than a new object for each post.
     */
    private void removeDelayTask(Runnable r)
    {
    	synchronized (this) {
    		if (threadHandler != null) {
    			threadHandler.removeCallbacks(r);
    		} else {
    			YLog.info(this, "[call] bug in func MediaVideoImp.removeDelayTask, mThreadHandler is null");
    		}
    	}
    	
    }
    
    /**
     * Null and already-registered handlers are ignored, so each handler receives each broadcast
     * once.
     */
    @Override
    public void addMsgHandler(Handler handler)
    {
        synchronized (this)
        {
            if (handler != null && !msgHandlers.contains(handler))
            {
                msgHandlers.add(handler);
                YLog.info(this, "[call] MediaVideoImp.addMsgHandler %d", msgHandlers.size());
            }
        }
    }

    @Override
    public void removeMsgHandler(Handler handler)
    {
        synchronized (this)
        {
            if (handler != null && msgHandlers.contains(handler))
            {
                msgHandlers.remove(handler);
                YLog.info(this, "[call] MediaVideoImp.removeMsgHandler %d", msgHandlers.size());
            }
        }
    }
    
    /**
     * Builds a separate Message from each handler's own pool, and all of them share the same obj.
     * With no handlers it logs and sends nothing. It is called from the work thread by the mic
     * tasks and from caller threads by the notify methods, so it iterates under the lock.
     */
    public void sendMessage(int what, Object obj)
    {
    	synchronized (this) {
			if (msgHandlers.isEmpty())
	        {
	        	YLog.info(this, "[call] MediaVideoImp.sendMessage error");
	        }
	        
	        for (Handler handler : msgHandlers)
	        {
	            Message msg = handler.obtainMessage();
	            msg.what = what;
	            msg.obj = obj;
	            handler.sendMessage(msg);
	        }
		}
    }
    
    /**
     * Records the channel under the lock and subscribes to service types 48 and 49. It then sets
     * config 304 to 1 when either hardware decoder crash flag is set (0 otherwise) and queues
     * prepareChannel with the stored WAN data, the current network type and a last argument of 0.
     * setConfigs and prepareChannel both post tasks, so the config reaches the session before
     * prepare runs.
     */
    public void onJoinRes(int sid, int subsid)
    {
    	synchronized (this) {
    		inChannel = true;
    		rootSid = sid;
    		subSid = subsid;
    	}
    	LoginData m = LoginData.getInstance();
    	YLog.info(this, "[call] MediaVideoImp.onJoinRes uid %d sid:%d subsid:%d", m.getUid(), sid, subsid);    	
    	subscribeMediaSvcType();
        int needHwDec = (HwCodecConfig.getH264DecCrashed() || HwCodecConfig.getH265CrashFlag()) ? 1 : 0;
        Map<Integer, Integer> stVal = new HashMap<Integer, Integer>();
        stVal.put(304, needHwDec);
        setConfigs(0, stVal);
        int netType = getNetworkType();
    	prepareChannel(m.getUid(), sid, subsid, m.getCookie(), lbsWanIp, lbsIsp, netType, 0);
    }
    
    /**
     * Sent directly through the protocol manager's service channel on the caller's thread, not
     * through the work queue; unsubscribeMediaSvcType sends the matching cancel for the same two
     * types.
     */
    public void subscribeMediaSvcType()
    {
        SvcRequest.SvcSubscribeReq videoreq = new SvcRequest.SvcSubscribeReq(new int[]{48, 49});
        protoMgr.getSvc().sendRequest(videoreq);
        YLog.info(this, "[call] MediaVideoImp.subscribeMediaSvcType subcribe svcType 48,49");
    }
    
    public void unsubscribeMediaSvcType()
    {
        
        SvcRequest.SvcCancelSubscribeReq cvideoreq = new SvcRequest.SvcCancelSubscribeReq(new int[]{48, 49});
        protoMgr.getSvc().sendRequest(cvideoreq);
        YLog.info(this, "[call] MediaVideoImp.unsubscribeMediaSvcType subcribe svcType 48,49");
        
    }
    
    /**
     * Dispatches on mainType, then subType. Type 0 payloads are decoded as LoginEvent types, type
     * 1 as SessEvent types, and type 4 only for subtype 4 as a service channel state. Any other
     * pair is only logged.
     */
    @Override
    public void onSignal2MediaEvent(int mainType, int subType, byte[] payload)
    {
        //procoto 事件
    	YLog.info(this, "[sigMod] MediaVideoImp.onSignal2MediaEvent mType: %d, eType:%d", mainType, subType);
    	if (mainType == 0) {
    	     if (subType == 1) {
    	    	 onLoginRes(payload);
    	     } else if (subType == 33) { 
    	    	 onLoginAuth2Res(payload);
    	     } else if (subType == 10005) {
    	    	 onPingSdkRes(payload);
    	     } else if (subType == 10006) {
    	    	 onApPingRttInfo(payload);
    	     } else if (subType == 10004) {
    	    	 onSpecApType(payload);
    	     } else if (subType == 10002) {
    	    	 onLoginTransmitData(payload);
    	     } else if (subType == 999) {
    	    	 onWanIPInfo(payload);
    	     }
        } else if (mainType == 1) {
            if (subType == 10001) {
                onSessJoinRes(payload);
            } else if (subType == 10031) {
            	onSessProtoPacket(payload);
            } else if (subType == 10016) {
            	onSessKickoff(payload);
            } else if (subType == 10014) {
            	onSessTuoRen(payload);
            } else if (subType == 39) {
            	onChangeFolderRes(payload);
            }
        } else if (mainType == 4) {
        	if (subType == 4) {
        		onServiceLinkState(payload);
        	}
        }
    }

    public void onPingSdkRes(byte[]data) {
    	// Taken first, on the calling thread, before unmarshalling and queueing, so this timestamp
    	// excludes the work-queue delay.
    	long recvRspMediaJavaStamp = System.currentTimeMillis();
    	final LoginEvent.ETLoginPingSdkWithDataBinRes res = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		res.unmarshall(data);
		MediaEvent.METMedia2SignalPing event = new MediaEvent.METMedia2SignalPing();
        // The reply wraps the media ping as a nested blob: binData is unmarshalled a second time
        // to recover the stamp sent with the original request.
        event.unmarshall(res.binData);

		final int stamp = event.stamp;
		final long reqTime = res.reqTime;
		final long cppRecvTime = res.cppRecvTime;
		final long resTime = res.resTime;
    	submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.onMedia2SignalPingRes(stamp, reqTime, cppRecvTime, resTime, recvRspMediaJavaStamp);
            		YLog.info(this, "[sigMod] onPingSdkRes stamp %d signalJavaRecvReqStamp %d signalCppRecvSReqtamp %d signalJavaRecvRspStamp %d mediaJavaRecvRspStamp %d",
            				stamp, reqTime, cppRecvTime, resTime, recvRspMediaJavaStamp);
            	} else {
            		YLog.info(this, "[sigMod] MediaVideoImp.onPingSdkRes mChannelSession is null");
            	}
                
            }
        });
    }
    
    /**
     * Unlike most handlers, this calls the session directly on the caller's thread instead of
     * posting a task, so it takes effect before anything already queued.
     */
    public void onApPingRttInfo(byte[]data) {
    	LoginEvent.ETLoginReportApRtt res = new LoginEvent.ETLoginReportApRtt();
    	res.unmarshall(data);
    	YLog.info(this, "[sigMod] onApPingRttInfo %d recvTime %d apIp %d innerUri %d", res.rtt, res.recvTime, res.apIp, res.innerUri);
    	if (channelSession != null) {
    		channelSession.onApPingRttInfo(res.rtt, res.apIp, res.recvTime, res.innerUri);
    	}
    	
    }
    /**
     * Only a result of 200 moves the session, to the returned sid with 0 as the second argument;
     * other results are ignored without a log.
     */
    public void onChangeFolderRes(byte[] data)
    {
    	SessEvent.ETChangeFolderRes res = new SessEvent.ETChangeFolderRes();
    	res.unmarshall(data);
    	if (res.mRes == 200) {
    		changeSubchannel(res.mSid, 0);
    	}
    }
    
    /**
     * Always switches, passing the event's pid as the first argument and 0 as the second.
     */
    public void onSessTuoRen(byte[] data)
    {
    	SessEvent.ETSessTuoRen res = new SessEvent.ETSessTuoRen();
    	res.unmarshall(data);
    	changeSubchannel(res.pid, 0);
    }
    
    /**
     * Successful joins go through onJoinRes. A failed join is unprepared only when its ids equal
     * the current rootSid and subSid, so a failure reported for another channel leaves the current
     * one prepared.
     */
    public void onSessJoinRes(byte[] data)
    {
    	SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
    	res.unmarshall(data);
    	if (res.mSuccess) {
    		onJoinRes(res.mRootSid, res.mSubSid);
    	} else {
    		YLog.info(this, "[call] join channel failed");
    		if (rootSid == res.mRootSid && subSid == res.mSubSid) {
    			YLog.info(this, "[call] join channel failed,unprepare");
    			unprepare();
    		}
    	}
    }
    
    public void onSessProtoPacket(byte[] data)
    {
    	SessEvent.ETSessProtoPacket packet = new SessEvent.ETSessProtoPacket();
    	packet.unmarshall(data);
    	dispatchSessProtoPacket(packet);
    }
    
    /**
     * Moves only when the kicked uid is the logged-in one and toCh is neither 0 nor 0xffffffff,
     * which as an int is -1. The session is then asked to switch with toCh as the first argument
     * and the event's sid as the second.
     */
    public void onSessKickoff(byte[] data)
    {
    	SessEvent.ETSessKickoff res = new SessEvent.ETSessKickoff();
    	res.unmarshall(data);
        YLog.info(this, "[call] onSessKickOffInfo %d %d %d %d %d %d", res.uid, res.sid, res.admin, res.toCh, res.secs, res.kickType);
        LoginData loginData = LoginData.getInstance();
        if (res.toCh != 0 && res.toCh != 0xffffffff && loginData.getUid() == res.uid) 
        {
            changeSubchannel(res.toCh, res.sid);
        }
    }
    
    public void onWanIPInfo(byte[] data) {
    	LoginEvent.ETWanIPInfoEvent res = new LoginEvent.ETWanIPInfoEvent();
    	res.unmarshall(data);
    	onLoginWanIp(res.mWanip, res.mIsp);
    	
    }
    
    /**
     * Result code 200 enables statistics sending and reports the WAN address from the reply as
     * link-up. Any other code disables sending and reports nothing to the session.
     */
    public void onLoginRes(byte[] data)
    {
        LoginEvent.LoginResEvent res = new LoginEvent.LoginResEvent();
        res.unmarshall(data);
        YLog.info(this, "[call] onLoginRes rescode %d wanIp %d", res.rescode, res.myIp);        
        if (res.rescode == 200)
        {
        	synchronized (this) {
        		statWrapper.setSendEnabled(true);
			}
        	onProtoLinkConnected(res.myIp);
        }
        else
        {
        	synchronized (this) {
        		statWrapper.setSendEnabled(false);
			}
        }
    }
    
    /**
     * Same two-way outcome as onLoginRes, but success is decided by isSuccess on the auth reply
     * instead of a code of 200.
     */
    public void onLoginAuth2Res(byte[] data)
    {
    	LoginEvent.ETLoginAuth2Res res = new LoginEvent.ETLoginAuth2Res();
        res.unmarshal(data);
        YLog.info(this, "[call] onLoginAuth2Res srvRescode %d udbResCode %d wanIp %d", res._srvResCode, res._udbResCode, res._myIp);        
        if (res.isSuccess())
        {
        	synchronized (this) {
        		statWrapper.setSendEnabled(true);
			}
        	onProtoLinkConnected(res._myIp);
        }
        else
        {
        	synchronized (this) {
        		statWrapper.setSendEnabled(false);
			}
        }
    }
    
    /**
     * Forwards the decoded type unchanged to onServiceType, which queues it for the session.
     */
    public void onSpecApType(byte[] data) {
    	LoginEvent.ETSpecApType res = new LoginEvent.ETSpecApType();
    	res.unmarshal(data);
    	onServiceType(res.type);
    }
    
    public void onLoginTransmitData(byte[] data) {
    	LoginEvent.ETLoginTransmitData res = new LoginEvent.ETLoginTransmitData();
    	res.unmarshal(data);
    	dispatchTransmit(res);
    }
    
    /**
     * Only state 2 is forwarded, as onServiceLinkConnected; every other state is just logged.
     */
    public void onServiceLinkState(byte[] data) {
    	SvcEvent.ETSvcChannelState state = new SvcEvent.ETSvcChannelState();
    	state.unmarshall(data);
    	if (state.state == 2) {
    		onServiceLinkConnected();
    	} else {
    		YLog.info(this, "[call] onServiceLinkState %d", state.state);
    	}
    }
    
    /**
     * Posting keeps this notification ordered behind earlier queued session calls; if the session
     * is still null when the task runs, the event is logged and lost.
     */
    public void onProtoLinkConnected(final int wanIp)
    {
    	YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected wanIp %d", wanIp);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.onProtoLinkConnected(wanIp);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected mChannelSession is null");
            	}
            }
        });
    }
    
    public void onServiceLinkConnected()
    {
    	YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.onServiceLinkConnected();
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected mChannelSession is null");
            	}
            	
            }
        });
    }

    /**
     * The log splits uri into its value shifted right by 8 and its low byte, so 0x1234 logs as 18
     * and 52; the session still receives the whole uri and the raw proto bytes.
     */
    public void dispatchSessProtoPacket(final SessEvent.ETSessProtoPacket packet)
    {
    	YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket uri:%d %d", packet.uri >> 8, packet.uri & 0xff);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
           		    channelSession.signal2Media(packet.uri, packet.proto);
            	} else {
            		YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket mChannelSession is null");
            	}
                
            }
        });
    }

    /**
     * Same routing as session proto packets: the transmitted payload goes to signal2Media on the
     * work thread.
     */
    public void dispatchTransmit(final LoginEvent.ETLoginTransmitData data)
    {
    	YLog.info(this, "[call] MediaVideoImp.onTransmit uri:%d %d", data.uri >> 8, data.uri & 0xff);
        submitTask(new Runnable() {
            public void run() {
                
            	if (channelSession != null) {
           		    channelSession.signal2Media(data.uri, data.payload);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onTransmit mChannelSession is null");
            	}
            }
        });
    }
    
    /**
     * The fields change at once on the caller's thread, so a prepareChannel issued right after
     * already carries the new values, while the session hears about it through the queue.
     */
    public void onLoginWanIp(final int wanIp, final int isp)
    {
    	YLog.info(this, "[call] MediaVideoImp.onLoginWanIp old wanIp %d old isp %d wanIp %d isp %d", lbsWanIp, lbsIsp, wanIp, isp);
        lbsWanIp = wanIp;
        lbsIsp = isp;
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.updateLbsWanIp(wanIp, isp);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onLoginWanIp mChannelSession is null");
            	}
                
            }
        });
    }
    
    /**
     * All arguments are captured when the call is made, not when the task runs. statWrapper is
     * marked media-ready after prepare returns, whatever its result.
     */
    public void prepareChannel(final int uid, final int sid, 
    		final int subSid, final byte[] cookie, final int wanIp, final int isp, final int networkType, final int needH264Dec)
    {
        YLog.info(this, "[call] MediaVideoImp.prepare %d %d %d %d", uid, sid, subSid, networkType);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null)
            	{
            	    boolean ret = channelSession.prepare(uid, sid, subSid, cookie, wanIp, isp, networkType, needH264Dec);
            	    statWrapper.setMediaReady(true);
            		YLog.info(this, "[call] prepare result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.prepare mChannelSession is null");
            	}
                
            }
        });
    }
    
    /**
     * Queued, so it runs after any prepare or session call submitted earlier; the result is only
     * logged.
     */
    public void unprepare()
    {
        YLog.info(this, "[call] MediaVideoImp.unprepare");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.Unprepare();
            		YLog.debug(this, "unprepare result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.unprepare mChannelSession is null");
            	}
            }
        });
    }
    
    @Override
    public void switchVoice(final boolean allow)
    {
        YLog.info(this, "[call] MediaVideoImp.switchVoice %b", allow); 
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.switchChannelVoice(allow);
            		YLog.debug(this, "switch channel voice result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.switchVoice mChannelSession is null");
            	}
            	
            }
        });
    }
    
    @Override
	public void muteAudioByUid(final int uid, final int isMute) {
		YLog.info(this, "[call] MediaVideoImp.switchVoice %d %b", uid, isMute);
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					final boolean ret = channelSession.switchVoiceByUid(uid, isMute);
					YLog.debug(this, "switch channel voice result %b", ret);
				} else {
            		YLog.info(this, "[call] MediaVideoImp.switchVoice mChannelSession is null");
        		}
			}
		});
	}
    
    /**
     * All channel moves, whether from folder changes, kick-offs or the pid event, end here and run
     * on the work thread; the result is only logged.
     */
    public void changeSubchannel(final int sid, final int subsid)
    {
    	YLog.info(this, "[call] MediaVideoImp.channgeSubchannel %d %d", sid, subsid);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.switchSubChannel(sid, subsid);
            		YLog.debug(this, "channge subchannel result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.channgeSubchannel mChannelSession is null");
            	}
            }
        });
    }

    /**
     * The MicStateInfo sent is 1 when opening succeeds and 2 when it fails. closeMic uses the
     * reverse mapping, and queryMicState sends 1 for opened.
     */
    @Override
    public void openMic()
    {
        YLog.info(this, "[call] MediaVideoImp.openMic");
        submitTask(new Runnable() {
            public void run() {
                if (channelSession != null) {
                    boolean ret = channelSession.openMicphone();
                    // Set whatever ret says; listeners learn the outcome only through message 203
                    // below.
                    micOpened = true;
                    YLog.debug(this, "openMicphone result %b", ret);
                    int micState = ret ? 1 : 2;
                    sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
                } else {
                    YLog.info(this, "[call] MediaVideoImp.openMic mChannelSession is null");
                }
            }
        });
    }

    @Override
    public void closeMic()
    {
        YLog.info(this, "[call] MediaVideoImp.closeMic");
        submitTask(new Runnable() {
            public void run() {
                if (channelSession != null) {
                    boolean ret = channelSession.closeMicphone();
                    micOpened = false;
                    YLog.debug(this, "closeMicphone result %b", ret);
                    int micState = ret ? 2 : 1;
                    sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
                } else {
                    YLog.info(this, "[call] MediaVideoImp.closeMic mChannelSession is null");
                }
            }
        });
    }

    @Override
    public void queryMicState()
    {
        // Reports the session's own mic state rather than micOpened, so the answer reflects the
        // session even if an open or close failed.
        submitTask(new Runnable() {
            public void run() {
                if (channelSession != null) {
                    boolean opened = channelSession.isMicphoneOpened();
                    int micState = opened ? 1 : 2;
                    sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
                } else {
                    YLog.info(this, "[call] MediaVideoImp.queryMicState mChannelSession is null");
                }
            }
        });
    }
    
    /**
     * Both branches set MODE_IN_CALL. The speakerphone is on exactly when isEarPhone is false.
     */
    @Override
    public void setAudioMode(boolean isEarPhone)
    {
    	// Skipped entirely when the libraries did not load; otherwise AudioManager is called on
    	// the caller's thread, with no queueing.
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.setAudioMode.");
            return;
        }
        AudioManager audioManager = (AudioManager)protoMgr.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (isEarPhone)
        {
        	audioManager.setMode(AudioManager.MODE_IN_CALL);
        	audioManager.setSpeakerphoneOn(false);
        }
        else
        {
        	audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }
    	
    }
    
    @Override
    public void setGPUImageFilter(GPUImageFilter filter) {

    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
    	
    	// Applied synchronously under the lock, so the filter is set before the method returns; it
    	// is dropped when the session does not exist yet.
    	synchronized (this)
    	{
    		if (channelSession == null)
    		{
    			YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
    			return;
    		}
    		channelSession.setGPUImageFilter(filter);
    	}
    	
    }
    
    @Override
    public void enableGpuRender(boolean enabled) {
    	// Goes straight to the static CameraClient switch, with no library or session check.
    	CameraClient.enableGpuRender(enabled);
    }
    
    @Override
    public void updateByAppGround(boolean isBackground) {
    	// Only changes the period used at the next reschedule of the Wi-Fi task. It is also called
    	// from the onAppBackground task on the work thread.
    	if (isBackground) {
    		wifiUpdateInterval = backgroundInterval;
    	} else {
    		wifiUpdateInterval = foregroundInterval;
    	}
    	
    }
    
    @Override
    public void switchGpuRender(boolean enabled) {
    	// Synchronous under the lock; skipped without libraries or session.
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
    	
    	synchronized (this)
    	{
    		if (channelSession == null)
    		{
    			YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
    			return;
    		}
    		channelSession.switchGpuRender(enabled);
    	}
    }
    
    @Override
    public void addVideoView(YVideoView view)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
    	
    	// Synchronous so the view is attached before the method returns; the session's result is
    	// only logged.
    	synchronized (this)
    	{
    		if (channelSession == null)
    		{
    			YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
    			return;
    		}
    		boolean ret= channelSession.addVideoView(view);
    		
    		YLog.info(this, "[call] MediaVideoImp.addVideoView result %b", ret);
    	}
    }

    @Override
    public void removeVideoView(YVideoView view)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.removeVideoView.");
            return;
        }
    	
    	// Mirrors addVideoView: synchronous, with the result only logged.
    	synchronized (this)
    	{
    		if (channelSession == null)
    		{
    			YLog.error(this, "[call] MediaVideoImp.removeVideoView failed, mChannelSession is null");
    			return;
    		}
    		boolean ret = channelSession.removeVideoView(view);
    		YLog.info(this, "[call] MediaVideoImp.removeVideoView result %b", ret);
    	}
    }
    
    @Override
	public void addSpVideoView(YSpVideoView view) {
		// GL views are attached through their RenderFrameBuffer and surface views as YVideoView;
		// any other view type is ignored without a log.
		if (YSpVideoView.ViewType.GLView == view.getViewType()) {
			addRenderFrameBuffer(((YGLVideoView) view).getRenderFrameBuffer());
		} else if (YSpVideoView.ViewType.SFView == view.getViewType()) {
			addVideoView((YVideoView) view);
		}
	}
    
	@Override
	public void removeSpVideoView(YSpVideoView view) {
		// Uses the same view-type split as addSpVideoView, so a view must be removed through the
		// same entry it was added with.
		if (YSpVideoView.ViewType.GLView == view.getViewType()) {
			removeRenderFrameBuffer(((YGLVideoView) view).getRenderFrameBuffer());
		} else if (YSpVideoView.ViewType.SFView == view.getViewType()) {
			removeVideoView((YVideoView) view);
		}
	}

    @Override
    public void startVideo(final long yyUid, final long streamId)
    {
    	// The log shows only the low 32 bits of the uid and the high 32 bits of streamId (streamId
    	// 0x0000000500000007 logs 5); the session receives the full 64-bit values.
    	YLog.info(this, "[call] MediaVideoImp.startVideo %d %d", (int)yyUid, (int)(streamId >> 32));
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) 
            	{
            		boolean startRet = channelSession.openVideoStream(yyUid, streamId);
            		YLog.debug(this, "startVideo streamid: %d result %b", streamId, startRet);
                } else {
                	YLog.info(this, "[call] MediaVideoImp.startVideo mChannelSession is null");
                }            	
            }
        });
    }

	@Override
	public void stopVideo(final long yyUid, final long streamId) {
			// Same log truncation as startVideo; the queued close receives the full values.
			YLog.info(this, "[call] MediaVideoImp.stopVideo %d %d", (int) yyUid,
					(int) (streamId >> 32));
			submitTask(new Runnable() {
				public void run() {
					if (channelSession != null) {
						boolean ret = channelSession.closeVideoStream(yyUid,
								streamId);
						YLog.debug(this, "closeVideoStream result %b", ret);						
					} else {
						YLog.info(this,
								"[call] MediaVideoImp.stopVideo mChannelSession is null");
					}
				}
			});
		}
				
	@Override
	public void changeCodeRate(final int codeRate, final int appid) {
			YLog.info(this,
					"[call] MediaVideoImp.changeCodeRate:%d appid:%d",
					codeRate, appid);
			// Queued with no return value; the session call is not checked.
			submitTask(new Runnable() {
				public void run() {
					if (channelSession != null) {
						channelSession.changeCodeRate(codeRate, appid);
					} else {
						YLog
								.info(this,
										"[call] MediaVideoImp.changeCodeRate mChannelSession is null");
					}
				}
			});
		}
    
    @Override
    public void notifyRtmpStream(final int appid, final boolean start, final Map<String, String> keyValue)
    {
        YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream:appid:%d, %s", appid, start ? "start":"stop");
        // keyValue is captured by reference and not replaced when null, unlike the other
        // map-taking methods, so the session receives exactly what the caller passed.
        submitTask(new Runnable() {
            public void run() {
                if (channelSession != null) {
                    channelSession.notifyRtmpStream(appid, start, keyValue);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream mChannelSession is null");
                }
            }
        });
    }
    
    @Override
    public void onAppBackground(final boolean yesOrNo)
    {
    	YLog.info(this, "[call] MediaVideoImp.onAppBackground %d", yesOrNo);
        submitTask(new Runnable() {
            public void run() {
            	// Runs only when both the media interface and the session exist. The flag first
            	// changes the Wi-Fi poll period, and an UnsatisfiedLinkError from the native
            	// handlers is passed to the session's onCatchError instead of propagating on the
            	// work thread.
            	if (mediaInterface != null && channelSession != null)
            	{
            	    try {
            	        updateByAppGround(yesOrNo);
            	        if (yesOrNo) {
            	            mediaInterface.handleAppBackgroundEvent();
            	        } else {
            	            mediaInterface.handleAppForegroundEvent();
            	        }
            	    } catch (UnsatisfiedLinkError e){
            	        channelSession.onCatchError("MediaVideoImp.onAppBackground", e);
            	    }
            	}
            	else
            	{
            		YLog.info(this, "[call] MediaVideoImp.onAppBackground mMediaInterface is null");
            	}
                
            }
        });
    }
    
    @Override
    public void startVideoServerRecord(final int appid, final int type, final String subid, Set<Integer> uids)
    {
    	// A null set becomes an empty LinkedHashSet, so the session never receives null. The final
    	// copy is what the task captures, and the set itself is not copied.
    	if (uids == null)
    	{
    		uids = new LinkedHashSet<Integer>();
    	}
    	final Set<Integer> finaluids = uids;
        YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord appid:%d businessId %s mode %d udiCnt %d", appid, subid, type, finaluids.size());
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.startVideoServerRecord(appid, subid, type, finaluids);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord mChannelSession is null");
            	}
            	
            }
        });
    }
    
    @Override
    public void stopVideoServerRecord(final int appid)
    {
        YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord appid:%d", appid);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.stopVideoServerRecord(appid);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord mChannelSession is null");
            	}
                
            }
        });
    }
    
    /**
     * The uid is read from LoginData when the queued task runs, not when join is called.
     */
    @Override
    public void join(final int sid, final int subsid)
    {
        YLog.info(this, "[call] MediaVideoImp.join");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		LoginData m = LoginData.getInstance();
                    channelSession.join(m.getUid(), sid, subsid);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.join mChannelSession is null");
            	}
                
            }
        });
        // Read synchronously, right away, so it reflects the session as it is now, not after the
        // join queued above. A value of 1 prepares the channel at once with a last argument of 1,
        // the same setup onJoinRes performs later with 0; -1 (no libraries or no session) skips
        // this.
        int status = getConfig(320);
        if (status == 1) {
        	LoginData m = LoginData.getInstance();
        	int needHwDec = (HwCodecConfig.getH264DecCrashed() || HwCodecConfig.getH265CrashFlag()) ? 1 : 0;
        	Map<Integer, Integer> stVal = new HashMap<Integer, Integer>();
        	stVal.put(304, needHwDec);
        	setConfigs(0, stVal);
        	int netType = getNetworkType();
        	prepareChannel(m.getUid(), sid, subsid, m.getCookie(), lbsWanIp, lbsIsp, netType, 1);
        }
    }
    
    /**
     * Repeats the onJoinRes setup for the channel already recorded. It returns early unless a
     * successful join has been seen since the last init or deInit.
     */
    @Override
    public void joinMedia()
    {
        YLog.info(this, "[call] MediaVideoImp.joinMedia");
        synchronized (this) {
        	if (!inChannel) {
        		YLog.info(this, "[call] MediaVideoImp.joinMedia not in channel");
        		return;
        	}
        }
        LoginData m = LoginData.getInstance();
        subscribeMediaSvcType();
        int needH264Dec = (HwCodecConfig.getH264DecCrashed() || HwCodecConfig.getH265CrashFlag()) ? 1 : 0;
        Map<Integer, Integer> stVal = new HashMap<Integer, Integer>();
        stVal.put(304, needH264Dec);
        setConfigs(0, stVal);
        
        int netType = getNetworkType();
        prepareChannel(m.getUid(), rootSid, subSid, m.getCookie(), lbsWanIp, lbsIsp, netType, 0);
    }
    
    /**
     * The unsubscribe goes out immediately on the caller's thread, while unprepare and leave are
     * queued in that order on the single work thread, so Unprepare runs first. The leave task
     * reads rootSid and subSid when it runs, not when leave is called.
     */
    @Override
    public void leave()
    {
    	YLog.info(this, "[call] MediaVideoImp.leave");
         
    	unsubscribeMediaSvcType();
    	unprepare();
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		LoginData m = LoginData.getInstance();
            		channelSession.leave(m.getUid(), rootSid, subSid);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.leave mChannelSession is null");
            	}
            }
        });
    }
    
    @Override
    public void setVideoLiveCallback(IVideoLiveCallback callback)
    {
        // Applied synchronously; before the session exists the callback is dropped after a log
        // line and has to be set again later.
        synchronized (this)
        {
            if (channelSession != null)
            {
                channelSession.setVideoLiveCallback(callback);
            }
            else
            {
                YLog.info(this, "[call] MediaVideoImp.setVideoLiveCallback mChannelSession is null");
            }
        }
    }
    
    @Override
    public void videoLivePrepare(final int quality)
    {
    	YLog.info(this, "[call] MediaVideoImp.videoLivePrepare %d", quality);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		// Passes a static application context rather than the protocol manager's
            		// context; the result is only logged.
            		boolean result = channelSession.videoLivePrepare(YYApp.gContext, quality);
            		YLog.debug(this, "videoLivePrepare result %b, quality %d", result, quality);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
            	}                
            }
        });
    }

    @Override
    public void videoLivePrepareCustom(final int width, final int height, final int fps, final int bitRate, final int maxBitRate, final Constant.CameraType cameraType, final Constant.RotationAngle rotationAngle)
    {
        YLog.info(this, "[call] MediaVideoImp.videoLivePrepare Cuctom w-h %d %d fps %d bitRate %d encode %d", width, height, fps, bitRate, maxBitRate);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (channelSession != null) {
                    // Camera type becomes 0 for FACING_BACK and 1 for any other value, including
                    // null.
                    int camera_type = cameraType == Constant.CameraType.FACING_BACK ? 0 : 1;
                    int rotation_angle = 0;
                    // ROTATION_90, ROTATION_180 and ROTATION_270 map to degrees, and every other
                    // angle falls to the default branch and becomes 0.
                    switch (rotationAngle) {
                        default:{
                            rotation_angle = 0;
                            break;
                        }

                        case ROTATION_90:{
                            rotation_angle = 90;
                            break;
                        }
                        case ROTATION_180:{
                            rotation_angle = 180;
                            break;
                        }
                        case ROTATION_270:{
                            rotation_angle = 270;
                            break;
                        }
                    }

                    boolean result = channelSession.videoLivePrepareCustom(YYApp.gContext, width, height, fps, bitRate, maxBitRate, camera_type, rotation_angle);
                    YLog.debug(this, "videoLivePrepare result %b, quality Custom", result);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
                }
            }
        });
    }
    
    @Override
    public void videoLiveClose()
    {
    	YLog.info(this, "[call] MediaVideoImp.videoLiveClose");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.videoLiveClose();
            		YLog.info(this, "videoLiveClose result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.videoLiveClose mChannelSession is null");
            	}
            }
        });
    }

    @Override
    public boolean switchCamera(final int cameraId)
    {
        YLog.info(this, "[call] MediaVideoImp.switchCamera %d", cameraId);
        // The switch runs later on the work thread, so the false returned below says nothing about
        // its outcome.
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.switchCamera(cameraId);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.switchCamera mChannelSession is null");
            	}
            }
        });
        return false;
    }

    @Override
    public boolean setCameraTorchMode(int torchMode)
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.setCameraTouchMode.");
            return false;
        }
        // Synchronous; false both when the libraries failed to load and when the session is not
        // built yet.
        synchronized (this)
        {
            if (channelSession == null)
            {
                YLog.error(this, "[call] MediaVideoImp.setCameraTouchMode failed, mChannelSession is null");
                return false;
            }
            return channelSession.setCameraTorchMode(torchMode);
        }
    }

    @Override
    public boolean setVideoWaterMark(byte[] data, int angle, int type)
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
            return false;
        }
        // Returns the session's answer directly; false means no libraries, no session, or a
        // session-side failure.
        synchronized (this)
        {
            if (channelSession == null)
            {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
                return false;
            }
            return channelSession.setVideoWaterMark(data, angle, type);
        }
    }

    @Override
    public boolean setVideoWaterMarkWithOrigin(byte[]data, int angle, int type, int xOffset, int yOffset, Constant.WaterMarkOrigin origin)
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
            return false;
        }

        // Same checks as setVideoWaterMark, with the offsets and origin passed through unchanged.
        synchronized (this)
        {
            if (channelSession == null)
            {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
                return false;
            }
            return channelSession.setVideoWaterMarkWithOrigin(data, angle, type, xOffset, yOffset, origin);
        }
    }

    @Override
    public void videoLiveStart(final int app)
    {
    	YLog.info(this, "[call] MediaVideoImp.videoLiveStart app %d", app);
        // Queued; the session result is only logged, with the app id for matching start and stop.
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.videoLiveStart(app);
            		YLog.info(this, "MediaVideoImp.videoLiveStart result %b, app %d", ret, app);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.videoLiveStart mChannelSession is null");
            	}                
            }
        });
    }
    
    @Override
    public void videoLiveStop(final int app)
    {        
    	YLog.info(this, "[call] MediaVideoImp.videoLiveStop");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.videoLiveStop(app);
            		YLog.info(this, "videoLiveStop result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.videoLiveStop mChannelSession is null");
            	}   
            }
        });
    }
    
    @Override
    public void setFlvParam(final int videoWidth, final int videoHeight, final int minBitRate, final int maxBitRate, final String strUrl, final int mute, final int orientation)
    {        
    	YLog.info(this, "[call] MediaVideoImp.setFlvParam");
        // All parameters, including the URL string, are captured when the call is made and reach
        // the session only when the task runs.
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.setFlvParam(videoWidth, videoHeight, minBitRate, maxBitRate, strUrl, mute, orientation);
            		YLog.info(this, "setFlvParam result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.setFlvParam mChannelSession is null");
            	}                
            }
        });
    }
    
    @Override
    public void changeVideoBroadCastGroup(final int groupId, final int subGroupId)
    {        
    	YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup");
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.changeVideoBroadCastGroup(groupId, subGroupId);
            		YLog.info(this, "changeVideoBroadCastGroup result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup mChannelSession is null");
            	}                
            }
        });
    }
    
    @Override
    public void setChannelMetaData(final int appId, Map<Integer, MediaInvoke.ChannelMetaData> metaMap)
    {        
    	// A null map becomes an empty HashMap, so the session never receives null; the map passed
    	// in is not copied.
    	if (metaMap == null) {
    		metaMap = new HashMap<Integer, MediaInvoke.ChannelMetaData>();
    	}
    	YLog.info(this, "[call] MediaVideoImp.setChannelMetaData");

        final Map<Integer, MediaInvoke.ChannelMetaData> finalMetaMap = metaMap;
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		boolean ret = channelSession.setChannelMetaData(appId, finalMetaMap);
            		YLog.info(this, "setChannelMetaData result %b", ret);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.setChannelMetaData mChannelSession is null");
            	}                
            }
        });
    }
    
    @Override
    public void addRenderFrameBuffer(RenderFrameBuffer buffer)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.addRenderFrameBuffer.");
            return;
        }
    	
    	// Synchronous, so the buffer is attached before the method returns; skipped without
    	// libraries or session.
    	synchronized (this)
    	{
    		if (channelSession == null)
    		{
    			YLog.error(this, "[call] MediaVideoImp.addRenderFrameBuffer failed, mChannelSession is null");
    			return;
    		}
    		channelSession.addRenderFrameBuffer(buffer);
    		YLog.info(this, "[call] MediaVideoImp.addRenderFrameBuffer mChannelSession is null");
    	}
    }
    
    @Override
    public void removeRenderFrameBuffer(RenderFrameBuffer buffer)
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.removeRenderFrameBuffer.");
            return;
        }
        
        // Mirror of addRenderFrameBuffer, also synchronous under the lock.
        synchronized (this)
        {
            if (channelSession == null)
            {
                YLog.error(this, "[call] MediaVideoImp.removeRenderFrameBuffer failed, mChannelSession is null");
                return;
            }
            channelSession.removeRenderFrameBuffer(buffer);
            YLog.info(this, "[call] MediaVideoImp.removeRenderFrameBuffer ");
        }
    }
    
    @Override
    public void startRecorderAudio(String fileName)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.startRecorderAudio1.");
            return;
        }
    	if (fileName == null)
    	{
    		YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because fileName is null ");
    		return;
    	}
    	
    	YLog.info(this, "[call] MediaVideoImp.startRecorderAudio fileName: " + fileName);
        // Each call replaces fileRecorder with a fresh recorder started with 0 as its first
        // argument and no listener; the overload below is identical except that it passes the
        // listener.
        fileRecorder = new FileRecorder();
        fileRecorder.startRecordToFile(0, fileName, null);
        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio ok");
    }

    @Override
    public void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener listener)
    {
        if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.startRecorderAudio2.");
            return;
        }
        if (fileName == null)
        {
            YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because fileName is null ");
            return;
        }

        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio fileName: " + fileName);
        // Same replacement of the field as the single-argument overload, only with the listener
        // forwarded.
        fileRecorder = new FileRecorder();
        fileRecorder.startRecordToFile(0, fileName, listener);
        YLog.info(this, "[call] MediaVideoImp.startRecorderAudio ok");
    }

    @Override
    public void stopRecorderAudio(String fileName)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.stopRecorderAudio.");
            return;
        }
    	if (fileName == null)
    	{
    		YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio error because fileName is null ");
    		return;
    	}
    	if (fileRecorder == null)
    	{
    		YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio error because mRecorder is null ");
    		return;
    	}
    	
    	YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio fileName: " + fileName);
        // Stops the most recent recorder under the given name and clears the field, so a second
        // stop is a logged no-op.
        fileRecorder.stopRecordToFile(fileName);
        fileRecorder = null;
        YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio ok");
    }

    @Override
    public void stopPlayAudio()
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.stopPlayAudio.");
            return;
        }
    	if (filePlayer == null)
    	{
    		YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because mPlayer is null ");
    		return;
    	}
    	
    	YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ");
        // Stops playback but keeps the player, so a later startPlayAudio stops it again before
        // replacing it.
        filePlayer.stopPlayback();
        YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ok");
    }

    /**
     * Each call stops the previous player, then creates a new one and attaches the shared session
     * callback.
     */
    @Override
    public void startPlayAudio(String fileName)
    {
    	if (!libLoaded)
        {
            YLog.error(this, "[call] library failed, MediaVideoImp.startPlayAudio.");
            return;
        }
    	if (fileName == null)
    	{
    		YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because fileName is null ");
    		return;
    	}
    	
    	YLog.info(this, "[call] MediaVideoImp.startPlayAudio fileName: " + fileName);
        if (filePlayer != null) {
            filePlayer.stopPlayback();
        }
        filePlayer = new FilePlayer(0L);
        filePlayer.startPlayback(fileName);
        filePlayer.setChannelSessionCallback(channelSessionCallback);
        YLog.info(this, "[call] MediaVideoImp.startPlayAudio ok");
    }

    @Override
    public void setConfigs(final int kind, final Map<Integer, Integer> commonConf)
    {
        YLog.info(this, "[call] MediaVideoImp.setConfigs");
        // Queued, so the session reads the map only when the task runs; onJoinRes, join and
        // joinMedia build a fresh map for each call.
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.setConfigs(kind, commonConf);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.setConfigs mChannelSession is null");
            	}
                
            }
        });
    }

    /**
     * Synchronous read under the lock; -1 is returned both without libraries and without a
     * session.
     */
    @Override
    public int getConfig(int config) {
    	if (!libLoaded)
        {
            YLog.error(this, "library failed, MediaVideoImp.getCommonConfig.");
            return -1;
        }
    	synchronized (this) {
			if (channelSession != null) {
				int value = channelSession.getConfig(config);
				return value;
			} else {
				YLog.info(this, "[call] MediaVideoImp.getConfig mChannelSession is null");
				return -1;

			}
		}
    }
    
    @Override
    public int getRunningData(int dataType) {
    	if (!libLoaded)
        {
            YLog.error(this, "library failed, MediaVideoImp.getInnerRunData.");
            return -1;
        }
    	synchronized (this) {
			if (channelSession != null) {
				// Only type 100 reaches the session. Type 200 and types 220 to 223 answer 1, types
				// 201 to 203 answer 0, and anything else answers -1, as does every type when there
				// are no libraries or no session.
				if (dataType == 100) {
					return channelSession.getRunningData(dataType);
				}
				switch (dataType) {
				case 200:
					return 1;
				case 201:
		    	case 202:
		    	case 203:
    				return 0;
    			default:
    				break;
				}

				switch (dataType) {
				case 220:
		    	case 221:
		    	case 222:
		    	case 223:
    				return 1;
				}
				
				return -1;
			} else {
				YLog.info(this, "[call] MediaVideoImp.getInnerRunData mChannelSession is null");
				return -1;

			}
		}
    }

    /**
     * The type value is passed to the session as given, with no mapping here.
     */
    public void onNetworkStateChange(final int type)
    {
    	YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange %d", type);
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.onNetworkStateChange(type);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange mChannelSession is null");
            	}
                
            }
        });
    }
    
    public void onServiceType(final int type)
    {
    	YLog.info(this, "[call] MediaVideoImp.onServiceType %d", type);
        // Queued like the other link notifications; if the session is null when the task runs, the
        // type is logged and lost.
        submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.onServiceType(type);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.onServiceType mChannelSession is null");
            	}
                
            }
        });

    }
    
    @Override
    public void notifyPlayStatus(final long yyUid, final long streamId, final int playCount) 
    {
    	// Queued without a log on the caller's side; the three values are captured at call time.
    	submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.notifyPlayStatus(yyUid, streamId, playCount);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.notifyPlayStatus mChannelSession is null");
            	}
            }
        });
    }
    
    @Override
    public void notifyEncodeSlow(float score) 
    {
    	// Broadcast as message 119 to every registered handler, on the caller's thread and not
    	// through the work queue.
    	MediaVideoMsg.EncodeSlowInfo notify = new MediaVideoMsg.EncodeSlowInfo();
    	notify.score = score;
       	sendMessage(119, notify);
    }
    
    @Override
	public void notifyHardwareCodecConfigured(boolean encAvcAble,
			boolean decAvcAble, boolean encHevcAble, boolean decHevcAble) {
		// The four capability flags are copied into one message object and broadcast as message
		// 120.
		final MediaVideoMsg.HardwareCodecConfig notify = new MediaVideoMsg.HardwareCodecConfig();
		notify.encAvcAble = encAvcAble;
		notify.decAvcAble = decAvcAble;
		notify.encHevcAble = encHevcAble;
		notify.decHevcAble = decHevcAble;
		sendMessage(120, notify);
	}
    
    @Override
    public void onFirstFrameRenderNotify(long user_grp_id, long video_frm_id, long stream_grp_id, long first_render_time, int event) 
    {
    	// Broadcast as message 126 with the group ids, frame id, event and first render time
    	// copied in.
    	final MediaVideoMsg.FirstFrameRenderNotify notify = new MediaVideoMsg.FirstFrameRenderNotify();
    	notify.userGroupId = user_grp_id;
    	notify.videoFrameId = video_frm_id;
    	notify.streamGroupId = stream_grp_id;
    	notify.event = event;
    	notify.firstRenderTime = first_render_time;
       	sendMessage(126, notify);
    }

    @Override
    public void setChannelSessionCallback(final IChannelSessionCallback cb) {
    	// Queued, so it replaces the default callback installed by initMediaInterfaceRun only
    	// after that task has run, which FIFO order ensures once init has posted it.
    	submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) 
            	{
            		channelSession.setChannelSessionCallback(cb);
                }
            	else 
            	{
            		YLog.info(this, "[call] MediaVideoImp.setChannelSessionCallback mChannelSession is null");
                }
            }
        });
    }

    /**
     * Wi-Fi gives 0, mobile 1 and any other active type 127, while no active network, or one that
     * is not available, gives 2; the initial 1 is always overwritten. The result becomes
     * prepareChannel's networkType.
     */
    public int getNetworkType() {
    	int type = 1;
    	ConnectivityManager connManager = (ConnectivityManager)protoMgr.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {  
	        switch (networkInfo.getType()) {
	        case ConnectivityManager.TYPE_MOBILE:
	        	type = 1;
	        	break;
	        case ConnectivityManager.TYPE_WIFI:
	        	type = 0;
	        	break;
	        default:
	        	type = 127;
	        }
	    } else {
	    	type = 2;
	    }
    	return type;
    }
    
    public WifiInfo getWifiInfo() {
    	WifiInfo wifiInfo = null;
    	// Returns null when the context or WifiManager is missing or when any exception is thrown,
    	// so callers must handle null.
    	try {
    		Context context = protoMgr.getAppContext();
    		if (context == null) {
    			return null;
    		}
    		WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
    		if (null == wifiManager) {
    			return null;
    		}
    				
    		wifiInfo = wifiManager.getConnectionInfo();
    	} catch ( Exception e) {
    		YLog.info(this, "[call] getWifiInfo exception %s", e.getMessage());
    	}
		return wifiInfo;
    }
    
    // Reports RSSI changes to the channel session and reschedules itself.
    private Runnable mUpdateWifiInfoTask = new Runnable() {
		
		@Override
		public void run() {
			// Runs on the work thread. A null WifiInfo returns before the reschedule below, so
			// polling stops until init posts the task again.
			WifiInfo info = getWifiInfo();
			if (info == null) {
				return ;
			}
			int rssi = info.getRssi();
			// Equal readings and a missing session both take the log branch and forward nothing.
			// With last -60, a new -60 sends nothing, while -55 is sent and stored.
			if (lastRssi != rssi && channelSession != null) {
				channelSession.updateWifiInfo(rssi);
				lastRssi = rssi;
				lastRssi = rssi;
			} else {
				YLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null or lastrssi = rssi(%d)", rssi);
			}
			// Reads the interval at reschedule time, so an updateByAppGround change applies from
			// here on.
			submitDelayTask(mUpdateWifiInfoTask, wifiUpdateInterval);
		}
	};

    
    @Override
	public void startEncodedVideoLive(final int appId, final int codecType, final int width, final int height, final int frameRate, final int bitRate) {
    	submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		YLog.info(this, "[call] MediaVideoImp.StartEncodedVideo %d %d w-h(%d %d) framerate %d bitrate %d", appId, codecType, width, height, frameRate, bitRate);
            		// A fixed 2 is passed as the third argument; the other values go through
            		// exactly as given.
            		channelSession.encodedVideoLiveStart(appId, codecType, 2, width, height, frameRate, bitRate);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.startEncodedVideoLive mChannelSession is null");
            	}
            }
        });
		
	}

	@Override
	public void stopEncodedVideoLive(final int appId) {
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive %d",appId);
					channelSession.encodedVideoLiveStop(appId);				
				} else {
                	YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive mChannelSession is null");
                } 
			}	
		});
	}

	@Override
	public void pushEncodedVideoData(final FrameNode frame) {
		// The frame goes to the queued task, which pushes it and then calls release on it, both on
		// the work thread.
		submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.pushEncodedVideoData(frame);
            		frame.release();
            	}
            }
        });
	}

	@Override
	public void startEncodedAudioLive(final int codecType, final int sampleRate) {
		submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		YLog.info(this, "[call] MediaVideoImp startEncodedAudioLive %d,%d ", codecType, sampleRate);
            		channelSession.encodedAudioLiveStart(codecType, sampleRate);
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.startEncodedAudioLive mChannelSession is null");
            	}
            }
        });	
	}

	@Override
	public void stopEncodedAudioLive() {
		submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive");
            		channelSession.encodedAudioLiveStop();
            	} else {
            		YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive mChannelSession is null");
            	}
            }
        });	
	}

	@Override
	public boolean pauseEncode() {
		// Synchronous under the lock; false when the session does not exist.
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.pauseEncode();
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean resumeEncode() {
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.resumeEncode();
			} else {
				return false;
			}
		}
	}

	@Override
	public void pushEncodedAudioData(final byte[] data, final int len, final int sampleRate, final int timestamp) {
		// The array is captured by reference, not copied, so the task sees its contents as they
		// are when it runs; without a session the data is dropped with no log.
		submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.pushEncodedAudioData(data, len, sampleRate, timestamp);
            	}
            }
        });
	}

	@Override
	public void pushPcmAudioData(final byte[] data, final int len, final int sampleRate, final int timestamp) {
		// Same rules as pushEncodedAudioData: the buffer is shared, not copied, and silently
		// dropped without a session.
		submitTask(new Runnable() {
            public void run() {
            	if (channelSession != null) {
            		channelSession.pushPcmAudioData(data, len, sampleRate, timestamp);
            	}
            }
        });
	}

	@Override
	public boolean SetVirtualSpeakerVolume(int volume) {
		// Synchronous; false without a session.
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.setVirtualSpeakerVolume(volume);
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean SetVirtualMicVolume(int volume) {
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.SetVirtualMicVolume(volume);
			} else {
				return false;
			}
		}
	}

	@Override
	public void PushOuterAudioData(final byte[] data, final int len, final int sampleRate, final int timestamp) {
		// Queued with the caller's array captured by reference; dropped with no log when the
		// session is null.
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.PushOuterAudioData(data, len, sampleRate, timestamp);
				}
			}
		});
	}

	@Override
	public int getTickCount() {
		// Synchronous; 0 without a session, and this getter and the next two share that rule.
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.getTickCount();
			} else {
				return 0;
			}
		}
	}

	@Override
	public int getActuallyBitrate() {
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.getActuallyBitrate();
			} else {
				return 0;
			}
		}
	}

	@Override
	public int getActuallyFps() {
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.getActuallyFps();
			} else {
				return 0;
			}
		}
	}

	@Override
	public int setBitRate(int bitRate) {
		// Returns the session's result, or 0 when no session exists.
		synchronized (this) {
			if (channelSession != null) {
				return channelSession.setBitrate(bitRate);
			} else {
				return 0;
			}
		}
	}

	@Override
	public void setExtraMetaData(Map<Byte, Integer> keyValue) {
		// A null map becomes an empty HashMap before logging its size and queueing, so neither the
		// log nor the session sees null.
		if (keyValue == null)
		{
			keyValue = new HashMap<Byte, Integer>();
		}
		YLog.info(this, "[call] MediaVideoImp::setExtraMetaData %d ", keyValue.size());
		final Map<Byte, Integer> kv = keyValue;
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.setExtraMetaData(kv);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setExtraMetaData mChannelSession is null");
				}
			}
		});
		
	}
	
	@Override
	public void setExtraAnchorBroadcastData(Map<Integer, Integer> keyValueInt, Map<Integer, String> keyValueString) {	
		// Each null map is replaced by an empty one independently; the task captures the final
		// references, not copies.
		if (keyValueInt == null)
		{
			keyValueInt = new HashMap<Integer, Integer>();
		}
		
		if (keyValueString == null)
		{
			keyValueString = new HashMap<Integer, String>();
		}
		YLog.info(this, "[call] MediaVideoImp::setExtraAnchorBroadcastData %d %d", keyValueInt.size(), keyValueString.size());
		final Map<Integer, Integer> kvInt = keyValueInt;
		final Map<Integer, String> kvString = keyValueString;
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.setExtraAnchorBroadcastData(kvInt, kvString);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setExtraAnchorBroadcastData mChannelSession is null");
				}
			}
		});
	}
	@Override
	public void onViewPlayEventNotify(final long uSid, final long stream, final int event
            , final long happenTime) {

     	YLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d happenTime %d", uSid
    			, stream, event, happenTime);
	    // Queued; when the session is null the event is dropped with no log.
	    submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.onViewPlayEventNotify(uSid, stream, event, happenTime);
				} 
			}
	   });
	}

	@Override
	public void onVideoRenderNotify(final ArrayList <MediaInvoke.VideoRenderNotify> notifies) {
		// A shallow copy made on the caller's thread, so later adds or removes on the caller's
		// list do not reach the queued task, though the elements themselves are shared.
		final ArrayList <MediaInvoke.VideoRenderNotify> cNotifies = new ArrayList<MediaInvoke.VideoRenderNotify>(notifies);
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.onVideoRenderNotify(cNotifies);
				}
			}
		});
	}

	@Override
	public void onCoefficientOfVariationOfRenderInterval(final long uSid, final long stream, final long intervalInUs, final double cvOfRenderInterval) {
		// Queued with the four values captured; dropped with no log without a session.
		submitTask(new Runnable() {
			public void run() {
				if (channelSession != null) {
					channelSession.onCoefficientOfVariationOfRenderInterval(uSid, stream, intervalInUs, cvOfRenderInterval);
				}
			}
		});
	}
}
