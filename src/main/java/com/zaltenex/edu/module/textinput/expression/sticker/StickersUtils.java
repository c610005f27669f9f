/*
 * Loads sticker definitions from an XML asset and turns sticker tags in text into image spans.
 * loadStickers runs a SAX parse whose handler fills both the stickers list and the tag-to-sticker
 * map. It must run before buildSpannable or findThumbnailResId can resolve anything. Both lookups
 * scan the text with a regex for a '/{' prefix plus a few letters or digits. When the full match
 * is not a known tag, they retry with its last character dropped. State lives in one lazily
 * created shared instance.
 */
package com.zaltenex.edu.module.textinput.expression.sticker;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StickersUtils {
    private static StickersUtils instance;
    //用于存储SmilTag和stickers的映射关系
    private Map<String, Sticker> stickerMap = new HashMap<>();
    //用于存储已经加载的贴纸
    private List<Sticker> stickers = new ArrayList<>();

    public static StickersUtils getInstance() {
        if (instance == null) {
            instance = new StickersUtils();
        }
        return instance;
    }

    /**
     * Returns the field itself, which loadStickers clears and refills in place.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public SpannableString buildSpannable(Context context, CharSequence text) throws Exception {
        SpannableString spannable = new SpannableString(text);
        // The class allows letters, digits and '|', two or three of them, so the longest match is
        // five chars, for example '/{ab1'.
        applySpans(context, spannable, Pattern.compile("/\\{[a-z|A-Z|0-9]{2,3}", Pattern.CASE_INSENSITIVE), 0);
        return spannable;
    }

    public int findThumbnailResId(String text) {
        SpannableString spannable = new SpannableString(text);
        // Unlike buildSpannable, this allows up to four chars after '/{'. The result is the
        // matched sticker's resId, not its thumbnailResId, and 0 when no tag in the text resolves.
        Matcher m = Pattern.compile("/\\{[a-z|A-Z|0-9]{2,4}", Pattern.CASE_INSENSITIVE).matcher(spannable);
        while (m.find()) {
            String group = m.group();
            if (m.start() < 0) continue;
            Sticker sticker = stickerMap.get(group);

            String resFileName = sticker == null ? "" : sticker.getResFileName();
            if (TextUtils.isEmpty(resFileName)) {
                // Fallback for a greedy match that ran one char past a shorter tag: for '/{ab1',
                // with only '/{ab' in the map, the second lookup succeeds. A sticker with an empty
                // resFileName counts as absent.
                group = group.substring(0, group.length() - 1);
                sticker = stickerMap.get(group);
                resFileName = sticker == null ? "" : sticker.getResFileName();
                if (TextUtils.isEmpty(resFileName)) continue;
            }

            int resId = sticker.getResId();
            if (resId == 0) continue;
            return resId;
        }

        return 0;
    }

    private void applySpans(Context context, SpannableString spannable, Pattern pattern, int position) throws Exception {
        Matcher m = pattern.matcher(spannable);
        while (m.find()) {
            String group = m.group();
            // Each recursive call rescans from the start of the text, so matches before the end of
            // the previous span are skipped here.
            if (m.start() < position) continue;
            Sticker sticker = stickerMap.get(group);

            String resFileName = sticker == null ? "" : sticker.getResFileName();
            if (TextUtils.isEmpty(resFileName)) {
                group = group.substring(0, group.length() - 1);
                sticker = stickerMap.get(group);
                resFileName = sticker == null ? "" : sticker.getResFileName();
                if (TextUtils.isEmpty(resFileName)) continue;
            }

            int resId = sticker.getResId();
            if (resId == 0) continue;
            ImageSpan span = new ImageSpan(context, resId);
            // group may have been trimmed, so the span covers only the resolved tag; in the
            // '/{ab1' case it stops before the '1'.
            int end = m.start() + group.length();
            spannable.setSpan(span, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannable.length()) {
                // recursive call for the stickers that follow
                applySpans(context, spannable, pattern, end);
            }
            // Later tags are handled by the recursion, one call per span, so this loop ends after
            // its first span.
            break;
        }

    }

    public List<Sticker> loadStickers(Context context) throws ParserConfigurationException, SAXException, IOException {
        InputStream is = context.getAssets().open("lc_stickers.xml");
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser fill localName, which the handler compares with
        // "sticker".
        spf.setNamespaceAware(true);
        SAXParser saxParser = spf.newSAXParser();
        StickersParseHandler handler = new StickersParseHandler(context);
        saxParser.parse(is, handler);
        List<Sticker> stickers = handler.getStickers();
        // Only the list is replaced; stickerMap keeps entries from earlier loads, and entries with
        // the same tag are overwritten by the new ones.
        this.stickers.clear();
        this.stickers.addAll(stickers);
        return stickers;
    }

    /**
     * Callbacks arrive in document order: startDocument creates the list and buffer the others
     * use, startElement builds a Sticker, and endElement stores it.
     */
    private class StickersParseHandler extends DefaultHandler {
        private List<Sticker> stickers;
        private StringBuilder textBuffer;
        private Context context;
        private Sticker currentSticker;

        public List<Sticker> getStickers() {
            return stickers;
        }

        private StickersParseHandler(Context context) {
            this.context = context;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);

            textBuffer.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equals("sticker")) {
                //添加到集合中，并且保存到映射中
                stickers.add(currentSticker);
                // A duplicate tag keeps both stickers in the list but only the later one in the
                // map.
                stickerMap.put(currentSticker.getSmilTag(), currentSticker);
            }
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            //通知分析xml文件开始
            stickers = new ArrayList<>();
            textBuffer = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if ("sticker".equals(localName)) {
                currentSticker = new Sticker();
                //获取文件属性
                String resFileName = attributes.getValue("file");
                // getIdentifier takes the name without its extension, so 's01.png' is looked up as
                // drawable 's01'; it returns 0 when no such drawable exists.
                int resId = context.getResources().getIdentifier(
                        resFileName.substring(0, resFileName.lastIndexOf(".")),
                        "drawable", context.getPackageName());
                // Each sticker element needs file and thumbnail attributes that contain a dot; a
                // missing attribute or dot makes the substring calls throw.
                String thumbnailFileName = attributes.getValue("thumbnail");
                thumbnailFileName = thumbnailFileName.substring(0, thumbnailFileName.lastIndexOf("."));
                int thumbnailResId = context.getResources().getIdentifier(
                        thumbnailFileName,
                        "drawable", context.getPackageName());
                currentSticker.setResId(resId);
                currentSticker.setThumbnailResId(thumbnailResId);
                currentSticker.setResFileName(resFileName);
                //获取标签
                String smilTag = attributes.getValue("tag");
                currentSticker.setSmilTag(smilTag);
            }
            //清除所有内容
            textBuffer.setLength(0);
        }


    }

    public String wrapStickerTag(String originResFileName) {
        // Inserts the argument between the fixed prefix and suffix of the format string.
        return String.format("{#Qingteng?%s#}", originResFileName);
    }
}
