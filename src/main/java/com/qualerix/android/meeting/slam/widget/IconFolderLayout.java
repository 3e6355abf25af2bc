/*
 * A picker panel that offers a grid of preset icons plus a button that opens the device gallery,
 * and reports the user's choice through LocatImgListener.ImageLoad. Picking a preset calls
 * ImageLoad with an empty path, the grid position and a loadfrom of 1. Picking from the gallery
 * clears the grid selection and highlights the gallery button. Its result then stores the media's
 * real path in imgPath and calls ImageLoad with that path, position -1 and a loadfrom of 0. The
 * two paths keep the visual state exclusive: one clears the grid selection, the other resets the
 * gallery button background.
 */
package com.qualerix.android.meeting.slam.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qualerix.android.meeting.slam.ImageUtils.GlideEngine;
import com.qualerix.android.meeting.slam.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class IconFolderLayout extends RelativeLayout implements View.OnClickListener, IconFolderAdapter.OnItemClickListener {
    private static final String TAG="IconFolderLayout";
    private RecyclerView recycler;
    private RelativeLayout localpicll;
    private IconFolderAdapter iconFolderAdapter;
    private LocatImgListener listener;
    private String imgPath;
    /**
     * Lets the gallery show every media type, not only images.
     */
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String lastpath;

    public IconFolderLayout(Context context) {
        this(context,null);
    }

    public IconFolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public IconFolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // The icon_folder_number_of_rows attribute sets the GridLayoutManager span count, with a
        // default of 3 when it is absent.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.icon_folder);
        int columns=typedArray.getInt(R.styleable.icon_folder_number_of_rows,3);
        // Passing this as the parent attaches the inflated children straight to this
        // RelativeLayout.
        View root= LayoutInflater.from(context).inflate(R.layout.icon_folder_layout,this);
        recycler=root.findViewById(R.id.recycler);
        TextView recentpic=root.findViewById(R.id.local_pic);
        localpicll=root.findViewById(R.id.local_pic_ll);
        recentpic.setOnClickListener(this);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context, columns);
        iconFolderAdapter=new IconFolderAdapter();
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(iconFolderAdapter);
        iconFolderAdapter.setOnItemClickListener(this);
        // The TypedArray is recycled only after the column count has been read.
        typedArray.recycle();
    }

    public void setData(List<IconData> iconDataList){
        if (iconFolderAdapter!=null)iconFolderAdapter.setData(iconDataList);
    }

    public void setButtonBg(boolean isRecent){
        // True selects the highlighted photo_bg_select background; false restores photo_bg.
        localpicll.setBackgroundResource(isRecent?R.mipmap.photo_bg_select:R.mipmap.photo_bg);
    }

    public void setItemUnselect(){
        iconFolderAdapter.setUnSelect();
    }

    @Override
    public void onClick(View v) {
        // Only the local_pic text view has this layout as its click listener.
        if (v.getId()==R.id.local_pic){
            // Clears any preset selection first, so the grid and the gallery button never both
            // look selected.
            iconFolderAdapter.setUnSelect();
            setButtonBg(true);
            Context context=getContext();
            // When the context is not an Activity, only the visual reset above happens and no
            // gallery opens. The callback gets the current listener, so a listener set after the
            // gallery opens is not notified.
            if (context instanceof Activity){
                // 进入相册
                PictureSelector.create((Activity) context)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                        .theme(R.style.picture_WeChat_style)// 主题样式设置
                        .isWeChatStyle(true)
                        .isWithVideoImage(true)// 图片和视频是否可以同选
                        .maxSelectNum(1)// 最大图片选择数量
                        .maxVideoSelectNum(1) // 视频最大选择数量
                        .imageSpanCount(5)// 每行显示个数
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)// 屏幕方向
                        .isOriginalImageControl(false)// 是否显示原图控制按钮
                        .isDisplayOriginalSize(false)//是否显示原图大小
                        .isEditorImage(false)// 是否编辑图片
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回
                        .isPreviewImage(false)// 是否可预览图片
                        .isPreviewVideo(false)// 是否可预览视频
                        .isEnablePreviewAudio(true) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 是否展示放大效果
                        .setCameraImageFormat(".png")// 拍照保存图片格式后缀
                        .setCameraVideoFormat(".mp4")// 拍照视频录制保存视频格式后缀
                        .setCameraAudioFormat(".amr")// 录制音频保存音频格式后缀
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(true)// 是否压缩
                        .compressQuality(80)// 图片压缩后输出质量
                        .synOrAsy(true)//同步true或异步false 压缩
                        .withAspectRatio(16, 9)// 裁剪比例
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .freeStyleCropMode(0)//裁剪框拖动模式
                        .isCropDragSmoothToCenter(false)// 裁剪框或图片拖动时是否跟随居中
                        .circleDimmedLayer(true)// 圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .isOpenClickSound(false)//是否开启点击声音
                        .isPreviewEggs(false)//预览图片 是否增强左右滑动图片体验
                        .cutOutQuality(90)//裁剪输出质量
                        .minimumCompressSize(100)//小于100kb的图片不压缩
                        .forResult(new MyResultCallback(this.listener,this));

            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Without a listener, preset clicks leave the gallery button's background as it is.
        if (listener!=null){
            setButtonBg(false);
            // An empty path with loadfrom 1 tells the receiver that pos indexes a preset icon.
            listener.ImageLoad("",pos,1);
        }
    }
    public void setLocatImgListener(LocatImgListener listener){
        this.listener=listener;
    }
    public interface LocatImgListener{
        void ImageLoad(String path,int pos,int loadfrom);
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Static and holding weak references, so a pending gallery result does not keep the layout or
     * listener reachable; if either has been collected, that part of the result is skipped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private WeakReference<LocatImgListener> mAdapterWeakReference;
        private WeakReference<IconFolderLayout> iconFolderLayoutWeakReference;

        public MyResultCallback(LocatImgListener listener,IconFolderLayout fatherLayout) {
            this.mAdapterWeakReference = new WeakReference<>(listener);
            this.iconFolderLayoutWeakReference = new WeakReference<>(fatherLayout);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Each returned item overwrites imgPath and triggers ImageLoad, so with several items
            // the last one's path is what stays stored.
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
                if (iconFolderLayoutWeakReference.get()!=null)iconFolderLayoutWeakReference.get().setImgPath(media.getRealPath());
                // Position -1 with loadfrom 0 marks a gallery pick, using the real path rather
                // than the compressed one.
                if (mAdapterWeakReference.get()!=null)mAdapterWeakReference.get().ImageLoad(media.getRealPath(),-1,0);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only logs; imgPath and the highlighted gallery button stay as they were.
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    public void setLastpath(String lastpath) {
        this.lastpath=lastpath;
    }
    public String getLastpath() {
        return lastpath;
    }

}
