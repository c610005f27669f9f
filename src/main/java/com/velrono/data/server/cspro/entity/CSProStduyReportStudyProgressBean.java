/*
 * Holds one row of study progress, a value against a maxValue for one type code, and turns that
 * code into a display label. getNameByType compares the type field with the class's own
 * RESOURCE_TYPE_* constants. These number differently from CSProResource's constants: video is 2
 * here and 1 there.
 */
package com.velrono.data.server.cspro.entity;

public class CSProStduyReportStudyProgressBean {


    private int maxValue;

    private int type;

    private int value;

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Any code outside 1 to 5, including the default 0, gives an empty string rather than an
     * error.
     */
    public String getNameByType(){
        if (type == RESOURCE_TYPE_TASK){
            return "任务";
        }else if (type == RESOURCE_TYPE_VIDEO){
            return "视频";
        }else if (type == RESOURCE_TYPE_MATERIAL){
            return "资料";
        }else if (type == RESOURCE_TYPE_HOMEWORK){
            return "作业";
        }else if (type == RESOURCE_TYPE_PAPER){
            return "试卷";
        }

        return "";
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }



    /**
     * 任务
     */
    public static final int RESOURCE_TYPE_TASK = 1;

    /**
     * 视频
     */
    public static final int RESOURCE_TYPE_VIDEO = 2;

    /**
     * 资料
     */
    public static final int RESOURCE_TYPE_MATERIAL = 3;

    /**
     * 作业
     */
    public static final int RESOURCE_TYPE_HOMEWORK = 4;

    /**
     * 试卷
     */
    public static final int RESOURCE_TYPE_PAPER = 5;

}
