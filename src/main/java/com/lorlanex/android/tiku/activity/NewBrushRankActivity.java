/*
 * Hosts a tabbed "刷题挑战" ranking screen. The base tab activity builds one BrushRankListFragment per
 * question box, and the title-bar share icon forwards the chosen share type to whichever fragment
 * is current. On a first visit, setupViewPager posts a three-page guide overlay onto root_view. It
 * places the guide's images against the status bar and the current fragment's header, and records
 * in PrefStore that the guide was shown. The status bar is tinted while the guide is up, and the
 * dismiss listener makes it transparent again.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.tiku.selfstudy.R;
import com.zaltenex.whiteboard.DisplayUtils;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.common.base.delegate.ShareDelegate;
import com.lorlanex.android.tiku.frg.BrushRankListFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.ui.GuidePedometer;
import com.lorlanex.android.tiku.ui.GuideWindow;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class NewBrushRankActivity extends BaseCategoryTabActivity {

    /**
     * Invoked with the share menu choice; the cast holds for tabs made by createFragment, which
     * only returns BrushRankListFragment, and a null current fragment makes the choice a no-op.
     */
    ShareMenuWindow.OnShareMenuSelectListener shareMenuListener = new ShareMenuWindow.OnShareMenuSelectListener() {
        @Override
        public void onShareMenuSelected(int shareType) {
            BrushRankListFragment brushRankListFragment = (BrushRankListFragment) getCurrentFragment();
            if (brushRankListFragment != null) {
                brushRankListFragment.share(shareType);        //分享
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("刷题挑战");

        ShareDelegate shareDelegate = new ShareDelegate(this);
        // A bare ImageView goes into the title bar's right slot and is handed to ShareDelegate
        // with rootView and shareMenuListener, which is how a menu choice reaches the current
        // fragment.
        ImageView imageView = new ImageView(this);
        mTitleBar.setRightCustomView(imageView);
        shareDelegate.attach(imageView, rootView, shareMenuListener);
        setupViewPager();
    }

    /**
     * Returns the explicit intent unstarted, for callers that start it themselves; start below
     * launches it directly without NEW_TASK, so it needs an Activity context.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NewBrushRankActivity.class);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewBrushRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        // Called once per QuestionBox tab; the fragment receives the box id and that box's
        // category id.
        return BrushRankListFragment.newInstance(questionBox.getId(), questionBox.getCategory_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_base_tab_new;
    }

    @Override
    protected boolean useWideIndicatorMargin() {
        return true;
    }

    // Shows the three-step guide overlay once, then marks it as shown
    private void setupViewPager() {
        // The PrefStore flag makes the guide one-shot; a finishing activity returns before the
        // flag is written, so the guide stays pending for the next visit.
        if (!PrefStore.getInstance().isBrushQuestionTipShown()) {
            if (isFinishing()) {
                return;
            }
            final View root = findViewById(R.id.root_view);
            // The Runnable runs on the main thread 200 ms later through root_view's handler.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isTransparentStatusBarEnabled is true in this class, so on Lollipop and
                    // above the status bar is tinted before the guide appears; the dismiss
                    // listener reverses it.
                    if (isTransparentStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor("#99000000"));
                    }
                    // GuideWindow asks the factory for a page per position and passes a
                    // GuidePedometer; pages 0 and 1 use it to advance, page 2 to close, and any
                    // other position gets null.
                    GuideWindow.showGuide(NewBrushRankActivity.this, root, new GuideWindow.GuideViewFactory() {
                        @Override
                        public View createPageView(final GuidePedometer pedometer, int position) {
                            View view = null;
                            switch (position) {
                                case 0:
                                    view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_1, null);
                                    View topView = view.findViewById(R.id.top_view);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                                    // top_view is pushed below the status bar only where the
                                    // status bar is not tinted over the content: below Lollipop or
                                    // with transparency off; otherwise the layout's margin stays.
                                    if (isTransparentStatusBarEnabled()) {
                                        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                                            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
                                        } else {
                                            layoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                        }
                                    } else {
                                        layoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                    }
                                    topView.setLayoutParams(layoutParams);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pedometer.nextPage();
                                        }
                                    });
                                    break;
                                case 1:
                                    view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_2, null);
                                    // The second page points at the current tab's list header, so
                                    // its image is aligned to headerView.getTop(); with no current
                                    // fragment the image keeps its layout position.
                                    BrushRankListFragment brushRankListFragment = (BrushRankListFragment) getCurrentFragment();
                                    if (brushRankListFragment != null) {
                                        ImageView imageView = (ImageView) view.findViewById(com.yy.argo.R.id.image);
                                        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                        // Tinted Lollipop+ case: header top plus 12 dp via
                                        // DisplayUtils.dip2px; otherwise header top plus 28 dp
                                        // plus status bar height. For example, a header top of 100
                                        // px, 28 dp converted to 84 px and a 72 px status bar give
                                        // a top margin of 256 px.
                                        if (isTransparentStatusBarEnabled()) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                                marginLayoutParams.topMargin = brushRankListFragment.headerView.getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 12);
                                            } else {
                                                marginLayoutParams.topMargin = brushRankListFragment.headerView.getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 28) + DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                            }
                                        } else {
                                            marginLayoutParams.topMargin = brushRankListFragment.headerView.getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 28) + DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                        }
                                        imageView.setLayoutParams(marginLayoutParams);
                                    }
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pedometer.nextPage();
                                        }
                                    });
                                    break;
                                case 2:
                                    view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_3, null);
                                    ImageView imageView = (ImageView) view.findViewById(com.yy.argo.R.id.image);
                                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    // Same status-bar rule as page 0, only applied to the image; a
                                    // tap here closes the whole guide instead of advancing.
                                    if (isTransparentStatusBarEnabled()) {
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                            marginLayoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                        }
                                    } else {
                                        marginLayoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                    }
                                    imageView.setLayoutParams(marginLayoutParams);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pedometer.dismissGuide();
                                        }
                                    });
                                    break;
                            }
                            return view;
                        }
                    }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs whenever the popup is dismissed and undoes the tint under the
                            // same condition it was applied.
                            if (isTransparentStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(Color.TRANSPARENT);
                            }
                        }
                    });
                    // Written right after showing the guide rather than on dismiss, so leaving
                    // partway through still counts as seen.
                    PrefStore.getInstance().setBrushQuestionTipShown();
                }
            }, 200);
        }
    }

    public static void launchByRouter(Context context) {
        // Starts the screen through the router path "/newBrushRank"; FLAG_ACTIVITY_NEW_TASK lets
        // it start from a non-Activity context.
        DefaultUriRequest request = new DefaultUriRequest(context, "/newBrushRank");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    /**
     * Always true here, so every guide branch testing it takes the transparent path and the API
     * level picks between tinting and margins.
     */
    @Override
    protected boolean isTransparentStatusBarEnabled() {
        return true;
    }
}
