/*
 * Fetches share content for the current lesson from an HTTP endpoint and turns it into a
 * ShareData, exposed as an Rx Observable. onInit copies the launcher's identifiers and token into
 * fields that every request sends, so it must run before fetchShareData. On subscription the
 * callback does a blocking GET, reads the status and data objects, and downloads an optional image
 * into the external cache through cacheFile. The subscriber then gets either one ShareData
 * followed by completion, or one error carrying a status code and message.
 */
package com.zaltenex.edu.component.share;

import com.zaltenex.liveclass.component.share.ShareType;
import android.content.Context;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.lorlanex.android.highavailable.connection.HAHttpUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ShareComponent extends BaseComponent {
    private String appId;
    private String appName;
    private long courseId = 0;
    private long classId = 0;
    /**
     * Set from the launcher in onInit; if it is still 0, updateCourseId fills it from the course
     * service before each fetch.
     */
    private long lessonId;
    private int orgId;
    private String token;
    private Context context;

    public ShareComponent(Context context) {
        this.context = context;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Share;
    }

    /**
     * Acts only while lessonId is 0, so a non-zero id from the launcher is never replaced. Any
     * exception, such as a failed cast, is logged and swallowed, and the fetch goes ahead with
     * lessonId unchanged.
     */
    private void updateCourseId() {
        try {
            CourseService courseService;
            if (lessonId == 0) {
                if ((courseService = (CourseService) getService(ServiceType.Course)) != null) {
                    lessonId = courseService.getStartTime();
                }
            }
        } catch (Exception e) {
            CLog.debug("ShareComponent", "updateCourseId fail: " + e.getMessage());
        }
    }

    @Override
    protected void onInit() {
        // The cast assumes the Launcher service is an EduLauncher.
        EduLauncher eduLauncher = (EduLauncher) getService(ServiceType.Launcher);
        appId = eduLauncher.getAppId();
        appName = eduLauncher.getAppName();
        orgId = eduLauncher.getOrgId();
        lessonId = eduLauncher.getLessonId();
        token = eduLauncher.getAppToken();
    }

    @Override
    protected void onUninit() {

    }

    /**
     * updateCourseId runs when this method is called, but the request runs only on subscription,
     * on the subscribing thread since no scheduler is set here. It runs again for each new
     * subscription.
     */
    public Observable<ShareData> fetchShareData(final ShareType shareType) {
        updateCourseId();
        return Observable.create(new Observable.OnSubscribe<ShareData>() {
            @Override
            public void call(Subscriber<? super ShareData> subscriber) {
                ShareData shareData = null;
                String url = "https://api.service.example/live/live/upload_share_info";
                String resp = null;
                int errorCode = 0;
                String errorMsg = "";

                try {
                    HttpRequest.Builder builder = new HttpRequest.Builder();
                    builder.url(url);
                    builder.method("GET");
                    builder.addParam("appid", appId);
                    // URLEncoder with "UTF-8" can throw UnsupportedEncodingException, an
                    // IOException, which lands in the -998 branch.
                    builder.addParam("appName", URLEncoder.encode(appName, "UTF-8"));
                    builder.addParam("org_id", "" + orgId);
                    builder.addParam("platform", "and");
                    builder.addParam("course_id", "" + courseId);
                    builder.addParam("class_id", "" + classId);
                    builder.addParam("lessonId", "" + lessonId);
                    // The share type is sent as its enum ordinal, so reordering ShareType
                    // constants changes the number the server receives.
                    builder.addParam("shareType", "" + shareType.ordinal());
                    builder.addParam("zaltenex_token", token);
                    HttpRequest request = builder.build();
                    resp = request.execute();

                    CLog.info("ShareComponent", "resp: " + resp);
                    JSONObject jsonObject = new JSONObject(resp);
                    JSONObject statusObject = jsonObject.getJSONObject("status");
                    errorCode = statusObject.getInt("code");
                    errorMsg = statusObject.getString("tips");
                    // Only status code 0 builds a result. Any other code leaves shareData null, so
                    // the error message carries the server's tips and code: code 5 with tips "x"
                    // ends in "x(5)".
                    if (errorCode == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // title and desc are required here: a missing key throws JSONException and
                        // is reported as -999. The keys after this are optional.
                        String title = dataObject.getString("title");
                        String desc = dataObject.getString("desc");

                        shareData = new ShareData(shareType, title, desc);
                        if (dataObject.has("url")) {
                            shareData.setUrl(dataObject.getString("url"));
                        }
                        if (dataObject.has("command")) {
                            shareData.setCommand(dataObject.getString("command"));
                        }
                        if (dataObject.has("wxCodeUrl")) {
                            String wxCodeUrl = dataObject.getString("wxCodeUrl");
                            // The image is downloaded synchronously. An IOException here drops the
                            // whole result and reports -998 even though the JSON parsed.
                            String path = cacheFile(wxCodeUrl);
                            shareData.setWxCodeUrl(wxCodeUrl);
                            shareData.setWxCodePath(path);
                        }
                        if (dataObject.has("wxUserName")) {
                            shareData.setWxUserName(dataObject.getString("wxUserName"));
                        }
                        if (dataObject.has("wxTitle")) {
                            shareData.setWxTitle(dataObject.getString("wxTitle"));
                        }
                        if (dataObject.has("wxDesc")) {
                            shareData.setWxDesc(dataObject.getString("wxDesc"));
                        }
                        if (dataObject.has("wxPath")) {
                            shareData.setWxPath(dataObject.getString("wxPath"));
                        }
                        if (dataObject.has("webPageUrl")) {
                            shareData.setWebPageUrl(dataObject.getString("webPageUrl"));
                        }
                    }
                } catch (IOException e) {
                    CLog.debug("ShareComponent", "connect filter server fail: " + e.getMessage());
                    // Local failures use -998 for I/O and -999 for JSON, which keeps them apart
                    // from server status codes such as 0.
                    errorCode = -998;
                    errorMsg = "连接服务器失败";
                } catch (JSONException e) {
                    CLog.debug("ShareComponent", "parse json fail: " + resp);
                    errorCode = -999;
                    errorMsg = "解析json失败";
                }
                // Exactly one terminal signal is sent: onNext then onCompleted on success,
                // otherwise onError with an IllegalStateException.
                if (shareData != null) {
                    subscriber.onNext(shareData);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IllegalStateException("生成分享链接失败，" + errorMsg + "(" + errorCode + ")"));
                }
            }
        });
    }

    /**
     * Caches under the external cache dir in liveclass/share, named by the URL's last path
     * segment; ".../img/a.png" becomes ".../liveclass/share/a.png". An existing file is returned
     * without downloading, so two URLs ending in the same segment share one file.
     */
    private String cacheFile(String url) throws IOException{
        String path = context.getExternalCacheDir().getAbsolutePath() + "/liveclass/share";
        File fPath = new File(path);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }

        // With no '/' in the URL, lastIndexOf gives -1 and the whole URL becomes the file name.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        String filepath = path + "/" + filename;
        File f = new File(filepath);
        if (f.exists()) {
            return filepath;
        }
        // Bytes go to name plus "temp" first, and the final name is used only after the copy loop
        // finishes.
        String temppath = filepath + "temp";

        InputStream inputStream = null;
        BufferedInputStream in = null;
        FileOutputStream fileOutputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream out = null;
        try {
            HttpURLConnection conn = new HAHttpUrlConnection(url);

            inputStream = conn.getInputStream();
            in = new BufferedInputStream(inputStream);

            fileOutputStream = new FileOutputStream(temppath);
            outputStream = fileOutputStream;
            out = new BufferedOutputStream(outputStream, 1024);

            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 at end of stream, which ends the loop; a 0-byte read just writes
            // nothing.
            while ((count = in.read(buffer, 0, buffer.length)) >= 0) {
                out.write(buffer, 0, count);
            }

            File tempFile = new File(temppath);
            tempFile.renameTo(f);
            return filepath;
        } catch (IOException e) {
            // Rethrown so fetchShareData maps it to -998; the finally block still closes both
            // streams and only prints close failures.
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
