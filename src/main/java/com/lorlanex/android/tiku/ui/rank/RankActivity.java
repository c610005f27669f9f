/*
 * Shows the day exercise ranking in a RecyclerView whose rows are a rule text, a header and the
 * ranked users. onCreate adds the first two rows at once, then requests the ranking for the
 * current question category and second category off the main thread. showRanking appends one
 * RankingItemModel per returned bean. The request's subscription is kept so onDestroy can cancel
 * it.
 */
package com.lorlanex.android.tiku.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.rank.RankingBean;
import com.lorlanex.android.tiku.databinding.ItemRankingListBinding;
import com.lorlanex.android.tiku.databinding.ItemRankingListTitleBinding;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.dayexercise.response.DayExerciseRankingRes;
import com.lorlanex.android.tiku.ui.rank.model.RankingItemModel;
import com.lorlanex.android.tiku.ui.rank.model.RankingTitleModel;
import com.lorlanex.android.tiku.ui.rank.viewholder.RankingItemViewHolder;
import com.lorlanex.android.tiku.ui.rank.viewholder.RankingTitleViewHolder;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The day exercise ranking (the day exercise's ranking row): the rules it was opened with, the
 * columns' header and a row for each ranked user, of the question box whose day exercise shows.
 */
public class RankActivity extends BaseActivity {

    /**
     * Built with this activity as its context when the activity object is constructed, before
     * onCreate runs.
     */
    private final RankAdapter adapter = new RankAdapter(this);
    private Subscription subscription;

    public static void start(Context context, String ruleContent) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("extra_rule_content", ruleContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(RankingBean.getTitleText(RankingBean.TYPE_DAY_EXERCISE));
        header.tvArrowTitle.setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The rule string itself is the row's item; RankAdapter treats any item that is neither a
        // ranking model nor a title model as the rule.
        adapter.addData(getIntent().getStringExtra("extra_rule_content"));
        adapter.addData(new RankingTitleModel(RankingBean.TYPE_DAY_EXERCISE));

        EduPrefStore prefs = EduPrefStore.getInstance();
        // Runs the request on the IO scheduler and delivers results on the main thread; an error
        // only shows a toast.
        subscription = ApiFactory.getInstance().getJApi().getDayExerciseRankingList(UserHelper.getAuthorization(),
                        parseId(prefs.getCurrentQuestionCategoryId(this)), parseId(prefs.getSecondCategoryId(this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRanking, e -> ToastUtil.showToast(this, e.getMessage()));
    }

    private void showRanking(DayExerciseRankingRes res) {
        // An unsuccessful answer shows its message and leaves only the rule and header rows.
        if (!res.isSuccessful()) {
            ToastUtil.showToast(this, res.getMessage());
            return;
        }
        if (res.getData() != null) {
            for (RankingBean bean : res.getData()) {
                adapter.addData(new RankingItemModel(bean));
            }
        }
        // Notified once, after all the rows are appended.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 for anything that is not a plain integer, null included, since Integer.parseInt
     * throws NumberFormatException for both; for example, "37" gives 37 and "12a" gives 0.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late answer from updating a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** The rows: the rules (a text), the header, then the ranked users from position 2. */
    private static class RankAdapter extends AbstractBaseRecycleViewAdapter<Object> {

        private static final int TYPE_RULE = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_ITEM = 2;

        RankAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Rows are classified by item class: ranking models are items, title models are the
            // header, and everything else is the rule.
            return item instanceof RankingItemModel ? TYPE_ITEM : item instanceof RankingTitleModel ? TYPE_TITLE : TYPE_RULE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ITEM) {
                return new RankingItemViewHolder(ItemRankingListBinding.inflate(inflater, parent, false));
            } else if (viewType == TYPE_TITLE) {
                return new RankingTitleViewHolder(ItemRankingListTitleBinding.inflate(inflater, parent, false));
            }
            // The rule layout's root view must be a TextView, because this binder casts itemView
            // to one and the item to CharSequence.
            return new BaseViewHolder<Object>(inflater.inflate(R.layout.item_rank_rule, parent, false)) {
                @Override
                public void bindItemWithPosition(Context context, Object rule, int position) {
                    ((TextView) itemView).setText((CharSequence) rule);
                }
            };
        }

        /**
         * Every holder is cast to BaseViewHolder here, so each holder that onCreateViewHolder
         * returns must be one.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder<Object>) holder).bindItemWithPosition(holder.itemView.getContext(), getItem(position), position);
        }
    }
}
