// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog with one WheelView per field chosen by
// setType (year, month, day, hour, minute, second), kept within the range; returnData() hands the chosen date
// to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar start;
    private final Calendar end;
    /** Chosen value per field; the month is 0-based as in Calendar. */
    private final int[] values = new int[6];
    /** Lowest value each wheel shows; wheel index + min = value. */
    private final int[] mins = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private final LinearLayout root;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        Context context = builder.context;
        start = copyOr(builder.startDate, 1900);
        end = copyOr(builder.endDate, 2100);
        if (builder.endDate == null) {
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            root.addView(createBar(context));
        }

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = mins[field] + index;
                    refreshWheels();
                }
            });
            wheel.setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static Calendar copyOr(Calendar calendar, int year) {
        Calendar copy = Calendar.getInstance();
        if (calendar != null) {
            copy.setTimeInMillis(calendar.getTimeInMillis());
        } else {
            copy.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        }
        return copy;
    }

    private View createBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setTextColor(options.cancelColor != null ? options.cancelColor : 0xFF057DFF);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setPadding(pad, pad, pad, pad);
        submit.setTextColor(options.submitColor != null ? options.submitColor : 0xFF057DFF);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    /** Selects this date on the wheels, moved into the range when outside it. */
    public void setDate(Calendar date) {
        long millis = Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), date.getTimeInMillis()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        for (int i = 0; i < 6; i++) {
            values[i] = c.get(FIELDS[i]);
        }
        refreshWheels();
    }

    /** Rebuilds each wheel's items for the chosen year and month, keeping every value inside the range. */
    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= values[j] == start.get(FIELDS[j]);
                atEnd &= values[j] == end.get(FIELDS[j]);
            }
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(values[0], values[1], 1);
            int low = i == 2 ? 1 : 0;
            int high = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 11 : i == 2 ? month.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : i == 3 ? 23 : 59;
            if (i == 0 || atStart) {
                low = Math.max(low, start.get(FIELDS[i]));
            }
            if (i > 0 && atEnd) {
                high = Math.min(high, end.get(FIELDS[i]));
            }
            values[i] = Math.max(low, Math.min(high, values[i]));
            List<String> items = new ArrayList<>();
            String label = options.labels.length > i && options.labels[i] != null ? options.labels[i] : "";
            for (int v = low; v <= high; v++) {
                int shown = i == 1 ? v + 1 : v;
                items.add((i == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + label);
            }
            mins[i] = low;
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(values[i] - low);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Gives the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), root);
        }
    }
}
