/*
 * Hosts PhotoPickerFragment and turns its outcome into an activity result. onCreate copies the
 * launch extras into the fragment's setters, using defaults for any that are missing, before
 * adding the fragment. The fragment's callbacks then finish the activity with either a cancel or
 * the selected paths plus the origin-photo flag.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity
        implements PhotoPickerFragment.Callback {
    private PhotoPickerFragment fragment;

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lc_photo_activity_photo_picker);

        // The setters must run before the transaction commits, because the fragment reads these
        // values only when it creates its view.
        fragment = new PhotoPickerFragment();
        fragment.setCallback(this);

        Intent intent = getIntent();
        ScreenOrientation orientation = ScreenOrientation.Portrait;
        if (intent.getBooleanExtra("isLandscape", false)) {
            orientation = ScreenOrientation.Landscape;
        }
        fragment.setOrientation(orientation);
        // Defaults when absent are a limit of 9, the preview label hidden and the origin check box
        // shown.
        fragment.setMaxSelectedNumber(intent.getIntExtra("maxSelectedNumber", 9));
        fragment.setPreviewEnable(intent.getBooleanExtra("previewEnable", false));
        fragment.setOriginPhotoEnable(intent.getBooleanExtra("originPhotoEnable", true));

        if (intent.hasExtra("actionName")) {
            fragment.setFinishText(intent.getStringExtra("actionName"));
        }

        android.app.FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.lc_photo_activity_picker_root, fragment);
        transaction.commit();
    }

    @Override
    public void onSelected(List<String> photos, boolean originPhoto) {
        Intent data = new Intent();
        // Copied into an ArrayList because this extra requires one, and the fragment hands over
        // the adapter's live list.
        data.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(photos));
        data.putExtra("ORIGIN_PHOTO", originPhoto);

        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
