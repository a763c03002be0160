// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview): draws the configured slices as a ring,
// sweeping in over the configured duration.
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public class AnimatedPieView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private AnimatedPieViewConfig mConfig = new AnimatedPieViewConfig();
    private float mProgress;

    public AnimatedPieView(Context context) {
        super(context);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        mConfig = config;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(mConfig.duration);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (IPieInfo info : mConfig.datas) {
            total += info.getValue();
        }
        if (total <= 0) {
            return;
        }
        float half = mConfig.strokeWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mOval.set(left, top, left + size - mConfig.strokeWidth, top + size - mConfig.strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mConfig.strokeWidth);
        mPaint.setStrokeCap(mConfig.strokePaintCap);
        float angle = mConfig.startAngle;
        float end = mConfig.startAngle + 360 * mProgress;
        // Slices are drawn only as coloured arcs of the ring; unlike AnimatedPieView, no
        // description text or guide lines are drawn beside them, whatever the config asks for.
        for (IPieInfo info : mConfig.datas) {
            float sweep = (float) (info.getValue() / total * 360);
            float drawn = Math.min(sweep, end - angle);
            if (drawn > 0) {
                mPaint.setColor(info.getColor());
                canvas.drawArc(mOval, angle, drawn, false, mPaint);
            }
            angle += sweep;
        }
    }
}
