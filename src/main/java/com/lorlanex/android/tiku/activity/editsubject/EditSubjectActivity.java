/*
 * Lets the user choose which question boxes under a second-level category to study, then saves
 * that choice. loadCategories finds the level-3 children; loadCourses fetches their boxes from the
 * network, drops excluded ones and caches them, falling back to QuestionBoxStorage on failure.
 * loadBoxDetails fetches permissions, falling back to PermissionStorage; applyPermissions stamps
 * each box and updateAdapter splits boxes into kept selections and the rest. The confirm button
 * stores the selection and, if the category changed, syncs it to the server before finishSave
 * posts the switch and leaves. questionBoxes is the shared list each step reads or replaces.
 */
package com.lorlanex.android.tiku.activity.editsubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.EditSubjectRecycleAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataconverter.CategoriesDataConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * 选择考试科目
 */

public class EditSubjectActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EditSubjectRecycleAdapter adapter;
    private CryErrorPage errorPage;

    /**
     * Working list of boxes, replaced by network or local loads, then filtered and stamped with
     * permissions in place.
     */
    private List<QuestionBox> questionBoxes = new ArrayList<>();

    private String categoryName;
    /**
     * Second-level category id, narrowed from the long extra to int in onCreate.
     */
    private int categoryId;

    /**
     * 以下id对应的套餐不显示
     */
    private static final int[] EXCEPT_IDS = new int[]{9582, 9583, 9584};

    /**
     * Adds no jump-to-home extra, so onCreate defaults it to true and a save from here opens the
     * home screen.
     */
    public static void start(Activity activity, long secondCategoryId, String categoryName, boolean isFinish) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", secondCategoryId);
        intent.putExtra("extra_second_category_name", categoryName);
        activity.startActivity(intent);
        if (isFinish) activity.finish();
    }


    /**
     * Read in finishSave: true opens home, false just finishes with the result already set.
     */
    private boolean mIsJumpToHome;

    public static void startForResult(Activity activity, long secondCategoryId, String categoryName, boolean isFinish, boolean isJumpToHome) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", secondCategoryId);
        intent.putExtra("extra_second_category_name", categoryName);
        intent.putExtra("extra_is_jump_to_home", isJumpToHome);
        // Request code 0; the caller gets RESULT_OK only once finishSave runs.
        activity.startActivityForResult(intent, 0);
        if (isFinish) activity.finish();
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subject);
        recyclerView = findViewById(R.id.edit_subject_parent_recycler_view);
        errorPage = findViewById(R.id.edit_subject_error_page);

        findViewById(R.id.left_title_view).setOnClickListener(this);
        findViewById(R.id.right_title_view).setOnClickListener(this);

        categoryName = getIntent().getStringExtra("extra_second_category_name");
        categoryId = (int) getIntent().getLongExtra("extra_second_category", 0);
        // Defaults to true when the extra is absent.
        mIsJumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EditSubjectRecycleAdapter(this, categoryName);
        recyclerView.setAdapter(adapter);
        // Starts the load chain that ends in updateAdapter or an error page.
        loadCategories();
    }

    private void loadCategories() {
        // Level-3 categories under this id; their joined ids become the request for boxes.
        List<Categories> cascadeCategories = CategoriesStorage.getInstance().listByParentAndLevel(categoryId + "", 3);
        fetchQuestionBoxes(cascadeCategories);
    }

    private void showError(String errorMessage) {
        recyclerView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorDest(errorMessage);
    }

    private void hideError() {
        errorPage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps as selected only stored selections whose id is still in questionBoxes, and puts every
     * other loaded box in unSelected. Example: stored 1 and 4, loaded 1, 2, 3 → selected [1],
     * unSelected [2, 3]. With nothing stored, selected is null; with nothing surviving, it is
     * empty. In both cases unSelected is the questionBoxes list itself, not a copy.
     */
    private void updateAdapter() {
        List<QuestionBox> selected;
        List<QuestionBox> unSelected;

        List<QuestionBox> oldSelected = EduPrefStore.getInstance().getSelectedQuestionBoxes(getApplicationContext(), categoryId);
        if (oldSelected != null && !oldSelected.isEmpty()) {
            selected = new ArrayList<>();

            boolean contained;
            for (QuestionBox ob : oldSelected) {
                contained = false;
                for (QuestionBox nb : questionBoxes) {
                    if (ob.getId().longValue() == nb.getId().longValue()) {
                        contained = true;
                        break;
                    }
                }

                if (contained) {
                    // Adds the stored instance, not the matching loaded one.
                    selected.add(ob);
                }
            }

            if (selected.size() > 0) {
                unSelected = new ArrayList<>();
                for (QuestionBox qb : questionBoxes) {
                    boolean found = false;

                    // Scans every selected box without breaking; a duplicate id only sets the same
                    // flag again.
                    for (QuestionBox sqb : selected) {
                        if (qb.getId().longValue() == sqb.getId().longValue()) {
                            found = true;
                        }
                    }

                    if (!found) {
                        unSelected.add(qb);
                    }
                }
            } else {
                unSelected = questionBoxes;
            }
        } else {
            unSelected = questionBoxes;
            selected = null;
        }

        adapter.updateData(selected, unSelected);
        adapter.notifyDataSetChanged();
    }

    private void fetchQuestionBoxes(List<Categories> categories) {
        String categoriesString = CategoriesDataConverter.joinLevel3Ids(categories);
        // An empty joined string means no level-3 categories, so no request is made and the error
        // page shows with no retry listener.
        if (StringUtils.isEmpty(categoriesString)) {
            removeFragment(BaseFullLoadingFragment.class);
            showError("没有查找到相关科目QAQ");
            return;
        }

        loadCourses(categories, categoriesString);
    }

    private void loadCourses(final List<Categories> categories, String categoriesString) {
        // Loading stays up until the permission step finishes or a failure path hides it.
        showLoading();
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data == null) {
                    // Null, empty and id-less results all take the same path as a network failure:
                    // the local fallback.
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                questionBoxes = (List<QuestionBox>) data;
                if (questionBoxes.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }

                String idsString = CategoriesDataConverter.joinQuestionBoxIds(questionBoxes);
                if (StringUtils.isEmpty(idsString)) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }

                // Excluded boxes are dropped before caching, so this save never writes them to
                // local storage.
                questionBoxes = removeExcluded(questionBoxes);
                QuestionBoxStorage.getInstance().saveAll(questionBoxes);
                loadBoxDetails(idsString);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();
                // Falls back to boxes cached by earlier successful loads for these categories.
                loadFromLocal(categories);
            }
        };

        CourseDataLoader.getInstance().loadQuestionBoxes(getApplicationContext(), this, handler, categoriesString);
    }

    private void loadFromLocal(final List<Categories> categories) {
        List<String> ids = new ArrayList<>();
        for (Categories cg : categories) {
            ids.add(cg.getId().toString());
        }
        // Queried by level-3 category id; the result replaces questionBoxes.
        questionBoxes = QuestionBoxStorage.getInstance().queryByCategoryIds(ids);

        if (questionBoxes == null || questionBoxes.size() == 0) {
            showError("没有查找到相关科目QAQ，点击重试");
            // Tapping retries the whole network fetch; the listener is cleared first, so each tap
            // starts at most one retry.
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    hideError();
                    errorPage.setOnClickListener(null);
                    fetchQuestionBoxes(categories);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        }

        String strIds = CategoriesDataConverter.joinQuestionBoxIds(questionBoxes);
        loadBoxDetails(strIds);
    }

    private void loadBoxDetails(final String idsString) {
        // A user id of 0 means nobody is signed in: as on the mine tab, a guest holds no box
        // permissions (all 0) and none are asked for.
        if (UserHelper.getUserId(this) == 0) {
            applyPermissions(new ArrayList<Permission>());
            // The list still appears at once for a guest, with no network call.
            updateAdapter();
            hideLoading();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The signed-in user's Passport is sent as the token, and the ids as built by
        // joinQuestionBoxIds.
        params.put("token", UserHelper.getUser(this).Passport);
        params.put("box_ids", idsString.toString());
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // A null body leaves each box's permission as it was but still shows the list.
                if (data != null) {
                    List<Permission> permissions = (List<Permission>) data;
                    applyPermissions(permissions);
                }
                updateAdapter();
                hideLoading();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Only the loading fragment is removed here; loadPermissions then tries
                // permissions stored locally for this user.
                removeFragment(BaseFullLoadingFragment.class);
                loadPermissions(idsString);
            }
        };

        CourseDataLoader.getInstance().loadPermissions(getApplicationContext(), this, handler, params);
    }

    private void loadPermissions(final String idsString) {
        List<String> ids = new ArrayList<>();
        for (QuestionBox cg : questionBoxes) {
            ids.add(cg.getId().toString());
        }
        int uid = UserHelper.getUserId(this);
        // Local permissions for the current user, limited to the ids of the boxes now in
        // questionBoxes.
        List<Permission> permissions = PermissionStorage.getInstance().listByUserAndIds(uid, ids);

        // No cached permissions: the error page's tap shows loading again and retries the server
        // request.
        if (permissions == null || permissions.size() == 0) {
            showError("获取权限失败QAQ，点击重试");
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showLoading();
                    hideError();
                    errorPage.setOnClickListener(null);
                    loadBoxDetails(idsString);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        }

        applyPermissions(permissions);
        updateAdapter();
    }

    /**
     * Stamps each box by id with 0, 1 or 2. A box with no entry, or whose entry has getPermisson
     * set, gets 0. Otherwise the PermissionTwo list decides: with two or more entries, 2 only if
     * the first two are both false, else 1 (true, false → 1); with one entry, 1 if true, 2 if
     * false. A later permission with the same id replaces an earlier one in the map.
     */
    private void applyPermissions(List<Permission> permissions) {
        Map<Integer, Permission> map = new HashMap<>();
        for (Permission p : permissions) {
            map.put(p.getId(), p);
        }

        Permission permission;
        for (QuestionBox cb : questionBoxes) {
            // intValue matches the Integer keys; a Long key would never equal an Integer key in
            // Map.get.
            permission = map.get(cb.getId().intValue());
            if (permission == null) {
                cb.setPermission(0);
                continue;
            }

            if (permission.getPermisson() != null) {
                cb.setPermission(0);
            } else {
                List<PermissionTwo> ptwo = permission.getPermissionTwos();
                if (ptwo.size() > 1) {
                    if (!ptwo.get(0).getPermission() && !ptwo.get(1).getPermission()) {
                        //没权限
                        cb.setPermission(2);
                    } else {
                        cb.setPermission(1);
                    }
                } else {
                    if (ptwo.get(0).getPermission()) {
                        cb.setPermission(1);
                    } else {
                        cb.setPermission(2);
                    }
                }
            }
        }
    }

    /**
     * Sends the category to the server; finishSave and the push subscription run only on success,
     * while failure just shows a toast and leaves the screen open.
     */
    private void saveSubjects(final List<QuestionBox> boxes) {
        showLoading();
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                hideLoading();
                finishSave(boxes);

                // 保存考试科目成功之后订阅推送
                HQPushClient.subscribe(getApplicationContext(), getString(R.string.push_subscribe_examid_string, String.valueOf(categoryId)));
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Loading is hidden on failure too.
                hideLoading();
                ToastUtils.showShort(getApplicationContext(), "保存考试科目失败");
            }
        };

        CommonDataLoader.getInstance().saveUserCategory(this, this, handler, categoryId + "");
    }

    /**
     * Stores the category as the saved second category and the chosen box ids, posts
     * ON_SWITCH_CATEGORY on the EventBus, and sets RESULT_OK before either way of leaving.
     */
    private void finishSave(List<QuestionBox> boxes) {
        EduPrefStore.getInstance().setSavedSecondCategoryId(getApplicationContext(), categoryId + "");
        saveSelectedIds(boxes);

        CommonMessage cm = new CommonMessage(CommonMessage.Type.ON_SWITCH_CATEGORY);
        EventBus.getDefault().post(cm);
        setResult(Activity.RESULT_OK);
        if (mIsJumpToHome) {
            ActUtils.startHomeAct(this, true);
        } else {
            finish();
        }
    }

    /**
     * Joins the ids with commas in list order, e.g. boxes 12, 30, 7 → "12,30,7"; an empty list
     * stores "".
     */
    private void saveSelectedIds(List<QuestionBox> boxes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < boxes.size(); i++) {
            sb.append(boxes.get(i).getId());
            if (i < boxes.size() - 1) {
                sb.append(",");
            }
        }

        EduPrefStore.getInstance().setQuestionBoxIds(getApplicationContext(), sb.toString());
    }

    /**
     * Removes boxes in place and returns the same list: a box goes only if its second category is
     * 7484 and its id is in EXCEPT_IDS. Example: box 9583 under 7484 is dropped, while box 9583
     * under any other second category stays.
     */
    private List<QuestionBox> removeExcluded(final List<QuestionBox> list) {
        LogUtils.d(this, String.format("except pool:" + Arrays.toString(EXCEPT_IDS) + ", original size=%d", list.size()));

        ListIterator<QuestionBox> iterator = list.listIterator();
        while (iterator.hasNext()) {
            QuestionBox qb = iterator.next();
            for (int i = 0; i < EXCEPT_IDS.length; i++) {
                // 只针对二级类别7484下的套餐
                if (qb.getSecond_category().intValue() == 7484 && EXCEPT_IDS[i] == qb.getId().intValue()) {
                    // The ids in EXCEPT_IDS are distinct, so at most one match calls remove for
                    // each box, as remove may only run once per next.
                    iterator.remove();
                }
            }
        }

        LogUtils.d(this, String.format(Locale.CHINESE, "after filter size=%d", list.size()));
        return list;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_view:
                finish();
                break;
            case R.id.right_title_view:
                if (adapter == null) break;
                final List<QuestionBox> selected = adapter.getAlreadyChosen();
                if (selected != null && selected.size() > 0) {
                    // Read before setSecondCategoryId below overwrites it, so the check further
                    // down compares with the category stored before this save.
                    String categoryId = EduPrefStore.getInstance().getSecondCategoryId(getApplicationContext());

                    EduPrefStore.getInstance().saveSelectedQuestionBoxes(this.getApplicationContext(), this.categoryId, selected);
                    EduPrefStore.getInstance().setSecondCategoryId(this.getApplicationContext(), this.categoryId + "");
                    EduPrefStore.getInstance().setSecondCategoryName(getApplicationContext(), categoryName);

                    String homepageQuestionBoxId = EduPrefStore.getInstance().getHomepageQuestionBoxId(getApplicationContext());
                    if (TextUtils.isEmpty(homepageQuestionBoxId))
                        homepageQuestionBoxId = "0";

                    // Set true when some selected box is the current homepage box.
                    boolean notInclude = false;
                    for (QuestionBox questionBox : selected) {
                        if (questionBox.getId().longValue() == Long.valueOf(homepageQuestionBoxId).longValue())
                            notInclude = true;
                    }
                    // If the homepage box is not among the selection, the first selected box and
                    // its category take its place. Example: homepage 5, selected [8, 9] → homepage
                    // becomes 8.
                    if (!notInclude) {
                        EduPrefStore.getInstance().setHomepageQuestionBoxId(getApplicationContext(), "" + selected.get(0).getId());
                        EduPrefStore.getInstance().setHomepageCategoryId(this.getApplicationContext(), "" + selected.get(0).getCategory_id());
                    }

                    //非当前选择的考试科目，需要同步到服务器；否则不需要
                    if (!categoryId.equals(String.valueOf(this.categoryId))) {
                        saveSubjects(selected);
                    } else {
                        finishSave(selected);
                    }
                } else {
                    // Nothing chosen: only a toast, and nothing is stored.
                    ToastUtils.showShort(getApplicationContext(), "至少选择一个考试科目!");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
