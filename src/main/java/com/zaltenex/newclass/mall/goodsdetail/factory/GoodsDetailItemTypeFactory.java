/*
 * Maps each goods detail list model to the layout resource id that serves as its view type, so a
 * row's type and its layout id are the same number. Each method ignores its argument and returns a
 * fixed constant. Each model's type() calls the method named for it; for example,
 * ItemTitleModel.type() returns titleLayout. Divider rows use the inherited dividerType. One
 * instance is created lazily and shared.
 */
package com.zaltenex.newclass.mall.goodsdetail.factory;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;

public class GoodsDetailItemTypeFactory extends CommonItemTypeFactory {
    /**
     * These are Android resource ids, so different layouts have different ints, and a layout id
     * can act as a view type without a separate mapping table.
     */
    public static final int htmlIntroduceLayout = R.layout.mall_goods_detail_item_html_introduce;

    public static final int scheduleCategoryLayout = R.layout.mall_goods_detail_item_schedule_category;

    public static final int scheduleCourseLayout = R.layout.mall_goods_detail_item_schedule_course;

    public static final int teacherLayout = R.layout.mall_goods_detail_item_teacher;

    public static final int commentLayout = R.layout.mall_goods_detail_item_comment;

    public static final int courseLayout = R.layout.mall_layout_item_course;

    public static final int noDataLayout = R.layout.mall_layout_item_no_data_view;

    public static final int titleLayout = R.layout.mall_layout_item_title_text;

    public static final int seeAllInfoLayout = R.layout.mall_goods_detail_item_see_all_info;

    /**
     * Filled lazily by getInstance. This static field is separate from the bottom dialog factory's
     * own instance field.
     */
    private static GoodsDetailItemTypeFactory instance;

    public int introduceType(GoodsIntroduceModel goodsIntroduceModel) {
        return htmlIntroduceLayout;
    }

    public int titleType(ItemTitleModel itemTitleModel) {
        return titleLayout;
    }

    public int scheduleCategoryType(ScheduleCategoryModel scheduleCategoryModel) {
        return scheduleCategoryLayout;
    }

    public int scheduleCourseType(ScheduleCourseModel scheduleCourseModel) {
        return scheduleCourseLayout;
    }

    public int seeAllInfoType(AllInfoViewModel seeAllInfoViewModel) {
        return seeAllInfoLayout;
    }

    public int teacherType(GoodsTeacherModel goodsTeacherModel) {
        return teacherLayout;
    }


    public int commentType(GoodsCommentModel goodsCommentModel) {
        return commentLayout;
    }

    /**
     * Recommended goods rows reuse the generic course item layout instead of a goods detail
     * layout.
     */
    public int courseType(GoodsRecommendGoodsItemModel goodsRecommendGoodsItemModel) {
        return courseLayout;
    }

    /**
     * Every exception row gets this layout, whatever its type value is (empty, failed or loading);
     * its fields set it apart, not its view type.
     */
    public int noDataType(ItemDataExceptionModel emptyViewModel) {
        return noDataLayout;
    }

    /**
     * Returns the same object on every call after the first call, which constructs it.
     */
    public static GoodsDetailItemTypeFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailItemTypeFactory();
        }
        return instance;
    }
}
