/*
 * Startup task that stores the given module config in RepositoryApiConfig when run.
 */
package com.lorlanex.android.repository

import com.lorlanex.android.repository.config.CommonModuleConfig
import com.lorlanex.android.starttask.dispatcher.Task

class RepositoryStartTask(private val config:CommonModuleConfig):Task() {
    override fun run() {
        RepositoryApiConfig.setConfig(config)
    }
}
