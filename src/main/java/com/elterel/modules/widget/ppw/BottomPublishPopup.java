/*
 * Shows a bottom popup with picture, video and audio entries plus a cancel button, and forwards
 * each entry tap to the one registered onItemClickListener before dismissing. initAttributes sets
 * the layout, size, focus and dimming. initViews looks up and wires the views, and there the type
 * given to the constructor decides whether the audio entry stays visible.
 */
package com.elterel.modules.widget.ppw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.zyyoona7.lib.BaseCustomPopup;

/*
發佈的底部彈窗
 */
public class BottomPublishPopup extends BaseCustomPopup implements View.OnClickListener {

    private static final String TAG = "BottomPublishPopup";

    private TextView mIdTxtTextPic;
    private TextView mIdTxtCamera;
    private TextView mIdBtnRecord;
    private Button mIdBtnCancel;

    private int mType; //決定是否顯示錄音入口
    private onItemClickListener onItemClickListener;

    public BottomPublishPopup(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.leu_ppw_publish);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View v) {
        mIdTxtTextPic = getView(R.id.id_txt_text_pic);
        mIdTxtCamera = getView(R.id.id_txt_camera);
        mIdBtnRecord = getView(R.id.id_txt_record);
        mIdBtnCancel = getView(R.id.id_btn_cancel);
        mIdTxtTextPic.setOnClickListener(this);
        mIdTxtCamera.setOnClickListener(this);
        mIdBtnRecord.setOnClickListener(this);
        mIdBtnCancel.setOnClickListener(this);

        // Any type other than 0, 1 or 2, for example 5, hides the audio entry so it can't be
        // tapped.
        if (mType != 0 && mType != 1 && mType != 2) {
            mIdBtnRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Each of the three entries calls the listener, so setOnItemClickListener has to run
        // before the popup is shown; the cancel id matches no branch and only dismisses.
        int id = v.getId();
        if (id == R.id.id_txt_text_pic) {
            // 选择图片
            onItemClickListener.onImgClick();
        } else if (id == R.id.id_txt_camera) {
            // 选择视频
            onItemClickListener.onVideoClick();
        } else if (id == R.id.id_txt_record) {
            onItemClickListener.onAudioClick();
        }
        dismiss();
    }

    public interface onItemClickListener{
        void onImgClick();
        void onVideoClick();
        void onAudioClick();
    }

    public void setOnItemClickListener(final BottomPublishPopup.onItemClickListener onItemClickListener){

        this.onItemClickListener = onItemClickListener;
    }
}
