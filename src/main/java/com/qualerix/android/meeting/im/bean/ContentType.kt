/*
 * Defines a string annotation that limits annotated functions, fields, property accessors and
 * parameters to one of eight content-kind constants, so lint can flag any other string.
 */
package com.qualerix.android.meeting.im.bean

import androidx.annotation.StringDef

@StringDef(
    ContentType.Text,
    ContentType.Image,
    ContentType.Audio,
    ContentType.Video,
    ContentType.File,
    ContentType.Location,
    ContentType.Call,
    ContentType.Unknow
)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Runtime retention keeps the annotation readable through reflection, not just during the lint
 * check.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ContentType {
    companion object {
        const val Text = "Text"// text
        const val Image = "Image" // image
        const val Audio = "Audio" // audio
        const val Video = "Video" // video
        const val File = "File" // file
        const val Location = "Location" // location
        const val Call = "Call" // call
        const val Unknow = "Unknow" // unknow type
    }
}
