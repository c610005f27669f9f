/*
 * Sends analytics events through BaseStat.trackWithProperties, one method per event name:
 * startTest, submitTest and homeworkAction. Each builds an ordered map of text values, with null
 * names or IDs sent as empty strings and numbers turned into strings.
 */
package com.lorlanex.android.tiku.utils

import com.lorlanex.android.platform.stat.BaseStat

object TikuStatAgent {

    /**
     * 开始练习
     */
    fun startTest(testType: String?, examinationName: String?, examinationId: String?,
                  subjectName: String?, subjectId: String?, exerciseAmount: Int) {
        // LinkedHashMap keeps properties in insertion order; every value put here is a String even
        // though the map is typed Any.
        val properties = LinkedHashMap<String, Any>()
        properties["testType"] = testType ?: ""
        properties["examinationName"] = examinationName ?: ""
        properties["examinationID"] = examinationId ?: ""
        properties["subjectName"] = subjectName ?: ""
        properties["subjectID"] = subjectId ?: ""
        // The count is sent as text, for example 20 becomes "20".
        properties["exerciseAmount"] = exerciseAmount.toString()
        BaseStat.trackWithProperties(null, "startTest", properties)
    }

    /**
     * 提交练习
     */
    fun submitTest(testType: String?, examinationName: String?, examinationId: String?,
                   subjectName: String?, subjectId: String?, exerciseTime: Long, exerciseAmount: Int) {
        val properties = LinkedHashMap<String, Any>()
        properties["testType"] = testType ?: ""
        properties["examinationName"] = examinationName ?: ""
        properties["examinationID"] = examinationId ?: ""
        properties["subjectName"] = subjectName ?: ""
        properties["subjectID"] = subjectId ?: ""
        // exerciseTime and exerciseAmount get the same string conversion, for example 95L becomes
        // "95".
        properties["exerciseTime"] = exerciseTime.toString()
        properties["exerciseAmount"] = exerciseAmount.toString()
        BaseStat.trackWithProperties(null, "submitTest", properties)
    }

    /**
     * 交作业：练习的科目、类别、交卷类型、得分、用时（秒）与起止时间
     */
    fun homeworkAction(examinationId: Int, examinationName: String?, subjectId: Int, subjectName: String?,
                       submitType: Int, score: Double, duration: Long, startTime: Long, endTime: Long) {
        val properties = LinkedHashMap<String, Any>()
        // Here the IDs arrive as Int and are converted to text, whereas the other two events take
        // them as nullable strings.
        properties["examinationID"] = examinationId.toString()
        properties["examinationName"] = examinationName ?: ""
        properties["subjectID"] = subjectId.toString()
        properties["subjectName"] = subjectName ?: ""
        properties["submitType"] = submitType.toString()
        properties["score"] = score.toString()
        // The duration is stored under the key exerciseTime, the same key submitTest uses for its
        // time value.
        properties["exerciseTime"] = duration.toString()
        properties["startTime"] = startTime.toString()
        properties["endTime"] = endTime.toString()
        BaseStat.trackWithProperties(null, "homeworkAction", properties)
    }
}
