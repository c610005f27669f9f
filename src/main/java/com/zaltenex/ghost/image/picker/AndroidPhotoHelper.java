/*
 * Queries the media store's external images for their file path column alone, ordered by date
 * added ascending, and collects every non-null path into a new list.
 */
package com.zaltenex.ghost.image.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the paths of the photos on the device from the media store, oldest first.
 */
public class AndroidPhotoHelper {

    public static List<String> getPhotoPaths(Context context) {
        List<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " ASC")) {
            // query can answer null, and then the list comes back empty; try-with-resources
            // accepts a null resource and closes nothing.
            if (cursor == null) {
                return paths;
            }
            // Throws IllegalArgumentException when the column is absent, instead of reading from a
            // wrong index.
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
