/*
 * Draws each day cell of a calendar widget. The selected date gets a filled circle with a white
 * day number. Other current dates get a black day number, plus an icon when the date is in
 * mPointList. Today is drawn the same way as any other current date. Disabled dates and dates
 * outside the current month draw nothing, which leaves their cells blank. Both paints are shared
 * by all cells, so each draw sets color, alpha and size again first.
 */
package com.elterel.modules.ui.smalltask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.elterel.modules.R;
import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Util;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class ActivityPainter extends CalendarPainter {

    private Context context;
    protected Paint mTextPaint;
    protected Paint mCirclePaint;

    /**
     * Full opacity on the 0–255 alpha scale; every draw here uses it.
     */
    private int noAlphaColor = 255;

    public ActivityPainter(Context context) {
        this.context = context;
        mTextPaint = getPaint();
        mCirclePaint = getPaint();
        // Starts empty, so no day shows the icon until dates are added.
        mPointList = new ArrayList<>();
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void onDrawToday(Canvas canvas, Rect rect, NDate date, boolean isSelectDate) {
        if (isSelectDate) {
            drawSolidCircle(canvas, rect);
            drawSolar(canvas, rect, true, noAlphaColor, date.localDate);
        } else {
            drawSolar(canvas, rect, false, noAlphaColor, date.localDate);
            drawPoint(canvas, rect, false, noAlphaColor, date.localDate);
        }
    }


    @Override
    public void onDrawDisableDate(Canvas canvas, Rect rect, NDate date) {

    }


    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate date, boolean isSelectDate) {
        if (isSelectDate) {
            drawSolidCircle(canvas, rect);
            drawSolar(canvas, rect, true, noAlphaColor, date.localDate);
        } else {
            drawSolar(canvas, rect, false, noAlphaColor, date.localDate);
            drawPoint(canvas, rect, false, noAlphaColor, date.localDate);
        }
    }

    @Override
    public void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate date) {

    }


    /**
     * 绘制选中背景
     */
    private void drawSolidCircle(Canvas canvas, Rect rect) {
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Fill plus stroke widens the circle by half the 1dp stroke beyond its 18dp radius.
        mCirclePaint.setStrokeWidth(Util.dp2px(context, 1));
        mCirclePaint.setColor(Color.parseColor("#0092ef"));
        // Alpha is set after the color, because setColor replaces the alpha with the parsed
        // color's own value.
        mCirclePaint.setAlpha(noAlphaColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), Util.dp2px(context, 18), mCirclePaint);
    }

    /**
     * 绘制日期
     */
    private void drawSolar(Canvas canvas, Rect rect, boolean isSelectDate, int alpha, LocalDate localDate) {
        if (isSelectDate) {
            mTextPaint.setColor(context.getResources().getColor(R.color.leu_white));
        } else {
            mTextPaint.setColor(context.getResources().getColor(R.color.leu_black));
        }
        mTextPaint.setAlpha(alpha);
        mTextPaint.setTextSize(Util.sp2px(context, 12));
        // The paint's CENTER alignment centers the text horizontally, but the y value passed to
        // drawText is a baseline, which is why getBaseLineY computes it.
        canvas.drawText("" + localDate.getDayOfMonth(), rect.centerX(), getBaseLineY(rect), mTextPaint);
    }

    /**
     * 绘制标点
     */
    private void drawPoint(Canvas canvas, Rect rect, boolean isSelectDate, int alpha, LocalDate date) {
        // The match uses LocalDate equality, so entries must be LocalDate values for the same day.
        if (mPointList != null && mPointList.contains(date)) {
            // The bitmap is drawn at its own size with its top-left corner 12dp left of and above
            // the cell center, so it sits centered only if it is 24dp square.
            canvas.drawBitmap(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.leu_ic_foot)).getBitmap(),
                    rect.centerX() - Util.dp2px(context, 12),
                    rect.centerY() - Util.dp2px(context, 12), null);
        }
    }

    private int getBaseLineY(Rect rect) {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Centers the text's extent on the cell, since top is negative and bottom positive
        // relative to the baseline: with top -14, bottom 4 and centerY 50, the result is 50 + 7 -
        // 2 = 55.
        return (int) (rect.centerY() - top / 2 - bottom / 2);
    }

}
