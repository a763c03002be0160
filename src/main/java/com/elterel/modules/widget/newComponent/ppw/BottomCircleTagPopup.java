/*
 * Shows a full-width, wrap-height bottom popup that lists ClassCircleTagBean tags above a cancel
 * button, with the background dimmed and outside touches enabled. initViews binds the views first,
 * because initRvList needs mIdListFam. Callers then fill the list with setData. Tapping a row
 * stores its tag in mClasCircleTag and passes it through selectFam to the registered listener,
 * without closing the popup. Cancel dismisses it.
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
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

public class BottomCircleTagPopup extends BaseCustomPopup implements View.OnClickListener {

    private Button mIdBtnCancel;

    private BottomCircleTagAdapter mAdapter;
    private onDataSelectedListener dataSelectedListener;
    /**
     * Holds the tag from the most recent row tap. It is null until one happens, so an early
     * selectFam call passes null.
     */
    private ClassCircleTagBean mClasCircleTag;
    private RecyclerView mIdListFam;

    public BottomCircleTagPopup(Context context) {
        super(context);
    }

    /**
     * Chainable. A null listener silences selections, because selectFam checks for null before
     * calling it.
     */
    public BottomCircleTagPopup setOnDataSelectedListener(@Nullable onDataSelectedListener listener) {
        this.dataSelectedListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_circle_tag);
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
        if (dataSelectedListener != null) {
            dataSelectedListener.onSelectFam(mClasCircleTag);
        }
    }

    private void initRvList() {
        // Guarded so that a second initViews does not build another adapter and listener.
        if (mAdapter == null) {
            mAdapter = new BottomCircleTagAdapter();
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row layout is the only registered child id, so this check matches each
                    // row tap.
                    if (view.getId() == R.id.id_layout_item_tag) {
                        mClasCircleTag = (ClassCircleTagBean) mAdapter.getItem(position);
                        selectFam();
                    }
                }
            });
            // Installs a vertical LinearLayoutManager that refuses vertical scrolling, and only
            // when the layout did not provide a manager.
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
     * Swaps in a new tag list. It must follow initViews, because mAdapter stays null until then.
     */
    public void setData(List<ClassCircleTagBean> list) {
        mAdapter.setNewData(list);
    }

    /**
     * Only the cancel button uses this listener, so tag taps are handled by the adapter callback
     * instead.
     */
    @Override
    public void onClick(View v) {
        // any click dismisses the popup
        dismiss();
    }

    /**
     * Called with the tag of the tapped row.
     */
    public interface onDataSelectedListener {
        void onSelectFam(ClassCircleTagBean fam);
    }
}
