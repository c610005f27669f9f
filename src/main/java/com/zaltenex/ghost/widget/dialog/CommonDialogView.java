/*
 * Builds a dialog's content view by inflating a layout into a CommonDialogView and filling in
 * whichever known ids the layout has: title, message, icon and the two buttons. The Builder keeps
 * settings on itself until build, except setCancelable, which applies to the dialog at once. Each
 * build makes a fresh view; createDialog sets it as the dialog's content, and show also shows it.
 * Button listeners get the dialog and the platform's button constant, and the dialog is dismissed
 * after each.
 */
package com.zaltenex.ghost.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.R;
import com.zaltenex.ghost.widget.span.MyClickableSpan;

import java.util.regex.Matcher;

/**
 * The content of a common dialog: a layout with an optional icon, title and message and up to
 * two buttons. A button closes the dialog after its listener ran.
 */
public class CommonDialogView extends FrameLayout {

    public CommonDialogView(Context context) {
        super(context);
    }

    public static class Builder {
        private final Dialog dialog;
        /**
         * The default layout. A replacement is looked up by the same ids, and any id it lacks just
         * leaves that part out.
         */
        private int layoutId = R.layout.lc_dlg_common_5;
        /**
         * 0 means no icon, which hides the icon view.
         */
        private int iconId;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean linkEnabled;
        /**
         * Passed to every link span; it may be left null.
         */
        private MyClickableSpan.OnClickListener linkClickListener;

        public Builder(Dialog dialog) {
            this.dialog = dialog;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            return setLayout(layoutId);
        }

        public Builder setContentLayout(int layoutId) {
            return setLayout(layoutId);
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Turns the message's web addresses into links reported to the link listener. */
        public Builder setLinkEnabled(boolean linkEnabled) {
            this.linkEnabled = linkEnabled;
            return this;
        }

        public Builder setOnLinkClickListener(MyClickableSpan.OnClickListener listener) {
            this.linkClickListener = listener;
            return this;
        }

        /**
         * Applied straight to the dialog, so it holds even if build is never called.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** The content view, not yet set on the dialog. */
        public CommonDialogView build() {
            CommonDialogView view = new CommonDialogView(dialog.getContext());
            // attachToRoot true puts the layout's views inside the new CommonDialogView itself.
            LayoutInflater.from(dialog.getContext()).inflate(layoutId, view, true);
            bindText(view, R.id.lc_dlg_title, title);
            bindText(view, R.id.lc_dlg_message, message);
            // Looked up again because bindText does not return it; the plain message set there is
            // replaced below by a linked copy.
            TextView messageView = view.findViewById(R.id.lc_dlg_message);
            // Links are added only when asked for, when the layout has a message view and the
            // message has text.
            if (linkEnabled && messageView != null && !TextUtils.isEmpty(message)) {
                SpannableString spannable = new SpannableString(message);
                Matcher matcher = Patterns.WEB_URL.matcher(spannable);
                // Each web address match gets a span carrying the matched text and the link
                // listener. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
                // inserted at its edges.
                while (matcher.find()) {
                    spannable.setSpan(new MyClickableSpan(matcher.group(), linkClickListener),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageView.setText(spannable);
                // Without LinkMovementMethod the spans would show, but taps on them would not
                // reach them.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // With no icon set, the icon view is hidden rather than left with the layout's own
            // image.
            ImageView icon = view.findViewById(R.id.lc_dlg_icon);
            if (icon != null) {
                if (iconId != 0) {
                    icon.setImageResource(iconId);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            // Both buttons are wired the same way and differ only in id, text and the constant
            // passed to the listener.
            bindButton(view, R.id.lc_dlg_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(view, R.id.lc_dlg_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return view;
        }

        public CommonDialogView create() {
            return build();
        }

        /** The dialog with the content set. */
        public Dialog createDialog() {
            // Builds a new content view on each call, so calling this twice replaces the first
            // view.
            dialog.setContentView(build());
            return dialog;
        }

        public Dialog show() {
            createDialog().show();
            return dialog;
        }

        private static void bindText(View root, int id, CharSequence text) {
            TextView view = root.findViewById(id);
            if (view == null) {
                return;
            }
            // Null and empty text both hide the view, so a dialog with no title shows only the
            // rest.
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }

        private void bindButton(View root, int id, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = root.findViewById(id);
            if (button == null) {
                return;
            }
            // Unlike bindText, only null hides a button; an empty string still shows a button with
            // no label.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and the click dismisses the dialog either way; the
                    // listener runs first, while the dialog is still showing.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
