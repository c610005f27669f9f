/*
 * Holds one node of a chapter and knowledge tree. Each instance carries a chapter id and name, a
 * knowledge id and name, a level and a question count, and it nests further instances in children,
 * so a whole hierarchy can be walked recursively from one root. The class only stores values set
 * through its setters and builds, checks or orders nothing itself.
 */
package com.velrono.data.server.cspro.entity;

import java.util.List;

public class CSProChapterKnowledge {
    private long chapterId;
    private String chapterName;
    /**
     * Stays null until setChildren is called, so a leaf node may carry either null or an empty
     * list.
     */
    private List<CSProChapterKnowledge> children;
    private long knowledgeId;
    private String knowledgeName;
    private int level;
    private int questionCount;

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<CSProChapterKnowledge> getChildren() {
        return children;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public int getLevel() {
        return level;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChildren(List<CSProChapterKnowledge> children) {
        this.children = children;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
