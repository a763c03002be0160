/*
 * Starts a DatePicker on today's date and keeps a text view in step with it through the change
 * listener, both fed by getDate. The submit button returns the date shown, and the back arrow
 * leaves without a result.
 */
package com.elterel.modules.ui.publics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elterel.modules.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期: the chosen day goes back as "yyyy-MM-dd" under the "date" extra.
 */
public class SelectDateActivity extends AppCompatActivity implements View.OnClickListener {

    private DatePicker mDatePicker;
    private TextView mDateText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leu_activity_select_date);
        ((TextView) findViewById(R.id.id_txt_title)).setText("选择日期");
        mDateText = findViewById(R.id.id_txt_date);
        mDatePicker = findViewById(R.id.id_date_picker);
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, as DatePicker expects, so today's fields are passed
        // straight in.
        mDatePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        mDateText.setText(getDate());
                    }
                });
        mDateText.setText(getDate());
        findViewById(R.id.id_img_back).setOnClickListener(this);
        findViewById(R.id.id_btn_submit).setOnClickListener(this);
    }

    private String getDate() {
        // The picker's 0-based month gets 1 added, so month 8 and day 3 become "-09-03" in the
        // result.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_submit) {
            Intent intent = new Intent();
            intent.putExtra("date", getDate());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // onBackPressed finishes without setResult, so the caller receives RESULT_CANCELED.
            onBackPressed();
        }
    }
}
