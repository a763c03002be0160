/*
 * Shows a tree of notification recipients (a root, optional groups, classes and users) with
 * three-state check boxes and hands the chosen tree back to the caller. The tree comes either from
 * the previous screen's extras, converted by transferData and linked by setChildStatus2, or from
 * the presenter through showContent, which links nodes and re-applies earlier class counts with
 * setChildStatus. A class's users are fetched only when it is expanded, and showUser attaches
 * them. Each tap runs checkNode, which spreads the new state up and down and then rebuilds the
 * selected total and per-class counts. The submit button returns those counts together with the
 * tree.
 */
package com.elterel.modules.ui.inform.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.info.InfoSelectObjectContract;
import com.elterel.modules.model.bean.InfoSelectObjectBean;
import com.elterel.modules.presenter.info.InfoSelectObjectPresenter;
import com.elterel.modules.ui.inform.adapter.InfoUserSelectAdapter;
import com.elterel.modules.ui.inform.bean.SelectObjectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoSelectObjectActivity extends BaseActivity<InfoSelectObjectPresenter> implements View.OnClickListener, InfoSelectObjectContract.View {

    private RecyclerView mIdRvList;
    private Button mIdBtnSubmit;
    private TextView mSelectNumText;
    private InfoUserSelectAdapter mMainAdapter;
    /**
     * Holds the single root node; counting starts from its first element, and checkNode skips
     * counting while it is null.
     */
    private ArrayList<MultiItemEntity> mMultiItemEntities;
    private View notDataView;
    private View errorView;
    private View notNetView;
    private String mInfoType;  //通知类型
    private InfoSelectObjectBean mClassSelectTree;   //上个界面传输过来的选择列表数据，回显
    /**
     * Read from the extras only when the type is "2", and replaced by a fresh map on every
     * checkNode; setChildStatus treats any non-zero count as a fully selected class.
     */
    private Map<String,Integer> mClassSelectedMap;   //班级选择数量，班级id为key，班级对应的选择数量
    private int mSelectedNums=0;       //选择人员总数
    /**
     * Keyed by the adapter position at the moment getClassUsers was sent; showUser removes the
     * entry again, so the node is found even if rows above it have moved meanwhile.
     */
    private Map<Integer,SelectObjectBean> mPendingUserNodes=new HashMap<>();   //请求班级人员时的位置对应的班级节点

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_select_form_object;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        Intent intent=getIntent();
        mInfoType=intent.getStringExtra("info_module_type");
        mClassSelectTree= intent.getParcelableExtra("info_user_select_tree");
        mSelectedNums=intent.getIntExtra("info_class_user_num",0);
        // Per-class counts only travel with type "2"; for other types the map stays null until the
        // first checkNode builds it.
        if(mInfoType.equals("2")) {
            mClassSelectedMap=(Map<String,Integer>)intent.getSerializableExtra("info_user_select_class");
        }
        initView();
        setTitleBar();
        initRvList();
        loadData();
    }

    private void initView() {
        mIdTitlebar=(BGATitleBar)findViewById(R.id.id_titlebar);
        mIdRvList = (RecyclerView)findViewById(R.id.id_rv_list);
        mIdBtnSubmit=(Button)findViewById(R.id.id_btn_submit);
        mSelectNumText=(TextView)findViewById(R.id.id_txt_user_selected_num);
        mIdBtnSubmit.setOnClickListener(this);

        // The state views are inflated against the list's parent without being attached, so the
        // adapter can swap them in as its empty view; tapping any of them retries loadData.
        notDataView = getLayoutInflater().inflate(R.layout.leu_state_empty_view, (ViewGroup) mIdRvList.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { loadData();
            }
        });

        errorView = getLayoutInflater().inflate(R.layout.leu_state_error_view, (ViewGroup) mIdRvList.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { loadData(); }
        });
        notNetView = getLayoutInflater().inflate(R.layout.leu_state_no_network_view, (ViewGroup) mIdRvList.getParent(), false);
        notNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Shows the total carried over from the previous screen until the first tap recounts it.
        mSelectNumText.setText(String.valueOf(mSelectedNums));
    }

    protected  void loadData(){
        stateLoading();
        if(mClassSelectTree==null) {       //上一页传递过来的参数是否为空，为空则使用网络获取，不为空则使用上一页传递过来的数据来回显
            mPresenter.getSelectGroups(mInfoType);
        }else{
            // The echoed tree already carries its selected states, so setChildStatus2 only
            // restores parent links, levels and item types and leaves selection as received.
            SelectObjectBean parentToLv0=transferData(mClassSelectTree);
            setChildStatus2(parentToLv0);
            mMultiItemEntities=new ArrayList<MultiItemEntity>();
            mMultiItemEntities.add(parentToLv0);
            mMainAdapter.setNewData(mMultiItemEntities);
            // Opens the root so its first level is visible at once; loadMoreEnd(true) closes
            // paging for this unpaged list.
            mMainAdapter.expand(0);
            mMainAdapter.loadMoreEnd(true);
            stateMain();
        }

    }

    /**
     * 将上个界面传来的选择数据转换为列表节点
     */
    private SelectObjectBean transferData(InfoSelectObjectBean oldDataList){
        SelectObjectBean parentToLv0= new SelectObjectBean(oldDataList.getId(),oldDataList.getName(),oldDataList.getSelected(),0,0);
        parentToLv0.setSelectedNum(0);
        parentToLv0.setTotalNum(oldDataList.getNum());
        List<InfoSelectObjectBean> dataChild=oldDataList.getChild();
        List<SelectObjectBean> dataChild2=new ArrayList<>();
        parentToLv0.setSubItems(dataChild2);
        // Child groups take priority: the sub-items are first the child list and are replaced by
        // the user list only when there are no child groups, so a node never holds both.
        if(dataChild==null||dataChild.size()==0){
            List<InfoSelectObjectBean> dataUser=oldDataList.getUser();
            List<SelectObjectBean> dataUser2=new ArrayList<>();
            parentToLv0.setSubItems(dataUser2);
            if(dataUser!=null&&dataUser.size()!=0){
                transferUser(dataUser,dataUser2);
            }
        }else {
            transferChild(dataChild,dataChild2);
        }
        return parentToLv0;
    }

    /**
     * Same conversion as transferData, applied recursively, with each new node appended to the
     * list already attached to its parent.
     */
    private void transferChild(List<InfoSelectObjectBean> child,List<SelectObjectBean> supParent){
        for(InfoSelectObjectBean each:child){
            SelectObjectBean child2 = new SelectObjectBean(each.getId(),each.getName(),each.getSelected(),0,0);
            child2.setSelectedNum(0);
            child2.setTotalNum(each.getNum());
            supParent.add(child2);
            List<InfoSelectObjectBean> dataChild=each.getChild();
            List<SelectObjectBean> dataChild2=new ArrayList<>();
            child2.setSubItems(dataChild2);
            if(dataChild==null||dataChild.size()==0){
                List<InfoSelectObjectBean> dataUser=each.getUser();
                List<SelectObjectBean> dataUser2=new ArrayList<>();
                child2.setSubItems(dataUser2);
                if(dataUser!=null&&dataUser.size()!=0){
                    transferUser(dataUser,dataUser2);
                }
            }else {
                transferChild(dataChild,dataChild2);
            }
        }
    }

    /**
     * Users are leaves: each becomes a node with no sub-items.
     */
    private void transferUser(List<InfoSelectObjectBean> param, List<SelectObjectBean> userlistWithParent) {
        for (InfoSelectObjectBean eachChild : param) {
            SelectObjectBean child2 = new SelectObjectBean(eachChild.getId(),eachChild.getName(),eachChild.getSelected(),0,0);
            child2.setSelectedNum(0);
            child2.setTotalNum(eachChild.getNum());
            userlistWithParent.add(child2);
        }
    }


    private void initRvList(){
        mMainAdapter = new InfoUserSelectAdapter(mPresenter,mInfoType);
        mMainAdapter.setHeaderAndEmpty(true);
        // Check-box and label areas at every level toggle the row; the arrow area expands or
        // collapses it.
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public  void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectObjectBean entity = (SelectObjectBean)adapter.getItem(position);
                int id=view.getId();
                if(id==R.id.id_lv0_layout|| id==R.id.id_chk_lv1||id==R.id.id_chk_lv2||id==R.id.id_chk_lv3
                   ||id==R.id.id_chk_lv1_layout||id==R.id.id_chk_lv2_layout||id==R.id.id_chk_lv3_layout
                   ||id==R.id.id_txt_lv1_layout||id==R.id.id_txt_lv2_layout ||id==R.id.id_txt_lv3){
                    checkNode(entity,null);
                }
                if(id==R.id.id_img_arrow_layout){
                    if(entity.isExpanded()){
                        mMainAdapter.collapse(position);
                    }else{
                        // A class whose users are not loaded yet is not expanded here: the node is
                        // remembered under its position, the users are requested, and showUser
                        // expands it when they arrive.
                        if(entity.getItemType()==2) {   //班级
                            if(entity.getSubItems()==null||entity.getSubItems().size()==0) {
                                mPendingUserNodes.put(position,entity);
                                mPresenter.getClassUsers(position,entity.getId(),mInfoType);
                                return;
                            }
                            mMainAdapter.expand(position);
                        }else{
                            mMainAdapter.expand(position);
                        }
                    }
                }
            }
        });
        mIdRvList.setLayoutManager(new LinearLayoutManager(this));
        mIdRvList.setItemAnimator(null);
        mIdRvList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mIdRvList.setAdapter(mMainAdapter);
    }

    /**
     * 选择节点，可以是节点对象 也可以是等级为0的节点
     * @param self               自身节点
     * @param node               节点对象
     */
    private void checkNode(SelectObjectBean self,SelectObjectBean node){
        // The child list is read before any change; the node's own new state decides what
        // checkChildNode pushes down.
        List<SelectObjectBean> childList = self.getSubItems();
        if(node==null) {
            // A tap on a partial row clears it rather than completing it: 2 goes to 0 just like 1
            // does, and only 0 goes to 1.
            if (self.isSelected() == 1||self.isSelected()==2) {
                self.setSelected(0);
            }else if(self.isSelected()==0){
                self.setSelected(1);
            }
        }else{
            // When a source node is given, a source state of 2 leaves this node unchanged.
            if(node.isSelected()==1){
                self.setSelected(1);
            }else if(node.isSelected()==0){
                self.setSelected(0);
            }
        }
        // 自动向上选择或取消选择
        checkParentNode(self);
        // 向下递从选择或取消选择子项目
        checkChildNode(childList, self);
        mMainAdapter.notifyDataSetChanged();    //存在嵌套节点的，整体刷新
        //核算选中人员总数
        List<SelectObjectBean> nodeList=new ArrayList<SelectObjectBean>();
        if(mMultiItemEntities!=null) {
            nodeList.add((SelectObjectBean) mMultiItemEntities.get(0));
        }
        // The totals are recomputed from the whole tree rather than adjusted, so the count is
        // reset and the map replaced before the walk.
        mSelectedNums=0;
        mClassSelectedMap=new HashMap<>();
        // The root is never a user row, so the null parent is never read.
        countSelectedNum(null,nodeList);
        mSelectNumText.setText(String.valueOf(mSelectedNums));
    }

    /**
     * Walks up to the root. A partial child makes its parent partial at once. Otherwise children
     * in state 1 are counted and any partial sibling gives 2: none gives 0, all gives 1, anything
     * between gives 2.
     * Example: 2 of 3 users selected makes the class 2.
     */
    private void checkParentNode(SelectObjectBean node) {
        SelectObjectBean parent = node.getParentItem();
        if (parent != null) {
            int status = node.isSelected();
            if(status==2){
                parent.setSelected(2);
            }else {
                List<SelectObjectBean> parentList=parent.getSubItems();
                int sum=0;
                boolean partial=false;
                for (SelectObjectBean each:parentList){
                    if(each.isSelected()==1){
                        sum++;
                    }else if(each.isSelected()==2){
                        partial=true;
                    }
                }
                if(sum==0&&!partial){
                    parent.setSelected(0);
                }else if(sum==parentList.size()){
                    parent.setSelected(1);
                }else if(sum<=parentList.size()){
                    parent.setSelected(2);
                }
            }
            // Recurses even when the parent's state did not change, so the whole chain up to the
            // root is recomputed every time.
            checkParentNode(parent);
        }
    }

    /**
     * Pushes a full 0 or 1 down the whole subtree; a node in state 2 changes none of its children,
     * but the walk still continues below it.
     */
    private void checkChildNode(List<SelectObjectBean> parentList,SelectObjectBean object){
        if(parentList!=null && parentList.size()!=0) {
            for (SelectObjectBean eachChild : parentList) {
                if(object.isSelected()==1){
                    eachChild.setSelected(1);
                }else if(object.isSelected()==0){
                    eachChild.setSelected(0);
                }
                List<SelectObjectBean> childList = eachChild.getSubItems();
                checkChildNode(childList,eachChild);
            }
        }
    }

    /**
     * Adds to mSelectedNums and mClassSelectedMap, where parent is the node whose sub-items are in
     * nodeList. A fully selected node adds without looking below it: a user adds 1 to the total
     * and to its class's entry, and a class with no loaded users adds its totalNum. Nodes in state
     * 0 or 2 are descended into, so a partial class counts only its selected users. Example: class
     * A of 30, selected but not loaded, adds 30 and keeps A at 0 in the map; class B with 2 of 3
     * users selected adds 2 and maps B to 2.
     */
    private void countSelectedNum(SelectObjectBean parent,List<SelectObjectBean> nodeList){
        if(nodeList!=null){
            for(SelectObjectBean each:nodeList){
                // Every class visited gets an entry of 0 first, so its users can then add to it;
                // parent in the user branch is that class.
                if(each.getItemType()==2){
                    mClassSelectedMap.put(each.getId(),0);
                }
                if(each.isSelected()==1){
                    if(each.getItemType()==3) {
                        ++mSelectedNums;
                        mClassSelectedMap.put(parent.getId(), mClassSelectedMap.get(parent.getId()) + 1);
                        continue;
                    }
                    if(each.getItemType()==0) {
                        countSelectedNum(each,each.getSubItems());
                        continue;
                    }
                    if(each.getItemType()==2) {
                        if(each.getSubItems()==null||each.getSubItems().size()==0) {
                            mSelectedNums = mSelectedNums + each.getTotalNum();
                            continue;
                        }
                        countSelectedNum(each,each.getSubItems());
                        continue;
                    }
                    // Reached for a fully selected row of another type, such as a group of type 1:
                    // its totalNum is added and its classes are not visited, so they get no map
                    // entry.
                    mSelectedNums = mSelectedNums + each.getTotalNum();
                }else{
                    countSelectedNum(each,each.getSubItems());
                }
            }
        }
    }

    @Override
    public void showContent(List<SelectObjectBean> listret) {
        // An empty or null result changes nothing here, so the list keeps whatever state view was
        // set before.
        int size = listret == null ? 0 : listret.size();
        if (size != 0) {
            mMultiItemEntities = new ArrayList<>();
            // The fetched top level is wrapped under a synthetic root with an empty id, so the
            // tree always has exactly one root at row 0 for counting and submit to start from.
            SelectObjectBean idd=new SelectObjectBean("","全部",0,0,0);
            idd.setSubItems(listret);
            setChildStatus(idd);
            mMultiItemEntities.add(idd);
            mMainAdapter.setNewData(mMultiItemEntities);
            mMainAdapter.expand(0);
            mMainAdapter.loadMoreEnd(true);
            stateMain();
        }
    }

    /**
     * Recursively links each child to its parent, sets its level one deeper and derives its item
     * type from the parent's, stopping at users (type 3). For type "1" the chain is 0, 1, 2, 3;
     * for other types it is 0, 2, 3, so there is no group level. A class with a non-zero count in
     * mClassSelectedMap is set to 1 and its ancestors recomputed; a selected parent selects each
     * child before visiting it, so the selection reaches the users.
     */
    private void setChildStatus(SelectObjectBean parent){
            List<SelectObjectBean> childList=parent.getSubItems();
            // checkParentNode can walk up from here because the class's own parent link was set in
            // the caller's loop before this call.
            if(parent.getItemType()==2&&mClassSelectedMap!=null&&mClassSelectedMap.get(parent.getId())!=null&&mClassSelectedMap.get(parent.getId())!=0){
                    parent.setSelected(1);
                    checkParentNode(parent);
            }
        if(childList!=null&&childList.size()!=0) {
            for (SelectObjectBean each:childList){
                if(parent.isSelected()==1){
                    each.setSelected(1);
                }
                // An existing parent link is kept; only missing ones are filled in.
                if(each.getParentItem()==null) {
                    each.setParentItem(parent);
                }
                each.setLevel(parent.getLevel()+1);
                if(mInfoType.equals("1")){
                    if(parent.getItemType()==0){
                        each.setItemType(1);
                    }else if(parent.getItemType()==1){
                        each.setItemType(2);
                    }else if(parent.getItemType()==2){
                        each.setItemType(3);
                    }
                }else{
                    if(parent.getItemType()==0){
                        each.setItemType(2);
                    }else if(parent.getItemType()==2){
                        each.setItemType(3);
                    }
                }
                if(each.getItemType()!=3) {
                    setChildStatus(each);
                }
            }
        }
    }

    /**
     * Same linking, levels and typing as setChildStatus, but it never touches selection.
     */
    private void setChildStatus2(SelectObjectBean parent){
        List<SelectObjectBean> childList=parent.getSubItems();
        if(childList!=null&&childList.size()!=0) {
            for (SelectObjectBean each:childList){
                if(each.getParentItem()==null) {
                    each.setParentItem(parent);
                }
                each.setLevel(parent.getLevel()+1);
                if(mInfoType.equals("1")){
                    if(parent.getItemType()==0){
                        each.setItemType(1);
                    }else if(parent.getItemType()==1){
                        each.setItemType(2);
                    }else if(parent.getItemType()==2){
                        each.setItemType(3);
                    }
                }else{
                    if(parent.getItemType()==0){
                        each.setItemType(2);
                    }else if(parent.getItemType()==2){
                        each.setItemType(3);
                    }
                }
                if(each.getItemType()!=3) {
                    setChildStatus2(each);
                }
            }
        }
    }

    @Override
    public void showUser(int position, List<SelectObjectBean> child) {
        // The node is the one stored for the position captured when the request was made, and its
        // current row is looked up again. setChildStatus makes the users type 3 and selects them if
        // the class is selected.
        SelectObjectBean item=mPendingUserNodes.remove(position);
        // Without a stored entry, the row now at that position is taken instead.
        if(item==null){
            item=(SelectObjectBean)mMainAdapter.getItem(position);
        }
        item.setSubItems(child);
        setChildStatus(item);
        position=mMainAdapter.getData().indexOf(item);
        // A node that is no longer in the shown rows, for example under a collapsed ancestor,
        // keeps its users but is left unexpanded.
        if(position<0){
            return;
        }
        if(!item.isExpanded()) {
            mMainAdapter.expand(position);
        }
        // Redraws the class row itself after expand has inserted its users below it.
        mMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void stateError(int resId) {
        // The resource id is not used; the same retry view is shown for every error.
        mMainAdapter.setEmptyView(errorView);
    }

    @Override
    public void stateEmpty() {
        // The data is cleared so that the empty view is actually shown.
        mMainAdapter.setNewData(null);
        mMainAdapter.setEmptyView(notDataView);
    }

    @Override
    public void stateLoading() {
        mMainAdapter.setEmptyView(R.layout.leu_state_loading_view, (ViewGroup)mIdRvList.getParent());
        mMainAdapter.setEnableLoadMore(false);
    }

    @Override
    public void stateMain() {
        // Once content has loaded, a list that later becomes empty shows the no-data view rather
        // than the loading one.
        mMainAdapter.setEmptyView(notDataView);
    }

    @Override
    public void stateNoNetWork() {
        mMainAdapter.setEmptyView(notNetView);
    }

    @Override
    public void onClick(View v) {
       if(v.getId()==R.id.id_btn_submit){
           // Row 0 is the root; it is absent if nothing has loaded yet.
           SelectObjectBean root=(SelectObjectBean)mMainAdapter.getItem(0);
           if(root==null){
               return;
           }
           InfoSelectObjectBean retData=parseReturData(root);
           Intent intent=new Intent();
           // The extras use the same keys that initEventAndData reads, so passing them back into
           // this screen restores the tree, the total and the class counts.
           intent.putExtra("info_user_select_class",(Serializable)mClassSelectedMap);
           intent.putExtra("info_class_user_num",mSelectedNums);
           intent.putExtra("info_module_type",mInfoType);
           intent.putExtra("info_user_select_tree",retData);
           System.out.println(retData);
           setResult(RESULT_OK,intent);
           onBackPressed();
       }
    }

    /**
     * Turns a node and its subtree back into the bean form that transferData reads. A class's
     * children go into the user list, a root's or group's children go into the child list, and
     * leaves get neither list. The selected state and totalNum are copied over.
     */
    private InfoSelectObjectBean parseReturData(SelectObjectBean entity){
        InfoSelectObjectBean retData = new InfoSelectObjectBean();
        retData.setId(entity.getId());
        retData.setName(entity.getName());
        retData.setNum(entity.getTotalNum());
        retData.setSelected(entity.isSelected());
        List<SelectObjectBean> child = entity.getSubItems();
        int type=entity.getItemType();
        System.out.println(retData.getName()+":"+retData.getSelected());
        if(child==null||child.size()==0){
            return retData;
        }
        if(type==2){
            List<InfoSelectObjectBean> user=new ArrayList<>();
            retData.setUser(user);
            for(SelectObjectBean eachChild:child){
                InfoSelectObjectBean childData=parseReturData(eachChild);
                user.add(childData);
            }
        }else {
            if(type==0||type==1) {
                List<InfoSelectObjectBean> child2=new ArrayList<>();
                retData.setChild(child2);
                for(SelectObjectBean eachChild:child){
                    InfoSelectObjectBean childData=parseReturData(eachChild);
                    child2.add(childData);
                }
            }
        }
        return retData;
    }
}
