/*
 * Bottom popup with a wheel that lists a term's weeks, plus confirm and cancel. setData fills the
 * term label and the wheel from a RecipeTimeBean and preselects the week named 本周. Scrolling only
 * updates mSelectIndex. Confirm passes that index to the listener, and both buttons dismiss.
 * setData needs initViews to have run, because it uses the bound views.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.recipes.RecipeTimeBean;
import com.elterel.modules.util.DateUtil;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zyyoona7.lib.BaseCustomPopup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BottomRecipeTimePopup extends BaseCustomPopup implements View.OnClickListener {


    private onDataChangedListener dataChangedListener;
    private WheelView mWheelViewTime;
    private TextView mConfirmTxtView;
    private TextView mCancelTxtView;
    private TextView mTermTxtView;
    /**
     * Weeks from the last setData call, in wheel order, so a wheel index is also an index into
     * this list.
     */
    private List<RecipeTimeBean.WeeksBean> mWeeks;
    private RecipeTimeBean.WeeksBean mSelectWeek;
    /**
     * Position of the chosen row. It starts at 0 and changes through wheel scrolls and the
     * preselection in setData.
     */
    private int mSelectIndex;

    public BottomRecipeTimePopup(Context context) {
        super(context);
    }

    public BottomRecipeTimePopup setOnDataChangedListener(@Nullable onDataChangedListener listener) {
        this.dataChangedListener = listener;
        return this;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppw_recipe_time);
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
        mWheelViewTime = getView(R.id.id_wheel_time);
        mTermTxtView = getView(R.id.id_txt_term);
        mCancelTxtView = getView(R.id.id_txt_cancel);
        mConfirmTxtView = getView(R.id.id_txt_confirm);
        mCancelTxtView.setOnClickListener(this);
        mConfirmTxtView.setOnClickListener(this);
    }

    /**
     * Only turns wrap-around off, so scrolling stops at the first and last week.
     */
    private void initRvList() {
        mWheelViewTime.setCyclic(false);
    }

    /**
     * Each row is the week name, four spaces, then the converted start date, " 至 " and the
     * converted end date. A ParseException from DateUtil.transferDate reaches the caller before
     * setAdapter runs. By then the term label is already updated, but the wheel still has its
     * previous adapter.
     */
    public void setData(RecipeTimeBean entity) throws ParseException {
        mTermTxtView.setText(entity.getName());
        List<String> items = new ArrayList<>();
        mWeeks = entity.getWeeks();
        for (RecipeTimeBean.WeeksBean week : mWeeks) {
            items.add(week.getName() + "    " + DateUtil.transferDate(week.getStartDate())
                    + " 至 " + DateUtil.transferDate(week.getEndDate()));
        }
        mWheelViewTime.setAdapter(new ArrayWheelAdapter(items));
        // Each call replaces the listener. It records only the index, and no week object is passed
        // on.
        mWheelViewTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex = index;
            }
        });
        // preselect the current week
        for (int i = 0; i < mWeeks.size(); i++) {
            // Every match overwrites the last, so the final week with that name wins. With no
            // match, mSelectIndex keeps its earlier value, which may come from an earlier setData.
            if (mWeeks.get(i).getName().equals("本周")) {
                mSelectIndex = i;
                mWheelViewTime.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm id fires the callback, and it needs a listener set, because there is no
        // null check. Confirm and cancel then both dismiss.
        if (id != R.id.id_txt_cancel && id == R.id.id_txt_confirm) {
            dataChangedListener.onSelectConfirm(mSelectIndex);
        }
        dismiss();
    }

    /**
     * Receives the wheel index into the weeks from the last setData call.
     */
    public interface onDataChangedListener {
        void onSelectConfirm(int index);
    }
}
