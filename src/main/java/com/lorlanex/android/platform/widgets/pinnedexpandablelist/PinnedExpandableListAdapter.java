/*
 * Backs an ExpandableListView with a list of (group key, children) pairs and adds the section math
 * that a pinned header needs. Sections are groups, and positions count children only: group i
 * starts at the total child count of the groups before it. As the list's scroll listener, the
 * adapter forwards the first visible item to PinnedExpandableListView. That view asks
 * getHeaderState whether the header is hidden, shown or pinned, then calls configurePinnedHeader
 * to bind it.
 */
package com.lorlanex.android.platform.widgets.pinnedexpandablelist;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public abstract class PinnedExpandableListAdapter<K, V> extends BaseExpandableListAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;
    public static final int STATE_PINNED = 2;

    /**
     * Never null: a null constructor argument keeps this empty list, while any other list is held
     * as given.
     */
    private List<Pair<K, List<V>>> groups = new ArrayList<>(0);

    public abstract void configurePinnedHeader(View header, int groupPosition, int alpha);

    public PinnedExpandableListAdapter(List<Pair<K, List<V>>> groups) {
        super();
        if (groups != null) {
            this.groups = groups;
        }
    }

    public int getHeaderState(int groupPosition) {
        int headerState;

        // A negative position or an empty group list hides the header.
        if (groupPosition < 0 || getGroupCount() == 0) {
            headerState = STATE_HIDDEN;            
        } else {
            // The header is pinned only on the last position before the next section starts; with
            // group sizes 3 and 2, position 2 is in section 0 and section 1 starts at 3, so 2 is
            // pinned while 0 and 1 are visible.
            int nextPosition = getPositionForSection(getSectionForPosition(groupPosition) + 1);
            if (nextPosition != -1 && groupPosition == nextPosition - 1) {
                headerState = STATE_PINNED;
            } else {
                headerState = STATE_VISIBLE;
            }   
        }
        return headerState;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (groups.get(groupPosition).second).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain indexes, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent);

    @Override
    public int getChildrenCount(int groupPosition) {
        return (groups.get(groupPosition).second).size();        
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (groups.get(groupPosition).first);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last group.
        if (section < 0) {
            section = 0;
        }

        if (section > groups.size() - 1) {
            section = groups.size() - 1;
        }

        if (section == 0) {
            return 0;
        }
        int position = 0;
        // Sums the child counts of the earlier groups; sizes 3, 2 and 4 map section 2 to position
        // 5.
        for (int i = 0; i < section; ++i) {
            List<V> child = groups.get(i).second;
            position += child.size();
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position == 0) {
            return 0;
        }

        // Each group covers the half-open range [start, start + size), so empty groups cover no
        // position and positions past the total return -1.
        int start = 0;
        for(int i = 0; i < groups.size(); i++) {
            if (position >= start && position < start+groups.get(i).second.size()) {
                return i;
            }
            start += groups.get(i).second.size();
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Group keys serve as the section objects, in list order.
        Object[] sections = new Object[groups.size()];
        for (int i = 0; i < groups.size(); ++i) {
            sections[i] = groups.get(i).first;
        }
        return sections;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedExpandableListView reacts; other list views get no header update.
        if (view instanceof PinnedExpandableListView) {
            ((PinnedExpandableListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
