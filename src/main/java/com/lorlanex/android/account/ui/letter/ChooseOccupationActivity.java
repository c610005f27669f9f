/*
 * The caller passes the dictionary items in the intent; onCreate hands them to
 * LetterFilterListView, wires the search box to its filter, and ends with RESULT_OK as soon as an
 * item is tapped. Leaving without a tap sets no result, so the caller gets the platform default of
 * RESULT_CANCELED.
 */
package com.lorlanex.android.account.ui.letter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.account.databinding.ActivityChooseOccupationBinding;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.widget.LetterFilterListView;
import com.lorlanex.android.account.ui.letter.widget.SearchLayout;
import com.lorlanex.android.platform.BaseActivity;

import java.util.ArrayList;

/**
 * Picks one entry of a profile dictionary (industry, occupation, rank) from a letter-indexed,
 * searchable list; the chosen name goes back as extra_select_name.
 */
public class ChooseOccupationActivity extends BaseActivity {
    private static final String EXTRA_ITEMS = "extra_items";

    /**
     * requestCode is the request code, as a number in a string.
     */
    public static void launch(Activity activity, String requestCode, ArrayList<UserInfoDicItemBean> items) {
        Intent intent = new Intent(activity, ChooseOccupationActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_ITEMS, items);
        // Integer.parseInt throws NumberFormatException for a value such as "abc" before the
        // screen starts; "101" starts it with request code 101.
        activity.startActivityForResult(intent, Integer.parseInt(requestCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityChooseOccupationBinding binding = ActivityChooseOccupationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives null, which setData turns into an empty list.
        ArrayList<UserInfoDicItemBean> items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        binding.letterFilterLv.setData(items);
        binding.letterFilterLv.setOnItemClickListener(new LetterFilterListView.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfoDicItemBean item) {
                setResult(RESULT_OK, new Intent().putExtra("extra_select_name", item.getDicName()));
                finish();
            }
        });
        binding.searchLayout.setOnSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Each change of the trimmed search text filters again; an empty keyword shows
                // every item.
                binding.letterFilterLv.filter(keyword);
            }

            @Override
            public void onCancel() {
                // Null resets the filter, so cancelling shows the whole list.
                binding.letterFilterLv.filter(null);
            }
        });
    }
}
