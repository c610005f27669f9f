/*
 * Limits an EditText's length to a maximum read at run time from IGetMaxCountListener. The
 * constructor installs a LengthFilter only when an over-limit listener is given. That filter trims
 * insertions and notifies the listener when nothing fits. afterTextChanged also passes the text
 * and a positive limit to the subclass's checkMaxCount. The constructor does not add this watcher
 * to the EditText.
 */
package com.zaltenex.edu.module.textinput.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MaxCountLimitTextWatcher implements TextWatcher {

    /**
     * Unlike a fixed-length filter, it asks the provider for the limit on every edit.
     */
    public final class LengthFilter implements InputFilter {

        IGetMaxCountListener maxCountProvider;

        public LengthFilter(IGetMaxCountListener maxCountListener) {
            super();
            maxCountProvider = maxCountListener;
        }

        @Nullable
        @Override
        public CharSequence filter(@NotNull CharSequence source, int start, int end, @NotNull Spanned dest, int dstart, int dend) {
            // A missing provider or a non-positive limit means no limit.
            int maxLength = Integer.MAX_VALUE;
            if (maxCountProvider != null && maxCountProvider.getMaxCount() > 0) {
                maxLength = maxCountProvider.getMaxCount();
            }
            // Room left after the replaced range. For example, a maximum of 10, a destination of 8
            // characters and a 2-character replacement give 4.
            int keep = maxLength - (dest.length() - (dend - dstart));
            // Nothing fits, so the listener is notified and the insertion is dropped. A partial
            // trim below does not notify.
            if (keep <= 0) {
                OnOverMaxCountListener listener = getOverMaxListener();
                if (listener != null) {
                    listener.onOverMaxCount(maxLength);
                }
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Converts the count into an end index in source; for example, start 3 and keep 4
                // give 7.
                keep += start;
                //不能切割高位代理对
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        OnOverMaxCountListener listener = getOverMaxListener();
                        if (listener != null) {
                            listener.onOverMaxCount(maxLength);
                        }
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }

    private OnOverMaxCountListener overMaxListener = null;
    private IGetMaxCountListener maxCountGetter = null;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && maxCountGetter != null) {
            if (maxCountGetter.getMaxCount() > 0) {
                checkMaxCount(s, maxCountGetter.getMaxCount());
            }
        }
    }

    public MaxCountLimitTextWatcher(final EditText editText, final OnOverMaxCountListener listener, final IGetMaxCountListener getter) {
        overMaxListener = listener;
        maxCountGetter = getter;

        if(overMaxListener != null) {
            // setFilters replaces any filters the field already had.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new LengthFilter(maxCountGetter);
            editText.setFilters(filters);
        }
    }

    abstract protected void checkMaxCount(@NotNull Editable s, int maxCount);

    @Nullable
    public final OnOverMaxCountListener getOverMaxListener() {
        return this.overMaxListener;
    }

    /**
     * The filter reads the listener through the getter, so this takes effect for later edits only
     * if the filter was installed.
     */
    public final void setOverMaxListener(@Nullable OnOverMaxCountListener listener) {
        this.overMaxListener = listener;
    }

    public interface OnOverMaxCountListener {
        void onOverMaxCount(int maxCont);
    }

    public interface IGetMaxCountListener {
        int getMaxCount();
    }
}
