package com.elterel.modules.widget.ppw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.modules.R;
import com.zyyoona7.lib.BaseCustomPopup;

/*
 * 视频来源的底部弹窗: 录制视频 / 从相册选择 / 取消
 */
public class BottomVideoPopup extends BaseCustomPopup implements View.OnClickListener {

    private onItemClickListener onItemClickListener;

    public BottomVideoPopup(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.leu_ppw_video);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View v) {
        getView(R.id.id_txt_record).setOnClickListener(this);
        getView(R.id.id_txt_select).setOnClickListener(this);
        getView(R.id.id_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (onItemClickListener != null) {
            if (id == R.id.id_txt_record) {
                onItemClickListener.onRecordClick();
            } else if (id == R.id.id_txt_select) {
                onItemClickListener.onSelectClick();
            }
        }
        dismiss();
    }

    public interface onItemClickListener {
        void onRecordClick();

        void onSelectClick();
    }

    public void setOnItemClickListener(BottomVideoPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
