/*
 * Shows a horizontal strip of videos for one group inside a section, with a load-more gesture and
 * a "more" button that both open the full video list for that group. The constructor configures
 * the refresh wrapper, a horizontal layout manager, edge spacing and a fixed height once; bind
 * only swaps the adapter's list and redraws it.
 */
package com.lorlanex.android.examchannel.viewholder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.examchannel.adapter.HomeMallVideoAdapter;
import com.lorlanex.android.examchannel.databinding.HomeMallItemVideoGroupBinding;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.lorlanex.android.video.VideoListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeMallVideoGroupViewHolder extends SectionViewHolder {

    private final HomeMallItemVideoGroupBinding binding;
    /**
     * Created once in the constructor with no data; each bind supplies the list.
     */
    private HomeMallVideoAdapter mAdapter;
    private final int groupId;

    public HomeMallVideoGroupViewHolder(@NotNull HomeMallItemVideoGroupBinding binding, int groupId) {
        super(binding.getRoot());
        this.binding = binding;
        this.groupId = groupId;
        binding.refreshLayout.t(false);
        binding.refreshLayout.g(1f);
        binding.refreshLayout.a(0.43f);
        // Load-more works as a navigation gesture: it opens the group's video list and finishes
        // loading immediately, so the footer does not stay in its loading state.
        binding.refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                VideoListActivity.start(itemView.getContext(), groupId);
                refreshLayout.finishLoadMore();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.a(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.e(view);
                // First item gets 16dp on the left, the last gets 8dp left and 16dp right, every
                // other item 8dp left only, giving 16dp margins at both ends and 8dp gaps between
                // items; with a single item, position 0 matches first, so it gets no right inset.
                if (position == 0) {
                    outRect.left = DisplayUtils.dp2px(HomeMallVideoGroupViewHolder.this.itemView.getContext(), 16.0F);
                    outRect.right = 0;
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = DisplayUtils.dp2px(HomeMallVideoGroupViewHolder.this.itemView.getContext(), 8.0F);
                    outRect.right = DisplayUtils.dp2px(HomeMallVideoGroupViewHolder.this.itemView.getContext(), 16.0F);
                } else {
                    outRect.left = DisplayUtils.dp2px(HomeMallVideoGroupViewHolder.this.itemView.getContext(), 8.0F);
                    outRect.right = 0;
                }
            }
        });

        binding.moreView.setOnClickListener(view -> {
            VideoListActivity.start(HomeMallVideoGroupViewHolder.this.itemView.getContext(), groupId);
            // 埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mAdapter = new HomeMallVideoAdapter(null, groupId);
        binding.recyclerView.setAdapter(mAdapter);

        // 刷新控件与视频列表使用相同高度
        int videoItemHeight = DisplayUtils.dp2px(binding.getRoot().getContext(), 206.0F);
        // Each layout params object is taken from a view, given the 206dp height converted to
        // pixels, and set back on that same view so the new height takes effect.
        ViewGroup.LayoutParams highLightLp = binding.refreshLayout.getLayoutParams();
        highLightLp.height = videoItemHeight;
        binding.refreshLayout.setLayoutParams(highLightLp);
        ViewGroup.LayoutParams refreshLayoutLp = binding.recyclerView.getLayoutParams();
        refreshLayoutLp.height = videoItemHeight;
        binding.recyclerView.setLayoutParams(refreshLayoutLp);

    }

    @Override
    public void bind(@NonNull Object t) {
        super.bind(t);
        // The bound object must be a List, or the cast fails; a full-dataset notify then redraws
        // every item so the strip matches the new list.
        List videoList = (List) t;
        mAdapter.setData(videoList);
        mAdapter.notifyDataSetChanged();
    }

}
