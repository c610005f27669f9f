/*
 * Static logging facade that filters records by each module's level, formats them, queues them and
 * hands them to a single writer thread, which appends them to per-module file buffers and writes
 * those out. Buffers are written every 200 records, whenever a warning-level or stronger record
 * arrives, and on a one-second timer. init must run before anything is recorded; until then, log
 * calls only print a logcat warning. unInit posts a final flush that stops the writer thread. A
 * set of user ids drives log uploads, either on request or when a group-cast notification names
 * one of those users. The log directory is persisted in SharedPreferences, and changing it
 * recreates every logger and zips the old directory.
 */
package com.yy.spidercrab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.yy.platform.baseservice.IChannel;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.baseservice.profile.ChannelProfile;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.spidercrab.mode.IChannelMode;
import com.yy.spidercrab.mode.SCLogChannel;
import com.yy.spidercrab.model.LogModel;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.SCLogFlag;
import com.yy.spidercrab.model.SCLogFormatter;
import com.yy.spidercrab.model.SCLogLevel;
import com.yy.spidercrab.model.SCLogMessage;
import com.yy.spidercrab.model.SCLogModule;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletionArg;
import com.yy.spidercrab.util.DateUtils;
import com.yy.spidercrab.util.FileUtils;
import com.yy.spidercrab.util.SCLogUploadUtils;
import com.yy.spidercrab.util.SCSeqIdGenerator;
import com.yy.spidercrab.util.StorageUtils;
import com.yy.spidercrab.util.ZipHelper;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCLog {
  private static final String TAG       = "SCLog";

  /**
   * passiveReport acts only when the service name and uri, joined by "/", equal this value.
   */
  private static final String WANTED_URI = "svc_sc_logger/PullNotifyBC";

  /**
   * User ids whose logs may be uploaded; add, remove and format synchronize on the set itself.
   */
  private static final Set<String> USERS                           = new HashSet<>();

  private static long mAppId;
  private static String sclogFilePath;
  private static WeakReference<Context> appContext;

  private static ScheduledExecutorService executorService;

  /**
   * Records stay in this queue until they are written, so the flush paths can drain records whose
   * WRITE message has not run yet.
   */
  private static ConcurrentLinkedQueue<LogModel> sLogModels;
  private static final int WRITE = 1;
  private static final int FLUSH_TIME_THRESHOLD = 1;
  /**
   * Number of handled WRITE records after which every module's buffer is written to file.
   */
  private static final int FLUSH_NUM_THREHOLD = 200;
  private static final int WARNING_FLUSH = 2;
  private static final int FLUSH = 3;
  private static HandlerThread handlerThread;
  /**
   * Counts WRITE records since the last write-out; it is touched only on the writer thread.
   */
  private static int logSize = 0;
  private static SharedPreferences storage;
  private static IChannel yyServiceChannel;
  private static boolean isInit = false;
  /**
   * Bound to the writer thread's looper; it stays null until init, and the timer and log paths
   * send to it.
   */
  private static Handler handler = null;

  public static IChannelMode channel = new SCLogChannel();

  /**
   * Exceptions from parsing or reporting are swallowed here, so a bad payload never reaches the
   * channel's notification dispatch.
   */
  private static IChannelMode.NotificationHandler sharedHandler = new IChannelMode.NotificationHandler() {

    @Override
    public void onNotify(String serviceName, String uri, byte[] data) {
      try {
        passiveReport(serviceName, uri, data);
      } catch (Exception e) {
        // ignored
      }

    }
  };

  /**
   * Connection changes are forwarded to the upload utilities on SCContext.WORK rather than on the
   * channel's callback thread.
   */
  private static IChannelMode.StateChangedListener channelStateListener = new IChannelMode.StateChangedListener() {
    @Override
    public void onChannelBound() {
    }

    @Override
    public void onChannelConnected() {
      SCContext.WORK.async(new Runnable() {
        @Override
        public void run() {
          SCLogUploadUtils.onChannelConnected();
        }
      });
    }

    @Override
    public void onChannelDisconnected() {
      SCContext.WORK.async(new Runnable() {
        @Override
        public void run() {
          SCLogUploadUtils.onChannelDisconnected();
        }
      });

    }
  };

  /**
   * Callback pair for asynchronous operations such as uploadLogsManually.
   */
  public interface CompletionArg<Argument> {
    void onSuccess(Argument arg);

    void onFailed(SCError err);
  }


  /**
   * All state and behaviour are static, so no instances are made.
   */
  private SCLog() {
  }

  /**
   * Does nothing before init or while YYServiceCore has no instance; otherwise it opens the
   * channel, subscribes to this app's group and registers the notification and state listeners.
   */
  private static void activeChannel() {
    if (!isInit) {
      return;
    }

    if (YYServiceCore.getInstance() == null) {
      e("activeChannel | yyservice is not init");
      return;
    }

    channel.open();
    channel.subscribeGroupcast(getGroup(), null);
    channel.addNotificationHandler(sharedHandler);
    channel.addStateListener(channelStateListener);
  }

  /**
   * Only stores the app id, which getGroup uses to build the subscribed group name; no channel is
   * started.
   */
  public static void activeLoggerReport(long appId) {
    mAppId = appId;
  }

  /**
   * Returns early before init, because appContext is set only there. If YYServiceCore has no
   * instance yet, it is created through GSLB with its internal log output routed to SCLog.d, so
   * the output lands in the "sclog" module, and with a null channel profile.
   */
  public static void activeLoggerReportAndEnableChannel(long appId) {
    mAppId = appId;

    if (appContext == null) {
      return;
    }

    if (YYServiceCore.getInstance() == null) {
      YYServiceCore.initWithGSLB(appContext.get(), appId, "", new ServiceProfileFactory() {
        @Override
        public LogProfile logProfile() {
          return new LogProfile() {
            @Override
            public LogProfile.ILog getLog() {
              return new LogProfile.ILog() {
                @Override
                public void outputLog(String msg) {
                  SCLog.d(msg);
                }
              };
            }

            @Override
            public boolean isLogCat() {
              return false;
            }

            @Override
            public String logPath() {
              return null;
            }
          };
        }

        @Override
        public ChannelProfile channelProfile() {
          return null;
        }
      }, null);
    }
  }

  /**
   * Wraps the name in a default logger and replaces any logger already registered under that name.
   */
  public static void addLogger(String module) {
    SCLog.addLogger(new SCLogger(new SCLogModule(module)));
  }

  /**
   * An empty id is ignored and a duplicate returns early, so the upload task starts only on the
   * first add of each id and only after init. activeChannel still runs on every non-empty call.
   */
  public static void addUser(String user) {
    if (TextUtils.isEmpty(user)) {
      SCLog.i("addUser | user is empty");
      return;
    }

    SCLog.activeChannel();
    SCLog.i("addUser | " + user);

    synchronized (USERS) {
      if (USERS.contains(user)) {
        SCLog.i("addUser | user[" + user + "] is exist");
        return;
      }

      USERS.add(user);
    }

    if (!isInit) {
      return;
    }

    SCContext.WORK.async(new Runnable() {
      @Override
      public void run() {

        SCLogUploadUtils.startTask();
      }
    });
  }

  /**
   * Appends a queued record to its module's buffer; a record whose logger was removed while it
   * waited is skipped.
   */
  private static void appendQueued(LogModel model) {
    // The lookup is by module name, so a logger re-created by changeFilePath receives records
    // queued for the one it replaced.
    SCLogger modelLogger = LOGGER_MAP.get(model.getModule());
    if (modelLogger != null) {
      modelLogger.getLogFileManager().appendLog(model.getLogMsg());
    }
  }

  /**
   * Nothing happens when the persisted path already equals the current one. Otherwise the new path
   * is persisted and every logger is rebuilt with the same module, formatter and config, giving
   * each a new file manager, and the old directory is backed up off the calling thread.
   */
  private static void changeFilePath() {
    final String cacheFilePath = storage.getString("file_path", "");
    if (cacheFilePath.equals(sclogFilePath)) {
      i("changeFilePath | cacheFilePath: " + cacheFilePath);
      return;
    }

    storageFilePath();

    // put on an existing key only replaces the value, so the set of keys being iterated stays the
    // same.
    synchronized (LOGGER_MAP) {
      for (Map.Entry<String, SCLogger> en : LOGGER_MAP.entrySet()) {
        SCLogger oldLogger = en.getValue();

        LOGGER_MAP.put(en.getKey(), new SCLogger(oldLogger.getLogModule(), oldLogger.getLogFormatter(), oldLogger.getFileConfig()));
      }
    }

    SCContext.WORK.async(new Runnable() {
      @Override
      public void run() {
        try {
          String oldLogDir = cacheFilePath;
          // If no path was ever persisted, the old directory is taken to be the default sclog/log
          // folder under the cache dir.
          if (TextUtils.isEmpty(oldLogDir)) {
            oldLogDir = StorageUtils.getCacheDir(SCLog.getAppContext()).getPath() + "/sclog/log/";
          }
          // The last path segment becomes the zip name, e.g. "/a/b/log/" gives lastIndexOf 8, then
          // 4, so substring(5, 8) is "log"; "/a/b/log" also gives "log".
          String zipName = oldLogDir.endsWith("/")
              ? oldLogDir.substring(oldLogDir.lastIndexOf("/", oldLogDir.lastIndexOf("/") - 1) + 1,
              oldLogDir.length() - 1)
              : oldLogDir.substring(oldLogDir.lastIndexOf("/") + 1);

          // back up the old directory as a zip, then delete it
          ZipHelper.zipFiles(oldLogDir, SCLog.getDefaultFilePath() + zipName + "_" + DateUtils.format(new Date()) + ".zip");
          // Runs only after zipping succeeded; if zipping throws, the old directory is kept and
          // the error is logged.
          FileUtils.delete(oldLogDir);
        } catch (Exception e) {
          SCLog.e("切换文件路径，备份原路径文件失败。error: ", e.getMessage());
        }
      }
    });
  }

  /**
   * An unknown module is ignored; the new level governs logMessage filtering for later records
   * only.
   */
  public static void changeLogLevel(String logModuleKey, SCLogLevel logLevel) {
    synchronized (LOGGER_MAP) {
      SCLogger logger = LOGGER_MAP.get(logModuleKey);
      if (logger == null) {
        return;
      }

      logger.getLogModule().setLogLevel(logLevel);
    }

  }

  public static void d(String msg) {
    SCLog.d("sclog", msg);
  }

  /**
   * Undoes activeChannel in reverse order; it needs only YYServiceCore to exist, not init.
   */
  public static void disableLoggerReport() {
    if (YYServiceCore.getInstance() == null) {
      e("disableLoggerReport | yyservice is not init");
      return;
    }

    channel.removeStateListener(channelStateListener);
    channel.removeNotificationHandler(sharedHandler);
    channel.unSubscribeGroupcast(getGroup(), null);
    channel.close();
  }

  public static void e(String msg) {
    e("sclog", msg);
  }

  /**
   * When true, log also prints each record to logcat through println.
   */
  private static boolean enableConsoleLogger = false;

  public static void enableConsoleLogger(boolean flag) {
    enableConsoleLogger = flag;
  }

  /**
   * Each id is followed by "_", e.g. users "a" and "b" give "a_b_" in HashSet iteration order; no
   * users give "".
   */
  public static String getAllUidFormat() {
    StringBuilder stringBuilder = new StringBuilder();
    synchronized (USERS) {
      for (String s : USERS) {
        stringBuilder.append(s).append("_");
      }
    }

    return stringBuilder.toString();
  }

  /**
   * appContext is null until init, so calling this earlier throws NullPointerException.
   */
  public static Context getAppContext() {
    return appContext.get();
  }

  public static long getAppId() {
    return mAppId;
  }

  /**
   * Null until a path is set or restored; otherwise a trailing slash is ensured, e.g. "/x/logs"
   * becomes "/x/logs/".
   */
  public static String getDefaultFilePath() {
    if (sclogFilePath == null) {
      return null;
    }

    return sclogFilePath.endsWith("/") ? sclogFilePath : sclogFilePath + "/";
  }

  /**
   * For example, app id 42 gives "appid_42_sclog".
   */
  private static String getGroup() {
    return String.format(Locale.US, "appid_%d_sclog", mAppId);
  }

  /**
   * Returns a copy, so callers cannot change the registered users.
   */
  public static Set<String> getUsers() {
    return new HashSet<>(USERS);
  }

  public static void i(String msg) {
    SCLog.i("sclog", msg);
  }

  /**
   * Only the first call acts until unInit clears isInit; later calls are no-ops. It creates the
   * queue, the writer thread and its handler before loading the stored path, registering the
   * default logger and starting the timer.
   */
  public static void init(Context context) {
    if (!isInit) {
      isInit = true;
      appContext = new WeakReference<>(context.getApplicationContext());
      sLogModels = new ConcurrentLinkedQueue<>();
      handlerThread = new HandlerThread("LogWriterThread");
      handlerThread.start();

      handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
              switch (msg.what) {
                case WRITE:
                  LogModel logModel = (LogModel) msg.obj;

                  // A record that is no longer queued was already drained by a flush, so it is
                  // skipped to avoid appending it twice.
                  if (!sLogModels.contains(logModel)) {
                    return true;
                  }

                  // The counter advances even when the record's module has no logger.
                  logSize++;

                  SCLogger logger = LOGGER_MAP.get(logModel.getModule());
                  if (logger == null) {
                    Log.w(TAG, "handler: | module: " + logModel.getModule() + " did not add, ignore msg: " + logModel.getLogMsg());
                    return true;
                  }
                  logger.getLogFileManager().appendLog(logModel.getLogMsg());
                  // This removes this record itself, even if messages and queue order diverge.
                  sLogModels.remove(logModel);

                  // For example, the 200th handled record writes and clears every module's buffer
                  // and resets the counter to 0.
                  if (logSize >= FLUSH_NUM_THREHOLD) {
                    Log.d("sclog", "flush log " + logSize);
                    for (String module : LOGGER_MAP.keySet()) {
                      LOGGER_MAP.get(module).getLogFileManager().writeLogToFile();
                      LOGGER_MAP.get(module).getLogFileManager().clearBuffer();
                    }

                    logSize = 0;
                  }

                  break;

                // Sent for warning-level or stronger records and by the one-second timer: it
                // appends all queued records, then writes every buffer.
                case WARNING_FLUSH:
                  for (LogModel model : sLogModels) {
                    appendQueued(model);
                    sLogModels.poll();
                  }

                  for (String module : LOGGER_MAP.keySet()) {
                    LOGGER_MAP.get(module).getLogFileManager().writeLogToFile();
                    LOGGER_MAP.get(module).getLogFileManager().clearBuffer();
                  }

                  logSize = 0;
                  break;
                // Final flush from unInit: queued records are appended and written, then the
                // looper quits, so the writer thread ends and later messages are not handled.
                case FLUSH:
                  d("sclog", "flush log");

                  for (LogModel model : sLogModels) {
                    appendQueued(model);
                  }

                  for (String module : LOGGER_MAP.keySet()) {
                    LOGGER_MAP.get(module).getLogFileManager().writeLogToFile();
                    LOGGER_MAP.get(module).getLogFileManager().clearBuffer();
                  }
                  handlerThread.getLooper().quit();
                  break;
              }
              return true;
            }
          });

      // Mode 0 is Context.MODE_PRIVATE.
      storage = appContext.get().getSharedPreferences("SpiderCrab", 0);


      final String cacheFilePath = storage.getString("file_path", "");
      // A path set through setDefaultFilePath before init wins and is persisted; otherwise the
      // persisted path is restored, and with neither the path stays null.
      if (TextUtils.isEmpty(sclogFilePath)) {
        if (!TextUtils.isEmpty(cacheFilePath)) {
          sclogFilePath = cacheFilePath;
        }
      } else {
        storageFilePath();
      }

      // The default "sclog" module gives the library's own messages a target; removeAllLoggers
      // keeps it.
      SCLog.addLogger("sclog");
      timer();

      i("sclog", "init sclog, version is: 1.2.11");
    }
  }

  /**
   * The arguments are formatted with Locale.US before delegating, so a format/argument mismatch
   * throws to the caller.
   */
  public static void log(SCLogFlag flag, String module, String tag, String file, String method, int line, String msgFormat,
      Object... args) {
    SCLog.log(flag, module, tag, file, method, line, String.format(Locale.US, msgFormat, args));
  }

  private static void logMessage(SCLogMessage msg) {
    SCLogger logger = LOGGER_MAP.get(msg.getModule());
    if (logger == null) {
      return;
    }

    // A record passes only when every bit of its flag is set in the module's level value, e.g.
    // level bits 0b0111 accept flag 0b0010 but reject 0b1000.
    boolean isNeed = (logger.getLogModule().getLogLevel().getLevel() & msg.getFlag().getFlag()) == msg.getFlag().getFlag();

    if (!isNeed) {
      return;
    }

    Message m = new Message();

    // The text is formatted with the module logger's formatter, and each record gets a fresh
    // random id.
    LogModel logModel = new LogModel(msg.getModule(), UUID.randomUUID().toString(), logger.getLogFormatter().logMessage(msg));

    m.obj = logModel;

    // Queued before the message is sent, so the writer thread's contains check finds it.
    sLogModels.offer(logModel);

    // Flags whose numeric value is at most WARN's ask for a full flush instead of a single write.
    if (msg.getFlag().getFlag() <= SCLogFlag.WARN.getFlag()) {
      m.what = WARNING_FLUSH;

      handler.sendMessage(m);
      return;
    }

    m.what = WRITE;
    handler.sendMessage(m);
  }

  private static void passiveReport(String service, String uri, byte[] data) {
    if (channel == null) {
      SCLog.i("channel is not init");
      return;
    }

    // With no registered users no task can match, so the notification is ignored.
    if (USERS.size() < 1) {
      SCLog.i("users not exist");
      return;
    }

    String curUri = service + "/" + uri;
    if (!WANTED_URI.equals(curUri)) {
      return;
    }

    // At least three bytes are needed: the 2-byte header plus a body.
    if (data == null || data.length <= 2) {
      SCLog.i("sclog", "enablePassiveReport | data length less than 2");
      return;
    }

    // skip the 2-byte header
    byte[] tmp = Arrays.copyOfRange(data, 2, data.length);

    String txt = new String(tmp, Charset.forName("UTF-8"));

    // Stays 0 when no task names a registered user.
    long newTaskId = 0;

    try {
      JSONObject jsonObject = new JSONObject(txt);

      JSONArray arr = jsonObject.getJSONArray("tasks");

      if (arr.length() == 0) {
        return;
      }

      // The first task whose uid is registered wins; later matches are ignored.
      for (int i = 0; i < arr.length(); i++) {
        JSONObject tmpObj = arr.getJSONObject(i);

        String uid = tmpObj.getString("uid");

        if (USERS.contains(uid)) {
          newTaskId = tmpObj.getLong("taskId");
          break;
        }
      }
    } catch (JSONException e) {
      SCLog.e("sclog", "parse json[" + txt + "] error ");
      return;
    }

    i("passiveReport | listen to the new task : " + newTaskId);
    long cacheTaskId = storage.getLong("task_id", 0);

    // The same non-zero id as the stored one means this task was already handled.
    if (newTaskId > 0 && cacheTaskId == newTaskId) {
      d(String.format(Locale.US, "task already executed, cacheTaskId: %d, newTaskId: %d", cacheTaskId, newTaskId));
      return;
    }

    // 记住这次上报的任务id
    SharedPreferences.Editor editor = storage.edit();
    // The id is stored even when it is 0, which replaces the previously stored id.
    editor.putLong("task_id", newTaskId);
    editor.apply();

    // Only a positive task id triggers an upload.
    if (newTaskId > 0) {
      SCLogUploadUtils.recvLogPullNotifyTask(newTaskId, true);
    }
  }

  /**
   * Maps the flag to the matching logcat priority, using the given tag.
   */
  private static void println(SCLogFlag flag, String tag, String msg) {
    switch (flag) {
      case VERBOSE:
        Log.v(tag, msg);
        break;
      case DEBUG:
        Log.d(tag, msg);
        break;
      case INFO:
        Log.i(tag, msg);
        break;
      case WARN:
        Log.w(tag, msg);
        break;
      case ERROR:
        Log.e(tag, msg);
        break;
    }
  }

  /**
   * The ConcurrentHashMap key iterator tolerates removal during iteration, so every module except
   * "sclog" is removed in one pass.
   */
  public static void removeAllLoggers() {
    SCLog.i("remove all loggers");

    synchronized (LOGGER_MAP) {
      for (String module : LOGGER_MAP.keySet()) {
        // the default logger is kept
        if ("sclog".equals(module)) {
          continue;
        }

        SCLog.i("do remove all loggers. remove logger: " + module);

        LOGGER_MAP.remove(module);
      }
    }
  }

  /**
   * An unknown module is a no-op; records still queued for a removed module are dropped by the
   * writer thread.
   */
  public static void removeLogger(String module) {
    SCLog.i("remove logger by module: " + module);

    synchronized (LOGGER_MAP) {
      LOGGER_MAP.remove(module);
    }
  }

  public static void removeUser(String user) {
    SCLog.i("removeUser | " + user);

    synchronized (USERS) {
      USERS.remove(user);
    }
  }

  /**
   * An empty path is ignored. Before init the path is only stored, and init persists it; after
   * init, changeFilePath persists it and backs up the previous directory.
   */
  public static void setDefaultFilePath(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return;
    }

    sclogFilePath = filePath;

    if (!isInit) {
      return;
    }

    SCLog.i("setDefaultFilePath | filePath: " + filePath);
    changeFilePath();
  }

  private static void storageFilePath() {
    SharedPreferences.Editor editor = storage.edit();
    editor.putString("file_path", sclogFilePath);
    editor.apply();
  }

  /**
   * One thread sends WARNING_FLUSH immediately (delay 0) and then every FLUSH_TIME_THRESHOLD
   * second, i.e. once per second.
   */
  private static void timer() {
    executorService = new ScheduledThreadPoolExecutor(1);
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        Message m = new Message();
        m.what = WARNING_FLUSH;

        handler.sendMessage(m);
      }
    };
    executorService.scheduleAtFixedRate(runnable, 0, FLUSH_TIME_THRESHOLD, TimeUnit.SECONDS);
  }

  /**
   * Posts the final flush and stops the timer; with isInit false, later log calls only warn in
   * logcat, and a later init builds a new thread and queue.
   */
  public static void unInit() {
    if (isInit) {
      Message m = new Message();
      m.what = FLUSH;

      handler.sendMessage(m);
      executorService.shutdown();
      isInit = false;
    }
  }

  /**
   * Uploads with an empty note.
   */
  public static void uploadLogsManually(final CompletionArg<String> completion) {
    SCLog.uploadLogsManually("", completion);
  }

  public static void w(String msg) {
    SCLog.w("sclog", msg);
  }

  /**
   * Keyed by module name, so a logger with the same name replaces the one before it.
   */
  public static void addLogger(SCLogger logger) {

    if (logger == null || logger.getLogModule() == null) {
      SCLog.i("addLogger | logger is null or logModule is null");
      return;
    }

    synchronized (LOGGER_MAP) {
      LOGGER_MAP.put(logger.getLogModule().getName(), logger);
    }
    SCLog.i("add logger: " + logger);
  }

  public static void d(String module, String msg) {
    SCLog.d(module, null, null, null, 0, msg);
  }

  public static void e(String module, String msg) {
    SCLog.e(module, null, null, null, 0, msg);

  }

  public static void i(String module, String msg) {
    SCLog.i(module, null, null, null, 0, msg);
  }

  /**
   * Before init, or for a module with no logger, only a logcat warning is printed. Otherwise the
   * record gets a sequence id, the current time and a trailing newline, is optionally printed and
   * is then enqueued.
   */
  public static void log(SCLogFlag logFlag, String module, String tag, String file, String method, int line, String msg) {
    if (!isInit) {
      Log.w(TAG, "did not init, ignore msg, module: " + module + ", msg: " + msg);
      return;
    }


    if (!LOGGER_MAP.containsKey(module)) {
      Log.w(TAG, "module: " + module + " did not add, ignore msg: " + msg);
      return;
    }

    SCLogMessage logMsg = new SCLogMessage().setSeqId(SCSeqIdGenerator.generateReqId()).setDateTime(new Date()).setFlag(logFlag).setModule(module)
        .setTag(tag).setFileName(file).setMethodName(method).setLine(line).setMessage(msg + "\n");

    if (SCLog.enableConsoleLogger) {
      // Console output uses the shared default formatter and the module name as the logcat tag,
      // not the module's own formatter.
      SCLog.println(logFlag, module, SCLog.defaultLogFormatter.logMessage(logMsg));
    }

    SCLog.logMessage(logMsg);
  }

  private static SCLogFormatter defaultLogFormatter = new SCLogFormatter();

  /**
   * Maps module name to logger; writes synchronize on the map, while the writer thread reads it
   * without locking.
   */
  private static final Map<String, SCLogger> LOGGER_MAP = new ConcurrentHashMap<>();

  /**
   * Runs on SCContext.WORK; with no users the completion fails with code 1002, and an exception
   * from the upload is only logged.
   */
  public static void uploadLogsManually(final String note, final CompletionArg<String> completion) {


    SCContext.WORK.async(new Runnable() {
      @Override
      public void run() {
        SCCompletionArg<String> compArg = new SCCompletionArg<>(completion);

        if (SCLog.USERS.size() < 1) {
          SCLog.i("uploadLogsManually | users size is 0");
          CompletionUtils.dispatchFailure(compArg, SCError.ofFailed(1002, "user not exist"));
          return;
        }

        try {
          SCLogUploadUtils.uploadLogsManually(note, compArg);
        } catch (Exception e) {
          SCLog.e("uploadLogsManually | error: " + e.getMessage());
        }
      }
    });
  }

  public static void w(String module, String msg) {
    SCLog.w(module, null, null, null, 0, msg);
  }

  /**
   * The six-argument d, e, i and w variants differ only in the flag they pass to log.
   */
  public static void d(String module, String tag, String file, String method, int line, String msg) {
    SCLog.log(SCLogFlag.DEBUG, module, tag, file, method, line, msg);
  }

  public static void e(String module, String tag, String file, String method, int line, String msg) {
    SCLog.log(SCLogFlag.ERROR, module, tag, file, method, line, msg);

  }

  public static void i(String module, String tag, String file, String method, int line, String msg) {
    SCLog.log(SCLogFlag.INFO, module, tag, file, method, line, msg);
  }

  public static void w(String module, String tag, String file, String method, int line, String msg) {
    SCLog.log(SCLogFlag.WARN, module, tag, file, method, line, msg);
  }

  /**
   * Removal is by module name, so it removes whichever logger currently holds that name, even a
   * different instance.
   */
  public static void removeLogger(SCLogger logger) {
    if (logger == null || logger.getLogModule() == null) {
      SCLog.e("removeLogger | logger is null or logModule is null");
      return;
    }

    SCLog.i("remove logger: " + logger);

    synchronized (LOGGER_MAP) {
      LOGGER_MAP.remove(logger.getLogModule().getName());
    }
  }
}
