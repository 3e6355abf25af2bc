/*
 * Holds a marking toolbar's state as observable fields bound to the layout. The three selector
 * panels (color, mark and image) are kept mutually exclusive, because opening one closes the other
 * two. A color or image choice comes back through the ColorSelector and IconFolderLayout
 * listeners, which close their panel and update the selected index, mark type, icon or image path.
 */
package com.qualerix.android.meeting.slam

import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualerix.android.meeting.slam.widget.IconFolderLayout
import com.qualerix.android.metting.libbase.widget.ColorSelector

class RKSlamViewModel : ViewModel(), ColorSelector.ColorListener, IconFolderLayout.LocatImgListener {

    companion object {
        /**
         * colorIndex and the color field of received doodle messages are indexes into this array.
         */
        val COLORS = intArrayOf(
            0xFF0CF595.toInt(),
            0xFF19AEFD.toInt(),
            0xFFFDA819.toInt(),
            0xFFFD3219.toInt(),
            0xFFFF610F.toInt()
        )

      /**
       * Indexed by iconLayoutType. With six entries, valid indexes are 0..5.
       */
      val  ICONRESOURCE = intArrayOf(R.drawable.warm,R.drawable.remind,R.drawable.maintain,R.drawable.install,R.drawable.check,R.drawable.reset)

    }

    /**
     * 0 is arrow, 1 is doodle, 2 is circle and 4 is image or icon, as set by the select methods
     * and ImageLoad.
     */
    val markType = ObservableInt(0)
    val colorIndex = ObservableInt(0)
    val showColorSelector = ObservableBoolean(false)
    val showMarkSelector = ObservableBoolean(false)
    var functionsVisible  = ObservableBoolean(true)
    val showImageSelector = ObservableBoolean(false)
    /**
     * -1 means no built-in icon has been chosen yet.
     */
    val iconLayoutType = ObservableInt(-1)
    val iconphotoType = ObservableInt(0)
    /**
     * Written with postValue, so it can be set from any thread and observers receive it later on
     * the main thread.
     */
    val imgepath = MutableLiveData<String>()

    fun selectColor() {
        showColorSelector.set(!showColorSelector.get())
        if (showColorSelector.get()) {
            showMarkSelector.set(false)
            showImageSelector.set(false)
        }
    }

    fun selectMarkType() {
        showMarkSelector.set(!showMarkSelector.get())
        if (showMarkSelector.get()) {
            showColorSelector.set(false)
            showImageSelector.set(false)
        }

    }

    /**
     * Choosing any mark type also closes the mark panel.
     */
    fun selectArrow() {
        markType.set(0)
        showMarkSelector.set(false)
    }

    fun selectCircle() {
        markType.set(2)
        showMarkSelector.set(false)
    }

    fun selectDoodle() {
        markType.set(1)
        showMarkSelector.set(false)
    }

    fun drawerFunctions(){
        functionsVisible.set(!functionsVisible.get())
    }

    /**
     * 选择图片类
     */
    fun selectImageType(){
        showImageSelector.set(!showImageSelector.get())
        if (showImageSelector.get()){
            showMarkSelector.set(false)
            showColorSelector.set(false)
        }
    }


    /**
     * The chosen color value is mapped back to its index. A color not in COLORS leaves colorIndex
     * unchanged.
     */
    override fun onColorSelected(color: Int) {
        showColorSelector.set(false)
        COLORS.forEachIndexed { index, item ->
            if (item == color) {
                colorIndex.set(index)
            }
        }
    }

    /**
     * Only one of the two sources is recorded. An empty or null path selects the built-in icon
     * resourceId. Otherwise the path is posted and iconLayoutType keeps its previous value.
     */
    override fun ImageLoad(path: String?, resourceId: Int,type:Int) {
        showImageSelector.set(false)
        markType.set(4)
        iconphotoType.set(type)
        if (TextUtils.isEmpty(path)){
            iconLayoutType.set(resourceId)
        }else {
            imgepath.postValue(path)
        }

    }
}
