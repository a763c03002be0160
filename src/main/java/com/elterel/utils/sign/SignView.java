/*
 * Records finger strokes for a signature. Each touch sequence builds a Path that onDraw shows
 * live, and when the finger lifts, the finished path is painted onto an off-screen bitmap that
 * holds every completed stroke. onSizeChanged creates that bitmap, filled white, at the view's
 * size, and erase repaints it white. The empty flag is cleared by the first move and set again by
 * a resize or erase. getSignBitmap hands out the same bitmap the view draws.
 */
package com.elterel.utils.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with a finger: strokes are drawn in black on white and kept in a bitmap of
 * the view's size.
 */
public class SignView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX;
    private float lastY;
    private boolean empty = true;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is 6 dp scaled by screen density, for example 18 px on a density-3 screen.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws on a zero width or height, so a zero size keeps the old
        // bitmap.
        if (w > 0 && h > 0) {
            // A new bitmap drops all earlier strokes, which is why the flag goes back to empty.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.WHITE);
            empty = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes are drawn first, and the stroke still in progress is drawn over them.
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point is the control point, and the curve ends midway between it and
                // the new point. For example, last (10,10) and now (20,30) end the curve at
                // (15,20), which smooths the line. Only a move clears empty, so a tap without
                // movement leaves the pad empty.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                empty = false;
                break;
            case MotionEvent.ACTION_UP:
                // This closes the gap from the last midpoint to the lift point. The path is then
                // committed and reset, so onDraw does not draw it a second time.
                path.lineTo(x, y);
                if (bitmapCanvas != null) bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        // These are saved after every action so that the next move uses this event's position as
        // its control point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    /**
     * Clears the pad.
     */
    public void erase() {
        path.reset();
        // Repainting keeps the size and the same bitmap object that getSignBitmap returns.
        if (bitmapCanvas != null) bitmapCanvas.drawColor(Color.WHITE);
        empty = true;
        invalidate();
    }

    /**
     * True until a stroke has been drawn since the last erase.
     */
    public boolean getEmpty() {
        return empty;
    }

    public Bitmap getSignBitmap() {
        return bitmap;
    }
}
