/*
 * Shows how far one notice has been read or signed: a ring chart of two counts, a percentage, and
 * an expandable grade/class/student list whose rows can send reminders or call a student's family.
 * The notice arrives as a parcelable extra, or, when an id extra is present, is fetched by the
 * presenter and handed back through showDetail. initData then asks the presenter for statistics of
 * the current mType, and showContent draws the answer. Tab and arrow clicks in onClick change
 * mType and request again, so mType decides what the next showContent draws. Every reminder passes
 * checkRemindTime first, and remindSuccess stamps remindMap so the same key is blocked for 15
 * seconds.
 */
package com.elterel.modules.ui.inform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.info.InfoReadStatisticsContract;
import com.elterel.modules.model.bean.CallFamBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.model.bean.InfoReadStaBean;
import com.elterel.modules.model.bean.InfoReadTreeBean;
import com.elterel.modules.presenter.info.InfoReadStatisticsPresenter;
import com.elterel.modules.ui.inform.adapter.InfoReadStaAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.ppw.BottomCallFamPopup;
import com.elterel.modules.widget.newComponent.ppw.InfoTipPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 通知阅读详情
 */

public class InfoReadStatisticsActivity extends BaseActivity<InfoReadStatisticsPresenter> implements InfoReadStatisticsContract.View,View.OnClickListener{

    /**
     * Root layout, used as the anchor view for every popup shown by this screen.
     */
    private LinearLayout mIdRLayoutRoot;
    private AnimatedPieView mIdAnimatedPieView;
    private RecyclerView mIdRvList;

    private TextView mIdTxtTitle;
    private TextView mIdTxtNickName;
    private TextView mIdTxtCreateTime;
    private TextView mIdTxtDetail;

    private TextView mIdTxtPercent;
    private TextView mIdTxtPercentHint;
    private TextView mIdTxtSignHint1;
    private TextView mIdTxtSignHint2;
    private TextView mIdTxtRead;
    private TextView mIdTxtNoRead;

    private ImageView mIdImgLeftArrow;
    private ImageView mIdImgRightArrow;

    private LinearLayout mIdLayoutReadTab;
    private LinearLayout mIdLayoutSignTab;
    private RelativeLayout mIdLayoutUnRead;
    private TextView mIdTxtNotReadTab;
    private View mIdTxtNotReadTabUnderLine;
    private RelativeLayout mIdLayoutRead;
    private TextView mIdTxtReadTab;
    private View mIdTxtReadTabUnderLine;
    private RelativeLayout mIdLayoutUnSign;
    private TextView mIdTxtNotSignTab;
    private View mIdTxtNotSignTabUnderLine;
    private RelativeLayout mIdLayoutSign;
    private TextView mIdTxtSignTab;
    private View mIdTxtSignTabUnderLine;

    private InfoReadStaAdapter mMainAdapter;

    private Button mIdBtnRemind;

    /**
     * Which list is requested and how showContent labels it: "1" and "2" belong to the unread/read
     * tabs, "3" and "4" to the unsigned/signed tabs; starts on the unread tab.
     */
    private String mType = "1";
    /**
     * One tip popup reused for cooldown warnings, reminder success and "no contacts"; each use
     * sets the image and both texts again so nothing from the previous message is left over.
     */
    private InfoTipPopup mInfoTipPopup;
    // 记录上次提醒时间，15s内不能重复提醒
    private Map<String,Long> remindMap;
    /**
     * Bottom sheet listing family contacts, filled by showCallFam; choosing one leads to the
     * dialer in onSelectFam.
     */
    private BottomCallFamPopup mBottomCallFamPop;
    /**
     * The notice being shown; every presenter request reads its serial id, so it must be set
     * before any click or statistics request.
     */
    private InfoListBean.ResultBean mBean;
    /**
     * Notice id from the intent; when non-empty the notice is loaded from the presenter instead of
     * using the passed bean.
     */
    private String mId;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_info_read_statistics;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        mBean = intent.getParcelableExtra("info_bean");
        mId = intent.getStringExtra("info_bean_ID");

        initView();
        setTitleBar();
        initPopWin();
        // With an id, initData runs later from showDetail; without one, the bean from the intent
        // must be non-null or initData fails on its first line.
        if (StringUtils.isNotEmpty(mId)) {
            initBean();
        } else {
            initData();
        }
        // The list adapter is built after the statistics request is issued; showContent writes
        // into it, so it must exist before any result is delivered.
        initRvList();
    }

    /**
     * Result comes back through showDetail, which stores the bean and continues with initData.
     */
    private void initBean() {
        mPresenter.getInfoDetail(mId);
    }

    /**
     * Binds every view by id and registers this activity as the click listener for the eight views
     * that onClick dispatches on.
     */
    private void initView() {
        mIdRLayoutRoot = (LinearLayout) findViewById(R.id.id_rLayout_root);
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdAnimatedPieView = (AnimatedPieView) findViewById(R.id.id_animatedPieView);
        mIdRvList = (RecyclerView) findViewById(R.id.id_rv_list);
        mIdTxtTitle = (TextView) findViewById(R.id.id_txt_title);
        mIdTxtNickName = (TextView) findViewById(R.id.id_txt_nickname);
        mIdTxtCreateTime = (TextView) findViewById(R.id.id_txt_time);
        mIdTxtDetail = (TextView) findViewById(R.id.id_btn_detail);
        mIdTxtPercent = (TextView) findViewById(R.id.id_txt_percent);
        mIdTxtPercentHint = (TextView) findViewById(R.id.id_txt_percent_hint);
        mIdTxtSignHint1 = (TextView) findViewById(R.id.id_txt_sign_hint1);
        mIdTxtSignHint2 = (TextView) findViewById(R.id.id_txt_sign_hint2);
        mIdTxtRead = (TextView) findViewById(R.id.id_txt_read);
        mIdTxtNoRead = (TextView) findViewById(R.id.id_txt_no_read);
        mIdImgLeftArrow = (ImageView) findViewById(R.id.id_img_left_arrow);
        mIdImgRightArrow = (ImageView) findViewById(R.id.id_img_right_arrow);
        mIdLayoutReadTab = (LinearLayout) findViewById(R.id.id_layout_tab_read);
        mIdLayoutSignTab = (LinearLayout) findViewById(R.id.id_layout_tab_sign);
        mIdLayoutUnRead = (RelativeLayout) findViewById(R.id.id_layout_unread);
        mIdTxtNotReadTab = (TextView) findViewById(R.id.id_txt_unread_numb);
        mIdTxtNotReadTabUnderLine = findViewById(R.id.id_unread_underline);
        mIdLayoutRead = (RelativeLayout) findViewById(R.id.id_layout_read);
        mIdTxtReadTab = (TextView) findViewById(R.id.id_txt_read_numb);
        mIdTxtReadTabUnderLine = findViewById(R.id.id_read_underline);
        mIdLayoutUnSign = (RelativeLayout) findViewById(R.id.id_layout_unsign);
        mIdTxtNotSignTab = (TextView) findViewById(R.id.id_txt_unsign_numb);
        mIdTxtNotSignTabUnderLine = findViewById(R.id.id_unsign_underline);
        mIdLayoutSign = (RelativeLayout) findViewById(R.id.id_layout_sign);
        mIdTxtSignTab = (TextView) findViewById(R.id.id_txt_sign_numb);
        mIdTxtSignTabUnderLine = findViewById(R.id.id_sign_underline);
        mIdBtnRemind = (Button) findViewById(R.id.id_btn_remind);

        mIdTxtDetail.setOnClickListener(this);
        mIdBtnRemind.setOnClickListener(this);
        mIdImgLeftArrow.setOnClickListener(this);
        mIdImgRightArrow.setOnClickListener(this);
        mIdLayoutUnRead.setOnClickListener(this);
        mIdLayoutRead.setOnClickListener(this);
        mIdLayoutUnSign.setOnClickListener(this);
        mIdLayoutSign.setOnClickListener(this);
    }

    /**
     * Fills the header from mBean and requests statistics for the current mType; requires mBean to
     * be non-null.
     */
    private void initData(){
        mIdTxtTitle.setText(mBean.getTitle());
        mIdTxtNickName.setText(mBean.getPublisher());
        // Shows the scheduled time when one is set, otherwise the creation time.
        mIdTxtCreateTime.setText(DateUtil.formatTime(mBean.getScheduledTime() != null ? mBean.getScheduledTime() : mBean.getCreateTime()));
        // The right arrow is the only way onto the sign tabs, so notices whose sign flag is not
        // "1" stay on the read tabs.
        if ("1".equals(mBean.getSign())) {
            // 展示图标
            mIdImgRightArrow.setVisibility(View.VISIBLE);
        }
        // Serial id is turned into a string by concatenation, as the presenter takes string ids.
        mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
    }

    @Override
    public void showDetail(InfoListBean.ResultBean bean) {
        mBean = bean;
        initData();
    }

    /**
     * Sets up the tree list; one child-click listener handles expand/collapse, the three reminder
     * buttons and the call button of every row.
     */
    private void initRvList() {
        mMainAdapter = new InfoReadStaAdapter();
        // Lets a header and the empty view be shown together by the quick adapter.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // showContent only inserts InfoReadTreeBean rows, so this cast holds for every
                // position.
                InfoReadTreeBean bean = (InfoReadTreeBean) adapter.getItem(position);
                int viewId = view.getId();
                // The arrow toggles this row's children; expandAll in showContent means rows start
                // expanded.
                if (viewId == R.id.id_img_arrow) {
                    if (bean.isExpanded()) {
                        mMainAdapter.collapse(position);
                    } else {
                        mMainAdapter.expand(position);
                    }
                } else if (viewId == R.id.id_txt_remind_gra) {
                    // Grade reminder: the row id goes in the second argument and the others stay
                    // empty; the cooldown is keyed by the same row id.
                    int back = checkRemindTime(bean.getId());
                    if (back == 0) {
                        mPresenter.addInformRemind(mBean.getSerID() + "", bean.getId(), "", "");
                    } else {
                        // back is the whole seconds still to wait, shown as for example "12S".
                        mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_warning);
                        mInfoTipPopup.setPopTxt1(back + "S");
                        mInfoTipPopup.setPopTxt2("之后可再催");
                        mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0,0);

                    }
                } else if (viewId == R.id.id_txt_remind_cla) {
                    // Class reminder: the row id goes in the third argument.
                    int back = checkRemindTime(bean.getId());
                    if (back == 0) {
                        mPresenter.addInformRemind(mBean.getSerID() + "", "", bean.getId(), "");
                    } else {
                        mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_warning);
                        mInfoTipPopup.setPopTxt1(back + "S");
                        mInfoTipPopup.setPopTxt2("之后可再催");
                        mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0,0);
                    }
                } else if (viewId == R.id.id_img_alarm) {
                    // Student reminder: the row id goes in the fourth argument.
                    int back = checkRemindTime(bean.getId());
                    if (back == 0) {
                        mPresenter.addInformRemind(mBean.getSerID() + "", "", "", bean.getId());
                    } else {
                        mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_warning);
                        mInfoTipPopup.setPopTxt1(back + "S");
                        mInfoTipPopup.setPopTxt2("之后可再催");
                        mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0,0);
                    }
                } else if (viewId == R.id.id_img_mobile_call) {
                    // Looks up the student's family contacts; the answer arrives in showCallFam.
                    mPresenter.getFamByStuId(bean.getId());
                }

            }
        });
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so expand, collapse and setNewData change the rows without animating
        // them.
        mIdRvList.setItemAnimator(null);
        mIdRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mIdRvList.setAdapter(mMainAdapter);
    }

    /**
     * Both popups are created only once; repeated calls keep the existing instances and their
     * listeners.
     */
    private void initPopWin() {
        if (mInfoTipPopup == null) {
            mInfoTipPopup = (InfoTipPopup) new InfoTipPopup(mActivity).createPopup();// 创建菜单
            mInfoTipPopup.setFocusable(true);// 设置pw可获取焦点
            mInfoTipPopup.setOutsideTouchable(true);// 设置pw可响应外部触屏事件
        }
        if (mBottomCallFamPop == null) {
            mBottomCallFamPop = (BottomCallFamPopup) new BottomCallFamPopup(mActivity).createPopup();
            mBottomCallFamPop.setOnDataChangedListener(new BottomCallFamPopup.onDataChangedListener() {
                @Override
                public void onSelectFam(CallFamBean callFamBean) {
                    System.out.println(callFamBean);
                    List<String> strList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(callFamBean.getTel())) {
                        strList.add(callFamBean.getTel());
                    }
                    int size = strList.size();
                    if (size == 0) {
                        ToastUtil.show("没有该老师的联系电话");
                    } else if (size == 1){
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + strList.get(0));
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        new MaterialDialog.Builder(mActivity).title(R.string.leu_dialog_select_phone)
                                .items(strList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + text);
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    /**
     * Renders one statistics result for the current mType: tab counts, centre counts, percentage,
     * ring chart and the row tree.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showContent(InfoReadStaBean back) {
        // Only the two tabs of the current group get new counts; for a type outside "1"–"4" no tab
        // text changes.
        if (mType.equals("1") || mType.equals("2")){
            mIdTxtNotReadTab.setText("未阅 " + back.getUnReadNum());
            mIdTxtReadTab.setText("已阅 " + back.getReadNum());
        } else if (mType.equals("3") || mType.equals("4")){
            mIdTxtNotSignTab.setText("未签 " + back.getUnReadNum());
            mIdTxtSignTab.setText("已签 " + back.getReadNum());
        }
        mIdTxtRead.setText(String.valueOf(back.getReadNum()));
        mIdTxtNoRead.setText(String.valueOf(back.getUnReadNum()));
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(0);
        // The percentage is the server's string as is, not computed from the two counts.
        mIdTxtPercent.setText(back.getPercentage());
        setPieView(back);
        // 设置adapter数据
        List<MultiItemEntity> multiItemEntityList = new ArrayList<MultiItemEntity>();
        List<InfoReadStaBean.GraBean> graList = back.getGra();
        List<InfoReadStaBean.ClaBeanX> listCla = back.getCla();
        // Grade rows are used when any exist; only when the grade list is null or empty are class
        // rows used as the top level. When both are empty the list is cleared.
        if (graList != null && graList.size() != 0) {
            for (int i = 0; i < graList.size(); i ++) {
                InfoReadStaBean.GraBean graBean = graList.get(i);
                // Tree levels are 1 for grade, 2 for class, 3 for an ordinary student row and 4
                // for a student row carrying signing details.
                InfoReadTreeBean graTreeBean = new InfoReadTreeBean(graBean.getId() + "", graBean.getName(), graBean.getNum(), graBean.getTotal(), 1, "gra", mType);
                List<InfoReadStaBean.GraBean.ClaBean> mClaBeanList = graBean.getCla();
                // A grade with a null class list gets no children and so has nothing to expand.
                if (mClaBeanList != null) {
                    List<InfoReadTreeBean> childClaBean = new ArrayList<InfoReadTreeBean>();
                    for (int j = 0; j < mClaBeanList.size(); j ++) {
                        InfoReadStaBean.GraBean.ClaBean claBean = mClaBeanList.get(j);
                        InfoReadTreeBean claTreeBean = new InfoReadTreeBean(claBean.getClassId(), claBean.getClassName(), claBean.getNum(), claBean.getTotal(), 2, "cla", mType);
                        childClaBean.add(claTreeBean);
                        List<InfoReadStaBean.GraBean.ClaBean.UserBean> mUserBeanList = claBean.getUser();
                        List<InfoReadTreeBean> childStuBean = new ArrayList<InfoReadTreeBean>();
                        // A class with a null user list gets no children; an empty list gives an
                        // empty child list.
                        if (mUserBeanList != null) {
                            for (int k = 0; k < mUserBeanList.size(); k++) {
                                InfoReadStaBean.GraBean.ClaBean.UserBean userBean = mUserBeanList.get(k);
                                InfoReadTreeBean stuTreeBean = new InfoReadTreeBean(userBean.getUserid() + "", userBean.getName(), 0, 0, 3, "stu", mType);
                                // On the signed tab ("4") the student row is rebuilt with sign
                                // time, relation, family name and signature url, at level 4.
                                if (mType.equals("4")) {
                                    stuTreeBean = new InfoReadTreeBean(userBean.getUserid() + "", userBean.getName(), 0, 0, 4, "stu", userBean.getCreateTime(), userBean.getRelation(), userBean.getFamName(), userBean.getSignUrl(), mType);
                                }
                                childStuBean.add(stuTreeBean);
                            }
                            claTreeBean.setSubItems(childStuBean);
                        }
                    }
                    graTreeBean.setSubItems(childClaBean);
                }
                multiItemEntityList.add(graTreeBean);
            }
        } else if (listCla != null && listCla.size() != 0) {
            for (int i = 0; i < listCla.size(); i ++) {
                InfoReadStaBean.ClaBeanX claBeanX = listCla.get(i);
                InfoReadTreeBean claBeanXTreeBean = new InfoReadTreeBean(claBeanX.getClassId(), claBeanX.getClassName(), claBeanX.getNum(), claBeanX.getTotal(), 2, "cla", mType);
                List<InfoReadStaBean.ClaBeanX.UserBeanX> listUserX = claBeanX.getUser();
                List<InfoReadTreeBean> childStuBean = new ArrayList<InfoReadTreeBean>();
                if (listUserX != null) {
                    for (int k = 0; k < listUserX.size(); k++) {
                        InfoReadStaBean.ClaBeanX.UserBeanX userBeanX = listUserX.get(k);
                        InfoReadTreeBean stuTreeBean = new InfoReadTreeBean(userBeanX.getUserid() + "", userBeanX.getName(), 0, 0, 3, "stu", mType);
                        if (mType.equals("4")) {
                            stuTreeBean = new InfoReadTreeBean(userBeanX.getUserid() + "", userBeanX.getName(), 0, 0, 4, "stu", userBeanX.getCreateTime(), userBeanX.getRelation(), userBeanX.getFamName(), userBeanX.getSignUrl(), mType);
                        }
                        childStuBean.add(stuTreeBean);
                    }
                    claBeanXTreeBean.setSubItems(childStuBean);
                }
                multiItemEntityList.add(claBeanXTreeBean);
            }
        }
        // Replaces all rows, then opens every group so each row is visible at once.
        mMainAdapter.setNewData(multiItemEntityList);
        // 展开所有
        mMainAdapter.expandAll();
    }

    @Override
    public void showCallFam(List<CallFamBean> famList) {
        if (famList == null || famList.size() == 0) {
            mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_warning);
            mInfoTipPopup.setPopTxt1("暂无联系人");
            mInfoTipPopup.setPopTxt2("");
            mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0, 0);
        } else {
            mBottomCallFamPop.setData(famList == null ? new ArrayList<CallFamBean>() : famList);
            mBottomCallFamPop.showAtLocation(mIdRLayoutRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void remindSuccess(String stuId) {
        if (remindMap == null) {
            remindMap = new HashMap<String, Long>();
        }
        remindMap.put(stuId, new Date().getTime());
        mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_right);
        mInfoTipPopup.setPopTxt1("催一催成功");
        mInfoTipPopup.setPopTxt2("");
        mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0,0);
    }

    /**
     * Two slices drawn from the top (start -90): read count in green, unread in grey; with 3 read
     * and 1 unread the green arc covers three quarters of the ring. Text and touch are off; the
     * animation runs for 1000 ms each time new data arrives.
     */
    private void setPieView(InfoReadStaBean mReadDetailsBean) {
        //创建配置
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.setStartAngle(-90)// 起始角度
                .addData(new SimplePieInfo(mReadDetailsBean.getReadNum(), getResources().getColor(R.color.leu_text_green_26)))
                .addData(new SimplePieInfo(mReadDetailsBean.getUnReadNum(), getResources().getColor(R.color.leu_gray)))
                .setDuration(1000)// 动画时间
                .setStrokeWidth(30)// 画笔宽度
                .setDrawText(false)// 是否显示百分比
                .setCanTouch(false)
                .setStrokePaintCap(Paint.Cap.ROUND);
        //应用设置
        mIdAnimatedPieView.applyConfig(config);
        mIdAnimatedPieView.start();
    }

    /**
     * Returns 0 when the key may be reminded now, else the seconds left. Example: last success at
     * t and now t + 3400 ms gives 3400 < 15000, so 15 - 3400 / 1000 = 15 - 3 = 12. Integer
     * division rounds down the elapsed seconds, so a waiting caller sees 15 down to 1, never 0. A
     * key with no entry returns 0.
     */
    private int checkRemindTime(String stuId) {
        if (remindMap == null || remindMap.get(stuId) == null) {
            return 0;
        }
        Long time = remindMap.get(stuId);
        Long now = new Date().getTime();
        if (now - time < 15000) {
            return (int) (15 - (now - time) / 1000);
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_btn_remind) {
            // The whole-notice reminder uses the notice serial id as its cooldown key and leaves
            // all three target ids empty.
            int back = checkRemindTime("" + mBean.getSerID());
            if (back == 0) {
                mPresenter.addInformRemind(mBean.getSerID() + "", "", "", "");
            } else {
                mInfoTipPopup.setPopImg(R.mipmap.cch_alarm_warning);
                mInfoTipPopup.setPopTxt1(back + "S");
                mInfoTipPopup.setPopTxt2("之后可再催");
                mInfoTipPopup.showAtLocation(mIdRLayoutRoot, Gravity.CENTER, 0,0);
            }
        } else if (viewId == R.id.id_img_left_arrow) {
            // Left arrow returns to the read tabs: hides the sign tabs, underlines "unread" and
            // resets mType and the hint texts to reading.
            mIdImgLeftArrow.setVisibility(View.GONE);
            mIdImgRightArrow.setVisibility(View.VISIBLE);
            mIdLayoutSignTab.setVisibility(View.GONE);
            mIdLayoutReadTab.setVisibility(View.VISIBLE);

            mIdTxtNotSignTabUnderLine.setVisibility(View.GONE);
            mIdTxtSignTabUnderLine.setVisibility(View.GONE);
            mIdTxtNotReadTabUnderLine.setVisibility(View.VISIBLE);
            mType = "1";
            mIdTxtPercentHint.setText("阅读率");
            mIdTxtSignHint1.setText("未读");
            mIdTxtSignHint2.setText("已读");
            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_img_right_arrow) {
            // Right arrow moves to the sign tabs: shows them, underlines "unsigned" and switches
            // mType and the hint texts to signing.
            mIdImgLeftArrow.setVisibility(View.VISIBLE);
            mIdImgRightArrow.setVisibility(View.GONE);
            mIdLayoutSignTab.setVisibility(View.VISIBLE);
            mIdLayoutReadTab.setVisibility(View.GONE);

            mIdTxtNotReadTabUnderLine.setVisibility(View.GONE);
            mIdTxtReadTabUnderLine.setVisibility(View.GONE);
            mIdTxtNotSignTabUnderLine.setVisibility(View.VISIBLE);
            mType = "3";
            mIdTxtPercentHint.setText("签字率");
            mIdTxtSignHint1.setText("未签");
            mIdTxtSignHint2.setText("已签");

            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_layout_unread) {
            // Each tab click moves the underline to that tab and reloads with its type: unread
            // "1", read "2", unsigned "3", signed "4".
            mType = "1";
            mIdTxtNotReadTabUnderLine.setVisibility(View.VISIBLE);
            mIdTxtReadTabUnderLine.setVisibility(View.GONE);
            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_layout_read) {
            mType = "2";
            mIdTxtNotReadTabUnderLine.setVisibility(View.GONE);
            mIdTxtReadTabUnderLine.setVisibility(View.VISIBLE);
            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_layout_unsign) {
            mType = "3";
            mIdTxtNotSignTabUnderLine.setVisibility(View.VISIBLE);
            mIdTxtSignTabUnderLine.setVisibility(View.GONE);
            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_layout_sign) {
            mType = "4";
            mIdTxtNotSignTabUnderLine.setVisibility(View.GONE);
            mIdTxtSignTabUnderLine.setVisibility(View.VISIBLE);
            mPresenter.getInformReadDetails(mBean.getSerID() + "", mType);
        } else if (viewId == R.id.id_btn_detail) {
            // Opens the notice detail with the current bean, started for a result with request
            // code 102.
            Intent intent = new Intent(mActivity, InfoDetailsActivity.class);
            intent.putExtra("info_bean", mBean);
            mActivity.startActivityForResult(intent, 102);
        }
    }
}
