/*
 * Shows the lesson schedule of one course under a category header, in one of two list forms chosen
 * by the course type passed in the intent. onCreate finds the views and reads the extras. It then
 * installs either a record adapter with clickable lessons or a live adapter, and calls
 * refreshContent. refreshContent runs the matching loader, which makes an RxJava request on the io
 * scheduler while a progress dialog shows. Back on the main thread, the loader either fills the
 * adapter and reveals the header views or hands off to showEmptyState. Tapping the status view
 * reruns refreshContent, so a failed load can be retried.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleLiveAdapter;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleRecordAdapter;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.MyDividerItemDecoration;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 网课课程表详情
 */
public class CourseScheduleDetailActivity extends MallBaseActivity {

    /**
     * Hidden while loading or showing data. Only showEmptyState makes it visible, with either the
     * empty notice or a network error.
     */
    private LoadingDataStatusView statusView;
    private TextView categoryNameView;
    private TextView courseNameView;
    private View courseNameLeftView;

    /**
     * Set from intent extras by readIntentExtras. Missing int extras default to 0 and missing
     * names to null.
     */
    private int categoryId;
    private int courseId;
    private String categoryName;
    private String courseName;

    /**
     * Type 13 selects the live schedule. Any other value, including the default 0, selects the
     * record list.
     */
    private int courseType;

    /**
     * Only one of the two adapters is created per screen, chosen by courseType. The other stays
     * null, which the loaders check before using it.
     */
    private CourseScheduleRecordAdapter recordAdapter;
    private CourseScheduleLiveAdapter liveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_course_schedule_detail);
        categoryNameView = (TextView) findViewById(R.id.schedule_detail_category_name);
        courseNameView = (TextView) findViewById(R.id.schedule_detail_course_name);
        courseNameLeftView = findViewById(R.id.schedule_detail_course_name_left_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.schedule_detail_recycler_view);
        statusView = (LoadingDataStatusView)findViewById(R.id.schedule_loading_status_layout);
        statusView.setLoadingBackgroundColor(Color.WHITE);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshContent();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        //添加分割线
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, 1));

        // Must come after the findViewById calls, because it writes the names into the header
        // views. Must also come before the courseType check below, which reads the value it sets.
        readIntentExtras();

        if (courseType != 13) {
            // 回放课课程表
            recordAdapter = new CourseScheduleRecordAdapter(this);
            recordAdapter.setItemClickListener(new CourseScheduleRecordAdapter.OnCourseScheduleLessonItemClickListener() {
                @Override
                public void onCourseScheduleLessonItemClick(NewLessonListRes.CourseListBean.NewLessonBean item) {
                    onLessonClick(item);
                }
            });
            recyclerView.setAdapter(recordAdapter);
        } else {
            // 直播课程表
            liveAdapter = new CourseScheduleLiveAdapter(this);
            recyclerView.setAdapter(liveAdapter);
        }

        // The first load happens here. Later loads come only from taps on the status view.
        refreshContent();
    }

    private void onLessonClick(NewLessonListRes.CourseListBean.NewLessonBean item) {
        // The click is tracked even when item is null. Only a non-null item is tracked with its
        // lesson details and opened for trial playback.
        StatAgent.track(getApplicationContext(),"Home_CourseDetail_CourseCatalogue_LessonsPage_clickAudition");
        if (item != null) {
            StatAgent.trackDemo(this, courseId, courseName, categoryId, categoryName, item.lesson_id, item.title);
            AppRouter.openTrialVideoPlay(CourseScheduleDetailActivity.this, null, null, item.lesson_id, courseId, 0L);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("category_id", 0);
        categoryName = intent.getStringExtra("category_name");
        courseName = intent.getStringExtra("course_name");
        courseId = intent.getIntExtra("course_id", 0);
        courseType = intent.getIntExtra("course_type", 0);

        categoryNameView.setText(categoryName);
        courseNameView.setText(courseName);
    }

    /**
     * Hides any earlier empty or error state before reloading, so the status view comes back only
     * if the new load fails or is empty.
     */
    private void refreshContent() {
        statusView.setVisibility(View.GONE);
        if (courseType != 13) {
            // 回放课课程表
            loadLessonList();
        } else {
            // 直播课程表
            loadLiveDetail();
        }
    }

    private void loadLiveDetail() {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        // The first subscribeOn runs the network call on the io scheduler. The second subscribeOn,
        // placed after doOnSubscribe, creates the dialog on the main thread. observeOn delivers
        // every callback on the main thread so the callbacks can touch views.
        Subscription subscription = serverApi.getTabScheduleCourseLiveDetail(courseId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(CourseScheduleDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TabScheduleLiveDetailListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed in onCompleted and onError, not in onNext.
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        showEmptyState(false);
                    }

                    @Override
                    public void onNext(TabScheduleLiveDetailListRes res) {
                        // A successful response with a non-empty list reveals the header views and
                        // binds the data. A successful response with an empty list shows the empty
                        // notice.
                        if (res.isSuccessful() && res.data != null) {
                            if (res.data != null && res.data.size() > 0) {
                                categoryNameView.setVisibility(View.VISIBLE);
                                courseNameView.setVisibility(View.VISIBLE);
                                courseNameLeftView.setVisibility(View.VISIBLE);
                                if (liveAdapter != null) {
                                    liveAdapter.setData(res.data);
                                    liveAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showEmptyState(true);
                            }
                        } else {
                            Status status = res.mStatus;
                            // On an unsuccessful response, status code 30001 shows the empty
                            // notice. Any other code, or no status at all, shows the network
                            // error.
                            if (status != null && status.code == 30001) {
                                // 30001错误码，显示暂无课程表
                                showEmptyState(true);
                            } else {
                                showEmptyState(false);
                            }
                        }
                    }
                });
        // Kept in the inherited compositeSubscription along with the activity's other
        // subscriptions.
        compositeSubscription.add(subscription);
    }

    private void loadLessonList() {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        // Uses the same thread layout and dialog handling as loadLiveDetail, but loads the record
        // lesson list.
        Subscription subscription = serverApi.getLessonListByCourseId(courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(CourseScheduleDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewLessonListRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        showEmptyState(false);
                    }

                    @Override
                    public void onNext(NewLessonListRes res) {
                        if (res.isSuccessful() && res.data != null) {
                            // Unlike the live branch, only a null lessonList counts as empty. A
                            // non-null empty list still reveals the headers and binds an empty
                            // adapter.
                            if (res.data.lessonList != null) {
                                categoryNameView.setVisibility(View.VISIBLE);
                                courseNameView.setVisibility(View.VISIBLE);
                                courseNameLeftView.setVisibility(View.VISIBLE);
                                if (recordAdapter != null) {
                                    recordAdapter.setData(res.data.lessonList);
                                    recordAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showEmptyState(true);
                            }
                        } else {
                            Status status = res.mStatus;
                            if (status != null && status.code == 30001) {
                                // 30001错误码，显示暂无课程表
                                showEmptyState(true);
                            } else {
                                showEmptyState(false);
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * true shows the empty-schedule notice and false shows the network error. In both cases the
     * header rows are hidden, leaving only the status view visible.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            statusView.showEmpty(getString(R.string.mall_course_schedule_detail_empty_notice));
        } else {
            statusView.showNetError();
        }
        categoryNameView.setVisibility(View.GONE);
        courseNameView.setVisibility(View.GONE);
        courseNameLeftView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * All five values travel as intent extras under the keys readIntentExtras reads back. The
     * course type decides which schedule form the screen shows.
     */
    public static void start(Context context, int categoryId, String categoryName, String courseName, int courseId, int courseType) {
        Intent intent  = new Intent(context, CourseScheduleDetailActivity.class);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("course_name", courseName);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_type", courseType);
        context.startActivity(intent);
    }
}
