/*
 * Shows one category's videos through a presenter built from the discover API and the category id.
 * load fills the first page into the adapter, and the refresh layout's load-more pulls further
 * pages, which are appended. Pull-to-refresh is turned off, so tapping the status view is the only
 * way to reload from the start. The presenter answers through showVideos, appendVideos and the two
 * error methods, and uses setLoadMoreEnable to decide whether more pages can be requested.
 */
package com.lorlanex.android.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.databinding.EcActivityVideoListBinding
import com.lorlanex.android.examchannel.databinding.EcVideoListItemBinding
import com.lorlanex.android.examchannel.model.HomeMallVideo
import com.lorlanex.android.examchannel.utils.ECRouterUtils
import com.lorlanex.android.platform.BaseActivity
import com.velrono.data.DataApiFactory

/**
 * The videos of one second-level category, a page at a time; a video opens its article.
 */
class VideoListActivity : BaseActivity(), VideoListContract.VideoListMvpView {

    private lateinit var binding: EcActivityVideoListBinding
    private lateinit var presenter: VideoListMvpPresenterImpl<VideoListContract.VideoListMvpView>
    private val adapter = VideoAdapter()
    private var categoryId = 0

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"

        @JvmStatic
        fun launch(context: Context, categoryId: Int) {
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            // A context that is not an Activity, such as the application context, has no task to
            // start in, so FLAG_ACTIVITY_NEW_TASK is needed there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EcActivityVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives category 0, which is still passed to the presenter and to each
        // row's click.
        categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.smartRefreshLayout.setEnableRefresh(false)
        // The listener reads presenter when it fires, which is after onCreate has set it further
        // down.
        binding.smartRefreshLayout.setOnLoadMoreListener { presenter.loadMore() }
        binding.statusView.setOnClickListener { load() }

        presenter = VideoListMvpPresenterImpl(DataApiFactory.getInstance().discoverjApi, categoryId)
        // The presenter is attached before the first load so its results have a view to reach.
        presenter.onAttach(this)
        load()
    }

    private fun load() {
        binding.statusView.showLoading()
        presenter.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun showVideos(videos: List<HomeMallVideo>) {
        // An empty first page shows the empty view, and the list is still cleared so no rows from
        // an earlier load stay.
        if (videos.isEmpty()) binding.statusView.showEmptyView() else binding.statusView.hide()
        adapter.videos.clear()
        adapter.videos.addAll(videos)
        adapter.notifyDataSetChanged()
    }

    override fun appendVideos(videos: List<HomeMallVideo>) {
        // Stops the load-more spinner before adding rows; an empty page adds nothing and leaves
        // the list as it was.
        binding.smartRefreshLayout.finishLoadMore()
        adapter.videos.addAll(videos)
        adapter.notifyDataSetChanged()
    }

    override fun showLoadError(throwable: Throwable) {
        binding.statusView.showError(throwable)
    }

    override fun showLoadMoreError(throwable: Throwable) {
        // Only stops the load-more spinner; the rows already loaded stay as they are.
        binding.smartRefreshLayout.finishLoadMore()
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        binding.smartRefreshLayout.setEnableLoadMore(enable)
    }

    private inner class VideoAdapter : RecyclerView.Adapter<VideoHolder>() {
        val videos = mutableListOf<HomeMallVideo>()

        override fun getItemCount() = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoHolder(EcVideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            val video = videos[position]
            holder.binding.tvVideoTitle.text = video.title
            holder.binding.tvPublisher.text = video.publisherName
            holder.binding.tvVideoPlayCount.text = video.playCount.toString()
            Glide.with(holder.itemView.context).load(video.coverImage)
                .placeholder(R.drawable.ec_default_hqwx).into(holder.binding.ivVideoCover)
            // Each bind sets a new listener that captures this row's video and position. The rank
            // sent is one-based, so the third row sends "3", together with the presenter's current
            // paging offset at tap time.
            holder.itemView.setOnClickListener {
                ECRouterUtils.openArticleDetail(it.context, video.id, false, categoryId, 0L, 2,
                    presenter.getCurrentOffset(), null, null, (position + 1).toString(), null)
            }
        }
    }

    private class VideoHolder(val binding: EcVideoListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
