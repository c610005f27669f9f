/*
 * Manages the SDK's native layer and the login, session, report, service and media modules. Either
 * init overload stores the app parameters, and initsdk then creates the modules, the native
 * wrapper and the signal buffer pool. initModule starts the service and media and sends the first
 * login request. sendRequest marshals each request into a pooled buffer and passes it to native
 * code, and onEvent routes native events back to a module by module type. The mStartSdk and
 * mInited flags control lazy re-initialization, deInit reverses init, and a preferences file keeps
 * LBS and client config data as Base64 strings.
 */
package com.bratevik.protomgr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import com.duowan.mobile.utils.YLog;
import com.dw.android.itna.DwItna;
import com.norletix.video.MediaVideoImp;
import com.bratevik.base.IYYAPICallback;
import com.bratevik.base.MshBuffer;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.LorlaTorService;
import com.bratevik.jni.LorlaTor;
import com.bratevik.login.LoginAccountInfo;
import com.bratevik.login.LoginImpl;
import com.bratevik.misc.ConfigLoader;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.report.ReportImpl;
import com.bratevik.sess.SessionImpl;
import com.bratevik.svc.SvcImpl;

/**
 * Implements the callback interface; initsdk passes this object to the LorlaTor constructor, and
 * callbacks for tokens, server time, LBS caching and events land in the overrides below.
 */
public class ProtoMgrImpl implements IYYAPICallback {
    private SessionImpl mSess = null;
    private LoginImpl mLogin = null;
    private SvcImpl mSvc = null;
    private ReportImpl mReport = null;
    private MediaVideoImp mMedia = null;
    /**
     * Static, so every instance shares it; init sets it, and deInit, the service start and stop,
     * getAntiRes and the network helpers all read it.
     */
    private static Context mContext;
    private byte[] mAppName;
    private byte[] mAppVer;
    private int mVerInt;
    private SDKParam.AppInfo mAppInfo = null;

    private byte[] mLogFilePath = null;
    /**
     * Becomes true only at the end of a successful initsdk; while it is false, sendRequest tries
     * to initialize again with the saved app info.
     */
    private boolean mInited = false;
    /**
     * Set by both init overloads and cleared by deInit; while it is false, sendRequest returns
     * 0xff without touching native code.
     */
    private boolean mStartSdk = false;
    private LorlaTor mSdkJni;
    private long mTerminalType = 0;
    private byte[] mAppKey = null;
    private int signalLocalPort = 0;

    /**
     * Opened in initsdk, so the LBS and client config cache methods work only after init has
     * reached that step.
     */
    private SharedPreferences mLbsCache;

    // icons by type
    private SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

    public ProtoMgrImpl()
    {
        mInited = false;
        mAppInfo = new SDKParam.AppInfo();
    }

    public void deInit()
    {
        // Cleared before the mInited check, so even a deInit call that does nothing stops
        // sendRequest from re-initializing.
        mStartSdk = false;

        if (mInited == false) {
            YLog.info("LORLATOR", "deInit error, ProtoSDKMgrImpl is not initialized!!");
            return;
        }

        mInited = false;
        {
            Intent i = new Intent(mContext, LorlaTorService.class);
            mContext.stopService(i);

            mMedia.deInit();

            LorlaTor.DeInitSDK();
            SignalByteBufferPool.release();

            // Uses the same lock as getLogin, getToken and synServerTime, so those calls see
            // either the live login module or null.
            synchronized(this){
                YLog.info("LORLATOR", "ProtoMgrImpl jni deInit");

                mLogin = null;
                mSess = null;
                mMedia = null;
                mReport = null;
                mSvc = null;
                mSdkJni = null;
            }

            YLog.info("LORLATOR", "protoMgrImp deinit success");
        }

        return;
    }

    public Boolean loadMod(int modtype)
    {
        // Always returns false.
        return false;
    }

    /**
     * Creates the login module on first use and caches it; repeat calls return the same instance.
     */
    public ILogin getLogin()
    {
        synchronized(this){
            if(mLogin == null)
                mLogin = new LoginImpl(this);
            return mLogin;
        }
    }

    /**
     * Creates the session module lazily on first use, like the getters below, and keeps it until
     * deInit clears it.
     */
    public ISession getSess()
    {
        if(mSess == null)
            mSess = new SessionImpl(this);
        return mSess;
    }

    public ReportImpl getReport()
    {
        if(mReport == null)
            mReport = new ReportImpl(this);
        return mReport;
    }

    public ISvc getSvc()
    {
        if(mSvc == null)
            mSvc = new SvcImpl(this);
        return mSvc;
    }

    public IMediaVideo getMedia(){
        if(mMedia == null)
            mMedia = new MediaVideoImp(this);
        return mMedia;
    }

    @Override
    public byte[] getToken()
    {
        synchronized (this) {
            if(mLogin != null)
                return mLogin.getToken();
            else
                return "".getBytes();
        }
    }

    @Override
    public void synServerTime(int serverTime)
    {
        synchronized (this) {
            if(mLogin != null)
                mLogin.synServerTime(serverTime);
        }
    }

    @Override
    public byte[] getAntiRes(byte[] nonce, int appId){
        // The app name stored by init is passed as a String, so init must have set it before this
        // is called.
        return DwItna.exec(mContext, nonce, new String(mAppName), appId);
    }

    @Override
    public int getISPType() {
        return LorlaTorService.getISPType(mContext);
    }

    @Override
    public void updateNetInfo() {
        LorlaTorService.updateNetInfo(mContext);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void cacheLbsIp(int appId, byte[] data) {
        // The key is the decimal form of appId; for example, appId 1234 is stored under "1234".
        String key = new String("" + appId);
        String value = Base64.encodeToString(data, Base64.DEFAULT);
        // apply() writes asynchronously and exists from API 9 on; older versions fall back to the
        // synchronous commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString(key, value).apply();
        } else {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString(key, value).commit();
        }
    }

    @Override
    public byte[] getLbsIp(int appId) {
        YLog.info("LORLATOR", "getLbsIp appId=" + appId);
        String key = new String("" + appId);
        // A missing entry defaults to "", which decodes to a zero-length array, so callers get no
        // data rather than null.
        String value = mLbsCache.getString(key, "");
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        return data;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void cacheDynDefLbs(byte[] data) {
        String value = Base64.encodeToString(data, Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString("lbsDynDefaultLbs", value).apply();
        } else {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString("lbsDynDefaultLbs", value).commit();
        }
    }

    @Override
    public byte[] getDynDefLbs() {
        // Reads the single fixed key written by cacheDynDefLbs; if nothing was cached, the result
        // is empty.
        String value = mLbsCache.getString("lbsDynDefaultLbs", "");
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        YLog.info("LORLATOR", "getDynDefLbs data size=" + data.length);
        return data;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void cacheCliConfig(byte[] data) {
        String value = Base64.encodeToString(data, Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString("clientConfig", value).apply();
        } else {
            YLog.info("LORLATOR", "build version " + Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString("clientConfig", value).commit();
        }
    }

    @Override
    public byte[] getCliConfig() {
        // Reads the key written by cacheCliConfig; it is empty until something has been cached.
        String value = mLbsCache.getString("clientConfig", "");
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        return data;
    }

    /**
     * Returns false before doing anything unless an init call has set mStartSdk. The getters
     * already cache their modules, so the null checks only make sure each module exists before
     * native init. If the native wrapper reports it is not initialized, mInited stays false and
     * the buffer pool is not allocated.
     */
    private boolean initsdk(Context c)
    {
        if(!mStartSdk)
        {
            YLog.info("LORLATOR", "ProtoMgrImpl::initsdk: sdk has been not started");
            return false;
        }

        mLbsCache = c.getSharedPreferences("lbscache",0);

        // create ILogin interface
        if(mLogin == null)
            mLogin = (LoginImpl)this.getLogin();

        // create ISession interface
        if(mSess == null)
            mSess = (SessionImpl)this.getSess();

        // create IReport interface
        if(mReport == null)
            mReport = (ReportImpl)this.getReport();

        // create ISvc interface
        if(mSvc == null)
            mSvc = (SvcImpl)this.getSvc();

        // create media interface
        if(mMedia == null)
            mMedia = (MediaVideoImp)this.getMedia();

        // create java instance to init jni
        mSdkJni = new LorlaTor(this);

        if(mSdkJni != null) {
            mSdkJni.init();
        }

        if(!mSdkJni.isInit()) {
            YLog.info("LORLATOR", "ProtoMgrImpl::initsdk: init jni failed");
            return false;
        }

        // allocate byte buffer pool used for signal module
        SignalByteBufferPool.alloc();

        mInited = true;
        // Read only after native init succeeds; it stays 0 otherwise.
        signalLocalPort = LorlaTor.getLocalSockPort();
        YLog.info("LORLATOR", "ProtoMgrImpl::initsdk: init successfully");
        return true;
    }

    /**
     * The order matters here: media and the service start first, then systemInit, then
     * configDbgInfo. Any debug access point request therefore goes out before the login request. A
     * null loginInfo sends an anonymous login with an empty account and password.
     */
    private void initModule(SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo)
    {
        mLogin = (LoginImpl)getLogin();
        mSess = (SessionImpl)getSess();
        mMedia = (MediaVideoImp)getMedia();
        mMedia.init(mContext);

        Intent i= new Intent(mContext, LorlaTorService.class);
        mContext.startService(i);

        mLogin.systemInit();

        configDbgInfo();


        // login information from our client
        if(loginInfo == null) {
            YLog.info("LORLATOR", "ProtoMgrImpl::initModule: anonymous login");
            LoginRequest.LoginReqLogin reqLogin = new LoginRequest.LoginReqLogin("", "");
            this.getLogin().sendRequest(reqLogin);
        }
        else {
            YLog.info("LORLATOR", "ProtoMgrImpl::initModule: account login: account:" + loginInfo.account);
            LoginRequest.LoginReqLogin reqLogin = new LoginRequest.LoginReqLogin(
                    loginInfo.account,
                    loginInfo.passwd
            );
            reqLogin.setLoginType(loginInfo.loginType);

            // Copies each extra property into the request by walking the sparse array by index and
            // looking up the value by its key.
            if (loginInfo.props.size() > 0) {
                for(int x = 0; x < loginInfo.props.size(); x++) {
                    int key = loginInfo.props.keyAt(x);
                    reqLogin.setProps(key, loginInfo.props.get(key));
                }
            }
            this.getLogin().sendRequest(reqLogin);
        }
    }

    private void buildAppInfo()
    {
        // Copies the current fields into mAppInfo, which sendRequest reuses when it re-initializes
        // lazily.
        mAppInfo.appname = mAppName;
        mAppInfo.appVer = mAppVer;
        mAppInfo.verInt = mVerInt;
        mAppInfo.logPath = mLogFilePath;
        mAppInfo.terminalType = mTerminalType;
        mAppInfo.type2Icon = mType2Icon;
    }

    public synchronized void init(Context c, SDKParam.AppInfo appinfo, SDKParam.LoginInfo loginInfo)
    {
        // Set before the already-inited check, so calling init again after deInit re-enables
        // requests.
        mStartSdk = true;

        if(mInited == true) {
            YLog.info("LORLATOR", "ProtoMgrImp::init: with appinfo, system has been inited");
            return;
        }

        // Each byte-array setter ignores null or empty input, so a repeat init keeps the earlier
        // values for those fields.
        setAppName(appinfo.appname);
        setAppVer(appinfo.appVer);
        setVerInt(appinfo.verInt);
        setType2Icon(appinfo.type2Icon);
        setTerminalType(appinfo.terminalType);
        setLogFilePath(appinfo.logPath);
        setAppKey(appinfo.appKey);
        buildAppInfo();
        LoginAccountInfo.getInstance().setLoginInfo(loginInfo);

        mContext = c;
        YLog.setLogLevel(appinfo.logLevel);

        // init sdk
        boolean bret = initsdk(c);
        // On failure the parameters stay stored while mInited stays false, so the next sendRequest
        // retries init.
        if(!bret) {
            YLog.info("LORLATOR", "ProtoMgrImp::init: with appinfo, init sdk failed");
            return;
        }

        // init module
        initModule(mAppInfo, loginInfo);
        YLog.info("LORLATOR", "ProtoMgrImp::init: with appinfo, successfully: appname:" +
                new String(appinfo.appname) + ", appVer:" +
                new String(appinfo.appVer) + ", verInt:" +
                appinfo.verInt);
        return;
    }

    /**
     * Works like the AppInfo overload, but it sets no icons, app key or log level.
     */
    public synchronized void init(Context c, byte[] appName, byte[] appVer, int verInt, byte[] logPath,
                                  long terminalType, SDKParam.LoginInfo loginInfo)
    {
        mStartSdk = true;

        if(mInited == true) {
            YLog.info("LORLATOR", "ProtoMgrImp::init: with appname, system has been inited");
            return;
        }

        setAppName(appName);
        setAppVer(appVer);
        setVerInt(verInt);
        setTerminalType(terminalType);
        setLogFilePath(logPath);
        buildAppInfo();
        LoginAccountInfo.getInstance().setLoginInfo(loginInfo);

        // save context
        mContext = c;

        // init sdk
        boolean bret = initsdk(c);
        if(!bret) {
            YLog.info("LORLATOR", "ProtoMgrImp::init: with appname, init sdk failed");
            return;
        }

        // init module
        initModule(mAppInfo, loginInfo);
        YLog.info("LORLATOR", "ProtoMgrImp::init: with appinfo, appname: appname:" +
                new String(appName) + ", appVer:" +
                new String(appVer) + ", verInt:" +
                verInt);
        return;
    }

    public Context getAppContext(){
        return mContext;
    }

    // marshal a request and pass it to jni
    public int sendRequest(ProtoReq req)
    {
        if (!mStartSdk) {
            return 0xff;
        } else {
            if(req == null) {
                return -1;
            }

            if(req.modType() == 10001 || req.reqType() == -1) {
                return -1;
            }

            if (!mInited) {
                // Re-initializes with the saved mAppInfo and the login info stored by the last
                // init call.
                init(mContext, mAppInfo, LoginAccountInfo.getInstance().getLoginInfo());
            }

            if(!mInited) {
                return 0xff;
            }
        }


        byte[] buffer = null;

        try
        {
            // Marshals into a 4096-sized MshBuffer backed by a buffer from the signal pool, and
            // hands that buffer back through freeBuffer once the bytes are produced.
            MshBuffer buf = new MshBuffer(4096, SignalByteBufferPool.get());

            buffer = req.HPmarshall(buf);
            buf.freeBuffer();
        }
        catch (Exception e)
        {
            YLog.info("lorlator", "=====exception e=" + e.toString() + " reqType=" + req.reqType() + " modtype=" + req.modType());

            return 2;
        }

        return LorlaTor.sendRequest(req.modType(), req.reqType(), buffer);
    }

    // callback from jni call
    @Override
    public void onEvent(int modtype, int eventtype, byte[] buffer)
    {

        // Module type 10001 is dropped here, just as sendRequest rejects it.
        if(modtype == 10001)
            return;

        // Module types 0, 1, 3 and 4 go to login, session, report and service. Any other type, and
        // any event for a module not yet created or already cleared, is ignored.
        if(mLogin != null && modtype == 0)
        {
            mLogin.onEvent(modtype, eventtype, buffer);
        }
        else if(mSess != null && modtype == 1)
        {
            mSess.onEvent(modtype, eventtype, buffer);
        }
        else if(mReport != null && modtype == 3)
        {
            mReport.onEvent(modtype, eventtype, buffer);
        }
        else if(mSvc != null && modtype == 4)
        {
            mSvc.onEvent(modtype, eventtype, buffer);
        }
    }

    public byte[] getAppName() {
        return mAppName;
    }
    /**
     * Stores a copy, so later changes to the caller's array do not affect the stored name.
     */
    void setAppName(byte[] appName) {
        if(appName!=null && appName.length>0) {
            byte[] buf = new byte[appName.length];
            System.arraycopy(appName, 0, buf, 0, appName.length);
            mAppName = buf;
        }
    }

    void setTerminalType(long terminalType) {
        mTerminalType = terminalType;
    }
    public long  getTerminalType() {
        return mTerminalType;
    }

    void setLogFilePath(byte[] logPath) {
        if(logPath!=null && logPath.length>0) {
            byte[] buf = new byte[logPath.length];
            System.arraycopy(logPath, 0, buf, 0, logPath.length);
            mLogFilePath = buf;
        }
    }

    public byte[] getLogFilePath()
    {
        return mLogFilePath;
    }

    public byte[] getAppVer() {
        return mAppVer;
    }
    void setAppVer(byte[] appVer) {
        if(appVer!=null && appVer.length>0) {
            byte[] buf = new byte[appVer.length];
            System.arraycopy(appVer, 0, buf, 0, appVer.length);
            mAppVer = buf;
        }
    }

    public int getVerInt() {
        return mVerInt;
    }

    private void setVerInt(int verInt) {
        mVerInt = verInt;
    }
    public SparseArray<byte[]> getType2Icon() {
        return mType2Icon;
    }
    /**
     * Merges into the existing array: entries with a null value are skipped, and keys from earlier
     * calls are kept unless overwritten.
     */
    private void setType2Icon(SparseArray<byte[]> t2i){
        for (int i = 0; i < t2i.size(); i++) {
            int type = t2i.keyAt(i);
            if (t2i.get(type) != null)
                mType2Icon.put(type, t2i.get(type));
        }
    }

    /**
     * Expects newline-separated lines of the form name:host:port. For example, "svc:h:443" calls
     * configSignalAp(2, "h", "443"), while a name containing "signal" uses mode 1. A matching line
     * needs at least three colon-separated parts. An empty config sends nothing.
     */
    private void configDbgInfo() {
        String cfg = ConfigLoader.readConfig();
        if (!cfg.equals("")) {
            LoginRequest.ConfigDbgAPReq req = new LoginRequest.ConfigDbgAPReq();
            String[] sliceArray = cfg.split("\n");
            for (String outStr: sliceArray) {
                String[] sliceMsg = outStr.split(":");
                if (sliceMsg[0].contains("signal")) {
                    req.configSignalAp((byte) 1, sliceMsg[1].getBytes(), sliceMsg[2].getBytes());
                }
                if (sliceMsg[0].contains("svc")) {
                    req.configSignalAp((byte) 2, sliceMsg[1].getBytes(), sliceMsg[2].getBytes());
                }
            }
            YLog.info("LORLATOR", "send ConfigDbgAPReq mode " + req.mDbgMode + " signal ip " + new String(req.mSignalApIp) + "signal port " + new String(req.mSignalApPort)
                    + " svc ip " + new String(req.mSvcApIp) + "svc port " + new String(req.mSvcApPort));
            this.getLogin().sendRequest(req);
        }
    }

    /**
     * Checks FLAG_DEBUGGABLE in the package's ApplicationInfo; if the lookup throws, it logs the
     * error and reports false.
     */
    static public boolean isDebugMode(Context ctx) {
        boolean isDebug =false;
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            YLog.error("isDebugMode", "error!!");
            e.printStackTrace();
        }

        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            isDebug = true;
        }
        YLog.info("Utils", "isDebugMode debuggable: " + isDebug);
        return isDebug;
    }

    public byte[] getAppKey()
    {
        return mAppKey;
    }
    /**
     * Public, unlike the other setters; it also stores a copy and ignores null or empty keys.
     */
    public void setAppKey(byte[] key) {
        if(key != null && key.length > 0){
            byte[] buf = new byte[key.length];
            System.arraycopy(key, 0, buf, 0, key.length);
            mAppKey = buf;
        }
    }

    /**
     * Returns 0 until initsdk has completed successfully.
     */
    public int getSignalLocalPort() {
        return signalLocalPort;
    }
}
