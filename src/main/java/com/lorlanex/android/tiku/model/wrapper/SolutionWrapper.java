package com.lorlanex.android.tiku.model.wrapper;

public class SolutionWrapper implements java.io.Serializable {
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
}
