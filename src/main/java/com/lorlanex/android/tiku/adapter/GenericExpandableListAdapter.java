/*
 * A BaseExpandableListAdapter base that keeps the groups list and a map of children, and leaves
 * the row views and the map key to subclasses. Every child lookup goes from group position to
 * getGroupKey to map entry, so a subclass must key the map exactly as getGroupKey computes.
 * getGroupView and getChildView pass straight to the abstract create methods.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorlanex.android.tiku.storage.bean.Categories;

import java.util.List;
import java.util.Map;

/**
 * An expandable list of category groups, each group's children kept in a map under the key the
 * subclass gives for the group (getGroupKey); the subclass draws the rows.
 */
public abstract class GenericExpandableListAdapter extends BaseExpandableListAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected List<Categories> groups;
    protected Map<Object, List<Categories>> childrenMap;

    public GenericExpandableListAdapter(Context context, List<Categories> groups, Map<Object, List<Categories>> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.childrenMap = data;
    }

    /**
     * Called from getGroupView with its arguments unchanged; the subclass handles recycling
     * through convertView.
     */
    protected abstract View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    protected abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * Receives the whole groups list, unparameterized, so the key may come from the group itself
     * or from its place in the list.
     */
    protected abstract Object getGroupKey(int groupPosition, List groups);

    /**
     * Null when the map has no entry for the group's key.
     */
    private List<Categories> childrenOf(int groupPosition) {
        return childrenMap.get(getGroupKey(groupPosition, groups));
    }

    @Override
    public int getGroupCount() {
        // A null groups list counts as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Categories> children = childrenOf(groupPosition);
        // A group without a map entry shows as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return createGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be clicked and selected.
        return true;
    }
}
