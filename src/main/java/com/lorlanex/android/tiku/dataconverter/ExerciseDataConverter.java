/*
 * Converts exercise data from the server into the forms the app uses. It flattens question HTML
 * into ordered text and image items, and parses the JSON media fields of a Question into RichText
 * lists. It also maps answer letters to and from option indexes, and serialises answered questions
 * into a JSON array for posting. The remaining helpers count, index or join ids, and turn a
 * question type code into a display title. All methods are static and keep no state.
 */
package com.lorlanex.android.tiku.dataconverter;

import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.model.AnswerPostModel;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.RichText;
import com.lorlanex.android.tiku.model.wrapper.HtmlElementWrapper;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * <p>
 * 习题相关接口返回的数据，部分需要简单的转换成其它的类型。
 */
public class ExerciseDataConverter {
    
    /**
     * 收集html元素，填充到elementlist中
     */
    private static void collectHtmlElements(Element element, List<HtmlElementWrapper> elementWrapperList) {
        // This is a depth-first walk with an explicit stack, where children are pushed in order so
        // the last child is popped first. Each leaf is inserted at index 0, so two reversals
        // cancel and leaves come out in document order. A <p> adds its newline when it is popped,
        // before its children. That newline is then pushed after the paragraph's content, so it
        // ends up following it.
        LinkedList<Node> nodeStack = new LinkedList();
        nodeStack.push(element);
        while (!nodeStack.isEmpty()) {
            Node node = nodeStack.pop();
            if (node.childNodeSize() <= 0) {
                if (node instanceof TextNode) {
                    String text = Jsoup.parse(node.toString()).text();
                    if (!isEmptyString(text)) {
                        elementWrapperList.add(0, new HtmlElementWrapper("text", null, text, 0, 0));
                    }
                } else if (node instanceof Element) {
                    Element item = (Element) node;
                    // A leaf element counts as an image when it is an img tag itself; any other
                    // leaf falls through to the text branch below.
                    Node imageNode = item.children().select("img").first();
                    if (imageNode == null) {
                        if ("img".equals(item.tagName())) {
                            imageNode = item;
                        }
                    }
                    if (imageNode != null) {
                        String src = imageNode.attr("src");
                        if (!isEmptyString(src)) {
                            long width = 0; 
                            long height = 0;
                            
                            String style = imageNode.attr("style");
                            if (!isEmptyString(style)) {
                                // Style pairs must be written exactly "width:120;height:80", which
                                // yields width 120 and height 80. A key with spaces is not
                                // matched, and a value such as "120px" fails to parse and leaves
                                // the earlier value in place.
                                String[] attributes = style.split(";");
                                for (String attribute : attributes) {
                                    String[] keyValue = attribute.split(":");
                                    if (keyValue.length != 2) {
                                        continue;
                                    }
                                    
                                    if ("width".equals(keyValue[0])) {
                                        try {
                                            width = Long.parseLong(keyValue[1]);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    } else if ("height".equals(keyValue[0])) {
                                        try {
                                            height = Long.parseLong(keyValue[1]);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Plain width and height attributes are read after the style, so they
                            // override it. Any dimension that is missing or unparseable stays 0.
                            String widthValue = imageNode.attr("width");
                            if (!isEmptyString(widthValue)) {
                                try {
                                    width = Long.parseLong(widthValue);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            
                            String heightValue = imageNode.attr("height");
                            if (!isEmptyString(heightValue)) {
                                try {
                                    height = Long.parseLong(heightValue);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            
                            elementWrapperList.add(0, new HtmlElementWrapper("image",src, null, width, height));
                        }
                    } else {
                        if ("br".equals(item.tagName())) {
                            // A <br> with no children becomes a single newline text item.
                            elementWrapperList.add(0, new HtmlElementWrapper("text", null, "\n", 0, 0));
                        } else {
                            String text = Jsoup.parse(node.toString()).text();
                            if (!isEmptyString(text)) {
                                elementWrapperList.add(0, new HtmlElementWrapper("text", null, text, 0, 0));
                            }
                        }
                    }
                }
            } else {
                if ("p".equals(((Element) node).tagName())) {
                    elementWrapperList.add(0, new HtmlElementWrapper("text", null, "\n", 0, 0));
                }
                for (Node childNode : node.childNodes()) {
                    nodeStack.push(childNode);
                }
            }
         }
    }

    /**
     * Parse a string answer to the index.
     *  
     * @param answerOptions eg. ["A"], ["B"],..
     * @return eg. [0], [1]
     */
    public static List<Integer> parseAnswerToIndexes(List<String> answerOptions) {
        // Maps letters to zero-based indexes: "A" gives 0 and "c" gives 2, since case is ignored.
        // Entries that aren't one character long are logged and skipped, so the result can be
        // shorter than the input.
        if (answerOptions != null && answerOptions.size() > 0) {
            List<Integer> options = new ArrayList<Integer>();
            for (int i = 0; i < answerOptions.size(); i++) {
                char[] answerArray = answerOptions.get(i).toCharArray();
                if (answerArray.length != 1) {
                    LogUtils.e("ExericseDataConverter", "method parseAnswerToIndex answer string format error");
                    continue;
                }
                options.add(Character.toUpperCase(answerArray[0]) - 65);
            }
            return options;
        }
        // Null or empty input gives a new empty list, never null.
        return new ArrayList<Integer>();
    }

    /**
     * Removes the leading tokens matched by the pattern and the last two characters.
     */
    public static String stripLeadingToken(String json) {
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        // Matches 21 letters or digits, then "(", then a quoted run of 40 letters or digits, then
        // a comma and an opening quote. Every match is removed.
        Pattern p = Pattern.compile("[A-Za-z0-9]{21}[(]{1}\"[A-Za-z0-9]{40}\",\"");
        Matcher m = p.matcher(json);
        json = m.replaceAll("");
        // The last two characters are dropped after the removal, so the remaining string must be
        // at least two characters long or substring throws.
        return json.substring(0, json.length() - 2);
    }

    public static String unescapeMp3Url(String rawUrl) {
        // Every backslash is removed, so an escaped "\/" becomes "/". This is the only change made
        // to the URL.
        String url = rawUrl.replace("\\", "");
        LogUtils.d("parseMp3 original=" + rawUrl + ", after=" + url);
        return url;
    }

    public static List<HtmlElementWrapper> parseHtmlToElements(String rawHtml) {
        if (StringUtils.isEmpty(rawHtml)) {
            return null;
        }

        // Html.fromHtml(...).toString() keeps only the text with entities decoded. Markup that
        // arrives entity-escaped therefore becomes real tags for Jsoup to parse.
        rawHtml = Html.fromHtml(rawHtml).toString();

        Element body = Jsoup.parse(rawHtml).body();
        
        List<HtmlElementWrapper> elementWrapperList = new ArrayList<HtmlElementWrapper>();
        collectHtmlElements(body, elementWrapperList);
        return elementWrapperList;
    }

    private static String replaceInvalidVideo(String videoString) {
        // Any video JSON containing "50001" is swapped for defaultVideoJson, a one-entry list with
        // empty fields, before it is parsed.
        if (videoString.contains("50001")) {
            LogUtils.w("video:"+ videoString + "\nfind 50001 in video.");
            videoString = defaultVideoJson();
        }
        return videoString;
    }

    public static String buildAnswerPostJson(List<QuestionWrapper> questions) {
        if (questions == null || questions.size() <= 0) {
            return "";
        }
        StringBuilder answersBuilder = new StringBuilder("[");
        for (int i = 0; i < questions.size(); i++) {
            QuestionWrapper group = questions.get(i);
            // Only groups of type 0 contribute answers, and each answer becomes one array element.
            if (group.type == 0) {
                List<QuestionWrapper.Answer> answers = group.answers;
                for (int j = 0; j < answers.size(); j++) {
                    QuestionWrapper.Answer answer = answers.get(j);
                    AnswerPostModel model = new AnswerPostModel();
                    model.question_id = answer.questionId;
                    model.topic_id = answer.topicId;
                    // Codes 0–3 post the option letters, and codes 4–6 post the blank answers as a
                    // list. Any other code leaves model.answer unset.
                    switch (answer.qtype) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            model.answer = answer.optionAnswers;
                            break;
                        case 4:
                        case 5:
                        case 6:
                            model.answer = Arrays.asList((answer.blankAnswers));
                            break;
                    }
                    answersBuilder.append(model.toString()).append(",");
                }
            }
        }
        
        // Math.max keeps the "[" when nothing was appended, giving "[]"; otherwise the trailing
        // comma is cut, as in "[m1,m2]". Newlines in the final text become "<p></p>".
        return new StringBuilder(answersBuilder.substring(0, Math.max(1, answersBuilder.length() - 1))).append("]")
            .toString().replace("\n","<p></p>"); //将答案中的换行替换为空白行
    }
    
    private static boolean isEmptyString(String str) {
       return str == null || str.length() == 0;
    }


    /**
     * Whether the string starts with "http" and ends with "js".
     */
    public static boolean isJsFileUrl(String video){
        if (StringUtils.isEmpty(video)){
            return false;
        }
        // Any string with an "http" prefix matches, which includes "https" URLs, as long as it
        // ends in "js".
        return video.startsWith("http") && video.endsWith("js");
    }

    public static void fillOptionAnswers(QuestionWrapper.Answer answer, List<Integer> selected) {
        if (selected == null || selected.size() == 0 || answer == null) {
            return;
        }
        // 重新排序后，存起来
        Collections.sort(selected);
        answer.optionAnswers.clear();
        int charA = 'A';
        for (int i = 0; i < selected.size(); i++) {
            char letter = (char) (charA + selected.get(i));
            answer.optionAnswers.add(String.valueOf(letter));
        }
    }

    public static int countQuestionIds(PaperContent paperContent) {
        if (paperContent == null || paperContent.question_list == null
                || paperContent.question_list.group_list == null
                || paperContent.question_list.group_list.size() == 0) {
            return 0;
        }
        // Adds up the sizes of every group's question id list and skips null groups. For example,
        // groups of 3 and 5 ids give 8.
        int count = 0;
        List<PaperContent.Group> paperGroupList = paperContent.question_list.group_list;
        for (int i = 0; i < paperGroupList.size(); i++) {
            PaperContent.Group group = paperGroupList.get(i);
            if (group == null || group.question_id_list == null) {
                continue;
            }
            count += group.question_id_list.size();
        }
        return count;
    }
    
    public static Map<Long, QuestionWrapper> indexStandaloneQuestions(List<QuestionWrapper> questionWrappers) {
        Map<Long, QuestionWrapper> indexed = new HashMap<>();
        for (int i = 0; i < questionWrappers.size(); i++) {
            QuestionWrapper questionWrapper = questionWrappers.get(i);
            // Keeps only type-0 wrappers whose question has not been loaded yet, keyed by
            // questionId. If an id appears twice, the later wrapper wins.
            if (questionWrapper.type == 0
                    && questionWrapper.question == null) { // 没有试题信息
                indexed.put(questionWrapper.questionId, questionWrapper); //放入key map
            }
        }
        return indexed;
    }

    public static void parseQuestionMedia(Question question) {
        // JSON字符串 解析到 对象列表
        Gson gson = new Gson();

        // 读取试题的MP3
        if (!StringUtils.isEmpty(question.mp3)) {
            question.mp3s = gson.fromJson(
                    ExerciseDataConverter.unescapeMp3Url(question.mp3),
                    new TypeToken<List<RichText>>(){}.getType()
            );
        }
        // 读取试题的图片
        if (!StringUtils.isEmpty(question.pic)) {
            question.pics = gson.fromJson(
                    question.pic, new TypeToken<List<RichText>>(){}.getType());
        }
        // 读取试题的视频
        if (!StringUtils.isEmpty(question.video)) {
            String video = replaceInvalidVideo(question.video);
            question.videos = gson.fromJson(
                    video, new TypeToken<List<RichText>>(){}.getType()
            );
        }
        // 附件文件
        if (!StringUtils.isEmpty(question.file)) {
            question.files = gson.fromJson(
                    question.file, new TypeToken<List<RichText>>(){}.getType()
            );
         }
    }

    public static String joinIds(long[] ids) {
        StringBuilder builder = new StringBuilder();
        // The comma is added only between items, so [3,5,8] gives "3,5,8" and an empty array gives
        // "".
        for (int i = 0; i < ids.length; i++) {
            builder.append(String.valueOf(ids[i]));
            if (i < ids.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
    
    private static String defaultVideoJson() {
        return "[{\"name\":\"\",\"url\":\"\",\"compeleted\":true,\"size\":0,\"id\":\"\"}]";
    }

    /**
     * Uses the same type codes 0–6 as buildAnswerPostJson, and any other code gets the generic
     * title.
     */
    public static String getQuestionTypeTitle(int qtype) {
        switch (qtype) {
            case 0: return "【单选题】";
            case 1: return "【多选题】";
            case 2: return "【不定项选择题】";
            case 3: return "【判断题】";
            case 4: return "【填空题】";
            case 5: return "【简答题】";
            case 6: return "【案例题】";
            default: return "【题目】";
        }
    }
}
