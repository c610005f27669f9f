/*
 * Builds share content for the current lesson from a remote service. Attachment copies app and
 * lesson identity from the launcher service. Each fetchShareData call first fills the course and
 * class ids from the course service. It then returns an Observable that, on subscription, runs a
 * blocking GET, parses the status and data objects into a ShareData and, when wxCodeUrl is
 * present, caches that image on external storage through downloadFile. Each subscription emits one
 * ShareData and completes, or fails with a message holding the error tips and code.
 */
package com.zaltenex.liveclass.component.share;

import android.content.Context;

import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.Hash;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.service.course.CourseService;
import com.lorlanex.android.highavailable.connection.HAHttpUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ShareComponent extends BaseComponent {

    private Context context;
    private String appId;
    private String appName;
    private int orgId;
    /**
     * Zero means not yet known; updateCourseIds asks the course service again while either id is
     * still zero.
     */
    private long courseId;
    private long classId;
    private long lessonId;
    private String token;

    public ShareComponent(Context context) {
        this.context = context;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Share;
    }

    @Override
    protected void onAttached() {
        // fetchShareData sends the values read here, so it needs attachment first; before it they
        // keep their Java defaults of null or zero.
        LiveClassLauncher launcher = (LiveClassLauncher) getService(ServiceType.Launcher);
        appId = launcher.getAppId();
        appName = launcher.getAppName();
        orgId = launcher.getOrgId();
        lessonId = launcher.getLessonId();
        token = launcher.getAppToken();
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Runs on the caller's thread when fetchShareData is called, not at subscription. Any
     * exception, including a failed cast, is logged and swallowed, and the request still goes out
     * with whatever ids are set, possibly zero.
     */
    private void updateCourseIds() {
        try {
            // Once both ids are non-zero, later calls reuse them without asking the course
            // service.
            if (courseId == 0 || classId == 0) {
                CourseService courseService = (CourseService) getService(ServiceType.Course);
                if (courseService != null) {
                    // courseId and classId are the course's channel and sub channel ids (the
                    // launcher's sid and sub sid); a missing lessonId takes the server time.
                    courseId = courseService.getSid();
                    classId = courseService.getSsid();
                    if (lessonId == 0) {
                        lessonId = courseService.getServerTime();
                    }
                }
            }
        } catch (Exception e) {
            CLog.warn("ShareComponent", "updateCourseId fail: " + e.getMessage());
        }

    }

    public Observable<ShareData> fetchShareData(final ShareType shareType) {
        updateCourseIds();

        // Nothing is sent until subscription, and each subscription sends its own request on the
        // subscribing thread, so callers pick a background thread with subscribeOn because the
        // network and file work block.
        return Observable.create(new Observable.OnSubscribe<ShareData>() {
            @Override
            public void call(Subscriber<? super ShareData> subscriber) {
                ShareData shareData = null;


                String target = "https://api.example/live/live/upload_share_info";
                HttpRequest request = null;
                String resp = null;

                String title = null;
                String desc = null;
                // -999 is the default and the JSON-failure code, -998 marks I/O failure, and any
                // other value is the server's status.code.
                int code = -999;
                String tips = null;
                try {
                    request = new HttpRequest.Builder()
                            .url(target)
                            .method("GET")
                            .addParam("appid", appId)
                            .addParam("appName", URLEncoder.encode(appName, "UTF-8"))
                            .addParam("org_id", orgId + "")
                            .addParam("platform", "and")
                            .addParam("course_id", courseId + "")
                            .addParam("class_id", classId + "")
                            .addParam("lessonId", lessonId + "")
                            .addParam("shareType", shareType.ordinal() + "")
                            .addParam("zaltenex_token", token)
                            .build();
                    resp = request.execute();
                    CLog.info("ShareComponent", "resp: " + resp);

                    // The reply needs a status object with an int code and a string tips; a
                    // missing key throws JSONException and ends as the -999 error.
                    JSONObject root = new JSONObject(resp.toString());
                    JSONObject root2 = root.getJSONObject("status");
                    code = root2.getInt("code");
                    tips = root2.getString("tips");
                    // Only code 0 reads data, where title and desc are required and every other
                    // field is optional. A non-zero code leaves shareData null, so the subscriber
                    // gets an error carrying the server's tips and code.
                    if (code == 0) {
                        root2 = root.getJSONObject("data");
                        title = root2.getString("title");
                        desc = root2.getString("desc");
                        shareData = new ShareData(shareType, title, desc);
                        if (root2.has("url")) {
                            shareData.setUrl(root2.getString("url"));
                        }

                        if (root2.has("command")) {
                            shareData.setCommand(root2.getString("command"));
                        }

                        if (root2.has("wxCodeUrl")) {
                            String wxCodeUrl = root2.getString("wxCodeUrl");
                            // The download happens before either wx field is set, so a failed
                            // download leaves both unset while url and command set earlier remain.
                            String path = downloadFile(wxCodeUrl);
                            shareData.setWxCodeUrl(wxCodeUrl);
                            shareData.setWxCodeLocalPath(path);
                        }

                        if (root2.has("wxUserName")) {
                            shareData.setWxUserName(root2.getString("wxUserName"));
                        }

                        if (root2.has("wxTitle")) {
                            shareData.setWxTitle(root2.getString("wxTitle"));
                        }

                        if (root2.has("wxDesc")) {
                            shareData.setWxDesc(root2.getString("wxDesc"));
                        }
                        if (root2.has("wxPath")) {
                            shareData.setWxPath(root2.getString("wxPath"));
                        }
                        if (root2.has("webPageUrl")) {
                            shareData.setWebPageUrl(root2.getString("webPageUrl"));
                        }
                    }
                } catch (IOException e) {
                    // Data parsed before a failed QR-code download is still emitted
                    code = -998;
                    tips = "连接服务器失败";
                    CLog.warn("ShareComponent", "connect filter server fail: " + e.getMessage());
                } catch (JSONException e) {
                    code = - 999;
                    tips = "解析json失败";
                    CLog.warn("ShareComponent", "parse json fail: " + resp);
                }

                // Each subscription gets exactly one outcome: onNext then onCompleted, or onError.
                // For example, a reply with code 5 and tips t yields the fixed prefix, then t,
                // then (5).
                if (shareData != null) {
                    subscriber.onNext(shareData);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IllegalStateException("生成分享链接失败，" + tips + "(" + code + ")"));
                }
            }
        });
    }

    /**
     * Returns the local path for urlStr, downloading only when no cached file exists yet, and
     * needs external cache storage. The cache is keyed only by the URL digest, so a changed image
     * behind an unchanged URL is not fetched again.
     */
    private String downloadFile(String urlStr) throws IOException {
        String cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/liveclass/share";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is a digest of the whole URL, so each URL, however long, has its own
        // cached file.
        String pathName = cacheDir + "/" + Hash.md5(urlStr);
        File target = new File(pathName);
        if (target.exists()) {
            return pathName;
        }

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // Download into a temp file, then rename it to the final name
        String tempPath = pathName + "temp";
        try {
            HttpURLConnection conn = new HAHttpUrlConnection(urlStr);
            in = new BufferedInputStream(conn.getInputStream());
            out = new BufferedOutputStream(new FileOutputStream(tempPath), 1024);
            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is copied as it
            // arrives.
            while ((count = in.read(buffer, 0, BUFFER_SIZE)) >= 0) {
                out.write(buffer, 0, count);
            }
            File temp = new File(tempPath);
            temp.renameTo(target);
            return pathName;
        } catch (IOException e) {
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
