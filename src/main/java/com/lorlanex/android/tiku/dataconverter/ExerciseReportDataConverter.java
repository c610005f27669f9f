/*
 * Builds the figures for an exercise report from either a homework answer with its question info,
 * or a paper with one user's answers. Each constructor walks the question list once and gives
 * every question a result code (-1 unanswered, 0 wrong, 1 partly answered, 2 fully correct). From
 * those codes it fills the report items, the counters, the unresolved ids and a comma-joined id
 * string, and for papers it also adds up a score. Later calls read these fields: buildReportArc
 * summarises the counters, and buildKnowledgeTree groups knowledge points under chapters and works
 * out each question's result again. Working out a result also rewrites is_right to -1 on answer
 * records that hold no non-empty answer text, so the answer objects passed in are changed.
 */
package com.lorlanex.android.tiku.dataconverter;

import android.text.TextUtils;

import com.lorlanex.android.tiku.model.HomeworkAnswerDetail;
import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.model.PaperAnswerDetail;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.view.ReportArc;
import com.lorlanex.android.tiku.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.model.view.ReportTreeModel;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseReportDataConverter {
    /**
     * totalCount, correctCount and unAnswerCount are filled only by the init methods; questions
     * with any code other than 2 or -1 are counted in none of the three except totalCount.
     */
    private int totalCount;
    private int correctCount;
    private int unAnswerCount;
    private float totalScore;

    private Map<String, PaperAnswerDetail> questionAnswerDetailMap;
    private PaperUserAnswer userAnswer;

    private HomeworkAnswer homeworkAnswer;
    private ArrayList<ReportQuestionItem> reportItems;

    /**
     * Ids of questions whose result is neither 2 nor -1, in the order the questions are walked.
     */
    private ArrayList<Long> unresolvedQuestionIds = new ArrayList<Long>();
    private PaperContent paperContent;
    /**
     * Stays "" when there are no questions.
     */
    private String questionIds;

    private String title;
    private Homeinfo homeinfo;
    /**
     * Homework mode: homeinfo needs questionList and exerciseInfo, and homeworkAnswer needs
     * homeworkAnswerDetail, since all are read without null checks; paperContent stays null.
     */
    public ExerciseReportDataConverter(HomeworkAnswer homeworkAnswer, Homeinfo homeinfo, String titlePrefix) {
        this.homeworkAnswer = homeworkAnswer;
        this.homeinfo = homeinfo;
        this.unAnswerCount = 0;
        this.correctCount = 0;
        this.totalCount = 0;
        this.questionIds = "";

        initHomeworkItems(titlePrefix);
    }

    /**
     * Paper mode: userAnswer is read directly, so it must be non-null; homeinfo stays null, and
     * countKnowledgeAnswer uses that to pick paper-mode lookups.
     */
    public ExerciseReportDataConverter(PaperContent paperContent, PaperUserAnswer userAnswer) {
        this.paperContent = paperContent;
        this.questionAnswerDetailMap = userAnswer.userAnswerDetailList;
        this.userAnswer = userAnswer;
        this.unAnswerCount = 0;
        this.correctCount = 0;
        this.totalCount = 0;
        this.questionIds = "";

        initPaperItems();
    }

    /**
     * Returns null when the paper or its group list is missing, and "" when no group has ids. For
     * example, ids 12 and 34 in the first group and 56 in the second give "12,34,56".
     */
    public static String joinQuestionIds(PaperContent paperContent) {
        StringBuilder sb = new StringBuilder();
        if (paperContent != null && paperContent.question_list != null && paperContent.question_list.group_list != null) {
            PaperContent.Group group;
            for (int i = 0; i < paperContent.question_list.group_list.size(); i++) {
                group = paperContent.question_list.group_list.get(i);
                for (int j = 0; j < group.question_id_list.size(); j++) {
                    sb.append(String.valueOf(group.question_id_list.get(j).intValue()));
                    sb.append(",");
                }
            }
        } else {
            return null;
        }

        // Drops the trailing comma that each id appends.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * Homework items all go in group 0, and each childIndex equals the item's position in the
     * list.
     */
    private synchronized void initHomeworkItems(String titlePrefix) {
        reportItems = new ArrayList<ReportQuestionItem>();
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < homeinfo.questionList.size(); j++) {
            sb.append(homeinfo.questionList.get(j).id);
            sb.append(",");

            // 构造错题列表
            ReportQuestionItem item = new ReportQuestionItem();
            item.groupIndex = 0;
            item.isCorrect = getHomeworkResult(homeworkAnswer.homeworkAnswerDetail, homeinfo.questionList.get(j).id);
            // Post-increment: the first item gets childIndex 0 and leaves totalCount at 1, so
            // after the loop totalCount equals the question count.
            item.childIndex = this.totalCount++;
            reportItems.add(item);

            // Code 2 counts as correct and -1 as unanswered; 0, 1 or any other code marks the
            // question as unresolved.
            if (item.isCorrect == 2) {
                correctCount++;
            } else if (item.isCorrect == -1) {
                unAnswerCount++;
            } else {
                unresolvedQuestionIds.add(Long.valueOf(homeinfo.questionList.get(j).id));
            }
        }
        if (sb.toString().length() > 0) {
            questionIds = sb.toString().substring(0, sb.toString().length() - 1);
        }
        // For example, prefix "Homework" and exercise name "Unit 1" give "Homework·Unit 1".
        this.title = titlePrefix + "·" + homeinfo.exerciseInfo.name;
    }

    /**
     * childIndex keeps counting across groups while groupIndex is the group's position. With three
     * questions in the first group, the second group's first item gets groupIndex 1 and childIndex
     * 3.
     */
    private void initPaperItems() {
        reportItems = new ArrayList<ReportQuestionItem>();
        StringBuilder sb = new StringBuilder();
        int childIndex = 0;
        PaperContent.Group group;
        for (int i = 0; i < paperContent.question_list.group_list.size(); i++) {
            group = paperContent.question_list.group_list.get(i);
            for (int j = 0; j < group.question_id_list.size(); j++) {
                // 构造错题列表
                ReportQuestionItem item = new ReportQuestionItem();
                item.groupName = group.group_name;
                item.groupIndex = i;
                totalCount++;

                Long qId = group.question_id_list.get(j);
                item.isCorrect = getQuestionResult(qId);
                if (item.isCorrect == 2) {
                    correctCount++;
                } else if (item.isCorrect == -1) {
                    unAnswerCount++;
                } else {
                    unresolvedQuestionIds.add(qId);
                }

                //  累计得分
                if (questionAnswerDetailMap != null) {
                    // Answer details are keyed by the question id's decimal string.
                    PaperAnswerDetail paperAnswerDetail = questionAnswerDetailMap.get(String.valueOf(qId));
                    if (paperAnswerDetail == null) {
                        LocalLog.e(this, "Report find paperAnswerDetail null when qId=" + qId + ", mPaperContent.title=" + paperContent.paper_info.title);
                    } else {
                        List<PaperAnswerDetail.AnswerDetail> answerDetails = paperAnswerDetail.answer_detail;
                        // userAnswerDetailList is the same map the constructor stored in
                        // questionAnswerDetailMap, so this reads the same record checked just
                        // above.
                        float score = userAnswer.userAnswerDetailList.get(qId.toString()).score;

                        // Codes 1 and 2 always add the score. Codes 0 and -1 add it only when the
                        // question has more than one sub-answer: a wrong question with three
                        // sub-answers adds its score, one with a single sub-answer does not.
                        if (item.isCorrect == 2 || item.isCorrect == 1) {
                            totalScore += score;
                        } else {
                            if (answerDetails != null && answerDetails.size() > 1) {
                                LogUtils.d(this, "answerDetails size>1, score=" + score);
                                totalScore += score;
                            }
                        }
                    }
                } else {
                    LocalLog.e(this, "Report find mQuestionToAnsDetailMap null when qId=" + qId + ", mPaperContent.title=" + paperContent.paper_info.title);
                }

                item.childIndex = childIndex++;
                reportItems.add(item);

                sb.append(String.valueOf(qId.intValue()));
                sb.append(",");
            }
        }
        // Same joining as joinQuestionIds, built during the same walk.
        String tempStr = sb.toString();
        if (tempStr.length() > 0) {
            questionIds = tempStr.substring(0, tempStr.length() - 1);
            LogUtils.d(this, "String builder get questionIds=" + questionIds);
        }
    }

    public HomeworkAnswer getHomeworkAnswer() {
        return homeworkAnswer;
    }

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public PaperUserAnswer getUserAnswer() {
        return userAnswer;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public ArrayList<Long> getUnresolvedQuestionIds() {
        return unresolvedQuestionIds;
    }

    public Homeinfo getHomeinfo() {
        return homeinfo;
    }

    /**
     * 统计得分及正确题目数量
     */
    public ReportArc buildReportArc(boolean isKnowledge) {
        // Partly answered questions (code 1) land in wrong, because wrong is whatever is neither
        // correct nor unanswered. For example, total 10, correct 6 and unanswered 1 give wrong 3.
        ReportArc rArc = new ReportArc();
        rArc.total = totalCount;
        rArc.correct = correctCount;
        rArc.wrong = rArc.total - unAnswerCount - rArc.correct;
        rArc.score = totalScore;
        LogUtils.d(this, "total=" + totalCount + ", right=" + correctCount + ", wrong=" + rArc.wrong + ", mUnAnswer=" + unAnswerCount);
        return rArc;
    }

    /**
     * 获取报告题目列表项
     */
    public synchronized ArrayList<ReportQuestionItem> getReportItems() {
        return reportItems;
    }

    // struct:  chapter knowledge questionList
    public List<ReportTreeModel> buildKnowledgeTree(List<KnowledgePoint> knowledges, Map<String, List<Chapter>> knowledgeToChaptersMap) {
        // Returns a flat list in which each node carries its own id and its parent's id. Chapters
        // with parent_id 0 become roots, and each knowledge node hangs under the chapter it was
        // first created under. Gives an empty list when the map is null.
        List<ReportTreeModel> knowledgeTreeList = new ArrayList<ReportTreeModel>();
        if (knowledgeToChaptersMap == null) {
            LogUtils.w(this, "knowledgeToChaptersMap==null");
            return knowledgeTreeList;
        }

        for (KnowledgePoint knowledge : knowledges) {
            if (knowledge == null) {
                continue;
            }

            // Knowledge points with no chapter entry are skipped and never counted.
            List<Chapter> chapters = knowledgeToChaptersMap.get(String.valueOf(knowledge.knowledge_id));
            if (chapters == null) {
                continue;
            }

            for (Chapter chapter : chapters) {
                if (chapter.getParent_id() == 0) {
                    // A chapter shared by several knowledge points is added only once; the lookup
                    // goes by id alone.
                    if (null == findTreeModel(knowledgeTreeList, chapter.getId().intValue())) {
                        knowledgeTreeList.add(new ReportTreeModel(chapter.getId().intValue(), 0, new ReportTreeModel.ChapterOrKnowledge(chapter)));
                    }

                    ReportTreeModel knowModel = findTreeModel(knowledgeTreeList, knowledge.getUniKnowledgeId());
                    if (knowModel == null) {
                        knowModel = new ReportTreeModel(knowledge.getUniKnowledgeId(), chapter.getId().intValue(), new ReportTreeModel.ChapterOrKnowledge(knowledge));
                        knowledgeTreeList.add(knowModel);
                    } else {
                        // An existing node keeps its first parent, but its question_id is replaced
                        // by the current point's, so the counting below reads this question.
                        knowModel.data.question_id = knowledge.question_id;
                    }
                } else {
                    // Same steps as the root branch, except that the chapter node records its real
                    // parent id.
                    if (null == findTreeModel(knowledgeTreeList, chapter.getId().intValue())) {
                        knowledgeTreeList.add(new ReportTreeModel(chapter.getId().intValue(), chapter.getParent_id().intValue(), new ReportTreeModel.ChapterOrKnowledge(chapter)));
                    }

                    ReportTreeModel knowModel = findTreeModel(knowledgeTreeList, knowledge.getUniKnowledgeId());
                    if (knowModel == null) {
                        knowModel = new ReportTreeModel(knowledge.getUniKnowledgeId(), chapter.getId().intValue(), new ReportTreeModel.ChapterOrKnowledge(knowledge));
                        knowledgeTreeList.add(knowModel);
                    } else {
                        knowModel.data.question_id = knowledge.question_id;
                    }
                }
            }
            // Each answer adds one to its knowledge node once, however many chapters it maps to.
            if (!chapters.isEmpty()) {
                // The lookup cannot return null here, because the chapter loop above has just
                // found or added this knowledge node.
                countKnowledgeAnswer(findTreeModel(knowledgeTreeList, knowledge.getUniKnowledgeId()).data);
            }
        }

        return knowledgeTreeList;
    }

    /**
     * 知识点正确率统计
     */
    private ReportTreeModel.ChapterOrKnowledge countKnowledgeAnswer(ReportTreeModel.ChapterOrKnowledge chapterOrKnowledge) {
        // total goes up on every call; correct goes up only when the node's current question has
        // code 2, so codes 0, 1 and -1 all count against the rate.
        chapterOrKnowledge.total ++;
        if (homeinfo != null) {
            if (getHomeworkResult(homeworkAnswer.homeworkAnswerDetail, chapterOrKnowledge.question_id) == 2) { // 考点统计按照小题推算
                chapterOrKnowledge.correct++;
            }
        } else {
            if (getQuestionResult(chapterOrKnowledge.question_id) == 2) {
                chapterOrKnowledge.correct++;
            }
        }
        return chapterOrKnowledge;
    }

    /**
     * Linear scan that returns the first node with a matching id, or null.
     */
    private ReportTreeModel findTreeModel(List<ReportTreeModel> list, int chaptrtId) {
        for (int i = 0; i < list.size(); i ++) {
            if (list.get(i).id == chaptrtId) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * -1 未作答
     * 0  未答对
     * 1  未答完全
     * 2  回答完全且正确
     */
    private int getQuestionResult(Long qId) {
        //  获取该题目答案
        PaperAnswerDetail paperAnswerDetail = questionAnswerDetailMap.get(String.valueOf(qId));
        //  如果某题未作答，则答案为空
        if (paperAnswerDetail == null) {
            // No record for the question means it was never answered.
            return -1;
        }
        //  如果该题有作答，则根据答案的正误判断这道题的正误
        else if (hasNonEmptyPaperAnswer(paperAnswerDetail.answer_detail)) {
            // With exactly one sub-answer the sub-answer's own is_right decides; otherwise the
            // question-level is_right is returned as stored.
            return paperAnswerDetail.answer_detail.size() == 1 ?
                    paperAnswerDetail.answer_detail.get(0).is_right : paperAnswerDetail.is_right;
        }

        // 双重保险：再次确保这道题的状态为“未作答”
        paperAnswerDetail.is_right = -1;
        // Getting here means a record exists but holds no non-empty text. Its flags are reset to
        // -1 on the shared map objects, so later reads of these records also see unanswered.
        if (paperAnswerDetail.answer_detail != null)
        for (PaperAnswerDetail.AnswerDetail answerDetail : paperAnswerDetail.answer_detail) {
            answerDetail.is_right = -1;
        }
        return -1; // 返回-1用于标识未作答的情况
    }

    /**
     * True as soon as any sub-answer holds one non-empty string. A null list, null or empty answer
     * lists and empty strings all count as no answer; for example, answers ["", "B"] give true.
     */
    private boolean hasNonEmptyPaperAnswer(List<PaperAnswerDetail.AnswerDetail> answerDetails) {
        if(answerDetails == null) {
            return false;
        }

        for (PaperAnswerDetail.AnswerDetail answerDetail : answerDetails) {
            List<String> answers = answerDetail.answer;
            if (answers == null || answers.size() == 0) {
                continue;
            }

            for (String str : answers) {
                if (!TextUtils.isEmpty(str))
                    return true;
            }
        }
        
        return false;
    }

    /**
     * Returns -1 when no detail has this question id or when the matching detail has no answer
     * text. Otherwise it returns the detail's stored is_right.
     */
    private int getHomeworkResult(List<HomeworkAnswerDetail> homeworkAnswerDetail, long qId) {
        int correct = -1;
        for (int i=0; i<homeworkAnswerDetail.size(); i++) {
            if (homeworkAnswerDetail.get(i).question_id == qId) {
                if (hasHomeworkAnswer(homeworkAnswerDetail.get(i).answer_detail)) {
                    correct = homeworkAnswerDetail.get(i).is_right;
                } else { // 双重保险：再次确保这道题的状态为“未作答”
                    homeworkAnswerDetail.get(i).is_right = -1;
                    if (homeworkAnswerDetail.get(i).answer_detail != null)
                    for (HomeworkAnswerDetail.AnswerDetail answerDetail : homeworkAnswerDetail.get(i).answer_detail) {
                        answerDetail.is_right = -1;
                    }
                }
                // Only the first detail with a matching id is used; any later duplicates are
                // ignored.
                break;
            }
        }

        return correct;
    }

    /**
     * Same emptiness rule as hasNonEmptyPaperAnswer, applied to homework sub-answers.
     */
    private boolean hasHomeworkAnswer(List<HomeworkAnswerDetail.AnswerDetail> answerDetails) {
        if (answerDetails != null) {
            for (HomeworkAnswerDetail.AnswerDetail answerDetail : answerDetails) {
                List<String> answers = answerDetail.answer;
                if (answers == null || answers.size() == 0) {
                    continue;
                }

                for (String str : answers) {
                    if (!TextUtils.isEmpty(str))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Both branches return the item's childIndex, so the result is the same in homework and paper
     * mode.
     */
    public int getChildIndex(ReportQuestionItem stampModel) {
        if (paperContent == null) {
            return stampModel.childIndex;
        }

        return stampModel.childIndex;
    }
}
