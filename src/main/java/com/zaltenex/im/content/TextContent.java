/*
 * Text variant of Content that fixes the type to TEXT and keeps the CharSequence that
 * Message.getText returns.
 */
package com.zaltenex.im.content;

public class TextContent extends Content {
    private CharSequence text;

    public TextContent(CharSequence text) {
        super(ContentType.TEXT);
        this.text = text;
    }

    public CharSequence getText() {
        return this.text;
    }
}
