/*
 * A full-screen share popup with a header that shows an image or a caller's view above a
 * horizontal row of share channels. The channel row is built from ShareManager flags, and item
 * taps go from the view holder through the wrapper listener installed by setCommonSharePopListener
 * into handleShareClick. handleShareClick dismisses the popup, then handles copy link, save to
 * album, publish or forward, or passes the choice on to the caller. The share helpers send through
 * WxShareUtilV2 with one lazily built UMShareListener. For WXWORK, the result is held back until
 * the activity resumes and is delivered one second later.
 */
package com.lorlanex.android.platform.widgets

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.R
import com.lorlanex.android.platform.share.ShareManager
import com.lorlanex.android.platform.widget.databinding.PlatformItemShareViewBinding
import com.lorlanex.android.platform.share.databinding.PlatformWindowSharePopV2Binding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.ImageUtil
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtilV2
import com.lorlanex.android.platform.utils.permission.PermissionDelegate
import com.lorlanex.android.platform.widgets.viewpager.MyLifeCycleObserver
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * 基于友盟分享的分享弹窗。
 */
open class SharePopWindowV2 @JvmOverloads constructor(
    context: Context,
    var shareUrl: String? = null
) : HqPopupWindow(
    context
), View.OnClickListener {
    /**
     * List the adapter currently shows. It is replaced by getDefaultDatas on every later show and
     * by refreshBottomLayout.
     */
    var datas: ArrayList<ShareTypeModel>? = null
    /**
     * View added by addShareContentView. When no bitmap is cached, getShareBitmap renders this
     * view, and its presence keeps the header visible on later shows.
     */
    protected var mAddContentView: View? = null

    /**
     * Inflated with mContext from the superclass before the init block runs, because initView
     * reads this binding.
     */
    val sharePopBinding = PlatformWindowSharePopV2Binding.inflate(
        LayoutInflater.from(mContext)
    )

    /**
     * Cached share image, set by setShareBitmap or by getContentViewBitmap and cleared by
     * addShareContentView.
     */
    private var shareBitmap: Bitmap? = null

    private var mShareTypeAdapter: ShareTypeAdapter? = null

    /**
     * Runs after the initializers above it but before those declared below (isHasShow, listeners,
     * handler, observer), so initView must not read those properties.
     */
    init {
        initView()
    }

    /**
     * 是否已经显示过，再次显示时据此刷新分享项
     */
    var isHasShow = false

    /**
     * 每次弹窗显示的时候都初始化一下界面。
     */
    private var showEveryTimeInit: Boolean = true

    /**
     * Caller's listener. It receives onShareMediaResult directly, or after the WXWORK delay.
     */
    private var mCommonSharePopListener: CommonSharePopListener? = null
    private var mUMShareListener: UMShareListener? = null

    /**
     * Last media passed to onResult. The delayed runnable in handleWXWorkShare reads it.
     */
    var currentShareMedia: SHARE_MEDIA? = null
    /**
     * A no-argument Handler uses the Looper of the thread that builds the popup. It is used only
     * for the delayed WXWORK result.
     */
    val handler = Handler()

    /**
     * When false, SHARE_SAVE_ALBUM is not saved here and falls through to the caller's
     * onShareTypeSelected.
     */
    var handleSaveAlbum = true
    /**
     * Registered only by onResult for WXWORK. Resume schedules the result, pause cancels it, and
     * destroy cancels it and unregisters the observer.
     */
    val myLifeCycleObserver = object : MyLifeCycleObserver() {
        override fun onActivityDestory() {
            super.onActivityDestory()
            handler.removeCallbacksAndMessages(null)
            mContext?.let {
                if (it is AppCompatActivity) {
                    it.lifecycle.removeObserver(this)
                }
            }
        }

        // If the activity pauses within a second of resuming, the pending result is dropped, and
        // the next resume posts it again.
        override fun onActivityPause() {
            handler.removeCallbacksAndMessages(null)
        }

        // handleWXWorkShare clears earlier posts first, so repeated resumes leave at most one
        // pending delivery.
        override fun onActivityResume() {
            handleWXWorkShare()
        }

        override fun onActivityStart() {

        }

    }

    /**
     * @param view 需要分享的view
     * @param needBlackGroundColor 是否将顶部背景设为黑色
     */
    @JvmOverloads
    fun addShareContentView(view: View, needBlackGroundColor: Boolean = true) {
        // Any exception during setup is printed and not rethrown.
        try {
            sharePopBinding.scrollView.visibility = View.VISIBLE
            mAddContentView = view
            // The header holds one item at a time, so this replaces an earlier bitmap image or
            // content view.
            sharePopBinding.shareHeaderContentLayout.removeAllViews()
            // Lets the popup window lay out over the full screen before the view is shown.
            setFullScreen()
            if (needBlackGroundColor) {
                sharePopBinding.layoutTop.setBackgroundColor(view.context.resources.getColor(android.R.color.black))
            }
            sharePopBinding.shareHeaderContentLayout.addView(view)
            // One-shot listener that positions the view after it has been measured, then removes
            // itself so margins are not recomputed on every layout pass.
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Example: layoutTop height 2000 and view height 1200. In the package matched
                    // by isHqwxApp, topMargin is 400, which centres the view; otherwise topMargin
                    // is 800 with bottom gravity, so the view sits at the bottom.
                    val viewHeight = view.measuredHeight
                    val screenHeight = sharePopBinding.layoutTop.height
                    val layoutParams = view.layoutParams
                    // Only LinearLayout parameters are adjusted. With other parameters the layout
                    // is left as is, but the listener is still removed.
                    if (layoutParams != null && layoutParams is LinearLayout.LayoutParams) {
                        if (viewHeight < screenHeight) {
                            if (isHqwxApp()) {
                                layoutParams.topMargin = (screenHeight - viewHeight) / 2
                            } else {
                                layoutParams.topMargin = screenHeight - viewHeight
                                layoutParams.bottomMargin = 0
                                layoutParams.gravity = Gravity.BOTTOM
                            }
                        } else {
                            // Taller views get a 30dp top margin, the same 30dp that
                            // getContentViewBitmap cuts off when it renders the scroll view.
                            layoutParams.topMargin = DisplayUtils.dip2px(view.context, 30f)
                        }
                        view.layoutParams = layoutParams
                    }
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            // Dropping the cached image makes getShareBitmap render this new view instead of
            // returning an older bitmap.
            shareBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called through the wrapper listener from setCommonSharePopListener. It dismisses first, and
     * the first matching branch wins.
     */
    protected open fun handleShareClick(shareTypeModel: ShareTypeModel, listener: CommonSharePopListener?) {
        dismiss()
        // copyLink returns true on every path, so a copy-link item always shows this toast and
        // never reaches the caller's listener, even when shareUrl is empty.
        if (shareTypeModel.isCopyLink && copyLink(shareUrl)) {
            ToastUtil.showSuccess(mContext, "复制成功")
        } else if (handleSaveAlbum
            && shareTypeModel == ShareTypeModel.SHARE_SAVE_ALBUM
            && mContext is PermissionDelegate
        ) {
            (mContext as PermissionDelegate).requestStoragePermission(object :
                PermissionDelegate.OnPermissionAndDeniedGrantListener {
                // getShareBitmap may render and cache the content view here. If saving reports
                // false, no toast is shown.
                override fun onGranted() {
                    if (ImageUtil.saveBitmapToAlbum(mContext, getShareBitmap())) {
                        ToastUtil.showSuccess(mContext, "保存成功")
                    }
                }

                // A denied permission only shows the failure toast. When mContext is not a
                // PermissionDelegate, or handleSaveAlbum is false, save-album goes to the final
                // else branch instead.
                override fun handleDenied(granted: Boolean?): Boolean {
                    ToastUtil.showFailure(mContext, "保存失败")
                    return false
                }
            })
        } else if (shareTypeModel == ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY) {
            // The first getShareBitmap call caches any rendered view in shareBitmap, so the second
            // call returns the same image. With neither a bitmap nor a content view, nothing
            // happens and the listener is not told.
            if (getShareBitmap() != null) {
                ImageUtil.saveBitmap(mContext, getShareBitmap(), false, object :
                    ImageUtil.OnSaveImageListener {
                    // The caller hears about the selection only after a successful save, followed
                    // by the file path. A failed save is silent.
                    override fun onSaveSuccess(path: String) {
                        listener?.onShareTypeSelected(shareTypeModel)
                        listener?.onImageSaved(path)
                    }

                    override fun onSaveFailed() {}
                }, ImageUtil.getSaveDirectory(mContext))
            }
        } else if (shareTypeModel == ShareTypeModel.SHARE_FORWARD_TO_COMMUNITY
            && listener is ForwardAndShareListener
        ) {
            // Forwarding needs a ForwardAndShareListener. Any other listener gets the generic
            // onShareTypeSelected from the else branch.
            listener.onForwardClick()
        } else {
            listener?.onShareTypeSelected(shareTypeModel)
        }
    }

    /**
     * Clears pending posts, then delivers currentShareMedia after 1000 ms and unregisters the
     * observer, so each WXWORK share reports once.
     */
    protected fun handleWXWorkShare() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                mCommonSharePopListener?.onShareMediaResult(currentShareMedia)
                mContext?.let {
                    if (it is AppCompatActivity) {
                        it.lifecycle.removeObserver(myLifeCycleObserver)
                    }
                }
            }
        }, 1000L)
    }

    /**
     * Called once from init. It sets up window size, dismiss taps and the channel list.
     */
    protected fun initView() {
        sharePopBinding.cancelView.setOnClickListener {
            dismiss()
        }
        // Full width and height with clipping off make the window cover the whole screen. The
        // areas wired to onClick act as a backdrop that dismisses.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isClippingEnabled = false
        sharePopBinding.layoutTop.setOnClickListener(this)
        sharePopBinding.scrollView.setOnClickListener(this)
        sharePopBinding.shareHeaderContentLayout.setOnClickListener(this)

        contentView = sharePopBinding.root
        isOutsideTouchable = true

        sharePopBinding.recyclerView.layoutManager = LinearLayoutManager(
            sharePopBinding.root.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // getDefaultDatas is open and is called during construction, so an override runs before
        // the subclass's own properties are initialized.
        datas = getDefaultDatas()
        mShareTypeAdapter = ShareTypeAdapter(
            sharePopBinding.root.context,
            datas
        )
        // Spacing for four items: position 0 gets no offsets, positions 1 and 2 get a 20dp left
        // offset, and the last gets 20dp left and 16dp right. A single item matches the first
        // branch and gets no offsets.
        sharePopBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = 0
                        outRect.right = 0
                    }

                    parent.adapter!!.itemCount - 1 -> {
                        outRect.left = DisplayUtils.dip2px(mContext, 20f)
                        outRect.right = DisplayUtils.dip2px(mContext, 16f)
                    }

                    else -> {
                        outRect.left = DisplayUtils.dip2px(mContext, 20f)
                        outRect.right = 0
                    }
                }
            }
        })
        sharePopBinding.recyclerView.adapter = mShareTypeAdapter

    }

    /**
     * The first show keeps the state built in init. Later shows rebuild the item list, scroll back
     * to the first item and hide the header when there is neither a bitmap nor an added content
     * view. In one package the top background is also reset to transparent.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Because every later show rebuilds from getDefaultDatas, a list set through
        // refreshBottomLayout, such as getPictureTypeDatas, lasts only until the popup is shown
        // again.
        if (isHasShow) {
            if (showEveryTimeInit) {
                datas = getDefaultDatas()
                mShareTypeAdapter?.setData(datas)
                sharePopBinding.recyclerView.scrollToPosition(0)
                mShareTypeAdapter?.notifyDataSetChanged()

                // A header set through setShareBitmap or addShareContentView stays visible across
                // shows; it is cleared only when both are absent.
                if (shareBitmap == null && mAddContentView == null) {
                    sharePopBinding.scrollView.visibility = View.GONE
                    sharePopBinding.shareHeaderContentLayout.removeAllViews()
                }

                if (isHqwxApp()) {
                    Log.e("TAG", "SharePopWindowV2 showAtLocation [parent, gravity, x, y]1:")
                    sharePopBinding.layoutTop.setBackgroundColor(Color.parseColor("#00000000"))
                } else {
                    Log.e("TAG", "SharePopWindowV2 showAtLocation [parent, gravity, x, y]:")
                }
            }
        } else {
            isHasShow = true
        }

        // Set before the superclass call so the touch flag applies to this show.
        isTouchable = true
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * Handles taps on the backdrop views wired in initView.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    /**
     * Built on first use and shared by all three share helpers. A listener passed to
     * setMUMShareListener replaces it, and with it the WXWORK deferral and error toast.
     */
    fun getMUMShareListener(): UMShareListener? {
        if (mUMShareListener == null) {
            mUMShareListener= object : UMShareListener {
                override fun onStart(shareMedia: SHARE_MEDIA?) {
                    Log.e("TAG", "SharePopWindowV2 onStart:" )
                }

                override fun onResult(shareMedia: SHARE_MEDIA?) {
                    Log.e("TAG", "SharePopWindowV2 onResult:$shareMedia" )
                    currentShareMedia = shareMedia

                    // Removing before adding keeps a single registration of the observer when
                    // several WXWORK results arrive. Delivery then waits for the activity's
                    // resume.
                    if (shareMedia == SHARE_MEDIA.WXWORK && mContext is AppCompatActivity) {
                        (mContext as AppCompatActivity).lifecycle.removeObserver(
                            myLifeCycleObserver
                        )
                        (mContext as AppCompatActivity).lifecycle.addObserver(
                            myLifeCycleObserver
                        )
                    } else {
                        mCommonSharePopListener?.onShareMediaResult(shareMedia)
                    }
                }

                override fun onError(shareMedia: SHARE_MEDIA?, throwable: Throwable?) {
                    // The toast appears only when the error text contains this phrase; other
                    // errors are only logged. Cancel only logs and tells the caller nothing.
                    if (throwable.toString().contains("没有安装应用")) {
                        ToastUtil.showMessage(mContext, "请检查是否安装应用")
                    }
                    Log.e("TAG", "SharePopWindowV2 onError:$throwable" )
                }

                override fun onCancel(shareMedia: SHARE_MEDIA?) {
                    Log.e("TAG", "SharePopWindowV2 onCancel:" )
                }

            }
        }
        return mUMShareListener
    }

    fun setMUMShareListener(MUMShareListener: UMShareListener?) {
        mUMShareListener = MUMShareListener
    }

    /**
     * Stores the image and shows it in the header.
     */
    fun setShareBitmap(bitmap: Bitmap?) {
        setShareBitmap(bitmap, true)
    }

    /**
     * With isShow false, the image is only stored for getShareBitmap and saving, and the header is
     * left untouched. A null bitmap clears the cache but leaves the header as it was.
     */
    fun setShareBitmap(bitmap: Bitmap?, isShow: Boolean) {
        shareBitmap = bitmap

        if (!isShow) {
            return
        }
        if (mContext != null && bitmap != null) {
            sharePopBinding.scrollView.visibility = View.VISIBLE

            sharePopBinding.shareHeaderContentLayout.removeAllViews()

            val ivContent = ImageView(mContext)
            ivContent.setImageBitmap(bitmap)
            ivContent.adjustViewBounds = true
            // FIT_XY with adjustViewBounds inside a match-width, wrap-height layout scales the
            // image to the header width, with the height following its aspect ratio.
            ivContent.scaleType = ImageView.ScaleType.FIT_XY
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            sharePopBinding.shareHeaderContentLayout.addView(ivContent, layoutParams)
        }

    }

    /**
     * Reads of contentView return the header layout, while initView passed the whole binding root
     * to the setter.
     */
    override fun getContentView(): ViewGroup {
        return sharePopBinding.shareHeaderContentLayout
    }

    /**
     * On API 21 and above, sets PopupWindow's private mLayoutInScreen field by reflection. If the
     * field is not found, the error is printed and the window keeps its default layout.
     */
    fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val c: Class<*> = PopupWindow::class.java
            try {
                val mLayoutInScreen = c.getDeclaredField("mLayoutInScreen")
                mLayoutInScreen.isAccessible = true
                mLayoutInScreen[this] = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * {@link com.lorlanex.android.platform.model.ShareTypeModel}
     */
    open fun getDefaultDatas(): ArrayList<ShareTypeModel>? {
        // Enabled channels are added in a fixed order, with copy link always last. Example: with
        // only wx and qq enabled, the list is WECHAT, WECHAT_FRIEND, QQ, QQ_ZONE, COPY_LINK.
        val list: ArrayList<ShareTypeModel> = ArrayList()
        if (ShareManager.instance.wxEnabled) {
            list.add(ShareTypeModel.SHARE_WECHAT)
            list.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
        }
        if (ShareManager.instance.qqEnabled) {
            list.add(ShareTypeModel.SHARE_QQ)
            list.add(ShareTypeModel.SHARE_QQ_ZONE)
        }
        if (ShareManager.instance.wxWorkEnabled) {
            list.add(ShareTypeModel.SHARE_WXWORK)
        }
        if (ShareManager.instance.dingEnabled) {
            list.add(ShareTypeModel.SHARE_DING_DING)
        }
        if (ShareManager.instance.weiboEnabled) {
            list.add(ShareTypeModel.SHARE_WEIBO)
        }
        list.add(ShareTypeModel.SHARE_COPY_LINK)
        return list
    }

    /**
     * {@link com.lorlanex.android.platform.model.ShareTypeModel}
     */
    fun getPictureTypeDatas(): ArrayList<ShareTypeModel>? {
        // Same channel order as getDefaultDatas, but publish-to-community comes first when enabled
        // or when isHqwxApp matches, and save-album replaces copy link at the end.
        val list: ArrayList<ShareTypeModel> = ArrayList()
        if (ShareManager.instance.enableCommunity || isHqwxApp()) {
            list.add(ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY)
        }
        if (ShareManager.instance.wxEnabled) {
            list.add(ShareTypeModel.SHARE_WECHAT)
            list.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
        }
        if (ShareManager.instance.qqEnabled) {
            list.add(ShareTypeModel.SHARE_QQ)
            list.add(ShareTypeModel.SHARE_QQ_ZONE)
        }
        if (ShareManager.instance.wxWorkEnabled) {
            list.add(ShareTypeModel.SHARE_WXWORK)
        }
        if (ShareManager.instance.dingEnabled) {
            list.add(ShareTypeModel.SHARE_DING_DING)
        }
        if (ShareManager.instance.weiboEnabled) {
            list.add(ShareTypeModel.SHARE_WEIBO)
        }
        list.add(ShareTypeModel.SHARE_SAVE_ALBUM)
        return list
    }

    fun isHqwxApp(): Boolean {
        // Compares the context's package name with a fixed string. The result switches header
        // placement and background handling.
        return "com.zaltenex.newclass" == mContext.packageName
    }

    /**
     * Does nothing while the adapter is null. Otherwise both the stored list and the adapter
     * switch to the new list.
     */
    fun refreshBottomLayout(datas: ArrayList<ShareTypeModel>) {
        mShareTypeAdapter?.let {
            this.datas = datas
            it.setData(datas)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Returns the cached image first, otherwise renders the content view, which also caches it.
     * Returns null when neither exists.
     */
    fun getShareBitmap(): Bitmap? {
        return shareBitmap ?: getContentViewBitmap()
    }

    /**
     * 分享内容居中显示。
     */
    fun setCenterView() {
        // Assumes the header layout sits in a FrameLayout. setHeight(-1) is MATCH_PARENT.
        val layoutParams =
            sharePopBinding.shareHeaderContentLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        sharePopBinding.shareHeaderContentLayout.layoutParams = layoutParams
        setHeight(-1)
    }


    /**
     * 分享的是View的时候
     */
    protected fun getContentViewBitmap(): Bitmap? {
        // A view shorter than layoutTop is drawn alone. Otherwise the whole scroll view is drawn
        // without its 30dp top margin: with children totalling 2400 px and 30dp = 90 px, the
        // bitmap is 2310 px high and the canvas is shifted up 90 px. RGB_565 has no alpha channel.
        var bitmap: Bitmap? = null
        mAddContentView?.let { addViewContent ->
            val width = addViewContent.width
            val height = addViewContent.measuredHeight

            if (height < sharePopBinding.layoutTop.height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap!!)
                addViewContent.draw(canvas)
            } else {
                //ScrollView高度不固定，按子View的实际高度绘制
                var realHeight = 0
                for (i in 0 until sharePopBinding.scrollView.childCount) {
                    val child = sharePopBinding.scrollView.getChildAt(i)
                    realHeight += child.height
                }
                val marginTop = DisplayUtils.dip2px(sharePopBinding.scrollView.context, 30f)
                realHeight -= marginTop
                bitmap = Bitmap.createBitmap(
                    sharePopBinding.scrollView.width,
                    realHeight,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap!!)
                canvas.translate(0f, -marginTop.toFloat())
                sharePopBinding.scrollView.draw(canvas)
            }

        }
        // The result is cached even when null, so the next getShareBitmap call tries rendering
        // again only if it was null.
        shareBitmap = bitmap
        return bitmap
    }

    /**
     * The caller's listener reaches the adapter only through this wrapper, which routes taps into
     * handleShareClick; the wrapper's other two callbacks do nothing. View holders capture the
     * listener when they are created, so call this before the list first lays out.
     */
    fun setCommonSharePopListener(listener: CommonSharePopListener?) {
        mCommonSharePopListener = listener
        mShareTypeAdapter?.let {
            it.setListener(object : CommonSharePopListener {
                override fun onShareTypeSelected(shareTypeModel: ShareTypeModel) {

                    handleShareClick(shareTypeModel, listener)

                }

                override fun onShareMediaResult(shareMedia: SHARE_MEDIA?) {

                }

                override fun onImageSaved(imagePath: String?) {

                }

            })
        }
    }


    /**
     * 复制到粘贴板
     */
    protected fun copyLink(content: String?): Boolean {
        // Returns true on every path. A null or empty content leaves the clipboard unchanged, and
        // trim strips leading and trailing characters at or below a space.
        if (mContext == null || TextUtils.isEmpty(content) == true) return true
        val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setText(content?.trim { it <= ' ' })
        return true
    }

    /**
     * The only way to receive SHARE_FORWARD_TO_COMMUNITY as onForwardClick rather than as a plain
     * selection.
     */
    open interface ForwardAndShareListener : CommonSharePopListener {
        /**
         * 点击转发
         */
        fun onForwardClick()
    }

    /**
     * 分享弹窗相关点击事件
     */
    interface CommonSharePopListener {
        /**
         * 点击分享弹窗Item
         * @param model
         */
        fun onShareTypeSelected(model: ShareTypeModel)

        /**
         * 分享结果回调
         * @param shareMedia
         */
        fun onShareMediaResult(shareMedia: SHARE_MEDIA?)

        /**
         * 发布到社区时图片保存完成的回调
         * @param imagePath
         */
        fun onImageSaved(imagePath: String?)

    }

    /**
     * Binds share types to item views and passes the current listener to each new holder.
     */
    private class ShareTypeAdapter: AbstractBaseRecycleViewAdapter<ShareTypeModel> {
        private var listener: CommonSharePopListener? = null
        constructor(context: Context?) : super(context)
        constructor(context: Context?, datas: ArrayList<ShareTypeModel>?) : super(context, datas)

        fun setListener(listener: CommonSharePopListener?) {
            this.listener = listener
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = getItem(position)
            (holder as ShareTypeItemViewHolder).bind(model)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = PlatformItemShareViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            // The holder keeps this listener value; a later setListener does not reach holders
            // already created.
            return ShareTypeItemViewHolder(binding, listener)
        }

        class ShareTypeItemViewHolder(private val mItemShareViewBinding: PlatformItemShareViewBinding, commonSharePopListener: CommonSharePopListener?) :
            RecyclerView.ViewHolder(
                mItemShareViewBinding.root
            ) {
            init {
                // 点击时把绑定在itemView上的分享类型回传
                itemView.setOnClickListener { view ->
                    val model = view.tag as? ShareTypeModel
                    if (model != null) {
                        commonSharePopListener?.onShareTypeSelected(model)
                    }
                }
            }
            /**
             * The tag carries the model so the click handler in init can read it back.
             */
            fun bind(model: ShareTypeModel?) {
                itemView.setTag(model)
                mItemShareViewBinding.tvName.setText(model!!.shareChannel)
                mItemShareViewBinding.ivIcon.setImageResource(model.imageResId)
            }
        }
    }

    /**
     * @param activity
     * @param title 标题
     * @param path 跳转路径
     * @param miniProgramID 对应微信小程序ID
     * @param shareBitmap 分享图
     * @param bitmapCenterCrop 是否居中裁剪
     */
    @JvmOverloads
    fun shareWeChatMiniProgramType(
        activity: Activity?, mZhanRealmName: String?, title: String?,
        path: String?, miniProgramID: String?, shareBitmap: Bitmap?,
        bitmapCenterCrop: Boolean = true
    ) {
        // Results go through the shared listener, so WXWORK deferral and error toasts apply here
        // too.
        WxShareUtilV2.shareMiniProgram(
            activity,
            mZhanRealmName,
            title,
            path,
            miniProgramID,
            shareBitmap!!,
            bitmapCenterCrop,
            getMUMShareListener()
        )
    }

    /**
     * When no description is given, it defaults to the slogan string from the activity, or null
     * when the activity is null.
     */
    @JvmOverloads
    fun shareWeChatWebType(
        activity: Activity?, shareMedia: SHARE_MEDIA?, shareTitle: String?, shareUrl: String?,
        description: String? = activity?.getString(R.string.platform_app_slogan_notice),
    ) {
        WxShareUtilV2.shareWebPage(
            activity,
            shareMedia,
            shareTitle,
            shareUrl,
            description,
            listener = getMUMShareListener()
        )
    }

    @JvmOverloads
    fun shareWeChatImg(
        activity: Activity?,
        imgBitmap: Bitmap?,
        shareMedia: SHARE_MEDIA?,
    ) {
        // Uses the same shared listener as the other helpers, so results reach onResult above.
        WxShareUtilV2.shareBitmap(
            activity,
            imgBitmap,
            shareMedia,
            getMUMShareListener()
        )
    }
}
