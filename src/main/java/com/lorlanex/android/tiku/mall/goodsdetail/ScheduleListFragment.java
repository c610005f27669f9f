/*
 * Turns a list of schedule groups into one flat list and shows it in a vertical RecyclerView: a
 * category header row comes first, followed by that category's course rows. A missing or empty
 * list shows an empty-text status view instead. The caller passes the groups through
 * setGroupProductList, and must do so before onCreateView, because the list is read only while the
 * view is built. Tapping a course works out a category name and opens the schedule detail screen
 * with the course's category id, name, object id and type.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.lorlanex.android.tiku.storage.CategoryStorage;
import com.lorlanex.android.tiku.storage.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;

    private GoodsDetailAdapter adapter;

    /**
     * Set by setGroupProductList and read only in onCreateView. A null or empty list leads to the
     * empty text instead of rows.
     */
    private List<GoodsGroupProductList> groupProductList ;

    /**
     * Handed to the adapter so course rows report taps here. When categoryId is 0, the category
     * name comes from a fixed string resource. Otherwise it comes from CategoryStorage, and it
     * stays an empty string if the storage has no category for that id.
     */
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener clickListener = new GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener() {
        @Override
        public void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean productBean) {

            String categoryName = "";
            if (productBean.categoryId == 0) {
                // 如果没有二级分类
                categoryName = getString(R.string.tab_course_schedule_zero_secondcategory_name);
            } else {
                Category pCategory = CategoryStorage.getInstance().getCategoryById(productBean.categoryId);
                if (pCategory != null) {
                    categoryName = pCategory.getName();
                }
            }

            // The audition event is counted only for courses that support a pre-listen; the detail
            // screen opens either way.
            if(productBean.isSupportPreListen()){
                StatAgent.onEvent(getActivity(), "Home_CourseDetail_CourseCatalogue_clickAudition");
            }

            CourseScheduleDetailActivity.start(getActivity(), productBean.categoryId, categoryName, productBean.productName,productBean.objId,productBean.type);
        }
    };

    /**
     * Only stores the reference. Calling it after onCreateView has run changes nothing on screen,
     * because nothing rebuilds the rows.
     */
    public void setGroupProductList(List<GoodsGroupProductList> groupProductList) {
        this.groupProductList = groupProductList;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.goods_detail_fragment_schedule_list,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.data_status_layout);
        statusView.setVisibility(View.GONE);
        adapter = new GoodsDetailAdapter(getActivity());
        adapter.setScheduleCourseClickListener(clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each group yields one header model followed by one model per course, in order. For
        // example, groups with 3 and 1 courses give 2 headers plus 4 courses, so 6 rows.
        if (groupProductList != null && groupProductList.size() > 0) {
            List<Visitable> visitables = new ArrayList<>();
            for (int i = 0; i < groupProductList.size(); i++) {
                GoodsGroupProductList groupProductEntry = groupProductList.get(i);
                // 添加分类
                ScheduleCategoryModel categoryModel = new ScheduleCategoryModel();
                categoryModel.categoryId = groupProductEntry.categoryId;
                categoryModel.categoryName = groupProductEntry.categoryName;
                visitables.add(categoryModel);
                // 添加课程
                for (int j = 0; j < groupProductEntry.goodsProductBean.size(); j++) {
                    ScheduleCourseModel model = new ScheduleCourseModel();
                    model.productBean = groupProductEntry.goodsProductBean.get(j);
                    visitables.add(model);
                }
            }
            adapter.setData(visitables);
        } else {
            statusView.showEmptyText("当前无课程表信息");
            statusView.setVisibility(View.VISIBLE);
        }
        // The adapter is attached in both branches, so with an empty list the RecyclerView still
        // gets the adapter, just without setData having been called.
        recyclerView.setAdapter(adapter);

        return view;
    }


}
