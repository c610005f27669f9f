/*
 * Shows a paged list of papers for one question box and lets the user open them. The base
 * page-data fragment loads pages through HistoryRealPresenter, which is built from boxId and the
 * subclass's getPaperSource. Each page goes to setItems, which appends it, sorts the list and
 * attaches the user's stored exercise records. A receiver registered in setupListeners and removed
 * in onDestroyView re-attaches those records when the list-update broadcast arrives, and a payment
 * message reloads the list.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.activity.PaperActivity;
import com.lorlanex.android.tiku.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.adapter.HistoryRealAdapterV2;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.chapterexercise.RecordUtil;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public abstract class BaseHisRealFragmentV2 extends BasePageDataFragment<PaperInfo, PaperInfo> {
    /**
     * Box whose papers are listed. It is set either through setBoxId or from the extra_box_id
     * argument in onBindingReady, and it feeds the presenter, the adapter and the record query.
     */
    protected long boxId;

    /**
     * Refreshes progress markers without refetching: on the update action it re-matches stored
     * records to the loaded papers and redraws. Before the adapter exists the broadcast does
     * nothing.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                if (adapter != null) {
                    bindExerciseRecords();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Matches each paper id, parsed as a long, against the stored records, and the first match
     * wins. Each record is cleared first so that stale ones disappear. With papers "101" and "102"
     * and one record for 102, paper 101 ends up with null and paper 102 with that record.
     */
    private void bindExerciseRecords() {
        if (adapter == null) {
            return;
        }
        List<ChapterOrPaperExerciseRecord> exerciseRecords = ChapterOrPaperExerciseRecordStorage.getInstance().queryByUidBoxIdAndType(UserHelper.getUserId().toString(), boxId + "", getPaperSource() + "");
        List<PaperInfo> paperInfoList = adapter.getDatas();
        if (paperInfoList != null) {
            for (PaperInfo paperInfo : paperInfoList) {
                paperInfo.setExerciseRecord(null);
                for (ChapterOrPaperExerciseRecord record : exerciseRecords) {
                    if (Long.parseLong(paperInfo.getPaperId()) == record.getSafeChapterIdOrPaperId()) {
                        paperInfo.setExerciseRecord(record);
                        break;
                    }
                }
            }
        }
    }

    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        EduPrefStore.getInstance().markActivateDialogShown(getContext());
        DialogUtil.showAlertDialog(getActivity(), "提示", "该题库未激活,确定激活吗？", "确定", "取消",
                new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(getContext(), "Activate_4");
                        HiidoUtil.onEvent(getContext(), "Activate_4");
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                        ActUtils.toPayWebAct(getActivity(), false);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
                    }
                });
    }

    @Override
    protected AbstractBaseRecycleViewAdapter<PaperInfo> createAdapter() {
        // A row's view tag carries its PaperInfo. A paper with is_lock 1 only shows a toast, and
        // any other paper goes to openPaper. Every click is reported to analytics, whatever the
        // tag holds.
        return new HistoryRealAdapterV2(getActivity(), boxId, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getTag() instanceof PaperInfo) {
                    PaperInfo paperinfo = (PaperInfo) v.getTag();
                    if (paperinfo.is_lock == 1) {
                        ToastUtil.showMessage(getActivity(), "付费题库暂未开启，先去进行练习吧~");
                    } else {
                        openPaper(paperinfo);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected IGetPageDataPresenter createPagePresenter() {
        // Box id and paper source are passed as strings, so boxId must hold its final value when
        // the presenter is created.
        return new HistoryRealPresenter("" + boxId, getPaperSource() + "", null);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();

        // When a bundle exists, it overrides setBoxId, and a missing extra_box_id makes boxId 0.
        // With no bundle, the value from setBoxId stays.
        if (getArguments() != null) {
            boxId = getArguments().getLong("extra_box_id", 0);
        }
        RecordUtil.savePaperExerciseRecord(getContext(), boxId, getPaperSource());
    }


    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    @Override
    protected void initViews() {
        // Only the first row gets top space, while every row gets bottom space. Rows therefore sit
        // 16dp apart rather than 32dp, which is 32px at a density of 2.
        int padding = DisplayUtils.dp2px(getActivity(), 16);
        super.initViews();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = padding;
                }
                outRect.bottom = padding;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Only PAY_SUCCESS_PERMISSION_UPDATE_DONE fetches the list again, and other pay message types
     * are ignored.
     */
    public void onEventMainThread(PayMessage event) {
        switch (event.type) {
            case PAY_SUCCESS_PERMISSION_UPDATE_DONE:
                reload();
                break;
        }
    }

    /**
     * Records are bound after the append and the sort, so the newly added papers get their records
     * too.
     */
    @Override
    protected void setItems(List<PaperInfo> dataList) {
        adapter.addData(dataList);
        Collections.sort(adapter.getDatas());
        bindExerciseRecords();
    }

    private void openPaper(PaperInfo paperinfo) {
        // History, simulated and similar types open a brief page that is told whether a record
        // exists. Other types open the paper directly, resuming the record's saved mode with the
        // flag true, or using mode 2 with the flag false when there is no record.
        if (PaperListRes.isTypeHisRealOrSimulOrJingJiang(paperinfo.type)) {
            PaperBriefActivity.start(getActivity(), paperinfo, PaperListRes.isTypePackages(getPaperSource()), getPaperTypeName(), paperinfo.getExerciseRecord() != null);
        } else {
            if (paperinfo.getExerciseRecord() != null) {
                PaperActivity.start(getActivity(), Long.parseLong(paperinfo.getPaperId()), paperinfo.type, paperinfo.getExerciseRecord().getSafeExerciseMode(), PaperListRes.isTypePackages(getPaperSource()), true);
            } else {
                PaperActivity.start(getActivity(), Long.parseLong(paperinfo.getPaperId()), paperinfo.type, 2, PaperListRes.isTypePackages(getPaperSource()), false);
            }
        }
    }

    protected String getPaperTypeName() {
        return "试卷详情";
    }

    /**
     * This value filters the stored records, goes to the presenter and decides isTypePackages in
     * openPaper.
     */
    protected abstract int getPaperSource();
}
