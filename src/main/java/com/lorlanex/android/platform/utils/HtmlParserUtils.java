/*
 * Downloads a page body over OkHttp and pulls text out of it: fetchJsonpPayload cuts the payload
 * out of a JSONP-style response, and parseHtml turns escaped entities back into markup.
 */
package com.lorlanex.android.platform.utils;

import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * get Html code from the web page
 *
 */

public class HtmlParserUtils {

    public static String fetchHtml(String url) {
        OkHttpClient client = OkHttpHelper.getClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status and an IOException both give null.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                return body.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取js封装的jsonp数据：取括号内第一个逗号之后的内容，并去掉末尾一个字符
     *
     * @param link
     * @return
     */
    public static String fetchJsonpPayload(String link) {
        String payload = "";
        String html = fetchHtml(link);
        if (!TextUtils.isEmpty(html)) {
            // With no '(' indexOf gives -1, so start becomes 0; with no ')' an empty string is
            // returned.
            int start = html.indexOf("(") + 1;
            int end = html.lastIndexOf(")");
            if (end < 0) {
                return payload;
            }
            String content = html.substring(start, end);

            //取第一个逗号之后的部分
            String substr = content.
                    substring(content.indexOf(",") + 2, content.length() - 1);

            payload = substr;
        }
        return payload;
    }

    /**
     * The HTML that the server sends escaped (&lt;p&gt;...), as markup (<p>...).
     */
    public static String parseHtml(String html) {
        // False means the text is treated as element content, not as an attribute value.
        return org.jsoup.parser.Parser.unescapeEntities(html, false);
    }
}
