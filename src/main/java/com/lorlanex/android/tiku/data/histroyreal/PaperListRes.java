/*
 * Carries a server response whose data is a list of PaperInfo, and maps the integer paper-type
 * codes to display labels and feature checks. The static helpers depend only on the code passed in
 * and need no instance. The list is read and written only through getData and setData. These codes
 * are separate from RankingBean's type codes: the monthly-exam code is 8 here but 4 there.
 */
package com.lorlanex.android.tiku.data.histroyreal;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.List;

public class PaperListRes extends BaseRes {

    /**
     * Codes are not in numeric order. The full-real-machine code 4 is declared after 5 and 6, and
     * codes 1 and 8 through 10 have no label branch below.
     */
    public static final int PAPER_TYPE_CHAPTER_EXERCISE = 0;
    public static final int PAPER_TYPE_HIS_REAL = 2;
    public static final int PAPER_TYPE_SIMUL_EXAM = 3;
    public static final int PAPER_TYPE_JING_JIANG = 5;
    public static final int PAPER_TYPE_HIGH_FREQUENCY_EXAM = 6;
    public static final int PAPER_TYPE_FULL_REAL_MACHINE_EXAM = 4;//全真机考
    public static final int PAPER_TYPE_PACKAGES = 7;//套餐
    public static final int TYPE_MONTHLY_EXAM = 8;
    public static final int TYPE_ENTRANCE_PAPER = 9;
    public static final int TYPE_WEEKLY_TEST = 10;


    private List<PaperInfo> data;

    public List<PaperInfo> getData() {
        return data;
    }

    public void setData(List<PaperInfo> data) {
        this.data = data;
    }

    /**
     * Codes without their own branch, such as chapter exercise 0, packages 7 or weekly test 10,
     * fall to the else branch and get the same label as code 2. For example, 3 yields the
     * simulated-exam label and 0 yields the real-papers label.
     */
    public static String getPaperTypeString(int paperType) {
        String paperTypeString;
        if(paperType == PAPER_TYPE_HIS_REAL) {
            paperTypeString = "历年真题";
        } else if (paperType == PAPER_TYPE_SIMUL_EXAM) {
            paperTypeString = "模拟考试";
        } else if (paperType == PAPER_TYPE_JING_JIANG) {
            paperTypeString = "精讲考点";
        } else if (paperType == PAPER_TYPE_HIGH_FREQUENCY_EXAM) {
            paperTypeString = "高频考点";
        } else if (paperType == PAPER_TYPE_FULL_REAL_MACHINE_EXAM) {
            paperTypeString = "万人模考";
        } else{
            paperTypeString = "历年真题";
        }
        return paperTypeString;
    }

    public static boolean isTypeHisRealOrSimulOrJingJiang(int paperType) {
        return paperType == PAPER_TYPE_HIS_REAL ||
                paperType == PAPER_TYPE_SIMUL_EXAM ||
                paperType == PAPER_TYPE_JING_JIANG;
    }


    public static boolean isTypePackages(int paperType) {
        return paperType == PAPER_TYPE_PACKAGES;
    }

    /**
     * Paper advice is supported only for codes 2 and 3. This is a subset of
     * isTypeHisRealOrSimulOrJingJiang, which also accepts 5.
     */
    public static boolean isTypeSupportPaperAdvice(int paperType) {
        return paperType == PAPER_TYPE_HIS_REAL
                || paperType == PAPER_TYPE_SIMUL_EXAM;
    }
}
