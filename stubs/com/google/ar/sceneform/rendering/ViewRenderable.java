// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ViewRenderable (Sceneform is not
// served by any registry): an Android view shown as a flat panel in the scene, sized by its
// ViewSizer (default 250 dp per metre). The stand-in's SceneView draws the view itself, scaled to
// that size. The future is complete on return.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    private static final float DEFAULT_DP_PER_METER = 250f;

    private final View view;
    private ViewSizer sizer;

    ViewRenderable(View view, ViewSizer sizer) {
        super(null);
        this.view = view;
        this.sizer = sizer;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public void setSizer(ViewSizer sizer) {
        this.sizer = sizer;
    }

    /** Stand-in only: the panel's height in metres. */
    @Override
    public float getStandInSize() {
        layoutIfNeeded();
        if (sizer != null) {
            return sizer.getSize(view).y;
        }
        float density = view.getResources().getDisplayMetrics().density;
        return view.getHeight() / density / DEFAULT_DP_PER_METER;
    }

    /** Stand-in only: draws the view itself, scaled to the panel's size, centred at (x, y). */
    @Override
    public void drawStandIn(Canvas canvas, float x, float y, float pixelsPerMeter) {
        layoutIfNeeded();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        float scale = getStandInSize() * pixelsPerMeter / view.getHeight();
        int save = canvas.save();
        canvas.translate(x - view.getWidth() * scale / 2f, y - view.getHeight() * scale / 2f);
        canvas.scale(scale, scale);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** A view that is in no window is measured at its own size (at least 1 x 1 px) once. */
    private void layoutIfNeeded() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
            // Views with only a background (such as a shape drawable) measure 0 when unspecified.
            int side = (int) (100 * view.getResources().getDisplayMetrics().density);
            w = view.getMeasuredWidth() == 0 ? side : w;
            h = view.getMeasuredHeight() == 0 ? side : h;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        }
        view.layout(0, 0, w, h);
    }

    public static final class Builder {
        private View view;
        private ViewSizer sizer;

        Builder() {
        }

        public Builder setView(Context context, View view) {
            this.view = view;
            return this;
        }

        public Builder setSizer(ViewSizer sizer) {
            this.sizer = sizer;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            if (view == null) {
                future.completeExceptionally(new IllegalStateException("ViewRenderable view not set"));
            } else {
                future.complete(new ViewRenderable(view, sizer));
            }
            return future;
        }
    }
}
