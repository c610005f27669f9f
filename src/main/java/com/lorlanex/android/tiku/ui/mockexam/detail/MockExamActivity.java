/*
 * Loads and shows one mock exam screen through the MockExamContract presenter. onCreate parses the
 * activity id and the stored second category id. It then builds the adapter with two callbacks,
 * one to apply for a subject and one to pick an area, attaches the presenter and calls loadMock.
 * loadMock always sends the current category, area and activity id, so after MockAreaActivity
 * returns an area it simply runs again with the new areaId. The presenter answers with a
 * MockModel: its cover name becomes the title and its sections feed the adapter.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.data.mockexam.response.MockCoverInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.area.MockAreaActivity;
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockModel;
import com.lorlanex.android.tiku.utils.UserHelper;

import kotlin.Unit;

/**
 * A mock exam's page (the app://redirect/wanrenmokao link, the home's mock exam entry): the mock
 * activity of the "mock_activity_id" extra in the chosen category (a null id means the current
 * one), with its area, subjects to apply for and take, goods, ranking, awards and explanation.
 */
public class MockExamActivity extends BaseActivity implements MockExamContract.IMockExamMvpView {

    /**
     * Tags the area picker's result so that onActivityResult accepts only that result.
     */
    private static final int REQUEST_AREA = 1;

    private MockExamContract.IMockExamPresenter<MockExamContract.IMockExamMvpView> presenter;
    private MockExamAdapter adapter;
    private ViewBackBarBinding header;
    private int secondCategoryId;
    /**
     * Null until an area is chosen, so the first load sends it as null.
     */
    private Integer areaId;
    private Long mockActivityId;

    public static void start(Context context, String mockActivityId) {
        Intent intent = new Intent(context, MockExamActivity.class);
        intent.putExtra("mock_activity_id", mockActivityId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam);
        header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_sim_exam_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        String id = getIntent().getStringExtra("mock_activity_id");
        mockActivityId = TextUtils.isEmpty(id) ? null : Long.valueOf(id);
        // A stored id that is not a number, or is null, makes parseInt throw
        // NumberFormatException, and the category falls back to 0.
        try {
            secondCategoryId = Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryId(this));
        } catch (NumberFormatException e) {
            secondCategoryId = 0;
        }

        // Both callbacks are Kotlin function types, hence the explicit Unit.INSTANCE returns.
        adapter = new MockExamAdapter(subject -> {
            presenter.apply(UserHelper.getUserPassport(this), subject);
            return Unit.INSTANCE;
        }, selectedId -> {
            // The adapter supplies selectedId. The picker's answer comes back to onActivityResult
            // under REQUEST_AREA.
            MockAreaActivity.Companion.start(this, secondCategoryId, selectedId, REQUEST_AREA);
            return Unit.INSTANCE;
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MockExamItemDecoration());
        recyclerView.setAdapter(adapter);

        // Assigned after the adapter, but the apply callback reads presenter only when clicked, so
        // it is set by then.
        presenter = new MockExamPresenterImpl<>(ApiFactory.getInstance().getJApi(),
                DataApiFactory.getInstance().getServerApi(), ApiFactory.getInstance().getTikuApi());
        presenter.onAttach(this);
        loadMock();
    }

    private void loadMock() {
        presenter.getMockModel(UserHelper.getUserPassport(this), secondCategoryId, areaId, mockActivityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            // A reply without an area extra is ignored and keeps the previous areaId.
            MockSysAreaRes.DataBean area = (MockSysAreaRes.DataBean) data.getSerializableExtra("area");
            if (area != null) {
                areaId = area.getId();
                loadMock();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before the base class tears the activity down.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetMockModelSuccess(MockModel mockModel) {
        MockCoverInfoRes.DataBean cover = mockModel.getCoverInfo();
        // Keeps the default title when the cover is missing or has no name.
        if (cover != null && !TextUtils.isEmpty(cover.mockName)) {
            header.tvMiddleTitle.setText(cover.mockName);
        }
        // Every load, including the reload after an area change, hands the adapter the new
        // sections.
        adapter.setSections(mockModel.getSections());
    }

    @Override
    public void onGetMockModelFailure(Throwable throwable) {
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    public void onApplySuccess(MockSubjectListDataBean.MockSubjectListBean subject) {
        // After applying, only the adapter is told; the mock itself is not reloaded.
        adapter.notifyCategoryChanged();
    }

    @Override
    public void onApplyFailure(Throwable throwable) {
        ToastUtil.showToast(this, throwable.getMessage());
    }
}
