/*
 * Stateless text helpers: numbers to display strings, a price span, phone number checks and
 * search, an HTML fragment prepared for display, and text cut to a line count. formatYuanSpan
 * builds on formatTwoDecimals. wrapHtmlContent runs its input through
 * HtmlParserUtils.fetchJsonpPayload, then stripTrailingPattern.
 */
package com.lorlanex.android.platform.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Floors before the int cast, so 2.9 gives "2" and -1.5 gives "-2".
     */
    public static String floorFloatToString(float value) {
        return String.valueOf((int) Math.floor(value));
    }

    public static String formatTwoDecimals(double amount) {
        // Pads to two decimals, so 12.5 gives "12.50". A ".00" ending is then dropped, so 12.0
        // gives "12".
        DecimalFormat df = new DecimalFormat("##0.00");
        String price = df.format(amount);
        if (!TextUtils.isEmpty(price) && price.endsWith(".00")) {
            price = price.substring(0, price.indexOf("."));
        }
        return price;
    }

    public static SpannableString formatYuanSpan(double price) {
        String priceStr = "¥" + StringUtils.formatTwoDecimals(price);
        SpannableString spanRange = new SpannableString(priceStr);
        // The sign gets 12 dip and the amount 15 dip: 9.9 gives "¥9.90", with spans 0-1 and 1-5.
        spanRange.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanRange.setSpan(new AbsoluteSizeSpan(15, true), 1, spanRange.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanRange;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        boolean success = true;
        try {
            String regex = "^[0123456789]+$";
            Pattern pattern = Pattern.compile(regex);
            // The input must pass, in order: non-empty, first character "1", eleven characters,
            // digits only. Any failure or runtime exception gives false.
            if (TextUtils.isEmpty(phoneNumber)) {
                success = false;
            } else if (!phoneNumber.substring(0, 1).equals("1")) {
                success = false;
            } else if (phoneNumber.length() != 11) {
                success = false;
            } else if (!pattern.matcher(phoneNumber).matches()) {
                success = false;
            }
        } catch (RuntimeException e) {
            success = false;
        }
        return success;
    }

    public static String stripTrailingPattern(String htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) {
            return "";
        }
        // Each match is removed, then the last two characters of the rest; if fewer than two are
        // left, substring throws.
        String patternStr = "[A-Za-z0-9]{21}[(]{1}\"[A-Za-z0-9]{40}\",\"";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(htmlContent);
        String matcherResult = matcher.replaceAll("");
        return matcherResult.substring(0, matcherResult.length() - 2);
    }

    public static String floorDoubleToString(double value) {
        return String.valueOf((int) Math.floor(value));
    }

    public static String trimZeroDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Only an exact ".00" is cut: "12.00" gives "12", while "12.50" stays.
        if (value.endsWith(".00")) {
            value = value.substring(0, value.indexOf("."));
        }
        return value;
    }

    /**
     * 将网络速度转换为可读的字符串
     */
    public static String formatSpeed(long speed) {
        String strSpeed = null;
        //xx M/s
        if ((speed / (1024 * 1024)) > 0){
            strSpeed = String.format("%.1f", speed * 1.0 / (1024 * 1024) ) + "Mb/s";
        } else {
            strSpeed = String.format("%.1f", speed * 1.0 / 1024) + "Kb/s";
        }
        return strSpeed;
    }

    public static String wrapHtmlContent(String htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) {
            return null;
        }
        // An empty payload is returned as is. Otherwise the style head is prepended before
        // stripping, so the two-character cut lands on the payload's end.
        htmlContent = HtmlParserUtils.fetchJsonpPayload(htmlContent);
        if (!TextUtils.isEmpty(htmlContent)) {
            htmlContent = "&lt;head&gt;&lt;style&gt;img{width:100%;height:auto !important;}&lt;/style&gt;&lt;/head&gt;" +
                    htmlContent;
            htmlContent = stripTrailingPattern(htmlContent);
        }
        return htmlContent;
    }

    /**
     * @param content 需要查找号码的文本
     * @return 返回手机号或固定号码的范围
     */
    public static int[] findPhoneNumberRange(String content) {
        int start;
        int end;
        if (!TextUtils.isEmpty(content)) {
            // Matches 7 to 14 digits after an optional bracketed code, a code with a hyphen, or
            // one whitespace character, which then joins the range. "call 010-12345678" gives {5,
            // 17}, end exclusive; no match gives null.
            Pattern p = Pattern.compile("(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}");
            Matcher matcher = p.matcher(content);
            if (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                return new int[]{
                        start,
                        end
                };
            }
        }
        return null;
    }


    /**
     * 对 textView 中显示的文字进行规则裁剪，并添加省略号（即实现省略号截断）
     *
     * @param textView    需要裁剪省略号的 TextView
     * @param width       控件的宽
     * @param maxLine     最大行
     * @param sourceValue 需要裁剪的原文本
     * @param reserveSize 裁剪时保留长度
     * @return 生成的新字符串，有可能为空
     */
    public static String ellipsizeText(TextView textView, int width, int maxLine, String sourceValue, int reserveSize) {

        TextPaint paint = textView.getPaint();
        // The TextView only lends its paint. Past maxLine lines, the cut point is one before the
        // start of line maxLine, less reserveSize when that stays positive. With maxLine 2, the
        // third line at 40 and reserveSize 3, 36 characters are kept before "...". Text that fits
        // gives null.
        StaticLayout layout = new StaticLayout(sourceValue, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (layout.getLineCount() > maxLine) {
            int ellipsisIndex = layout.getLineStart(maxLine) - 1;
            int lastLength = ellipsisIndex - reserveSize;
            if (lastLength > 0) {
                return sourceValue.substring(0, lastLength) + "...";
            } else {
                return sourceValue.substring(0, ellipsisIndex) + "...";
            }
        }
        return null;
    }
}
