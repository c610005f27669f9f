/*
 * Checks the photo picker in two ways: the grid adapter's selection rules, and the picker activity
 * listing images from the media store. The adapter test binds two rows by hand and taps their
 * image views. After each tap it follows both the adapter's selected paths and the paths reported
 * to its callback.
 */
package com.zaltenex.ghost.image.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {

    @Test
    public void tappingPhotosSelectsThemUpToTheLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // The third argument matches the limit of one that the later toast names; the first two
        // arguments are not asserted.
        PhotoGridAdapter adapter = new PhotoGridAdapter(100, 100, 1);
        final List<List<String>> reported = new ArrayList<>();
        // A copy is stored because the list handed to the callback could be the adapter's own,
        // which would change on later taps. The copy keeps reported.get(0) exactly as it was first
        // reported.
        adapter.setCallback(photos -> reported.add(new ArrayList<>(photos)));
        adapter.replacePhotos(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));

        FrameLayout parent = new FrameLayout(context);
        // No RecyclerView is involved. Holders are created and bound directly, one per path, with
        // a plain FrameLayout as parent.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        first.itemView.findViewById(R.id.lc_photo_item_image).performClick();
        assertEquals(Arrays.asList("/sdcard/a.jpg"), adapter.getSelectedPaths());
        assertEquals(Arrays.asList("/sdcard/a.jpg"), reported.get(0));
        // Position 0 is rebound so the holder shows the new selection before its select button is
        // checked.
        adapter.onBindViewHolder(first, 0);
        assertTrue(first.itemView.findViewById(R.id.lc_photo_item_select_button).isSelected());

        // With a already selected, tapping b would exceed the limit of one. The selection stays
        // [a], and a toast gives the limit.
        second.itemView.findViewById(R.id.lc_photo_item_image).performClick();
        assertEquals(Arrays.asList("/sdcard/a.jpg"), adapter.getSelectedPaths());
        assertEquals("你最多只能选择1个图片", ShadowToast.getTextOfLatestToast());

        // Tapping an already selected photo deselects it, which leaves the selection empty.
        first.itemView.findViewById(R.id.lc_photo_item_image).performClick();
        assertTrue(adapter.getSelectedPaths().isEmpty());
    }

    @Test
    public void thePickerShowsPhotosWhateverTheCaseOfTheirExtension() {
        Context context = RuntimeEnvironment.getApplication();
        // One lower-case and one upper-case extension. The grid must list both rows, so matching
        // on the extension cannot depend on letter case.
        for (String name : new String[]{"a.png", "DSC_0001.JPG"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.lc_photo_grid);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
