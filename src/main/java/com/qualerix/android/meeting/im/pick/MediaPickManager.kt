package com.qualerix.android.meeting.im.pick

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The picking in progress on MediaPickActivity: which media are picked, in the order they were
 * picked, at most MAX_SELECT_COUNT of them. The grid (MediaAdapter) toggles items here and
 * listeners redraw what changed.
 *
 * One instance serves every picker screen; each calls destroy when it closes, so the next one
 * starts with nothing picked and no listener of the closed screen.
 */
class MediaPickManager private constructor() {

    interface OnSelectItemChangeListener {
        /**
         * [item] was picked or unpicked; selectItemList already shows the change.
         */
        fun onSelectItemChange(item: MediaEntity)

        /**
         * An item could not be picked because MAX_SELECT_COUNT items already are.
         */
        fun onItemSelectOutSide()
    }

    /**
     * The picked media, in picking order. A real ArrayList, so the picker can put it in an Intent
     * as it is.
     */
    var selectItemList: ArrayList<MediaEntity> = ArrayList()
        private set

    private val listeners = CopyOnWriteArrayList<OnSelectItemChangeListener>()

    fun addOnSelectItemChangeListener(listener: OnSelectItemChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun isSelected(item: MediaEntity): Boolean {
        return selectItemList.contains(item)
    }

    /**
     * 1-based place of [item] in the picking order, or 0 when it is not picked.
     */
    fun selectIndexOf(item: MediaEntity): Int {
        return selectItemList.indexOf(item) + 1
    }

    /**
     * Picks [item], or unpicks it when it is already picked. Picking one more than
     * MAX_SELECT_COUNT changes nothing and tells the listeners onItemSelectOutSide instead.
     */
    fun toggleSelect(item: MediaEntity) {
        if (selectItemList.contains(item)) {
            selectItemList.remove(item)
        } else {
            if (selectItemList.size >= MAX_SELECT_COUNT) {
                listeners.forEach { it.onItemSelectOutSide() }
                return
            }
            selectItemList.add(item)
        }
        listeners.forEach { it.onSelectItemChange(item) }
    }

    /**
     * Forgets the listeners and the picking. The list handed out by selectItemList is left as it
     * is (the picker may just have put it into its result) and a new empty one takes its place.
     */
    fun destroy() {
        listeners.clear()
        selectItemList = ArrayList()
    }

    companion object {
        /**
         * The most media one message batch may carry.
         */
        const val MAX_SELECT_COUNT = 9

        @Volatile
        private var instance: MediaPickManager? = null

        @JvmStatic
        fun getInstance(): MediaPickManager {
            return instance ?: synchronized(MediaPickManager::class.java) {
                instance ?: MediaPickManager().also { instance = it }
            }
        }
    }
}
