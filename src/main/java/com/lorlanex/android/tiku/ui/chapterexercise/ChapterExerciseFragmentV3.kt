/*
 * Shows a box's chapters and sections as an expandable tree, and starts an exercise for the row
 * that is tapped. onCreateView reads the box and category from the arguments, picks the teaching
 * book, attaches a chapter presenter and a knowledge presenter, and asks for the chapter nodes;
 * onGetChapterNodes then builds the adapter. Opening a row that has no children yet asks the
 * knowledge presenter for them. loadingNode and loadingHolder remember the waiting row, so only
 * one such request runs at a time, and onGetKnowledgeNodes or onError clears them.
 */
package com.lorlanex.android.tiku.ui.chapterexercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.FragmentCategoryFavoriteBinding
import com.lorlanex.android.tiku.presenter.ChapterPresenterImpl
import com.lorlanex.android.tiku.presenter.KnowledgePresenterImpl
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.storage.bean.Knowledge
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.ui.chapterexercise.widget.ChapterNodeBinder
import com.lorlanex.android.tiku.ui.chapterexercise.widget.KnowledgeNodeBinder
import com.lorlanex.android.tiku.ui.chapterexercise.widget.SectionNodeBinder
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.yy.android.educommon.log.YLog

/**
 * The chapter exercise of a box as a tree: its chapters and sections with how much of each is
 * done, the knowledge points of a section loaded when it is opened; a tap on a row starts the
 * exercise of that chapter or knowledge point.
 */
class ChapterExerciseFragmentV3 : AppBaseFragment(),
    MaterialChapterKnowledgeContract.IChapterMvpView<ChapterKnowledgeNodeModel>,
    MaterialChapterKnowledgeContract.IKnowledgeMvpView<ChapterKnowledgeNodeModel> {

    private var boxId: Long = 0
    private var categoryId: Int = 0
    /**
     * The teaching book id sent with every chapter, knowledge and exercise request; it is 0 when
     * the category has no stored book.
     */
    private var techId: Long = 0
    private lateinit var binding: FragmentCategoryFavoriteBinding
    private lateinit var chapterPresenter: ChapterPresenterImpl<ChapterExerciseFragmentV3>
    private lateinit var knowledgePresenter: KnowledgePresenterImpl<ChapterExerciseFragmentV3>
    /**
     * The row whose children are being fetched; while it is non-null, no other row starts a
     * request.
     */
    private var loadingNode: LazyLoadTreeNode<*>? = null
    /**
     * The holder of that row, kept so the row can be toggled once its children arrive.
     */
    private var loadingHolder: RecyclerView.ViewHolder? = null
    /**
     * Null until the first non-empty chapter list arrives.
     */
    private var adapter: TreeViewAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments leave boxId and categoryId at 0.
        arguments?.let {
            boxId = it.getLong(EXTRA_BOX_ID)
            categoryId = it.getInt(EXTRA_CATEGORY_ID)
        }
        // The box's teaching book: the first one stored for the category.
        techId = MaterialeStorage.getInstance().listByCategoryId(categoryId.toString())?.firstOrNull()?.id ?: 0L
        binding = FragmentCategoryFavoriteBinding.inflate(inflater, container, false)
        // Hands the status view to the inherited loadingView, through which the callbacks below
        // show the empty or error state or hide it.
        loadingView = binding.statusView
        binding.recycleView.layoutManager = LinearLayoutManager(activity)
        // A tap on the status view, for example on the error state, asks for the chapters again.
        binding.statusView.setOnClickListener { loadChapters() }
        chapterPresenter = ChapterPresenterImpl(ApiFactory.getInstance().tikuApi)
        // Both presenters are attached before the first request so that their answers reach this
        // view; onDestroyView detaches them.
        chapterPresenter.onAttach(this)
        knowledgePresenter = KnowledgePresenterImpl(ApiFactory.getInstance().tikuApi)
        knowledgePresenter.onAttach(this)
        loadChapters()
        return binding.root
    }

    private fun loadChapters() {
        // The answer arrives in onGetChapterNodes, or in onError on failure.
        chapterPresenter.getChapterNodes(UserHelper.getUserPassport(context), techId, MODE, boxId)
    }

    override fun onDestroyView() {
        // Detaches both presenters and drops the waiting row, so a knowledge answer that still
        // arrives finds no row in onGetKnowledgeNodes and returns.
        chapterPresenter.onDetach()
        knowledgePresenter.onDetach()
        loadingNode = null
        loadingHolder = null
        super.onDestroyView()
    }

    /**
     * Only the node form of the chapters is used; the plain list is ignored.
     */
    override fun onGetChapterList(chapterList: List<Chapter>) {
    }

    override fun onGetChapterNodes(chapterList: List<TreeNode<ChapterKnowledgeNodeModel>>) {
        // An empty list shows the empty state and leaves any earlier adapter on the list.
        if (chapterList.isEmpty()) {
            loadingView?.showEmptyView()
            return
        }
        loadingView?.hide()
        // A new adapter is built on every answer, for example after a retry, with one binder each
        // for chapter, section and knowledge rows.
        adapter = TreeViewAdapter(chapterList, listOf(ChapterNodeBinder(0), SectionNodeBinder(0), KnowledgeNodeBinder(0))).apply {
            setOnTreeNodeListener(object : TreeViewAdapter.OnTreeNodeListener {
                override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder) {
                    // The cast holds because the chapter and knowledge answers are both typed with
                    // ChapterKnowledgeNodeModel.
                    startExercise(node.content as ChapterKnowledgeNodeModel)
                }

                override fun onToggle(isExpand: Boolean, node: TreeNode<*>, holder: RecyclerView.ViewHolder) {
                    // A section's knowledge points are fetched when it is opened before they have
                    // loaded, one section at a time; the knowledge rows are the tree's last level.
                    if (isExpand && node is LazyLoadTreeNode<*> && !node.isHasLoadChild && node.depth < 2 && loadingNode == null) {
                        // Opening a depth 0 or depth 1 row passes while nothing else is loading.
                        // Opening it again after its children arrived fails isHasLoadChild, and
                        // closing it fails isExpand.
                        loadingNode = node
                        loadingHolder = holder
                        val model = node.content as ChapterKnowledgeNodeModel
                        // The row's id asks for its knowledge points. The answer comes to
                        // onGetKnowledgeNodes, and a failure comes to onGetKnowledgeFailure.
                        knowledgePresenter.getKnowledgeNodes(UserHelper.getUserPassport(context), boxId, model.id, MODE, techId)
                    }
                }
            })
        }
        binding.recycleView.adapter = adapter
    }

    override fun onGetKnowledgeFailure(t: Throwable) {
        // Routed through onError so the waiting row is released as well.
        onError(t)
    }

    override fun onGetKnowledgeList(chapterList: List<Knowledge>) {
    }

    override fun onGetKnowledgeNodes(chapterList: List<TreeNode<ChapterKnowledgeNodeModel>>) {
        // An answer with no waiting row, for example after onDestroyView or an error, is dropped.
        val node = loadingNode ?: return
        val holder = loadingHolder ?: return
        // Cleared before the tree changes so the next row may start its own request.
        loadingNode = null
        loadingHolder = null
        // Marked loaded so that opening the row later does not fetch its children again.
        node.setHasLoadChild(true)
        node.setChildList(chapterList)
        // The row was opened with no children yet: closed and opened again, it shows them.
        if (node.isExpand) {
            adapter?.onToggle(holder)
            adapter?.onToggle(holder)
        }
    }

    override fun onError(t: Throwable) {
        // A failed knowledge request comes here too (KnowledgePresenterImpl), so another section
        // may load next.
        loadingNode = null
        loadingHolder = null
        YLog.error(this, " onError ", t)
        // Any failure, for chapters or for a row's knowledge points, shows the error state, and a
        // tap on it reloads the chapters.
        loadingView?.showErrorView(t)
    }

    private fun startExercise(model: ChapterKnowledgeNodeModel) {
        // The params repeat the row's id and level together with the box, category and book, and
        // travel with the start call.
        val params = ChapterExerciseParams()
        params.setObjId(model.id)
        params.setObjType(model.level)
        params.setCategoryId(categoryId)
        params.setBookId(techId)
        params.setBoxId(boxId)
        // model.id is narrowed to Int here while the params keep the long id; MODE.toInt() passes
        // 2.
        ChapterExerciseActivity.start(requireContext(), boxId, categoryId, techId, model.id.toInt(), model.level,
            MODE.toInt(), -1, 20, model.name, params, false)
    }

    companion object {
        private const val EXTRA_BOX_ID = "extra_box_id"
        private const val EXTRA_CATEGORY_ID = "extra_category_id"

        /** The exercise mode the chapters, their knowledge points and the exercise are asked in. */
        private const val MODE = 2L

        @JvmStatic
        fun newInstance(boxId: Long, categoryId: Int): ChapterExerciseFragmentV3 {
            val fragment = ChapterExerciseFragmentV3()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_BOX_ID, boxId)
                putInt(EXTRA_CATEGORY_ID, categoryId)
            }
            return fragment
        }
    }
}
