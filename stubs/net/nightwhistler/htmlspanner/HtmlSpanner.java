package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for htmlspanner's HtmlSpanner (the library is not served): HTML to styled text through
 * htmlcleaner's tree (served). The text of the tags goes in in order; a handler registered for a
 * tag is handed the range its children wrote; without one, br, p and div end a line.
 */
public class HtmlSpanner {

    /**
     * The map starts empty, unlike htmlspanner, which registers built-in handlers for tags such as
     * b, i and a, so those tags add no styling here unless a handler is registered.
     */
    private final Map<String, TagNodeHandler> handlers = new HashMap<>();

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        handle(builder, new HtmlCleaner().clean(html == null ? "" : html));
        // A trailing line break of the last block is left out.
        while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder;
    }

    private void handle(SpannableStringBuilder builder, Object node) {
        if (node instanceof ContentNode) {
            builder.append(((ContentNode) node).getContent());
        } else if (node instanceof TagNode) {
            TagNode tag = (TagNode) node;
            int start = builder.length();
            for (Object child : tag.getAllChildren()) {
                handle(builder, child);
            }
            TagNodeHandler handler = handlers.get(tag.getName());
            if (handler != null) {
                handler.handleTagNode(tag, builder, start, builder.length());
            } else if ("br".equals(tag.getName()) || "p".equals(tag.getName()) || "div".equals(tag.getName())) {
                builder.append('\n');
            }
        }
    }
}
