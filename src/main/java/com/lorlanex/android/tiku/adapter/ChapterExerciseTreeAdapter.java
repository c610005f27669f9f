/*
 * Flattens a list of ExerciseTreeModel items into a tree of Node objects through TreeHelper, and
 * shows only the nodes whose parents are open. allNodes holds the whole sorted tree and
 * visibleNodes the shown slice. Every change of data or of an open state rebuilds visibleNodes
 * from allNodes, and all row positions refer to visibleNodes. The mode, listener and chapter
 * setters store values that getView reads on the next draw.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.tree.Node;
import com.lorlanex.android.tiku.common.ui.tree.TreeHelper;
import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chapter and knowledge tree of a book: one row for each node that shows, indented by its
 * level, with a +/- mark that opens or closes a chapter. In report mode a row shows its wrong
 * questions and right percent, else the questions done of the total.
 */
public class ChapterExerciseTreeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Passed to TreeHelper on every rebuild, so each new data set first opens to this depth.
     */
    private final int defaultExpandLevel;
    private List<Node> allNodes = new ArrayList<>();
    private List<Node> visibleNodes = new ArrayList<>();
    private boolean reportMode;
    private boolean editable;
    private OnPracticeClickListener practiceClickListener;
    private int currentChapterId;

    /** Told when a row's practice count is tapped, to start practising that chapter or point. */
    public interface OnPracticeClickListener {
        void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge data, int position);
    }

    public ChapterExerciseTreeAdapter(Context context, int defaultExpandLevel) {
        this.context = context;
        this.defaultExpandLevel = defaultExpandLevel;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnPracticeClickListener(OnPracticeClickListener listener) {
        this.practiceClickListener = listener;
    }

    /** The chapter the user practised last, marked in its row; 0 for none. */
    public void setCurrentChapterId(int chapterId) {
        this.currentChapterId = chapterId;
    }

    public void setData(List<ExerciseTreeModel> models) {
        // Neither this nor updateData notifies the list; the caller refreshes it afterwards.
        allNodes = TreeHelper.getSortedNodes(models, defaultExpandLevel);
        visibleNodes = TreeHelper.filterVisibleNode(allNodes);
    }

    /** As setData, keeping open the chapters that were open. */
    public void updateData(List<ExerciseTreeModel> models) {
        // Open states are kept by node id, so they carry over only when the new data keeps the
        // same ids.
        Set<Integer> expanded = new HashSet<>();
        for (Node node : allNodes) {
            if (node.isExpand()) {
                expanded.add(node.getId());
            }
        }
        allNodes = TreeHelper.getSortedNodes(models, defaultExpandLevel);
        // This only opens nodes: one that the default level opens stays open even if the user had
        // closed it.
        for (Node node : allNodes) {
            if (expanded.contains(node.getId())) {
                node.setExpand(true);
            }
        }
        visibleNodes = TreeHelper.filterVisibleNode(allNodes);
    }

    public Node getNode(int position) {
        return visibleNodes.get(position);
    }

    /** Opens a closed chapter, closes an open one. */
    public void expandOrCollapse(int position) {
        Node node = visibleNodes.get(position);
        // A leaf has nothing to open, so a tap on it changes nothing.
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // Rebuilt from the whole tree, since a toggle changes which descendants show, then
            // redrawn at once.
            visibleNodes = TreeHelper.filterVisibleNode(allNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_exercise_tree, parent, false);
        }
        Node node = visibleNodes.get(position);
        ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        TextView expandView = convertView.findViewById(R.id.tree_expand);
        TextView nameView = convertView.findViewById(R.id.tree_name);
        TextView countView = convertView.findViewById(R.id.tree_count);
        float density = context.getResources().getDisplayMetrics().density;
        // Left padding is 16dp for each level plus one: a level-2 row at density 3 gets 16 × 3 × 3
        // = 144 px. The right padding is a fixed 16dp.
        convertView.setPadding((int) (16 * density * (1 + node.getLevel())), 0, (int) (16 * density), 0);
        // Leaves get no mark, open nodes a minus and closed ones a plus.
        expandView.setText(node.isLeaf() ? "" : node.isExpand() ? "-" : "+");
        // A new listener on each bind captures this row's position, since recycled rows change
        // position.
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });
        // Marked only when a current chapter is set and the item's id matches it; a null id never
        // matches.
        nameView.setText(currentChapterId != 0 && item.id != null && item.id.intValue() == currentChapterId
                ? context.getString(R.string.tree_last_practised, item.name) : item.name);
        // Without a listener, the count view gets no new click handler.
        if (practiceClickListener != null) {
            final ExerciseTreeModel.ChapterOrKnowledge data = item;
            countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    practiceClickListener.onPracticeClick(data, position);
                }
            });
        }
        if (reportMode) {
            // Missing counts show as 0 through valueOf; for example, 4 wrong and 80 percent fill
            // the report string's two slots.
            countView.setText(context.getString(R.string.tree_report_count, valueOf(item.err_total), valueOf(item.right_percent)));
        } else {
            // For example, 3 done of 10 questions reads 3/10.
            countView.setText(valueOf(item.done_total) + "/" + valueOf(item.question_total));
        }
        return convertView;
    }

    /**
     * Unboxes a nullable count, with null becoming 0.
     */
    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }
}
