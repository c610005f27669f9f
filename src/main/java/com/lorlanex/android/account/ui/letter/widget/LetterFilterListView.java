/*
 * Keeps two lists: allItems, sorted once by index letter in setData, and shownItems, the filtered
 * view the adapter draws. Every filter call rebuilds shownItems from allItems, so letter order
 * survives filtering, and the side bar only scrolls within what is shown.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.databinding.AccountDialogItemSelectBinding;
import com.lorlanex.android.account.databinding.AccountUiLetterFilterViewBinding;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list sorted by index letter, with the letter bar beside it to jump to a letter and a filter
 * by keyword. An item's letter is the first letter of its remark, else of its name, else '#'.
 */
public class LetterFilterListView extends FrameLayout {
    public interface OnItemClickListener {
        void onItemClick(UserInfoDicItemBean item);
    }

    private final AccountUiLetterFilterViewBinding binding;
    /**
     * Sorted copy of the items given to the last setData; the caller's list object itself is not
     * held.
     */
    private final List<UserInfoDicItemBean> allItems = new ArrayList<>();
    /**
     * Subset of allItems in the same order; the adapter's positions index this list.
     */
    private final List<UserInfoDicItemBean> shownItems = new ArrayList<>();
    private OnItemClickListener listener;

    public LetterFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AccountUiLetterFilterViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.sortRv.setLayoutManager(new LinearLayoutManager(context));
        binding.sortRv.setAdapter(new ItemAdapter());
        binding.latterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                binding.selectLetterShow.setText(letter);
                // Scrolls to the first shown item with the touched letter and puts it at the top;
                // when no shown item has that letter, only the letter label changes.
                for (int i = 0; i < shownItems.size(); i++) {
                    if (letterOf(shownItems.get(i)).equals(letter)) {
                        ((LinearLayoutManager) binding.sortRv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    public static String letterOf(UserInfoDicItemBean item) {
        // The remark wins whenever it is non-empty: remark "Teacher" gives "T" whatever the name
        // is, while no remark and the name "3D" give "#" because '3' is not A to Z.
        String key = !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : item.getDicName();
        if (!TextUtils.isEmpty(key)) {
            // Only the first UTF-16 unit is tested, upper-cased with Locale.ROOT so the result
            // does not depend on the device locale.
            String first = key.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }

    public void setData(List<UserInfoDicItemBean> items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        Collections.sort(allItems, new Comparator<UserInfoDicItemBean>() {
            @Override
            public int compare(UserInfoDicItemBean a, UserInfoDicItemBean b) {
                // Compares letters only, and Collections.sort is stable, so items sharing a letter
                // keep their input order; "#" has a lower character code than "A", so '#' items
                // come first.
                return letterOf(a).compareTo(letterOf(b));
            }
        });
        filter(null);
    }

    /**
     * Shows only the items whose name holds the keyword; an empty keyword shows all.
     */
    public void filter(String keyword) {
        shownItems.clear();
        for (UserInfoDicItemBean item : allItems) {
            // A case-sensitive contains on the name only, never the remark: "Eng" matches
            // "Engineer" but "eng" does not, and items without a name never match a non-empty
            // keyword.
            if (TextUtils.isEmpty(keyword) || (item.getDicName() != null && item.getDicName().contains(keyword))) {
                shownItems.add(item);
            }
        }
        binding.sortRv.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AccountDialogItemSelectBinding item = AccountDialogItemSelectBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final UserInfoDicItemBean item = shownItems.get(position);
            TextView name = AccountDialogItemSelectBinding.bind(holder.itemView).textItemName;
            name.setText(item.getDicName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after binding still gets clicks; with
                    // none set, the tap is ignored.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownItems.size();
        }
    }
}
