/*
 * The type of the data depends on the load, and receivers cast it to what that load returns.
 */
package com.lorlanex.android.tiku.dataloader.base;

/**
 * Receives the result of a data load: the loaded data, or why there is none.
 */
public interface IBaseLoadHandler {

    void onDataBack(Object data);

    void onDataFail(DataFailType failType);
}
