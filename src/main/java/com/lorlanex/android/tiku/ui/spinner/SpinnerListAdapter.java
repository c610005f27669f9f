/*
 * Supplies the rows of SpinnerView's drop-down, one per IntentCourseCategory, each showing the
 * category's name. It reads from whichever list reference it currently holds, so new data must
 * come in through setCategories, which swaps the reference and asks the attached list to redraw.
 */
package com.lorlanex.android.tiku.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.IntentCourseCategory;

import java.util.List;

public class SpinnerListAdapter extends BaseAdapter {
    private Context context;
    private List<IntentCourseCategory> categories;

    public SpinnerListAdapter(Context context, List<IntentCourseCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setCategories(List<IntentCourseCategory> categories) {
        this.categories = categories;
        // Without this call the list keeps drawing with the old count and rows until something
        // else refreshes it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position and carries no identity of the category, so it changes
        // whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated, and a reused row only gets its text overwritten.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_intent_exam, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.item_intent_exam_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        IntentCourseCategory category = categories.get(i);
        viewHolder.nameView.setText(category.name);

        return view;
    }

    static class ViewHolder {
        TextView nameView;
    }
}
