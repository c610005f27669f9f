/*
 * Shows a MsgInfo as a CommonDialog whose body text comes from UserInfoUtils.getTipsMessage and
 * whose buttons come from the message's options. A caller builds the wrapper with a Context, may
 * register a DialogWrapperClickListener, then calls analyzeMsgInfo. Clicking a button hands that
 * option's url to the listener. With more than three options no dialog is built, and the
 * listener's default handler runs instead. The listener field is read when a click happens, so a
 * listener set after the dialog is built still takes effect.
 */
package com.sylera.user.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorsato.common.widget.CommonDialog;
import com.lorlanex.android.sso.R;

import java.util.List;

public class DialogWrapper{


    /**
     * Option counts matched by the switch in analyzeMsgInfo; each equals the number of buttons
     * built for that case.
     */
    private static final int DIALOG_ONE = 1;
    private static final int DIALOG_TWO = 2;
    private static final int DIALOG_THREE = 3;

    /**
     * Receives the outcome of analyzeMsgInfo: either a clicked option's url, or the default
     * callback for an option count the dialog does not handle.
     */
    public interface DialogWrapperClickListener{
        void onDialogClickWithUrl(String url);
        void onDefaultDialogHandler();
    }

    /**
     * Used both to build the dialog and to resolve the highlight colour inside getTipsMessage.
     */
    private Context mContext;
    /**
     * May stay null; every call through it is guarded, so without a listener, clicks and the
     * default case do nothing.
     */
    private DialogWrapperClickListener mDialogWrapperClickListener;

    public void setDialogWrapperClickListener(DialogWrapperClickListener listener){
        mDialogWrapperClickListener = listener;
    }

    public DialogWrapper(Context context){
        this.mContext = context;
    }

    /**
     * Precondition: info and info.msgopt are non-null, since msgopt.size() is called before any
     * check.
     */
    public void analyzeMsgInfo(MsgInfo info){
        // Final so the anonymous click listeners can capture it; each listener reads its option by
        // a fixed index when clicked.
        final List<MsgInfo.MsgOpt> listOpt = info.msgopt;
        int size = listOpt.size();
        // An empty option list shows nothing and never reaches the listener, unlike the case with
        // more than three options.
        if(size <= 0){
            return;
        }
        // Null when info.msg is empty.
        SpannableStringBuilder tipsMessage = UserInfoUtils.getTipsMessage(mContext,info);
        switch (size){
            case DIALOG_ONE:
                new CommonDialog.Builder(mContext)
                        .a(R.string.common_tips)
                        .b(tipsMessage)
                        .a(listOpt.get(0).opt, new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            }
                        }).a(false).b();
                break;
            // Options 0 and 1 become buttons in list order; clicking either passes only that
            // option's url.
            case DIALOG_TWO:
                new CommonDialog.Builder(mContext)
                        .a(R.string.common_tips)
                        .b(tipsMessage)
                        .a(listOpt.get(0).opt, new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            }
                        })
                        .b(listOpt.get(1).opt,  new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(1).url);
                                }
                            }
                        })
                        .a(false).b();
                break;
            // Here option 1 goes through the builder's c method, and option 2 through the b
            // overload that took option 1 in the two-button case.
            case DIALOG_THREE:
                new CommonDialog.Builder(mContext)
                        .a(R.string.common_tips)
                        .b(tipsMessage)
                        .a(listOpt.get(0).opt, new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(0).url);
                                }
                            }
                        })
                        .c(listOpt.get(1).opt, new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(1).url);
                                }
                            }
                        })
                        .b(listOpt.get(2).opt,  new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog, int which) {
                                if(mDialogWrapperClickListener != null){
                                    mDialogWrapperClickListener.onDialogClickWithUrl(listOpt.get(2).url);
                                }
                            }
                        })
                        .a(false).b();
                break;
            // Four or more options: no dialog is shown; the default handler runs if a listener is
            // set.
            default:
                if(mDialogWrapperClickListener != null){
                    mDialogWrapperClickListener.onDefaultDialogHandler();
                }
                break;
        }
    }
}
