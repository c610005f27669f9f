/*
 * Forwards the trimmed text to OnSearchListener after every edit, including edits made by its own
 * buttons, so clearing the box also reports an empty search.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlanex.android.account.databinding.AccountWidgetSearchBinding;

/**
 * A search box: each change of its text is reported, the clear button empties it and cancel
 * reports the search as left.
 */
public class SearchLayout extends FrameLayout {
    public interface OnSearchListener {
        void onSearch(String keyword);

        void onCancel();
    }

    private final AccountWidgetSearchBinding binding;
    private OnSearchListener listener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AccountWidgetSearchBinding.inflate(LayoutInflater.from(context), this, true);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Trimmed, so "  eng " is reported as "eng", and spaces alone report an empty
                    // keyword.
                    listener.onSearch(s.toString().trim());
                }
            }
        });
        binding.btnClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the watcher, so the listener hears onSearch with an empty string.
                binding.etSearch.setText("");
            }
        });
        binding.tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the listener gets onSearch("") and then onCancel, in that
                // order.
                binding.etSearch.setText("");
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * One listener at a time; a new one replaces the old, and null silences both callbacks.
     */
    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }
}
