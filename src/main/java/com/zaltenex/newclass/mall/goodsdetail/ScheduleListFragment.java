/*
 * Builds a vertical schedule list for a goods detail page from product groups handed in before the
 * view exists. onCreateView flattens each group into a category header model followed by one
 * course model per product, and hands that list to a GoodsDetailAdapter. The adapter picks a
 * holder for each row from the model's type. Course rows report clicks back to
 * courseClickListener, which resolves a category name and opens CourseScheduleDetailActivity.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.Category;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseFragment;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListFragment extends MallBaseFragment {

    private RecyclerView recyclerView;
    private GoodsDetailAdapter adapter;
    private List<GoodsGroupProductList> productGroups;
    private LoadingDataStatusView statusView;

    /**
     * Must be called before onCreateView runs, because the groups are read only once, while the
     * view is built; setting them later does not refresh the list.
     */
    public void setProductGroups(List<GoodsGroupProductList> productGroups) {
        this.productGroups = productGroups;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root layout's own layout params are not applied
        // against a parent.
        View view = inflater.inflate(R.layout.mall_goods_detail_fragment_schedule_list, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        statusView = view.findViewById(R.id.data_status_layout);
        // Hidden by default and shown only on the empty branch below.
        statusView.setVisibility(View.GONE);

        adapter = new GoodsDetailAdapter(getActivity());
        adapter.setScheduleCourseClickListener(courseClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A null or empty group list skips the adapter data entirely and shows the empty notice
        // instead.
        if ((productGroups != null) && (productGroups.size() > 0)) {
            // Flattened row order is header, its courses, next header, and so on; for example,
            // groups of 2 and 3 courses give 7 rows.
            List<Visitable> visitables = new ArrayList<>();
            for (int i = 0; i < productGroups.size(); i++) {
                GoodsGroupProductList group = productGroups.get(i);

                ScheduleCategoryModel categoryModel = new ScheduleCategoryModel();
                categoryModel.name = group.categoryName;

                int secondCategoryId = group.categoryId;

                visitables.add(categoryModel);

                // Each group's goodsProductBean list is read without a null check, so it must be
                // non-null; an empty list yields a lone header row.
                for (int j = 0; j < group.goodsProductBean.size(); j++) {
                    ScheduleCourseModel courseModel = new ScheduleCourseModel();
                    courseModel.course = group.goodsProductBean.get(j);
                    visitables.add(courseModel);
                }
            }
            adapter.setData(visitables);
        } else {
            statusView.showEmpty("当前无课程表信息");
            statusView.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Runs when a course row is tapped: it works out the display category name, records a
     * trial-listen event when supported, then opens the detail screen with the course's ids and
     * type.
     */
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener courseClickListener = courseBean -> {
        String categoryName;
        // A categoryId of 0 has no stored category, so a fixed string resource supplies the name.
        if (courseBean.categoryId == 0) {
            categoryName = getString(R.string.mall_tab_course_schedule_zero_secondcategory_name);
        } else {
            Category category = DbStore.getInstance().getCategoryStorage().getCategory(courseBean.categoryId);
            // A category id not found in the local category store falls back to an empty name
            // rather than failing.
            categoryName = (category != null) ? category.name : "";
        }
        if (courseBean.isSupportPreListen()) {
            // 埋点：商品详情-课程表-试听按钮点击次数
            StatAgent.track(getActivity(), "Home_CourseDetail_CourseCatalogue_clickAudition");
        }
        CourseScheduleDetailActivity.start(getActivity(), courseBean.categoryId,
                categoryName,
                courseBean.productName,
                courseBean.objId,
                courseBean.type);
    };
}
