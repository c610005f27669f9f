package com.zaltenex.edu.module.textinput.expression.emoji;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoji held as its text, which may be a single code point or a joined sequence.
 */
public class EmojiIcon implements Parcelable {

    /**
     * The text of the Emoji
     */
    private String text;

    private EmojiIcon() {
    }

    public static EmojiIcon fromText(String text) {
        EmojiIcon emoji = new EmojiIcon();
        emoji.text = text;
        return emoji;
    }

    /**
     * Code points above U+FFFF become a surrogate pair, so the text has length 2.
     */
    public static EmojiIcon fromCodePoint(int codePoint) {
        String emoji = codePointToString(codePoint);
        EmojiIcon result = new EmojiIcon();
        result.text = emoji;
        return result;
    }

    private static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public String getText() {
        return text;
    }

    public EmojiIcon(Parcel source) {
        text = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the specified {@code Object} with this {@code Emoji} and
     * returns {@code true} if they are equal. The object must be an instance of
     * {@code Emoji} and have the same {@link #text}.
     *
     * @param object the object to compare with this {@code Emoji}.
     * @return {@code true} if the specified object is equal to this
     * {@code Emoji}; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // Equality and the hash depend only on text; a null text throws here and in hashCode.
        return (object instanceof EmojiIcon) && text.equals(((EmojiIcon) object).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public EmojiIcon(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Rebuilds an icon from the single string that writeToParcel wrote.
     */
    public static final Creator<EmojiIcon> CREATOR = new Creator<EmojiIcon>() {
        @Override
        public EmojiIcon createFromParcel(Parcel source) {
            return new EmojiIcon(source);
        }

        @Override
        public EmojiIcon[] newArray(int size) {
            return new EmojiIcon[size];
        }
    };
}
