/*
 * Fluent builder base that creates one BaseDialog up front and edits its views directly: the title
 * and message setters show or hide their text views, setCancelable forwards to the dialog, and
 * show displays it. Each setter returns the builder cast to T, so a subclass declared as Foo
 * extends BaseBuilder<Foo> keeps its own type through a chain of calls.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

abstract class BaseBuilder<T extends BaseBuilder> {

    protected BaseDialog dialog;

    protected Context context;

    protected DialogHelper.OnItemClickListener listener;

    public BaseBuilder(Context context) {
        this.context = context;
        dialog = new BaseDialog(context);
    }

    public final T setListener(DialogHelper.OnItemClickListener listener) {
        this.listener = listener;
        // Unchecked cast; it only holds when the subclass passes itself as T.
        return (T) this;
    }

    public final T setTitle(CharSequence title) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title view.
        dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialog.titleView.setText(title);
        return (T) this;
    }

    public final T setMessage(CharSequence message) {
        dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.messageView.setText(message);
        return (T) this;
    }

    public final T setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return (T) this;
    }

    public void show() {
        dialog.show();
    }

    protected static final class BaseDialog extends Dialog {

        ViewGroup contentView;
        TextView titleView;
        TextView messageView;

        public BaseDialog(Context context) {
            super(context, R.style.ysf_dialog_default_style);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_base, null);
            // The field keeps the inner content container, while setContentView below receives the
            // whole inflated root.
            this.contentView = (ViewGroup) contentView.findViewById(R.id.ysf_dialog_content);
            titleView = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_title);
            messageView = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_message);
            setContentView(contentView);
        }
    }
}
