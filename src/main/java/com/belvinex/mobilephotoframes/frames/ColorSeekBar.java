/*
 * colorAt is the one rule behind every colour here: onDraw paints each bar segment with it,
 * getColor reads it at the thumb, and getColorIndexPosition searches it in reverse. onTouchEvent
 * turns an x coordinate into a clamped position, redraws, and reports the new colour. barLeft and
 * barWidth derive the bar's span from the current width, padding and thumb size, so drawing and
 * touch mapping agree. The first onSizeChanged marks the view ready and runs the init-done
 * listener, and a listener set afterwards runs at once.
 */
package com.belvinex.mobilephotoframes.frames;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour slider: a bar of colours spread evenly from seed colours over the positions 0 to the
 * max position, and a round thumb. Touching or dragging the bar moves the thumb and picks the
 * colour under it. It has no alpha bar, so the alpha position reported is always 0.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorPosition, int alphaPosition, int color);
    }

    public interface OnInitDoneListener {
        void done();
    }

    /**
     * colorAt blends seed i with seed i + 1, so there must be at least two seeds. The defaults
     * give a bar from black to white.
     */
    private int[] mColorSeeds = {Color.BLACK, Color.WHITE};
    /**
     * Divides in colorAt, onDraw and onTouchEvent, so it must stay above zero.
     */
    private int mMaxPosition = 100;
    private int mColorPosition;
    /** Heights in dp. */
    private float mThumbHeight = 20;
    private float mBarHeight = 4;
    private boolean mInitDone;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener mOnColorChangeListener;
    private OnInitDoneListener mOnInitDoneListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Entries without a colour become black, and the array needs at least two entries. The thumb
     * keeps its position and shows the new colour found there.
     */
    public void setColorSeeds(int arrayResId) {
        TypedArray seeds = getResources().obtainTypedArray(arrayResId);
        mColorSeeds = new int[seeds.length()];
        for (int i = 0; i < mColorSeeds.length; i++) {
            mColorSeeds[i] = seeds.getColor(i, Color.BLACK);
        }
        seeds.recycle();
        invalidate();
    }

    public void setMaxPosition(int maxPosition) {
        mMaxPosition = maxPosition;
        invalidate();
    }

    public void setThumbHeight(float dp) {
        mThumbHeight = dp;
        requestLayout();
    }

    public void setBarHeight(float dp) {
        mBarHeight = dp;
        requestLayout();
    }

    /**
     * Calling the listener at once when sizing has already happened means a late registration
     * still gets its callback.
     */
    public void setOnInitDoneListener(OnInitDoneListener listener) {
        mOnInitDoneListener = listener;
        if (mInitDone) {
            listener.done();
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mOnColorChangeListener = listener;
    }

    /** The colour under the thumb. */
    public int getColor() {
        return colorAt(mColorPosition);
    }

    /** The first position whose colour is the one given, or -1 when the bar has no such colour. */
    public int getColorIndexPosition(int color) {
        for (int position = 0; position <= mMaxPosition; position++) {
            if (colorAt(position) == color) {
                return position;
            }
        }
        return -1;
    }

    private int colorAt(int position) {
        // Example with eight seeds and a maximum of 100: position 50 gives x = 0.5 * 7 = 3.5, so i
        // = 3 and t = 0.5, halfway between the fourth and fifth seeds. Position 100 gives x = 7,
        // which is clamped to i = 6 with t = 1, exactly the last seed, so seed i + 1 never runs
        // past the array.
        float x = (float) position / mMaxPosition * (mColorSeeds.length - 1);
        int i = Math.min((int) x, mColorSeeds.length - 2);
        float t = x - i;
        int from = mColorSeeds[i];
        int to = mColorSeeds[i + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), t), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        // Rounds to the nearest channel value, for example mix(0, 255, 0.5) = round(127.5) = 128.
        return Math.round(from + (to - from) * t);
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float barLeft() {
        // Half a thumb of inset on each side keeps the thumb's circle inside the padding at
        // positions 0 and max.
        return getPaddingLeft() + px(mThumbHeight) / 2;
    }

    private float barWidth() {
        return getWidth() - getPaddingRight() - px(mThumbHeight) / 2 - barLeft();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the taller of thumb and bar in pixels plus the vertical padding.
        // resolveSize lets an exact or smaller limit from the parent take precedence.
        int height = (int) px(Math.max(mThumbHeight, mBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mInitDone) {
            mInitDone = true;
            if (mOnInitDoneListener != null) {
                mOnInitDoneListener.done();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float width = barWidth();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = px(mBarHeight) / 2;
        // Draws one rectangle per step, coloured by its left position. The colour at position max
        // therefore shows only in the thumb.
        for (int position = 0; position < mMaxPosition; position++) {
            mPaint.setColor(colorAt(position));
            canvas.drawRect(left + width * position / mMaxPosition, centerY - half,
                    left + width * (position + 1) / mMaxPosition, centerY + half, mPaint);
        }
        mPaint.setColor(getColor());
        canvas.drawCircle(left + width * mColorPosition / mMaxPosition, centerY, px(mThumbHeight) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Maps x to the nearest position; for example, a touch at the bar's middle gives 50 of
            // 100. Touches left of the bar or past its end are clamped to 0 and mMaxPosition on
            // the next line.
            int position = Math.round((event.getX() - barLeft()) / barWidth() * mMaxPosition);
            mColorPosition = Math.max(0, Math.min(mMaxPosition, position));
            invalidate();
            if (mOnColorChangeListener != null) {
                mOnColorChangeListener.onColorChangeListener(mColorPosition, 0, getColor());
            }
        }
        return true;
    }
}
