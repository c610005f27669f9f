/*
 * Sends the free live class list request to a second host through the injected IHqHttp client and
 * returns the parsed FreeOnLiveCourseResponse. Unlike ServerApiRetrofitImpl, newParams here adds
 * no shared fields, so only the caller's values are sent.
 */
package com.lorlanex.android.tiku.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import java.util.Hashtable;

import retrofit.http.Query;

public class ServerHQWXApiImpl implements IServerHQWXApi {

    private IHqHttp mHttp;

    public ServerHQWXApiImpl(IHqHttp httpClient) {
        mHttp = httpClient;
    }

    private String getUrl(@NonNull String path) {
        return "https://www.exam-school.example" + path;
    }

    private Hashtable<String, String> newParams() {
        return new Hashtable<>();
    }

    private void addParams(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    /**
     * 免费直播课列表
     */
    @Override
    public FreeOnLiveCourseResponse getFreeLiveClassRes(@Query("examId") String examId,
                                                        @Query("passportCors") String passportCors) throws Exception {
        String url = getUrl("/zhibo/api/freeClassList");
        Hashtable<String, String> params = newParams();
        addParams(params, "examId", examId);
        // passportCors is sent only when it is neither null nor empty. An empty examId is still
        // sent as an empty value, while a null one is dropped by addParams.
        if (!TextUtils.isEmpty(passportCors)) {
            addParams(params, "passportCors", passportCors);
        }
        return mHttp.get(url, params, FreeOnLiveCourseResponse.class);
    }

}
