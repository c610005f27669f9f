/*
 * Shows one image full screen and saves it to the device gallery on request. showImage records the
 * URL and loads the picture fitted to the screen; tapping the image closes the dialog, and the
 * download button runs a DownloadTask. The task blocks cancel and the button, then downloads and
 * copies the file and stamps its EXIF date off the main thread. Afterwards it registers the file
 * with the gallery, reports the result in a toast and re-enables both.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewDialog extends DialogExt {

    private ImageView imageView;
    private View downloadButton;
    private String imageUrl;

    public PreviewDialog(Context context) {
        super(context, R.style.lc_dialog_fullscreen_dim);

        initWindow();

        setContentView(R.layout.lc_dlg_image_preview);

        imageView = (ImageView) findViewById(R.id.lc_dlg_image_preview_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        downloadButton = findViewById(R.id.lc_dlg_image_preview_download);
        downloadButton.setClickable(true);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    private void startDownload() {
        new DownloadTask().execute();
    }

    /**
     * The URL is kept for DownloadTask, which saves whichever image was shown last.
     */
    public void showImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        ImageLoader.ImageLoaderOption imageLoaderOption =
                new ImageLoader.ImageLoaderOption();
        imageLoaderOption.placeholderResId = R.drawable.lc_photo_loading_place_holder;
        imageLoaderOption.circle = false;
        imageLoaderOption.height = ViewLayout.screenLongSide;
        imageLoaderOption.width = ViewLayout.screenShortSide;
        imageLoaderOption.scaleType = ImageLoader.BitmapOptions.fitCenter;
        imageLoaderOption.cornerRadius = 0.5f;
        ImageLoader.getInstance().loadImage(getContext(),
                imageUrl, imageView, imageLoaderOption);
    }

    /**
     * Inner class, so it can reach the dialog's context, imageUrl and downloadButton.
     */
    private class DownloadTask extends AsyncTask<Void, Void, String> {

        /** 将图片保存到相册 **/
        private void saveImageToGallery(String filePath) {
            // 把文件插入到系统图库
            MediaScannerConnection.scanFile(getContext(), new String[]{
                    filePath}, null, null);

            // A missing file is only logged, and the broadcast below still runs.
            try {
                MediaStore.Images.Media.insertImage(getContext()
                                .getContentResolver(), filePath,
                        FileUtils.getFileName(filePath), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse(filePath)));
        }

        /**
         * Returns the saved file's path, or null when the loader gives no file, the pictures
         * folder is unavailable or the copy fails; onPostExecute relies on that null to choose the
         * failure toast.
         */
        @Override
        protected String doInBackground(Void... params) {
            // getExternalFilesDir can return null when external storage is unavailable; the image
            // is then not saved.
            File fileDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (fileDir != null && !fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file =
                    ImageLoader.getInstance().downloadImage2(getContext(), imageUrl, 100, 100);
            String filePath = null;
            if (file != null && fileDir != null) {
                // The loader's file is its cache entry, so the image is copied into the pictures
                // folder.
                File saved = new File(fileDir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileUtils.copyFile(file, saved);
                    filePath = saved.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    // EXIF stores dates as "yyyy:MM:dd HH:mm:ss", hence the colons in the date
                    // part. A failure here is only logged, and the path is still returned.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                    String dateTime = sdf.format(new Date(System.currentTimeMillis()));
                    ExifInterface exifInterface = new ExifInterface(filePath);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
                    exifInterface.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CLog.debug("PreviewDialog",
                        "can't get cache file from mImageLoader!");
            }
            return filePath;
        }

        /**
         * Runs on the main thread before the background work; blocking cancel and the button keeps
         * the dialog open and prevents overlapping saves.
         */
        @Override
        protected void onPreExecute() {
            setCancelable(false);
            downloadButton.setEnabled(false);
        }

        /**
         * Runs on the main thread with the doInBackground result; the success and failure branches
         * both restore cancel and the button.
         */
        @Override
        protected void onPostExecute(String path) {
            if (!TextUtils.isEmpty(path)) {
                saveImageToGallery(path);
                Toast.makeText(getContext(), "图像已保存到相册", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "图像保存失败", Toast.LENGTH_SHORT).show();
            }
            setCancelable(true);
            downloadButton.setEnabled(true);
        }
    }
}
