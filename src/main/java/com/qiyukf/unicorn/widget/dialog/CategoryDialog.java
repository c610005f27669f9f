/*
 * Dialog that lists strings as tappable rows and reports the tapped index to a listener. The type
 * argument is a Gravity value used in three places: the constructor picks the window style and
 * background from it, and onCreate uses it for the window width and gravity. Gravity.CENTER gives
 * a fixed-width dialog with a drawable background; any other value gives a full-width window with
 * a white background. Tapping a row or the close button cancels the dialog.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.R;

public final class CategoryDialog extends Dialog implements View.OnClickListener {

    private DialogHelper.OnItemClickListener listener;

    private LinearLayout itemContainer;
    private View titleLayout;
    private TextView titleView;
    private View closeButton;
    private int type;

    public CategoryDialog(Context context, int type) {
        // Only an exact Gravity.CENTER selects the default style; Gravity.BOTTOM, for example,
        // falls through to the popup style.
        super(context, type == Gravity.CENTER ? R.style.ysf_dialog_default_style : R.style.ysf_popup_dialog_style);
        this.type = type;

        View contentView = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_category, null);
        if (type == Gravity.CENTER) {
            contentView.setBackgroundResource(R.drawable.ysf_dialog_bg);
        } else {
            contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ysf_white));
        }
        titleLayout = contentView.findViewById(R.id.ysf_dialog_category_title_layout);
        closeButton = contentView.findViewById(R.id.ysf_dialog_category_close);
        titleView = (TextView) contentView.findViewById(R.id.ysf_dialog_category_title);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.ysf_dialog_category_item_container);
        closeButton.setOnClickListener(this);

        setContentView(contentView);
    }

    public final void setListener(DialogHelper.OnItemClickListener l) {
        listener = l;
    }

    /**
     * 设置对话框条目项
     *
     * @param items 条目项内容数组
     */
    public final void setItems(String[] items) {
        // Clearing first makes each call replace the rows rather than append to them; an empty
        // array leaves the container empty.
        itemContainer.removeAllViews();

        for (int index = 0; index < items.length; index ++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_category_item, itemContainer, false);
            TextView nameView = (TextView) itemView.findViewById(R.id.ysf_dialog_category_item_name);
            View divider = itemView.findViewById(R.id.ysf_dialog_category_item_divider);
            nameView.setText(items[index]);
            // With three items, rows 0 and 1 show a divider and row 2 hides it.
            divider.setVisibility(index == items.length - 1 ? View.GONE : View.VISIBLE);

            final int i = index;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The dialog is cancelled before the callback runs, and listener is read at
                    // click time, so setListener may be called after setItems.
                    CategoryDialog.this.cancel();
                    if (listener != null) {
                        listener.onItemClick(i);
                    }
                }
            });
            itemContainer.addView(itemView);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (v == closeButton) {
            cancel();
        }
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width comes from ysf_dialog_width for CENTER and is MATCH_PARENT otherwise; height
        // always wraps the content.
        params.width = type == Gravity.CENTER ? getContext().getResources().getDimensionPixelSize(R.dimen.ysf_dialog_width) : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = type;
        getWindow().setAttributes(params);
    }

    @Override // android.app.Dialog
    public final void setTitle(CharSequence title) {
        // Only null hides the title row; an empty string keeps it visible.
        titleLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }
}
