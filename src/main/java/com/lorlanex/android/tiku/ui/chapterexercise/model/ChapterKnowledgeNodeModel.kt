package com.lorlanex.android.tiku.ui.chapterexercise.model

import com.lorlanex.android.tiku.presenter.NodeModel

/**
 * Tree node data shared by chapter rows and knowledge point rows.
 */
class ChapterKnowledgeNodeModel(
    id: Long,
    val name: String? = null,
    val percent: Int = 0,
    val finishedCount: Int = 0,
    val totalCount: Int = 0,
    val level: Int = 1,
    parentId: Long = 0L
) : NodeModel(id, parentId)
