// Stand-in for Android-PickerView's WheelView (com.contrarywind): a vertical wheel of items. Dragging moves it, and
// on release it settles on the nearest item and tells its OnItemSelectedListener that index. A tap above or
// below the centre moves one item that way.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextSize(15 * density);
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(17 * density);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.WHITE);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The index shown at distance step from the centre, or -1 when there is none. */
    private int indexAt(int step) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        int index = currentItem + step;
        if (cyclic) {
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float widest = 0;
            for (int i = 0; i < count(); i++) {
                widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
            }
            width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + (int) itemHeight, widthMeasureSpec);
        }
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn flat in two text sizes here; the library draws them on a curved wheel.
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(offset / itemHeight) + VISIBLE_ITEMS / 2 + 1;
        for (int step = first; step <= last; step++) {
            int index = indexAt(step);
            if (index < 0) {
                continue;
            }
            float y = centerY + step * itemHeight - offset;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = centre ? centerPaint : textPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            // Text is always String.valueOf(item) here; the library lets items supply their own
            // picker text.
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset += lastY - event.getY();
                    if (!cyclic) {
                        float min = -currentItem * itemHeight;
                        float max = (count() - 1 - currentItem) * itemHeight;
                        offset = Math.max(min, Math.min(max, offset));
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (dragging) {
                    steps = Math.round(offset / itemHeight);
                } else {
                    float fromCentre = event.getY() - getHeight() / 2f;
                    // A tap moves at most one row here, while the library scrolls to the row that
                    // was tapped.
                    steps = Math.abs(fromCentre) < itemHeight / 2 ? 0 : (fromCentre > 0 ? 1 : -1);
                    performClick();
                }
                settle(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(offset / itemHeight));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The wheel jumps straight to the target with no fling or smooth scroll, and the listener is
     * called at once and only when the index changes; the library animates and calls it after a
     * short delay once scrolling stops.
     */
    private void settle(int steps) {
        int target = indexAt(steps);
        offset = 0;
        dragging = false;
        if (target >= 0 && target != currentItem) {
            currentItem = target;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
        invalidate();
    }
}
