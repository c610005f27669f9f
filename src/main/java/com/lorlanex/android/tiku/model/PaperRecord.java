/*
 * Holds one record of a user's paper attempt; two records are equal exactly when their id fields
 * match, whatever their other fields hold.
 */
package com.lorlanex.android.tiku.model;

public class PaperRecord {

    public long id;

    public long uid;
    public int paper_id;
    public int source;//1--模考加试 3--模拟考试 4-模考集合 小程序加试
    public int paper_type;
    public long start_time;
    public long end_time;
    public int usetime;
    public int answer_num;
    public int state;
    public float  score;
    public int obj_id;//关联模考ID
    public int obj_type;//类型 来源为1加试需要 1--周练 2--半模 3--全模 4-一阶段卷 5--(二阶段卷、模拟卷) 6--自定义加试 7--培优计划 8--阶段测试，9分班测试 10 考场模考
    public long create_date;
    public long update_date;

    private int num;
    private int right_count;

    public void setNum(int num) {
        this.num = num;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    public int getNum() {
        return num;
    }

    public int getRight_count() {
        return right_count;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does: id 0x100000002 gives high
        // word 1 XOR low word 2, which is 3.
        return ((int) (id^ (id >>>32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class check, so a subclass instance never equals a PaperRecord.
        if (PaperRecord.class != obj.getClass())
            return false;
        PaperRecord other = (PaperRecord) obj;
        if (id != other.id )
            return false;
        return true;
    }
}
