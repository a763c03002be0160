/*
 * Lets the user pick attachments, either by browsing a folder tree by directory id or by switching
 * to an image, video, audio or document category view. loadData picks the query: an empty mType
 * asks the presenter for folder contents, and a set mType asks for category contents. The
 * presenter answers through showContent for a first page or showMoreContent for a later page, and
 * both re-mark rows already chosen. Selections live in one map keyed by server id. That map goes
 * to the search screen with request 107, is taken back from it, and is returned to the caller on
 * submit.
 */
package com.elterel.modules.ui.publics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.attaches.AttachesContract;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.presenter.attaches.AttachesPresenter;
import com.elterel.modules.ui.publics.adapter.UploadDirFileAdapter;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.widget.newComponent.PathTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件选择
 */

public class AttachesSelectActivity extends StateActivity<AttachesPresenter, UploadDirFileAdapter>
        implements AttachesContract.View,View.OnClickListener {

    /**
     * Keyed by getSerID(), so check marks survive paging, reloads and mode switches because
     * initDataChecked restores them. Null until the intent supplies a map or the first row is
     * checked.
     */
    private Map<Integer,AttachesListBean.ResultBean> mSelectedAttachesMap;
    private String mkeyWord = "";
    /**
     * Folder being browsed; starts at 0 and is changed by path bar taps and directory rows.
     */
    private int mDirId = 0;
    /**
     * Empty or null means folder mode; "1" to "4" select a category in loadData and load-more.
     */
    private String mType;
    /**
     * Document file type id from fileTypeIds; the other categories leave it empty.
     */
    private String mFileType;
    private LinearLayout mAttachesTypeLayout;
    private LinearLayout mAttachesFileTypeLayout;
    private LinearLayout mAttachesContentLayout;
    private LinearLayout mPathViewLayout;
    private TextView mTextViewImg;
    private TextView mTextViewVid;
    private TextView mTextViewAud;
    private TextView mTextViewTxt;
    private TextView mTextViewFileTypeName;
    private TextView mSelectedNumTextView;
    private Spinner mFileTypeSpinner;
    private ArrayAdapter mFileTypeSpinnerAdapter;
    private List<String> fileTypes;
    private List<String> fileTypeIds;
    private Button mSummitButton;
    private PathTextView pathTextView;

    /**
     * Starts without the "info_attach_select" extra, so initView reads a null map and the counter
     * shows 0.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AttachesSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void clickRightCtv() {
        // Handles the title bar's right button, which initView gives the search icon.
        super.clickRightCtv();
        Intent intent = new Intent(mActivity,AttachesSelectSearchActivity.class);
        // Ensures the search screen always receives a map, even before anything is checked.
        if (mSelectedAttachesMap == null) {
            mSelectedAttachesMap = new HashMap<>();
        }
        intent.putExtra("info_attach_select",(Serializable) mSelectedAttachesMap);
        intent.putExtra("info_attach_select_type",mType);
        // The search result comes back to onActivityResult under request code 107.
        startActivityForResult(intent,107);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_attaches_select;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initView();
        setTitleBar();
        initRvList();
        // Shows the loading state until the presenter's callback switches to the empty or main
        // state.
        stateLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        // true asks for a first page that replaces the list; load-more passes false instead.
        super.loadData();
        mAttachesContentLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(mType)) {
            mPresenter.getListData(mDirId,mkeyWord,true);
        } else {
            mPresenter.getListData2(mType, mFileType, mkeyWord, true);
        }
    }

    private void initView() {
        // Unchecked cast of the caller's selection; null when the caller sent none.
        mSelectedAttachesMap = (Map<Integer,AttachesListBean.ResultBean>)getIntent().getSerializableExtra("info_attach_select");
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mTextViewImg = (TextView) findViewById(R.id.id_txt_pic_attach); //附件-图片
        mTextViewVid = (TextView) findViewById(R.id.id_txt_vid_attach); //附件-视频
        mTextViewAud = (TextView) findViewById(R.id.id_txt_aud_attach); //附件-音频
        mTextViewTxt = (TextView) findViewById(R.id.id_txt_txt_attach); //附件-文档
        mFileTypeSpinner = (Spinner) findViewById(R.id.spin_one); //文档类型
        mTextViewFileTypeName = (TextView) findViewById(R.id.id_attach_file_type_name); //文档类型名称
        mAttachesTypeLayout = (LinearLayout) findViewById(R.id.id_layout_attach_type); //附件类型布局
        mPathViewLayout = (LinearLayout) findViewById(R.id.id_layout_path_view); //目录路径布局
        mAttachesFileTypeLayout = (LinearLayout) findViewById(R.id.id_layout_attach_file_type); //附件类型布局
        mAttachesContentLayout = (LinearLayout) findViewById(R.id.id_upload_file_content_layout); //附件内容布局
        mSelectedNumTextView = (TextView) findViewById(R.id.id_attaches_selected_num); //选中附件数量
        mSummitButton = (Button) findViewById(R.id.id_btn_submit_attaches); //提交
        pathTextView = (PathTextView) findViewById(R.id.id_path);
        pathTextView.initRoot("目录");
        mIdTitlebar.setTitleText("选择附件");
        pathTextView.setOnItemClickListener(new PathTextView.OnItemClickListener() {
            @Override
            public void onClick(long id, int position) {
                // The path bar gives a long id, which is narrowed to int; this calls the folder
                // query directly rather than going through loadData.
                mDirId = (int)id;
                mPresenter.getListData(mDirId, mkeyWord, true);
            }
        });
        mIdTitlebar.setRightDrawable(getResources().getDrawable(R.mipmap.leu_ic_search2));

        mSummitButton.setOnClickListener(this);
        mTextViewImg.setOnClickListener(this);
        mTextViewVid.setOnClickListener(this);
        mTextViewAud.setOnClickListener(this);
        mTextViewTxt.setOnClickListener(this);

        // The counter starts from any preselected entries.
        mSelectedNumTextView.setText(mSelectedAttachesMap!=null?mSelectedAttachesMap.size()+"":"0");

        initSpinner();
    }

    private void initSpinner() {
        // The guard builds the adapter and type lists once; fileTypes and fileTypeIds are
        // parallel, so a spinner position indexes both.
        if (mFileTypeSpinnerAdapter == null) {
            initFileType();
            mFileTypeSpinnerAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, fileTypes);
            mFileTypeSpinner.setAdapter(mFileTypeSpinnerAdapter);
            mFileTypeSpinner.setSelection(0, true);
            mFileTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Example: choosing position 1 ("Excel文档") sets mFileType to "2" and reloads
                    // with the current mType.
                    mFileType = fileTypeIds.get(position);
                    loadData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void refresh() {
        // Pull-to-refresh turns load-more off while the first page is fetched again.
        mIdSwipeRefresh.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        loadData();
    }
    private void initRvList() {

        mIdSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mIdSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mMainAdapter = new UploadDirFileAdapter();
        // Lets a header and the empty view show together.
        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                AttachesListBean.ResultBean item = mMainAdapter.getItem(position);

                // Any child tap on a directory row opens it: the path bar gets the entry so the
                // user can step back, and the folder query runs for that id.
                if (FileUtils.parseFile(item.getFileTile()).equals("dir_file")){
                    mDirId = item.getSerID();
                    pathTextView.append(mDirId,item.getFileTile());
                    mPresenter.getListData(mDirId,mkeyWord,true);
                } else {
                    // Checkbox taps toggle selection; in both branches the map and the row's check
                    // flag change together, so the counter equals the map size.
                    if (id == R.id.id_file_checkBox_layout || id == R.id.id_file_checkBox) {
                        if (!item.isCheck()) {
                            // Only reached when unchecked, so this sets the flag to true.
                            item.setCheck(!item.isCheck());
                            if (mSelectedAttachesMap == null) {
                                mSelectedAttachesMap = new HashMap<>();
                            }
                            mSelectedAttachesMap.put(item.getSerID(),item);
                            mSelectedNumTextView.setText(mSelectedAttachesMap.size()+"");
                        } else {
                            item.setCheck(!item.isCheck());
                            // Same key used by put above.
                            mSelectedAttachesMap.remove(Integer.valueOf(item.getSerID()));
                            mSelectedNumTextView.setText(mSelectedAttachesMap.size()+"");
                        }
                        // Redraws just this row to show the new checkbox state.
                        mMainAdapter.notifyItemChanged(position);
                    } else if (id == R.id.file_content_layout) {
                        String fileName = item.getFileName();
                        String fileTitle = item.getFileTile();
                        // parseMedia returns null for non-media files, which open in the document
                        // viewer; "1" opens an image preview, and "2" and "3" both use the video
                        // player.
                        String media = FileUtils.parseMedia(fileTitle);
                        if (media != null) {
                            if (media.equals("2")) {
                                VideoPlayActivity.actionStart(mActivity, fileName);
                            } else if (media.equals("1")) {
                                // The preview takes a list, so the single image is wrapped and
                                // shown at index 0.
                                List<LocalMedia> selectList = new ArrayList<>();
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(fileName);
                                selectList.add(localMedia);
                                PictureSelector.create(mActivity)
                                        .themeStyle(R.style.picture_default_style)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(0, selectList);
                            } else if (media.equals("3")) {
                                VideoPlayActivity.actionStart(mActivity, fileName);
                            }
                        } else {
                            FileDisplayActivity.actionStart(mActivity,fileName, fileTitle);
                        }
                    }
                }
            }
        });

        // Load-more fires when the list is scrolled to within 3 items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Mirrors loadData's mode choice, but false requests the next page.
                if (StringUtils.isEmpty(mType)) {
                    mPresenter.getListData(mDirId,mkeyWord,false);
                } else {
                    mPresenter.getListData2(mType, mFileType, mkeyWord, false);
                }
            }
        }, mIdRvList);

        mIdRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no item animator, notifyItemChanged redraws a checked row without a change
        // animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);

    }

    @Override
    public void showContent(List<AttachesListBean.ResultBean> data, int size, int total) {
        // An empty first page shows the empty state and leaves the adapter's old rows untouched.
        if (size == 0 ) {
            stateEmpty();
        } else {
            // Check marks must be set before setNewData so rows bind already checked.
            initDataChecked(data);
            mMainAdapter.setNewData(data);
            if (size < total) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<AttachesListBean.ResultBean> data, int size, int total) {

        // An empty page appends nothing, but the branch below still stops the load-more indicator.
        if(size > 0){
            initDataChecked(data);
            mMainAdapter.addData(data);
        }
        if (size < total) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
         }
    }

    /**
     * Only sets flags to true, looking each bean up by getSerID(); does nothing while the map is
     * null.
     */
    private void initDataChecked(List<AttachesListBean.ResultBean> data) {
        if (mSelectedAttachesMap != null) {
            for (AttachesListBean.ResultBean bean : data) {
                if (mSelectedAttachesMap.get(bean.getSerID()) != null) {
                    bean.setCheck(true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 107:
                    // Adopts whatever selection the search screen returned, then reloads so
                    // visible rows reflect it.
                    mSelectedAttachesMap = (Map<Integer,AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");
                    mSelectedNumTextView.setText(mSelectedAttachesMap!=null ? mSelectedAttachesMap.size()+"":"0");
                    loadData();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In category mode, back returns to folder view, not closing. Clearing mType makes
        // loadData query the folder at the current mDirId.
        if (mAttachesFileTypeLayout.getVisibility() == View.VISIBLE) {
            mAttachesTypeLayout.setVisibility(View.VISIBLE);
            mPathViewLayout.setVisibility(View.VISIBLE);
            mAttachesFileTypeLayout.setVisibility(View.GONE);
            mType = "";
            mFileType = "";
            loadData();
        } else {
            // Leaving this way sets no result, so the caller gets RESULT_CANCELED.
            super.onBackPressed();
        }
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the generated members injector.
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_submit_attaches) {
            Intent intent = new Intent();
            // Returns the selection map, which is null if the caller passed none and nothing was
            // checked.
            intent.putExtra("info_attach_select",(Serializable) mSelectedAttachesMap);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (id == R.id.id_txt_pic_attach) {  //图片附件
            // Category "1". Each category branch clears the keyword and file type, hides the
            // folder controls and reloads. Only documents show the spinner.
            mType = "1";
            mFileType = "";
            mkeyWord = "";
            mAttachesFileTypeLayout.setVisibility(View.VISIBLE);
            mAttachesTypeLayout.setVisibility(View.GONE);
            mPathViewLayout.setVisibility(View.GONE);
            mFileTypeSpinner.setVisibility(View.GONE);
            mTextViewFileTypeName.setText("图片");
            loadData();
        } else if (id == R.id.id_txt_vid_attach) {  //视频附件
            mType = "2";
            mFileType = "";
            mkeyWord = "";
            mAttachesFileTypeLayout.setVisibility(View.VISIBLE);
            mAttachesTypeLayout.setVisibility(View.GONE);
            mPathViewLayout.setVisibility(View.GONE);
            mFileTypeSpinner.setVisibility(View.GONE);
            mTextViewFileTypeName.setText("视频");
            loadData();
        } else if (id == R.id.id_txt_aud_attach) {  //音频附件
            mType = "3";
            mFileType = "";
            mkeyWord = "";
            mAttachesFileTypeLayout.setVisibility(View.VISIBLE);
            mAttachesTypeLayout.setVisibility(View.GONE);
            mPathViewLayout.setVisibility(View.GONE);
            mFileTypeSpinner.setVisibility(View.GONE);
            mTextViewFileTypeName.setText("音频");
            loadData();
        } else if (id == R.id.id_txt_txt_attach) {  //文档附件
            mType = "4";
            // The document view starts on the file type the spinner currently shows; the other
            // categories send an empty file type.
            mFileType = fileTypeIds.get(mFileTypeSpinner.getSelectedItemPosition());
            // The keyword is cleared on every category switch, so search text does not carry over.
            mkeyWord = "";
            mAttachesFileTypeLayout.setVisibility(View.VISIBLE);
            mAttachesTypeLayout.setVisibility(View.GONE);
            mPathViewLayout.setVisibility(View.GONE);
            mFileTypeSpinner.setVisibility(View.VISIBLE);
            mTextViewFileTypeName.setText("文档");
            loadData();
        }
    }

    /**
     * Ids "1" to "5" pair with the labels by position; initSpinner's listener looks them up by
     * position.
     */
    private void initFileType() {
        fileTypes = new ArrayList<>();
        fileTypes.add("word文档");
        fileTypes.add("Excel文档");
        fileTypes.add("ppt文档");
        fileTypes.add("pdf文档");
        fileTypes.add("txt文档");
        fileTypeIds = new ArrayList<>();
        fileTypeIds.add("1");
        fileTypeIds.add("2");
        fileTypeIds.add("3");
        fileTypeIds.add("4");
        fileTypeIds.add("5");
    }

}
