/*
 * Shows a bottom popup with one date, hour and minute wheel and hands the chosen time to a
 * listener as text. initData fills each wheel with labels and, at the same positions, appends
 * plain values to a second list. It also seeds the selected indices with the current date and
 * time. Wheel listeners record indices, and confirm reads the plain lists at those indices. The
 * date wheel starts at today and runs to the last day of the current year.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.modules.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BottomTimePopup extends BaseCustomPopup implements View.OnClickListener {
    private TextView mCancelTxtView;
    private TextView mConfirmTxtView;
    private TextView mTermTxtView;

    private WheelView mWheelViewTDate, mWheelViewHour, mWheelViewMin;
    /**
     * Display labels and their parallel plain values; confirm reads only the lists ending in 2.
     */
    private List<String> mDayList = new ArrayList<>(),mHourList = new ArrayList<>(),mMinList = new ArrayList<>(),
            mDayList2 = new ArrayList<>(),
            mHourList2 = new ArrayList<>(),
            mMinList2 = new ArrayList<>();
    /**
     * Selected date, hour and minute positions, seeded with the current time by the generators.
     */
    private int mSelectIndex1,mSelectIndex2,mSelectIndex3;

    private String mStartDate;
    private Context nContext;
    public BottomTimePopup(Context context) {
        super(context);
        nContext = context;
    }
    public interface onDataChangedListener {
        void onSelectConfirm(String date);
    }
    public void setCurData(String startDate,String endDate){

    }
    private onDataChangedListener dataChangedListener;
    public BottomTimePopup setOnDataChangedListener(@Nullable onDataChangedListener listener) {
        this.dataChangedListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_time2);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        initView();
        initRvList();
    }

    private void initView() {
        mWheelViewTDate = (WheelView) getView(R.id.id_wheel_date);
        mWheelViewHour = (WheelView) getView(R.id.id_wheel_hour);
        mWheelViewMin = (WheelView) getView(R.id.id_wheel_min);

        mTermTxtView = (TextView) getView(R.id.id_txt_title);
        mCancelTxtView = (TextView) getView(R.id.id_txt_cancel);
        mConfirmTxtView = (TextView) getView(R.id.id_txt_confirm);
        mCancelTxtView.setOnClickListener(this);
        mConfirmTxtView.setOnClickListener(this);
    }

    private void initRvList() {
        mWheelViewTDate.setCyclic(false);
        // Hour and minute wrap around; the date wheel ends at its last day.
        mWheelViewHour.setCyclic(true);
        mWheelViewMin.setCyclic(true);

        initData();
    }
    public void initData() {
        // The generators run first because they fill the plain lists and set the default indices
        // used by setCurrentItem below.
        mDayList = getYearAllDay();
        mHourList = getAllHours();
        mMinList = getAllMin();

        mWheelViewTDate.setAdapter(new ArrayWheelAdapter(mDayList));
        mWheelViewTDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex1 = index;
            }
        });

        mWheelViewHour.setAdapter(new ArrayWheelAdapter(mHourList));
        mWheelViewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex2 = index;
            }
        });

        mWheelViewMin.setAdapter(new ArrayWheelAdapter(mMinList));
        mWheelViewMin.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex3 = index;
            }
        });


        mWheelViewTDate.setCurrentItem(mSelectIndex1);
        mWheelViewHour.setCurrentItem(mSelectIndex2);
        mWheelViewMin.setCurrentItem(mSelectIndex3);

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_txt_cancel) {
            dismiss();
        } else if (id == R.id.id_txt_confirm) {
            // Joins the plain date, a space and HH:mm; for example, hour index 9 and minute index
            // 30 give "09:30" after the date.
            mStartDate = mDayList2.get(mSelectIndex1) + " " + mHourList2.get(mSelectIndex2) + ":" +  mMinList2.get(mSelectIndex3);
            dataChangedListener.onSelectConfirm(mStartDate);
            dismiss();
        }
    }
    private List<String> getAllHours() {
        int minHour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);

        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            // Hour position equals hour value, so the current hour is its own index.
            if (minHour == i){
                mSelectIndex2 = i;
            }
            String hour = i + "点";
            String hour2 = ""+i;
            if (i < 10){
                hour = "0" + i + "点";
                hour2 = "0" + i;
            }
            mHourList2.add(hour2);
            hours.add(hour);
        }
        return hours;
    }

    private List<String> getAllMin() {
        int minMin = Calendar.getInstance(Locale.CHINA).get(Calendar.MINUTE);

        List<String> mins = new ArrayList<>();
        for (int i = 0; i < 60; i++){
            // Minute position equals minute value, so the current minute is its own index.
            if (minMin == i){
                mSelectIndex3 = i;
            }
            String min = i + "分";
            String min2 = ""+i;
            if (i < 10){
                min = "0" + i + "分";
                min2 = "0" + i;
            }
            mMinList2.add(min2);
            mins.add(min);
        }
        return mins;
    }

    // Returns the display labels from today to the end of the year; the plain dates go into mDayList2.
    private List<String> getYearAllDay() {

        List<String> dayList = new ArrayList<>();
        Calendar now = Calendar.getInstance(Locale.CHINA);;
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        System.out.println(nowDay);
        int dayCount = 0;
        // Set to day 1 first so that switching months cannot roll a late day into the following
        // month.
        now.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            now.set(Calendar.MONTH, i);
            int showMonth = now.get(Calendar.MONTH) + 1;
            // Months before the current one are skipped; in May, for example, the list begins in
            // May.
            if (nowMonth > showMonth) {
                continue;
            }

            int dayCountOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            boolean isCurrentMonth = false;
            if (nowMonth == (showMonth)) {
                isCurrentMonth = true;
            }

            for (int j = 1; j <= dayCountOfMonth; j++) {
                // Days before today in the current month are skipped, so dayCount stays equal to
                // the list position. On 30 December the list has just two entries.
                if (isCurrentMonth && j < nowDay) {
                    continue;
                }

                String month = null;
                if (showMonth < 10 && j < 10){
                    month = "0" + showMonth + "月0" + j + "日";
                }
                if (showMonth < 10 && j >= 10){
                    month = "0" + showMonth + "月" + j + "日";
                }
                if (showMonth >= 10 && j < 10){
                    month = showMonth + "月0" + j + "日";
                }
                if (showMonth >= 10 && j >= 10){
                    month = showMonth + "月" + j + "日";
                }

                // The plain date is stored before the relative relabeling, so it stays a date.
                mDayList2.add(month);
                if (isCurrentMonth) {
                    if ((j - nowDay) == 0) {
                        month = "今天";
                        // Always 0, since today is the first entry added.
                        mSelectIndex1 = dayCount;
                    } else if ((j - nowDay) == 1) {
                        month = "明天";
                    } else if ((j - nowDay) == 2) {
                        month = "后天";
                    }
                }
                dayCount++;
                dayList.add(month);
            }
        }
        return dayList;
    }
}
