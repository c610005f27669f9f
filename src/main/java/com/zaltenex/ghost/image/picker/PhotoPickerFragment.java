/*
 * Shows a grid of the device's image files for multi-selection, with back and finish buttons, an
 * optional origin-photo check box and an optional preview label. The host sets options through the
 * setters before the view exists, because onCreateView reads them once to build the layout and
 * adapter. onCreateView sizes square cells from the screen, wires the adapter so each selection
 * change relabels the buttons, and then loads the photos. Finish and back pass the result or the
 * cancel to Callback, which PhotoPickerActivity implements.
 */
package com.zaltenex.ghost.image.picker;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoPickerFragment extends Fragment {
    private RecyclerView recyclerView;
    private PhotoGridAdapter adapter;

    /**
     * Set by the host; while it is null, finish and back do nothing.
     */
    private Callback callback;
    private ScreenOrientation orientation = ScreenOrientation.Portrait;
    private TextView finishButton;
    private String finishText = "完成";
    /**
     * Read only in onCreateView when the adapter is built, so a later change does not affect a
     * grid already shown.
     */
    private int maxSelectedNumber = 9;
    private boolean originPhotoEnable = true;
    private boolean previewEnable = false;
    private CheckBox originCheck;
    private TextView previewText;

    public interface Callback {
        void onCancel();
        void onSelected(List<String> photos, boolean originPhoto);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Goes through getActivity, so it needs the fragment attached; it returns the default
     * display's size in pixels.
     */
    private Point getScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        return outSize;
    }

    /**
     * These lifecycle overrides call super and then report the event to the Sensors Data fragment
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lc_photo_fragment_photo_picker, container, false);
        View backButton = root.findViewById(R.id.lc_photo_arrow_back);
        backButton.setClickable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        finishButton = root.findViewById(R.id.lc_photo_finish);
        finishButton.setText(finishText);
        finishButton.setClickable(true);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onFinishClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        originCheck = root.findViewById(R.id.lc_photo_origin_check);
        // Hidden and unchecked when the option is disabled, so onFinishClicked then reports false.
        originCheck.setVisibility(originPhotoEnable ? View.VISIBLE : View.GONE);
        originCheck.setChecked(false);
        previewText = root.findViewById(R.id.lc_photo_preview_tv);
        previewText.setVisibility(previewEnable ? View.VISIBLE : View.GONE);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The foot bar holds the origin and preview controls, so it is hidden when neither of them
        // is enabled.
        root.findViewById(R.id.lc_photo_foot_bar)
                .setVisibility(originPhotoEnable || previewEnable ? View.VISIBLE : View.GONE);
        recyclerView = root.findViewById(R.id.lc_photo_grid);

        int spanCount = 4;
        if (orientation == ScreenOrientation.Landscape) {
            spanCount = 5;
        }

        Point point = getScreenSize();
        int width;
        // Landscape grids span the longer side and portrait grids the shorter side, whichever way
        // the display reports them.
        if (orientation == ScreenOrientation.Landscape) {
            width = Math.max(point.x, point.y);
        } else {
            width = Math.min(point.x, point.y);
        }

        // For example, a 1080 by 2340 display gives 1080 / 4 = 270 pixel cells in portrait and
        // 2340 / 5 = 468 in landscape; any remainder of the division is left as unused width.
        int itemSize = width / spanCount;
        Context wrapper = inflater.getContext();
        adapter = new PhotoGridAdapter(itemSize, itemSize, maxSelectedNumber);
        adapter.setCallback(new PhotoGridAdapter.Callback() {
            @Override
            public void onSelectedPhotosChanged(List<String> photos) {
                // Receives the adapter's live selection list, so its size is the current count.
                updateButtons(photos.size());
            }
        });
        GridLayoutManager glm = new GridLayoutManager(wrapper, spanCount);
        recyclerView.setLayoutManager(glm);

        recyclerView.setAdapter(adapter);
        // Starts with disabled buttons and no count, since nothing is selected yet; finishButton
        // and previewText must already have been found above.
        updateButtons(0);

        // Loads synchronously inside onCreateView, after the adapter is attached to the grid.
        loadPhotos();
        return root;
    }

    public void setPreviewEnable(boolean enable) {
        this.previewEnable = enable;
    }

    private void onFinishClicked() {
        if (callback != null) {
            // The finish button is disabled at zero, so this normally sends at least one path; the
            // list is the adapter's own, not a copy.
            callback.onSelected(adapter.getSelectedPaths(), originCheck.isChecked());
        }
    }

    private void onBackClicked() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void setMaxSelectedNumber(int maxSelectedNumber) {
        this.maxSelectedNumber = maxSelectedNumber;
    }

    public void setOriginPhotoEnable(boolean originPhotoEnable) {
        this.originPhotoEnable = originPhotoEnable;
    }

    /**
     * With 3 selected, both labels get the suffix "(3)" and are enabled; at 0, no suffix is added
     * and both are disabled.
     */
    private void updateButtons(int photoNum) {
        String suffix = "";
        if (photoNum > 0) {
            suffix = String.format("(%d)", photoNum);
        }

        finishButton.setEnabled(photoNum > 0);
        finishButton.setText(finishText + suffix);
        previewText.setEnabled(photoNum > 0);
        previewText.setText("预览" + suffix);

    }

    /**
     * Replaces the default label, but only takes effect if called before onCreateView.
     */
    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    private void loadPhotos() {
        List<String> paths = AndroidPhotoHelper.getPhotoPaths(getActivity());

        // Keep only image files, walking the list in reverse order
        List<String> result = new ArrayList<>();
        // Reverses the order from the helper and keeps only names ending in .png, .jpg, .jpeg or
        // .bmp, in any case.
        if (paths.size() > 0) {
            // For example, [a.jpg, b.gif, c.PNG] yields [c.PNG, a.jpg]; Locale.ROOT keeps the
            // lowercase match independent of the device language.
            int size = paths.size();
            for (int i = size - 1; i >= 0; --i) {
                String path = paths.get(i);
                String name = path.toLowerCase(Locale.ROOT);
                if (name.endsWith(".png") || name.endsWith(".jpg")
                        || name.endsWith(".jpeg") || name.endsWith(".bmp")) {
                    result.add(path);
                }
            }
        }

        // Also clears any earlier selection along with the old items.
        adapter.replacePhotos(result);
    }
}
