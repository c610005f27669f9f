/*
 * Turns smiley tags in chat text into inline images. loadSmileys parses the asset lc_smileys.xml
 * with a SAX handler that builds one Smiley per face element and resolves its drawable id from the
 * file name. The handler records each Smiley in this instance's tag-keyed map. convertToSpannable
 * then finds tag-shaped substrings, looks each one up in that map and attaches an ImageSpan.
 * loadSmileys must first run on the same instance, or no tag is found and the text comes back
 * without spans.
 */
package com.zaltenex.liveclass.component.chat.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

public class SmileysUtils {
    private static SmileysUtils instance;
    /**
     * Keyed by tag and filled only by the parse handler; a repeated tag replaces the earlier
     * entry, while the list returned by loadSmileys keeps both.
     */
    private Map<String, Smiley> smileys;

    public SmileysUtils() {
        smileys = new HashMap<String, Smiley>();
    }

    public static SmileysUtils getInstance() {
        if (null == instance) {
            instance = new SmileysUtils();
        }
        return instance;

    }

    public SpannableString convertToSpannable(Context context, CharSequence text) throws Exception {
        SpannableString value = new SpannableString(text);

        //以下再把表情符号转换成图片
        String pattern = "/\\{[a-z|A-Z|0-9]{2,3}";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        applySmileySpans(context, value, p, 0);
        return value;
    }

    /**
     * Each placed span starts a fresh scan of the whole text with a new matcher that skips matches
     * beginning before startOffset. The current loop then stops, so there is one level of
     * recursion per smiley placed.
     */
    private void applySmileySpans(Context context, SpannableString value, Pattern p, int startOffset) throws Exception {
        Matcher matcher = p.matcher(value);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < startOffset) {
                continue;
            }

            Smiley smiley = smileys.get(key);
            String resFile = smiley == null ? "" : smiley.getResFileName();
            // Example: if "/{abc" has no entry with a file name, the key is trimmed to "/{ab" and
            // looked up again; if that also fails, the match is skipped.
            if (TextUtils.isEmpty(resFile)) {
                //未匹配时去掉末尾一个字符再查找
                key = key.substring(0, key.length() - 1);
                smiley = smileys.get(key);
                resFile = smiley == null ? "" : smiley.getResFileName();
                if (TextUtils.isEmpty(resFile)) continue;
            }
            int resId = smiley.getResId();
            // A zero id means getIdentifier found no drawable for the file, so no span is set and
            // the loop moves to the next match.
            if (resId != 0) {
                ImageSpan span = new ImageSpan(context, resId);
                int startIndex = matcher.start();
                // Uses the possibly trimmed key length, so for a trimmed match the span covers
                // only "/{ab" and the trailing "c" stays as plain text.
                int endIndex = startIndex + key.length();
                value.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //从当前表情之后继续匹配剩余文本
                if (endIndex < value.length()) {
                    applySmileySpans(context, value, p, endIndex);
                }

                break;
            }
        }
    }


    /**
     * Returns the entries in document order and also fills this instance's map, because the inner
     * handler writes to the outer instance's smileys.
     */
    public List<Smiley> loadSmileys(Context context) throws ParserConfigurationException, SAXException, IOException {
        InputStream smileyIco = context.getAssets().open("lc_smileys.xml");
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // The handler matches elements by local name, which only a namespace-aware parser sets.
        parserFactory.setNamespaceAware(true);
        SAXParser saxParser = parserFactory.newSAXParser();
        SmileysParseHandler handler = new SmileysParseHandler(context);
        saxParser.parse(smileyIco, handler);
        return handler.getSmileys();
    }

    private class SmileysParseHandler extends DefaultHandler {
        private List<Smiley> smileyList;
        private StringBuilder textBuffer;
        private Smiley currentSmiley;
        private Context context;

        private SmileysParseHandler(Context context) {
            this.context = context;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // The list is created only when parsing starts, so getSmileys returns null if it is
            // called before parse.
            smileyList = new ArrayList<Smiley>();
            textBuffer = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if ("face".equals(localName)) {
                currentSmiley = new Smiley();
                String fileName = attributes.getValue("file");
                // Strips the extension after the last dot (for example "x.png" becomes "x") and
                // looks that name up as a drawable in the app package. A missing file attribute,
                // or a name without a dot, makes this line throw and aborts the parse.
                int resId = context.getResources().getIdentifier(
                        fileName.substring(0, fileName.lastIndexOf(".")), "drawable", context.getPackageName()
                );
                currentSmiley.setResId(resId);
                currentSmiley.setResFileName(fileName);
                String tag = attributes.getValue("tag");
                currentSmiley.setSmilTag(tag);
            }

            textBuffer.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            textBuffer.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equals("face")) {
                smileyList.add(currentSmiley);
                smileys.put(currentSmiley.getSmilTag(), currentSmiley);

            }
        }

        public List<Smiley> getSmileys() {
            return smileyList;
        }
    }
}
