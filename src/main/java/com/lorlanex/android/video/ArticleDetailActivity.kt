/*
 * Loads one article and fills the screen from it. The status view covers the page during the load
 * and on failure, and tapping it runs load again. Every request is added to one
 * CompositeSubscription that onDestroy unsubscribes, so a result that arrives after the page is
 * gone is not delivered.
 */
package com.lorlanex.android.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.platform.BaseActivity
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.widgets.LoadingDataStatusView
import com.lorlanex.android.playercontroller.util.PrefUtils
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.service.ServiceFactory
import com.velrono.data.DataApiFactory
import com.velrono.data.DataConstant
import com.velrono.data.server.discover.IDiscoverApi
import com.velrono.data.server.discover.entity.ArticleInfo
import rx.subscriptions.CompositeSubscription

/**
 * The article of the /articleDetailAct route (ECRouterUtils.openArticleDetail: the video list's and
 * the exam channel's rows): loads the article by its "articleId" from the discover API and shows its
 * title and content; an article with a video plays it in the course player (/trialVideoPlay) from
 * "videoStartPlayPosition".
 */
class ArticleDetailActivity : BaseActivity() {

    private val subscriptions = CompositeSubscription()
    private lateinit var statusView: LoadingDataStatusView
    private var articleId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ec_activity_article_detail)
        // A missing extra leaves the id at 0, which is still sent to the API.
        articleId = intent.getLongExtra("articleId", 0L)
        statusView = findViewById<LoadingDataStatusView>(R.id.status_view)!!
        statusView.setOnClickListener { load() }
        load()
    }

    private fun load() {
        statusView.showLoading()
        // Each call builds a new request with the account's current hqToken, so a retry does not
        // reuse an earlier token value.
        DataApiFactory.createApi(DataConstant.kjBaseUrl, IDiscoverApi::class.java)
            .getArticleDetailInfo(ServiceFactory.getAccountService().hqToken, articleId)
            .subscribeWithView(subscriptions, this,
                { res ->
                    val article = res.data
                    // A response that is not isSuccessful, or that carries no data, shows its
                    // hqException. An error thrown by the request goes to the second callback
                    // instead.
                    if (res.isSuccessful && article != null) show(article) else statusView.showError(res.hqException)
                },
                { throwable -> statusView.showError(throwable) })
    }

    private fun show(article: ArticleInfo) {
        statusView.hide()
        findViewById<TextView>(R.id.tv_article_title)!!.text = article.title
        findViewById<TextView>(R.id.tv_article_content)!!.text = article.content
        val videoUrl = videoUrl(article)
        val play = findViewById<View>(R.id.btn_article_play_video)!!
        // The play button is shown only when some video address was found.
        play.visibility = if (videoUrl == null) View.GONE else View.VISIBLE
        play.setOnClickListener {
            // The start position is read from the launching intent at tap time, so every play
            // starts from the position the page was opened with.
            AppRouter.openTrialVideoPlay(this, videoUrl, article.title, 0, 0,
                intent.getLongExtra("videoStartPlayPosition", 0L))
        }
    }

    /** The address of the definition the player was last set to (1 high, 2 middle, 3 standard), else any the article has. */
    private fun videoUrl(article: ArticleInfo): String? {
        val definition = PrefUtils.getVideoDefinition(this)
        // Any definition other than 1 or 3, including one never set, picks mdUrl.
        val chosen = if (definition == 1) article.hdUrl else if (definition == 3) article.sdUrl else article.mdUrl
        // Null and empty addresses are skipped in the order chosen, middle, high, standard. With
        // definition 3, no sdUrl and an mdUrl, the middle address plays. The result is null when
        // all four are empty.
        return listOf(chosen, article.mdUrl, article.hdUrl, article.sdUrl).firstOrNull { !it.isNullOrEmpty() }
    }

    override fun onDestroy() {
        subscriptions.unsubscribe()
        super.onDestroy()
    }
}
