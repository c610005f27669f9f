/*
 * Feeds an expandable list for choosing an exam. Groups are Categories whose children come from
 * childrenMap, keyed by the group's category id, which is the same key getGroupKey returns. Group
 * rows get a fixed title and description chosen by id, the group's own icon, and an up or down
 * arrow. The divider under a group or child is resized to separate sections, and both row kinds
 * are recycled through holders stored as the view's tag.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.DpUtils;

import java.util.List;
import java.util.Map;

/***
 * 用于选择考试
 */
public class SelectExamAdapter extends GenericExpandableListAdapter {

    public SelectExamAdapter(Context context, List groups, Map data) {
        super(context, groups, data);
    }

    @Override
    protected View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Categories group = groups.get(groupPosition);
        group.getName();
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_select_exam_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the listed ids set text; a group with any other id keeps whatever text the recycled
        // view last showed, or the layout's defaults on a new view.
        switch (group.getId().intValue()) {
            case 7835:// 职称
                holder.groupText.setText("职称类");
                holder.groupDesc.setText("软考职称");
                break;
            case 705: // 建工
                holder.groupText.setText("建工类");
                holder.groupDesc.setText("监理 造价 消防工程师");
                break;
            case 5635: // 资格
                holder.groupText.setText("资格类");
                holder.groupDesc.setText("人力 心理 教师资格");
                break;
            case 5597: // 财经
                holder.groupText.setText("财经类");
                holder.groupDesc.setText("职称英语");
                break;
            case 5591: // 医卫
                holder.groupText.setText("医卫类");
                holder.groupDesc.setText("执业药师 医师 护士");
                break;
            case 5593: // 教师公考
                holder.groupText.setText("教师公考类");
                holder.groupDesc.setText("社会工作者");
                break;
            case 5638: // 学历
                holder.groupText.setText("学历类");
                holder.groupDesc.setText("MBA");
                break;
        }

        holder.groupIcon.setImageResource(group.getIconRes());

        // An expanded group with children gets a thin 1dp divider leading into its child rows, and
        // a collapsed group gets a 6dp gap before the next group. An expanded group with no
        // children keeps whatever divider height the view already had.
        if (isExpanded) {
            List<Categories> children = childrenMap.get(group.getId());
            if (children.size() > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                lp.height = (int) DpUtils.dp2px(holder.divider.getResources(), 1);
                holder.divider.setLayoutParams(lp);
            }
            holder.arrowIcon.setImageResource(R.mipmap.ic_select_exam_up);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = (int) DpUtils.dp2px(holder.divider.getResources(), 6);
            holder.divider.setLayoutParams(lp);
            holder.arrowIcon.setImageResource(R.mipmap.ic_select_exam_down);
        }
        return convertView;
    }

    @Override
    protected View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Categories group = groups.get(groupPosition);

        List<Categories> categories = childrenMap.get(group.getId());
        Categories child = categories.get(childPosition);

        String childName = child.getName();
        ChildViewHolder holder = null;
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.item_select_exam_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.nameView.setText(childName);

        // The last child closes the section with a full-width 6dp gap, matching a collapsed
        // group's divider; every other child gets a 1dp line indented 15dp.
        if (isLastChild) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = (int) DpUtils.dp2px(holder.divider.getResources(), 6);
            // The left margin is set back to 0 explicitly because a recycled view may still carry
            // the 15dp indent of a non-last child.
            lp.leftMargin = (int) DpUtils.dp2px(holder.divider.getResources(), 0);
            holder.divider.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = (int) DpUtils.dp2px(holder.divider.getResources(), 1);
            lp.leftMargin = (int) DpUtils.dp2px(holder.divider.getResources(), 15);
            holder.divider.setLayoutParams(lp);
        }

        return convertView;
    }

    @Override
    protected Object getGroupKey(int groupPosition, List groups) {
        return getCategoryId(groupPosition, groups);
    }

    /**
     * Throws if groupPosition is outside the range of groups.
     */
    protected Integer getCategoryId(int groupPosition, List<Categories> groups) {
        return groups.get(groupPosition).getId();
    }

    private class ViewHolder {
        TextView groupText;
        TextView groupDesc;
        ImageView groupIcon;
        ImageView arrowIcon;
        /**
         * The divider's layout params are changed on every bind, so it must sit in a
         * RelativeLayout for the casts in both view methods to succeed.
         */
        private final View divider;

        public ViewHolder(View root) {

            groupText = (TextView) root.findViewById(R.id.group_text);
            groupDesc = (TextView) root.findViewById(R.id.group_desc);
            groupIcon = (ImageView) root.findViewById(R.id.iv_group_icon);
            arrowIcon = (ImageView) root.findViewById(R.id.img_arrow);
            divider = root.findViewById(R.id.menu_divider);
        }
    }

    private class ChildViewHolder {
        TextView nameView;
        private final View divider;

        public ChildViewHolder(View root) {
            nameView = (TextView) root.findViewById(R.id.tv_name);
            divider = root.findViewById(R.id.menu_divider);
        }
    }
}
