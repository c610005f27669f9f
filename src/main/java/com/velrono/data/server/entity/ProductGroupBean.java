package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every nested field type must stay serializable for the bean to be passed in an
 * Intent or Bundle.
 */
public class ProductGroupBean implements Serializable {
    public boolean isGroup;
    public String groupName;
    public List<ProductTypeBean> productList;

    /**
     * Must also be Serializable, because productList is serialized along with its parent.
     */
    public static class ProductTypeBean implements Serializable {
        public int id;
        //商品类别 普通商品Product ，单个课程OpenCourse ，微课 OpenVideo
        public int objType;
        public int objId;
        public int parentObjId;
        //团购，抢购 定义
        public int buyType;
        //团购，抢购 id
        public long buyOrderId;
        public String name;
        public String description;
        public String resource; // 价格

        public int categoryId;

        public int isDownload;//0下载，1不下载,回放的时候消失
        public int playBack;//0展示回放，1不展示,回放的时候消失

        // 0：上架已售，1：已经上架未售，2：下架, 4: 过期失效
        public int status;

        public long startTime; // 开始时间
        public long endTime; // 过期时间

        public long uid;
        public int isGetcert;//0未购买，1购买  购买 显示领取  未购买 显示购买
        public int schId;
        public String innerGroupName;
        public int innerGroupIndex;
        public boolean innerIsGroup;
        public int rootObjId;      //最一级目录
        public int secondCategory; //第二级目录
        public int firstCategory;  //第一级目录
        //商品状态：商品下架
        public String delFlag;
        public int weight; //同一级别商品排列顺序，从大到小

        public boolean isNewRecord;
        public int lessonCount;//课次数量
        public int finishLessonCount;//已听课次数
        public int groupId;

        public long createTime; //创建商品时间
    }
}
