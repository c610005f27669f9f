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
 * A dialog listing choices under an optional header; tapping one closes it and reports the item.
 */
public class SelectListDialog extends Dialog {
    public interface OnItemClickListener {
        void onItemClick(ListItemBean item, int position);
    }

    private final List<ListItemBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public SelectListDialog(Context context) {
        super(context);
    }

    /**
     * The view above the choices; none by default.
     */
    protected View createHeaderView() {
        return null;
    }

    public void setData(List<ListItemBean> items) {
        data.clear();
        data.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        View header = createHeaderView();
        if (header != null) {
            content.addView(header);
        }
        for (int i = 0; i < data.size(); i++) {
            final ListItemBean item = data.get(i);
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(item.getName());
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            content.addView(row);
        }
        setContentView(content);
        show();
    }
}
