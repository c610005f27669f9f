package com.lorlanex.android.tiku.model;

import java.io.Serializable;

/**
 * Sorting puts stuck comments (is_stick 1) first, then newer create_date before older.
 */
public class QuestionComment implements Serializable,Comparable<QuestionComment> {

    /**
     * 主键
     */
    public int id;
    /**
     * 是否未读 用来判断评论是否 （区分推科协还是好评提醒）
     */
    public int is_read=-1;
    /**
     * 评论者的ID
     */
    public int uid;
    /**
     * 评论元素主键ID 可以通过此id和type判断是问题or评论or回复
     */
    public int comment_element_id;
    /**
     * 当前状态（正常、删除）0-删除 1-正常
     */
    public int status;
    /**
     * 是否置顶 0-非置顶 1-置顶
     */
    public int is_stick;
    /**
     * thumb_up_num 收藏数量
     */
    public int thumb_up_num;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 回复内容
     */
    public String reply_content;
    /**
     * 创建人
     */
    public int create_by;
    /**
     * 创建时间
     */
    public long create_date;
    /**
     * 更新人
     */
    public int update_by;
    /**
     * 更新时间
     */
    public long update_date;

    public String faceUrl;
    public String name;
    /** Where the comment is shown; 101 on the day exercise page. */
    public int fromType;
    private boolean isLike;
    public Question obj_info;

    /** True where the comment is a note on a question that came with it. */
    public boolean isHasQuestion() {
        return obj_info != null && obj_info.topic_list != null && !obj_info.topic_list.isEmpty();
    }

    /** Where the comment is shown (100: the user's own notes). */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
    /**
     * @return 负数:this之前, 正数:this在后面
     */
    @Override
    public int compareTo(QuestionComment qc) {
        // 置顶
        if(this.is_stick == 1 && qc.is_stick == 0)
            return -1;
        // Only the values 0 and 1 are ordered here; any other is_stick value falls through to the
        // date comparison.
        if(this.is_stick == 0 && qc.is_stick == 1)
            return 1;

        // 时间降序
        if( this.create_date - qc.create_date == 0)
            return 0;
        else if (this.create_date - qc.create_date > 0)
            return -1;
        else
            return 1;
    }
}
