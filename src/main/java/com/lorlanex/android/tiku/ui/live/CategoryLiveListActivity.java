/*
 * Loads the category's lives once on create, and again whenever the event bus reports a changed
 * booking state, replacing the whole list each time. Each row reuses the home's live card holder
 * with a one-item list. Its booking callback goes to book, which reuses one subscribe handler
 * across taps. Requests share the activity's subscriptions, and the bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.lorlanex.android.tiku.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.HomeItemLiveBinding;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.ui.home.viewholder.HomeLiveViewHolder;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveSubscribeClickImpl;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import kotlin.Unit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lives of one second-level category, the one of the "id" extra (the home's live row and the
 * app://live/category link open it), as the live info API lists them: each a live card of the
 * home's (HomeLiveViewHolder), which opens the live's detail and books it or enters its room.
 */
public class CategoryLiveListActivity extends BaseActivity {

    /**
     * Page size: only the first page, at offset 0, of up to 20 lives is requested; no further
     * pages are loaded.
     */
    private static final int ROWS = 20;

    private TextView emptyView;
    private final List<GoodsLiveDetailBean> lives = new ArrayList<>();
    /**
     * Reads the lives field directly, so showLives must change that list before it calls
     * notifyDataSetChanged.
     */
    private final RecyclerView.Adapter<HomeLiveViewHolder> adapter = new RecyclerView.Adapter<HomeLiveViewHolder>() {
        @NonNull
        @Override
        public HomeLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeItemLiveBinding binding = HomeItemLiveBinding.inflate(getLayoutInflater(), parent, false);
            // The card's "more" opens this page.
            binding.moreLayout.setVisibility(View.GONE);
            // The Kotlin callback has a Unit return type, so the Java lambda returns Unit.INSTANCE
            // after booking.
            return new HomeLiveViewHolder(binding, live -> {
                book(live);
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onBindViewHolder(@NonNull HomeLiveViewHolder holder, int position) {
            // The card holder binds lists, so each row passes a one-element list holding its own
            // live.
            holder.bindLiveList(Collections.singletonList(lives.get(position)));
        }

        @Override
        public int getItemCount() {
            return lives.size();
        }
    };
    private OnLiveSubscribeClickImpl subscribeClick;

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, CategoryLiveListActivity.class);
        intent.putExtra("id", categoryId);
        // NEW_TASK lets start be called with a context that is not an Activity.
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
        RecyclerView listView = findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Registered before the first load so that a booking change arriving during it still
        // triggers a reload; unregistered in onDestroy so that a finished screen gets no more
        // events.
        EventBus.getDefault().register(this);
        loadLives();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A booking made here or elsewhere shows on the cards. */
    public void onEventMainThread(LogicMessage message) {
        // Any other message type is ignored; a matching one reloads the whole first page.
        if (message.logicType == LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE) {
            loadLives();
        }
    }

    private void loadLives() {
        // A missing id extra requests category 0. A failed response, null data or a network error
        // all end in showLives(null), which shows the empty state.
        subscriptions.add(DataApiFactory.getInstance().getLiveInfoApi()
                .getLiveBySecondCategory(getIntent().getIntExtra("id", 0), 0, ROWS, UserHelper.getUserPassport(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> showLives(res.isSuccessful() && res.data != null ? res.data.list : null),
                        error -> showLives(null)));
    }

    private void showLives(List<GoodsLiveDetailBean> list) {
        lives.clear();
        if (list != null) {
            lives.addAll(list);
        }
        // The text is cleared as well as hidden, so the empty message shows only when there are no
        // lives.
        emptyView.setText(lives.isEmpty() ? getString(R.string.redirect_live_list_empty) : "");
        emptyView.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** As the home's live row does: books the live, or enters its room while it is on. */
    private void book(GoodsLiveDetailBean live) {
        // The bean is rebuilt from the tapped live on every tap, with this page's title as its
        // page label.
        SubscribeBean bean = SubscribeBean.getSubscribeBean(live);
        bean.belongPage = getString(R.string.redirect_live_list_title);
        // One handler is made on the first tap, with source 1, and later taps only give it the new
        // bean, so setSource runs just once.
        if (subscribeClick == null) {
            subscribeClick = new OnLiveSubscribeClickImpl(this, getApplicationContext(), bean, subscriptions);
            subscribeClick.setSource(1);
        } else {
            subscribeClick.setSubscribeBean(bean);
        }
        // The share listener is replaced on every tap so that its share bean names the live just
        // tapped; its flag is true when that live has an introduction.
        subscribeClick.setSharePopWindowListener(new OnLiveSubscribeClickImpl.OnSharePopWindowListener() {
            @Override
            public View getSharePopWindowRootView() {
                return findViewById(android.R.id.content);
            }

            @Override
            public GoodsLiveShareBean getGoodsLiveShareBean() {
                return new GoodsLiveShareBean(live.id, live.cname, !TextUtils.isEmpty(live.introduce), bean.belongPage);
            }
        });
        subscribeClick.onSubscribeClick();
    }
}
