package testsupport

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/** The shown views of this tree (on screen, not scrolled or paged out), depth first. */
fun View.shownViews(): List<View> = if (!isShown || !getGlobalVisibleRect(Rect())) emptyList()
    else listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shownViews() } } ?: emptyList())

/** What the screen shows: texts of the shown text views, hints of empty fields. */
fun Activity.visibleTexts(): List<String> = window.decorView.shownViews().filterIsInstance<TextView>()
    .map { if (it is EditText && it.text.isEmpty()) "[${it.hint ?: ""}]" else it.text.toString() }.filter { it.isNotBlank() }
