/*
 * Wraps one item shown in a question sequence; type picks a question, a group header or an answer
 * card, going by the TYPE_ constants. It holds the Question and its group, one Answer per topic,
 * and statistics and topic answers keyed by question id. hasAnswers and isFinish scan the Answer
 * list: the first needs any answered topic, the second needs every topic answered. Parcelling
 * covers the fields declared here plus knowledgesProxy and knowledges, which come from
 * BaseWrapper. isShowUserAnswerResult is not parcelled, so a rebuilt copy always has its default,
 * true.
 */
package com.lorlanex.android.tiku.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.model.KnowledgesProxy;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.TopicAnswer;
import com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionWrapper extends BaseWrapper implements Parcelable {
    public static final int TYPE_QUESTION = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ANSWER_CARD = 2;

    public Question question;
    public int startTopicIndex;
    public int topicTotalCount;
    public String titleName;
    public List<Answer> answers;
    public int type;
    public long questionId;
    public PaperContent.Group group;
    public int groupIndex;
    /**
     * Kept as an int, with only the value 1 meaning the answer is shown.
     */
    public int isShowAnswer;
    public boolean isShowUserAnswerResult = true;
    public HashMap<Long, UserQuestionAnswerStatistics> statistics; /*key：题目id*/
    public HashMap<Long, TopicAnswer> topicAnswers; /**key：题目id*/

    public QuestionWrapper() {

    }

    /**
     * Returns true at the first Answer that has content; a null or empty list gives false.
     */
    public boolean hasAnswers() {
        if (answers != null && answers.size() > 0) {
            for (Answer answer : answers) {
                if (answer.hasAnswers()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setIsShowAnswer(int isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public boolean isShowAnswer() {
        return isShowAnswer == 1;
    }

    /**
     * True when every topic of the question has an answer.
     */
    public boolean isFinish() {
        // An empty or missing list counts as not finished rather than trivially finished.
        if (answers == null || answers.size() == 0) {
            return false;
        }
        for (Answer answer : answers) {
            if (!answer.hasAnswers()) {
                return false;
            }
        }
        return true;
    }

    public static class Answer implements Parcelable {
        public long questionId;
        public long topicId;
        public int questionIndex;
        public int qtype;
        public List<String> optionAnswers;
        public String[] blankAnswers;


        public Answer() {

        }

        /**
         * A non-empty optionAnswers list counts even if its strings are empty. Blank answers need
         * at least one non-empty string: for example, {"", "x"} gives true, while {"", null} gives
         * false. An empty, non-null optionAnswers list falls through to the blank check.
         */
        public boolean hasAnswers() {
            if (optionAnswers != null && optionAnswers.size() > 0) {
                return true;
            } else if (blankAnswers != null && blankAnswers.length > 0) {
                for (String answer : blankAnswers) {
                    if (!TextUtils.isEmpty(answer)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.questionId);
            dest.writeLong(this.topicId);
            dest.writeInt(this.questionIndex);
            dest.writeInt(this.qtype);
            // A null list or array is kept as null on the read side.
            dest.writeStringList(this.optionAnswers);
            dest.writeStringArray(this.blankAnswers);
        }

        protected Answer(Parcel in) {
            this.questionId = in.readLong();
            this.topicId = in.readLong();
            this.questionIndex = in.readInt();
            this.qtype = in.readInt();
            this.optionAnswers = in.createStringArrayList();
            this.blankAnswers = in.createStringArray();
        }

        public static final Creator<Answer> CREATOR = new Creator<Answer>() {
            @Override
            public Answer createFromParcel(Parcel source) {
                return new Answer(source);
            }

            @Override
            public Answer[] newArray(int size) {
                return new Answer[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.question, 0);
        dest.writeInt(this.startTopicIndex);
        dest.writeInt(this.topicTotalCount);
        dest.writeString(this.titleName);
        // Each Answer is written through Parcel's generic value writing, which works because
        // Answer is Parcelable.
        dest.writeList(this.answers);
        dest.writeInt(this.type);
        dest.writeLong(this.questionId);
        dest.writeParcelable(this.group, 0);
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.isShowAnswer);
        // The map keys and values must be types that Parcel's generic value writing supports, or
        // writing throws at runtime.
        dest.writeMap(this.statistics);
        dest.writeMap(this.topicAnswers);
        dest.writeSerializable(this.knowledgesProxy);
        dest.writeList(this.knowledges);
    }

    protected QuestionWrapper(Parcel in) {
        this.question = in.readParcelable(Question.class.getClassLoader());
        this.startTopicIndex = in.readInt();
        this.topicTotalCount = in.readInt();
        this.titleName = in.readString();
        // answers is always non-null after unparcelling; a list written as null comes back empty.
        this.answers = new ArrayList<>();
        in.readList(this.answers, Answer.class.getClassLoader());
        this.type = in.readInt();
        this.questionId = in.readLong();
        this.group = in.readParcelable(PaperContent.Group.class.getClassLoader());
        this.groupIndex = in.readInt();
        this.isShowAnswer = in.readInt();
        // Both maps are created before reading, so a map written as null comes back as an empty
        // map, not null.
        this.statistics = new HashMap<>();
        this.topicAnswers = new HashMap<>();
        in.readMap(this.statistics, QuestionWrapper.class.getClassLoader());
        in.readMap(this.topicAnswers, QuestionWrapper.class.getClassLoader());
        // knowledgesProxy goes through Java serialization rather than Parcelable, and a written
        // null comes back null.
        this.knowledgesProxy = (KnowledgesProxy) in.readSerializable();
        this.knowledges = new ArrayList<>();
        // As with answers, knowledges comes back as an empty list if null was written.
        in.readList(this.knowledges, KnowledgePoint.class.getClassLoader());
    }

    public static final Creator<QuestionWrapper> CREATOR = new Creator<QuestionWrapper>() {
        @Override
        public QuestionWrapper createFromParcel(Parcel source) {
            return new QuestionWrapper(source);
        }

        @Override
        public QuestionWrapper[] newArray(int size) {
            return new QuestionWrapper[size];
        }
    };
}
