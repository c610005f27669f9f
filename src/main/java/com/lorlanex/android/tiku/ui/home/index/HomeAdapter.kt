/*
 * Drives the home screen list: a SectionAdapter whose sections live in mPairs as (section type,
 * item list) pairs. The same type constants are matched against each pair's first element and
 * against viewType in onCreateViewHolder to choose the view holder. A full bind hands each holder
 * its item and its place inside the section. A partial refresh calls notifyItemRangeChanged with a
 * payload string and also records that string in pendingPayloads, which the payload bind reads to
 * decide which update to run. Callers first change section data (exam cards, chapter record,
 * subscription flag) and then call a refresh method; most helpers act only on the first section of
 * a given type.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.Pair

import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeEntranceViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeExamGroupViewHolder
import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.lorlanex.android.examchannel.databinding.HomeMallItemNewGiftBinding
import com.lorlanex.android.examchannel.databinding.HomeMallItemTrialCourseV2Binding
import com.lorlanex.android.examchannel.viewholder.HomeMallTrialCourseViewHolderV2
import com.lorlanex.android.platform.widgets.SectionAdapter
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.databinding.HomeItemBannerBinding
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding
import com.lorlanex.android.tiku.databinding.HomeItemCourseBinding
import com.lorlanex.android.tiku.databinding.HomeItemDayExerciseBinding
import com.lorlanex.android.tiku.databinding.HomeItemEntranceExamBinding
import com.lorlanex.android.tiku.databinding.HomeItemExamGroupBinding
import com.lorlanex.android.tiku.databinding.HomeItemFeatureGroupBinding
import com.lorlanex.android.tiku.databinding.HomeItemMaterialBinding
import com.lorlanex.android.tiku.databinding.HomeItemWechatSaleBinding
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeBannerViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeChapterRecordViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeDayExerciseViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeFeatureGroupViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeGiftViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeGoodsViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeMaterialViewHolder
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeWeChatSaleViewHolder
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.wechatsale.listener.OnWechatAddClickListener


/**
 * The ids, handler and callbacks are only handed on to the view holders built in
 * onCreateViewHolder; the two nullable listeners default to null and are passed on as they are.
 */
class HomeAdapter(
    private val context: Context,
    private val mCategoryId: Int,
    private val mSecondCategoryId: Int,
    private val handler: Handler,
    private val featureClickCallback: (Int) -> Unit,
    private val liveBookClickCallback: (GoodsLiveDetailBean) -> Unit,
    private val materialClickCallback: (ActivityListRes.DataBean.ListBean) -> Unit,
    private val examGroupSignUpCallback: HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener,
    private val onWechatAddClickListener: OnWechatAddClickListener? = null,
    private val iChapterExerciseClickIntercept: IChapterExerciseClickIntercept? = null
) : SectionAdapter<Any, SectionViewHolder>() {
    /**
     * Section type ids, each compared both with the first element of an mPairs entry and with the
     * viewType in onCreateViewHolder, so every id here needs a matching branch there or creating
     * its row throws.
     */
    companion object {
        const val TYPE_SECTION_DAY_EXERCISE = 1 //每日一练
        const val TYPE_SECTION_ENTRANCE = 2 // 入口
        const val TYPE_SECTION_CHAPTER_RECORD = 3 //继续刷题
        const val TYPE_SECTION_EXAM_GROUP = 4//考试汇总
        const val TYPE_SECTION_FEATURE = 5 //功能
        const val TYPE_SECTION_BANNER = 6 //banner
        const val TYPE_SECTION_PARENT_GOODS = 7 // 精选课程父分组
        const val TYPE_SECTION_NEW_GIFT = 8 // 新人礼
        const val TYPE_SECTION_WECHAT_SERVICE = 9 // 微信服务
        const val TYPE_SECTION_TRIAL_COURSE = 10 // 精选课程父分组》》试听课
        const val TYPE_SECTION_MATERIAL = 11 // 学习资料
    }

    /**
     * Keys of partial updates that a refresh method has requested and no payload bind has used
     * yet; being a set, repeated requests for the same key collapse into one entry.
     */
    private val pendingPayloads: MutableSet<String> = mutableSetOf()

    private val tag = "HomeAdapter"

    /**
     * Full bind: besides the item and adapter position, the holder gets its index inside the
     * section, first/last flags and the section size from getSectionItemCount, which counts a null
     * list as 0.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bindData(getItem(position),
            position,
            getPositionInSection(position),
            isSectionFirst(position),
            isSectionLast(position),
            getSectionItemCount(getSectionForPosition(position))
        )

    }

    /**
     * Reads only the first item of a chapter-record section and only if it is a
     * HomeChapterRecordModel; a section failing that check is skipped and the scan moves on to
     * later sections, and null comes back when none qualifies.
     */
    fun getLastChapterExerciseId(): String? {
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_CHAPTER_RECORD) {
                    val list = mPairs[i].second
                    list?.let {
                        if(list.size > 0
                            && list[0] != null
                            && list[0] is HomeChapterRecordModel) {
                            val homeChapterRecordModel = list[0] as HomeChapterRecordModel
                            // This return leaves the whole method, so the first qualifying section
                            // decides the result even when its last exercise or chapter id is
                            // null.
                            return homeChapterRecordModel.getLastChapterExercise()?.lastPracticeChapterId?.toString()
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * An empty adapter gives false at once; otherwise the result is true when any card in any
     * exam-group section needs its time refreshed.
     */
    fun hasExamNeedRefreshTime(): Boolean {
        var hasExamNeedRefreshTime = false
        if (mPairs.size == 0) {
            return false
        }
        for (pair in mPairs) {
            pair.first?.let { type ->
                when (type) {
                    TYPE_SECTION_EXAM_GROUP -> {
                        pair.second?.let {
                            for (element in it) {
                                // Items of other types before the model are passed over; the break
                                // after the first HomeClassifyExamModel means later models in the
                                // same section are not examined.
                                if (element is HomeClassifyExamModel) {
                                    element.examCards?.forEach {
                                        if (it.isNeedRefreshTime) {
                                            // The flag only ever goes from false to true, and the
                                            // scan keeps running through the remaining cards and
                                            // sections after it is set.
                                            hasExamNeedRefreshTime = true
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        return hasExamNeedRefreshTime
    }

    /**
     * True on the first GoodsGroupListBean in any parent-goods section whose
     * hasTimeLimitActivity() is true; items of other types are ignored, and an empty adapter gives
     * false.
     */
    fun hasTimeLimitActivity(): Boolean {
        var hasLimitedTimeActivity = false
        if (mPairs.size == 0) {
            return false
        }
        for (pair in mPairs) {
            pair.first?.let { type ->
                when (type) {
                    TYPE_SECTION_PARENT_GOODS -> {
                        pair.second?.let {
                            for (item in it) {
                                if (item is GoodsGroupListBean) {
                                    if (item.hasTimeLimitActivity()) {
                                        hasLimitedTimeActivity = true
                                        return hasLimitedTimeActivity
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return hasLimitedTimeActivity
    }
    /**
     * 本地更新考试汇总倒计时
     */
    fun refreshExamGroupLocally() {
        // Only the first exam-group section is refreshed. The payload bind consumes this key on
        // the first exam-group holder it reaches, so this suits a section of one row.
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_EXAM_GROUP) {
                    // getPositionForSection turns the section index into the adapter position of
                    // the section's first row, which is where the notified range starts.
                    val position = getPositionForSection(i)
                    val bean = mPairs[i].second
                    notifyItemRangeChanged(position, bean?.size ?: 0, "updateExamGroupLocal")
                    // The key is stored after notifying; the rebinding happens on the next layout
                    // pass, by which time the key is in the set.
                    pendingPayloads.add("updateExamGroupLocal")
                    break
                }
            }
        }
    }

    /**
     * 刷新新人礼
     */
    fun refreshNewGift() {
        // Plain notifyItemChanged with no payload, so the first row of the first new-gift section
        // gets a full bind through the payload-less path; any further rows in that section are not
        // notified.
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_NEW_GIFT) {
                    val position = getPositionForSection(i)
                    notifyItemChanged(position)
                    break
                }
            }
        }
    }

    /**
     * 本地更新课程商品倒计时
     */
    fun refreshGoodsTime() {
        // Every row of the first parent-goods section is notified with "time". The goods branch of
        // the payload bind checks the payload list itself, so each row in the range is considered;
        // the set entry added here is only cleared there.
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_PARENT_GOODS) {
                    val position = getPositionForSection(i)
                    val bean = mPairs[i].second
                    notifyItemRangeChanged(position, bean?.size ?: 0, "time")
                    pendingPayloads.add("time")
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * Sets isSubscribe to 1 on the matching course without notifying the adapter, so the row shows
     * the change only on its next bind. Each path inside the first exam-group section returns, so
     * later sections are never searched and an unmatched id changes nothing.
     */
    fun markLiveSubscribed(courseId: Int) {
        for (i in 0 until mPairs.size) {
            if (mPairs[i].first != null
                && mPairs[i].first == TYPE_SECTION_EXAM_GROUP) {
                mPairs[i].second?.let {
                    if (it.size > 0) {
                        // Only a first element that is a List of GoodsLiveDetailBean is searched;
                        // the section's usual HomeClassifyExamModel holds no live course.
                        for (item in (it[0] as? List<GoodsLiveDetailBean>).orEmpty()) {
                            // The first item with this id wins; any later item with the same id
                            // keeps its old flag.
                            if ((item.id == courseId)) {
                                item.isSubscribe = 1
                                return
                            }
                        }
                    }
                    return
                }
                return
            }
        }
    }

    /**
     * Full rebind, with no payload, of the first row of the first WeChat-service section, after
     * logging the call.
     */
    fun refreshWeChatSale() {
        Log.i(tag, "refreshWeChatSale: ")
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_WECHAT_SERVICE) {
                    val position = getPositionForSection(i)
                    notifyItemChanged(position)
                    break
                }
            }
        }
    }

    /**
     * Each view type gets a new holder around a freshly inflated binding that is not attached to
     * the parent, leaving RecyclerView to attach it. The entrance and exam-group holders get
     * mCategoryId, while the trial-course holder gets mSecondCategoryId and the handler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SECTION_DAY_EXERCISE -> {
                HomeDayExerciseViewHolder(HomeItemDayExerciseBinding.inflate(inflater, parent, false))
            }

            TYPE_SECTION_ENTRANCE -> {
                HomeEntranceViewHolder(HomeItemEntranceExamBinding.inflate(inflater, parent, false), mCategoryId)
            }

            TYPE_SECTION_EXAM_GROUP -> {
                HomeExamGroupViewHolder(
                    mCategoryId,
                    HomeItemExamGroupBinding.inflate(inflater, parent, false),
                    examGroupSignUpCallback
                )
            }

            TYPE_SECTION_CHAPTER_RECORD -> {
                HomeChapterRecordViewHolder(
                    HomeItemChapterRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    iChapterExerciseClickIntercept
                )
            }

            TYPE_SECTION_FEATURE -> {
                HomeFeatureGroupViewHolder(
                    HomeItemFeatureGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    featureClickCallback
                )
            }

            TYPE_SECTION_BANNER -> {
                HomeBannerViewHolder(HomeItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            TYPE_SECTION_PARENT_GOODS -> {
                HomeGoodsViewHolder(HomeItemCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            TYPE_SECTION_NEW_GIFT -> {
                HomeGiftViewHolder(HomeMallItemNewGiftBinding.inflate(inflater, parent, false))
            }

            TYPE_SECTION_WECHAT_SERVICE -> {
                HomeWeChatSaleViewHolder(
                    HomeItemWechatSaleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onWechatAddClickListener
                )
            }

            TYPE_SECTION_TRIAL_COURSE -> {
                HomeMallTrialCourseViewHolderV2(
                    HomeMallItemTrialCourseV2Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                    handler,
                    mSecondCategoryId,
                    true
                )
            }

            TYPE_SECTION_MATERIAL -> {
                HomeMaterialViewHolder(
                    HomeItemMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    materialClickCallback
                )
            }

            else -> {
                // Any view type outside the eleven constants reaches this branch and crashes the
                // list with this exception.
                throw IllegalArgumentException("HomeAdapter unknown viewType:$viewType")
            }
        }
    }

    /**
     * A section whose type is null never matches; one matching entry is enough for true.
     */
    fun hasSectionType(sectionType: Int): Boolean {
        for (i in 0 until mPairs.size) {
            if (mPairs[i].first != null
                && mPairs[i].first == sectionType) {
                return true
            }
        }
        return false
    }

    /**
     * For the one-row sections payloads are only a trigger: which partial update runs is decided
     * by the keys in pendingPayloads, not by the payload value, and each key is removed after its
     * first use. The goods rows, several to a section, each go by their own "time" payload, so
     * every rebound row in the range gets its countdown updated.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list, as after refreshNewGift or refreshWeChatSale, falls back to the
        // full bind above.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Every payload this adapter posts is a String, which this cast relies on; the
            // branches below go by pendingPayloads and the payload list, not by this value.
            val payloadString = payloads[0] as String
            // Holders of any other type do nothing on a payload bind, so a payload reaching them
            // leaves their view unchanged.
            when (holder) {
                is HomeExamGroupViewHolder -> {
                    // The two exam-group checks run one after the other. If applyExamGroupMessage
                    // and refreshExamGroup both fire before the next layout, the holder first runs
                    // updateLocally() and then bindModel with the new model.
                    if (pendingPayloads.contains("updateExamGroupLocal")) {
                        (holder as HomeExamGroupViewHolder).updateLocally()
                        pendingPayloads.remove("updateExamGroupLocal")
                    }
                    if (pendingPayloads.contains("refreshExamGroupByServer")) {
                        // The item is fetched again by position, so the holder gets the
                        // HomeClassifyExamModel that refreshExamGroup just put into mPairs.
                        if (getItem(position) is HomeClassifyExamModel) {
                            (holder as HomeExamGroupViewHolder).bindModel(getItem(position) as HomeClassifyExamModel)
                        }
                        pendingPayloads.remove("refreshExamGroupByServer")
                    }
                }
                is HomeChapterRecordViewHolder -> {
                    // getItem returns the single model that updateChapterRecord placed in the
                    // section, and the key is cleared after this first use.
                    if (pendingPayloads.contains("updateChapterRecord")) {
                        (holder as HomeChapterRecordViewHolder).bind(getItem(position))
                        pendingPayloads.remove("updateChapterRecord")
                    }
                }
                is HomeGoodsViewHolder -> {
                    // Among the rows carrying "time", only beans with a discounted limit or a
                    // group-buy activity are rebound; other goods rows keep their current view.
                    if (payloads.contains("time")) {
                        (getItem(position) as? GoodsGroupListBean)?.let { goodsBean ->
                            if (goodsBean.isDiscountedLimit || goodsBean.isGroupBuyActivity) {
                                (holder as HomeGoodsViewHolder).bindPayloads(goodsBean, payloads)
                            }
                        }
                        pendingPayloads.remove("time")
                    }
                }
            }
        }
    }

    /**
     * Returns the index into mPairs, not an adapter position; pass it to getPositionForSection for
     * the row. Returns -1 when no section has this type.
     */
    fun findSectionPosition(type: Int): Int {
        for (i in 0 until mPairs.size) {
            if (mPairs[i].first != null
                && mPairs[i].first == type) {
                return i
            }
        }
        return -1
    }

    /**
     * sectionPosition must be a valid index into mPairs, or the lookup throws; a null list counts
     * as 0 items.
     */
    fun getSectionItemCount(sectionPosition: Int): Int {
        val bean = mPairs[sectionPosition].second
        return bean?.size ?: 0
    }


    override fun onViewDetachedFromWindow(holder: SectionViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Searches the first item of each exam-group section, when it is a HomeClassifyExamModel, for
     * the first card whose type equals the argument. Types 2 and 1 return the card id and type 0
     * returns the mock subject's paper id. For example, cards [type 1 id 30, type 0 paperId 7]
     * with type 0 give "7". Any other type gives null.
     */
    fun getExamCardIdByType(type: Int):String? {
       for (i in 0 until mPairs.size) {
           if (mPairs[i].first != null
               && mPairs[i].first == TYPE_SECTION_EXAM_GROUP) {
               val list = mPairs[i].second
               list?.let {
                   if (list.size > 0
                       && list[0] != null
                       && list[0] is HomeClassifyExamModel) {
                       val homeClassifyExamModel = list[0] as HomeClassifyExamModel
                       homeClassifyExamModel.examCards?.let {
                           for (item in it) {
                               when(item?.type) {
                                   2 -> { // 周测
                                       if (type == 2) {
                                           // This returns even when the id is null, so a later
                                           // card of the same type is never tried.
                                           return item?.id?.toString()
                                       }
                                   }
                                   1 -> { // 月测
                                       if (type == 1) {
                                           return item?.id?.toString()
                                       }
                                   }
                                   0 -> { // 模考
                                       if (type == 0) {
                                           return item?.mockSubject?.paperId?.toString()
                                       }
                                   }
                               }
                           }
                       }
                   }
               }
           }
       }
        return null
    }

    /**
     * Full rebind of the first row of the first entrance section, after logging the call.
     */
    fun refreshMessagePop() {
        Log.i(tag, "refreshMsgPop: ")
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_ENTRANCE) {
                    val position = getPositionForSection(i)
                    notifyItemChanged(position)
                    break
                }
            }
        }
    }

    /**
     * 本地更新考试汇总数据
     */
    fun applyExamGroupMessage(type: CommonMessage.Type? = null, id: Any? = null, answerId: Any? = "") {
        // Only the first exam-group section is changed. Ids are compared as strings, so an Int 42
        // and a String "42" match; a null id matches cards whose compared id is also null.
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_EXAM_GROUP) {
                    val position = getPositionForSection(i)
                    val bean = mPairs[i].second
                    // The elvis operator binds tighter than >, so this reads (bean?.size ?: 0) >
                    // 0. A null type, a null or empty list, or a first item that is not the model
                    // skips the data change, but the notify below still runs.
                    if (type != null && bean?.size ?: 0 > 0 && bean?.get(0) != null && bean.get(0) is HomeClassifyExamModel) {
                        val homeClassifyExamModel = bean.get(0) as HomeClassifyExamModel
                        when(type){
                            CommonMessage.Type.HOME_EXAM_GROUP_MOCK_SUBMIT_PAPER -> {
                                // 真题汇总 考试完成
                                /**
                                 * 更新HomeExamCard.mockSubject.ExamStatus = 1
                                 * 更新这个HomeExamCard.examStatus = 1
                                 * 设置 HomeExamCard.answerId = answerId
                                 */
                                homeClassifyExamModel.examCards?.forEach {
                                    when(it?.type){
                                        0 -> {
                                            // Type-0 cards are matched by their mock subject's
                                            // paper id rather than the card id, the same id
                                            // getExamCardIdByType hands out for type 0.
                                            if(it?.mockSubject?.paperId?.toString() == id?.toString()){
                                                it?.examStatus = 1
                                                it?.mockSubject?.examStatus = 1
                                                // A null answerId stores null here, while the
                                                // default empty string stores "".
                                                it?.answerId = answerId?.toString()
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS -> {
                                // 月测汇总 考试保存进度
                                homeClassifyExamModel.examCards?.forEach {
                                    when(it?.type){
                                        1 -> {
                                            if(it?.id?.toString() == id?.toString()){
                                                it?.isHasRecordLocal = true
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER -> {
                                // 月测汇总 考试完成
                                /**
                                 * 更新这个HomeExamCard.examStatus = 1
                                 * 设置 HomeExamCard.answerId = answerId
                                 */
                                homeClassifyExamModel.examCards?.forEach {
                                    when(it?.type){
                                        1 -> {
                                            if(it?.id?.toString() == id?.toString()){
                                                it?.examStatus = 1
                                                it?.answerId = answerId?.toString()
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS -> {
                                // 周测汇总 考试保存进度
                                homeClassifyExamModel.examCards?.forEach {
                                    when(it?.type){
                                        2 -> {
                                            if(it?.id?.toString() == id?.toString()){
                                                it?.isHasRecordLocal = true
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER -> {

                                // 周测汇总 考试完成
                                /**
                                 * 更新这个HomeExamCard.examStatus = 1
                                 * 设置 HomeExamCard.answerId = answerId
                                 */
                                homeClassifyExamModel.examCards?.forEach {
                                    when(it?.type){
                                        2 -> {
                                            if(it?.id?.toString() == id?.toString()){
                                                it?.examStatus = 1
                                                it?.answerId = answerId?.toString()
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // Runs whether or not any card matched, so the holder always re-runs
                    // updateLocally() on whatever the cards now hold.
                    notifyItemRangeChanged(position, mPairs[i].second?.size ?: 0, "updateExamGroupLocal")
                    pendingPayloads.add("updateExamGroupLocal")
                    break
                }
            }
        }
    }

    /**
     * Swaps the first chapter-record section's list for a new mutable one-item list holding the
     * given model, then rebinds it through the "updateChapterRecord" payload.
     */
    fun updateChapterRecord(homeChapterRecordModel: HomeChapterRecordModel) {
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_CHAPTER_RECORD) {
                    // The start position is read before the swap; removeAt and add use the same i,
                    // so the section keeps its index in mPairs.
                    val position = getPositionForSection(i)
                    mPairs.removeAt(i)
                    mPairs.add(i, Pair(TYPE_SECTION_CHAPTER_RECORD, mutableListOf(homeChapterRecordModel)))
                    val bean = mPairs[i].second
                    // The count is the new list's size, which is always 1.
                    notifyItemRangeChanged(position, bean?.size ?: 0, "updateChapterRecord")
                    pendingPayloads.add("updateChapterRecord")
                    break
                }
            }
        }
    }

    /**
     * Same swap as updateChapterRecord, for the first exam-group section. The payload bind answers
     * "refreshExamGroupByServer" by calling bindModel with the new model rather than
     * updateLocally().
     */
    fun refreshExamGroup(homeClassifyExamModel: HomeClassifyExamModel) {
        for (i in 0 until mPairs.size) {
            mPairs[i].first?.let {
                if (it == TYPE_SECTION_EXAM_GROUP) {
                    val position = getPositionForSection(i)
                    mPairs.removeAt(i)
                    mPairs.add(i, Pair(TYPE_SECTION_EXAM_GROUP, mutableListOf(homeClassifyExamModel)))
                    val bean = mPairs[i].second
                    notifyItemRangeChanged(position, bean?.size ?: 0, "refreshExamGroupByServer")
                    pendingPayloads.add("refreshExamGroupByServer")
                    break
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: SectionViewHolder) {
        super.onViewAttachedToWindow(holder)
    }
}
