/*
 * Shows a bottom popup with two tabs, one for a start time and one for an end time, each holding a
 * date, hour and minute wheel, and hands both times to a listener as text. initData builds the
 * labels for each wheel and, alongside them, a parallel list of plain values at the same
 * positions. It also sets every wheel's default index to the current day, hour and minute. Wheel
 * listeners only record indices, and confirm looks those indices up in the plain lists to build
 * the two strings. Tab clicks switch which picker is visible and restyle the tab headers.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class BottomStartEndTimePopup extends BaseCustomPopup implements View.OnClickListener {
    private TextView mCancelTxtView;
    private TextView mConfirmTxtView;
    private TextView mTermTxtView;

    /**
     * Tab headers; clicking one shows its picker layout and underline and hides the other tab's.
     */
    private RelativeLayout mStartTimeTab,mEndTimeTab;
    private TextView mStartText,mEndText;
    private LinearLayout mStartTimeLayout,mEndTimeLayout;
    private View mStartViewLine,mEndViewLine;
    /**
     * Start-time wheels; the end-time set on the next line mirrors them and is bound to the same
     * display lists.
     */
    private WheelView mWheelViewTDate, mWheelViewHour, mWheelViewMin;
    private WheelView mWheelViewTDate2, mWheelViewHour2, mWheelViewMin2;
    /**
     * The first three lists hold the wheel labels; the lists ending in 2 hold plain values at
     * matching positions, and only these are read on confirm.
     */
    private List<String> mDayList = new ArrayList<>(),mHourList = new ArrayList<>(),mMinList = new ArrayList<>(),
            mDayList2 = new ArrayList<>(),
    mHourList2 = new ArrayList<>(),
    mMinList2 = new ArrayList<>();
    /**
     * Selected positions: 1 to 3 are the start date, hour and minute, and 4 to 6 the same for the
     * end. The generators seed them with the current time before any wheel is scrolled.
     */
    private int mSelectIndex1,mSelectIndex2,mSelectIndex3,
            mSelectIndex4, mSelectIndex5,mSelectIndex6;

    private String mStartDate,mEndDate;
    /**
     * Used to read the tab text colors from resources.
     */
    private Context nContext;
    public BottomStartEndTimePopup(Context context) {
        super(context);
        nContext = context;
    }
    public interface onDataChangedListener {
        void onSelectConfirm(String startDate,String endDate);
    }
    public void setCurData(String startDate,String endDate){

    }
    /**
     * Receives both strings on confirm; the setter returns this so calls can be chained.
     */
    private onDataChangedListener dataChangedListener;
    public BottomStartEndTimePopup setOnDataChangedListener(@Nullable onDataChangedListener listener) {
        this.dataChangedListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
        // Full-width, content-height sheet with background dimming and focus and outside handling
        // enabled through the base popup.
        setContentView(R.layout.cch_ppw_time);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        initView();
        // Runs after initView because it configures the wheels that initView looks up.
        initRvList();
    }

    private void initView() {
        mStartTimeTab = (RelativeLayout) getView(R.id.id_layout_startTime);
        mEndTimeTab = (RelativeLayout) getView(R.id.id_layout_endTime);

        mStartText = (TextView) getView(R.id.id_txt_start);
        mEndText = (TextView) getView(R.id.id_txt_end);

        mStartViewLine = (View) getView(R.id.id_start_underline);
        mEndViewLine = (View) getView(R.id.id_end_underline);

        mStartTimeLayout = (LinearLayout) getView(R.id.id_starttime_picker);
        mEndTimeLayout = (LinearLayout) getView(R.id.id_endtime_picker);

        mWheelViewTDate = (WheelView) getView(R.id.id_wheel_date);
        mWheelViewHour = (WheelView) getView(R.id.id_wheel_hour);
        mWheelViewMin = (WheelView) getView(R.id.id_wheel_min);

        mWheelViewTDate2 = (WheelView) getView(R.id.id_wheel_date2);
        mWheelViewHour2 = (WheelView) getView(R.id.id_wheel_hour2);
        mWheelViewMin2 = (WheelView) getView(R.id.id_wheel_min2);

        mTermTxtView = (TextView) getView(R.id.id_txt_title);
        mCancelTxtView = (TextView) getView(R.id.id_txt_cancel);
        mConfirmTxtView = (TextView) getView(R.id.id_txt_confirm);
        mCancelTxtView.setOnClickListener(this);
        mConfirmTxtView.setOnClickListener(this);
        mStartTimeTab.setOnClickListener(this);
        mEndTimeTab.setOnClickListener(this);
    }

    private void initRvList() {
        // The date wheel stops at its first and last day, while the hour and minute wheels wrap,
        // so scrolling past 23 returns to 00.
        mWheelViewTDate.setCyclic(false);
        mWheelViewHour.setCyclic(true);
        mWheelViewMin.setCyclic(true);

        mWheelViewTDate2.setCyclic(false);
        mWheelViewHour2.setCyclic(true);
        mWheelViewMin2.setCyclic(true);
        initData();
    }
    public void initData() {
        // Each generator also appends to its plain list and sets default indices as a side effect,
        // so all three must run before the setCurrentItem calls below.
        mDayList = getYearAllDay();
        mHourList = getAllHours();
        mMinList = getAllMin();

        mWheelViewTDate.setAdapter(new ArrayWheelAdapter(mDayList));
        // Listeners only store the index. Nothing is checked until confirm, and the end time is
        // not compared with the start.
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


        // Both date wheels share mDayList, so start and end indices point into the same list of
        // days.
        mWheelViewTDate2.setAdapter(new ArrayWheelAdapter(mDayList));
        mWheelViewTDate2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex4 = index;
            }
        });

        mWheelViewHour2.setAdapter(new ArrayWheelAdapter(mHourList));
        mWheelViewHour2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex5 = index;
            }
        });

        mWheelViewMin2.setAdapter(new ArrayWheelAdapter(mMinList));
        mWheelViewMin2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex6 = index;
            }
        });


        // Starts each wheel on the current day, hour and minute, using the indices the generators
        // set.
        mWheelViewTDate.setCurrentItem(mSelectIndex1);
        mWheelViewHour.setCurrentItem(mSelectIndex2);
        mWheelViewMin.setCurrentItem(mSelectIndex3);

        mWheelViewTDate2.setCurrentItem(mSelectIndex4);
        mWheelViewHour2.setCurrentItem(mSelectIndex5);
        mWheelViewMin2.setCurrentItem(mSelectIndex6);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_txt_cancel) {
            dismiss();
        } else if (id == R.id.id_txt_confirm) {
            // Joins the plain date, a space and HH:mm; for example, hour index 8 and minute index
            // 5 give "08:05" after the date. The suffixed labels and relative day words are not
            // used here.
            mStartDate = mDayList2.get(mSelectIndex1) + " " + mHourList2.get(mSelectIndex2) + ":" +  mMinList2.get(mSelectIndex3);
            mEndDate = mDayList2.get(mSelectIndex4) + " " + mHourList2.get(mSelectIndex5) + ":" +  mMinList2.get(mSelectIndex6);
            // Calls the listener registered through setOnDataChangedListener, then closes the
            // popup.
            dataChangedListener.onSelectConfirm(mStartDate,mEndDate);
            dismiss();
        } else if (id == R.id.id_layout_startTime) {
            // Showing one picker always hides the other, so only one set of wheels is visible at a
            // time; each set keeps its own selection.
            mEndTimeLayout.setVisibility(View.GONE);
            mStartTimeLayout.setVisibility(View.VISIBLE);

            mEndViewLine.setVisibility(View.GONE);
            mStartViewLine.setVisibility(View.VISIBLE);

            // The selected tab text uses leu_grey_32 and the other tab uses leu_text_grey_86.
            mStartText.setTextColor(nContext.getResources().getColor(R.color.leu_grey_32));
            mEndText.setTextColor(nContext.getResources().getColor(R.color.leu_text_grey_86));
        } else if (id == R.id.id_layout_endTime) {
            mStartTimeLayout.setVisibility(View.GONE);
            mEndTimeLayout.setVisibility(View.VISIBLE);

            mStartViewLine.setVisibility(View.GONE);
            mEndViewLine.setVisibility(View.VISIBLE);

            mEndText.setTextColor(nContext.getResources().getColor(R.color.leu_grey_32));
            mStartText.setTextColor(nContext.getResources().getColor(R.color.leu_text_grey_86));
        }
    }
    /**
     * Builds 24 labels, 00 to 23, each with a unit suffix, and appends the bare two-digit value to
     * mHourList2. Because position equals hour, the current hour is also its index; for example,
     * 14 selects index 14 for both start and end.
     */
    private List<String> getAllHours() {
        int minHour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);
        
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            if (minHour == i){
                mSelectIndex2 = i;
                mSelectIndex5 = i;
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

    /**
     * Same pattern for 60 minutes, 00 to 59; the current minute becomes the default index of both
     * minute wheels.
     */
    private List<String> getAllMin() {
        int minMin = Calendar.getInstance(Locale.CHINA).get(Calendar.MINUTE);
        
        List<String> mins = new ArrayList<>();
        for (int i = 0; i < 60; i++){
            if (minMin == i){
                mSelectIndex3 = i;
                mSelectIndex6 = i;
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

    // Returns the display labels; the plain dates go into mDayList2 at the same positions.
    private List<String> getYearAllDay() {

        List<String> dayList = new ArrayList<>();
        Calendar now = Calendar.getInstance(Locale.CHINA);;
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        System.out.println(nowDay);
        int dayCount = 0;
        // Moves to day 1 before changing months, so a date such as the 31st cannot roll over when
        // it is set into a shorter month like February.
        now.set(Calendar.DAY_OF_MONTH, 1);
        // Covers all 12 months of the current year, including days already past, so indices run
        // continuously. For example, on 5 March in a non-leap year, today sits at 31 + 28 + 4 =
        // 63.
        for (int i = 0; i < 12; i++) {
            now.set(Calendar.MONTH, i);
            int showMonth = now.get(Calendar.MONTH) + 1;

            // Uses the actual length of the month in the current year, so February gives 29 in a
            // leap year.
            int dayCountOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            boolean isCurrentMonth = false;
            if (nowMonth == (showMonth)) {
                isCurrentMonth = true;
            }

            for (int j = 1; j <= dayCountOfMonth; j++) {
                String month = null;
                // Zero-pads month and day to two digits each, so every plain date has the same
                // width.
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

                // Added before the relabeling below, so the plain list keeps the date while the
                // display list may show a relative word.
                mDayList2.add(month);
                // Only days in the current month get relative labels for today, the next day and
                // the day after. On the 31st, the next month's 1st keeps its date label.
                if (isCurrentMonth) {
                    if ((j - nowDay) == 0) {
                        month = "今天";
                        mSelectIndex1 = dayCount;

                        mSelectIndex4 = dayCount;
                    } else if ((j - nowDay) == 1) {
                        month = "明天";
                    } else if ((j - nowDay) == 2) {
                        month = "后天";
                    }
                }
                // Counts days across all months, so it always equals the entry's position in both
                // lists.
                dayCount++;
                dayList.add(month);
            }
        }
        return dayList;
    }
}
