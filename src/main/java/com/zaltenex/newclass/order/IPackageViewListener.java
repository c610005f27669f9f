/*
 * Callback interface for a goods view, with one success and one failure call for each of the three
 * cart operations. Both delete calls pass on the caller's deleteOldCart flag unchanged.
 */
package com.zaltenex.newclass.order;

/**
 * A goods view on the order confirm screen that hears how its cart requests ended:
 * adding a pair (accessory) or a proxy sign-up to the cart, and deleting a cart detail.
 */
public interface IPackageViewListener {

    void onAddPairToCartSuccess();

    void onAddPairToCartFailure();

    void onDelCartDetailSuccess(boolean deleteOldCart);

    void setOnDelCartDetailFailure(boolean deleteOldCart);

    void onAddApplyToCartSuccess();

    void onAddApplyToCartFailed();
}
