/*
 * Turns a MsgInfo into a non-cancelable tips dialog with one button per option. When there are one
 * to three options, it builds a CommonDialog titled with account_tips, with content from
 * UserInfoUtils. Each option's label becomes a button, and that option's url is passed to the
 * listener's onDialogClickWithUrl. When there are more than three options, no dialog is shown and
 * onDefaultDialogHandler is called instead; when there are none, nothing happens.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.util.UserInfoUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;

import java.util.List;

public class MsgInfoDialogWrapper {

    private Context context;

    /**
     * Optional; when it is null, button taps and the many-options case call nothing.
     */
    private DialogWrapperClickListener clickListener;

    public MsgInfoDialogWrapper(Context context) {
        this.context = context;
    }

    public interface DialogWrapperClickListener {
        void onDialogClickWithUrl(String url);
        void onDefaultDialogHandler();
    }

    public void setClickListener(DialogWrapperClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * msgInfo and its msgopt list must both be non-null, because size() is called on the list
     * without a check.
     */
    public void showMsgInfoDialog(MsgInfo msgInfo) {
        final List<MsgInfo.MsgOpt> opts = msgInfo.msgopt;
        int optCount = opts.size();
        if (optCount > 0) {
            // Built whenever there is at least one option, including the four-or-more case where
            // no dialog uses it.
            SpannableStringBuilder msg = UserInfoUtils.buildMsgContent(context, msgInfo);
            // Button positions follow list order: one option uses only the left button; two use
            // left and right; three use left, middle and right for indexes 0, 1 and 2.
            switch (optCount) {
                case 1:
                    CommonDialog.Builder builder = new CommonDialog.Builder(context);
                    builder.setTitle(R.string.account_tips);
                    builder.setMessage(msg);
                    builder.setLeftButton(opts.get(0).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                // The list is final and captured, so the url is read from the
                                // option when the button is tapped, not when the dialog is built.
                                clickListener.onDialogClickWithUrl(opts.get(0).url);
                            }
                        }
                    });
                    // Built non-cancelable, so the dialog is meant to be closed through one of its
                    // option buttons.
                    builder.setCancelable(false);
                    builder.show();
                    break;
                case 2:
                    CommonDialog.Builder dBuilder = new CommonDialog.Builder(context);
                    dBuilder.setTitle(R.string.account_tips);
                    dBuilder.setMessage(msg);
                    dBuilder.setLeftButton(opts.get(0).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                clickListener.onDialogClickWithUrl(opts.get(0).url);
                            }
                        }
                    });
                    dBuilder.setRightButton(opts.get(1).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                clickListener.onDialogClickWithUrl(opts.get(1).url);
                            }
                        }
                    });
                    dBuilder.setCancelable(false);
                    dBuilder.show();
                    break;
                case 3:
                    CommonDialog.Builder threeBuilder = new CommonDialog.Builder(context);
                    threeBuilder.setTitle(R.string.account_tips);
                    threeBuilder.setMessage(msg);
                    threeBuilder.setLeftButton(opts.get(0).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                clickListener.onDialogClickWithUrl(opts.get(0).url);
                            }
                        }
                    });
                    threeBuilder.setMiddleButton(opts.get(1).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                clickListener.onDialogClickWithUrl(opts.get(1).url);
                            }
                        }
                    });
                    threeBuilder.setRightButton(opts.get(2).opt, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog commonDialog, int which) {
                            if (clickListener != null) {
                                clickListener.onDialogClickWithUrl(opts.get(2).url);
                            }
                        }
                    });
                    threeBuilder.setCancelable(false);
                    threeBuilder.show();
                    break;
                // Example: five options reach this branch, and the listener decides what to show
                // instead of a dialog.
                default:
                    if (clickListener != null) {
                        clickListener.onDefaultDialogHandler();
                    }
                    break;
            }
        }
    }
}
