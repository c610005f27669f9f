/*
 * Lists the documents of one material pack and drives their downloads through DownloadManager.
 * onCreate reads packId, registers a receiver for finished downloads, attaches the presenter and
 * requests the documents; showDocuments stores the returned models and sets the adapter. The
 * models list is shared. The adapter binds from it, and clicks change a model's downloadId and
 * state in place. Each completion broadcast hands the same list to presenter.refresh, after which
 * onRefresh redraws every row. Each enqueued download is also written to the database with its url
 * and name.
 */
package com.lorlanex.android.tiku.ui.material

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.TikuApp
import com.lorlanex.android.tiku.common.base.BaseActivity
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.ActivityMaterialPackageDetailBinding
import com.lorlanex.android.tiku.storage.bean.DownloadFile
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes
import com.lorlanex.android.tiku.ui.material.model.DocumentDownloadModel
import com.yy.android.educommon.log.YLog

/**
 * The documents of one material pack. Tapping a document downloads it with the system's
 * DownloadManager, or opens it once it is downloaded; each row shows its download state.
 */
class MaterialPackageDetailActivity : BaseActivity(),
    MaterialPackageDetailActivityContract.MaterialPackageDetailMvpView {

    private lateinit var binding: ActivityMaterialPackageDetailBinding
    private lateinit var presenter: MaterialPackageDetailPresenterImpl<MaterialPackageDetailActivityContract.MaterialPackageDetailMvpView>
    private lateinit var downloadManager: DownloadManager
    /**
     * Empty until showDocuments runs, so a broadcast that arrives earlier refreshes an empty list.
     */
    private var models: List<DocumentDownloadModel> = emptyList()
    private var packId = 0L

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads -1 when the broadcast carries no id. The whole list goes to the presenter
            // together with the id.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            presenter.refresh(models, downloadId)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, packId: Long) {
            val intent = Intent(context, MaterialPackageDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packId", packId)
            context.startActivity(intent)
        }

        /** The file name the document's url ends with. */
        fun documentName(document: DocumentsRes.DataBean): String =
            URLUtil.guessFileName(document.documentUrl, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialPackageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads 0 when the extra is missing, and that 0 is still sent to the presenter.
        packId = intent.getLongExtra("packId", 0)
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.addItemDecoration(MaterialPackageItemDecoration())
        // Registered before the documents load and removed in onDestroy, so completions are heard
        // while the screen exists.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The presenter gets the same DownloadManager that onDocumentClick uses for enqueueing.
        presenter = MaterialPackageDetailPresenterImpl(ApiFactory.getInstance().tikuApi, downloadManager)
        presenter.onAttach(this)
        presenter.getDocuments(packId)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
        presenter.onDetach()
    }

    override fun showDocuments(models: List<DocumentDownloadModel>) {
        this.models = models
        // A fresh adapter over the stored list; later state changes only need onRefresh.
        binding.recycleView.adapter = DocumentAdapter()
    }

    override fun onRefresh() {
        // Does nothing before showDocuments has set an adapter.
        binding.recycleView.adapter?.notifyDataSetChanged()
    }

    override fun onGetDocumentError(throwable: Throwable) {
        YLog.error(this, "onGetDocumentError: ", throwable)
    }

    override fun onError(throwable: Throwable) {
        YLog.error(this, "onError: ", throwable)
    }

    private fun onDocumentClick(model: DocumentDownloadModel) {
        // A downloadable document is enqueued, and a downloaded one with a local path is opened.
        // Any other click, such as on a running download, does nothing.
        if (model.isDownloadable()) {
            val name = documentName(model.document)
            // The name from documentName serves both as the notification title and as the file
            // name in the app's external Downloads directory. The notification stays after
            // completion.
            val request = DownloadManager.Request(Uri.parse(model.document.documentUrl))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, name)
            // enqueue returns the id that the completion broadcast later carries, which links that
            // broadcast back to this model.
            model.downloadId = downloadManager.enqueue(request)
            // Set at once so the row shows 下载中 before any broadcast arrives; the adapter also
            // needs downloadId > 0 for that text.
            model.downloadState = DownloadManager.STATUS_RUNNING
            // Kept by url, so the presenter finds the download again when the pack is reopened.
            TikuApp.getDbProxy().downloadFileDao.insert(DownloadFile(null, model.document.documentUrl, name)
                .apply { downloadId = model.downloadId })
            // Redraws all rows, since the adapter has no per-item update.
            onRefresh()
        } else if (model.downloadState == DownloadManager.STATUS_SUCCESSFUL && model.fileLocalPath != null) {
            try {
                // FLAG_GRANT_READ_URI_PERMISSION lets the app that opens the file read the uri
                // built from fileLocalPath.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.fileLocalPath))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            } catch (e: Exception) {
                // Reached when no app can open the file, or when startActivity fails in another
                // way.
                ToastUtil.showToast(this, "没有可以打开该文件的应用")
            }
        }
    }

    private inner class DocumentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = models[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = documentName(model.document)
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = when {
                // A state without a positive downloadId falls through to 点击下载, so a successful
                // state with id 0 still offers a download.
                model.downloadState == DownloadManager.STATUS_SUCCESSFUL && model.downloadId > 0 -> "已下载，点击打开"
                model.downloadState == DownloadManager.STATUS_RUNNING && model.downloadId > 0 -> "下载中"
                else -> "点击下载"
            }
            // The listener holds the model bound at this position, and onDocumentClick then
            // changes that model's fields.
            holder.itemView.setOnClickListener { onDocumentClick(model) }
        }

        override fun getItemCount(): Int = models.size
    }
}
