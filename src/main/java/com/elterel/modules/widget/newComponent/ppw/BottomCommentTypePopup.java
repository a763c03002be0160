/*
 * Bottom popup that offers a text option, an audio option and a cancel button, full width with a
 * dimmed background. A tap on any of the three closes it, and the text and audio taps first call
 * the matching listener method. setOnItemClickListener must be called before a user can tap text
 * or audio, because onClick calls the listener without a null check.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.zyyoona7.lib.BaseCustomPopup;

public class BottomCommentTypePopup extends BaseCustomPopup implements View.OnClickListener {

    private Button mIdBtnCancel;
    private TextView mIdTxtRecord;
    private TextView mIdTxtSelect;

    private BottomCommentTypePopup.OnItemClickListener onItemClickListener;

    public BottomCommentTypePopup(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_comment_type);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        // mIdTxtRecord is bound to the text option and mIdTxtSelect to the audio option.
        mIdTxtRecord = getView(R.id.id_txt_txt);
        mIdTxtSelect = getView(R.id.id_txt_audio);
        mIdBtnCancel = getView(R.id.id_btn_cancel);
        mIdTxtRecord.setOnClickListener(this);
        mIdTxtSelect.setOnClickListener(this);
        mIdBtnCancel.setOnClickListener(this);
    }

    /**
     * Calls the base class's createPopup and returns this, so it can end a builder chain.
     */
    public BottomCommentTypePopup build() {
        createPopup();
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel matches neither branch, so it only dismisses. For text and audio, the callback
        // runs before dismiss.
        int id = v.getId();
        if (id == R.id.id_txt_txt) {
            onItemClickListener.selectTxt();
        } else if (id == R.id.id_txt_audio) {
            onItemClickListener.selectAudio();
        }
        dismiss();
    }

    /**
     * Chainable setter. It has no null check, and a null listener makes the text and audio taps
     * fail.
     */
    public BottomCommentTypePopup setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void selectTxt();

        void selectAudio();


    }

}
