/*
 * Supplies the tags that TagFlowLayout builds: their count, items and views, plus two sets of
 * keys. preCheckedSet holds the keys asked for through setSelectedList and is read only when the
 * layout reloads. selectedSet is handed to the layout, which clears and refills it as tags are
 * checked. The layout registers itself as the data-changed listener in setAdapter, so
 * notifyDataChanged does nothing before that.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a TagFlowLayout its tags: one view per item, which of them start selected and which can
 * be chosen. A tag's key is its position unless a subclass keys it otherwise.
 */
public abstract class TagAdapter<T> {

    /**
     * Never null, because both the constructor and setData replace null with an empty list.
     */
    private List<T> data;
    private final HashSet<Integer> preCheckedSet = new HashSet<>();
    private final Set<Integer> selectedSet = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    @SafeVarargs
    public TagAdapter(T... data) {
        // The array is copied into an ArrayList because Arrays.asList alone gives a fixed-size
        // list; the copy can be changed in place.
        this(new ArrayList<>(Arrays.asList(data)));
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /**
     * Does not notify the layout; call notifyDataChanged to rebuild the tags.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The keys of the tags to show selected when the tags are next laid out. */
    public void setSelectedList(int... positions) {
        // Replaces the earlier pre-checked keys rather than adding to them. Positions are turned
        // into keys through getKey, so a subclass that keys tags by id stores ids here.
        preCheckedSet.clear();
        for (int position : positions) {
            preCheckedSet.add(getKey(position));
        }
        // The layout clears its selected set and rebuilds every tag, checking those whose key is
        // now in preCheckedSet.
        notifyDataChanged();
    }

    public HashSet<Integer> getPreCheckedSet() {
        return preCheckedSet;
    }

    /** The keys of the tags selected now; the layout keeps it up to date. */
    public Set<Integer> getSelectedSet() {
        return selectedSet;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * An override needs a matching getPositionForKey, because TagFlowLayout uses the pair to find
     * the previously checked tag in single-choice mode.
     */
    public int getKey(int position) {
        return position;
    }

    public int getPositionForKey(int key) {
        return key;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    /** A tap on a tag that can't be chosen. */
    public void onDisabledClick(int position, boolean fromUser) {
    }

    public boolean isSelected(int position) {
        return false;
    }

    /**
     * A tag starts checked when the subclass says so for its position, or when its key was
     * pre-checked; TagFlowLayout asks this while it reloads.
     */
    public boolean isSelected(int position, T t) {
        return isSelected(position) || preCheckedSet.contains(getKey(position));
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
