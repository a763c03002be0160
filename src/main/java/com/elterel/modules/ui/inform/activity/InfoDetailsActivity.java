/*
 * Shows one notice's details: publisher, time, title, content, media and file attachments, plus a
 * signature area for role 3 when the notice asks for a signature. The intent carries either a
 * parcelable bean or an ID. With an ID the presenter fetches the notice and showDetail renders it;
 * otherwise the bean is rendered directly by initData. For signing, a SignPanel bitmap is written
 * to a file and passed to presenter.uploadFile. The uploadSign callback then sends the uploaded
 * path with the notice's SerID to informSign, and signSuccess stores the resulting URL and
 * re-renders. An unread notice is reported as read when it is rendered.
 */
package com.elterel.modules.ui.inform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elterel.bschautho.BschAutho;
import com.elterel.modules.R;
import com.elterel.modules.app.Constants;
import com.elterel.modules.base.BaseActivity;
import com.elterel.modules.base.contract.info.InfoDetailsContract;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.AttachFileBean;
import com.elterel.modules.model.bean.InfoListBean;
import com.elterel.modules.presenter.info.InfoDetailsPresenter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.FileUtils;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.widget.newComponent.nieGridMediaView.NineGridMediaView;
import com.elterel.modules.widget.ppw.BottomSharePopup;
import com.elterel.utils.sign.SignPanel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
通知详情
 */

public class InfoDetailsActivity extends BaseActivity<InfoDetailsPresenter> implements InfoDetailsContract.View, View.OnClickListener{


    /**
     * Lets the activity component inject this activity, which fills in mPresenter.
     */
    @Override
    protected void initInject() {
        getActivityComponent()
                .inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.cch_activity_info_detail;
    }

    private TextView mIdTxtNickname;//发布人
    private TextView mIdTxtTime;//发布时间
    private TextView mIdTxtTitle;//标题
    private TextView mIdTxtContent;//内容
    private NineGridMediaView nineGridMediaView;
    private LinearLayout mIdSignRootLayout;
    private LinearLayout mIdSignImgLayout;
    private LinearLayout mIdSignLayout;
    private ImageView mIdImageViewSign;
    private SignPanel mIdSignPanel;
    /**
     * The notice being shown. showDetail replaces it, and signSuccess and onRead change its
     * fields.
     */
    private InfoListBean.ResultBean mBean;
    /**
     * Created once in initView and handed to the media grid for sharing files.
     */
    private BottomSharePopup mSharePop;
    /**
     * When this is non-empty, the notice is loaded through the presenter instead of taken from the
     * bean extra.
     */
    private String mId;


    /**
     * initView must run before either branch, because initData writes into the views it looks up.
     */
    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        mBean = intent.getParcelableExtra("info_bean");
        mId = intent.getStringExtra("info_bean_ID");

        initView();
        setTitleBar();
        // A non-empty ID takes priority even when a bean extra was also passed.
        if (StringUtils.isNotEmpty(mId)) {
            initBean();
        } else {
            initData();
        }
    }


    private void initView() {
        mIdTitlebar = (BGATitleBar) findViewById(R.id.id_titlebar);
        mIdTxtNickname = (TextView) findViewById(R.id.id_txt_nickname);
        mIdTxtTime = (TextView) findViewById(R.id.id_txt_time);
        mIdTxtTitle = (TextView) findViewById(R.id.id_txt_title);
        mIdTxtContent = (TextView) findViewById(R.id.id_txt_content);
        nineGridMediaView = (NineGridMediaView) findViewById(R.id.id_info_upload_file);
        mIdSignRootLayout = (LinearLayout) findViewById(R.id.id_layout_info_sign_root);
        mIdSignLayout = (LinearLayout) findViewById(R.id.id_layout_sign);
        mIdSignImgLayout = (LinearLayout) findViewById(R.id.id_layout_sign_img);
        mIdImageViewSign = (ImageView) findViewById(R.id.id_sign_image);
        mIdSignPanel = (SignPanel) findViewById(R.id.id_sign_panel);

        // The popup is built only once; its callbacks toast a share error or success.
        if(mSharePop == null){
            mSharePop = (BottomSharePopup) new BottomSharePopup(this) {
                @Override
                public void socialError(String msg) {
                    ToastUtil.show(msg);
                }

                @Override
                public void shareSuccess(int platform) {
                    ToastUtil.show("分享成功");
                }
            }.createPopup();
        }
        // On submit, the panel is swapped for the image area straight away, then the bitmap is
        // written to a file and uploaded.
        mIdSignPanel.setSubmitListener(new SignPanel.SignPanelSubmitListener() {
            @Override
            public void onSignPanelSubmit(Bitmap bitmap) {
                mIdSignImgLayout.setVisibility(View.VISIBLE);
                mIdSignLayout.setVisibility(View.GONE);
                //保存
                File file = FileUtils.getFile(bitmap);
                mPresenter.uploadFile(file);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK with an empty intent, whatever happened on this screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private void initBean() {
        mPresenter.getInfoDetail(mId);
    }

    private void initData() {
        mIdTxtNickname.setText(mBean.getPublisher());
        // The scheduled time is shown when present; otherwise the creation time is shown.
        mIdTxtTime.setText(DateUtil.formatTime(mBean.getScheduledTime() != null ? mBean.getScheduledTime() : mBean.getCreateTime()));
        if (TextUtils.isEmpty(mBean.getTitle())) {
            mIdTxtTitle.setVisibility(View.GONE);
        } else {
            mIdTxtTitle.setVisibility(View.VISIBLE);
            mIdTxtTitle.setText(mBean.getTitle());
        }
        if (TextUtils.isEmpty(mBean.getContents())) {
            mIdTxtContent.setVisibility(View.GONE);
        } else {
            mIdTxtContent.setVisibility(View.VISIBLE);
            mIdTxtContent.setText(mBean.getContents());
        }
        // Each file goes one of two ways: if parseMedia recognises its true name, it becomes a
        // LocalMedia for the grid; if not, it becomes a downloadable attachment.
        List<LocalMedia> files = new ArrayList<>();
        List<AttachFileBean> mAttachFiles = new ArrayList<>();
        List<InfoListBean.ResultBean.FilesBean> attFiles = mBean.getFiles();
        if (attFiles != null) {
            for (InfoListBean.ResultBean.FilesBean b : attFiles) {
                String type = FileUtils.parseMedia(b.getFileTrueName());
                if (type != null) {
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(type);
                    media.setPath(b.getFileName());
                    // A null FileTimes gives duration 0; a non-numeric value makes Long.parseLong
                    // throw NumberFormatException.
                    media.setDuration(b.getFileTimes() != null ? Long.parseLong(b.getFileTimes()) : 0);
                    files.add(media);
                } else {
                    AttachFileBean attachFile = new AttachFileBean();
                    attachFile.setName(b.getFileTrueName());
                    attachFile.setUrl(b.getFileName());
                    attachFile.setId(b.getSerID());
                    attachFile.setSize(b.getFileSize());
                    mAttachFiles.add(attachFile);
                }
            }
        }
        nineGridMediaView.initView(mSharePop, false);
        nineGridMediaView.setData(files, mAttachFiles);

        // The non-short-circuit & always calls getRoleId(), and a null sign flag is not "1". The sign
        // area shows only for sign "1" and role 3.
        if ("1".equals(mBean.getSign()) & BschAutho.Inst.getCurRole().getRoleId() == 3) {
            mIdSignRootLayout.setVisibility(View.VISIBLE);
            // An existing signature URL shows the stored image and hides the panel; without one,
            // the sign layout is shown for signing.
            if (!TextUtils.isEmpty(mBean.getSignUrl())) {
                mIdSignImgLayout.setVisibility(View.VISIBLE);
                mIdSignPanel.setVisibility(View.GONE);
                // Every "../" is removed, and a relative result gets the file base URL and
                // "CNotice/" in front; for example, "../a/b.png" becomes Constants.homeSchFileURL
                // + "CNotice/a/b.png".
                String url = mBean.getSignUrl().replaceAll("\\.\\./","");
                if (!url.startsWith("http")) {
                    url = Constants.homeSchFileURL + "CNotice/" + url;
                }
                ImageLoader.loadCenterCrop(this,url,mIdImageViewSign,R.mipmap.sign_empty);
            } else {
                mIdSignImgLayout.setVisibility(View.GONE);
                mIdSignLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mIdSignRootLayout.setVisibility(View.GONE);
        }
        // Once onRead has set the read type to "1", later re-renders, such as the one after
        // signSuccess, do not report the read again.
        if ("0".equals(mBean.getReadType())) {
            mPresenter.addInfoRead(String.valueOf(mBean.getSerID()));
        }

    }

    @Override
    public void uploadSign(String signPath) {
        mPresenter.informSign(mBean.getSerID(), signPath);
    }

    @Override
    public void signSuccess(String path) {
        // Re-renders so the sign area now shows the stored signature image.
        mBean.setSignUrl(path);
        initData();
    }

    @Override
    public void onRead() {
        mBean.setReadType("1");
    }

    /**
     * The parameter shadows the field; the assignment stores the fetched notice before rendering
     * it.
     */
    @Override
    public void showDetail(InfoListBean.ResultBean mBean) {
        this.mBean = mBean;
        initData();
    }
}
