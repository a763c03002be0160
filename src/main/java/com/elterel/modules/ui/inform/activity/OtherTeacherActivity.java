/*
 * Shows teachers as an expandable tree fetched by the presenter and returns the id of a tapped row
 * of type 2 to the calling screen. showContent turns each top-level bean into a level-0 node, and
 * initData builds the nested nodes one level deeper at each step, skipping nested entries whose id
 * equals the current role's user id. Pull-to-refresh and the base loadData both fetch the list
 * again through getListData. The result arrives in showContent, which either shows the empty state
 * or replaces the adapter data.
 */
package com.elterel.modules.ui.inform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.info.OtherTeacherContract;
import com.elterel.modules.model.bean.OtherTeacherBean;
import com.elterel.modules.model.bean.OtherTeacherLevelBean;
import com.elterel.modules.presenter.info.OtherTeacherPresenter;
import com.elterel.modules.ui.inform.adapter.OtherTeacherAtapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class OtherTeacherActivity extends StateActivity<OtherTeacherPresenter,OtherTeacherAtapter> implements OtherTeacherContract.View{
    @Override
    protected int getLayout() {
        return R.layout.leu_activity_tea_of_class;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        getIntent();
        initView();
        setTitleBar();
        initRvList();
        loadData();
    }

    private void initView(){
        mIdTitlebar=(BGATitleBar)findViewById(R.id.id_titlebar);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.getListData();
    }

    private void refresh(){
        // Shows the refresh spinner and turns load-more off while the list is fetched again.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        mPresenter.getListData();
    }


    private void initRvList(){
        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mMainAdapter = new OtherTeacherAtapter();
        mMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of type 2 return a result; the id is sent as a string under "userid"
                // and the screen then closes.
                OtherTeacherLevelBean entity = (OtherTeacherLevelBean)((OtherTeacherAtapter)mMainAdapter).getItem(position);
                if(entity.getType()==2) {
                    Intent intent=new Intent();
                    intent.putExtra("userid",String.valueOf(entity.getId()));
                    setResult(RESULT_OK,intent);
                    onBackPressed();
                }
            }
        });
        mIdRvList.setHasFixedSize(true);
        mIdRvList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    public void showContent(List<OtherTeacherBean> listret) {
        int size = listret == null ? 0 : listret.size();
        if (size==0) {
            stateEmpty();
        } else {
            List<MultiItemEntity> dataBeanArrayList =new ArrayList<>();
            for(int i=0;i<listret.size();i++) {
                OtherTeacherBean entity = listret.get(i);
                // The fourth argument is 0 for type 1 and 1 for any other type; top-level nodes
                // get level 0.
                OtherTeacherLevelBean lv0 = new OtherTeacherLevelBean(entity.getId(),entity.getName(),entity.getType(),entity.getType()==1?0:1,0,entity.getPhoto());
                // The node is added before the check, so a top-level entry for the current user
                // stays in the list but gets no sub-items.
                dataBeanArrayList.add(lv0);
                if(entity.getId()==BschAutho.Inst.getCurRole().getUserId()){
                    continue;
                }
                List<OtherTeacherBean> teas_class = entity.getChildren();
                // A raw list, because initData appends level beans to it through a raw parameter.
                List lv1List=new ArrayList<OtherTeacherLevelBean>();
                lv0.setSubItems(lv1List);
                if(teas_class!=null) {
                    for(int k=0;k<teas_class.size();k++) {
                        entity=teas_class.get(k);
                        if(entity.getId()==BschAutho.Inst.getCurRole().getUserId()){
                            continue;
                        }
                        initData(entity,lv1List,1);
                    }
                }
            }
            mMainAdapter.setNewData(dataBeanArrayList);
            mMainAdapter.loadMoreEnd(true);
            stateMain();
        }
    }

    /**
     * Adds a node at the given depth, then recurses into its children one level deeper, skipping
     * the current user at each level. Sub-items are attached only when the children list is
     * non-null, whereas top-level nodes always get a list.
     */
    private void initData(OtherTeacherBean entity,List lvgenericList,int leavel){
        OtherTeacherLevelBean lvgeneric = new OtherTeacherLevelBean(entity.getId(),entity.getName(),entity.getType(),entity.getType()==1?0:1,leavel,entity.getPhoto());
        lvgenericList.add(lvgeneric);
        List<OtherTeacherBean> teas_class = entity.getChildren();
        if(teas_class!=null) {
            List lv1List=new ArrayList<OtherTeacherLevelBean>();
            lvgeneric.setSubItems(lv1List);
            for(int k=0;k<teas_class.size();k++) {
                entity=teas_class.get(k);
                if(entity.getId()==BschAutho.Inst.getCurRole().getUserId()){
                    continue;
                }
                initData(entity,lv1List,leavel+1);
            }
        }
    }

    @Override
    protected void initInject() {
         getActivityComponent().inject(this);
    }
}
