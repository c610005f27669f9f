/*
 * Builds a dialog whose choices are plain text rows under an optional header. The items are copied
 * into data, and only notifyDataSetChanged creates rows; it does nothing until showDialog has
 * built the rows container. showDialog then draws the rows, so calling setData before showDialog
 * is enough. Once the dialog shows, new items appear only after the adapter's
 * notifyDataSetChanged.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.model.ListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing choices under an optional header; tapping one reports the item and, unless
 * autoDismiss is turned off, closes it. Its adapter replaces the choices while it shows.
 */
public class SelectListDialog<T extends ListItemBean> extends Dialog {
    public interface OnItemClickListener<T extends ListItemBean> {
        void onItemClick(T item, int position);
    }

    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> listener;
    /**
     * Defaults to true, so a tap closes the dialog.
     */
    private boolean autoDismiss = true;
    private LinearLayout rows;
    private final Adapter adapter = new Adapter();

    public SelectListDialog(Context context) {
        super(context);
    }

    /**
     * The view above the choices; none by default.
     */
    protected View createHeaderView() {
        return null;
    }

    public void setData(List<T> items) {
        data.clear();
        // A null list makes addAll throw.
        data.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Each call builds fresh content, calls createHeaderView again and replaces the rows
     * container.
     */
    public void showDialog() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        View header = createHeaderView();
        if (header != null) {
            content.addView(header);
        }
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        // The rows are filled only after rows is set, because notifyDataSetChanged returns early
        // while rows is null.
        adapter.notifyDataSetChanged();
        setContentView(content);
        show();
    }

    /** The dialog's choices: setData then notifyDataSetChanged redraws them. */
    public class Adapter {
        public void setData(List<T> items) {
            SelectListDialog.this.setData(items);
        }

        public void notifyDataSetChanged() {
            if (rows == null) {
                return;
            }
            rows.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final T item = data.get(i);
                // Each row captures its own item and index, so a tap reports the row's position as
                // it was when the row was drawn.
                final int position = i;
                TextView row = new TextView(getContext());
                row.setText(item.getName());
                // Padding is in pixels, 32 on each side.
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss() is called before the listener runs.
                        if (autoDismiss) {
                            dismiss();
                        }
                        if (listener != null) {
                            listener.onItemClick(item, position);
                        }
                    }
                });
                rows.addView(row);
            }
        }
    }
}
