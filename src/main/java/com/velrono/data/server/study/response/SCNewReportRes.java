/*
 * Holds a study-time report: a personal average, a school average, date strings and one usage
 * entry per period. transform turns that entry list into display beans. The type argument picks
 * whether each entry's day, week or month string is read and matched against the current period.
 * While it does so, transform writes isCurrentData back onto the entries it labels from those
 * strings. The averages are copied onto every bean, and short results are padded on the left to
 * seven items.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.velrono.data.server.cspro.entity.CSProStudyLengthBean;
import com.lorlanex.android.platform.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SCNewReportRes {
    private String afterDate;
    private String beforeDate;
    private String boundaryDate;
    private String minDate;
    /**
     * Copied into each bean as avgStudyTime, scaled by 60, only when non-null and above zero.
     */
    private Long personalAvg;
    /**
     * Copied into each bean as planTime, scaled by 60, only when non-null and above zero.
     */
    private Long schoolAvg;
    /**
     * One entry per period; transform keeps this order and maps entry i to bean i before any
     * padding.
     */
    private List<UsetimeCountVoListDTO> usetimeCountVoList;

    public String getAfterDate() {
        return afterDate;
    }

    public String getBeforeDate() {
        return beforeDate;
    }

    public String getBoundaryDate() {
        return boundaryDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public Long getPersonalAvg() {
        return personalAvg;
    }

    public Long getSchoolAvg() {
        return schoolAvg;
    }

    public List<UsetimeCountVoListDTO> getUsetimeCountVoList() {
        return usetimeCountVoList;
    }

    public void setAfterDate(String afterDate) {
        this.afterDate = afterDate;
    }

    public void setBeforeDate(String beforeDate) {
        this.beforeDate = beforeDate;
    }

    public void setBoundaryDate(String boundaryDate) {
        this.boundaryDate = boundaryDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public void setPersonalAvg(Long personalAvg) {
        this.personalAvg = personalAvg;
    }

    public void setSchoolAvg(Long schoolAvg) {
        this.schoolAvg = schoolAvg;
    }

    public void setUsetimeCountVoList(List<UsetimeCountVoListDTO> usetimeCountVoList) {
        this.usetimeCountVoList = usetimeCountVoList;
    }

    /**
     * Builds one bean per entry: type 0 reads dateStr, 1 reads weekStr, 2 reads monthStr, and any
     * other type leaves the time label unset. The returned list is new and never null; it is empty
     * when the entry list is null or empty, because padding also requires at least one bean.
     */
    public List<CSProStudyLengthBean> transform(int type, String earliestStudyRecord) {
        List<CSProStudyLengthBean> csProStudyLengthBeans= new ArrayList<>();
        if (usetimeCountVoList != null && usetimeCountVoList.size()>0) {
            for (int i = 0;i <usetimeCountVoList.size(); i++) {
                UsetimeCountVoListDTO usetimeCountVoListDTO = usetimeCountVoList.get(i);
                CSProStudyLengthBean bean = new CSProStudyLengthBean();
                // When earliestStudyRecord is non-empty, the first entry gets a label built from
                // it instead of a period label; that entry's isCurrentData is left as it was.
                if (!TextUtils.isEmpty(earliestStudyRecord) && i == 0) {
                    bean.setShowTime("最早记录至" + earliestStudyRecord);
                } else {
                    // 为了统计时间栏展示不同，这里要将其时间格式做点处理
                    // 日榜
                    if (type == 0) {
                        // dateStr is parsed as yyyy-MM-dd and tested against today; a match gets
                        // the fixed "today" label and is flagged current, and any other entry
                        // shows its raw dateStr. The flag is written onto the entry itself, so
                        // anyone reading the entry list afterwards sees it.
                        if (!TextUtils.isEmpty(usetimeCountVoListDTO.dateStr) && TimeUtils.isToday(TimeUtils.parseDate(usetimeCountVoListDTO.dateStr, "yyyy-MM-dd"))) {
                            bean.setShowTime("今天");
                            usetimeCountVoListDTO.isCurrentData = true;
                        } else {
                            usetimeCountVoListDTO.isCurrentData = false;
                            bean.setShowTime(usetimeCountVoListDTO.dateStr);
                        }
                    }
                    // 周榜
                    if (type == 1) {
                        // Builds the current week as start and end joined by "-", each formatted
                        // MM/dd. weekStr must equal it exactly, so the server text must use the
                        // same pattern.
                        String weekStr = TimeUtils.getWeekStartDate("MM/dd") + "-" + TimeUtils.getWeekEndDate("MM/dd");

                        if (!TextUtils.isEmpty(usetimeCountVoListDTO.weekStr) && (weekStr.equals(usetimeCountVoListDTO.weekStr))) {
                            bean.setShowTime("本周");
                            usetimeCountVoListDTO.isCurrentData = true;
                        } else {
                            bean.setShowTime(usetimeCountVoListDTO.weekStr);
                            usetimeCountVoListDTO.isCurrentData = false;
                        }
                    }
                    // 月榜
                    if (type == 2) {
                        // The current month is formatted yyyy-MM and compared to monthStr by plain
                        // string equality.
                        String currentDate = TimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM");
                        if (!TextUtils.isEmpty(usetimeCountVoListDTO.monthStr) && currentDate.equals(usetimeCountVoListDTO.monthStr)) {
                            bean.setShowTime("本月");
                            usetimeCountVoListDTO.isCurrentData = true;
                        } else {
                            bean.setShowTime(usetimeCountVoListDTO.monthStr);
                            usetimeCountVoListDTO.isCurrentData = false;
                        }
                    }
                }

                // The getters turn null into 0, so a missing value gives 0; otherwise it is scaled
                // by 60, e.g. 25 becomes 1500.
                bean.setRealStudyLength(usetimeCountVoListDTO.getAnswerUsetime() * 60);
                bean.setRealTkLength(usetimeCountVoListDTO.getListenUsetime() * 60);

                // These values come from report-level fields, so every bean gets the same plan
                // time and average.
                if (this.schoolAvg != null && this.schoolAvg > 0) {
                    bean.setPlanTime(this.schoolAvg * 60);
                    // 设置有统计计划
                    bean.setHasPlan(1);
                }

                // Either average alone sets hasPlan to 1. When both are null or not positive,
                // hasPlan keeps the bean's default.
                if (this.personalAvg != null && this.personalAvg > 0) {
                    bean.setAvgStudyTime(this.personalAvg * 60);
                    bean.setHasPlan(1);
                }
                csProStudyLengthBeans.add(bean);
            }
        }

        // 如果学习记录不足7天，在最左边占位
        if (csProStudyLengthBeans.size() > 0 && csProStudyLengthBeans.size() < 7) {
            // Worked case: 4 beans give addFill 3, so three empty beans with hasPlan 0 go first
            // and real data fills the last four of seven slots; 7 or more beans are left
            // unchanged.
            int addFill = 7 - csProStudyLengthBeans.size();
            if (addFill > 0) {
                List<CSProStudyLengthBean> tempBeans = new ArrayList<>();
                for (int i = 0; i < addFill; i++) {
                    CSProStudyLengthBean bean = new CSProStudyLengthBean();
                    bean.setHasPlan(0);
                    tempBeans.add(bean);
                }
                // The list is rebuilt through a temporary list so the padding lands in front and
                // the same list instance is returned.
                tempBeans.addAll(csProStudyLengthBeans);
                csProStudyLengthBeans.clear();
                csProStudyLengthBeans.addAll(tempBeans);
            }
        }

        return csProStudyLengthBeans;
    }

    /**
     * One period's usage as sent by the server; transform reads only the time string that matches
     * its type.
     */
    public static class UsetimeCountVoListDTO {
        private Long allUsetime;
        private Long answerNum;
        private Long answerUsetime;
        private String dateStr;
        private Long listenUsetime;
        private String monthStr;
        private String weekStr;
        /**
         * Not set by the server path shown here, only by transform; it stays false until a
         * transform call writes it.
         */
        private boolean isCurrentData = false;

        public Long getAllUsetime() {
            // The three usetime getters return 0 for null; answerNum and the string getters return
            // the raw value, which may be null.
            return allUsetime == null ? 0L : allUsetime;
        }

        public Long getAnswerNum() {
            return answerNum;
        }

        public Long getAnswerUsetime() {
            return answerUsetime == null ? 0L : answerUsetime;
        }

        public String getDateStr() {
            return dateStr;
        }

        public Long getListenUsetime() {
            return listenUsetime == null ? 0L : listenUsetime;
        }

        public String getMonthStr() {
            return monthStr;
        }

        public String getWeekStr() {
            return weekStr;
        }

        public boolean isCurrentData() {
            return isCurrentData;
        }

        public void setAllUsetime(Long allUsetime) {
            this.allUsetime = allUsetime;
        }

        public void setAnswerNum(Long answerNum) {
            this.answerNum = answerNum;
        }

        public void setAnswerUsetime(Long answerUsetime) {
            this.answerUsetime = answerUsetime;
        }

        public void setCurrentData(boolean currentData) {
            isCurrentData = currentData;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setListenUsetime(Long listenUsetime) {
            this.listenUsetime = listenUsetime;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }

        public void setWeekStr(String weekStr) {
            this.weekStr = weekStr;
        }
    }
}
