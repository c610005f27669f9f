/*
 * Holds a daily study report: overall knowledge progress, a weekly knowledge summary with per-day
 * entries, a pass rate, a list of progress per study path, and tips in plain and HTML form. Every
 * class here implements Serializable, so the whole report can travel through Java serialization.
 * Three nested report classes are inner classes, so each instance keeps a hidden reference to an
 * enclosing report and is serialized together with it; StudyPathProgressReport is static nested.
 * Nothing here computes a value, and all figures are stored as given.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class CSProStudyReportDailyBean implements Serializable {
    /**
     * The same KnowledgeProgressReport type also serves as each per-day entry in
     * KnowledgeWeekReport.dayStudyKnowledge.
     */
    private KnowledgeProgressReport knowledgeProgressReport;
    private KnowledgeWeekReport knowledgeWeekReport;
    private PassRate passRate;
    private List<StudyPathProgressReport> studyPathProgressReport;
    /**
     * Plain-text tips. tipsHtml below carries a separate HTML variant, and neither is derived from
     * the other.
     */
    private String tips;
    private String tipsHtml;

    public KnowledgeProgressReport getKnowledgeProgressReport() {
        return knowledgeProgressReport;
    }

    public KnowledgeWeekReport getKnowledgeWeekReport() {
        return knowledgeWeekReport;
    }

    public PassRate getPassRate() {
        return passRate;
    }

    public List<StudyPathProgressReport> getStudyPathProgressReport() {
        return studyPathProgressReport;
    }

    public String getTips() {
        return tips;
    }

    public String getTipsHtml() {
        return tipsHtml;
    }

    public void setKnowledgeProgressReport(KnowledgeProgressReport knowledgeProgressReport) {
        this.knowledgeProgressReport = knowledgeProgressReport;
    }

    public void setKnowledgeWeekReport(KnowledgeWeekReport knowledgeWeekReport) {
        this.knowledgeWeekReport = knowledgeWeekReport;
    }

    public void setPassRate(PassRate passRate) {
        this.passRate = passRate;
    }

    public void setStudyPathProgressReport(List<StudyPathProgressReport> studyPathProgressReport) {
        this.studyPathProgressReport = studyPathProgressReport;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTipsHtml(String tipsHtml) {
        this.tipsHtml = tipsHtml;
    }

    /**
     * Inner, non-static class. Creating one outside a report instance needs an enclosing object,
     * as in report.new KnowledgeWeekReport(), and serializing it also serializes that enclosing
     * report.
     */
    public class KnowledgeWeekReport implements Serializable {

        /**
         * Counts are kept as given; nothing checks that the improving, mastered and not-mastered
         * counts add up to totalKnowledgeCount.
         */
        private int improvingKnowledgeCount;
        private int masteryKnowledgeCount;
        private int notMasteredKnowledgeCount;
        private String tips;
        private int totalKnowledgeCount;
        /**
         * Per-day breakdown with one KnowledgeProgressReport per entry, each told apart by its
         * date string.
         */
        private List<KnowledgeProgressReport> dayStudyKnowledge;

        public List<KnowledgeProgressReport> getDayStudyKnowledge() {
            return dayStudyKnowledge;
        }

        public int getImprovingKnowledgeCount() {
            return improvingKnowledgeCount;
        }

        public int getMasteryKnowledgeCount() {
            return masteryKnowledgeCount;
        }

        public int getNotMasteredKnowledgeCount() {
            return notMasteredKnowledgeCount;
        }

        public String getTips() {
            return tips;
        }

        public int getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }

        public void setDayStudyKnowledge(List<KnowledgeProgressReport> dayStudyKnowledge) {
            this.dayStudyKnowledge = dayStudyKnowledge;
        }

        public void setImprovingKnowledgeCount(int improvingKnowledgeCount) {
            this.improvingKnowledgeCount = improvingKnowledgeCount;
        }

        public void setMasteryKnowledgeCount(int masteryKnowledgeCount) {
            this.masteryKnowledgeCount = masteryKnowledgeCount;
        }

        public void setNotMasteredKnowledgeCount(int notMasteredKnowledgeCount) {
            this.notMasteredKnowledgeCount = notMasteredKnowledgeCount;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTotalKnowledgeCount(int totalKnowledgeCount) {
            this.totalKnowledgeCount = totalKnowledgeCount;
        }
    }

    /**
     * Inner class like KnowledgeWeekReport, so it also carries a reference to its enclosing
     * report. Each count is paired with an int rate stored independently, and no rate is computed
     * from a count here.
     */
    public class KnowledgeProgressReport implements Serializable {
        /**
         * Date kept as text; nothing here parses it, so its format is whatever the data supplies.
         */
        private String date;
        private int improvingKnowledgeCount;
        private int improvingKnowledgeRate;
        private int masteryKnowledgeCount;
        private int masteryKnowledgeRate;
        private int notMasteredKnowledgeCount;
        private int notMasteredKnowledgeRate;
        private int totalKnowledgeCount;

        public String getDate() {
            return date;
        }

        public int getImprovingKnowledgeCount() {
            return improvingKnowledgeCount;
        }

        public int getImprovingKnowledgeRate() {
            return improvingKnowledgeRate;
        }

        public int getMasteryKnowledgeCount() {
            return masteryKnowledgeCount;
        }

        public int getMasteryKnowledgeRate() {
            return masteryKnowledgeRate;
        }

        public int getNotMasteredKnowledgeCount() {
            return notMasteredKnowledgeCount;
        }

        public int getNotMasteredKnowledgeRate() {
            return notMasteredKnowledgeRate;
        }

        public int getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImprovingKnowledgeCount(int improvingKnowledgeCount) {
            this.improvingKnowledgeCount = improvingKnowledgeCount;
        }

        public void setImprovingKnowledgeRate(int improvingKnowledgeRate) {
            this.improvingKnowledgeRate = improvingKnowledgeRate;
        }

        public void setMasteryKnowledgeCount(int masteryKnowledgeCount) {
            this.masteryKnowledgeCount = masteryKnowledgeCount;
        }

        public void setMasteryKnowledgeRate(int masteryKnowledgeRate) {
            this.masteryKnowledgeRate = masteryKnowledgeRate;
        }

        public void setNotMasteredKnowledgeCount(int notMasteredKnowledgeCount) {
            this.notMasteredKnowledgeCount = notMasteredKnowledgeCount;
        }

        public void setNotMasteredKnowledgeRate(int notMasteredKnowledgeRate) {
            this.notMasteredKnowledgeRate = notMasteredKnowledgeRate;
        }

        public void setTotalKnowledgeCount(int totalKnowledgeCount) {
            this.totalKnowledgeCount = totalKnowledgeCount;
        }
    }

    /**
     * Inner class holding a float pass rate, unlike the int rates elsewhere in this report, plus
     * its own tips text.
     */
    public class PassRate implements Serializable {
        private float passRate;
        private String tips;

        public float getPassRate() {
            return passRate;
        }

        public String getTips() {
            return tips;
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Static nested class, so it holds no reference to an enclosing report and can be created
     * directly with new StudyPathProgressReport().
     */
    public static class StudyPathProgressReport implements Serializable {
        private int finishCount;
        /**
         * Stored separately from finishCount and totalCount. For 3 of 4 finished, the rate is
         * whatever was set, not computed here.
         */
        private int finishRate;
        private String name;
        private String tips;
        private int totalCount;
        /**
         * Numeric code for the kind of path; this class attaches no meaning to its values.
         */
        private int type;

        public int getFinishCount() {
            return finishCount;
        }

        public int getFinishRate() {
            return finishRate;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getType() {
            return type;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setFinishRate(int finishRate) {
            this.finishRate = finishRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
