package com.lorlanex.android.tiku.utils.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * @param pagedList the LiveData of paged lists for the UI to observe
 * @param networkState represents the current status of paging
 * @param refresh function that refreshes the whole data and fetches it from scratch.
 * @param retry Retries network requests that have failed.
 */
data class Listing<T : Any>(val pagedList: LiveData<PagedList<T>>,
                      val networkState: LiveData<NetworkState>,
                      val refreshState: LiveData<NetworkState>,
                      val refresh: () -> Unit,
                      val retry: () -> Unit)
