/*
 * Holds the observable state of a camera detail screen's annotation toolbar: the current mark
 * tool, the color, and which picker panel is open. The three toggle methods keep the color, mark
 * and image pickers from being open together, since opening one closes the other two. Choosing a
 * tool closes the mark picker and sets markType, with the doodle layer visible only for doodling.
 * ColorSelector and IconFolderLayout report back through the overridden callbacks. Those callbacks
 * turn a picked color into an index into COLORS and send a picked image either to a resource index
 * or to a posted file path.
 */
package com.qualerix.android.mobile.meeting.detail

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.slam.R
import com.qualerix.android.meeting.slam.widget.IconFolderLayout
import com.qualerix.android.metting.libbase.widget.ColorSelector
import com.qualerix.common.mobile.GlobalViewModelProvider

class CameraDetailViewModel : ViewModel(), ColorSelector.ColorListener, IconFolderLayout.LocatImgListener {
    private val sharedMeetingLife by lazy {
        GlobalViewModelProvider.getSharedModel(
            ShareMeetingLifeVM::class.java
        )
    }

    /**
     * colorIndex holds a position in COLORS, so reordering these entries changes which color an
     * existing index means.
     */
    companion object {
        //color type format 0xFF000000
        val COLORS = intArrayOf(
            0xFF0CF595.toInt(),
            0xFF19AEFD.toInt(),
            0xFFFDA819.toInt(),
            0xFFFD3219.toInt(),
            0xFFFF610F.toInt()
        )
        val ICONRESOURCE : IntArray = intArrayOf(R.drawable.warm,R.drawable.remind,R.drawable.maintain,R.drawable.install,R.drawable.check,R.drawable.reset)
    }

    /**
     * Values set in this class are 0 for arrow, 1 for doodle, 2 for circle and 4 after an image is
     * loaded.
     */
    val markType = ObservableInt(0)
    val colorIndex = ObservableInt(0)
    val showColorSelector = ObservableBoolean(false)
    val showMarkSelector = ObservableBoolean(false)
    var functionsVisible: ObservableBoolean = ObservableBoolean(true)
    var doodleVisible: ObservableBoolean = ObservableBoolean(false)
    var leftToolsVisible: ObservableBoolean = ObservableBoolean(true)
    val showImageSelector = ObservableBoolean(false)

    /**
     * Starts at -1 and only changes when ImageLoad receives an empty or null path.
     */
    val iconLayoutType = ObservableInt(-1)
    val iconphotoType = ObservableInt(0)
    val imgepath = MutableLiveData<String>()

    /**
     * A null info or shareType 0 shows the left tools, and any other type hides them, so shareType
     * 1 gives false.
     */
    fun sharePropChanged(shareInfo: ShareInfo?) {
        if (shareInfo != null) {
            if (shareInfo.shareType == 0) {
                leftToolsVisible.set(true)
            } else {
                leftToolsVisible.set(false)
            }
        } else{
            leftToolsVisible.set(true)
        }
    }

    /**
     * Closing the panel leaves the other pickers as they are, and only opening it clears them.
     */
    fun selectColor(){
        showColorSelector.set(!showColorSelector.get())
        if (showColorSelector.get()){
            showMarkSelector.set(false)
            showImageSelector.set(false)
        }
    }

    fun selectMarkType(){
        showMarkSelector.set(!showMarkSelector.get())
        if (showMarkSelector.get()){
            showColorSelector.set(false)
            showImageSelector.set(false)
        }
    }

    fun selectArrow(){
        markType.set(0)
        showMarkSelector.set(false)
        doodleVisible.set(false)
    }

    fun selectCircle(){
        markType.set(2)
        showMarkSelector.set(false)
        doodleVisible.set(false)
    }

    /**
     * This is the only tool choice that makes doodleVisible true, and choosing the arrow or the
     * circle hides it again.
     */
    fun selectDoodle(){
        markType.set(1)
        showMarkSelector.set(false)
        doodleVisible.set(true)
    }

    fun selectImageType(){
        showImageSelector.set(!showImageSelector.get())
        if (showImageSelector.get()){
            showMarkSelector.set(false)
            showColorSelector.set(false)
        }
    }

    fun drawerFunctions(){
        functionsVisible.set(!functionsVisible.get())
    }

    /**
     * Does a linear scan with no break, so for 0xFFFDA819 colorIndex becomes 2. A color not in
     * COLORS leaves colorIndex at its previous value.
     */
    override fun onColorSelected(color: Int) {
        showColorSelector.set(false)
        var index = 0;
        for (c in COLORS){
            if (c == color){
                colorIndex.set(index)
            }
            index++
        }
    }

    /**
     * A null or empty path stores resourceIndex in iconLayoutType, so ("", 3, t) sets it to 3.
     * Otherwise the path goes through postValue, which delivers asynchronously, and iconLayoutType
     * keeps its old value.
     */
    override fun ImageLoad(path: String?, resourceIndex: Int, type: Int) {
        showImageSelector.set(false)
        doodleVisible.set(false)
        markType.set(4)
        iconphotoType.set(type)
        if (TextUtils.isEmpty(path)){
            iconLayoutType.set(resourceIndex)
        } else {
            imgepath.postValue(path)
        }

    }
}
