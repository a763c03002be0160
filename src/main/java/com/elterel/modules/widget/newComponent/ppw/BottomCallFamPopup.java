/*
 * Shows a full-width, wrap-height bottom popup that lists CallFamBean entries above a cancel
 * button, with the background dimmed and outside touches enabled. initViews looks up the views
 * before building the list, because initRvList reads mIdListFam. Callers fill the list through
 * setData once the views exist. Tapping a row's call icon stores that entry in mCallFamBean and
 * hands it to the registered listener through selectFam, and the popup stays open. The cancel
 * button dismisses it.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.CallFamBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

public class BottomCallFamPopup extends BaseCustomPopup implements View.OnClickListener {

    private Button mIdBtnCancel;

    private BottomCallFamListAdapter mAdapter;
    private onDataChangedListener dataChangedListener;
    /**
     * Holds the entry whose call icon was tapped last. It is null until the first tap, so calling
     * selectFam directly before then passes null.
     */
    private CallFamBean mCallFamBean;
    private RecyclerView mIdListFam;

    public BottomCallFamPopup(Context context) {
        super(context);
    }

    /**
     * Returns this for chaining. Passing null turns selection callbacks off, because selectFam
     * checks for null.
     */
    public BottomCallFamPopup setOnDataChangedListener(@Nullable onDataChangedListener listener) {
        this.dataChangedListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_call_fam);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        initView();
        initRvList();
    }

    private void initView() {
        mIdBtnCancel = getView(R.id.id_btn_cancel);
        mIdListFam = getView(R.id.id_list_fam);
        mIdBtnCancel.setOnClickListener(this);
    }

    public void selectFam() {
        if (dataChangedListener != null) {
            dataChangedListener.onSelectFam(mCallFamBean);
        }
    }

    private void initRvList() {
        // The guard stops a repeated initViews from creating a second adapter and attaching it
        // again.
        if (mAdapter == null) {
            mAdapter = new BottomCallFamListAdapter();
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    System.out.println(id == R.id.id_img_mobile_call2);
                    if (id == R.id.id_img_mobile_call2) {
                        // The position comes from the adapter, so it indexes the list last given
                        // to setData.
                        mCallFamBean = (CallFamBean) mAdapter.getItem(position);
                        selectFam();
                    }
                }
            });
            // A vertical LinearLayoutManager with vertical scrolling disabled is installed only if
            // the layout did not already supply a manager.
            if (mIdListFam.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mIdListFam.setLayoutManager(manager);
            }

            mIdListFam.setAdapter(mAdapter);
        }
    }

    /**
     * Replaces the list contents. mAdapter is created in initViews and is null before then, so
     * this must come after view setup.
     */
    public void setData(List<CallFamBean> list) {
        mAdapter.setNewData(list);
    }

    /**
     * Only the cancel button is registered with this listener, so row taps never reach this
     * method.
     */
    @Override
    public void onClick(View v) {
        // any click dismisses the popup
        dismiss();
    }

    /**
     * Receives the entry whose call icon was tapped.
     */
    public interface onDataChangedListener {
        void onSelectFam(CallFamBean fam);
    }
}
