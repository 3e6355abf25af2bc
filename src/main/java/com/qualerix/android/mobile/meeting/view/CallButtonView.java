package com.qualerix.android.mobile.meeting.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.util.Arrays;

/**
 * A round call action (reject, voice accept, video accept): an icon with a label below it. The
 * whole view is the click target.
 * <p>
 * In XML it takes the framework attributes android:src (icon), android:text (label),
 * android:textColor and android:textSize, so it needs no styleable of its own.
 */
public class CallButtonView extends LinearLayout {

    /**
     * obtainStyledAttributes needs the ids in ascending order; the indexes are looked up in the
     * sorted copy.
     */
    private static final int[] ATTRS;
    private static final int INDEX_SRC;
    private static final int INDEX_TEXT;
    private static final int INDEX_TEXT_COLOR;
    private static final int INDEX_TEXT_SIZE;

    static {
        int[] attrs = {android.R.attr.src, android.R.attr.text, android.R.attr.textColor, android.R.attr.textSize};
        Arrays.sort(attrs);
        ATTRS = attrs;
        INDEX_SRC = Arrays.binarySearch(attrs, android.R.attr.src);
        INDEX_TEXT = Arrays.binarySearch(attrs, android.R.attr.text);
        INDEX_TEXT_COLOR = Arrays.binarySearch(attrs, android.R.attr.textColor);
        INDEX_TEXT_SIZE = Arrays.binarySearch(attrs, android.R.attr.textSize);
    }

    private static final float DEFAULT_TEXT_SIZE_SP = 14f;
    private static final float TEXT_MARGIN_DP = 10f;

    private ImageView ivCallButton;
    private TextView tvCallButton;
    private ButtonClickCallback buttonClickCallback;

    public CallButtonView(Context context) {
        this(context, null);
    }

    public CallButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        ivCallButton = new ImageView(context);
        ivCallButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivCallButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvCallButton = new TextView(context);
        tvCallButton.setGravity(Gravity.CENTER);
        tvCallButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_DP,
                context.getResources().getDisplayMetrics());
        addView(tvCallButton, textParams);

        TypedArray typedArray = null;
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            typedArray = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            Drawable icon = typedArray.getDrawable(INDEX_SRC);
            if (icon != null) {
                ivCallButton.setImageDrawable(icon);
            }
            CharSequence text = typedArray.getText(INDEX_TEXT);
            if (text != null) {
                tvCallButton.setText(text);
            }
            ColorStateList textColor = typedArray.getColorStateList(INDEX_TEXT_COLOR);
            if (textColor != null) {
                tvCallButton.setTextColor(textColor);
            }
            if (typedArray.hasValue(INDEX_TEXT_SIZE)) {
                tvCallButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        typedArray.getDimensionPixelSize(INDEX_TEXT_SIZE, 0));
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setButtonClickCallback are dropped.
                if (buttonClickCallback != null) {
                    buttonClickCallback.onClick();
                }
            }
        });
    }

    /**
     * Replaces the label, e.g. "answer" when the voice button is the only accept button.
     */
    public void setCallButtonText(String text) {
        tvCallButton.setText(text);
    }

    /**
     * Replaces the icon with a drawable resource.
     */
    public void setCallButtonRes(@DrawableRes int resId) {
        ivCallButton.setImageResource(resId);
    }

    /**
     * Passing null makes the button a no-op.
     */
    public void setButtonClickCallback(ButtonClickCallback buttonClickCallback) {
        this.buttonClickCallback = buttonClickCallback;
    }

    public interface ButtonClickCallback {
        void onClick();
    }
}
