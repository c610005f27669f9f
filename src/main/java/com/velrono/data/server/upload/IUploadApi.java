/*
 * Retrofit interface: both methods POST the given RequestBody to the same path and parse an
 * UploadImageRes. uploadImages returns an RxJava 1 Observable, while uploadImagesCall returns a
 * Call that the caller executes or enqueues itself.
 */
package com.velrono.data.server.upload;

import com.velrono.data.server.response.UploadImageRes;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The image upload: a multipart body of the user's passport and the pictures ("pics"); the answer
 * holds the pictures' addresses.
 */
public interface IUploadApi {

    @POST("/upload/images")
    Observable<UploadImageRes> uploadImages(@Body RequestBody multipartBody);

    /**
     * Same request as uploadImages; only the return type differs.
     */
    @POST("/upload/images")
    Call<UploadImageRes> uploadImagesCall(@Body RequestBody multipartBody);
}
