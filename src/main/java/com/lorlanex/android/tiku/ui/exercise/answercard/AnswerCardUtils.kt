package com.lorlanex.android.tiku.ui.exercise.answercard

import androidx.core.util.Pair
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper

/**
 * The answer card's sections for a paper's questions: one a question type, in the order the types
 * first come, titled with the type's name, holding that type's wrappers.
 */
object AnswerCardUtils {

    fun groupQuestions(questions: List<QuestionWrapper>): List<Pair<String, List<*>>> {
        val groups = LinkedHashMap<Int, MutableList<QuestionWrapper>>()
        questions.forEach { groups.getOrPut(it.question?.qtype ?: 0) { ArrayList() }.add(it) }
        return groups.map { Pair<String, List<*>>(ExerciseDataConverter.getQuestionTypeTitle(it.key), it.value) }
    }
}
