/*
 * Downloads an app update in the background and reports its progress and completion.
 * onStartCommand reads url, versionId and force, creates a Download with this service as listener
 * plus a DownloadHandler, then calls prepareDownload. The listener callbacks only record state;
 * the handler polls the stored progress once a second (message 1) and posts the finish (message
 * 2). With force 0, progress goes to a notification; otherwise progress and completion are posted
 * as UpgradeMessage events. A REDOWNLOAD event reruns prepareDownload on the same Download.
 */
package com.lorlanex.android.tiku.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.BaseMessage;
import com.lorlanex.android.tiku.common.message.UpgradeMessage;
import com.lorlanex.android.tiku.net.download.Download;
import com.lorlanex.android.tiku.utils.MessageNotificationUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeService extends Service implements Download.DownloadListener {
    private Download download;
    private DownloadHandler handler;
    private File downloadedFile;
    private int progress;
    /**
     * Zero selects notification progress; the start and failure paths test for 0, while the
     * progress branch tests for 1.
     */
    private int force;
    /**
     * Sent along with DOWNLOAD_START so subscribers know which version is loading.
     */
    private String versionId;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is driven by start intents and EventBus events.
        return null;
    }

    @Override
    public void onCreate() {
        // On Android O and later this makes the service a foreground service before any work
        // starts.
        startForegroundWithChannel();
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDownloadFailure(Download.DownloadFailure downloadFailure) {
        // Stops the one-second progress polling so no update follows a failure.
        handler.removeMessages(1);
        if (force == 0) {
            MessageNotificationUtils.get(this).cancelNotification();
        }
        Log.e("UpgradeService", "onDownloadFailure");
        // Ends the service; onDestroy then removes the foreground state and the EventBus
        // registration.
        stopSelf();
    }

    @Override
    public void onDownloadFinish(File file) {
        this.downloadedFile = file;
        // Finishing is passed to the handler so the finish event and stopSelf run on the handler's
        // thread.
        handler.sendEmptyMessage(2);
        Log.e("UpgradeService", "onDownloadFinish, mFile ============== " + file.getAbsolutePath());
    }

    @Override
    public void onDownloadProgressChange(long bytesRead, long contentLength) {
        // Integer percentage, e.g. 512000 of 2048000 bytes gives 0.25 × 100 = 25; an unknown
        // length of -1 gives a negative value, which the handler clamps to 0.
        this.progress = (int) ((bytesRead * 1.0f / contentLength) * 100 );
    }

    @Override
    public void onDownloadStart() {
        if (force == 0) {
            MessageNotificationUtils.get(this).showDownloadNotification("下载更新");
        } else {
            BaseMessage message = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_START);
            message.put("version", versionId);
            EventBus.getDefault().post(message);
        }

        // Starts the polling loop that publishes progress each second.
        handler.sendEmptyMessage(1);
    }

    /**
     * Assumes a start intent has already created download; the retry reuses its url and version.
     */
    public void onEventMainThread(UpgradeMessage message) {
        if (message.type == UpgradeMessage.Type.REDOWNLOAD) {
            restartDownload();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service; without an intent there is
        // no url, so nothing is set up.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Posts the service instance so subscribers can reach it while the download runs.
        BaseMessage message = new UpgradeMessage(UpgradeMessage.Type.ON_SERVICE_STARTED);
        message.put("service", UpgradeService.this);
        EventBus.getDefault().post(message);

        String url = intent.getStringExtra("url");
        this.versionId = intent.getStringExtra("versionId");
        // A missing "force" extra means notification mode.
        this.force = intent.getIntExtra("force", 0);
        this.download = new Download(versionId, url);
        download.setDownloadListener(this);
        // Created before prepareDownload, which can call onDownloadFailure at once.
        handler = new DownloadHandler(this);
        download.prepareDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the service alive;
     * once it is collected, messages are ignored.
     */
    private static class DownloadHandler extends Handler {
        private WeakReference<UpgradeService> serviceRef;
        public DownloadHandler(UpgradeService service) {
            serviceRef = new WeakReference<>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            if (serviceRef == null || serviceRef.get() == null) return;
            final UpgradeService upgradeService = serviceRef.get();
            switch (msg.what) {
                case 1:
                    // Reads the value written by onDownloadProgressChange; this handler never
                    // touches the Download itself.
                    int p = upgradeService.progress;
                    if (p < 0)
                        p = 0;
                    if (upgradeService.force == 1) {
                        BaseMessage message = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_PROGRESS_CHANGED);
                        message.put("progress", p);
                        EventBus.getDefault().post(message);
                    } else {
                        MessageNotificationUtils.get(upgradeService).updateProgress(p);
                    }
                    // Polling repeats each second until progress reaches 100; a failure ends it
                    // through removeMessages.
                    if (p < 100) {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    if (upgradeService.force == 0) {
                        // The notification is removed a second after the finish is handled, not at
                        // once.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MessageNotificationUtils.get(upgradeService).cancelNotification();
                            }
                        }, 1000);
                    }

                    BaseMessage finishMessage = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_FINISH);
                    finishMessage.put("file", upgradeService.downloadedFile);
                    EventBus.getDefault().post(finishMessage);
                    Log.e("UpgradeService", "DOWNLOAD_FINISH, mFile ============== " + upgradeService.downloadedFile.getAbsolutePath() + ",   upgradeService.mIsForce" + upgradeService.force);
                    // The file is handed over in the event, and the service stops itself.
                    upgradeService.stopSelf();
                    break;
            }
        }
    }

    /**
     * Creates the low-importance "app_update" channel that the placeholder notification needs;
     * below Android O nothing is done and the service does not go foreground.
     */
    private void startForegroundWithChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("app_update", "应用更新", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "app_update").build();
            // Notification id is the current time mod 10000, plus 1, so it is in 1..10000; startForeground
            // needs a non-zero id.
            int mId = (int) (System.currentTimeMillis()%10000) + 1;
            startForeground(mId, notification);
        }
    }

    /**
     * Reuses the Download built in the last onStartCommand.
     */
    private void restartDownload() {
        download.prepareDownload();
    }
}
