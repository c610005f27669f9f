/*
 * Shows a full-screen, five-page tutorial in a grouped dialog and tells the presenter it was
 * shown. showGuide creates the inner dialog on first use, shows it, then calls markGuideShown, so
 * setPresenter must run first. The dialog builds each page through a GuideViewFactory and passes
 * itself as the IGuidePedometer. Tapping the image on pages 0 to 3 calls onNext, which swaps the
 * container's single child for the next page. Tapping page 4 calls onComplete and then dismisses.
 * Each page image is rescaled to the screen width by fitBitmap.
 */
package com.zaltenex.edu.module.newfunctionguide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.newfunctionguide.widget.GuideWindow;
import com.zaltenex.edu.module.newfunctionguide.widget.IGuidePedometer;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.subjects.PublishSubject;

public class NewFunctionGuideView implements NewFunctionGuideContract.View{

    private Context context;
    private GroupManager groupManager;

    /**
     * Created on the first showGuide and reused after that; destroy clears it, so a later
     * showGuide builds a fresh dialog starting at page 0.
     */
    private NewFunctionGuideDialog dialog;
    private NewFunctionGuideContract.Presenter presenter;

    public NewFunctionGuideView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void showGuide() {
        if (dialog == null) {
            dialog = new NewFunctionGuideDialog(context, groupManager);
        }
        dialog.show();
        // Marks the guide as shown right after it is displayed rather than on the last page, so
        // closing it early with back still counts as shown.
        presenter.markGuideShown();
    }

    @Override
    public void destroy() {
        // The presenter is dereferenced unconditionally, so setPresenter must have been called
        // before destroy.
        presenter.detachView();
        GroupDialog groupDialog = dialog;
        if (groupDialog != null) {
            // Hides the dialog before destroying it; the dialog's destroy also emits on its
            // subject and completes it.
            groupDialog.hideView();
            dialog.destroy();
            dialog = null;
        }
    }

    @Override
    public void setPresenter(NewFunctionGuideContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here links both directions, so the presenter holds this view as soon as it is
        // set.
        presenter.attachView(this);
    }

    /**
     * Full-screen grouped dialog that pages through the tutorial; index is the page currently in
     * the container and starts at 0.
     */
    private class NewFunctionGuideDialog extends FineDialog implements IGuidePedometer {

        GuideWindow.GuideViewFactory viewFactory;

        private FrameLayout container;
        private int index = 0;
        /**
         * Emits "destroy" and then completes when the dialog is destroyed.
         */
        private PublishSubject<String> subject = PublishSubject.create();

        public NewFunctionGuideDialog(Context context, GroupManager groupManager) {
            super(context);

            setFullScreen(true);
            hideStatusBar();
            hideNavigationBar();

            setGroupManager(groupManager);

            setGroupPriority(300);

            // Back closes the dialog but outside taps do not, so pages change only through the
            // image click listeners.
            setDismissOnBack(true);
            setDismissOnTouchOutside(false);

            setContentView(R.layout.lc_dialog_new_function_guide);

            container = (FrameLayout)findViewById(R.id.lc_dlg_new_fun_guide_container);

            try {
                // Maps page indices 0 to 4 onto their own layout, image view and drawable. Pages 0
                // to 3 advance and page 4 finishes; any other index yields null.
                viewFactory = new GuideWindow.GuideViewFactory() {

                    @Override
                    public View createView(final IGuidePedometer pedometer, int index) {

                        if (index == 0) {
                             View page = LayoutInflater.from(context).inflate(R.layout.lc_dialog_new_function_guide_1, null);
                             ImageView ivBg = (ImageView)page.findViewById(R.id.lc_dialog_new_function_guide_iv_1);
                            //id为按钮的id
                            ivBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    pedometer.onNext() ;
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // Decodes the drawable at full size; fitBitmap then scales it to the
                            // screen width.
                            Bitmap origin = BitmapFactory.decodeResource(getOuter().context.getResources(), R.drawable.lc_dialog_new_function_guide_1);
                            fitBitmap(context, ivBg, origin);
                            return page;
                        }

                        if (index == 1) {
                            View page = LayoutInflater.from(context).inflate(R.layout.lc_dialog_new_function_guide_2, null);
                            ImageView ivBg = (ImageView)page.findViewById(R.id.lc_dialog_new_function_guide_iv_2);
                            //id为按钮的id
                            ivBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    pedometer.onNext() ;
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            Bitmap origin = BitmapFactory.decodeResource(getOuter().context.getResources(), R.drawable.lc_dialog_new_function_guide_2);
                            fitBitmap(context, ivBg, origin);
                            return page;
                        }

                        if (index == 2) {
                            View page = LayoutInflater.from(context).inflate(R.layout.lc_dialog_new_function_guide_3, null);
                            ImageView ivBg = (ImageView)page.findViewById(R.id.lc_dialog_new_function_guide_iv_3);
                            //id为按钮的id
                            ivBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    pedometer.onNext() ;
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            Bitmap origin = BitmapFactory.decodeResource(getOuter().context.getResources(), R.drawable.lc_dialog_new_function_guide_3);
                            fitBitmap(context, ivBg, origin);
                            return page;
                        }

                        if (index == 3) {
                            View page = LayoutInflater.from(context).inflate(R.layout.lc_dialog_new_function_guide_4, null);
                            ImageView ivBg = (ImageView)page.findViewById(R.id.lc_dialog_new_function_guide_iv_4);
                            //id为按钮的id
                            ivBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    pedometer.onNext() ;
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            Bitmap origin = BitmapFactory.decodeResource(getOuter().context.getResources(), R.drawable.lc_dialog_new_function_guide_4);
                            fitBitmap(context, ivBg, origin);
                            return page;
                        }

                        if (index == 4) {
                            View page = LayoutInflater.from(context).inflate(R.layout.lc_dialog_new_function_guide_5, null);
                            ImageView ivBg = (ImageView)page.findViewById(R.id.lc_dialog_new_function_guide_iv_5);
                            //id为按钮的id
                            ivBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Last page: onComplete hides the view and turns off auto
                                    // show, then dismiss closes the dialog.
                                    pedometer.onComplete();
                                    dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            Bitmap origin = BitmapFactory.decodeResource(getOuter().context.getResources(), R.drawable.lc_dialog_new_function_guide_5);
                            fitBitmap(context, ivBg, origin);
                            return page;
                        }
                        return null;
                    }
                };
            } catch (Exception e) {
            }

            // Shows page 0 immediately; from here the container holds exactly one child, which
            // onNext relies on when it removes child 0.
            container.addView(viewFactory.createView(this, index), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        @Override
        public void destroy() {
            super.destroy();
            // Emits after the base destroy has run, then completes the subject so it emits nothing
            // further.
            subject.onNext("destroy");
            subject.onCompleted();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void onComplete() {
            hideView();
            // Called only from the last page's listener, just before that listener calls dismiss.
            setAutoShow(false);
        }

        @Override
        public void onNext() {
            // Increments first, then replaces child 0 with the page for the new index. For
            // example, tapping page 1 sets index to 2 and shows the third layout.
            index++;
            if (container != null && viewFactory != null) {
                container.removeViewAt(0);
                container.addView(viewFactory.createView(this, index), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        private void fitBitmap(Context context, ImageView iv, Bitmap origin) {
            try {
                // maintain bg ratio,set bg match parent width
                int originWidth = origin.getWidth();
                int originHeight = origin.getHeight();
                int dstWidth = DisplayUtils.getScreenWidth(context) ;
                // Example: a 1080-pixel-wide image on a 1440-pixel screen gives a scale of about
                // 1.333, so a 600-pixel height becomes 800.
                float scale = dstWidth / (float)originWidth;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // The same scale is applied to both axes, so the aspect ratio is kept; filtering
                // is on for smoother resampling.
                Bitmap dstBmp = Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, true);
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                // Height is truncated to an int. The params object is changed in place, so the
                // image view must already have layout params from its inflated layout.
                layoutParams.height = (int)(originHeight * scale);
                layoutParams.width = dstWidth;
                iv.setImageBitmap(dstBmp);
            } catch (Exception e) {
                // Any failure, such as a null bitmap from decoding, leaves the image view
                // unchanged and only prints the trace.
                e.printStackTrace();
            }
        }

        /**
         * Gives the factory's anonymous class explicit access to the enclosing view's context.
         */
        final NewFunctionGuideView getOuter() {
            return NewFunctionGuideView.this;
        }
    }

}
