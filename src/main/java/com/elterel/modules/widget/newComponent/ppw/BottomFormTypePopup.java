/*
 * Bottom popup that offers a class option, a school option and a cancel button, full width with a
 * dimmed background. Every tap on one of the three dismisses it, and the class and school taps
 * first call the listener. setOnItemClickListener has to run before those taps, because onClick
 * calls the listener without checking for null.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.zyyoona7.lib.BaseCustomPopup;

public class BottomFormTypePopup extends BaseCustomPopup implements View.OnClickListener {

    private Button mIdBtnCancel;
    private TextView mIdTxtRecord;
    private TextView mIdTxtSelect;

    private onItemClickListener onItemClickListener;

    public BottomFormTypePopup(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_form_type);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        // mIdTxtRecord holds the class option and mIdTxtSelect the school option.
        mIdTxtRecord = getView(R.id.id_txt_class);
        mIdTxtSelect = getView(R.id.id_txt_school);
        mIdBtnCancel = getView(R.id.id_btn_cancel);
        mIdTxtRecord.setOnClickListener(this);
        mIdTxtSelect.setOnClickListener(this);
        mIdBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips both branches and only dismisses. The other two report first, then dismiss.
        int id = v.getId();
        if (id == R.id.id_txt_class) {
            onItemClickListener.onSelectClass();
        } else if (id == R.id.id_txt_school) {
            onItemClickListener.onSelectSchool();
        }
        dismiss();
    }

    public interface onItemClickListener {
        void onSelectClass();

        void onSelectSchool();


    }

    /**
     * Unlike the other popups' setters, this returns nothing, so it cannot be chained.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
