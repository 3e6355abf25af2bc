/*
 * Shows the device's images in a four-column grid and returns the items the user selected to the
 * calling activity. loadData reads the mode and media type from the launching intent, subscribes
 * to the shared MediaPickManager and queries MediaStore. Rows that point to existing non-empty
 * files become MediaEntity items, sorted newest first and handed to MediaAdapter. Selection state
 * lives in MediaPickManager, whose change callbacks refresh the touched cell and the send button
 * label. onSend, or a forwarded result from another screen, puts the selection into the intent
 * under EXTRA_MEDIA_LIST and finishes with RESULT_OK.
 */
package com.qualerix.android.meeting.im.pick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.ImActivityMediaPickBinding
import com.qualerix.android.meeting.im.mediaviewer.RKMediaViewerActivity
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * 媒体选择界面
 */
class MediaPickActivity : RKBaseDBActivity<ImActivityMediaPickBinding>(), MediaPickManager.OnSelectItemChangeListener, MediaAdapter.OnItemClickListener {
    class SpacesItemDecoration /**
     * 初始化
     *
     * @param space item之间的间隔
     */
    (var space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each side gets space / 2 in integer division, so neighbouring cells add up to the
            // full gap only when space is even; e.g. space 3 gives 1 per side and a 2-pixel gap.
            outRect[space / 2, space / 2, space / 2] = space / 2
        }

    }

    /**
     * Created on the first setNewData call and reused after that.
     */
    private var mMediaAdapter: MediaAdapter? = null

    //============================媒体==============================================
    private var mMediaTypes = 0
    /**
     * Defaults to MODE_MULTIPLE_PICK when the intent has no EXTRA_MODE; together with mMediaTypes
     * it decides in startLoad whether images are queried.
     */
    private var mMode = 0
    /**
     * startLoad reads every column by its index in this array, so reordering entries changes which
     * cursor value fills which MediaEntity property.
     */
    private val IMAGE_PROJECTION = arrayOf(MediaStore.Images.Media._ID,  //ID
            MediaStore.Images.Media.DISPLAY_NAME,  //名称
            MediaStore.Images.Media.DATA,  //路径
            MediaStore.Images.Media.SIZE,  //大小
            MediaStore.Images.Media.MIME_TYPE,  //类型
            MediaStore.Images.Media.DATE_ADDED,  //添加时间
            MediaStore.Images.Media.WIDTH,  //宽
            MediaStore.Images.Media.HEIGHT) //高
    private val VIDEO_PROJECTION = arrayOf(MediaStore.Video.Media._ID,  //ID
            MediaStore.Video.Media.DISPLAY_NAME,  //名称
            MediaStore.Video.Media.DATA,  //路径
            MediaStore.Video.Media.SIZE,  //大小
            MediaStore.Video.Media.MIME_TYPE,  //类型
            MediaStore.Video.Media.DATE_ADDED,  //添加时间
            MediaStore.Video.Media.DURATION,  //时长
            MediaStore.Video.Media.WIDTH,  //宽
            MediaStore.Video.Media.HEIGHT) //高

    /**
     * Backing list for the grid: startLoad appends to it and sorts it in place, and adapter
     * positions index straight into it.
     */
    private val mMediaList: MutableList<MediaEntity> = ArrayList()
    /**
     * Shared selection holder: onSend reads its selectItemList, and onSelectItemChange uses that
     * list's size for the button label.
     */
    private val mManger = MediaPickManager.getInstance()

    /**
     * 加载本地媒体
     */
    private fun loadLocalMedia() {
        startLoad()
    }

    fun onSend(view: View?) {
        val mediaEntities = mManger.selectItemList
        // The cast needs selectItemList to be an ArrayList at runtime. The intent that launched
        // this activity is sent back as the result data.
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, mediaEntities as ArrayList<out Parcelable?>)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onSelectItemChange(item: MediaEntity) {
        // The cell is found by MediaEntity equality, so only that one cell is rebound.
        val index = mMediaList.indexOf(item)
        mMediaAdapter!!.notifyItemChanged(index)
        val selectSize = mManger.selectItemList.size
        // With items selected, the button shows the count through a format string, e.g. 3 selected
        // fills the format with 3; with none it shows the plain label.
        if (selectSize > 0) {
            binding!!.btSend.text = getString(R.string.im_image_pick_bt_format_tips, selectSize)
        } else {
            binding!!.btSend.text = getString(R.string.im_image_pick_bt_tips)
        }
    }

    override fun onItemClick(position: Int) {
        // position comes from the adapter, which was given mMediaList, so it indexes this list
        // directly.
        val mediaEntity = mMediaList[position]
        RKMediaViewerActivity.start(this, mediaEntity.path)
    }

    override fun onItemSelectOutSide() {
        // The limit message is formatted with a fixed count of 9.
        showToast(String.format(Locale.getDefault(), getString(R.string.im_max_send_images_or_videos_format), 9))
    }

    //===============================媒体==================================================
    fun startLoad() {
        // Images are queried in multiple-pick mode whatever the type, and in single-pick mode only
        // when the type is MEDIA_TYPE_IMAGE. For example, mode 1 with type -1 skips the query and
        // adds nothing.
        if (mMode == MODE_MULTIPLE_PICK || mMediaTypes == MEDIA_TYPE_IMAGE) {

            // 加载图片
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
            // query may return null, and then nothing is added; use closes the cursor when the
            // loop ends or throws.
            contentResolver.query(uri, IMAGE_PROJECTION, null, null, sortOrder)?.use { cursor ->
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if a projected column is missing from the
                    // cursor, which ends the load.
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                    val mediaPath = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]))
                    val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]))
                    val addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[7]))
                    // The item's content URI is the images base URI with the row id appended as
                    // the last path segment.
                    val mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                    // Rows with an empty DATA path, a missing file or a zero-byte file are
                    // skipped, so the grid lists only files that exist with content on disk.
                    if (!TextUtils.isEmpty(mediaPath)) {
                        val mediaFile = File(mediaPath)
                        if (mediaFile.exists() && mediaFile.length() > 0) {
                            val mediaEntity: MediaEntity = MediaEntity()
                            mediaEntity.name = name
                            mediaEntity.path = mediaPath
                            mediaEntity.uri = mediaUri
                            mediaEntity.size = size
                            mediaEntity.mimeType = mimeType
                            mediaEntity.addTime = addTime
                            mediaEntity.width = width
                            mediaEntity.height = height
                            mMediaList.add(mediaEntity)
                        }
                    }
                }
            }
        }

        // Orders by addTime, newest first, with null entries last. Equal times compare as 0, and
        // Collections.sort is stable, so ties keep the DATE_ADDED DESC order from the query.
        Collections.sort(mMediaList) { entity, t1 ->
            if (entity == null && t1 == null) {
                return@sort 0
            }
            if (entity == null) {
                return@sort 1
            }
            if (t1 == null) {
                return@sort -1
            }
            if (entity.addTime > t1.addTime) {
                return@sort -1
            } else if (t1.addTime > entity.addTime) {
                return@sort 1
            }
            0
        }
        setNewData()
    }

    private fun setNewData() {
        if (mMediaAdapter == null) {
            mMediaAdapter = MediaAdapter(this, mMediaList)
            binding!!.recyclerViewContacts.adapter = mMediaAdapter
            mMediaAdapter!!.setOnItemClickListener(this)
        }
        // Runs on every load, including right after the adapter is created, and always passes the
        // same list instance.
        mMediaAdapter!!.setNewData(mMediaList)
        // Serializes the whole list to JSON, so the log entry grows with the number of media
        // items.
        RKLogger.info("setNewData " + RKGson.toJson(mMediaList))
    }

    override fun loadData() {
        mMode = intent.getIntExtra(EXTRA_MODE, MODE_MULTIPLE_PICK) //默认多选
        // Becomes -1 when absent, which matches neither media type constant.
        mMediaTypes = intent.getIntExtra(EXTRA_MEDIA, -1)
        // Registered before loading, so every selection change in this screen reaches
        // onSelectItemChange.
        mManger.addOnSelectItemChangeListener(this)
        loadLocalMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        mManger.destroy()
    }

    override fun initView() {
        binding!!.imPickAppBar.tvTitle.visibility = View.INVISIBLE
        binding!!.imPickAppBar.ivMore.visibility = View.GONE
        initRecyclerView()
        binding!!.imPickAppBar.ivBack.setOnClickListener { view: View? -> finish() }
        binding!!.recyclerViewContacts.addItemDecoration(SpacesItemDecoration(QMUIDisplayHelper.dp2px(this, 1)))
    }

    /**
     * 初始化媒体列表
     */
    private fun initRecyclerView() {
        // Four columns; combined with setHasFixedSize, the grid does not re-measure itself when
        // the adapter's contents change.
        binding!!.recyclerViewContacts.layoutManager = GridLayoutManager(this, 4)
        binding!!.recyclerViewContacts.setHasFixedSize(true)
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, notifyItemChanged from selection updates rebinds the cell in
        // place without a cross-fade.
        itemAnimator.supportsChangeAnimations = false
        binding!!.recyclerViewContacts.itemAnimator = itemAnimator
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.im_activity_media_pick
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_CODE_GET_MEDIA_LIST that carries data is forwarded;
        // its media_list extra becomes this activity's own result unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GET_MEDIA_LIST && data != null) {
            val selectMediaList = data.getParcelableArrayListExtra<MediaEntity>("media_list")
            intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, selectMediaList)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        private const val TAG = "MediaPickActivity"
        private const val REQUEST_CODE_GET_MEDIA_LIST = 0x01
        const val EXTRA_MODE = "mode"
        const val EXTRA_MEDIA = "media"
        const val EXTRA_MEDIA_LIST = "media_list"
        const val MODE_SINGLE_PICK = 1
        const val MODE_MULTIPLE_PICK = 2
        //================媒体类型Start=========================
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        fun launchMultipleMediaPickActivity(activity: Activity, requestCode: Int) {
            // Passes -1 as the media type, which startLoad ignores in multiple-pick mode, so
            // images are still loaded.
            launchMediaPickActivity(activity, MODE_MULTIPLE_PICK, -1, requestCode)
        }

        /**
         * The caller gets the selection in onActivityResult with the given requestCode, under
         * EXTRA_MEDIA_LIST.
         */
        fun launchMediaPickActivity(activity: Activity, mode: Int, mediaTypes: Int, requestCode: Int) {
            val intent = Intent(activity, MediaPickActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            intent.putExtra(EXTRA_MEDIA, mediaTypes)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
