/*
 * Starts the app's shared services in onCreate and keeps a list of open activities. onCreate
 * stores the instance, reads the app id, and sets up the HTTP clients, the course and user APIs,
 * the account, DNS, databases, push, orders, update checks and routing, in an order where later
 * steps use the results of earlier ones. ActivityTracker adds each created activity and removes
 * each destroyed one, so the list's last entry is the newest open activity. The question bank's
 * database opens lazily through getDbProxy.
 */
package com.lorlanex.android.tiku;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.duowan.appupdatelib.UpdateManager;
import com.lorlanex.android.platform.app.AbsApp;
import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.tiku.push.PushMessageHandler;
import com.zaltenex.android.hqdns.HQDns;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.router.TikuUriHandler;
import com.sankuai.waimai.router.Router;
import com.lorlanex.android.tiku.upgrade.AppUpdateLogger;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.velrono.data.DataApiFactory;
import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.service.ServiceFactory;
import com.sylera.user.UserDataApiFactory;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.DbProxy;
import com.lorlanex.android.tiku.storage.dao.BoxVersionDao;
import com.lorlanex.android.tiku.storage.dao.CategoryDao;
import com.lorlanex.android.tiku.storage.dao.ChapterExerciseRecordDetailDao;
import com.lorlanex.android.tiku.storage.dao.ChapterOrPaperExerciseRecordDao;
import com.lorlanex.android.tiku.storage.dao.PaperRecordItemDao;
import com.lorlanex.android.tiku.storage.dao.PraticeTotalDao;
import com.lorlanex.android.tiku.storage.dao.QuestionBoxDao;
import com.lorlanex.android.tiku.storage.dao.QuestionCollectDao;
import com.lorlanex.android.tiku.storage.dao.TimeKeeperBeanDao;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.storage.UniDbProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The application: reachable from anywhere through getInstance(), it keeps the open activities
 * (the top one, and all of them to finish on exit or kick-out).
 */
public class TikuApp extends AbsApp {

    /**
     * The app's id on the server (its app code, as every request sends it), set at start; sent by
     * the question bank's requests, customer service and the router's app service.
     */
    public static String appId;

    /** The cache key of the exam categories that registering offers. */
    public static String categoryKey = "intent_categories";

    /** The course API's address. */
    public static final String KJ_BASE_URL = "https://kj-api.example";

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static TikuApp instance;

    /**
     * Guarded by synchronizing on the list itself; entries are in creation order, newest last.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static TikuApp getInstance() {
        return instance;
    }

    private static DbProxy dbProxy;

    /** The question bank's database ("db_edu"), opened on first use. */
    public static synchronized DbProxy getDbProxy() {
        // Lazy and synchronized, so two threads get the same DbProxy. It needs instance to be set,
        // which means onCreate must have run.
        if (dbProxy == null) {
            dbProxy = new DbProxy(instance);
            // resetSession runs only once, when the database is first opened.
            dbProxy.resetSession();
        }
        return dbProxy;
    }

    /**
     * Each DAO getter goes through getDbProxy, so whichever is called first opens the database.
     */
    public BoxVersionDao getBoxVersionDao() {
        return getDbProxy().getBoxVersionDao();
    }

    public CategoryDao getCategoryDao() {
        return getDbProxy().getCategoryDao();
    }

    public ChapterExerciseRecordDetailDao getChapterExerciseRecordDetailDao() {
        return getDbProxy().getChapterExerciseRecordDetailDao();
    }

    public ChapterOrPaperExerciseRecordDao getChapterOrPaperExerciseRecordDao() {
        return getDbProxy().getChapterOrPaperExerciseRecordDao();
    }

    public PaperRecordItemDao getPaperRecordItemDao() {
        return getDbProxy().getPaperRecordItemDao();
    }

    public PraticeTotalDao getPraticeTotalDao() {
        return getDbProxy().getPraticeTotalDao();
    }

    public QuestionBoxDao getQuestionBoxDao() {
        return getDbProxy().getQuestionBoxDao();
    }

    public QuestionCollectDao getQuestionCollectDao() {
        return getDbProxy().getQuestionCollectDao();
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao() {
        return getDbProxy().getTimeKeeperBeanDao();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super, so every later step, getDbProxy included, can use it.
        instance = this;
        // Read before anything that sends it: the APIs, DNS, push and the update setup.
        appId = Manifest.getAppId(this);
        // Both HTTP clients exist before initServerApis hands them to the API factories.
        OkHttpHelper.init(3, this);
        HttpUtils.initClient(this);
        // The user API and the update check both send the device id: it is read once.
        String deviceId = com.lorlanex.android.platform.base.Manifest.getDeviceId(this);
        // Must run after the clients are built, because it calls OkHttpHelper.getClient and
        // HttpUtils.getClient.
        initServerApis(deviceId);
        // The account module's signed-in user, kept from the last run (the account routes read it).
        ServiceFactory.getAccountService().autoLogin(this);
        // The HTTP DNS that OkHttpHelper's interceptor resolves through, asked on a client of its own.
        HQDns.getInstance().init(this, new OkHttpClient(), Manifest.getVersionName(this), appId);
        // This shared database is set up at start, unlike the question bank's, which waits for
        // first use.
        UniDbProxy.init(this);
        initPush();
        initOrder();
        initAppUpdate(deviceId);
        // The application's onCreate runs before any activity is created, so the tracked list
        // starts complete.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The exam chooser's route (/selectIntentExam) is the app's own handler, not a table's.
        Router.getRootHandler().addChildHandler(new TikuUriHandler());
    }

    /**
     * Push: the manager reads push.url and the MiPush ids from the manifest and registers with
     * MiPush, whose answer makes the push client (the app's key and secret, the app code as its
     * app id); the app's handler opens clicked messages.
     */
    private void initPush() {
        HqPushManager.getInstance().setMessageHandleListener(new PushMessageHandler());
        // A cached thread pool starts threads as needed and reuses idle ones.
        HqPushManager.getInstance().register(this, Manifest.getAppKey(this), Manifest.getAppSecret(this),
                appId, Executors.newCachedThreadPool());
    }

    /**
     * The order module's ids from the manifest: the WeChat app's, which a pay request sends and
     * WeChat pay and the enroll success page's mini program open, and the JD Pay merchant app's.
     */
    private void initOrder() {
        String wxAppId = Manifest.getWxAppId(this);
        OrderConfig order = OrderConfig.getConfig();
        // The one id from getWxAppId is set through all three setters.
        order.setAppId(wxAppId);
        order.setWxAppId(wxAppId);
        order.setWechatAppId(wxAppId);
        // Read from the manifest meta-data under the key given here.
        order.setJdAppId(Manifest.MetaData.getMetaDataValue(this, "JD_APP_ID"));
    }

    /**
     * The update library's settings from the app's config (its app id, version, device id,
     * channel and flavor), which the home's update check sends to the update server.
     */
    private void initAppUpdate(String deviceId) {
        // init comes last in the chain, so every setting is in place before the library starts.
        UpdateManager.INSTANCE.setLogger(new AppUpdateLogger())
                .setDebug(BuildConfig.DEBUG)
                .setAppId(appId)
                .setSourceVersion(BuildConfig.VERSION_NAME)
                .setHdid(deviceId)
                .setChannel(ChannelUtils.getChannel(this))
                .setFlavor(BuildConfig.FLAVOR_NAME)
                .setOsVersion(Build.VERSION.RELEASE)
                .init(this);
    }

    /**
     * The course API's factories (the live share command, the message center, the home's courses)
     * get the app's id, version, User-Agent and the course API's address.
     */
    private void initServerApis(String deviceId) {
        String userAgent = AppUtils.getUserAgent(this, false);
        String version = Manifest.getVersionName(this);
        // Both course factories get the same base URL, version, app id and User-Agent; the tiku
        // DataApiFactory also gets the OkHttpHelper client, with null for its other options.
        DataApiFactory.init(userAgent, version, appId, KJ_BASE_URL);
        ApiFactory.getInstance().initServerApi(KJ_BASE_URL, null, appId, version, userAgent);
        com.lorlanex.android.tiku.data.DataApiFactory.getInstance()
                .initServerApi(OkHttpHelper.getClient(), KJ_BASE_URL, null, null, null, userAgent);
        // The user API (the home's channel report, the sign-in screens) calls the account server.
        AccountConfig account = AccountConfig.getInstance();
        // The org id is cast to int, and the OS field is sent as "Android " followed by the
        // release.
        UserDataApiFactory.getInstance().init(HttpUtils.getClient(), account.getServerUrl(), userAgent,
                deviceId, Build.MODEL,
                (int) account.getOrgId(), version, "Android " + Build.VERSION.RELEASE, appId,
                account.getSignKey(), account.getSignSecret());
    }

    /** The tag that requests made outside any screen carry. */
    public static String getDefaultEnvironment() {
        return TikuApp.class.getSimpleName();
    }

    /** The tag of the screen on top, that its requests carry; the default one with no screen. */
    public static String getCurrentEnvironmentTag() {
        Activity top = instance == null ? null : instance.getTopActivity();
        // Screens that don't implement IEnvironment fall back to the default tag, as do calls made
        // before onCreate or with no activity open.
        return top instanceof IEnvironment ? ((IEnvironment) top).getEnvironmentTag() : getDefaultEnvironment();
    }

    /** The activity last created that is still open, or null. */
    public Activity getTopActivity() {
        synchronized (activities) {
            // Entries are in creation order, so once the newest activity is destroyed, the one
            // created before it becomes the top.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** The open activity created before the top one, or null. */
    public Activity getActivityUnderTop() {
        synchronized (activities) {
            // With A, B and C open in that order, this returns B.
            return activities.size() < 2 ? null : activities.get(activities.size() - 2);
        }
    }

    public void finishAllActivities() {
        List<Activity> open;
        synchronized (activities) {
            // Finishing works on a copy taken under the lock, so removals made by
            // onActivityDestroyed never touch the list being iterated, and the lock is not held
            // while activities finish.
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            // Activities already finishing are skipped, so none is asked to finish twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The user was signed out (kicked out by another sign-in): the screens of the user close. */
    public void onLogout() {
        // Does the same as exit: it only finishes activities, and the process keeps running.
        finishAllActivities();
    }

    /** Leaves the app: every screen closes. */
    public void exit() {
        finishAllActivities();
    }

    /** Leaves the app and ends its process, as when a forced upgrade is refused. */
    public void exitApp() {
        finishAllActivities();
        // The process is killed right after the activities are asked to finish, so their onDestroy
        // may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                // Added on creation, which keeps the list in creation order.
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                // Removes the first equal entry; each activity appears only once, because it is
                // added only once, at creation.
                activities.remove(activity);
            }
        }

        /**
         * Only creation and destruction change the list; the remaining callbacks do nothing.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
