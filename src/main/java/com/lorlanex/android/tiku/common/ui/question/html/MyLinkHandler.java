/*
 * Makes the text inside an a tag a URLSpan when its href is non-empty; otherwise the text stays
 * plain. Unlike the image handlers, it appends no character and spans only the range from start to
 * end.
 */
package com.lorlanex.android.tiku.common.ui.question.html;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * <code>
 * <a href="target">my link</a>
 * </code>
 */

public class MyLinkHandler extends TagNodeHandler {
    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        String link = node.getAttributeByName("href");

        if (!TextUtils.isEmpty(link)) {
            builder.setSpan(new URLSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
