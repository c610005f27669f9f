/*
 * Declares refund and restudy calls: a status lookup and two material submissions that return
 * Observables, plus a blocking status lookup that throws on failure.
 */
package com.velrono.data.server.refund;

import rx.Observable;

public interface IRefundReStudyApi {
    Observable<RequestRefundRestudyStatusRes> getGoodsRefundRestudyStatus(int attachGoodId, long orderId, int subCardRight, int subProductId, String module_ids);

    /**
     * Takes eight picture strings in fixed slots pic1 to pic8. Its argument order starts with
     * subCardRight, while the status lookup starts with attachGoodId.
     */
    Observable<RefundRestudySubmitRes> submitRefundMaterial(int subCardRight, long orderId, int attachGoodId, String pic1, String pic2, String pic3, String pic4, String pic5, String pic6, String pic7, String pic8, String buyReson, String bankAccNo, String bankBranch, String bankName);

    Observable<RefundRestudySubmitRes> submitReStudyMaterial(int subCardRight, long orderId, int attachGoodId, int subProductId, String module_ids, String buyReson);

    /**
     * Returns the status itself rather than an Observable, so the caller waits for the result and
     * gets failures as exceptions.
     */
    RequestRefundRestudyStatusRes getGoodsRefundRestudyStatusRes(int productId, long orderId, int subCardRight, int packageId, String module_ids) throws Exception;
}
