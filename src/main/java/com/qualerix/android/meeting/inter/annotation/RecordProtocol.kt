/*
 * Marks parameters, fields and types whose Int value picks a recording storage provider from the
 * companion's constants 1 to 3.
 */
package com.qualerix.android.meeting.inter.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.TYPE)
annotation class RecordProtocol {
    companion object {
        const val AWS = 1    // Amazon
        const val QI_NIU = 2 // 七牛
        const val A_LI_YUN = 3 // 阿里云
    }
}
