/*
 * Lets the user browse or search attachments in a paged list, tick files into a selection, open
 * previews, and return the selection as the activity result. The presenter fetches pages either by
 * folder id or by type. It reports back through showContent for a first page and showMoreContent
 * for later ones. mkeyWord, mDirId, mType and mSelectedAttachesMap are shared by the search box,
 * the row click handler, the paging callbacks and the result. The selection map comes from the
 * launching intent, is kept in step with each row's check flag, and is reapplied to every page
 * that loads.
 */
package com.elterel.modules.ui.publics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.base.StateActivity;
import com.elterel.modules.base.contract.attaches.AttachesContract;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.presenter.attaches.AttachesPresenter;
import com.elterel.modules.ui.publics.adapter.UploadDirFileAdapter;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachesSelectSearchActivity extends StateActivity<AttachesPresenter, UploadDirFileAdapter> implements AttachesContract.View, View.OnClickListener {

    /**
     * Current search text, trimmed; it is updated on every edit but only sent with the next load,
     * not while the user types.
     */
    private String mkeyWord = "";
    /**
     * Folder being browsed; it is 0 until a folder row is tapped, and any nonzero value switches
     * loadData and paging to folder mode.
     */
    private int mDirId = 0;
    /**
     * Selected attachments keyed by serial id, so the same file never appears twice; null when the
     * intent carried none, until the first tick creates it.
     */
    private Map<Integer, AttachesListBean.ResultBean> mSelectedAttachesMap;
    private EditText mIdEdtSearch;
    private LinearLayout mAttachesContentLayout;
    private TextView mSelectedNumTextView;
    private Button mSummitButton;
    private ImageView mIdImgBack;
    /**
     * Type filter read from the intent; actionStart puts no extras, so it stays null on that path.
     */
    private String mType;
    private String mFileType;

    /**
     * ***************** 初始化 ******************
     */
    public static void actionStart(Context context) {
        // Opens the screen with no extras: there is no preselection and no type filter.
        Intent intent = new Intent(context, AttachesSelectSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_attaches_select_search;
    }

    /**
     * ****************** 生命周期 *******************
     */

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initView();
        initRvList();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Dropping focus and showing the list again undoes what the search box's focus listener
        // hid while the user typed.
        mIdEdtSearch.clearFocus();
        mAttachesContentLayout.setVisibility(View.VISIBLE);
        // With no type extra, or once a folder row is tapped, the list is browsed by folder.
        // Otherwise the type query runs and mDirId is not used.
        if (StringUtils.isEmpty(mType) || mDirId != 0) {
            mPresenter.getListData(mDirId, mkeyWord, true);
        } else {
            mPresenter.getListData2(mType, mFileType, mkeyWord, true);
        }
    }


    /**
     * ****************** 界面控件初始化 *************************
     */
    private void initView() {
        Intent intent = getIntent();
        // Unchecked cast of the serializable extra; it may be null, and both the tick handler and
        // initDataChecked handle that case.
        mSelectedAttachesMap = (Map<Integer, AttachesListBean.ResultBean>) intent.getSerializableExtra("info_attach_select");
        mType = (String) intent.getSerializableExtra("info_attach_select_type");
        mIdEdtSearch = (EditText) findViewById(R.id.id_edt_search);
        mAttachesContentLayout = (LinearLayout) findViewById(R.id.id_upload_file_content_layout);
        mSelectedNumTextView = (TextView) findViewById(R.id.id_attaches_selected_num);
        mSummitButton = (Button) findViewById(R.id.id_btn_submit_attaches);
        mIdImgBack = (ImageView) findViewById(R.id.id_img_back);
        mIdImgBack.setOnClickListener(this);
        mSummitButton.setOnClickListener(this);


        mIdEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the keyword. No request is made until search is pressed, a pull
                // refresh runs or another page loads.
                mkeyWord = mIdEdtSearch.getText().toString().trim();
            }
        });

        mIdEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Hides the results while the query is edited; loadData shows them again.
                    mAttachesContentLayout.setVisibility(View.GONE);
                }
            }
        });

        mIdEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Any other action is still consumed,
                // because true is returned for all of them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                }
                return true;
            }
        });
    }

    /**
     * Pull-to-refresh path: paging is disabled before the first page is requested again.
     */
    private void refresh() {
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

        // item预览效果 item内容展示
        mMainAdapter = new UploadDirFileAdapter();

        mMainAdapter.setHeaderAndEmpty(true);
        mMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                AttachesListBean.ResultBean resultBean = ((UploadDirFileAdapter) mMainAdapter).getItem(position);
                String iconId = FileUtils.parseFile(resultBean.getFileTile());
                // Folder rows are recognised from the file title. Tapping one switches to that
                // folder and requests its first page with the current keyword. From then on, every
                // later load also runs in folder mode.
                if (iconId.equals("dir_file")) {
                    mDirId = resultBean.getSerID();
                    mPresenter.getListData(mDirId, mkeyWord, true);
                } else {
                    if (vId == R.id.id_file_checkBox) {
                        // Toggle: an unticked row is ticked and stored under its serial id, and a
                        // ticked one is unticked and removed. The counter shows the map size, e.g.
                        // two already chosen plus this one shows 3.
                        if (!resultBean.isCheck()) {
                            resultBean.setCheck(!resultBean.isCheck());
                            if (mSelectedAttachesMap == null) {
                                mSelectedAttachesMap = new HashMap<>();
                            }
                            mSelectedAttachesMap.put(resultBean.getSerID(), resultBean);
                            mSelectedNumTextView.setText(mSelectedAttachesMap.size() + "");
                        } else {
                            resultBean.setCheck(!resultBean.isCheck());
                            mSelectedAttachesMap.remove(resultBean.getSerID());
                            mSelectedNumTextView.setText(mSelectedAttachesMap.size() + "");
                        }
                        ((UploadDirFileAdapter) mMainAdapter).notifyItemChanged(position);
                    } else if (vId == R.id.file_content_layout) {
                        String url = resultBean.getFileName();
                        String title = resultBean.getFileTile();
                        // The code from parseMedia picks the viewer. 2 and 3 open the video
                        // player, and 1 opens a one-item image preview at index 0. Null sends the
                        // file to the document viewer with its title, and any other code opens
                        // nothing.
                        String type = FileUtils.parseMedia(title);
                        if (type != null) {
                            if (type.equals("2")) {
                                VideoPlayActivity.actionStart(mActivity, url);
                            } else if (type.equals("3")) {
                                VideoPlayActivity.actionStart(mActivity, url);
                            } else if (type.equals("1")) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(url);
                                selectList.add(localMedia);
                                PictureSelector.create(mActivity)
                                        .themeStyle(R.style.picture_default_style)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(0, selectList);
                            }
                        } else {
                            FileDisplayActivity.actionStart(mActivity, url, title);
                        }
                    }
                }
            }
        });
        // Asks for the next page when the list is within 3 items of its end.
        mMainAdapter.setPreLoadNumber(3);
        mMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the same choice of query as loadData, but false marks the request as a
                // follow-on page rather than a first load.
                if (StringUtils.isEmpty(mType) || mDirId != 0) {
                    mPresenter.getListData(mDirId, mkeyWord, false);
                } else {
                    mPresenter.getListData2(mType, mFileType, mkeyWord, false);
                }
            }
        }, mIdRvList);
        mIdRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no item animator, notifyItemChanged after a tick redraws the row without a change
        // animation.
        mIdRvList.setItemAnimator(null);
        mIdRvList.setAdapter(mMainAdapter);
    }

    @Override
    public void showContent(List<AttachesListBean.ResultBean> data, int page, int maxPage) {
        // When the presenter reports page 0, the empty state is shown and the adapter's data is
        // not replaced.
        if (page == 0) {
            stateEmpty();
        } else {
            // Preselected files are flagged before setNewData so their boxes render ticked.
            initDataChecked(data);
            ((UploadDirFileAdapter) mMainAdapter).setNewData(data);
            if (page < maxPage) {
                mMainAdapter.loadMoreEnd(true);
            }
            stateMain();
        }
    }

    @Override
    public void showMoreContent(List<AttachesListBean.ResultBean> data, int page, int maxPage) {
        // Rows are appended only for a nonzero page, but the paging footer is updated either way.
        if (page > 0) {
            initDataChecked(data);
            ((UploadDirFileAdapter) mMainAdapter).addData(data);
        }
        if (page < maxPage) {
            mMainAdapter.loadMoreEnd(false);
        } else {
            mMainAdapter.loadMoreComplete();
        }
    }

    /**
     * Marks beans whose serial id is in the selection, so ticks survive paging, folder changes and
     * new searches. It only ever sets flags to true, and does nothing when there is no selection
     * map.
     */
    private void initDataChecked(List<AttachesListBean.ResultBean> lists) {
        if (mSelectedAttachesMap != null) {
            for (AttachesListBean.ResultBean bean : lists) {
                if (mSelectedAttachesMap.get(bean.getSerID()) != null) {
                    bean.setCheck(true);
                }
            }
        }
    }

    @Override
    protected void clickRightCtv() {
        super.clickRightCtv();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For each listed request code, a successful result reloads the list. 104 and 103 first
        // pass the returned date or user id string to the presenter. Other codes and results that
        // are not OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    loadData();
                    break;
                case 102:
                    loadData();
                    break;
                case 104:
                    String date = data.getStringExtra("date");
                    mPresenter.setScreenTime(date);
                    loadData();
                    break;
                case 103:
                    String userId = data.getStringExtra("userid");
                    mPresenter.setScreenUserId(userId);
                    loadData();
                    break;
            }
        }
    }

    @Override
    protected void initInject() {
        // Supplies mPresenter, which loadData and the paging listener use.
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Both the submit button and the back arrow return the current selection with RESULT_OK
        // and then close. The extra is null if no map was passed in and nothing was ticked.
        if (vId == R.id.id_btn_submit_attaches) {
            Intent intent = new Intent();
            intent.putExtra("info_attach_select", (Serializable) mSelectedAttachesMap);
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else if (vId == R.id.id_img_back) {
            Intent intent = new Intent();
            intent.putExtra("info_attach_select", (Serializable) mSelectedAttachesMap);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
}
