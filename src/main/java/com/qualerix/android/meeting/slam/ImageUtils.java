package com.qualerix.android.meeting.slam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loading for the slam screen and its gallery picker.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * PictureSelector's image engine on Glide; also loads the user's own image into an AR mark.
     * One shared instance.
     */
    public static final class GlideEngine implements ImageEngine {
        private static final GlideEngine INSTANCE = new GlideEngine();
        private static final int FOLDER_SIZE = 180;
        private static final int GRID_SIZE = 200;

        private GlideEngine() {
        }

        public static GlideEngine createGlideEngine() {
            return INSTANCE;
        }

        /** The whole image, as large as the view allows. */
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * Preview: the whole image into imageView (longImageView, for very long images, is left to
         * PictureSelector); the callback hears when loading starts and ends.
         */
        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            if (callback != null) {
                callback.onShowLoading();
            }
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    return false;
                }
            }).into(imageView);
        }

        /** Album cover: a centre-cropped thumbnail. */
        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).override(FOLDER_SIZE, FOLDER_SIZE).centerCrop().into(imageView);
        }

        /** Grid cell: a centre-cropped thumbnail. */
        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).override(GRID_SIZE, GRID_SIZE).centerCrop().into(imageView);
        }
    }
}
