/*
 * Carries one question's solution to a screen: its id, title, type, content, and its position
 * among the total. It also holds the attached media lists, its topics, and per-topic answers and
 * statistics keyed by topic id. It is both Serializable and Parcelable, and the Parcelable side
 * passes entirely through Java serialization. Every field's value must therefore be serializable
 * for a parcel write to work.
 */
package com.lorlanex.android.tiku.model.wrapper;

public class SolutionWrapper implements java.io.Serializable, android.os.Parcelable {
    public long qId;
    public java.lang.String title;
    public int qtype;
    public java.lang.String content;
    public int is_multi;
    public int index;
    public int total;
    public java.util.List<com.lorlanex.android.tiku.model.RichText> pic;
    public java.util.List<com.lorlanex.android.tiku.model.RichText> mp3;
    public java.util.List<com.lorlanex.android.tiku.model.RichText> video;
    public java.util.List<com.lorlanex.android.tiku.model.RichText> file;
    public java.util.List<com.lorlanex.android.tiku.model.Question.Topic> topics;
    public java.util.HashMap<java.lang.Long,com.lorlanex.android.tiku.model.TopicAnswer> topicAnswers;
    public java.util.HashMap<java.lang.Long,com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics> statistics;
    public boolean showSolution;

    /** A solution goes into a Parcel as its serialized form. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Writes the whole object graph, lists and maps included, as one serializable value. A
        // field holding a non-serializable object makes this throw.
        dest.writeSerializable(this);
    }

    public static final Creator<SolutionWrapper> CREATOR = new Creator<SolutionWrapper>() {
        @Override
        public SolutionWrapper createFromParcel(android.os.Parcel source) {
            // Reads back the single value that writeToParcel wrote; the cast holds only while the
            // two sides stay paired.
            return (SolutionWrapper) source.readSerializable();
        }

        @Override
        public SolutionWrapper[] newArray(int size) {
            return new SolutionWrapper[size];
        }
    };
}
