/*
 * onCreateDialog builds a plain Dialog, themed when getThemeId is non-zero, and passes it to the
 * subclass's hook. It then inflates the layout with no parent and sets that as the dialog's
 * content.
 */
package com.lorlanex.android.tiku.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorlanex.android.tiku.R;

/**
 * A dialog that the screens show by its class (BaseActivity.showDialogFragment,
 * BaseFragment.showDialog): it shows the subclass's layout in the subclass's theme, and the
 * subclass's loading text in the layout's loading_text view if it has one.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected int getThemeId() {
        return 0;
    }

    protected String getLoadingText() {
        return null;
    }

    /** Called with the new dialog before its content is set. */
    protected void setupDialog(Dialog dialog) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A theme id of 0 means no explicit theme, so the context's default dialog theme applies.
        Dialog dialog = getThemeId() != 0 ? new Dialog(requireContext(), getThemeId()) : new Dialog(requireContext());
        // The hook runs before setContentView, so window features requested in it still apply.
        setupDialog(dialog);
        View content = View.inflate(requireContext(), getLayoutId(), null);
        TextView loadingText = content.findViewById(R.id.loading_text);
        // The text is set only when both the view and the text exist, and getLoadingText is called
        // again here rather than stored.
        if (loadingText != null && getLoadingText() != null) {
            loadingText.setText(getLoadingText());
        }
        dialog.setContentView(content);
        return dialog;
    }
}
