/*
 * Lays out a live-session detail page as two or three fixed rows: an optional introduction in a
 * WebView, a teacher card, and a nested list of recommended courses. Whether introduce is empty is
 * the only thing that decides the row set. getItemViewType maps positions to types 0, 1 and 2, so
 * the teacher and recommendation rows shift up one place when there is no introduction. Data comes
 * in through the three setters, which do not notify, so the caller must call notifyDataSetChanged
 * after setting them. The holders read the adapter's fields again on each bind, and the
 * recommendation holder's refresh reads recommendList directly.
 */
package com.zaltenex.newclass.mall.liveinfo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.zaltenex.newclass.mall.liveinfo.widget.WebViewConfig;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.MyDividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodsLiveDetailAdapter extends RecyclerView.Adapter {
    /**
     * A null or empty value removes the introduction row and drops the item count from 3 to 2.
     */
    private String introduce;
    private LiveDetailTeacherBeanInfo teacherInfo;
    /**
     * Never null. setRecommendList copies into this list instead of keeping the caller's list.
     */
    private List<GoodsGroupListBean> recommendList = new ArrayList<>();

    private Context context;

    public GoodsLiveDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The teacher and recommendation rows are always present; only the introduction row is
        // optional.
        return TextUtils.isEmpty(introduce) ? 2 : 3;
    }

    /**
     * Worked example: with an introduction, positions 0, 1 and 2 map to types 0, 1 and 2. Without
     * one, position 0 maps to 1 and position 1 falls through to 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 是否有直播简介，若 "直播简介栏"隐藏，则相应的整体顺序上移，即 "老师栏" - position(0)、 "推荐课程" - position(1)
        if (position == 0) {
            if (TextUtils.isEmpty(introduce)) {
                return 1;
            }
            return 0;
        } else if (position == 1) {
            if (!TextUtils.isEmpty(introduce)) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveIntroduceViewHolder) {
            // introduce is first converted from HTML into a plain string, and that string is then
            // loaded into the WebView as UTF-8 text/html with no base URL.
            SensorsDataAutoTrackHelper.loadDataWithBaseURL(((LiveIntroduceViewHolder) holder).webView, null,
                    Html.fromHtml(introduce).toString(), "text/html; charset=UTF-8", null, null);
        } else {
            if (holder instanceof LiveTeacherInfoViewHolder) {
                final LiveTeacherInfoViewHolder teacherHolder = (LiveTeacherInfoViewHolder)holder;
                // The top divider is hidden only when the teacher row is first, which is the case
                // exactly when there is no introduction.
                if (position == 0) {
                    ((LiveTeacherInfoViewHolder) holder).divideView.setVisibility(View.GONE);
                } else {
                    ((LiveTeacherInfoViewHolder) holder).divideView.setVisibility(View.VISIBLE);
                }
                if (teacherInfo != null) {
                    // Glide loads the teacher picture into the round header view with no
                    // animation, showing the default header icon until the picture arrives.
                    DrawableRequestBuilder requestBuilder = Glide.with(holder.itemView.getContext())
                            .load(teacherInfo.teacherPic);
                    requestBuilder.dontAnimate();
                    requestBuilder.placeholder(R.mipmap.mall_default_ic_header);
                    requestBuilder.into(teacherHolder.headerView);

                    teacherHolder.nameView.setText(teacherInfo.teacherName);
                    if (!TextUtils.isEmpty(teacherInfo.teacherDesc)) {
                        final String descText = Html.fromHtml(teacherInfo.teacherDesc).toString();
                        // The text width is the screen width minus 85dp. A non-null result from
                        // ellipsizeText is shown together with the expand button; a null result
                        // means the full text is shown without the button.
                        int screenWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 85);
                        String remainText = StringUtils.ellipsizeText(teacherHolder.descView, screenWidth, 2, descText, 3);
                        // The expanded flag is stored as a tag on expandView, so it stays with
                        // this holder across rebinds. Once it is set, every later bind shows the
                        // full text.
                        Boolean isChangeExpand = (Boolean) teacherHolder.expandView.getTag(R.id.text_expand);
                        if (isChangeExpand != null && isChangeExpand) {
                            teacherHolder.expandView.setVisibility(View.GONE);
                            teacherHolder.descView.setText(descText);
                        } else if (remainText != null) {
                            teacherHolder.expandView.setVisibility(View.VISIBLE);
                            teacherHolder.descView.setText(remainText);
                        } else {
                            teacherHolder.expandView.setVisibility(View.GONE);
                            teacherHolder.descView.setText(descText);
                        }
                        // A new listener is set on every bind. Tapping it stores the expanded flag
                        // and swaps in the full text.
                        teacherHolder.expandView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                teacherHolder.expandView.setTag(R.id.text_expand, true);
                                teacherHolder.expandView.setVisibility(View.GONE);
                                teacherHolder.descView.setText(descText);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        teacherHolder.expandView.setVisibility(View.GONE);
                        teacherHolder.descView.setText("");
                    }
                    teacherHolder.setTeacherVisible(true);
                } else {
                    // With no teacher info, the card shows its empty-state message instead of the
                    // header, name and description.
                    teacherHolder.setTeacherVisible(false);
                }
            } else if (holder instanceof LiveRecommendListViewHolder) {
                LiveRecommendListViewHolder recommendHolder = (LiveRecommendListViewHolder)holder;
                if (recommendList != null && recommendList.size() > 0) {
                    GoodsListAdapter adapter;
                    // The nested GoodsListAdapter is created once per holder and reused on later
                    // binds. Its click listener and data are reset on every bind.
                    if (recommendHolder.recyclerView.getAdapter() == null) {
                        adapter = new GoodsListAdapter(recommendHolder.itemView.getContext());
                        recommendHolder.recyclerView.setAdapter(adapter);

                    } else {
                        adapter = (GoodsListAdapter)recommendHolder.recyclerView.getAdapter();
                    }
                    adapter.setOnBaseGoodsListAdapterClickListener(
                            new GoodsListAdapter.OnBaseGoodsListAdapterClickListener() {
                                @Override
                                public void onBaseGoodsListAdapterClick(GoodsGroupListBean data) {
                                    // Each click logs a stat event and then opens the goods detail
                                    // page for the tapped course id, with fixed source labels.
                                    StatAgent.track(recommendHolder.itemView.getContext(),"LiveDetails_clickRecommendedCourse");
                                    int id = data.id;
                                        GoodsDetailActivity.startWithBelong(holder.itemView.getContext(), id ,"直播详情页","课程推荐");
                                }
                            });
                    adapter.setData(recommendList);
                    adapter.notifyDataSetChanged();
                }
                // refresh also runs for an empty list, where it hides the nested list and shows
                // the empty state.
                recommendHolder.refresh();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LiveIntroduceViewHolder(inflateItem(parent, R.layout.item_goods_live_introduce_layout));
        } else if (viewType == 1) {
            return new LiveTeacherInfoViewHolder(inflateItem(parent, R.layout.item_goods_live_teacher_info_layout));
        } else if (viewType == 2) {
            return new LiveRecommendListViewHolder(inflateItem(parent, R.layout.item_goods_live_recommend_layout));
        }
        // getItemViewType only produces types 0 to 2, so it never leads to this null return.
        return null;
    }

    /**
     * Switching between empty and non-empty changes the item count and the row types, so the
     * caller must notify the adapter afterwards.
     */
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setTeacherInfo(LiveDetailTeacherBeanInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * A null argument just clears the list, so the recommendation row shows its empty state on its
     * next bind.
     */
    public void setRecommendList(List<GoodsGroupListBean> recommendList) {
        this.recommendList.clear();

        if (recommendList != null) {
            this.recommendList.addAll(recommendList);
        }
    }

    private View inflateItem(ViewGroup parent, int layout) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves the attaching to it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public class LiveIntroduceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Sets the WebView's height to zero, so a failed introduction takes up no space.
         */
        private void hideWebContent() {
            if (webView != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = 0;
                webView.setLayoutParams(params);
            }
        }

        WebView webView;

        public LiveIntroduceViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_view);
            WebViewConfig webViewConfig = new WebViewConfig(webView);
            webViewConfig.setupWebView();
            // Only the general load error collapses the view; the SSL-error callback does nothing.
            webViewConfig.setListener(new WebViewConfig.OnWebViewLoadingResListener() {
                @Override
                public void onLoadingSSLError() {

                }
                @Override
                public void onLoadingError() {
                    hideWebContent();
                }
            });
            // Returning true for ACTION_MOVE consumes move events before the WebView handles them,
            // so the WebView does not scroll by itself. All other actions still reach it.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    class LiveTeacherInfoViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerView;
        private TextView nameView;
        private TextView descView;
        private LoadingDataStatusView statusView;
        private TextView expandView;
        public View divideView;
        public LiveTeacherInfoViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.item_live_teacher_header_view);
            nameView = itemView.findViewById(R.id.item_live_teacher_name_view);
            descView = itemView.findViewById(R.id.item_live_teacher_desc_view);
            statusView = itemView.findViewById(R.id.item_live_teacher_status_view);
            expandView = itemView.findViewById(R.id.text_expand);
            divideView = itemView.findViewById(R.id.item_live_teacher_big_divide_view);
        }

        // 设置老师简介是否可见，老师介绍不可见情况：老师信息为空
        private void setTeacherVisible(boolean visible) {
            // When hidden, the header, name and description become INVISIBLE rather than GONE, so
            // they keep their layout space. expandView is not touched here.
            if (visible) {
                headerView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setImageMarginTop(DisplayUtils.dp2px(itemView.getContext(), 10));
                statusView.showStaticError(R.mipmap.ic_empty_content, "暂无老师介绍~");
                statusView.setVisibility(View.VISIBLE);

                headerView.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.INVISIBLE);
                descView.setVisibility(View.INVISIBLE);
            }
        }
    }

    class LiveRecommendListViewHolder extends RecyclerView.ViewHolder {

        private LoadingDataStatusView statusView;
        private RecyclerView recyclerView;
        private View remainView;
        public LiveRecommendListViewHolder(View itemView) {
            super(itemView);
            remainView = itemView.findViewById(R.id.item_live_remain_view);
            recyclerView = itemView.findViewById(R.id.item_live_recommend_recycler_view);
            statusView = itemView.findViewById(R.id.item_live_recommend_status_view);
            // Auto-measure lets the nested list size itself to its content inside the outer row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(itemView.getContext(), RecyclerView.VERTICAL));
            recyclerView.setLayoutManager(linearLayoutManager);

            itemView.findViewById(R.id.item_live_recommend_big_divide_view);
        }

        /**
         * Recomputes visibility from the adapter's recommendList each time the row is bound.
         */
        private void refresh() {
            remainView.setVisibility(View.GONE);
            // For an empty list, the status view shows its message, the nested list is hidden, and
            // the filler view is shown at whatever height it already has.
            if (recommendList == null || recommendList.size() <= 0) {
                statusView.setImageMarginTop(DisplayUtils.dp2px(itemView.getContext(), 10));
                statusView.showStaticError(R.mipmap.ic_empty_content, "暂无课程推荐~");
                statusView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                remainView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                // With three or more courses the filler is set to 60dp; with one or two it keeps
                // its current height. The cast requires the filler's parent to be a LinearLayout.
                if (recommendList.size() >= 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)remainView.getLayoutParams();
                    params.height = DisplayUtils.dp2px(itemView.getContext(), 60);
                    remainView.setLayoutParams(params);
                }
                remainView.setVisibility(View.VISIBLE);
            }
        }
    }
}
