package com.lorlanex.android.tiku.dataloader.base;

/**
 * Base of the data loaders, which fetch from the server and hand results to an IBaseLoadHandler.
 */
public abstract class BaseDataLoader {
}
