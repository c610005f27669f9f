/*
 * Shows one category's favorited questions as a three-level tree of chapters, sections and
 * knowledge points in a RecyclerView. onCreateView reads the category id from the arguments set by
 * newInstance, creates and attaches the presenter, builds the three node binders and then requests
 * the favorites with the user's authorization. The presenter answers through onGetFavoriteList or
 * onError, which switch the status view between empty, error and hidden. Tapping a node whose tag
 * is a CategoryFavoriteBean opens its questions, and tapping the status view retries the load. The
 * presenter is detached in onDestroyView.
 */
package com.lorlanex.android.tiku.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlanex.android.tiku.activity.CollectionActivityV2
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.favorite.CategoryFavoriteBean
import com.lorlanex.android.tiku.databinding.FragmentCategoryFavoriteBinding
import com.lorlanex.android.tiku.ui.collection.presenter.CategoryFavoriteContract
import com.lorlanex.android.tiku.ui.collection.presenter.CategoryFavoritePresenter
import com.lorlanex.android.tiku.ui.collection.widget.FavoriteChapterNodeBinder
import com.lorlanex.android.tiku.ui.collection.widget.FavoriteKnowledgeNodeBinder
import com.lorlanex.android.tiku.ui.collection.widget.FavoriteSectionNodeBinder
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.yy.android.educommon.log.YLog

class CategoryFavoriteFragment : AppBaseFragment(), CategoryFavoriteContract.View {

    /**
     * Stays 0 when the fragment has no arguments or the key is missing.
     */
    var categoryId: Int = 0
    /**
     * Set in onCreateView; loadFavorites and onDestroyView need it to be set first.
     */
    lateinit var presenter: CategoryFavoriteContract.Presenter<CategoryFavoriteContract.View>
    lateinit var binding: FragmentCategoryFavoriteBinding
    /**
     * Points at the adapter built by the latest non-empty result.
     */
    private var adapter: TreeViewAdapter? = null

    /**
     * Must not run before onCreateView has assigned presenter, since presenter is lateinit.
     */
    fun loadFavorites() {
        val authorization = UserHelper.getAuthorization()
        presenter.getFavoriteByCategoryId(authorization, categoryId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            categoryId = it.getInt("extra_category_id", 0)
        }
        binding = FragmentCategoryFavoriteBinding.inflate(inflater, container, false)
        // onError and onGetFavoriteList drive the error, empty and hidden states through
        // loadingView.
        loadingView = binding.statusView

        binding.recycleView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.statusView.setOnClickListener {
            // 重新加载
            loadFavorites()
        }
        // The presenter is attached before loadFavorites so that it has a view to deliver results
        // to.
        presenter = CategoryFavoritePresenter(ApiFactory.getInstance().jApi)
        presenter.onAttach(this)
        // clickListener is a property initializer, so it is already set when the fragment is
        // constructed, even though it is declared further down.
        chapterNodeBinder = FavoriteChapterNodeBinder(clickListener)
        sectionNodeBinder = FavoriteSectionNodeBinder(clickListener)
        knowledgeNodeBinder = FavoriteKnowledgeNodeBinder(clickListener)
        // This runs after the binders are assigned, because onGetFavoriteList reads them if a
        // result is delivered.
        loadFavorites()

        return binding.root
    }

    /**
     * 打开所点节点下收藏的题目
     */
    val clickListener = View.OnClickListener {
        // Only CategoryFavoriteBean tags react, and a bean with no questionIds does nothing.
        when (val tag = it.tag) {
            is CategoryFavoriteBean -> {
                if (tag.questionIds.isNotEmpty()) {
                    CollectionActivityV2.start(activity!!, tag.questionIds.toLongArray(), 1)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from delivering to this view once its views
        // are gone.
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onError(throwable: Throwable) {
        YLog.error(this, " onError ", throwable)
        loadingView?.showErrorView(throwable)

    }

    // region 构造节点树
    private lateinit var chapterNodeBinder: FavoriteChapterNodeBinder
    private lateinit var sectionNodeBinder: FavoriteSectionNodeBinder
    private lateinit var knowledgeNodeBinder: FavoriteKnowledgeNodeBinder

    /**
     * A null or empty list shows the empty view. Otherwise each top-level bean becomes a root
     * node, with its sections and their knowledge points attached as children that link back
     * through parent.
     */
    override fun onGetFavoriteList(list: List<CategoryFavoriteBean>?) {
        when {
            list.isNullOrEmpty() -> {
                loadingView?.showEmptyView()
            }
            else -> {
                // The list shows: an earlier error or empty state no longer covers it.
                loadingView?.hide()
                val treeNodeList = mutableListOf<TreeNode<*>>()
                list?.forEach { chapter ->
                    val chapterNode = LazyLoadTreeNode(chapter, false).apply {
                        // Chapter nodes are roots of the tree.
                        parent = null
                    }
                    // A chapter with a null childrenList gets no child list at all.
                    if (chapter.childrenList != null) {
                        val sectionNodeList = mutableListOf<TreeNode<*>>()
                        chapter.childrenList.forEach { section ->
                            val sectionNode = LazyLoadTreeNode(section)
                            sectionNode.parent = chapterNode
                            sectionNodeList.add(sectionNode)
                            if (section.childrenList != null) {
                                val knowledgeNodeList = mutableListOf<TreeNode<*>>()
                                section.childrenList.forEach { knowledge ->
                                    val knowledgeNode = LazyLoadTreeNode(knowledge)
                                    knowledgeNode.parent = sectionNode
                                    knowledgeNodeList.add(knowledgeNode)
                                }
                                sectionNode.setChildList(knowledgeNodeList)
                            }
                            // This is called once per section with the same growing list. With
                            // three sections it runs three times, and the last call leaves the
                            // chapter holding all three.
                            chapterNode.setChildList(sectionNodeList)
                        }
                    }
                    treeNodeList.add(chapterNode)
                }
                // 构造节点树
                val treeViewAdapter = TreeViewAdapter(
                    treeNodeList,
                    listOf(chapterNodeBinder, sectionNodeBinder, knowledgeNodeBinder)
                ).apply { adapter = this }
                // 懒加载监听
                treeViewAdapter.setOnTreeNodeListener(CategoryFavoriteTreeNodeListener())
                // Each result installs a fresh adapter, so a reload rebuilds the whole tree
                // instead of merging into it.
                binding.recycleView.adapter = treeViewAdapter
            }
        }
    }
    // endregion

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(categoryId: Int): CategoryFavoriteFragment {
            // The id goes into the arguments Bundle, which the framework keeps when it recreates
            // the fragment, and onCreateView reads it back from there.
            val args = Bundle()
            args.putInt("extra_category_id", categoryId)
            val fragment = CategoryFavoriteFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
