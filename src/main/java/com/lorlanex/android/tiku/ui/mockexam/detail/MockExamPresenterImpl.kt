/*
 * Loads a mock exam's page data and submits a sign-up for one of its subjects, reporting each
 * outcome to the view. getMockModel fetches the cover info, builds a MockModel from it, and, when
 * the returned id is positive, combines five more requests with zip to add sections keyed 2 to 6.
 * Each of those five requests falls back to an empty response on error, so only a failed cover
 * request reaches onGetMockModelFailure. apply posts the sign-up and updates the passed bean in
 * place on success.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import androidx.core.util.Pair
import com.velrono.data.server.IServerApi
import com.velrono.data.server.response.GoodsGroupDetailRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean.MockSubjectListBean
import com.lorlanex.android.tiku.data.mockexam.response.MockExamAwardInfoRes
import com.lorlanex.android.tiku.data.mockexam.response.MockExplanationInfoRes
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListRes
import com.lorlanex.android.tiku.data.mockexam.response.MockSubjectListRes
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamContract.IMockExamMvpView
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamContract.IMockExamPresenter
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockModel
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockRankModel
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import rx.Observable

class MockExamPresenterImpl<V : IMockExamMvpView>(
    private val jApi: JApi,
    private val serverApi: IServerApi,
    iTikuApi: ITikuApi
) : BaseMvpPresenter<V>(), IMockExamPresenter<V> {

    override fun getMockModel(passport: String, mockId: Int, categoryId: Int?, timeStamp: Long?) {
        val oMock = jApi.getMockCoverInfo(mockId, passport, categoryId, timeStamp)
            .flatMap { res ->
                if (res.isSuccessful) {
                    val model = MockModel().apply { setData(res.data) }

                    // These shadow the parameter: every later request uses the id and goods group
                    // id from the cover response.
                    val mockId = res.data.id
                    val groupId = res.data.goodsGroupId
                    // Section 1 needs both an area id above zero and a non-empty name, so areaId
                    // 12 with a null name adds nothing.
                    if (res.data.areaId > 0 && !res.data.areaName.isNullOrEmpty()) {
                        val area = MockSysAreaRes.DataBean().apply {
                            id = res.data.areaId
                            fullName = res.data.areaName
                        }
                        model.addSection(Pair(1, listOf(area)))
                    }

                    // With no positive id the five follow-up requests are skipped, and the model
                    // holds only the cover data and possibly the area section.
                    if (mockId > 0) {
                        // zip emits once every source has emitted; the fallbacks keep one failed
                        // request from failing the whole result, and the default response they
                        // supply goes through the same checks below.
                        Observable.zip(
                            jApi.getMockExams(mockId, passport).onErrorResumeNext(MockSubjectListFallback),
                            serverApi.getGoodsGroupDetail(
                                groupId.toInt(),
                                passport,
                                0,
                                0,
                                0
                            ).onErrorResumeNext(GoodsGroupDetailFallback),
                            jApi.getMockRankingList(mockId, passport).onErrorResumeNext(RankingListFallback),
                            jApi.getMockAwardInfo(mockId, passport).onErrorResumeNext(AwardInfoFallback),
                            jApi.getMockExplanationInfo(mockId, passport).onErrorResumeNext(ExplanationInfoFallback),
                            { subjectListRes: MockSubjectListRes, goodsGroupRes: GoodsGroupDetailRes, rankingListRes: MockRankingListRes,
                              awardInfoRes: MockExamAwardInfoRes, explanationRes: MockExplanationInfoRes ->
                                // 处理模考信息
                                if (subjectListRes.isSuccessful) {
                                    // A null data or list adds nothing, the same as an empty list.
                                    subjectListRes.data?.mockSubjectList?.let { list ->
                                        // 非空但长度为0也不展示
                                        if (list.isNotEmpty()) {
                                            model.addSection(Pair(2, list))
                                        }
                                    }
                                }

                                // 处理商品信息
                                if (goodsGroupRes.isSuccessful && goodsGroupRes.data != null && goodsGroupRes.data.id > 0) {
                                    model.addSection(Pair(3, listOf(goodsGroupRes.data)))
                                }

                                // 处理排行并采用代码块解决if - else的缩进问题
                                run {
                                    // At most one of sections 4 and 5 is added; the award text is
                                    // checked only when the ranking response is unsuccessful, null
                                    // or empty.
                                    if (rankingListRes.isSuccessful && rankingListRes.data != null && rankingListRes.data.isNotEmpty()) {
                                        // 有排行学生就只展示排行榜, 看数据对象
                                        val rankModel = MockRankModel(mockId, rankingListRes.data)
                                        model.addSection(Pair(4, listOf(rankModel)))
                                    } else if (awardInfoRes.isSuccessful && awardInfoRes.data != null && !awardInfoRes.data.mockAward.isNullOrEmpty()) {
                                        // 否则展示奖项美文
                                        model.addSection(Pair(5, listOf(awardInfoRes.data.mockAward)))
                                    }
                                }

                                // 处理美文
                                if (explanationRes.isSuccessful && explanationRes.data != null && !explanationRes.data.explanation.isNullOrEmpty()) {
                                    model.addSection(Pair(6, listOf(explanationRes.data.explanation)))
                                }
                                // The model created before zip is returned, now carrying whatever
                                // sections passed their checks.
                                model
                            }
                        )
                    } else {
                        Observable.just(model)
                    }
                } else {
                    // A failed cover response becomes an error with its status code and message,
                    // so the view gets onGetMockModelFailure instead of a partial model.
                    Observable.error(HqException(res.mStatus.code, res.message))
                }
            }

        oMock.toSubscribeWithoutLoading(compositeSubscription, mvpView, {
            mvpView.onGetMockModelSuccess(it)
        }, {
            mvpView.onGetMockModelFailure(it)
        })
    }

    override fun apply(token: String, mockSubjectListBean: MockSubjectListBean) {
        val now = System.currentTimeMillis()
        // 1 only when the current time is strictly after mockEndTime as compared with
        // System.currentTimeMillis(), e.g. end 1000 and now 1001 give 1; equal values give 0.
        val isOverdue = if (now > mockSubjectListBean.mockEndTime) 1 else 0
        jApi.updateMockApply(token, mockSubjectListBean.categoryId, mockSubjectListBean.id,
            mockSubjectListBean.mockExamId, mockSubjectListBean.secondCategory,
            1, isOverdue,null, null, null)
            .toSubscribe(compositeSubscription, mvpView, {
                if (it.isSuccessful) {
                    // The bean passed in is changed in place, so the view receives that same
                    // object with applyStatus 1 and the returned apply id.
                    mockSubjectListBean.applyStatus = 1
                    mockSubjectListBean.mockApplyId = it.data
                    mvpView.onApplySuccess(mockSubjectListBean)
                } else {
                    // A response that arrived but is not successful is wrapped in an HqException,
                    // so onApplyFailure gets a Throwable both here and on a request error.
                    mvpView.onApplyFailure(
                        HqException(
                            it.message
                        )
                    )
                }
            }, {
                mvpView.onApplyFailure(it)
            })
    }

}
