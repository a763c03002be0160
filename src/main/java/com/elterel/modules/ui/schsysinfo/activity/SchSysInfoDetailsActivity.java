/*
 * Shows a school message: the sender's avatar and name, the time, the title, the text with links,
 * an image grid and a list of attachments. For module type "1", only the message's serID is used
 * from the passed bean. The presenter fetches the full message and hands it back through
 * showDetail. For other types, the passed bean is shown at once. Both paths set mCurInformBean and
 * then call initData. The presenter's onGetGradeAndStuList callback sets the viewer type, which
 * decides whether the read-statistics button shows. That same type is forwarded when the
 * statistics screen opens.
 */
package com.elterel.modules.ui.schsysinfo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.schsysinfo.SchSysInfoDetailsContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.component.RxBus;
import com.elterel.modules.model.bean.SchSysInfoListBean;
import com.elterel.modules.model.event.LinkEvent;
import com.elterel.modules.presenter.schsysinfo.SchSysInfoDetailsPresenter;
import com.elterel.modules.ui.classinform.adapter.ClassFormTxtFileListAdapter;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.elterel.modules.widget.ppw.BottomSharePopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SchSysInfoDetailsActivity extends BaseActivity<SchSysInfoDetailsPresenter> implements SchSysInfoDetailsContract.View, View.OnClickListener {


    private CircleImageView mIdImgAvatar;
    private TextView mIdTxtNickname;
    private TextView mIdTxtTime;
    private TextView mIdTxtTitle;
    private TextView mIdTxtContent;
    private NineGridImageView mIdNineGrid;
    private Button mIdBtnReading;
    private RecyclerView mIdRecycleViewFile;
    /**
     * Message being shown; set either from the intent or from showDetail, and read by initData and
     * onClick.
     */
    private SchSysInfoListBean.ResultBean mCurInformBean;
    private BottomSharePopup mSharePop;
    private String mModuleType;
    /**
     * Only set by onGetGradeAndStuList; it stays null until then.
     */
    private String mDetailAuthType;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.leu_activity_sch_sys_info_details;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        SchSysInfoListBean.ResultBean curInformBean = intent.getParcelableExtra("sch_sys_info_curinformbean");
        mModuleType = intent.getStringExtra("sch_sys_info_module_type");
        initView();

        if(TextUtils.equals(mModuleType,"1")){
            // For module type "1", only the serID is used here; rendering waits for showDetail.
            mPresenter.getSchSysInfoDetail(curInformBean.getSerID());
        }else{
            mCurInformBean = curInformBean;
            initData();
        }

        setTitleBar();


    }

    private void initView() {

        mIdTitlebar =  findViewById(R.id.id_titlebar);
        mIdImgAvatar =  findViewById(R.id.id_img_avatar);
        mIdTxtNickname =  findViewById(R.id.id_txt_nickname);
        mIdTxtTime =  findViewById(R.id.id_txt_time);
        mIdTxtTitle =  findViewById(R.id.id_txt_title);
        mIdTxtContent =  findViewById(R.id.id_txt_content);
        mIdNineGrid =  findViewById(R.id.id_nine_grid);
        mIdBtnReading =  findViewById(R.id.id_btn_reading);
        mIdRecycleViewFile =  findViewById(R.id.id_file_list);

        mIdBtnReading.setOnClickListener(this);

        // The share popup is built once and then handed to the attachment adapter in initData.
        if (mSharePop == null) {
            BottomSharePopup sharePopup = new BottomSharePopup(this) {
                @Override
                public void socialError(String msg) {
                    ToastUtil.show(msg);
                }

                @Override
                public void shareSuccess(int postiton) {
                    ToastUtil.show("分享成功");
                }
            };
            mSharePop = (BottomSharePopup) sharePopup.createPopup();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_reading) {
            //已读统计
            Intent intent = new Intent(this,SchInfoReadStatisticsActivity.class);
            // These extra keys must match the ones read in
            // SchInfoReadStatisticsActivity.initEventAndData. serID is turned into a string by
            // concatenation, because the statistics screen reads it with getStringExtra.
            intent.putExtra("readstatistics_serid", mCurInformBean.getSerID()+"");
            intent.putExtra("readstatistics_schserid", mCurInformBean.getSchSerID());
            intent.putExtra("readstatistics_SendToUser", mCurInformBean.getSendToUser());
            intent.putExtra("sch_sys_info_detail_user_type",mDetailAuthType);
            startActivity(intent);
        } else if (id == R.id.id_txt_link) {
            //复制超链接地址
            RxBus.getInstance().post(new LinkEvent(mCurInformBean.getLinks()));
        }

    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent to the launching screen before the normal back
        // handling closes this one.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private void initData() {
        ImageLoader.loadAvatar(mActivity, mCurInformBean.getUserPhoto(), mIdImgAvatar);
        String userName = mCurInformBean.getUserName();

        if("1".equals(mModuleType)){
            // For module type "1", the suffix "老师" (teacher) is appended to the sender's name.
            userName = userName+"老师";
        }

        mIdTxtNickname.setText(userName);
        mIdTxtTime.setText(DateUtil.formatTime(mCurInformBean.getCreatetime()));

        if (TextUtils.isEmpty(mCurInformBean.getTitle()))
            mIdTxtTitle.setVisibility(View.GONE);
        else {
            mIdTxtTitle.setVisibility(View.VISIBLE);
            mIdTxtTitle.setText(mCurInformBean.getTitle());
        }

        // With no text, the links take its place, and the view is hidden only if there are no
        // links either. With text, the text is formatted and any links are added on a new line.
        if (TextUtils.isEmpty(mCurInformBean.getContents())) {
            if (!TextUtils.isEmpty(mCurInformBean.getLinks()))
                mIdTxtContent.setText(mCurInformBean.getLinks());
            else
                mIdTxtContent.setVisibility(View.GONE);
        } else {
            mIdTxtContent.setVisibility(View.VISIBLE);
            //处理内容字符串中的url和换行请求
            String contentM = StringUtils.formatContentUrl(mCurInformBean.getContents());
            if (!TextUtils.isEmpty(mCurInformBean.getLinks()))
                contentM = contentM + "\n" + mCurInformBean.getLinks();
            mIdTxtContent.setText(contentM);
        }


        initImg();
        //设置主题内容的附件列表
        mIdRecycleViewFile.setVisibility(View.VISIBLE);
        // Vertical scrolling is turned off, so the attachment list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mIdRecycleViewFile.setLayoutManager(manager);
        ClassFormTxtFileListAdapter adapter = new ClassFormTxtFileListAdapter(mSharePop);
        mIdRecycleViewFile.setAdapter(adapter);
        adapter.setNewData(mCurInformBean.getFileList());


    }

    private void initImg() {
        String imgUrl = mCurInformBean.getImgUrl();
        // An empty image string hides the grid. Otherwise MyUtil.orderUrl turns the string into
        // the list of images the grid shows.
        if (StringUtils.isEmpty(imgUrl)) {
            mIdNineGrid.setVisibility(View.GONE);
        } else {
            mIdNineGrid.setVisibility(View.VISIBLE);
            ArrayList<String> list = MyUtil.orderUrl(imgUrl);
            mIdNineGrid.setAdapter(new NineGridAdapter());
            mIdNineGrid.setImagesData(list);
        }
    }

    @Override
    public void onGetGradeAndStuList(String detailsAuthType) {
        mDetailAuthType = detailsAuthType;
        // Viewer types "1" and "2" show the read-statistics button; any other value hides it.
        if(mDetailAuthType.equals("1") || mDetailAuthType.equals("2")){
            mIdBtnReading.setVisibility(View.VISIBLE);
        }else{
            mIdBtnReading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetail(SchSysInfoListBean.ResultBean curInformBean) {
        // Result of the fetch started in initEventAndData for module type "1".
        mCurInformBean = curInformBean;
        initData();
    }
}
