/*
 * Models a study-progress report read through Gson, with @SerializedName binding camelCase keys at
 * the top level and snake_case keys in the nested report. The top level holds ids, advice text, an
 * overall progress value and an unfinished count, plus a nested report that groups audio,
 * homework, live, paper and video sections. Each section's getters replace null counts with 0 and
 * strip "%" from the percent text. Each section's transform() then copies those cleaned values
 * into a new CSProStudyReportDailyBean.StudyPathProgressReport, tagged with a fixed type code and
 * label. transform parses the percent with Integer.parseInt, so it needs a whole-number percent
 * string.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.velrono.data.server.cspro.entity.CSProStudyReportDailyBean;
import com.google.gson.annotations.SerializedName;

public class SCNewReportProgressRes {
    /**
     * Top-level values are boxed Integers, so absent keys stay null rather than 0. Unlike the
     * section counts, their getters don't default them.
     */
    @SerializedName("category")
    private Integer category;
    /**
     * Nested report holding the per-kind sections. It is null when the key is missing, so check it
     * before calling its getters.
     */
    @SerializedName("categoryStudyReport")
    private CategoryStudyReportDTO categoryStudyReport;
    @SerializedName("goodsId")
    private Integer goodsId;
    @SerializedName("studyAdvice")
    private String studyAdvice;
    /**
     * Returned exactly as parsed; the "%" stripping applied inside the sections does not happen at
     * this level.
     */
    @SerializedName("studyProgress")
    private Integer studyProgress;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("unFinishCount")
    private Integer unFinishCount;

    public Integer getCategory() {
        return category;
    }

    public CategoryStudyReportDTO getCategoryStudyReport() {
        return categoryStudyReport;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getStudyAdvice() {
        return studyAdvice;
    }

    public Integer getStudyProgress() {
        return studyProgress;
    }

    public Integer getUid() {
        return uid;
    }

    public Integer getUnFinishCount() {
        return unFinishCount;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCategoryStudyReport(CategoryStudyReportDTO categoryStudyReport) {
        this.categoryStudyReport = categoryStudyReport;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setStudyAdvice(String studyAdvice) {
        this.studyAdvice = studyAdvice;
    }

    public void setStudyProgress(Integer studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUnFinishCount(Integer unFinishCount) {
        this.unFinishCount = unFinishCount;
    }

    /**
     * Container for the five sections, each of which can be null on its own. Converting a section
     * means calling that section's transform(), since the container has no method that gathers
     * them.
     */
    public static class CategoryStudyReportDTO {
        @SerializedName("audio_study_report")
        private AudioStudyReportDTO audioStudyReport;
        @SerializedName("category_id")
        private Integer categoryId;
        @SerializedName("course_id")
        private Integer courseId;
        @SerializedName("goods_id")
        private Integer goodsId;
        @SerializedName("home_work_study_report")
        private HomeWorkStudyReportDTO homeWorkStudyReport;
        @SerializedName("lesson_id")
        private Integer lessonId;
        @SerializedName("live_study_report")
        private LiveStudyReportDTO liveStudyReport;
        @SerializedName("paper_study_report")
        private PaperStudyReportDTO paperStudyReport;
        @SerializedName("uid")
        private Integer uid;
        /**
         * Passed through untouched, with no empty-string fallback.
         */
        @SerializedName("user_head_img")
        private String userHeadImg;
        @SerializedName("video_study_report")
        private VideoStudyReportDTO videoStudyReport;

        public AudioStudyReportDTO getAudioStudyReport() {
            return audioStudyReport;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public Integer getGoodsId() {
            return goodsId;
        }

        public HomeWorkStudyReportDTO getHomeWorkStudyReport() {
            return homeWorkStudyReport;
        }

        public Integer getLessonId() {
            return lessonId;
        }

        public LiveStudyReportDTO getLiveStudyReport() {
            return liveStudyReport;
        }

        public PaperStudyReportDTO getPaperStudyReport() {
            return paperStudyReport;
        }

        public Integer getUid() {
            return uid;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public VideoStudyReportDTO getVideoStudyReport() {
            return videoStudyReport;
        }

        public void setAudioStudyReport(AudioStudyReportDTO audioStudyReport) {
            this.audioStudyReport = audioStudyReport;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public void setHomeWorkStudyReport(HomeWorkStudyReportDTO homeWorkStudyReport) {
            this.homeWorkStudyReport = homeWorkStudyReport;
        }

        public void setLessonId(Integer lessonId) {
            this.lessonId = lessonId;
        }

        public void setLiveStudyReport(LiveStudyReportDTO liveStudyReport) {
            this.liveStudyReport = liveStudyReport;
        }

        public void setPaperStudyReport(PaperStudyReportDTO paperStudyReport) {
            this.paperStudyReport = paperStudyReport;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public void setVideoStudyReport(VideoStudyReportDTO videoStudyReport) {
            this.videoStudyReport = videoStudyReport;
        }

        /**
         * Audio section, measured in lessons, with a study-length string that transform leaves
         * out.
         */
        public static class AudioStudyReportDTO {
            @SerializedName("finish_lesson_count")
            private Integer finishLessonCount;
            @SerializedName("finish_percent")
            private String finishPercent;
            @SerializedName("lesson_count")
            private Integer lessonCount;
            @SerializedName("total_study_length")
            private String totalStudyLength;

            /**
             * A missing JSON key leaves this null, and the getter turns it into 0, so both callers
             * and transform see a number.
             */
            public Integer getFinishLessonCount() {
                return finishLessonCount == null ? 0 : finishLessonCount;
            }

            /**
             * Null or empty gives "0"; otherwise every "%" is removed, so "45%" becomes "45".
             * Other text survives, e.g. "45.5%" comes back as "45.5".
             */
            public String getFinishPercent() {
                if (TextUtils.isEmpty(finishPercent)) return "0";
                return finishPercent.replace("%", "");
            }

            public Integer getLessonCount() {
                return lessonCount == null ? 0 : lessonCount;
            }

            /**
             * Not defaulted and not read by transform; may be null.
             */
            public String getTotalStudyLength() {
                return totalStudyLength;
            }

            public void setFinishLessonCount(Integer finishLessonCount) {
                this.finishLessonCount = finishLessonCount;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public void setLessonCount(Integer lessonCount) {
                this.lessonCount = lessonCount;
            }

            public void setTotalStudyLength(String totalStudyLength) {
                this.totalStudyLength = totalStudyLength;
            }

            /**
             * Builds a fresh report on each call from the cleaned getters. For 3 of 10 lessons at
             * "30%" it sets finish count 3, total 10, rate 30, type 5 and the audio label.
             * Integer.parseInt throws NumberFormatException for a percent with decimals or other
             * characters, such as "33.3%".
             */
            public CSProStudyReportDailyBean.StudyPathProgressReport transform() {
                CSProStudyReportDailyBean.StudyPathProgressReport report = new CSProStudyReportDailyBean.StudyPathProgressReport();
                report.setFinishCount(getFinishLessonCount());
                report.setTotalCount(getLessonCount());
                report.setFinishRate(Integer.parseInt(getFinishPercent()));
                // Type code 5 and the label on the next line set this kind apart; the other
                // sections use 4, 8, 3 and 1.
                report.setType(5);
                report.setName("音频");
                return report;
            }
        }

        /**
         * Homework section: progress is counted in questions rather than in homework items.
         */
        public static class HomeWorkStudyReportDTO {
            @SerializedName("finish_percent")
            private String finishPercent;
            @SerializedName("finish_question_count")
            private Integer finishQuestionCount;
            @SerializedName("question_count")
            private Integer questionCount;
            @SerializedName("total_home_work_count")
            private Integer totalHomeWorkCount;

            /**
             * Same rule as the other sections: null or empty gives "0", and "80%" becomes "80".
             */
            public String getFinishPercent() {
                if (TextUtils.isEmpty(finishPercent)) return "0";
                return finishPercent.replace("%", "");
            }

            public Integer getFinishQuestionCount() {
                return finishQuestionCount == null ? 0 : finishQuestionCount;
            }

            public Integer getQuestionCount() {
                return questionCount == null ? 0 : questionCount;
            }

            /**
             * Unlike the other counts, this getter returns the raw value, which can be null, and
             * transform doesn't read it.
             */
            public Integer getTotalHomeWorkCount() {
                return totalHomeWorkCount;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public void setFinishQuestionCount(Integer finishQuestionCount) {
                this.finishQuestionCount = finishQuestionCount;
            }

            public void setQuestionCount(Integer questionCount) {
                this.questionCount = questionCount;
            }

            public void setTotalHomeWorkCount(Integer totalHomeWorkCount) {
                this.totalHomeWorkCount = totalHomeWorkCount;
            }

            /**
             * Finish and total come from the question counts: 12 of 40 questions at "30%" gives
             * counts 12 and 40, rate 30 and type 4. The percent must parse as a whole number here
             * too.
             */
            public CSProStudyReportDailyBean.StudyPathProgressReport transform() {
                CSProStudyReportDailyBean.StudyPathProgressReport report = new CSProStudyReportDailyBean.StudyPathProgressReport();
                report.setFinishCount(getFinishQuestionCount());
                report.setTotalCount(getQuestionCount());
                report.setFinishRate(Integer.parseInt(getFinishPercent()));
                report.setType(4);
                report.setName("课后作业");
                return report;
            }
        }

        /**
         * Live section: same fields and getters as the audio section; only the type code and label
         * set by transform differ.
         */
        public static class LiveStudyReportDTO {
            @SerializedName("finish_lesson_count")
            private Integer finishLessonCount;
            @SerializedName("finish_percent")
            private String finishPercent;
            @SerializedName("lesson_count")
            private Integer lessonCount;
            @SerializedName("total_study_length")
            private String totalStudyLength;

            public Integer getFinishLessonCount() {
                return finishLessonCount == null ? 0 : finishLessonCount;
            }

            /**
             * Null or empty becomes "0"; otherwise the "%" signs are dropped before transform
             * parses the result.
             */
            public String getFinishPercent() {
                if (TextUtils.isEmpty(finishPercent)) return "0";
                return finishPercent.replace("%", "");
            }

            public Integer getLessonCount() {
                return lessonCount == null ? 0 : lessonCount;
            }

            public String getTotalStudyLength() {
                return totalStudyLength;
            }

            public void setFinishLessonCount(Integer finishLessonCount) {
                this.finishLessonCount = finishLessonCount;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public void setLessonCount(Integer lessonCount) {
                this.lessonCount = lessonCount;
            }

            public void setTotalStudyLength(String totalStudyLength) {
                this.totalStudyLength = totalStudyLength;
            }

            /**
             * 5 of 8 lessons at "62%" gives counts 5 and 8, rate 62 and type 8, plus the live
             * label.
             */
            public CSProStudyReportDailyBean.StudyPathProgressReport transform() {
                CSProStudyReportDailyBean.StudyPathProgressReport report = new CSProStudyReportDailyBean.StudyPathProgressReport();
                report.setFinishCount(getFinishLessonCount());
                report.setTotalCount(getLessonCount());
                report.setFinishRate(Integer.parseInt(getFinishPercent()));
                report.setType(8);
                report.setName("直播");
                return report;
            }
        }

        /**
         * Paper section: it counts whole papers and has no study-length field.
         */
        public static class PaperStudyReportDTO {
            @SerializedName("finish_paper_count")
            private Integer finishPaperCount;
            @SerializedName("finish_percent")
            private String finishPercent;
            @SerializedName("total_paper_count")
            private Integer totalPaperCount;

            public Integer getFinishPaperCount() {
                return finishPaperCount == null ? 0 : finishPaperCount;
            }

            /**
             * Null or empty becomes "0"; "100%" becomes "100".
             */
            public String getFinishPercent() {
                if (TextUtils.isEmpty(finishPercent)) return "0";
                return finishPercent.replace("%", "");
            }

            /**
             * Defaults to 0 when absent, so transform's total count is never null.
             */
            public Integer getTotalPaperCount() {
                return totalPaperCount == null ? 0 : totalPaperCount;
            }

            public void setFinishPaperCount(Integer finishPaperCount) {
                this.finishPaperCount = finishPaperCount;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public void setTotalPaperCount(Integer totalPaperCount) {
                this.totalPaperCount = totalPaperCount;
            }

            /**
             * Finish and total come from the paper counts: 2 of 5 papers at "40%" gives counts 2
             * and 5, rate 40 and type 3.
             */
            public CSProStudyReportDailyBean.StudyPathProgressReport transform() {
                CSProStudyReportDailyBean.StudyPathProgressReport report = new CSProStudyReportDailyBean.StudyPathProgressReport();
                report.setFinishCount(getFinishPaperCount());
                report.setTotalCount(getTotalPaperCount());
                report.setFinishRate(Integer.parseInt(getFinishPercent()));
                report.setType(3);
                report.setName("试卷");
                return report;
            }
        }

        /**
         * Video section: same shape as the audio and live sections, tagged with type code 1.
         */
        public static class VideoStudyReportDTO {
            @SerializedName("finish_lesson_count")
            private Integer finishLessonCount;
            @SerializedName("finish_percent")
            private String finishPercent;
            @SerializedName("lesson_count")
            private Integer lessonCount;
            @SerializedName("total_study_length")
            private String totalStudyLength;

            public Integer getFinishLessonCount() {
                return finishLessonCount == null ? 0 : finishLessonCount;
            }

            /**
             * Null or empty becomes "0"; otherwise the "%" signs are removed.
             */
            public String getFinishPercent() {
                if (TextUtils.isEmpty(finishPercent)) return "0";
                return finishPercent.replace("%", "");
            }

            public Integer getLessonCount() {
                return lessonCount == null ? 0 : lessonCount;
            }

            public String getTotalStudyLength() {
                return totalStudyLength;
            }

            public void setFinishLessonCount(Integer finishLessonCount) {
                this.finishLessonCount = finishLessonCount;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public void setLessonCount(Integer lessonCount) {
                this.lessonCount = lessonCount;
            }

            public void setTotalStudyLength(String totalStudyLength) {
                this.totalStudyLength = totalStudyLength;
            }

            /**
             * With nothing set, the defaults give finish count 0, total 0 and rate 0, because the
             * empty percent falls back to "0" before parsing. A filled section such as 7 of 20 at
             * "35%" gives 7, 20, rate 35 and type 1.
             */
            public CSProStudyReportDailyBean.StudyPathProgressReport transform() {
                CSProStudyReportDailyBean.StudyPathProgressReport report = new CSProStudyReportDailyBean.StudyPathProgressReport();
                report.setFinishCount(getFinishLessonCount());
                report.setTotalCount(getLessonCount());
                report.setFinishRate(Integer.parseInt(getFinishPercent()));
                report.setType(1);
                report.setName("录播");
                return report;
            }
        }
    }
}
