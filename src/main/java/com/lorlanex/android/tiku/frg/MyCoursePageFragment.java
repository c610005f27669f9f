/*
 * Defines a page base for subclasses, which supply the loader, the names, the parts of each item,
 * what opening means and the empty text. The base inflates the page, starts loading on resume and
 * turns the result into SimpleExpandableListAdapter rows keyed by NAME. The click listeners call
 * partsOf again on the shown items, so partsOf must return the same parts in the same order each
 * time.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of MyCourseFragment: the user's items of one kind (recorded courses, live courses,
 * papers), each with its parts below it, loaded the first time the page shows; a tap on a part, or
 * on an item without parts, opens it. An empty list offers the way to the home's first tab, a
 * failed load says so.
 */
public abstract class MyCoursePageFragment extends BaseFragment {
    private static final String NAME = "name";

    /**
     * These views are set by bindViews and read by onCreateView, onLazyLoad and show.
     */
    ExpandableListView expandListview;
    CryErrorPage mErrorPage;
    TextView text_tips;
    View empty_view;
    TextView go_to_home;
    TextView text_empty_tips;

    /** Loads the page's items; the handler gets a List of them. */
    protected abstract void load(IBaseLoadHandler handler);

    /** The name of an item. */
    protected abstract String nameOf(Object item);

    /** The parts of an item, shown below it. */
    protected List<?> partsOf(Object item) {
        // With no parts, every item opens as soon as it is tapped.
        return Collections.emptyList();
    }

    /** Opens an item or a part: its course, lesson or paper. */
    protected abstract void open(Object item);

    /** The text of an empty page. */
    protected abstract int getEmptyTextRes();

    /** Looks up the page's views. */
    protected void bindViews(View view) {
        // An override that looks up more views still has to set these fields, since onCreateView
        // and show use them.
        expandListview = view.findViewById(R.id.expandListview);
        mErrorPage = view.findViewById(R.id.error_page);
        text_tips = view.findViewById(R.id.text_tips);
        empty_view = view.findViewById(R.id.empty_view);
        go_to_home = view.findViewById(R.id.go_to_home);
        text_empty_tips = view.findViewById(R.id.text_empty_tips);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_course_page, container, false);
        bindViews(view);
        // getEmptyTextRes is a string resource id, set once when the view is created.
        text_empty_tips.setText(getEmptyTextRes());
        go_to_home.setOnClickListener(v -> HomeActivity.start(v.getContext(), 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoad runs on every resume, and onLazyLoad is where the load starts.
        lazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        // text_tips shows while the load runs and is hidden again by either result.
        text_tips.setVisibility(View.VISIBLE);
        load(new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                show((List<?>) data);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // DATA_EMPTY is treated as an empty list, which shows the empty view rather than
                // the error page.
                if (failType == DataFailType.DATA_EMPTY) {
                    show(null);
                } else if (getView() != null) {
                    text_tips.setVisibility(View.GONE);
                    mErrorPage.setErrorDest(getString(R.string.my_course_load_fail)).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void show(List<?> items) {
        // The same check guards answers that reach onDataBack after the view is destroyed.
        if (getView() == null) {
            return;
        }
        text_tips.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                groups.add(Collections.singletonMap(NAME, nameOf(item)));
                List<Map<String, String>> parts = new ArrayList<>();
                for (Object part : partsOf(item)) {
                    parts.add(Collections.singletonMap(NAME, nameOf(part)));
                }
                children.add(parts);
            }
        }
        // A null list becomes an empty one for the click listeners. With no groups, the listeners
        // never fire.
        final List<?> shown = items == null ? Collections.emptyList() : items;
        expandListview.setOnGroupClickListener((parent, v, group, id) -> {
            // Returning false lets the list expand or collapse a group that has parts. A group
            // without parts is opened, and the click is consumed.
            if (!partsOf(shown.get(group)).isEmpty()) {
                return false;
            }
            open(shown.get(group));
            return true;
        });
        expandListview.setOnChildClickListener((parent, v, group, child, id) -> {
            // The child index matches the order in which partsOf returned the parts when the rows
            // were built.
            open(partsOf(shown.get(group)).get(child));
            return true;
        });
        // The empty view shows only when there are no groups, and the error page was already
        // hidden above.
        empty_view.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        // The NAME value of each map goes into android.R.id.text1 of the platform's simple
        // layouts, for both groups and children.
        expandListview.setAdapter(new SimpleExpandableListAdapter(getContext(),
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1}));
    }
}
