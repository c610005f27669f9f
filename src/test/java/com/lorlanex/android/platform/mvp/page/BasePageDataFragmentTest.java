/*
 * Checks the first page load of BasePageDataFragment using a minimal subclass whose presenter
 * pages through the in-memory SERVER list. The fragment builds its adapter and presenter through
 * the overridden factory methods. loadPageData slices SERVER by page start and page size and
 * returns the slice through onPageDataLoaded, and setAdapterData then turns each name into a Row.
 * Once the fragment is attached, the test expects all five rows and a footer saying no more data
 * follows, because the five-item page is shorter than a full one.
 */
package com.lorlanex.android.platform.mvp.page;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePageDataFragmentTest {

    /**
     * These five items are the whole data set the presenter can page through.
     */
    static final List<String> SERVER = Arrays.asList("一", "二", "三", "四", "五");

    /**
     * A list item that carries one name. Its type is always 0, so the adapter needs only one kind
     * of holder.
     */
    static class Row implements Visitable {
        final String name;

        Row(String name) {
            this.name = name;
        }

        @Override
        public int type() {
            return 0;
        }
    }

    public static class NamesFragment extends BasePageDataFragment<String> {
        @Override
        protected void setAdapterData(List<String> data) {
            for (String name : data) {
                adapter.addData(new Row(name));
            }
        }

        @Override
        protected int getEmptyImageResId() {
            return R.mipmap.platform_empty;
        }

        @Override
        protected String getEmptyMessage() {
            return "暂无数据";
        }

        @Override
        protected AbstractMultiRecycleViewAdapter<? super Visitable> createAdapter() {
            return new AbstractMultiRecycleViewAdapter<Visitable>(getContext()) {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // A bare TextView holder is enough, because the test counts items and never
                    // reads bound text.
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }
            };
        }

        @Override
        protected IGetPageDataPresenter<? super IGetPageDataMvpView<String>> createPresenter() {
            return new BaseGetPageDataPresenter<String, IGetPageDataMvpView<String>>() {
                @Override
                protected void loadPageData(boolean isRefresh, boolean isLoadMore) {
                    // Both bounds are clamped to SERVER.size(), so a start past the end yields an
                    // empty slice instead of throwing. For example, a start of 0 with a page size
                    // of 10 gives subList(0, 5), which is all five names.
                    int start = Math.min(getPageStart(), SERVER.size());
                    int end = Math.min(start + getPageSize(), SERVER.size());
                    // The slice is copied so that the receiver gets its own list rather than a
                    // view backed by SERVER.
                    onPageDataLoaded(new ArrayList<>(SERVER.subList(start, end)), isLoadMore);
                }
            };
        }
    }

    @Test
    public void aPageScreen_showsTheFirstPage_andThatNothingMoreComesAfterAShortOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NamesFragment fragment = new NamesFragment();
        // commitNow attaches the fragment synchronously, so its view and first page already exist
        // when the assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(5, fragment.recyclerView.getAdapter().getItemCount());
        // The footer's title is looked up inside the fragment's view, under the footer's own id.
        TextView footerTitle = fragment.getView().findViewById(R.id.refresh_footer).findViewById(R.id.text_title);
        assertEquals("没有更多数据了", footerTitle.getText().toString());
    }
}
