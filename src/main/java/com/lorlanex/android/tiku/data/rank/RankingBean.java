/*
 * Holds one ranking entry and turns its raw firstIndex and secondIndex strings into display text
 * chosen by the entry's type code. The instance formatters getHeaderDescription and
 * getSecondIndexText branch on the type field. The static label, title and full-screen helpers
 * take a type code directly, so the same codes drive both row text and column headings. Gson reads
 * the user name and face image from JSON keys that differ from the Java field names.
 */
package com.lorlanex.android.tiku.data.rank;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.annotations.SerializedName;

public class RankingBean {
    /**
     * Ranking type codes, used by both the type field and the static helpers. They do not match
     * PaperListRes codes.
     */
    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_REAL = 2;
    public static final int TYPE_DAY_EXERCISE = 3;    // 每日一练
    public static final int TYPE_MONTHLY_EXAM = 4;    // 模拟考试
    public static final int TYPE_BRUSH = 5;      // 刷题
    public static final int TYPE_PK = 6;        // 疯狂PK

    private int id;

    private int rank;

    private int uid;

    @SerializedName("uName")
    private String name;

    @SerializedName("faceUrl")
    private String headImg;

    /**
     * Both indexes are kept as strings, so percent and unit suffixes are appended as text and
     * never computed.
     */
    private String firstIndex;

    private String secondIndex;

    private  String appId;

    private int type;

    private int todayRank;

    private int secondCategory;

    private int continuousCount;

    public int getContinuousCount() {
        return continuousCount;
    }

    public RankingBean() {
    }

    public String getFirstIndexText() {
        return firstIndex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeaderDescription() {
        // A null or empty index becomes "-" before formatting.
        String firstIndexText = TextUtils.isEmpty(firstIndex)? "-": firstIndex;
        String secondIndexText = TextUtils.isEmpty(secondIndex)? "-" : secondIndex;
        // The percent sign is added only when secondIndex is non-empty, so an empty value shows
        // "-" rather than "-%". For example, type 2 with firstIndex "88" and secondIndex "75"
        // gives the high-score label with 88 and the correctness label with 75%.
        if (!TextUtils.isEmpty(secondIndex) && (type == TYPE_MONTHLY_EXAM || type == TYPE_REAL)) {
            secondIndexText = secondIndex + "%";
        }

        if (type == TYPE_CHAPTER) {
            return "近30天答题：" + firstIndexText;
        } else if (type == TYPE_MONTHLY_EXAM) {
            return "总分：" + firstIndexText + "   正确率：" + secondIndexText;
        } else if (type == TYPE_REAL) {
            return "历史最高分：" + firstIndexText + "   正确率：" + secondIndexText;
        } else if (type == TYPE_PK) {
            return "胜利场数：" + firstIndexText;
        } else if (type == TYPE_BRUSH) {
            return "挑战题数：" + firstIndexText;
        } else {
            // The day-exercise type 3 and any unknown code yield an empty description.
            return "";
        }
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Unlike getHeaderDescription, a null secondIndex is not replaced here, so exam types can show
     * "null%". Brush and PK types read firstIndex and call length() on it; a null firstIndex shows
     * as "-" for them.
     */
    public CharSequence getSecondIndexText(boolean customSuffixSize) {
        if (type == TYPE_MONTHLY_EXAM || type == TYPE_REAL) {
            return secondIndex + "%";
        } else if (type == TYPE_BRUSH || type == TYPE_PK){
            String index = this.firstIndex == null ? "-" : this.firstIndex;
            SpannableStringBuilder sp = new SpannableStringBuilder(index);
            if (type == TYPE_BRUSH) {
                sp.append("道");
            } else {
                sp.append("胜");
            }
            if (customSuffixSize) {
                // The 10dp span (the true flag means dip units) covers only the appended suffix
                // character, from index.length() to the end. For firstIndex "12" it spans 2 to 3.
                sp.setSpan(new AbsoluteSizeSpan(10, true), index.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return sp;
        }  else if (type == TYPE_DAY_EXERCISE){
            return secondIndex + "道";
        } else {
            return secondIndex;
        }
    }

    public int getTodayRank() {
        return todayRank;
    }

    public int getType() {
        return type;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTodayRank(int todayRank) {
        this.todayRank = todayRank;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Every code other than 1 and 2 gets the total-score label, including the PK and brush types.
     */
    public static String getFirstIndexLabel(int type) {
        if (type == TYPE_CHAPTER) {
            return "答题数";
        } else if (type == TYPE_REAL) {
            return "历史最高分";
        } else {
            return "总分";
        }
    }

    /**
     * The chapter type uses the same label for both columns. Unknown codes, including day exercise
     * 3, fall back to the correctness label.
     */
    public static String getSecondIndexLabel(int type) {
        if (type == TYPE_CHAPTER) {
            return "答题数";
        } else if (type == TYPE_MONTHLY_EXAM || type == TYPE_REAL) {
            return "正确率";
        } else if (type == TYPE_PK) {
            return "胜利场数";
        } else if (type == TYPE_BRUSH) {
            return "挑战题数";
        }
        return "正确率";
    }

    public static String getTitleText(int type) {
        if (type == TYPE_BRUSH) {
            return "刷题排行榜";
        } else if (type == TYPE_PK) {
            return "PK排行榜";
        }
        return "排行榜";
    }

    /**
     * Full screen is supported only for brush 5 and PK 6. These are the same types that
     * getTitleText and getSecondIndexText treat specially.
     */
    public static boolean isSupportFullScreen(int type) {
        return type == TYPE_BRUSH || type == TYPE_PK;
    }
}
