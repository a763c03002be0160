/*
 * Lets the user pick a class, a student or "all" from lists that a presenter loads. The
 * constructor turns a type into whether the All button shows and which lists are kept.
 * initAttributes injects the presenter and attaches this view, then initViews builds both grids
 * and requests data. The presenter answers through showSelect or showError. showSelect trims the
 * lists by mShowType and passes them to setNewData, which shows the matching sections and picks a
 * default; default and tapped selections both reach onDataChangedListener with a display title,
 * and taps also dismiss the popup.
 */
package com.elterel.modules.widget.ppw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseView;
import com.elterel.modules.base.contract.publics.ClassStuSelectView;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.component.decoration.GridSpacingItemDecoration;
import com.elterel.modules.di.component.DaggerPublicComponent;
import com.elterel.modules.model.bean.ClassAndStuBean;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.model.bean.FamContactBean;
import com.elterel.modules.presenter.publics.ClassStuSelectPresenter2;
import com.elterel.modules.ui.publics.adapter.SelectStuAdapter2;
import com.elterel.modules.ui.publics.adapter.SelectStuClassAdapter2;
import com.elterel.modules.util.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

import javax.inject.Inject;

public class ClassStuSelectPopup2 extends BaseCustomPopup implements ClassStuSelectView, View.OnClickListener {

    public static final int NO_NETWORK = 1;//没有网络
    public static final int LOADERROR = 2; //加载错误

    private boolean mShowAll = false; //是否显示【全部】按钮
    private boolean mShowStuClass = false; //true表示显示学生所在班级 false表示显示班级成员班级

    private int mShowType = 0; // 1 班级和学生 2 只显示班级 3 只显示学生
    private String mTitle = "";

    /**
     * Optional host page that shows loading, empty, error and no-network states; every use is
     * null-checked.
     */
    private BaseView mView;
    @Inject
    protected ClassStuSelectPresenter2 mPresenter;
    /**
     * Ids that setNewData tries to preselect; when empty or null, setDefaultEvent picks the
     * default instead.
     */
    private String mInitClassId;
    private String mInitUserId;

    private LinearLayout mIdLLayoutAll;
    private Button mIdBtnAll;

    private LinearLayout mIdLLayoutClass;
    private RecyclerView mIdRvListClass;

    private LinearLayout mIdLLayoutChlid;
    private RecyclerView mIdRvListChlid;

    private SelectStuClassAdapter2 mClassAdapter;
    private SelectStuAdapter2 mChildAdapter;

    /**
     * Receives load results and every selection; may stay null.
     */
    private onDataChangedListener dataChangedListener;

    //弹窗初始化
    public ClassStuSelectPopup2(Context context, String title, String type) {
        super(context);

        mTitle = title;

        if ("3".equals(type)) { //显示全部按钮, 只显示学生
            mShowAll = true;
            mShowType = 3;
        } else if ("4".equals(type)) { //只显示学生, 默认选中 title 对应的用户
            mShowAll = false;
            mShowType = 3;
            // Type "4" reuses title as the user id to preselect, and the same string stays in
            // mTitle as the fallback title.
            mInitUserId = title;
        } else if ("6".equals(type)) { //显示全部按钮, 只显示班级
            mShowAll = true;
            mShowType = 2;
        } else if ("7".equals(type)) { //显示班级和学生
            mShowAll = false;
            mShowType = 1;
        } else if ("8".equals(type)) { //只显示班级
            mShowAll = false;
            mShowType = 2;
        } else { //显示全部按钮, 显示班级和学生
            mShowAll = true;
            mShowType = 1;
        }
    }

    //弹窗初始化
    // 1 选班级和学生 2 选班级 3 选学生
    public ClassStuSelectPopup2(Context context, boolean showAll, int showType) {
        super(context);
        mShowAll = false;
        mShowType = showType;
    }

    //mShowStuClass = true 调用getStuClassList mShowStuClass = false 调用getClassAndChildList
    public ClassStuSelectPopup2(Context context, boolean showAll, int showType, boolean showStuClass) {
        super(context);
        mShowAll = false;
        mShowType = showType;
        mShowStuClass = showStuClass;
    }

    public void setmView(BaseView mView) {
        this.mView = mView;
    }

    @Override
    protected void initAttributes() {
        // Injection must come before initViews, which asks mPresenter for data; attaching this
        // view routes the presenter's results to showSelect and showError.
        DaggerPublicComponent.builder()
                .appComponent(ApplicationEnum.instance.getAppComponent())
                .build()
                .inject(this);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        setContentView(R.layout.leu_ppw_class_stu_select);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);

    }

    @Override
    protected void initViews(View v) {
        initView();
        //孩子列表
        initChildRvList();
        //班级列表
        initClassRvList();
        if (mView != null) {
            mView.stateLoading();
        }
        // The flag from the constructor picks which presenter call loads the data.
        if (mShowStuClass) {
            mPresenter.getStuClassList();
        } else {
            mPresenter.getClassAndChildList();
        }


    }

    /**
     * Reverses the attachView done in initAttributes.
     */
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();

        }
    }

    private void initView() {

        mIdLLayoutAll = getView(R.id.id_lLayout_all);
        mIdBtnAll = getView(R.id.id_btn_all);

        mIdLLayoutClass = getView(R.id.id_lLayout_class);
        mIdRvListClass = getView(R.id.id_rv_list_class);

        mIdLLayoutChlid = getView(R.id.id_lLayout_chlid);
        mIdRvListChlid = getView(R.id.id_rv_list_chlid);

        mIdBtnAll.setOnClickListener(this);

    }


    /**
     * Chooses among four cases by which lists have items: classes only, students only, both, or
     * neither. With both lists, a preset user id wins over a preset class id, and with no preset
     * the class list supplies the default. The chosen bean (a list item, the All bean, or null) is
     * reported with its title at the end.
     */
    public void setNewData(List<ClassAndStuBean> classDatas, List<ClassAndStuBean> childDatas) {
        System.out.println(classDatas.size());
        System.out.println(childDatas.size());

        // Stays false here; the helpers receive a copy and use it only as their own found-flag.
        boolean setDefChecked = false;

        ClassAndStuBean def = null;

        if (classDatas.size() > 0 && childDatas.size() == 0) {
            mIdLLayoutClass.setVisibility(View.VISIBLE);
            mIdLLayoutChlid.setVisibility(View.GONE);

            def = setDefClassChecked(classDatas, childDatas, def, setDefChecked);
            mClassAdapter.setNewData(classDatas);
        } else if (classDatas.size() ==0 && childDatas.size() >0){
            mIdLLayoutClass.setVisibility(View.GONE);
            mIdLLayoutChlid.setVisibility(View.VISIBLE);

            def = setDefChildChecked(classDatas, childDatas, def, setDefChecked);
            mChildAdapter.setNewData(childDatas);

        } else if (classDatas.size() > 0 && childDatas.size() > 0) {

            mIdLLayoutClass.setVisibility(View.VISIBLE);
            mIdLLayoutChlid.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mInitClassId) && TextUtils.isEmpty(mInitUserId)) {
                def = setDefClassChecked(classDatas, childDatas, def, setDefChecked);
            } else if (!TextUtils.isEmpty(mInitUserId)) {
                def = setDefChildChecked(classDatas, childDatas, def, setDefChecked);
            } else if (!TextUtils.isEmpty(mInitClassId)) {
                def = setDefClassChecked(classDatas, childDatas, def, setDefChecked);
            }

            mClassAdapter.setNewData(classDatas);
            mChildAdapter.setNewData(childDatas);
        } else {
            // Both lists are empty, so every section hides. With mView set the method returns
            // without telling the listener; without it the listener still gets a null selection
            // and mTitle as the title.
            mIdLLayoutAll.setVisibility(View.GONE);
            mIdLLayoutClass.setVisibility(View.GONE);
            mIdLLayoutChlid.setVisibility(View.GONE);
            if (mView != null) {
                mView.stateEmpty();
                return;
            }
        }
        //返回选中数据
        if (dataChangedListener != null) {
            dataChangedListener.onSelectChanged(def, getTitle(def));
        }
    }

    /**
     * Shows or hides the All row, then selects every class whose id equals mInitClassId and
     * returns the last match. With no preset or no match it falls back to setDefaultEvent on the
     * class list. The def and setDefChecked arguments arrive as null and false and act only as
     * locals.
     */
    private ClassAndStuBean setDefClassChecked(List<ClassAndStuBean> classDatas, List<ClassAndStuBean> childDatas, ClassAndStuBean def, boolean setDefChecked) {
        mIdLLayoutAll.setVisibility(mShowAll ? View.VISIBLE : View.GONE);
        //默认选中班级第一个
        if (TextUtils.isEmpty(mInitClassId)) {
            def = setDefaultEvent(classDatas);
        } else {
            for (ClassAndStuBean bean : classDatas) {
                if (TextUtils.equals(bean.getClassID(), mInitClassId)) {
                    bean.setSelect(true);
                    def = bean;
                    setDefChecked = true;
                }
            }
            if (!setDefChecked) {
                def = setDefaultEvent(classDatas);
            }
        }

        return def;
    }

    /**
     * Same as setDefClassChecked but matched on user id. When the preset user isn't found, the
     * default comes from the class list if it has items, else from the student list. Example:
     * preset "u1" absent, classes [A], students [s1], no All button gives A selected.
     */
    private ClassAndStuBean setDefChildChecked(List<ClassAndStuBean> classDatas, List<ClassAndStuBean> childDatas, ClassAndStuBean def, boolean setDefChecked) {
        mIdLLayoutAll.setVisibility(mShowAll ? View.VISIBLE : View.GONE);

        //默认选中学生第一个
        if (TextUtils.isEmpty(mInitUserId)) {
            def = setDefaultEvent(childDatas);
        } else {
            for (ClassAndStuBean bean : childDatas) {
                if (TextUtils.equals(bean.getUserID(), mInitUserId)) {
                    bean.setSelect(true);
                    def = bean;
                    setDefChecked = true;
                }
            }
            if (!setDefChecked) {
                //有班级列表时默认选中班级, 否则选中学生
                def = setDefaultEvent(classDatas.isEmpty() ? childDatas : classDatas);
            }
        }

        return def;
    }

    /**
     * 根据是否显示【全部】按钮设置默认选中项
     */
    private ClassAndStuBean setDefaultEvent(List<ClassAndStuBean> datas) {

        // Callers only pass a non-empty list, because setNewData reaches the helpers only when the
        // list they default from has items, so get(0) can't fail. With the All button shown,
        // nothing in the list is selected and the All bean is returned instead.
        ClassAndStuBean def = null;

        if (!mShowAll) {
            def = datas.get(0);
            def.setSelect(true);
        }else{
            def = setAllBtnState(true);
        }

        return def;
    }


    //班级列表
    private void initClassRvList() {
        //初始化adapter
        mClassAdapter = new SelectStuClassAdapter2(R.layout.leu_item_grid_class_stu_select);
        //设置布局管理器
        mIdRvListClass.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns to match the grid layout manager; the student grid uses the same spacing.
        mIdRvListClass.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 15), false));
        //每个item的点击事件
        mClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is exclusive across both lists and the All button: every flag in both
                // lists is cleared before the tapped one is set. Both adapters refresh because
                // either may have held the old selection.
                List<ClassAndStuBean> data = mClassAdapter.getData();
                ClassAndStuBean bean = data.get(position);
                //设置班级列表的选中状态
                for (ClassAndStuBean bean1 : data) {
                    bean1.setSelect(false);
                }
                bean.setSelect(true);
                //设置学生列表的选中状态
                for (ClassAndStuBean bean1 : mChildAdapter.getData()) {
                    bean1.setSelect(false);
                }
                //取消全部按钮
                setAllBtnState(false);
                mChildAdapter.notifyDataSetChanged();
                mClassAdapter.notifyDataSetChanged();
                //返回选中数据
                if(dataChangedListener != null){

                    dataChangedListener.onSelectChanged(bean, getTitle(bean));
                }
                dismiss();
            }
        });
        //设置Adapter
        mIdRvListClass.setAdapter(mClassAdapter);
    }

    //初始化孩子列表
    private void initChildRvList() {
        //初始化adapter
        mChildAdapter = new SelectStuAdapter2(R.layout.leu_item_grid_class_stu_select);
        //设置布局管理器
        mIdRvListChlid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mIdRvListChlid.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getContext(), 35), DensityUtil.dip2px(getContext(), 15), false));

        //每个item的点击事件
        mChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirrors the class handler; position indexes the data setNewData gave this
                // adapter.
                List<ClassAndStuBean> data = mChildAdapter.getData();
                ClassAndStuBean bean = data.get(position);
                //设置学生列表的选中状态
                for (ClassAndStuBean bean1 : data) {
                    bean1.setSelect(false);
                }
                bean.setSelect(true);
                //设置班级列表的选中状态
                for (ClassAndStuBean bean1 : mClassAdapter.getData()) {
                    bean1.setSelect(false);
                }
                //取消全部按钮
                setAllBtnState(false);

                mChildAdapter.notifyDataSetChanged();
                mClassAdapter.notifyDataSetChanged();
                //返回选中数据
                if(dataChangedListener != null){

                    dataChangedListener.onSelectChanged(bean, getTitle(bean));
                }
                dismiss();

            }
        });

        //设置Adapter
        mIdRvListChlid.setAdapter(mChildAdapter);

    }

    //获取选择的title
    private String getTitle(ClassAndStuBean bean) {

        String title;
        // A null bean, as when both lists came back empty and mView is unset, yields the
        // constructor's title.
        if(bean == null){
            return mTitle;
        }

        if (mShowStuClass) {
            title = bean.getSubClassName();
            return title;
        } else {
            // userType "1" is read as a class entry and "3" as a student; any other value,
            // including the unset type of the All bean, gives "全部".
            String userType = bean.getUserType();

            if ("1".equals(userType)) {
                title = bean.getSubClassName();
            } else if ("3".equals(userType)) {
                title = bean.getUserName();
            } else {
                title = "全部";
            }
        }

        return title;
    }

    //设置全部按钮状态和选中班级,孩子列表的选择状态
    private ClassAndStuBean setAllBtnState(boolean isAll) {
        ClassAndStuBean bean = null;

        // Styles the All button as selected or unselected. Only the selected case builds a bean,
        // with empty ids for no class or user and the name "全部"; deselecting returns null, which
        // the item-click handlers ignore.
        if (isAll) {
            mIdBtnAll.setBackgroundResource(R.drawable.leu_shape_corners_purple_3);
            mIdBtnAll.setTextColor(getContext().getResources().getColor(R.color.leu_text_white));
            //选中全部时 id 都为 ""
            bean = new ClassAndStuBean();
            bean.setSchSerID("");
            bean.setUserID("");
            bean.setClassID("");
            bean.setUserName("全部");

        } else {
            mIdBtnAll.setBackgroundResource(R.drawable.leu_shape_stroke_gary99_white);
            mIdBtnAll.setTextColor(getContext().getResources().getColor(R.color.leu_grey_999));
        }
        return bean;
    }

    @Override
    public void onClick(View v) {

        //点击全部按钮, 表示选中全部班级
        if (v.getId() == R.id.id_btn_all) {
            // Clears every selection in both lists first, so only the All button is highlighted
            // afterwards.
            for (ClassAndStuBean bean : mChildAdapter.getData()) {
                bean.setSelect(false);
            }

            for (ClassAndStuBean bean : mClassAdapter.getData()) {
                bean.setSelect(false);
            }
            //设置全部按钮的状态
            ClassAndStuBean bean = setAllBtnState(true);
            mChildAdapter.notifyDataSetChanged();
            mClassAdapter.notifyDataSetChanged();
            if(dataChangedListener != null){

                dataChangedListener.onSelectChanged(bean, getTitle(bean));
            }
            dismiss();
        }
    }


    @Override
    public void showSelect(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList) {

        // mShowType 2 drops students, 3 drops classes, and 1 keeps both. The lists are cleared in
        // place, so the listener below already sees the trimmed lists. Example: type "6" gives
        // mShowType 2, so only classes reach setNewData.
        if (mShowType != 1) {

            if (mShowType == 2) {
                childList.clear();
            } else if (mShowType == 3) {
                classList.clear();
            }
        }

        if (dataChangedListener != null){
            //获取数据成功
            dataChangedListener.onGetDataSuccess(classList, childList);
        }

        setNewData(classList, childList);
    }

    @Override
    public void showError(int errorCode) {

        // Hides every section first. NO_NETWORK and LOADERROR switch the host state, other codes
        // leave it as it is, and the listener hears every code.
        mIdLLayoutAll.setVisibility(View.GONE);
        mIdLLayoutClass.setVisibility(View.GONE);
        mIdLLayoutChlid.setVisibility(View.GONE);

        if (mView != null) {
            if (errorCode == NO_NETWORK) {
                mView.stateNoNetWork();
            } else if (errorCode == LOADERROR) {
                mView.stateError(100);
            }
        }
        if (dataChangedListener != null){
            //获取数据失败
            dataChangedListener.onGetDataError(errorCode);
        }
    }

    @Override
    public void showTeaContact(CourseTeacherListBean body) {

    }

    @Override
    public void showFamContact(List<FamContactBean> body) {

    }

    /**
     * Returns this so the call can be chained after the constructor; passing null stops all
     * callbacks.
     */
    public ClassStuSelectPopup2 setOnDataChangedListener(@Nullable onDataChangedListener listener) {
        this.dataChangedListener = listener;
        return this;
    }

    /**
     * onGetDataError has an empty default, so implementers need only the success and selection
     * callbacks.
     */
    public interface onDataChangedListener {
        //获取班级列表成功
        void onGetDataSuccess(List<ClassAndStuBean> classList, List<ClassAndStuBean> childList);

        //获取班级列表失败
        default void onGetDataError(int errorCode) {
        }

        /**
         * Receives the bean chosen by default or by a tap (the All bean for the All button, or
         * null when nothing loaded) together with the title from getTitle.
         */
        void onSelectChanged(ClassAndStuBean select, String title);
    }
}
