package com.qiyukf.unicorn.widget.dialog;

/**
 * Stand-in for the customer-service SDK's dialog helper (the SDK is not served): the listener its
 * dialogs tell which item (by position) was chosen.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }
}
