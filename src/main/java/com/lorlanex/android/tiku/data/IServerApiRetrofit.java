/*
 * Declares Retrofit 1 GET endpoints for the question-bank practice, live-class and category
 * services. Retrofit generates the implementation, turning each @Query argument into a query
 * parameter and decoding the body into the declared return type. Paths begin with "/" and are
 * resolved against the endpoint of the RestAdapter that creates the proxy. Each method returns its
 * result directly, so every call is synchronous.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.data.response.CategoryRes;
import com.lorlanex.android.tiku.data.response.ChapterListRes;
import com.lorlanex.android.tiku.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes;
import com.lorlanex.android.tiku.data.response.KnowledgeListRes;
import com.lorlanex.android.tiku.data.response.ShareInfoRes;

import retrofit.http.GET;
import retrofit.http.Query;

public interface IServerApiRetrofit {

    /**
     * second_category selects which category's home page configuration is returned.
     */
    @GET("/qbox_api/v1/act/get_home_page_config")
    public HomeConfigurationRes getHomeConfiguration(@Query("second_category") long secondCategory) throws Exception;

    /**
     * The token goes in the query string as zaltenex_token, as in the other user-specific calls
     * here.
     */
    @GET("/qbox_api/v1/pratice/get_chapter_list")
    public ChapterListRes getChapterList(@Query("box_id") long boxId, @Query("tech_id") long techId,
                                         @Query("mode") long mode, @Query("zaltenex_token") String token) throws Exception;

    /**
     * Takes a single numeric chapter id. The overload below hits the same path but also sends
     * mode.
     */
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    public KnowledgeListRes getKnowledgesByChapterIds(@Query("chapter_id") long chapterId, @Query("box_id") long boxId,
                                                      @Query("tech_id") long techId, @Query("zaltenex_token") String token) throws Exception;

    /**
     * chapter_id is a String here and is sent as given, so the caller controls its exact text.
     */
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    public KnowledgeListRes getKonwledgeByChapterIds(@Query("box_id") long boxId,
                                                      @Query("tech_id") long techId,
                                                      @Query("mode") long mode,
                                                      @Query("zaltenex_token") String token,
                                                      @Query("chapter_id") String chapterIds) throws Exception;

    @GET("/live/live/get_share_info")
    public ShareInfoRes getShareInfo(@Query("shareKey") String shareKey) throws Exception;

    /**
     * Takes no parameters; the whole category list comes from the path alone.
     */
    @GET("/mobile/v2/categories/all_lists")
    public CategoryRes getCategory() throws Exception;

    /**
     * classId is an int here, while the ids in the practice calls are long.
     */
    @GET("/live/live/check_authority")
    public CheckAuthorityRes checkAuthority(@Query("class_id") int classId, @Query("zaltenex_token") String userToken) throws Exception;

}
