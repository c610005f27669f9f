/*
 * Declares the client calls of the discover section: article and comment lists, posting and liking
 * comments, liking articles, following authors, author profiles with their articles, goods and
 * comments, and the home recommend, follow and square feeds. Every call except
 * getHomeArticleAttentionListSync returns an rx Observable of a response type; that one returns
 * the response directly and may throw. Most paged calls take from as the number of items to skip
 * and rows as the page size, while the follow feed takes pageIndex and pageSize instead. Only
 * getArticleDetailInfo and getSquareArticle carry Retrofit @GET paths and @Query names.
 */
package com.velrono.data.server.discover;

import com.velrono.data.server.discover.response.AddCommentRes;
import com.velrono.data.server.discover.response.AriticleAuthorArticleListResponse;
import com.velrono.data.server.discover.response.ArticleAuthorGoodsRes;
import com.velrono.data.server.discover.response.ArticleAuthorInfoResponse;
import com.velrono.data.server.discover.response.ArticleCommentListResponse;
import com.velrono.data.server.discover.response.ArticleDetailResponse;
import com.velrono.data.server.discover.response.AuthorCommentListResponse;
import com.velrono.data.server.discover.response.CommentDetailRes;
import com.velrono.data.server.discover.response.DiscoverAttentionNewRes;
import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.velrono.data.server.discover.response.HomeDiscoverFollowListResponse;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Argument order differs between methods: token comes first in most, but last in
 * getArticleCommentList, getAuthorArticleList, getAttentionHasNew and getSquareArticle. Several
 * methods also take neighbouring values of the same type, so a swapped argument still compiles.
 */
public interface IDiscoverApi {

    /**
     * 文章-评论列表
     *
     * @param articleId 文章ID
     * @param from      分页跳过的-数量
     * @param rows      分页-数量
     */
    Observable<ArticleCommentListResponse> getArticleCommentList(long articleId, int from, int rows, String token);

    /**
     * 评论文章-直接评论
     *
     * @param articleId 文章ID
     * @param content   评论内容
     */
    Observable<AddCommentRes> addArticleComment(String token, long articleId, String content);

    /**
     * 对文章评论的赞
     *
     * @param commentId 评论ID
     */
    Observable<BaseRes> likeArticleComment(String token, long commentId);

    /**
     * 对文章评论取消点赞
     *
     * @param commentId 评论ID
     */
    Observable<BaseRes> unLikeArticleComment(String token, long commentId);

    /**
     * 获取后台推荐的热门文章
     */
    Observable<HomeDiscoverArticleResponse> getHomeArticleStickList(String token, String uid);

    /**
     * 获取首页推荐的文章列表
     */
    Observable<HomeDiscoverArticleResponse> getHomeArticleUpRecommendList(String token, String uid, int from, int rows, long timestamp);

    /**
     * 获取首页推荐的第一页的文章列表
     */
    Observable<HomeDiscoverArticleResponse> getFirstRecommendPageArticleList(String token, String uid, long timestamp);

    /**
     * 获取首页关注的文章列表
     */
    Observable<HomeDiscoverFollowListResponse> getHomeArticleAttentionList(String token, String uid, int pageIndex, int pageSize);

    /**
     * 同步获取 发现-关注 列表数据，返回结果
     */
    HomeDiscoverFollowListResponse getHomeArticleAttentionListSync(String token, String uid, int pageIndex, int pageSize) throws Exception;

    /**
     * 用户喜欢某篇文章
     *
     * @param articleId 被点赞的文章id
     */
    Observable<BaseRes> likeArticle(String token, long articleId);

    /**
     * 用户取消喜欢某篇文章
     *
     * @param articleId 被点赞的文章id
     */
    Observable<BaseRes> unLikeArticle(String token, long articleId);


    /**
     * 关注作者
     */
    Observable<BaseRes> followAuthor(String token, long articleId);


    /**
     * 取消作者的关注
     */
    Observable<BaseRes> unFollowAuthor(String token, long articleId);

    /**
     * 获取作者信息详情
     *
     * @param authorId 作者id
     */
    Observable<ArticleAuthorInfoResponse> getArticleAuthorInfo(String token, long authorId);

    /**
     * 获取文章详情
     *
     * @param articleId 文章id
     */
    @GET("/mobile/v2/article/detail")
    Observable<ArticleDetailResponse> getArticleDetailInfo(@Query("zaltenex_token") String token, @Query("article_id") long articleId);

    /**
     * 获取热门回复列表
     *
     * @param commentId 评论id
     * @param from      分页
     */
    Observable<CommentDetailRes> getCommentDetailList(String token, long commentId, int from, int rows);

    /**
     * Replies to an existing comment identified by commentId, while addArticleComment comments on
     * the article itself; both return AddCommentRes.
     */
    Observable<AddCommentRes> addComment(String token, long commentId, String content);

    /**
     * 获取作者文章列表
     */
    Observable<AriticleAuthorArticleListResponse> getAuthorArticleList(long authorId, int from, int rows, String token);

    /**
     * 获取作者关联商品列表
     */
    Observable<ArticleAuthorGoodsRes> getAuthorGoodsList(long authorId, int from, int rows);

    /**
     * 获取作者评论列表
     */
    Observable<AuthorCommentListResponse> getAuthorCommentList(long authorId, int from, int rows);

    /**
     * Takes uid as a long, while the home feed calls take it as a String.
     */
    Observable<DiscoverAttentionNewRes> getAttentionHasNew(long uid, String token);

    /**
     * from and rows are sent as query parameters of the same names on the square path; from is the
     * number of items to skip and rows the page size, as in the other paged calls.
     */
    @GET("/mobile/v2/article/square")
    Observable<HomeDiscoverArticleResponse> getSquareArticle(@Query("from") int from,
                                                             @Query("rows") int rows,
                                                             long timestamp,
                                                             int sort, String token);

}
