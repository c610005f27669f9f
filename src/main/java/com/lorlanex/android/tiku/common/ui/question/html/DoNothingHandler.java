/*
 * An HtmlSpanner tag handler whose empty handleTagNode adds no span or text to the range it is
 * given.
 */
package com.lorlanex.android.tiku.common.ui.question.html;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Leaves a tag's text as it is: no line break, no style.
 */
public class DoNothingHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
    }
}
