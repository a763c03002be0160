/*
 * Shows a dimmed, full-width confirmation popup with one message and cancel and confirm buttons,
 * and reports which button was pressed to a listener before dismissing. The message and button
 * texts are set through content, setPopTxt and the two setters. These write into views that
 * initView looks up, so they take effect only after initViews has run. build calls the base
 * createPopup and returns this for chaining.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.util.DensityUtil;
import com.zyyoona7.lib.BaseCustomPopup;

public class InfoComfirmPopup extends BaseCustomPopup implements View.OnClickListener {
    private TextView mIdTxt1;
    private TextView mIdTxtCancel;
    private TextView mIdTxtConfirm;
    private Context context;
    public InfoComfirmPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppwp_confirm);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height taken from DensityUtil.dip2px with 228, not from the content.
        setHeight(DensityUtil.dip2px(getContext(),228));
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }
    public void setTxtCancel(String str){
        mIdTxtCancel.setText(str);
    }
    public void setTxtConfirm(String str){
        mIdTxtConfirm.setText(str);
    }
    @Override
    protected void initViews(View view) {
        initView();
    }

    private void initView() {
        mIdTxt1 = (TextView) getView(R.id.id_txt_tip);
        mIdTxtCancel = (TextView) getView(R.id.id_txt_cancle);
        mIdTxtConfirm = (TextView) getView(R.id.id_txt_confirm);
        mIdTxtCancel.setOnClickListener(this);
        mIdTxtConfirm.setOnClickListener(this);
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public InfoComfirmPopup content(int id){
        mIdTxt1.setText(id);
        return this;
    }
    public InfoComfirmPopup content(String info){
        mIdTxt1.setText(info);
        return this;
    }
    public InfoComfirmPopup build(){
        createPopup();
        return this;
    }
    public void setPopTxt(String str){
        mIdTxt1.setText(str);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_txt_cancle) {
            onItemClickListener.onSelectCancle();
            dismiss();
        } else if (id == R.id.id_txt_confirm) {
            onItemClickListener.onSelectConfirm();
            dismiss();
        }
    }
    public interface onItemClickListener {
        void onSelectCancle();
        void onSelectConfirm();
    }
    private onItemClickListener onItemClickListener;
    public InfoComfirmPopup setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
}
