/*
 * Turns a flat chapter list into a three-level lazy tree and returns its roots. One pass sorts
 * chapters by shape: roots (parent_id 0) go into parentMap, second-level chapters into chapterMap,
 * third-level ones into a side list. Later passes hang each level under its parent, sorting child
 * lists by content id, and drop nodes whose parent is missing.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode

fun <M : NodeModel> buildTreeNodes(chapterList: List<Chapter>, createModel: (chapter: Chapter) -> M): List<LazyLoadTreeNode<M>> {
    val resultList = ArrayList<LazyLoadTreeNode<M>>()
    val parentMap = LinkedHashMap<Long, LazyLoadTreeNode<M>>()
    val chapterMap = LinkedHashMap<Long, LazyLoadTreeNode<M>>()
    val twoLevelChapterList = ArrayList<Chapter>()

    for (chapter in chapterList) {
        if (chapter.parent_id != null && chapter.parent_id == 0L) {
            val parent = LazyLoadTreeNode(createModel(chapter), false)
            val parentNode = parentMap[chapter.id]

            if (parentNode == null) {
                parentMap[chapter.id] = parent
            } else { // 该父 node 的child 有提前添加，添加到该父 node 的 childList 中
                val extraChildList = parentNode.childList
                parent.setChildList(extraChildList)
                // A repeated root id replaces the stored node but keeps its child list, and the
                // LinkedHashMap keeps the key's first position.
                parentMap[chapter.id] = parent
            }
        } else {
            val parentIds = chapter.parent_ids
            val ids = parentIds.split(",")

            when {
                // The trailing comma sets the level. "0,5,12," splits into four parts with an
                // empty last one (third level), and "0,5," splits into three (second level); any
                // other shape is skipped.
                ids.size == 4 && ids[3].isEmpty() -> twoLevelChapterList.add(chapter)
                ids.size == 3 && ids[2].isEmpty() -> // 第二层级科目 按科目 ids 保存
                    chapterMap[chapter.id] = LazyLoadTreeNode(createModel(chapter))
                else -> {}
            }
        }
    }

    // 将下一层级的章节挂到对应的第二层级节点下
    for (twoLevel in twoLevelChapterList) {
        val parent = chapterMap[twoLevel.parent_id.toLong()]
        if (parent != null) {
            val child = LazyLoadTreeNode(createModel(twoLevel))
            // Third-level nodes start unloaded, so their children can be fetched lazily.
            child.setHasLoadChild(false)
            child.setParent(parent)
            parent.childList.add(child)
        }
    }

    for (item in chapterMap) {
        val childList: MutableList<TreeNode<M>> = item.value.childList
        if (childList.size > 1) {
            childList.sortBy { node -> node.content.id }
        }

        // This looks up the model's parentId, not parent_ids, so createModel must set it to the
        // root's id.
        val parentNode = parentMap[item.value.content.parentId]
        if (parentNode != null) {
            item.value.setHasLoadChild(item.value.childList.isNotEmpty())
            item.value.setParent(parentNode)
            parentNode.childList.add(item.value)
        }
    }

    for (parent in parentMap) {
        val childList: MutableList<TreeNode<M>> = parent.value.childList
        if (childList.size > 1) {
            childList.sortBy { node -> node.content.id }
        }

        resultList.add(parent.value)
    }

    return resultList
}

/** The same tree, called on the chapter list. */
@JvmName("buildTreeNodesOf")
fun <M : NodeModel> List<Chapter>.buildTreeNodes(createModel: (chapter: Chapter) -> M): List<LazyLoadTreeNode<M>> =
    buildTreeNodes(this, createModel)
