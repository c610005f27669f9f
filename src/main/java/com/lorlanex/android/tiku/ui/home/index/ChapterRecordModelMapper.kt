/*
 * Maps the last-chapter-exercise response to one HomeChapterRecordModel for a home page section.
 * It asks local record storage whether an answer is saved under the current user and the
 * response's chapter object id, marks the model when one is found, and copies in the section type
 * given at construction and the response data. HomeFragmentPresenter uses it in flatMap, both for
 * the page load and for the standalone chapter record reload.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes
import com.lorlanex.android.tiku.utils.UserHelper
import rx.Observable
import rx.functions.Func1

/**
 * type is copied into every model this mapper builds. HomeFragmentPresenter passes
 * HomeAdapter.TYPE_SECTION_CHAPTER_RECORD.
 */
class ChapterRecordModelMapper(private val type: Int) : Func1<UserLastChapterExerciseRes, Observable<out HomeChapterRecordModel>> {

    override fun call(res: UserLastChapterExerciseRes?): Observable<out HomeChapterRecordModel> {
        val model = HomeChapterRecordModel()
        // The storage singleton is fetched again on each call instead of being held in a field.
        val chapterOrPaperExerciseRecordStorage = ChapterOrPaperExerciseRecordStorage.getInstance()
        // The user id is narrowed to Int before becoming a string, and a null response yields the
        // key "null" rather than skipping the lookup.
        val answerId = chapterOrPaperExerciseRecordStorage.queryRecordByTypeAndChapterId(
            UserHelper.getUserId().toInt().toString(),
            "0",
            res?.data?.tikuLastChapterExercise?.objId.toString()
        )
        // a locally saved record exists for the last exercised chapter
        if (null != answerId) {
            // Left false when storage returns null, so a missing local record never clears the
            // flag; only a non-null answer id sets it.
            model.setHasLocalRecord(true)
        }
        model.setType(type)
        // Data may be null here; the model is still emitted so downstream always receives exactly
        // one item.
        model.setData(res?.data)
        // A one-item stream, so flatMap swaps each response for exactly one model.
        return Observable.just(model)
    }
}
