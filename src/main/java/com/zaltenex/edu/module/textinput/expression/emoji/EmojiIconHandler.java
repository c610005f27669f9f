/*
 * Builds the fixed emoji palette and offers static helpers for drawing it, keeping no state.
 * getEmojiIcons turns a table of code points into EmojiIcon items, routing two small marker values
 * through getCombinedEmoji to get multi-code-point strings instead. processWithEmojiCompat runs
 * text through EmojiCompat only once that library has finished loading, and isGlyphSupported asks
 * a default Paint whether the font has a glyph for a string.
 */
package com.zaltenex.edu.module.textinput.expression.emoji;

import android.graphics.Paint;
import android.os.Build;

import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.Arrays;

import android.util.Log;

public class EmojiIconHandler {
    // 加载表情，采用硬编码
    public static ArrayList<EmojiIcon> getEmojiIcons() {
        // Order here is the order of cells in the grid. Any value of 2 or below takes the combined
        // path, where anything other than 1 or 2 yields a null text.
        int[] codePoints = {
                0x1F601,
                0x1F600,
                0x1F603,
                0x1F604,
                0x1F606,
                0x1F605,
                0x1F923,
                0x1F602,
                0x1F609,
                0x1F60A,
                0x1F607,
                0x1F970,
                0x1F60D,
                0x1F929,
                0x1F618,
                0x1F972,
                0x1F60B,
                0x1F61C,
                0x1F92A,
                0x1F61D,
                0x1F911,
                0x1F917,
                0x1F92B,
                0x1F914,
                0x1F60F,
                0x1F644,
                0x1F62C,
                0x1F634,
                0x1F637,
                0x1F92E,
                0x1F927,
                0x1F976,
                0x1F973,
                0x1F60E,
                0x1F633,
                0x1F62D,
                0x1F631,
                0x1F971,
                0x1F624,
                0x1F44C,
                0x270B,
                0x1F44F,
                0x1F64C,
                0x1F91D,
                0x1F448,
                0x1F449,
                0x1F446,
                0x1F447,
                0x1F44D,
                1,
                2,
                0x1F608,
                0x1F4A9,
                0x1F648,
                0x1F48B,
                0x1F497,
                0x1F494,
                0x1F339,
                0x1F490,
                0x1F4A3,
        };
        ArrayList<EmojiIcon> emojiIconList = new ArrayList<>(codePoints.length);
        for (int i = 0; i < codePoints.length; i++) {
            // 1 和 2 代表组合表情，直接传对应的字串
            if (codePoints[i] > 2) {
                emojiIconList.add(EmojiIcon.fromCodePoint(codePoints[i]));
            } else {
                emojiIconList.add(EmojiIcon.fromText(getCombinedEmoji(codePoints[i])));
            }
        }

        return emojiIconList;
    }

    private static String codePointToString(int codePoint) {
        // Character.toChars gives one char up to 0xFFFF and a surrogate pair above it, so 0x1F601
        // becomes a two-char string.
        return new String(Character.toChars(codePoint));
    }

    private static String getCombinedEmoji(int type) {
        // Each case joins four code points with the zero-width joiner 0x200D into one sequence,
        // drawn as a single emoji where the font supports it.
        switch (type) {
            case 1:
                // 🙋+♂️
                return codePointToString(0x1f64b) + codePointToString(0x200d) + codePointToString(0x2642) + codePointToString(0xfe0f);
            case 2:
                // 🙋+♀️
                return codePointToString(0x1f64b) + codePointToString(0x200d) + codePointToString(0x2640) + codePointToString(0xfe0f);
        }
        // Reached for any type other than 1 or 2; fromText then stores a null text.
        return null;
    }

    /**
     * 使用 EmojiCompat 处理文本，EmojiCompat 未初始化时返回原文本
     */
    public static CharSequence processWithEmojiCompat(CharSequence s) {
        if (EmojiCompat.isConfigured()) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            // isConfigured alone is not enough: process is called only after loading has
            // succeeded, so while loading is pending or after it failed the input comes back
            // unchanged.
            if (emojiCompat != null && emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                return emojiCompat.process(s);
            }
        }

        return s;
    }

    /**
     * 判断当前字体是否能显示该字串，SDK<23 时返回 false
     */
    public static boolean isGlyphSupported(String s) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Paint.hasGlyph exists from API 23, hence the version guard.
                return new Paint().hasGlyph(s);
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("EmojiIconHandler", e.getMessage());
        }
        return false;
    }

    public static int[] concatArrays(int[] ar1, int[] ar2) {
        int len = ar1.length + ar2.length;
        // Arrays.copyOf pads ar1 with zeros to the combined length, then ar2 is copied in from
        // index ar1.length; for example {1,2} and {3} give {1,2,3}.
        int[] ret = Arrays.copyOf(ar1, len);
        System.arraycopy(ar2, 0, ret, ar1.length, ar2.length);
        return ret;
    }
}
