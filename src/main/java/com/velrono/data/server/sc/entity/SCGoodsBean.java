/*
 * Record for one class entry, with owner uid, type, status, time range, categories, teachers and
 * brand. isStudyPro is its only derived value. The class is Serializable, and so are TeachersBean
 * and BrandBean, which it holds in fields.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级入口
 */
public class SCGoodsBean implements Serializable {
    /**
     * Type codes 0 to 4 for goodsType. 0 stands for all types rather than for one kind of goods.
     */
    public static final int GOODS_TYPE_ALL = 0;//全部
    public static final int GOODS_TYPE_ZS = 1;//专属
    public static final int GOODS_TYPE_GK = 2;//高课
    public static final int GOODS_TYPE_XLY = 3;//学练优
    public static final int GOODS_TYPE_SOURCE = 4;//资源包


    public long uid;
    public int goodsId;
    public String goodsName;
    public String resource;
    /**
     * Compare with the GOODS_TYPE_ constants. No constant exists for the value 5 that the note
     * lists.
     */
    public int goodsType; // 1专属/学练优 2高课 3学练优 4资源包 5证书课
    public String goodsTypeName; // 名字
    public int status;//状态
    public long endTime;
    public long startTime;
    public long createTime;
    public int salesType;
    public int newFlag;
    public int categoryId;
    public int secondCategory;
    public String secondCategoryName;
    public List<TeachersBean> teacherList;
    public BrandBean brand;
    public long buyOrderId;
    public int isTop;
    public long lastStudyTime;
    public long learningTime;
    public int goodsGroupId;
    public int scheduleType;
    /**
     * 0已过期班级不展示在学习中心
     * 1状态正常
     * 2状态过期
     */
    public int viewStatus;
    public int firstCategory;
    /**
     * 商品内部分类（建班和两种改版分类）
     * 1 专业（建班附加shopId为子商品id，展示跟建班同样的内容）
     * 2 证书 （建班的证书班级，独立一个分类，展示内容和建班展示一样的内容）
     */
    public int buyType;

    /**
     * 商品的业务类型, 是否是专业类型
     */
    public int goodsBusinessType;

    public String goodsBusinessTypeName;

    /**
     * 排序权重
     */
    public int weight;

    public static class TeachersBean implements Serializable {

        public long teacherId;
        public String teacherName;
        public String teacherImg;
        public String teacherLiveImg;
    }

    /**
     * True only when goodsBusinessType is 1. The default 0 and every other value give false.
     */
    public boolean isStudyPro() {
        // goodsBusinessType为1时是专业
        return goodsBusinessType == 1;
    }
}
