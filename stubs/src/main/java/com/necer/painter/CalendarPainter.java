// Stand-in for NCalendar's CalendarPainter (com.necer): how a calendar draws each kind of day; mPointList holds
// the days that carry a mark.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.necer.entity.NDate;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarPainter {
    protected List<LocalDate> mPointList;

    public abstract void onDrawToday(Canvas canvas, Rect rect, NDate date, boolean isSelectDate);

    public abstract void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate date, boolean isSelectDate);

    public abstract void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate date);

    public abstract void onDrawDisableDate(Canvas canvas, Rect rect, NDate date);
}
