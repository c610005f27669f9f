package com.lorlanex.android.tiku.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lives of one second-level category, the one of the "id" extra (the home's live row and the
 * app://live/category link open it), by their themes, as the live info API lists them.
 */
public class CategoryLiveListActivity extends BaseActivity {

    private static final int ROWS = 20;

    private TextView emptyView;
    private ListView listView;

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, CategoryLiveListActivity.class);
        intent.putExtra("id", categoryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_live_list);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_live_list_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_content);
        listView = findViewById(R.id.list_view);

        int categoryId = getIntent().getIntExtra("id", 0);
        subscriptions.add(DataApiFactory.getInstance().getLiveInfoApi()
                .getLiveBySecondCategory(categoryId, 0, ROWS, UserHelper.getUserPassport(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> showLives(res.isSuccessful() && res.data != null ? res.data.list : null),
                        error -> showLives(null)));
    }

    private void showLives(List<GoodsLiveDetailBean> lives) {
        boolean empty = lives == null || lives.isEmpty();
        emptyView.setText(empty ? getString(R.string.redirect_live_list_empty) : "");
        if (!empty) {
            List<String> themes = new ArrayList<>();
            for (GoodsLiveDetailBean live : lives) {
                themes.add(live.liveTheme);
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, themes));
        }
    }
}
