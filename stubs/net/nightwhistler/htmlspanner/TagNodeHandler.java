package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Stand-in for htmlspanner's tag handler (the library is not served): told of a tag once its
 * children's text is in the builder, between start and end.
 */
public abstract class TagNodeHandler {

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);
}
