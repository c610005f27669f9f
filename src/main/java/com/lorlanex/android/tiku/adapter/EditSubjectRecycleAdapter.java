/*
 * Drives a two-row edit screen: row 0 holds a nested, flow-laid-out list of the chosen QuestionBox
 * items, and row 1 holds a title plus a nested list of the remaining ones. The adapter owns both
 * lists. Tapping a remaining chip moves it to the end of the chosen list, and tapping a chosen
 * chip's close view moves it to the end of the remaining list. Each move calls
 * notifyDataSetChanged, so both rows rebind and push the updated lists into their inner adapters.
 * A long press on any chosen chip except the first two starts a drag that reorders the chosen list
 * in place, and updateData replaces both lists' contents wholesale.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.editsubject.OnRecyclerItemClickListener;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.ui.flowmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditSubjectRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the drag helper of the most recently constructed AlreadyChooseViewHolder; the
     * long-press handler reads this field at press time.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Text for row 1's title; it stays null when the one-argument constructor is used.
     */
    private String remainTitle;

    /**
     * Both lists are created once in the constructor and never reassigned; their contents are
     * handed to the inner adapters on every bind.
     */
    private List<QuestionBox> remainList;
    private List<QuestionBox> alreadyChosen;

    public EditSubjectRecycleAdapter(Context context) {
        this.alreadyChosen = new ArrayList<>();
        this.remainList = new ArrayList<>();
        this.context = context;
    }

    public EditSubjectRecycleAdapter(Context context, String remainTitle) {
        this(context);
        this.remainTitle = remainTitle;
    }

    // 获取RecyclerView当前显示的数据列表
    public List<QuestionBox> getAlreadyChosen() {
        // Returns the live list, not a copy, so it reflects every tap, close and drag made so far,
        // in the order shown.
        return alreadyChosen;
    }

    // 获取itemView
    private View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * getItemViewType yields only 0 and 1, so one of the two cases below always applies.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
            holder = new AlreadyChooseViewHolder(createItemView(parent, R.layout.item_already_choose_category));
            break;
            case 1:
            holder = new RemainCategoryListViewHolder(createItemView(parent, R.layout.item_reamin_category_list));
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  AlreadyChooseViewHolder) {
            AlreadyChooseViewHolder alreadyChooseViewHolder = (AlreadyChooseViewHolder) holder;
            EditSubjectAlreadyChooseGridAdapter adapter;
            // A recycled holder keeps its inner adapter, so the adapter is created once per holder
            // and reused on later binds. The close listener is set again on every bind and always
            // acts on this adapter's own lists.
            if (alreadyChooseViewHolder.recyclerView.getAdapter() == null) {
                adapter = new EditSubjectAlreadyChooseGridAdapter(context);
                alreadyChooseViewHolder.recyclerView.setAdapter(adapter);
            } else {
               adapter = (EditSubjectAlreadyChooseGridAdapter) alreadyChooseViewHolder.recyclerView.getAdapter();
            }
            adapter.setItems(alreadyChosen);
            adapter.setCloseListener(new EditSubjectAlreadyChooseGridAdapter.OnCloseViewClickListener() {
                @Override
                public void onCloseViewClick(int pos) {
                    // pos indexes alreadyChosen directly, which relies on the inner adapter
                    // showing that list in the same order. The removed item is appended to
                    // remainList: closing index 1 of [A, B, C] leaves [A, C] and adds B at the end
                    // of the remaining row.
                    QuestionBox questionBox = alreadyChosen.get(pos);
                    alreadyChosen.remove(pos);
                    remainList.add(questionBox);

                    // Rebinding the outer adapter redraws both rows, so the item leaves one inner
                    // list and appears in the other in a single step.
                    notifyDataSetChanged();
                }
            });
            adapter.notifyDataSetChanged();
        } else if (holder instanceof RemainCategoryListViewHolder){
            RemainCategoryListViewHolder remainCategoryListViewHolder = (RemainCategoryListViewHolder) holder;
            EditSubjectRemainListGridAdapter adapter;
            if (remainCategoryListViewHolder.subRecyclerView.getAdapter() == null) {
                adapter = new EditSubjectRemainListGridAdapter(context);
                remainCategoryListViewHolder.subRecyclerView.setAdapter(adapter);
            } else {
                adapter = (EditSubjectRemainListGridAdapter) remainCategoryListViewHolder.subRecyclerView.getAdapter();
            }
            remainCategoryListViewHolder.titleView.setText(remainTitle);
            adapter.setItems(remainList);
            adapter.setRemainItemClickListener(new EditSubjectRemainListGridAdapter.OnRemainItemViewClickListener() {
                @Override
                public void onRemainItemViewClick(int position) {
                    // Mirrors the close handler: the tapped remaining item is removed by index and
                    // appended to the end of alreadyChosen.
                    QuestionBox questionBox = remainList.get(position);
                    remainList.remove(position);
                    alreadyChosen.add(questionBox);

                    notifyDataSetChanged();
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the given lists' elements into the adapter's own lists instead of keeping the
     * caller's references, so later changes to the caller's lists do not reach this adapter.
     * Either argument may be null, which leaves that side empty.
     */
    public void updateData(List<QuestionBox> alreadyChosen, List<QuestionBox> remainList) {

        // The fields are assigned only in the constructor, so these null checks and the asserts
        // below always pass.
        if (this.alreadyChosen != null) {
            this.alreadyChosen.clear();
        }

        if (this.remainList != null) {
            this.remainList.clear();
        }

        if (alreadyChosen != null) {
            assert this.alreadyChosen != null;
            this.alreadyChosen.addAll(alreadyChosen);
        }

        if (remainList != null ) {
            assert this.remainList != null;
            this.remainList.addAll(remainList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There are always exactly two rows, whatever the list sizes: row 0 is the chosen section
        // and row 1 the remaining section, even when a list is empty.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Adds 5dp on every side of each chip, so two neighbouring chips end up 10dp apart and the
     * edge of the list gets a 5dp border.
     */
    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridDividerDecoration(Context context) {
            spacing = DisplayUtils.dp2px(context, 5.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }


    public class RemainCategoryListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView subRecyclerView;

        public RemainCategoryListViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.remain_category_list_title_view);
            subRecyclerView = (RecyclerView) itemView.findViewById(R.id.remain_category_list_sub_recycler_view);
            // Each holder builds its own layout manager and decoration, because a RecyclerView
            // cannot share a layout manager. Auto-measure lets the nested list size itself to its
            // chips inside the outer row.
            RecyclerView.LayoutManager layoutManager = new FlowLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            subRecyclerView.addItemDecoration(new GridDividerDecoration(context));
            subRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public class AlreadyChooseViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public AlreadyChooseViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.already_choose_sub_recycler_view);
            RecyclerView.LayoutManager layoutManager = new FlowLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.addItemDecoration(new GridDividerDecoration(context));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder) {

                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                    // A long press at layout position 0 or 1 never starts a drag; any other chip
                    // starts one through the itemTouchHelper field and vibrates. Tapping is left
                    // empty here because the inner adapter's close view handles removal.
                    if (viewHolder.getLayoutPosition() != 0 && viewHolder.getLayoutPosition() != 1 ) {
                        itemTouchHelper.startDrag(viewHolder);

                        //获取系统震动服务 注意获取其他系统服务时候的单词 以及后面的类型转换
                        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vib.vibrate(70L); //震动70毫秒
                    }
                }
            });

            // 拖动效果实现类
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // 设置拖动方向，这里设置了四个方向
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // 不支持滑动删除
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // 被拖动的item的上一个位置
                    int fromPosition = viewHolder.getAdapterPosition();
                    // 被拖动的item移动到的位置
                    int toPosition = target.getAdapterPosition();
                    // Moves the dragged item one slot at a time so the entries in between shift by
                    // one. For example, dragging from 1 to 3 on [A, B, C, D] swaps 1 with 2 and
                    // then 2 with 3, giving [A, C, D, B]. The swaps act on alreadyChosen, so
                    // getAlreadyChosen reports the new order.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            // 交换数组中的数据
                            Collections.swap(alreadyChosen, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            // 交换数组中的数据
                            Collections.swap(alreadyChosen, i, i - 1);
                        }
                    }
                    // Notifies the inner adapter, not this outer one, so only the moved chip
                    // animates instead of the whole row rebinding.
                    AlreadyChooseViewHolder.this.recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                // When the state goes back to idle, the helper passes a null holder, so only
                // non-idle states touch viewHolder here; clearView removes the selected state when
                // the drag ends.
                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                    //当状态不是静止的时候 view设为选中状态
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setSelected(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    //当手指放开 view取消选中状态
                    viewHolder.itemView.setSelected(false);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // 滑动回调，此处不需要
                }


            });
            // Attaching is what makes the long-press startDrag and the callbacks above act on this
            // inner list.
            itemTouchHelper.attachToRecyclerView(recyclerView);

        }
    }
}
