/*
 * Sets up, counts and tears down a native service library and the one Channel it drives. Each init
 * entry point bumps initTimes; only the first call, while no channel exists, starts the runtime,
 * device info, stats reporter and DNS, loads the library, runs one native init variant, creates
 * the Channel and, when the library is ready, starts connecting and registers the network
 * receiver. Later calls only add a status listener, and deInit undoes the setup once the count
 * falls back to zero. NetworkReceiver caches the connectivity type and forwards changes to the
 * static channel, StatusNotifyHub fans channel status out to listeners, and the singleton
 * instance, passed to every native init call, exposes DNS, stored-DNS, device-id and log methods.
 */
package com.yy.platform.baseservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.platform.baseservice.IChannelListener.IChannelStatusNotify;
import com.yy.platform.baseservice.info.DeviceInfo2;
import com.yy.platform.baseservice.profile.DefaultServiceProfile;
import com.yy.platform.baseservice.profile.DefaultServiceProfile.DefaultLog;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.platform.baseservice.thread.SdkRuntime;
import com.yy.platform.baseservice.statis.StatisReporter;
import com.yy.platform.baseservice.utils.LoadLibraryUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class YYServiceCore
{
	/**
	 * Per-object fields, but the constructor is private and only the static instance below is ever
	 * built, so each behaves as process-wide state.
	 */
	private NetworkReceiver networkReceiver = null;
	private StatusNotifyHub notifyHub = null;
	private static HttpDnsService dnsService;
	private static DnsResultInfo dnsResult;
	/**
	 * Set by the init paths and cleared by releaseChannel; while it is null getInstance hands out
	 * fallbackChannel, which is assigned only in releaseChannel and is therefore null until the
	 * first full deInit.
	 */
	private static Channel channel;
	private static Channel fallbackChannel;
	private static Handler handler;
	private static ServiceProfileFactory profileFactory;
	private static Context context;
	private static LogProfile.ILog logger = new DefaultLog();	
	private static YYServiceCore instance = new YYServiceCore();
	private static int initState = -1; // -1: not initialized, 0: initializing, 1: loading library, 2: library initialized
	/**
	 * Incremented by init, initWithGSLB and nativeInit, even when a channel already exists, and
	 * decremented by deInit; teardown happens only when it returns to zero.
	 */
	private static int initTimes = 0;
	private static boolean useTrans = true;
	private static int abTest = 1;
	private static String reportRegion = "";
	public static String TAG = "";

	private YYServiceCore()
	{
		this.notifyHub = new StatusNotifyHub();
		networkReceiver = new  NetworkReceiver();
	}

	public static String version()
	{
		return "3.2.17";
	}

	private static boolean loadYYServiceLibrary(Context context)
    {
		// Both logcat and the SDK logger get the failure, and callers treat false as the library
		// being unavailable.
		if (!LoadLibraryUtils.loadLibrary(context, "yyservicesdk")) {
			Log.e(TAG,"load yyservicesdk failed");
			log("load yyservicesdk failed");
			return false;
		}
		else {
			return true;
		}
	}

	private static String getAppLabel(Context ctx)
	{
		String appLabel = "";
		try
		{
			ApplicationInfo appInfo = ctx.getApplicationInfo();
			// A missing or zero labelRes makes getString throw, which leaves the label as the
			// empty string.
			String label = ctx.getResources().getString(appInfo.labelRes);

			if (label != null)
				appLabel = label;
		}
		catch (Throwable t)
		{
		}

		return appLabel;
	}

	private static String getAppVersion(Context ctx)
	{
		String versionName = "";
		try
		{
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

			if (info.versionName != null)
				versionName = info.versionName;
		}
		catch (Throwable t)
		{
		}

		return versionName;
	}
	
	/**
	 * If HttpDnsService.b() returns non-null that object is reused, otherwise a(...) creates one;
	 * the fixed host is then looked up once so dnsResolve can serve the stored result. Any throw
	 * is only logged, which can leave dnsService null.
	 */
	private static void initDnsService()
	{
		try {
			if (HttpDnsService.b() == null)
				dnsService = HttpDnsService.a(context, "servicesdk", null, "", "");
			else
				dnsService = HttpDnsService.b();
			
			String serviceHost = new String("aplbs.service.example");
			 dnsResult = dnsService.b(serviceHost);
		} catch (Throwable e) {
			log("" + e.getLocalizedMessage());
		}
	}
	
	private static Channel createChannel(long sid, int networkType,LogProfile.ILog logger, boolean isLibraryReady)
	{
		// Without the library the Channel is built in its non-ready mode and newChannel is
		// skipped, because that native method cannot run before the library is loaded.
		Channel channel = new Channel(handler, logger,isLibraryReady);
		if (isLibraryReady) {
			newChannel(channel, networkType);
		}

		return channel;
	}

	private static native int deInitLibrary(Object obj);

	private static int releaseChannel()
	{
		Channel temp = channel;
		if (temp == null) {
			return -1;
		}
		temp.release();
		channel = null;

		// A fresh Channel replaces the released one, so getInstance never returns the object that
		// was just released.
		fallbackChannel = new Channel(handler, logger);
		return 0;
	}
	
	/**
	 * Returns -2 when init never got as far as loading (state -1 or 0), the remaining count when
	 * other inits are still outstanding, 0 after full teardown, and -3 if anything throws.
	 * Example: two init calls give initTimes 2, so the first deInit returns 1 and only the second
	 * tears down.
	 */
	public static synchronized int deInit()
	{
		int result = 0;
		try {
			boolean isMain = isCurrentMain();
			Log.i(TAG, "deInit yyservicesdk current state:" + initState + ",isMain=" + (isMain?"true":"false"));			
			if(initState < 1){
				return -2;
			}
			initTimes--;			
			Log.i(TAG, "deInit after yyservicesdk times:" + initTimes);
			if(initTimes > 0)
				return initTimes;
			
			// State 2 is reached only after a native init call returned, so deInitLibrary is never
			// called for a library that was not initialised.
			if (initState == 2) {
				deInitLibrary(instance);
			}
			
			releaseChannel();
			
			StatisReporter.getInstance().reset();
			
			SdkRuntime.release();
			Log.i(TAG, "deInit yyservicesdk success");
			initState = -1;
			result = 0;
		}
		catch (Throwable tr) {
			Log.i(TAG, "" + tr.getMessage());
			result = -3;			
		}
		return result;
	}

	private static native int enableJNILog();

	public static synchronized boolean isCurrentMain()
	{
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * Before any init and before any deInit both fields are null, so this returns null.
	 */
	synchronized public static IChannel getInstance()
	{
		if(channel == null)
		{
			return fallbackChannel;
		}

		return channel;
	}
	
	
	/**
	 * initLibrary takes a log file path, initLibraryLogger is used when the app supplies its own
	 * logger, and initLibraryFromNative serves nativeInit; strings go across as bytes in the
	 * platform default charset.
	 */
	private static native int initLibrary(Object obj, byte[] strAppName, byte[] strAppVersion, byte[] strLibVersion, long sid, byte[] strDaRegion, int networkType, byte[] logEntrance, boolean logcat, boolean isTransReq, int abTesttype);
	private static native int initLibraryFromNative(Object obj, byte[] strAppName, byte[] strAppVersion, byte[] strLibVersion, long sid, byte[] strDaRegion, int networkType, boolean isTransReq, int abTesttype);
	private static native int initLibraryLogger(Object obj, byte[] strAppName, byte[] strAppVersion, byte[] strLibVersion, long sid, byte[] strDaRegion, int networkType, boolean logcat, boolean isTransReq, int abTesttype);
	
	/**
	 * The runnable reads the static logger when it runs, not when it is posted, so a logger
	 * swapped in between still receives earlier messages; logger failures fall back to a logcat
	 * warning.
	 */
	public static void log(final String message)
	{
		SdkRuntime.post(new Runnable() {			
			@Override
			public void run() {
				try
				{				
					logger.outputLog(message);
				}
				catch (Throwable tr)
				{
					Log.w(TAG, "" + tr.getLocalizedMessage());
				}
			}
		});
	}
	/**
	 * All the work happens only while no channel exists; otherwise the caller is just added as a
	 * listener. SdkRuntime.init must come before getHandler, because createChannel builds every
	 * Channel on that handler.
	 */
	private static synchronized IChannel initChannel(boolean isSDKReady,
			final Context context, final long appId, final String region,
			 ServiceProfileFactory factory, IChannelStatusNotify notifyHub) {
		if (instance.channel == null) {
			initState = 0;
			YYServiceCore.context = context;
			instance.networkReceiver.setContext(context);	
			SdkRuntime.init();
			handler  = SdkRuntime.getHandler();
			DeviceInfo2.INSTANCE.initialize(context, appId);
			StatisReporter.getInstance().init(abTest,reportRegion,instance.networkReceiver);
			
			initDnsService();

			// A null factory falls back to the default profile, so every later profile query has a
			// non-null factory.
			if (factory == null) {
				profileFactory = new DefaultServiceProfile(context);
			} else {
				profileFactory = factory;
			}
			
			boolean jniLogCat = false;
			String logEntrance = "";
			// 1: app supplied logger, 2: custom log path, 3: default log file
			int logType = 3;
			// An app logger wins over a log path, and the path is used only when non-empty; with
			// neither, the default file under getFilesDir is used. Example: a profile returning
			// both a logger and a path gives logType 1, and the path is never passed down. The
			// logcat flag is taken from the profile in every case.
			LogProfile.ILog logger = null;
			
			if (profileFactory.logProfile() != null) {
				if (profileFactory.logProfile().getLog() != null) {
					logType = 1;
					logger = profileFactory.logProfile().getLog();
				} else if (profileFactory.logProfile().logPath() != null
						&& !profileFactory.logProfile().logPath().isEmpty()) {
					logEntrance = profileFactory.logProfile().logPath();
					logType = 2;
				}
				jniLogCat = profileFactory.logProfile().isLogCat();
			}
			if (logType == 3) {
				logEntrance = context.getFilesDir().getAbsolutePath() + DefaultServiceProfile.logFileName;
			} 			
			
			// Stays "" and port 0 unless the channel profile supplies values; both go straight to
			// startConnect.
			String ip = "";
			int address = 0;
			if (profileFactory.channelProfile() != null
					&& profileFactory.channelProfile().ipAddress() != null)
				ip = profileFactory.channelProfile().ipAddress();
			if (profileFactory.channelProfile() != null)
				address = profileFactory.channelProfile().ipPort();

			if(logger != null)
				YYServiceCore.logger = logger;

			String strAppName = getAppLabel(context);
			byte[] arrAppName = strAppName.getBytes();
			String strAppVersion = getAppVersion(context);
			byte[] arrAppVersion = strAppVersion.getBytes();
			String strLibVersion = version();
			byte[] arrLibVersion = strLibVersion.getBytes();		
			String strDaRegion = region == null ? "" : region;
			byte[] arrDaRegion = strDaRegion.getBytes();
			
			// State 1 marks the point past which deInit will act instead of returning -2.
			initState = 1;
			// Callers that already loaded the library (when an app logger was given) pass true, so
			// loading is not repeated.
			if (!isSDKReady) {
				isSDKReady = loadYYServiceLibrary(context);
			}
			
			if (!isSDKReady) {
				channel = createChannel(appId, 0, logger, false);
			} else {
				
				try {
					// The first call finds networkType at -100 and queries connectivity;
					// mapNetworkType then turns the cached type into 1 for wifi, 2 for mobile and
					// 0 for anything else.
					instance.networkReceiver.getNetworkType();
					int networkType = instance.networkReceiver.mapNetworkType();
					if (logType == 1) {
						initLibraryLogger(instance, arrAppName, arrAppVersion,
								arrLibVersion, appId, arrDaRegion, networkType,
								jniLogCat, useTrans, abTest);
					} else {
						initLibrary(instance, arrAppName, arrAppVersion,
								arrLibVersion, appId, arrDaRegion, networkType,
								logEntrance.getBytes(), jniLogCat, useTrans, abTest);
					}
					initState = 2;
					
					channel = createChannel(appId, networkType,
							YYServiceCore.logger, true);
				} catch (Throwable t) {
					Log.e(TAG,"init yyservicesdk failed");
					log("init yyservicesdk failed");
					channel = createChannel(appId, 0, YYServiceCore.logger,
							false);
					isSDKReady = false;
				}
			}
			channel.initReport(appId,new String(arrAppName), new String(arrAppVersion), new String(arrLibVersion));
			if (isSDKReady) {
				// The listener is added before startConnect so it hears status changes during
				// connection; addListener also pushes the channel's current status at once, since
				// channel is now set.
				instance.notifyHub.addListener(notifyHub);
				channel.startConnect(ip, address, instance.notifyHub);
				instance.networkReceiver.registerNetworkReceiver();				
			}
		} else {
			instance.notifyHub.addListener(notifyHub);
		}
		return channel;
	}
	
	/**
	 * Same flow as init, but on the first call it also makes sure HttpDnsService has been created
	 * through a(...) before initChannel runs.
	 */
	public static synchronized IChannel initWithGSLB(final Context context, final long appId, final String region,
			final ServiceProfileFactory factory, final IChannelStatusNotify notifyHub)
	{
		initTimes++;
		Log.i(TAG, "init WithGSLB yyservicesdk times:" + initTimes);
		boolean ready = false;
		if(factory != null && factory.logProfile() != null && factory.logProfile().getLog() != null)
		{
			// Only a default logger is replaced, so an app logger installed by an earlier call is
			// kept.
			if(logger != null && logger instanceof  DefaultLog)
				YYServiceCore.logger =  factory.logProfile().getLog();
			ready = loadYYServiceLibrary(context);
			if(ready)
				enableJNILog();				
		}
		
		if (instance.channel == null) {
			if (HttpDnsService.b() == null)
				HttpDnsService.a(context, "servicesdk", null, "", "");
			return initChannel(ready, context, appId, region, factory, notifyHub);
		}
		instance.notifyHub.addListener(notifyHub);
		return instance.channel;
	}

	public static synchronized IChannel init(final Context context,final long appId, final String region,
			final ServiceProfileFactory factory, final IChannelStatusNotify notifyHub)
	{
		initTimes++;
		Log.i(TAG, "init yyservicesdk times:" + initTimes);
		boolean ready = false;
		if(factory != null && factory.logProfile() != null && factory.logProfile().getLog() != null)
		{
			if(logger != null && logger instanceof  DefaultLog)
				YYServiceCore.logger =  factory.logProfile().getLog();
			// With an app logger the library is loaded early so enableJNILog can run before native
			// init; initChannel then skips the second load.
			ready = loadYYServiceLibrary(context);
			if(ready)
				enableJNILog();				
		}
		
		return initChannel(ready, context, appId, region, factory, notifyHub);
	}
	 	
	/**
	 * Relies on a context stored earlier by loadLib, loadSharedLib or an init call, and loads no
	 * library itself. Returns true only when it created the channel; when one already exists it
	 * returns false but has still bumped initTimes, which a matching deInit must undo.
	 */
	public static synchronized boolean nativeInit(long appId, String region,String strTest, int nTest,boolean isTransReq)
	{
		setUseTrans(isTransReq);
		initTimes++;
		Log.i(TAG, "init nativeInit yyservicesdk times:" + initTimes);
		if (instance.channel == null) {
			// Starts at state 1 because no loading step happens here; the library must already be
			// present.
			initState = 1;
			instance.networkReceiver.setContext(context);
			SdkRuntime.init();
			handler  = SdkRuntime.getHandler();
			DeviceInfo2.INSTANCE.initialize(context, appId);
			StatisReporter.getInstance().init(abTest,reportRegion,instance.networkReceiver);
			initDnsService();
			// The DefaultLog built with false replaces any earlier logger for this path.
			logger = new  DefaultLog(false);

			String strAppName = getAppLabel(context);
			byte[] arrAppName = strAppName.getBytes();
			String strAppVersion = getAppVersion(context);
			byte[] arrAppVersion = strAppVersion.getBytes();
			String strLibVersion = version();
			byte[] arrLibVersion = strLibVersion.getBytes();		
			String strDaRegion = region == null ? "" : region;
			byte[] arrDaRegion = strDaRegion.getBytes();
						
			try {
					instance.networkReceiver.getNetworkType();
					int networkType = instance.networkReceiver.mapNetworkType();
					initLibraryFromNative(instance, arrAppName, arrAppVersion,
							arrLibVersion, appId, arrDaRegion, networkType,
							useTrans, abTest);
						initState = 2;
							channel = createChannel(appId, networkType,
									logger, true);
				} catch (Throwable t) {
					Log.e(TAG,"initSDK FromNative failed:"+t.getMessage());
					log("initSDK FromNative failed:"+t.getMessage());					
					channel = createChannel(appId, 0, logger, false);
				}
			Log.i(TAG,"initSDK FromNative success:appVer=" + strAppVersion + ",region="+region+",testip="+strTest);	
			log("initSDK FromNative success:appVer=" + strAppVersion + ",region="+region+",testip="+strTest);
	        channel.initReport(appId,strAppName, new String(arrAppVersion), new String(arrLibVersion));								
			// Unlike initChannel, connecting and receiver registration happen even when the native
			// call threw and the channel is non-ready.
			channel.startConnect(strTest, nTest, instance.notifyHub);
			instance.networkReceiver.registerNetworkReceiver();
			return true;
			
		}

		return false;
	}
	
	private static native int newChannel(Channel channel, int networkType);

	protected static native long increaseId();
	
	/**
	 * Storing the context here is what lets a later nativeInit run without one.
	 */
	public static synchronized void loadLib(Context context)
	{
		YYServiceCore.context = context;
		loadYYServiceLibrary(context);
	}

	public static synchronized void loadSharedLib(Context context){
		YYServiceCore.context = context;
		// The result of this load is not checked; only a failure to load YYAccessTransSDK stops
		// the sequence before the service library.
		LoadLibraryUtils.loadLibrary(context, "gnustl_shared");

		if (!LoadLibraryUtils.loadLibrary(context, "YYAccessTransSDK")) {
			Log.e(TAG,"load YYAccessTransSDK failed");
			log("load YYAccessTransSDK failed");
			return;
		}

		loadYYServiceLibrary(context);
	}

	/**
	 * Null becomes "", so StatisReporter.init always gets a non-null string; the value is read
	 * only in the first-init paths, so it must be set before them.
	 */
	public static synchronized void setReportRegion(String region)
	{
		reportRegion = region;
		if(region == null)
			reportRegion = "";
	}

	/**
	 * Read by the first init for both StatisReporter and the native init calls.
	 */
	public static synchronized void setABTest(int abt)
	{
		abTest = abt;
	}
	public static synchronized void setUseTrans(boolean utran)
	{
		// nativeInit overwrites this with its own argument before using it.
		useTrans = utran;
	}
	public static class NetworkReceiver extends BroadcastReceiver {
		/**
		 * Raw ConnectivityManager type: -100 means never checked, -1 means no usable connection.
		 * networkState holds a NetworkInfo.State ordinal or -1.
		 */
		private int networkType = -100;
		private long lastChangeTime = 0;
		private int changeCount = 0;
		private int networkState = -100;
		private Context context = null;
		/**
		 * Only a CONNECTED active network updates networkType; every other outcome (no manager, no
		 * active network, any other state, or a throw) falls through and sets both fields to -1.
		 * Example: CONNECTING first stores its ordinal, which is then overwritten with -1.
		 */
		private   void updateNetworkInfo(Context context) {
			try{
				ConnectivityManager connectivityManager = (ConnectivityManager) context
				        .getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null)
				{
					NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();     
					if(activeNetInfo != null)
				    if(activeNetInfo.getState() != null)
				    {
				    	NetworkInfo.State s = activeNetInfo.getState();
				    	networkState = s.ordinal();
				    	log("Network value is " + activeNetInfo.getType()+",state="+s);
				    	if(s == NetworkInfo.State.CONNECTED)
						{
							// An unchanged connected type returns early, so checkNetworkChange
							// sees no change and notifies nobody.
							if(networkType == activeNetInfo.getType())
							{
								log("Network type not changed:"+networkType);
								return;
							}
							if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
							{
								log("Network is TYPE_WIFI");
								networkType = ConnectivityManager.TYPE_WIFI;
								return;
							}
							else if(activeNetInfo.getType() ==  ConnectivityManager.TYPE_MOBILE)
							{
								log("Network is TYPE_MOBILE");
								networkType = ConnectivityManager.TYPE_MOBILE;
								return;
							}
							else
							{
								networkType = activeNetInfo.getType();
								log("Network is :"+networkType);
								return;
							}
					    }
				 		
				    }
				}
			}
			catch(Throwable t)
			{
				log("Network ex:"+t.getMessage());
			}
			
			networkState = -1;
			networkType = -1;
			log("Network is invalidate");
		}
		
		/**
		 * Anything but wifi or mobile, including -1, -100 and other connected types, maps to 0.
		 */
		private int mapNetworkType()
		{
			if (networkType == ConnectivityManager.TYPE_WIFI)
				return 1;
			else if (networkType == ConnectivityManager.TYPE_MOBILE)
				return 2;
			else
				return 0;
		}
		
		/**
		 * Compares the type before and after a refresh; a change bumps changeCount, stores the
		 * time in epoch seconds and notifies the channel. Example: wifi (1) to mobile (0) calls
		 * onNetworkChange(2); a lost connection (-1) calls onNetworkChange(0). Any other connected
		 * type gives 2 here, though mapNetworkType gives 0.
		 */
		private void checkNetworkChange() {
			int old = networkType;
			updateNetworkInfo(context);
			try{				
					if (old != networkType) {
					    changeCount++;
					    lastChangeTime = System.currentTimeMillis() / 1000;					    
						log("Network type changed,previous status:" + old);
						// 1: wifi, 2: other connected network, 0: no network
						if(channel != null)
						{
							if(networkType == ConnectivityManager.TYPE_WIFI)
							   channel.onNetworkChange(1);
							else if(networkType >= 0)
							  channel.onNetworkChange(2);
							else
								channel.onNetworkChange(0);
						}
					}
				
			}
			catch(Throwable t)
			{
				log("Network checkNotifyNetworkChange ex:"+t.getMessage());
			}
		}

		/**
		 * Only the first call queries the system; after that the cached value changes only through
		 * broadcasts.
		 */
		public int getNetworkType() {
			if(networkType == -100)
			{
				log("init to check Network");
				updateNetworkInfo(context);
			}
			return networkType;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		/**
		 * Reads the live type without updating the cached networkType, and returns it whether or
		 * not the network is connected; on failure it returns the last cached type and sets
		 * networkState to -1.
		 */
		public int queryNetworkType() {
			int nType = networkType;
			try{
				ConnectivityManager connectivityManager = (ConnectivityManager) context
				        .getSystemService(Context.CONNECTIVITY_SERVICE);

				if (connectivityManager != null)
				{
					NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();     
					if(activeNetInfo != null)
				    if(activeNetInfo.getState() != null)
				    {
				    	networkState = activeNetInfo.getState().ordinal();				    	
					    nType = activeNetInfo.getType();
						if(nType != networkType)
						{
							log("Network state type changed,previous status:" + networkType+",now status:"+nType);
						}
						return nType;
				    }
				}
			}
			catch(Throwable t)
			{
				log("Network state ex:"+t.getMessage());
			}
			
			networkState = -1;
			log("Network state is invalidate,last type:" + nType);
			return nType;
		}

		public int getNetworkState()
		{
			return networkState;
		}
		
		public int getChangeCount()
		{
			return this.changeCount;
		}

		public long getLastChangeTime()
		{
			return this.lastChangeTime;
		}
		
		protected void registerNetworkReceiver()
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
			// Needs setContext to have run first, since registration goes through the stored
			// context.
			context.registerReceiver(this, filter);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			log("receive Network broadcast");
			checkNetworkChange();
		}
	}

	private static class StatusNotifyHub implements IChannelStatusNotify {
		/**
		 * Copy-on-write lets listeners be added while onStatus is iterating, and adding the same
		 * listener twice keeps one entry.
		 */
		private Set<IChannelStatusNotify> listeners = new CopyOnWriteArraySet<IChannelStatusNotify>();

		public StatusNotifyHub() {
		}

		public void addListener(IChannelStatusNotify listenner) {
			if (listenner != null) {
				listeners.add(listenner);
				if(channel != null)
				{
					listenner.onStatus(channel.getChannelStatus());
				}
			}
		}

		@Override
		public void onStatus(int status) {
			// The try wraps the whole loop, so a listener that throws stops delivery to the
			// listeners after it.
			try {
				for (IChannelStatusNotify listener : listeners) {
					listener.onStatus(status);
				}
			} catch (Throwable t) {
				Log.e(TAG,"init from native to notify status ex:" + t.getMessage());
				log("init from native to notify status ex:" + t.getMessage());
			}
		}
	}
	
	/**
	 * A non-empty stored result is returned without a lookup; otherwise b() is called on the
	 * requested name. Either way the stored result is then replaced by a fresh lookup of this
	 * name, so the next call gets whatever was resolved last, whatever name it asks for. On a
	 * throw, including a null dnsService, the empty array is returned.
	 */
	public String[] dnsResolve(byte[] arrString)
	{		
		String[] arrRet = new String[0];
		try {
			DnsResultInfo info = null;
			if(YYServiceCore.dnsResult == null || YYServiceCore.dnsResult.c == null || YYServiceCore.dnsResult.c.length == 0)
			{
				info = dnsService.b(new String(arrString));
				if (info != null && info.c != null)
					arrRet = info.c;
			}
			else
			{
				info = YYServiceCore.dnsResult;
				arrRet = info.c;
			}
			// refresh the cached result for the next call
			YYServiceCore.dnsResult = dnsService.b(new String(arrString));
		} catch (Throwable e) {
			log("" + e.getLocalizedMessage());
		}

		return arrRet;
	}
	public int dnsStoreFlush(String[] ipArray)
	{
		// Returns whatever DeviceInfo2 reports for the store.
		int result = DeviceInfo2.INSTANCE.storeDnsResults(ipArray);
		return result;
	}
	
	public String[] dnsStoreLoad()
	{
		return DeviceInfo2.INSTANCE.loadDnsResults();
	}

	public byte[] hdid()
	{
		try {
			String hdid = DeviceInfo2.INSTANCE.getHdid();
			return hdid.getBytes();
		} catch (Throwable e) {
			log("" + e.getMessage());
			// Callers get empty bytes rather than an exception when the id cannot be read.
			return "".getBytes();
		}
	}

	public void nativeLog(byte[] msg) {
		// Bytes are decoded in the default charset, and the message goes through the asynchronous
		// log path, not straight to the logger.
		log(new String(msg));
	}
}
