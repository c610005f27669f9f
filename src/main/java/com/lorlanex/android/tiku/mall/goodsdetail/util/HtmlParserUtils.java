/*
 * Fetches a URL's body as text, cuts a quoted payload out of a callback-style wrapper, and turns
 * it into HTML text. wrapHtmlContent drives the chain: extractCallbackData calls fetchHtml, then
 * the result gets an image-sizing style head prepended and any matching prefix removed by
 * stripEncryptedHeader. All methods are static and share no state.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.util;

import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HtmlParserUtils {


    /**
     * 解析接口返回的数据
     */
    public static String extractCallbackData(String htmlURL) {
        String result = "";
        // fetchHtml may return null, which TextUtils.isEmpty treats like an empty string, so the
        // result stays "".
        String content = fetchHtml(htmlURL);
        if (!TextUtils.isEmpty(content)) {
            // Keeps the text between the first "(" and the last ")". When no ")" follows the
            // first "(", the result stays empty.
            int s = content.indexOf("(") + 1;
            int e = content.lastIndexOf(")");
            if (e < s) {
                return result;
            }
            String data = content.substring(s, e);
            // Skips the comma and the one character after it, then drops the last character.
            // Trace: content f("k","v") gives data "k","v" with its quotes, the comma is at index
            // 3, so s = 5 and e = 6, and the result is v.
            s = data.indexOf(",") + 2;
            e = data.length() - 1;
            result = data.substring(s, e);
        }
        return result;
    }

    /**
     * 获取URL HTML
     */
    public static String fetchHtml(String htmlURL) {
        // Falls back to a new client when the shared helper returns none; gives null on any thrown
        // exception or when the response check fails, so callers must handle null.
        try {
            OkHttpClient client = OkHttpHelper.getClient();
            if (client == null) {
                client = new OkHttpClient.Builder().b();
            }
            Request request = new Request.Builder().a(htmlURL).c();
            Call call = client.a(request);
            Response response = call.b();
            if (response.c()) {
                return response.g().e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：过滤标签
     */
    public static String wrapHtmlContent(String htmlURL) {
        // A null or empty URL gives null, while a failed fetch or extraction gives an empty string
        // from extractCallbackData.
        if (TextUtils.isEmpty(htmlURL)) {
            return null;
        }
        String htmlCode = extractCallbackData(htmlURL);
        if (!TextUtils.isEmpty(htmlCode)) {
            String headCode = "<head><style>img{width:100%;height:auto !important;}</style></head>";
            // The style head is turned into entity form before being prepended, the same escaped
            // form the payload takes in the stripEncryptedHeader example.
            headCode = headCode.replaceAll("<", "&lt;");
            headCode = headCode.replaceAll(">", "&gt;");
            htmlCode = headCode + htmlCode;
            htmlCode = stripEncryptedHeader(htmlCode);
        }
        return htmlCode;
    }

    /**
     * this method will strip the encrypted string between xxx("====",
     * ""<br/>
     * "aaaaaaaaaaaaaaaaaaa("sssssssssssssssssssssssssssssssssssssssss",""  --->&lt; html&gt;&lt; body&gt;&lt; br&gt; &lt; p&gt;"
     */
    public static String stripEncryptedHeader(String htmlCode) {
        // Removes every run of 21 letters or digits, one "(", a quote, 40 letters or digits and
        // then a quote, comma and quote, wherever it appears; null or empty input gives an empty
        // string.
        if (!TextUtils.isEmpty(htmlCode)) {
            Pattern p = Pattern.compile("[A-Za-z0-9]{21}[(]{1}\"[A-Za-z0-9]{40}\",\"");
            Matcher m = p.matcher(htmlCode);
            return m.replaceAll("");
        } else {
            return "";
        }
    }


}
