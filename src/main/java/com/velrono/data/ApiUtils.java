/*
 * Builds multipart form-data requests that upload images, taken either from file paths or from
 * in-memory bitmaps, and sends them through the upload API from DataApiFactory. Each public method
 * starts from passportForm, adds one "pics" part per image and builds the body. It then either
 * returns an RxJava Observable or, in the @WorkerThread variants, runs the Retrofit call on the
 * calling thread. The methods that return urls unwrap UploadImageRes: a success with a non-empty
 * url list yields the first url or the whole list. Anything else becomes an HqException in the
 * Observable variants, or null in the synchronous ones.
 */
package com.velrono.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.velrono.data.server.response.UploadImageRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FilenameUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Has no fields, so nothing is shared between calls; each call builds its own form.
 */
public class ApiUtils {

    /**
     * 上传图片
     *
     * @param passport string
     * @param imageList list<string>
     * @return Observable
     */
    public static Observable<UploadImageRes> uploadImages(String passport, List<String> imageList) {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        // Empty or null paths are skipped, and so are paths whose file does not exist. The request
        // can therefore carry fewer pics parts than the list has entries, or only the passport
        // part. For example, ["", "/a.jpg", "/missing.jpg"] with only /a.jpg present sends one
        // pics part named a.jpg.
        for (String img : imageList) {
            if (TextUtils.isEmpty(img)) continue;
            File file = new File(img);
            if (file.exists()) {
                String fileName = FilenameUtils.getName(img);
                // Each file is sent with content type application/octet-stream, whatever its real
                // image type. The part's filename is the last path segment, so
                // "/sdcard/DCIM/a.jpg" becomes "a.jpg".
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                multipartBuilder.addFormDataPart("pics", fileName, requestBody);
            }
        }
        // OkHttp's build() fails on a body with no parts. The passport part is always present, so
        // this succeeds even when every path was skipped.
        RequestBody multipartBody = multipartBuilder.build();
        // Emits the raw UploadImageRes without checking it, so the caller must test isSuccessful
        // and the url list itself.
        return DataApiFactory.getInstance().getUploadApi().uploadImages(multipartBody);
    }

    /**
     * 上传单张图片
     *
     * @param passport string
     * @param imagePath string
     * @return Observable
     */
    public static Observable<UploadImageRes> uploadImage(String passport, String imagePath) {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        // Unlike the list methods, an empty or null path throws a RuntimeException right away,
        // before any Observable exists. A non-empty path to a missing file is still accepted and
        // sends only the passport part.
        if (TextUtils.isEmpty(imagePath))
            throw new RuntimeException("imagePath can not empty or null!");
        File file = new File(imagePath);
        if (file.exists()) {
            String fileName = FilenameUtils.getName(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            multipartBuilder.addFormDataPart("pics", fileName, requestBody);
        }

        RequestBody multipartBody = multipartBuilder.build();

        return DataApiFactory.getInstance().getUploadApi().uploadImages(multipartBody);
    }

    /**
     * 上传单张图片，返回图片URL
     *
     * @param passport string
     * @param imagePath string
     * @return Observable
     */
    public static Observable<String> uploadImageUrl(String passport, String imagePath) {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        if (TextUtils.isEmpty(imagePath))
            throw new RuntimeException("imagePath can not empty or null!");
        File file = new File(imagePath);
        if (file.exists()) {
            String fileName = FilenameUtils.getName(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            multipartBuilder.addFormDataPart("pics", fileName, requestBody);
        }

        RequestBody multipartBody = multipartBuilder.build();

        // Named like uploadImage, but it resolves the response to a single url string instead of
        // passing UploadImageRes through.
        return DataApiFactory.getInstance().getUploadApi().uploadImages(multipartBody).flatMap(new Func1<UploadImageRes, Observable<String>>() {
            @Override
            public Observable<String> call(UploadImageRes uploadImageRes) {
                // A success with at least one url emits only the first url. A failed response,
                // missing data or an empty list becomes an HqException carrying the server's
                // message, delivered through onError.
                if (uploadImageRes.isSuccessful() && uploadImageRes.getData() != null && uploadImageRes.getData().getImageUrls() != null && uploadImageRes.getData().getImageUrls().size() > 0) {
                    return Observable.just(uploadImageRes.getData().getImageUrls().get(0));
                }
                return Observable.error(new HqException(uploadImageRes.getMessage()));
            }
        });
    }

    /**
     * 上传多张图片，返回图片URL
     *
     * @param passport  string
     * @param imageList list<string>
     * @return Observable
     */
    public static Observable<List<String>> uploadImagesForUrls(String passport, List<String> imageList) {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        for (String img : imageList) {
            if (TextUtils.isEmpty(img)) continue;
            File file = new File(img);
            if (file.exists()) {
                String fileName = FilenameUtils.getName(img);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                multipartBuilder.addFormDataPart("pics", fileName, requestBody);
            }
        }
        RequestBody multipartBody = multipartBuilder.build();
        // Same list handling as uploadImages, but the response is unwrapped into its url list.
        return DataApiFactory.getInstance().getUploadApi().uploadImages(multipartBody).flatMap(new Func1<UploadImageRes, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(UploadImageRes uploadImageRes) {
                if (uploadImageRes.isSuccessful() && uploadImageRes.getData() != null && uploadImageRes.getData().getImageUrls() != null && uploadImageRes.getData().getImageUrls().size() > 0) {
                    // Emits the server's url list as it is. Its length follows the response, which
                    // need not match imageList, because skipped entries send no part.
                    return Observable.just(uploadImageRes.getData().getImageUrls());
                }
                return Observable.error(new HqException(uploadImageRes.getMessage()));
            }
        });
    }

    /**
     * 同步上传图片，返回一个有效的图片
     *
     * @param passport string
     * @param imagePath string
     * @return string or null
     * @throws IOException
     */
    @Nullable
    @WorkerThread
    public static String uploadImageSync(String passport, String imagePath) throws IOException {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        if (TextUtils.isEmpty(imagePath))
            throw new RuntimeException("imagePath can not empty or null!");
        File file = new File(imagePath);
        if (file.exists()) {
            String fileName = FilenameUtils.getName(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            multipartBuilder.addFormDataPart("pics", fileName, requestBody);
        }

        RequestBody multipartBody = multipartBuilder.build();

        // execute() blocks the calling thread and throws IOException on a network failure, hence
        // @WorkerThread. Retrofit's body() is null for a non-2xx response, and the null check
        // below turns that into a null return.
        retrofit2.Response<UploadImageRes> result = DataApiFactory.getInstance().getUploadApi().uploadImagesCall(multipartBody).execute();
        UploadImageRes uploadRes = result.body();
        if (uploadRes != null && uploadRes.isSuccessful() && uploadRes.getData() != null && uploadRes.getData().getImageUrls() != null && uploadRes.getData().getImageUrls().size() > 0) {
            return uploadRes.getData().getImageUrls().get(0);
        }
        // null stands for every kind of failure, so callers cannot tell an HTTP error from a
        // success with no urls.
        return null;
    }

    /**
     * 上传多张图片
     *
     * @param passport string
     * @param bitmapList list<Bitmap>
     * @return Observable
     */
    public static Observable<List<String>> uploadBitmaps(String passport, List<Bitmap> bitmapList) {
        // Only a null list is rejected; an empty list sends a form holding only the passport part.
        if (bitmapList == null)
            throw new RuntimeException("bitmapList can not empty or null!");
        MultipartBody.Builder multipartBuilder = passportForm(passport);

        for (Bitmap bitmap : bitmapList) {
            // Each bitmap is turned into bytes by ImageUtil.bitmapToBytes and sent as
            // octet-stream.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), ImageUtil.bitmapToBytes(bitmap));
            // The filename is the current time in milliseconds plus ".png"; a clock reading of
            // 1234 gives "1234.png". Bitmaps processed within the same millisecond get the same
            // name.
            multipartBuilder.addFormDataPart("pics", System.currentTimeMillis() + ".png", requestBody);
        }

        RequestBody multipartBody = multipartBuilder.build();

        return DataApiFactory.getInstance().getUploadApi().uploadImages(multipartBody).flatMap(new Func1<UploadImageRes, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(UploadImageRes uploadImageRes) {
                if (uploadImageRes.isSuccessful() && uploadImageRes.getData() != null && uploadImageRes.getData().getImageUrls() != null  && uploadImageRes.getData().getImageUrls().size() > 0) {
                    return Observable.just(uploadImageRes.getData().getImageUrls());
                }
                return Observable.error(new HqException(uploadImageRes.getMessage()));
            }
        });
    }

    /**
     * Uploads one bitmap and waits for it: the url the server gives it, or null when it gives none.
     */
    @Nullable
    @WorkerThread
    public static String uploadImage(String passport, Bitmap bitmap) throws IOException {
        // An overload of the Observable-returning uploadImage(String, String), but this one blocks
        // and returns the url directly. Wrapping the bitmap in a one-element list means a null
        // bitmap is not caught by the list null check of uploadBitmapsSync.
        List<String> urls = uploadBitmapsSync(passport, java.util.Collections.singletonList(bitmap));
        // uploadBitmapsSync returns either null or a non-empty list; both null and empty map to
        // null here.
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    /**
     * 同步上传多张图片
     *
     * @param passport string
     * @param bitmapList list<Bitmap>
     * @throws IOException io
     */
    @Nullable
    @WorkerThread
    public static List<String> uploadBitmapsSync(String passport, List<Bitmap> bitmapList) throws IOException {
        // The null list is rejected before passportForm runs; uploadBitmapSync builds the form
        // first and checks afterwards.
        if (bitmapList == null)
            throw new RuntimeException("bitmapList can not empty or null!");
        MultipartBody.Builder multipartBuilder = passportForm(passport);

        for (Bitmap bitmap : bitmapList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), ImageUtil.bitmapToBytes(bitmap));
            multipartBuilder.addFormDataPart("pics", System.currentTimeMillis() + ".png", requestBody);
        }

        RequestBody multipartBody = multipartBuilder.build();

        // Blocks the caller the same way as uploadImageSync; a non-2xx response gives a null body
        // and therefore a null return.
        retrofit2.Response<UploadImageRes> result = DataApiFactory.getInstance().getUploadApi().uploadImagesCall(multipartBody).execute();
        UploadImageRes uploadRes = result.body();
        if (uploadRes != null && uploadRes.isSuccessful() && uploadRes.getData() != null && uploadRes.getData().getImageUrls() != null && uploadRes.getData().getImageUrls().size() > 0) {
            // Returns the server's whole list, whose size need not equal bitmapList's.
            return uploadRes.getData().getImageUrls();
        }
        return null;
    }

    /**
     * 同步上传单张图片
     *
     * @param passport string
     * @param bitmap Bitmap
     * @throws IOException io
     */
    @Nullable
    @WorkerThread
    public static String uploadBitmapSync(String passport, Bitmap bitmap) throws IOException {
        MultipartBody.Builder multipartBuilder = passportForm(passport);
        // Only the bitmap is checked here; passportForm has already run with whatever passport was
        // passed.
        if (bitmap == null)
            throw new RuntimeException("imagePath can not empty or null!");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), ImageUtil.bitmapToBytes(bitmap));
        multipartBuilder.addFormDataPart("pics", System.currentTimeMillis() + ".png", requestBody);

        RequestBody multipartBody = multipartBuilder.build();

        // Same blocking call and null handling as uploadImageSync, yielding only the first url.
        retrofit2.Response<UploadImageRes> result = DataApiFactory.getInstance().getUploadApi().uploadImagesCall(multipartBody).execute();
        UploadImageRes uploadRes = result.body();
        if (uploadRes != null && uploadRes.isSuccessful() && uploadRes.getData() != null && uploadRes.getData().getImageUrls() != null && uploadRes.getData().getImageUrls().size() > 0) {
            return uploadRes.getData().getImageUrls().get(0);
        }
        return null;
    }

    /**
     * A form-data builder that already holds the "passport" part, which therefore comes before
     * every "pics" part.
     */
    private static MultipartBody.Builder passportForm(String passport) {
        // setType(FORM) makes the body multipart/form-data; without it, OkHttp's builder defaults
        // to multipart/mixed.
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("passport", passport);
    }

}
