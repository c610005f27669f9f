package com.velrono.data.server.faq;

import com.velrono.data.server.faq.response.FAQAddQuestionRes;
import com.velrono.data.server.faq.response.FAQCategoryListRes;
import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQExamCategoryRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;
import com.velrono.data.server.faq.response.FAQListRes;
import com.velrono.data.server.faq.response.FAQQuestionDetailInfoRes;
import com.velrono.data.server.faq.response.FAQSecondCategoryListRes;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.velrono.data.server.material.response.MaterialListRes;
import com.velrono.data.server.response.ExamMaterialListRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

/**
 * Every call returns a cold rx Observable, so no request is made until something subscribes.
 */
public interface IFAQApi {
    /**
     * 获取知识点章节列表
     *
     * @param goodId 商品id
     * @return 讲次列表
     */
    Observable<FAQChaperListRes> getChapterList(int goodId);

    /**
     * 获取知识点列表
     *
     * @param chapterId 章节id
     * @return 知识点列表
     */
    Observable<FAQKnowledgeListRes> getKnowleageList(int chapterId);

    /**
     * 获取考试分类及问答数量
     */
    Observable<FAQExamCategoryRes> getFAQExamCategoryList(String token);


    /**
     * 获取二级分类列表
     *
     * @param examId 1级分类id
     * @return 列表
     */
    Observable<FAQCategoryListRes> getFAQCategoryList(String token, int examId);

    /**
     * 分类列表
     *
     * @param examId      考试id
     * @return 列表
     */
    Observable<MaterialListRes> getCategoryMaterialList(String token, int examId);

    /**
     * 添加问题
     *
     * @param title       标题
     * @param content     内容
     * @param images      图片列表
     * @param audios      音频列表
     * @param categoryId  分类id
     * @param chapterId   讲次id
     * @param knowledgeId 知识点id
     * @return 结果
     */
    Observable<FAQAddQuestionRes> addQuestion(String title,
                                              String content,
                                              String images,
                                              String audios,
                                              String categoryId,
                                              int goodId,
                                              long bookId,
                                              long knowledgeId,
                                              int chapterId,
                                              int status,
                                              int examId);
    /**
     * This overload takes chapterId before knowledgeId, the reverse of the one above, and
     * knowledgeId is an int here instead of a long; with two adjacent ints a swapped call still
     * compiles, so check the order at each call site.
     */
    Observable<FAQAddQuestionRes> addQuestion(String title, String content, String images, String audios,
                                              String categoryId, int goodId, long bookId,  int chapterId, int knowledgeId,
                                              int categoryStatus);


    /**
     * 收藏mypro习题
     *
     * @param token      当前用户token
     * @param questionId mypro 习题id
     * @return 结果
     */
    Observable<BaseRes> submitFAQCollect(int collected, long questionId, String token);


    /**
     * 点赞回答问题
     *
     * @param questionId 回答id
     * @return 结果
     */
    Observable<BaseRes> submitFAQLike(int liked, long questionId, String token);


    /**
     * 接受答案
     *
     * @param id         答案id
     * @param questionId 问题id
     * @param token      当前用户token
     * @return 结果
     */
    Observable<BaseRes> submitAcceptReply(long id, long questionId, String token);


    /**
     * 获取mypro习题分类
     */
    Observable<FAQSecondCategoryListRes> getAlreadyBuyFaqSecondCategory(String token);

    /**
     * 根据分类id获取mypro习题
     *
     * @param categoryId 二级分类id
     * @param from       从哪一页加载
     * @param rows       每页多少个
     * @param name       搜索关键字
     * @return 结果
     */
    Observable<FAQListRes> getFAQListBySearchWord(String token, int categoryId, int from, int rows, String name);


    /**
     * 获取转化为答案练习的错题习题列表
     *
     * @param categoryId  二级分类id
     * @param from        从哪一页加载
     * @param keyword     搜索关键字
     * @param courseId    课程id
     * @param knowledgeId 知识点id
     * @param chapterId   章节id
     * @param categoryId1 一级分类id
     * @param source      来源
     */
    Observable<FAQListRes> getFAQListBySearchWord(String token,
                                                  int categoryId,
                                                  int from,
                                                  String keyword,
                                                  long courseId,
                                                  long knowledgeId,
                                                  int chapterId,
                                                  int categoryId1, String source);


    /**
     * 获取答案练习列表
     *
     * @param categoryId1 一级分类id
     * @param from        从哪一页加载
     * @param courseId    课程id
     * @param knowledgeId 知识点id
     * @param chaperId    讲次id
     * @param source      来源
     */
    Observable<FAQListRes> getFAQListBySource(int categoryId1,
                                              String token,
                                              int from,
                                              long courseId,
                                              int knowledgeId,
                                              int chaperId,
                                              String source);


    /**
     * 获取cs pro 习题练习列表
     *
     * @param token       当前用户token
     * @param courseId    课程id
     * @param categoryId1 一级分类id
     * @param from        从哪一页加载
     * @return 结果
     */
    Observable<FAQListRes> getFAQListData(String token,
                                          long courseId,
                                          int categoryId1,
                                          int from,
                                          int rows);

    /**
     * 获取考试材料列表
     *
     * @param token  当前用户token
     * @param examId 考试id
     * @return 结果
     */
    Observable<ExamMaterialListRes> getExamMaterialList(String token, int examId);


    /**
     * 提交投诉
     *
     * @param token      当前用户token
     * @param questionId 问题id
     * @param message    投诉内容
     * @return 结果
     */
    Observable<BaseRes> complaintQuestion(String token, long questionId, String message);

    /***
     * 查询是否有未读的回复
     * @param categoryId1  考试id
     */
    Observable<FaqNoReadBeanRes> getNoReadRecord(String token, int categoryId1);

    /**
     * 提交答案提问
     *
     * @param title      标题
     * @param content    内容
     * @param images     图片列表
     * @param audios     音頻列表
     * @param source     来源
     * @return 结果
     */
    Observable<FAQAddQuestionRes> addCSProFAQQuestion(String title, String content, String images, String audios,
                                                      String source, int categoryId1, int categoryId2, long goodId,
                                                      long lessonId, int examId);
    //根据答案id获取问题详情
    Observable<FAQQuestionDetailInfoRes> getFAQQuestionDetailInfo(String token, long id);

    /**
     * topicId, courseId and lessonId use mixed int and long types; pass each in its declared
     * position, since adjacent ints compile even when swapped.
     */
    Observable<FAQAddQuestionRes> addCourseQuestion(String title, String content, String images, String audios,
                                                    String source, int topicId, long courseId, int lessonId,
                                                    int knowledgeId, int status);


    /**
     * 获取cs pro 习题练习列表
     * @param chapterId
     * @param knowledgeId
     * @param type          习题类型
     * @param from          从哪一页加载
     */
    Observable<FAQListRes> getCSProFAQListData(String token, long chapterId, int knowledgeId, int type, int from);

    /**
     * chapterId is a long but bookId is an int here, unlike addQuestion where bookId is a long.
     */
    Observable<FAQListRes> getCSProFAQListBySource(String token, int knowledgeId, int type, int from,
                                                   long chapterId, int bookId, int rows, String source);
}
