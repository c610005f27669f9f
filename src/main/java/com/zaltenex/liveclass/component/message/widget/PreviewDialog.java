/*
 * A full-screen dialog that shows one image URL through Glide and can save that image to the
 * device gallery. loadImage must run before the download button is used, because it stores the
 * RequestManager and URL that the save task reads. Tapping the image closes the dialog. Tapping
 * download starts an AsyncTask that disables the button and makes the dialog non-cancelable. On a
 * worker thread the task gets the image file from Glide, copies it into the app's external
 * Pictures folder and stamps an EXIF date. Back on the main thread it registers the copy with the
 * gallery, shows a success or failure toast and re-enables the controls.
 */
package com.zaltenex.liveclass.component.message.widget;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class PreviewDialog extends DialogExt {
    private ImageView imageView;
    private String imageUrl;
    private RequestManager requestManager;
    private View downloadButton;

    public PreviewDialog(@NonNull Context context) {
        super(context, R.style.lc_dialog_fullscreen_dim);
        initWindow();
        setContentView(R.layout.lc_dlg_image_preview);
        imageView = (ImageView) findViewById(R.id.lc_dlg_image_preview_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        downloadButton = findViewById(R.id.lc_dlg_image_preview_download);
        downloadButton.setClickable(true);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadImage();
            }
        });
    }

    public void loadImage(RequestManager requestManager, String imageUrl, int width, int height) {
        this.requestManager = requestManager;
        this.imageUrl = imageUrl;
        // The view is sized to ViewLayout.shortSide by longSide, a half-size thumbnail shows
        // first, and DiskCacheStrategy.ALL keeps the source on disk for the later downloadOnly
        // request.
        requestManager.load(imageUrl)
                .placeholder(R.drawable.lc_photo_loading_place_holder) //custom placeholder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ViewLayout.shortSide, ViewLayout.longSide)
                .thumbnail(0.5f)
                .dontAnimate()
                .fitCenter()
                .into(imageView);
    }

    private void downloadImage() {
        // A fresh task per click; onPreExecute disables the button synchronously, so a second save
        // cannot start while one is running.
        new DownloadTask().execute();
    }

    private class DownloadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            setCancelable(false);
            downloadButton.setEnabled(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on the worker thread; a null or empty path means the save failed.
            return cacheImage(voids);
        }

        @Override
        protected void onPostExecute(String s) {
            onSaveResult(s);
        }

        protected String cacheImage(Void[] voids) {
            // getExternalFilesDir can return null when external storage is unavailable, in which
            // case saving fails.
            File directory = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // With no external storage there is nowhere to save, so null goes straight to the
            // failure toast.
            if (directory == null) {
                return null;
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String path = null;
            // downloadOnly yields the image as a File in Glide's cache; get below blocks this
            // worker thread until it is ready or fails.
            FutureTarget<File> target = requestManager.load(imageUrl).downloadOnly(100, 100);
            try {
                //block current thread to get file
                File file = target.get();
                // The name comes from the current time in milliseconds, so each save writes a new
                // file.
                File saved = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
                FileUtils.copyFile(file, saved);
                path = saved.getAbsolutePath();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //add file exif
            if (!TextUtils.isEmpty(path)) {
                // EXIF DateTime uses colons between the date parts, as that standard requires.
                String format = "yyyy:MM:dd HH:mm:ss";
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                String date = dateFormat.format(new Date().getTime());
                try {
                    // An EXIF error is only printed; the saved path is still returned and counts
                    // as a success.
                    ExifInterface exifInterface = new ExifInterface(path);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, date);
                    exifInterface.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CLog.warn("PreviewDialog", "can't get cache file from glide!");
            }
            return path;
        }

        protected void onSaveResult(String path) {
            // Runs on the main thread, so it may show toasts and touch views.
            if (!TextUtils.isEmpty(path)) {
                addToGallery(path);
                Toast.makeText(getContext(), "图像已保存到相册", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "图像保存失败", Toast.LENGTH_SHORT).show();
            }
            // Restored after success and failure alike, so the dialog never stays locked.
            setCancelable(true);
            downloadButton.setEnabled(true);
        }

        // registers the saved image with the media scanner and the gallery
        private void addToGallery(String path) {
            // The scanner indexes the copy, insertImage adds a MediaStore entry for it, and the
            // broadcast asks for one more scan.
            MediaScannerConnection.scanFile(getContext(), new String[]{path}, null, null);
            try {
                // A missing file here is only printed and does not change the success toast.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path, FileUtils.getFileName(path), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
        }
    }

}
