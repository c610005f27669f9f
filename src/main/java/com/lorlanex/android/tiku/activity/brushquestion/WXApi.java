/*
 * Wraps the WeChat SDK's IWXAPI for one activity. The constructor creates the API and registers it
 * with the app id. shareToWebPage checks that WeChat is installed, builds a mini program message
 * and sends it as a chat share. The activity is kept for the toast shown when WeChat is missing.
 */
package com.lorlanex.android.tiku.activity.brushquestion;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a page of the app's WeChat mini program to a WeChat chat, through the WeChat SDK; says so
 * when WeChat is not installed.
 */
public class WXApi {
    /** The original id of the question bank's mini program. */
    public static final String MINI_PROGRAM_ID = "gh_xxxxxxxxxxxx";

    private final Activity activity;
    private final IWXAPI api;

    public WXApi(Activity activity, String appId) {
        this.activity = activity;
        // The true flag asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    /**
     * @param webpageUrl the page older WeChat versions open instead of the mini program
     * @param path       the mini program's page
     * @param thumbData  the card's picture, or null
     * @param title      the card's title
     */
    public boolean shareToWebPage(String webpageUrl, String path, byte[] thumbData, String title) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            // Nothing is sent here; the false result tells the caller.
            return false;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each share's transaction tag differ.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // True means the request reached WeChat, not that the user finished sharing.
        return api.sendReq(req);
    }
}
