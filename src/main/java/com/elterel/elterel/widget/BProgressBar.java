/*
 * Image view that draws only a bottom band of its image, whose height is progress percent of the
 * view, by clipping the canvas to that band before the normal draw.
 */
package com.elterel.elterel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elterel.elterel.R;

public class BProgressBar extends AppCompatImageView {
    private int progress;
    // view's width
    private float width;
    // view's height
    private float height;

    public BProgressBar(Context context) {
        this(context, null);
    }

    public BProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BProgressBar, defStyle, 0);
        // Reads the first attribute of the BProgressBar styleable as the starting progress,
        // default 0.
        progress = a.getInteger(0, 0);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here for onDraw; before the first layout both are 0.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a view 200 high at progress 30, surfaceH is 140, so only rows 140 to 200 of the
        // image are drawn.
        final float surfaceH = height * (100 - progress) / 100f;
        final Path path = new Path();

        path.moveTo(0, surfaceH);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, surfaceH);
        path.lineTo(0, surfaceH);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @param progress [0, 100]
     */
    public void setProgress(int progress) {
        // Values are clamped, so -5 becomes 0 and 120 becomes 100, and the view redraws.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }

        this.progress = progress;
        invalidate();
    }
}
