/*
 * Turns question lists, user answers and answer statistics into SolutionWrapper objects that pair
 * each question's content and media with per-topic user answers and statistics for a solution
 * view. Homework data is wrapped in one pass by buildSolutionWrappers. Paper and statistics data
 * take two steps: buildPaperWrappers or buildWrappersFromStatistics first create wrappers holding
 * only id, position and answers, returning the list and an id-keyed map of the same instances;
 * applyUserStatistics or applyQuestionData then fill content through that map, which also updates
 * the list. Percentages are formatted as two-decimal percent strings, and buildChapterPath reads
 * chapter storage to describe where a knowledge point sits.
 */
package com.lorlanex.android.tiku.dataconverter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.model.HomeworkAnswerDetail;
import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.model.PaperAnswerDetail;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.QuestionStatistic;
import com.lorlanex.android.tiku.model.TopicAnswer;
import com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.storage.ChapterStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SolutionDataConverter {
    /**
     * Builds one wrapper per non-null question, in list order, filling the per-topic answers from
     * the homework answer whose question_id matches. index is the 1-based position in data and
     * total is data.size(), so null entries are skipped but still counted: for [q1, null, q3], q3
     * gets index 3 of 3.
     */
    public static List<SolutionWrapper> buildSolutionWrappers(List<Question> data,
                                                              List<HomeworkAnswerDetail> answer,
                                                              HashMap<Long, QuestionStatistic> mUmengStatistics,
                                                              String title) {
        List<SolutionWrapper> solutionWrappers = new ArrayList<>();

        // Indexing once gives a map lookup per question instead of rescanning the answer list; a
        // null answer list yields an empty map, so no question gets answers.
        Map<Long, HomeworkAnswerDetail> answers = indexHomeworkAnswersByQuestion(answer);

        for (int i = 0; i < data.size(); i++) {
            Question question = data.get(i);

            ExerciseDataConverter.parseQuestionMedia(question);
            if (null != question) {
                SolutionWrapper wrapper = new SolutionWrapper();
                wrapper.qId = question.id;
                wrapper.title = title;
                wrapper.qtype = question.qtype;
                wrapper.content = question.content;
                wrapper.is_multi = question.is_multi;
                wrapper.index = i + 1;
                wrapper.total = data.size();
                wrapper.pic = question.pics;
                wrapper.mp3 = question.mp3s;
                wrapper.video = question.videos;
                wrapper.file = question.files;

                wrapper.topics = question.topic_list;

                HomeworkAnswerDetail homeworkAnswerDetail = answers.get(wrapper.qId);
                if (null != homeworkAnswerDetail) {
                    wrapper.topicAnswers = convertHomeworkAnswers(answers.get(wrapper.qId).answer_detail);
                }

                // Every wrapper receives a new map built from the whole statistics map, keyed as
                // the input map is keyed, not only the entries for this question.
                if (mUmengStatistics != null) {
                    wrapper.statistics = buildUserStatistics(mUmengStatistics);
                }
                solutionWrappers.add(wrapper);
            }
        }

        return solutionWrappers;
    }

    /**
     * Copies the question ids, in list order, into an array of the same length.
     */
    public static long[] toQuestionIdArray(List<Question> questions) {
        long[] idarray = new long[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            idarray[i] = (int) questions.get(i).id;
        }
        return idarray;
    }

    /**
     * Flattens the groups' question id lists in group order; groups whose list is null add nothing
     * and repeated ids are kept.
     */
    public static List<Long> collectQuestionIds(List<PaperContent.Group> groups) {
        List<Long> ids = new ArrayList<>();
        for (PaperContent.Group g : groups) {
            // 先获取大题
            if (g.question_id_list != null) {
                ids.addAll(g.question_id_list);
            }
        }
        return ids;
    }


    /**
     * Copies each homework answer detail into a TopicAnswer keyed by topic id; if a topic id
     * repeats, the later detail replaces the earlier one.
     */
    public static HashMap<Long,TopicAnswer> convertHomeworkAnswers(List<HomeworkAnswerDetail.AnswerDetail> answerDetails){
        HashMap<Long,TopicAnswer> results = new HashMap<>();
        for (int i =0;i<answerDetails.size();i++){
            HomeworkAnswerDetail.AnswerDetail detail = answerDetails.get(i);
            TopicAnswer answer = new TopicAnswer();
            answer.id = detail.topic_id;
            answer.question_id = detail.question_id;
            answer.answer = detail.answer;
            answer.answer_str = detail.answer_str;
            answer.is_right = detail.is_right;
            answer.is_new_answer = detail.is_new_record;
            answer.score = detail.score;

            results.put(answer.id,answer);
        }
        return results;
    }

    /**
     * Same field-by-field copy as convertHomeworkAnswers, but reading paper answer details.
     */
    public static HashMap<Long,TopicAnswer> convertPaperAnswers(List<PaperAnswerDetail.AnswerDetail> answerDetails){
        HashMap<Long,TopicAnswer> results = new HashMap<>();
        for (int i =0;i<answerDetails.size();i++){
            PaperAnswerDetail.AnswerDetail detail = answerDetails.get(i);
            TopicAnswer answer = new TopicAnswer();
            answer.id = detail.topic_id;
            answer.question_id = detail.question_id;
            answer.answer = detail.answer;
            answer.answer_str = detail.answer_str;
            answer.is_right = detail.is_right;
            answer.is_new_answer = detail.is_new_record;
            answer.score = detail.score;

            results.put(answer.id,answer);
        }
        return results;
    }

    /**
     * Converts each statistic into an answer count and a right-answer percentage under the same
     * key. answer_num is a string parsed as an int, so it must hold a plain integer.
     */
    public static HashMap<Long, UserQuestionAnswerStatistics> buildUserStatistics(final HashMap<Long, QuestionStatistic> mUmengStatistics) {
        HashMap<Long, UserQuestionAnswerStatistics> userQuestionAnswerStatisticsHashMap = new HashMap<>();
        Iterator<Long> iterator = mUmengStatistics.keySet().iterator();
        // The percent pattern multiplies by 100: right_num 3 of answer_num "4" gives 0.75,
        // formatted as "75.00%".
        DecimalFormat df = new DecimalFormat("0.00%");
        while (iterator.hasNext()) {
            Long key = iterator.next();
            QuestionStatistic value = mUmengStatistics.get(key);
            UserQuestionAnswerStatistics userQuestionAnswerStatistics = new UserQuestionAnswerStatistics();
            userQuestionAnswerStatistics.answer_amount = Integer.parseInt(value.answer_num);
            float percent = 0;
            // When nobody has answered, the division is skipped and the percentage stays "0.00%"
            // instead of dividing by zero.
            if (userQuestionAnswerStatistics.answer_amount != 0) {
                percent = value.right_num * 1.0f / userQuestionAnswerStatistics.answer_amount;
            }
            userQuestionAnswerStatistics.right_answer_percent = df.format(percent);
            userQuestionAnswerStatisticsHashMap.put(key, userQuestionAnswerStatistics);
        }

        return userQuestionAnswerStatisticsHashMap;
    }

    /**
     * Maps question id to its homework answer; a null list gives an empty map, and a repeated
     * question_id keeps the last detail.
     */
    public static Map<Long, HomeworkAnswerDetail> indexHomeworkAnswersByQuestion(List<HomeworkAnswerDetail> details) {
        Map<Long, HomeworkAnswerDetail> answers = new HashMap<>();
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                HomeworkAnswerDetail detail = details.get(i);
                answers.put(detail.question_id, detail);
            }
        }
        return answers;
    }

    /**
     * Keeps the wrappers whose qId is in ids, preserving the wrappers' order; a null ids list
     * yields an empty result.
     */
    public static List<SolutionWrapper> filterWrappersByIds(List<SolutionWrapper> wrappers, List<Long> ids) {
        List<SolutionWrapper> selectWrappers = new ArrayList<>();
        for(int i = 0; i < wrappers.size(); i++) {
            SolutionWrapper wrapper = wrappers.get(i);
            if (ids != null && ids.contains(wrapper.qId)) {
                selectWrappers.add(wrapper);
            }
        }
        return selectWrappers;
    }

    /**
     * @return [List<SolutionWrapper>, Map<Long, SolutionWrapper>]
     */
    public static Object[] buildPaperWrappers(final List<Long> questionIds, PaperUserAnswer userAnswer, String title) {
        // 组装WrapperList
        List<SolutionWrapper> solutionWrappers = new ArrayList<>();
        Map<Long, SolutionWrapper> wrapperMap = new HashMap<>();

        // Each id gets a new wrapper with a 1-based index; if an id repeats, both wrappers stay in
        // the list but the map keeps only the later one.
        for (int i = 0; i < questionIds.size(); i++) {
            SolutionWrapper wrapper = new SolutionWrapper();
            wrapper.qId = questionIds.get(i);
            wrapper.index = i + 1;
            wrapper.total = questionIds.size();
            // The user's answer details are keyed by the question id as a string, so the long id
            // is converted before the lookup.
            PaperAnswerDetail answerdetail = userAnswer.userAnswerDetailList.get(String.valueOf(wrapper.qId));

            if(answerdetail != null){
                wrapper.topicAnswers =convertPaperAnswers(answerdetail.answer_detail);
            }

            wrapper.title = title;
            solutionWrappers.add(wrapper);
            wrapperMap.put(wrapper.qId, wrapper);
        }
        // Element 0 is the ordered list and element 1 the id map; callers cast them back by
        // position.
        return new Object[]{solutionWrappers, wrapperMap};
    }

    /**
     * Fills content and media into wrappers already in wrapperMap, matched by question id;
     * questions without a wrapper are still media-parsed but otherwise ignored.
     */
    public static void applyUserStatistics(Map<Long, SolutionWrapper> wrapperMap,
                                           List<Question> questions,
                                           PaperUserAnswer userAnswer) {
        // qstatic is keyed by question id as a string and holds one statistics object per
        // question.
        Map<String, UserQuestionAnswerStatistics> qstatic = userAnswer.qstatic;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            ExerciseDataConverter.parseQuestionMedia(question);
            SolutionWrapper wrapper = wrapperMap.get(question.id);
            UserQuestionAnswerStatistics statistic = null;
            if (qstatic != null) {
                statistic = qstatic.get(String.valueOf(question.id));
            }
            if (wrapper != null) {
                wrapper.qId = question.id;
                wrapper.qtype = question.qtype;
                wrapper.content = question.content;
                wrapper.is_multi = question.is_multi;
                wrapper.pic = question.pics;
                wrapper.mp3 = question.mp3s;
                wrapper.video = question.videos;
                wrapper.file = question.files;

                wrapper.topics = question.topic_list;

                // The question-level statistic is shared: every topic id of the question maps to
                // the same object, so all topics show identical figures.
                if(statistic != null && question.topic_list != null && question.topic_list.size() > 0){
                    wrapper.statistics = new HashMap<>();
                    for (int j =0 ; j< wrapper.topics.size();j++){
                        wrapper.statistics.put(wrapper.topics.get(j).id,statistic);
                    }
                }
            }
        }
    }

    /**
     * Regroups a flat statistics map into question_id then topic_id, reading both ids from each
     * value and ignoring the outer key. Two values with the same question_id and topic_id keep
     * whichever is visited later.
     */
    public static Map<Long, Map<Long, QuestionStatistic>> groupStatisticsByQuestion(final Map<Long, QuestionStatistic> mUmengStatistics) {
        Map<Long, Map<Long, QuestionStatistic>> umengStatisticsMap = new HashMap<>();
        for (Long key : mUmengStatistics.keySet()) {
            QuestionStatistic value = mUmengStatistics.get(key);
            Map<Long, QuestionStatistic> questionStatisticsMap;
            if (umengStatisticsMap.containsKey(value.question_id)) {
                questionStatisticsMap = umengStatisticsMap.get(value.question_id);
            } else {
                questionStatisticsMap = new HashMap<>();
                umengStatisticsMap.put(value.question_id, questionStatisticsMap);
            }
            questionStatisticsMap.put(value.topic_id, value);
        }
        return umengStatisticsMap;
    }

    /**
     * 组装WrapperList
     * @return [List<SolutionWrapper>, Map<Long, SolutionWrapper>]
     */
    public static Object[] buildWrappersFromStatistics(final Map<Long, Map<Long, QuestionStatistic>> umengStatisticsMap,
                                                       final List<Long> questionIds) {
        List<SolutionWrapper> solutionWrappers = new ArrayList<SolutionWrapper>();
        Map<Long, SolutionWrapper> wrapperMap = new HashMap<Long, SolutionWrapper>();

        for (int i = 0; i < questionIds.size(); i++) {
            SolutionWrapper wrapper = new SolutionWrapper();
            wrapper.qId = questionIds.get(i);
            wrapper.topicAnswers = new HashMap<>();
            wrapper.statistics = new HashMap<>();
            wrapper.index = i + 1;
            wrapper.total = questionIds.size();

            // A null statistics map, or a question without statistics, still yields a wrapper,
            // just with empty maps.
            if (umengStatisticsMap != null) {
                Map<Long, QuestionStatistic> statisticsMap = umengStatisticsMap.get(wrapper.qId);
                if (statisticsMap != null) {
                    Iterator<Long> iterator = statisticsMap.keySet().iterator();
                    DecimalFormat df = new DecimalFormat("0.00%");
                    while (iterator.hasNext()) {
                        Long key = iterator.next();
                        QuestionStatistic value = statisticsMap.get(key);
                        TopicAnswer answer = new TopicAnswer();
                        answer.question_id = wrapper.qId;
                        answer.id = value.topic_id;
                        UserQuestionAnswerStatistics statistics = new UserQuestionAnswerStatistics();
                        // Only the answer text and list come from last_answer; is_right and score
                        // stay unset here and applyQuestionData sets is_right later.
                        parseLastAnswer(value.last_answer, answer);
                        statistics.answer_amount = Integer.parseInt(value.answer_num);
                        float percent = 0;
                        if (statistics.answer_amount != 0) {
                            percent = value.right_num * 1.0f / statistics.answer_amount;
                        }
                        statistics.right_answer_percent = df.format(percent);
                        wrapper.topicAnswers.put(key, answer);
                        wrapper.statistics.put(key, statistics);
                    }
                }
            }
            solutionWrappers.add(wrapper);
            wrapperMap.put(wrapper.qId, wrapper);
        }
        return new Object[]{solutionWrappers, wrapperMap};
    }

    /**
     * 解析上次考试答案
     */
    public static void parseLastAnswer(String last_answer, TopicAnswer answer) {
        if (TextUtils.isEmpty(last_answer)) {
            return;
        }

        // Every backslash is removed before parsing, so escaped quotes in the stored text become
        // plain quotes that Gson can read.
        last_answer = last_answer.replace("\\", "");
        List<String> list = new Gson().fromJson(last_answer,new TypeToken<List<String>>(){}.getType());
        // A null parse result is replaced by an empty list, so answer.answer is an empty list and
        // answer_str is "".
        if (list == null) {
            list = new ArrayList<String>();
        }

        // 用户答案
        StringBuilder answer_str = new StringBuilder();
        // Joins with commas and no trailing separator: ["A","C"] gives "A,C".
        for (int j = 0; j < list.size(); j++) {
            answer_str.append(list.get(j));
            if (j < (list.size() - 1)) {
                answer_str.append(",");
            }
        }
        answer.answer = list;
        answer.answer_str = answer_str.toString();
    }

    /**
     * Fills each matched wrapper with question content, picks its title and grades every topic by
     * comparing the stored answer text with the topic's answer_option. Each wrapper needs a
     * non-null topicAnswers map and each question a non-null topic_list;
     * buildWrappersFromStatistics always sets topicAnswers.
     */
    public static void applyQuestionData(List<Question> questions,
                                         Map<Long, SolutionWrapper> wrapperMap,
                                         String title,
                                         boolean isTextbook) {
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);

            ExerciseDataConverter.parseQuestionMedia(question);
            SolutionWrapper wrapper = wrapperMap.get(question.id);
            if (wrapper != null) {
                wrapper.qId = question.id;
                // Textbook wrappers always use the caller's title; otherwise the question's own
                // title wins unless it is empty.
                if (isTextbook) {
                    wrapper.title = title;
                } else if (TextUtils.isEmpty(question.title)) {
                    wrapper.title = title;
                } else {
                    wrapper.title = question.title;
                }

                wrapper.qtype = question.qtype;
                wrapper.content = question.content;
                wrapper.is_multi = question.is_multi;
                wrapper.pic = question.pics;
                wrapper.mp3 = question.mp3s;
                wrapper.video = question.videos;
                wrapper.file = question.files;

                wrapper.topics = question.topic_list;

                // Wrappers start with the solution hidden.
                wrapper.showSolution = false;

                for(int j = 0; j < wrapper.topics.size(); j++) {
                    Question.Topic topic = wrapper.topics.get(j);
                    TopicAnswer answer = wrapper.topicAnswers.get(topic.id);

                    if(answer == null) {
                        // 无答案的题目不比较结果，is_right 保持不变
                        continue;
                    }

                    // is_right becomes 2 on an exact text match and 0 on a mismatch, so "A,C"
                    // against "A,C" gives 2 and "A" against "A,C" gives 0. When the topic has no
                    // answer_option, or the user's answer list or text is empty, it becomes -1.
                    if (!StringUtils.isEmpty(topic.answer_option)) {
                        if (answer != null && answer.answer != null && answer.answer.size() != 0 && !StringUtils.isEmpty(answer.answer_str)) {
                            if (topic.answer_option.equals(answer.answer_str)) {
                                answer.is_right = 2;
                            } else {
                                answer.is_right = 0;
                            }
                        } else {
                            answer.is_right = -1;
                        }
                    } else {
                        answer.is_right = -1;
                    }
                }
            }
        }
    }

    /**
     * Describes where a knowledge point sits in the chapter tree: one line per chapter linked to
     * its knowledge_id, written as "Root > Chapter > Point", or "Chapter > Point" when no root
     * chapter is found for the parent id.
     */
    public static String buildChapterPath(KnowledgePoint knowledgePoint) {
        List<Chapter> chapters = ChapterStorage.getInstance().listByKnowledgeIds(String.valueOf(knowledgePoint.knowledge_id));
        StringBuilder sb = new StringBuilder();
        // With no linked chapters the result is just the knowledge point's name.
        if (chapters.size() == 0) {
            sb.append(knowledgePoint.name);
        } else {
            for (int i = 0; i < chapters.size(); i++) {
                StringBuilder ksb = new StringBuilder();
                Chapter rootchapter = ChapterStorage.getInstance().findRootById(String.valueOf(chapters.get(i).getParent_id()));
                if (rootchapter != null) {
                    ksb.append(rootchapter.getName());
                    ksb.append(" > ");
                }
                ksb.append(chapters.get(i).getName());
                ksb.append(" > ");
                ksb.append(knowledgePoint.name);

                // Lines are joined by newlines with none after the last one, so two chapters give
                // "A > B > P\nC > P".
                if (i != chapters.size() - 1) {
                    sb.append(ksb);
                    sb.append("\n");
                } else {
                    sb.append(ksb);
                }
            }
        }
        return sb.toString();
    }
}
