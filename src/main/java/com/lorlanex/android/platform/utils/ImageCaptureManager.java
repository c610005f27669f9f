/*
 * Prepares a camera capture. It picks a timestamped JPEG path in the app's pictures folder, shares
 * that path through a FileProvider, and returns the intent that asks the camera to write there.
 * The path is kept in this instance, so the result must be read from the same manager through
 * getCurrentPhotoPath, after dispatchTakePictureIntent has run.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera intent that writes its photo to a new file of the app, and remembers that
 * file's path for the result.
 */
public class ImageCaptureManager {

    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // getExternalFilesDir gives null when external storage isn't available; the internal files
        // folder then serves instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // exists is checked first because mkdirs answers false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File image = new File(dir, name);
        // Only the path is recorded here; writing the file is left to the camera.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** The camera intent, its output a new file shared through the app's FileProvider. */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = createImageFile();
        // getUriForFile throws an IllegalArgumentException unless a provider with this authority
        // is configured to cover the chosen folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".platform.fileprovider", photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to, and read, the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Intent createTakePictureIntent() throws IOException {
        return dispatchTakePictureIntent();
    }

    /**
     * Null until an intent has been built, and replaced by each new one.
     */
    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
