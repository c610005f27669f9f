/*
 * Resolves the layout resource for each kind of row on a goods-detail page: teacher, no-data
 * placeholder, HTML introduction, comment, see-all link, section title, schedule category and
 * course, and recommended course, plus the inherited divider. Callers fetch the single shared
 * instance and pass a view model. The model's type picks the method, and the value passed is never
 * read, so any instance, including null, yields the same layout. Supporting a new row type means
 * adding a method here for its model class.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.factory;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;

public class GoodsDetailItemTypeFactory extends CommonItemTypeFactory {

    private static GoodsDetailItemTypeFactory instance;

    /**
     * Builds the shared instance lazily on first use and returns the same object afterwards; the
     * factory keeps no per-page state.
     */
    public static GoodsDetailItemTypeFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailItemTypeFactory();
        }
        return instance;
    }

    public int getTeacherLayoutId(GoodsTeacherModel model) {
        return R.layout.goods_detail_item_teacher;
    }

    public int getNoDataLayoutId(ItemDataExceptionModel model) {
        return R.layout.layout_item_no_data_view;
    }

    public int getIntroduceLayoutId(GoodsIntroduceModel model) {
        return R.layout.goods_detail_item_html_introduce;
    }

    public int getCommentLayoutId(GoodsCommentModel model) {
        return R.layout.goods_detail_item_comment;
    }

    public int getAllInfoLayoutId(AllInfoViewModel model) {
        return R.layout.goods_detail_item_see_all_info;
    }

    public int getTitleLayoutId(ItemTitleModel model) {
        return R.layout.layout_item_title_text;
    }

    public int getScheduleCategoryLayoutId(ScheduleCategoryModel model) {
        return R.layout.goods_detail_item_schedule_category;
    }

    public int getScheduleCourseLayoutId(ScheduleCourseModel model) {
        return R.layout.goods_detail_item_schedule_course;
    }

    /**
     * Recommended goods reuse the generic course row layout rather than a goods-detail-specific
     * one.
     */
    public int getRecommendCourseLayoutId(GoodsRecommendGoodsItemModel model) {
        return R.layout.layout_item_course;
    }
}
