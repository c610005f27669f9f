/*
 * Inflates the list, loads the ranking for the box and category given in its arguments, and fills
 * the header and rows when the answer arrives. The rows are plain strings built from string
 * resources. share reads the shown header texts or draws the current view into a bitmap, so it is
 * useful only after the ranking has been shown.
 */
package com.lorlanex.android.tiku.frg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.BrushRankList;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush question ranking of one question box: the user's own rank and answer count in the
 * header, the ranked users below. share() shares the ranking as a picture of the screen (WeChat,
 * moments) or as text (more).
 */
public class BrushRankListFragment extends AppBaseFragment {

    public View headerView;
    private TextView ownRankView;
    private TextView ownAnswerView;
    private ArrayAdapter<String> adapter;
    private BrushRankList rankList;

    /**
     * The ids travel in the arguments so that the fragment still has them when it is recreated.
     */
    public static BrushRankListFragment newInstance(long boxId, long categoryId) {
        BrushRankListFragment fragment = new BrushRankListFragment();
        Bundle args = new Bundle();
        args.putLong("boxId", boxId);
        args.putLong("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brush_rank_list, container, false);
        headerView = view.findViewById(R.id.brush_rank_header);
        ownRankView = view.findViewById(R.id.brush_rank_own_rank_number);
        ownAnswerView = view.findViewById(R.id.brush_rank_own_answer_number);
        // Each row is a plain string placed in the tv_brush_rank_item text of item_brush_rank.
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_brush_rank, R.id.tv_brush_rank_item);
        ((ListView) view.findViewById(R.id.brush_rank_listview)).setAdapter(adapter);
        // A load starts every time the view is created.
        loadRankList();
        return view;
    }

    private void loadRankList() {
        showLoading();
        QuestionDataLoader.getInstance().loadBrushRankList(getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                dismissLoading();
                // The loading indicator is dismissed either way. Rows are filled only while the
                // fragment is still added, so an answer that arrives after it has gone is dropped.
                if (isAdded()) {
                    showRankList((BrushRankList) data);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                dismissLoading();
            }
        }, getArguments().getLong("boxId"), (int) getArguments().getLong("categoryId"));
    }

    private void showRankList(BrushRankList data) {
        rankList = data;
        // A rank of 0 or below shows the no-rank text instead of a number.
        ownRankView.setText(data.rank > 0 ? getString(R.string.browse_brush_rank_own, data.rank)
                : getString(R.string.browse_brush_rank_none));
        ownAnswerView.setText(getString(R.string.browse_brush_rank_answer_num, data.answer_num));
        List<String> rows = new ArrayList<>();
        // A null list leaves the rows empty, so the clear below empties the list.
        if (data.list != null) {
            for (BrushRankList.Item item : data.list) {
                rows.add(getString(R.string.browse_brush_rank_item, item.rank, item.name, item.answer_num));
            }
        }
        // clear then addAll replaces the previous rows instead of appending to them.
        adapter.clear();
        adapter.addAll(rows);
    }

    /** shareType is the share menu's choice: R.id.share_wechat, share_friend_circle or share_more. */
    public void share(int shareType) {
        View view = getView();
        // Sharing needs both a created view and an activity.
        if (view == null || getActivity() == null) {
            return;
        }
        if (shareType == R.id.share_more) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text joins the two header texts with a full-width comma.
            intent.putExtra(Intent.EXTRA_TEXT, ownRankView.getText() + "，" + ownAnswerView.getText());
            startActivity(Intent.createChooser(intent, null));
            return;
        }
        // createBitmap throws for a width or height of 0, such as before layout, so each side is
        // at least 1 pixel. RGB_565 has no alpha and uses 2 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.RGB_565);
        // This draws the fragment's whole view tree into the bitmap.
        view.draw(new Canvas(bitmap));
        // Any choice other than share_wechat, share_more having returned above, goes to moments.
        WxShareUtil.shareImage(getActivity(), bitmap,
                shareType == R.id.share_wechat ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
