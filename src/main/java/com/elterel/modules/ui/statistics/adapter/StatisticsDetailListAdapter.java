/*
 * Binds one statistics record per row of a quick adapter list: avatar, a name line, the creation
 * time, a source or date-range subhead, an optional title, collapsible text and one media block.
 * convert fills the fixed fields, then calls setType (which calls setTitle), initContent and
 * setFileType (which calls setImg for image rows). Because rows are recycled, each helper sets
 * visibility on both branches so no value from an earlier item stays on screen.
 */
package com.elterel.modules.ui.statistics.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.StatisticsDetailListBean;
import com.elterel.modules.ui.publics.adapter.NineGridAdapter;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.StringUtils;
import com.elterel.modules.util.ToastUtil;
import com.elterel.modules.util.UserUtil;
import com.elterel.modules.widget.ClickShowMoreLayout;
import com.elterel.modules.widget.nine_grid_image_view.NineGridImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Takes no data in the constructor; items come from the base adapter's data methods, and each row
 * inflates the layout passed to super.
 */
public class StatisticsDetailListAdapter extends BaseQuickAdapter<StatisticsDetailListBean, BaseViewHolder> {

    public StatisticsDetailListAdapter() {
        super(R.layout.leu_item_list_statistics_detail);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StatisticsDetailListBean item) {
        //头像
        CircleImageView civ = helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext,item.getUserPhoto(),civ);

        //姓名
        String text = item.getClassName()+"("+item.getUserName()+ UserUtil.getIdentity(item.getUserType())+")";
        helper.setText(R.id.id_txt_name, text)
             .setText(R.id.id_txt_time, DateUtil.formatTime(item.getCreateTime()));

        //截止日期或者来源
        if (TextUtils.isEmpty(item.getStartDate())){
            helper.setText(R.id.id_txt_subhead,"来自")
                  .setText(R.id.id_txt_from,item.getSchName());
        }else{
            String endTime = DateUtil.subDate(item.getStartDate())+"至"+DateUtil.subDate(item.getEndDate());
            helper.setText(R.id.id_txt_subhead,"时间")
                    .setText(R.id.id_txt_from,endTime);
        }

        //类型
        setType(helper,item);
        //内容
        initContent(helper,item.getContents());
        //设置附件类型
        setFileType(helper, item);
    }


    /**
     * Only "HomeSch_Leave" and "HomeSch_ClassNotice" request a title; the first list of names and
     * every other value, unknown ones included, take the same hidden path.
     */
    private void setType(BaseViewHolder helper, StatisticsDetailListBean item) {
        String tableName = item.getTableName();
        if ("HomeSch_ClassCircle".equals(tableName) || "HomeSch_GrowthRecord".equals(tableName)
                || "HomeSch_Task".equals(tableName) || "7".equals(tableName) || "8".equals(tableName))
        {
            setTitle(helper,item,false);
        }
        else if ("HomeSch_Leave".equals(tableName) || "HomeSch_ClassNotice".equals(tableName))
        {
            setTitle(helper, item,true);
        }
        else
        {
            setTitle(helper, item,false);
        }
    }


    /**
     * Rows are recycled, so each branch sets the visibility of every media view it uses. A file
     * type other than "1", "2" or "3" hides all three.
     */
    private void setFileType(final BaseViewHolder helper, final StatisticsDetailListBean item) {
        NineGridImageView gridView=helper.getView(R.id.id_nine_grid);
        RelativeLayout layoutVideo=helper.getView(R.id.id_rLayout_video);

        String fileType = item.getFileType();
        if ("1".equals(fileType))
        {
            helper.setGone(R.id.id_lLayout_voice, false);
            // An image-type row with no URL shows neither the grid nor the video block, only the
            // text.
            if (StringUtils.isEmpty(item.getImgUrl())) {
                gridView.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                setImg(helper,item);
            }
        }
        else if ("2".equals(fileType))
        {
            gridView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            helper.setGone(R.id.id_lLayout_voice, false);

            ImageView imageVideo=helper.getView(R.id.id_img_video);
            // Registers the thumbnail as a child view so its taps reach the adapter's item-child
            // click listener instead of a listener set here.
            helper.addOnClickListener(R.id.id_img_video);
            ImageLoader.loadCenterCrop(mContext,item.getImgUrl(),imageVideo,R.drawable.picture_icon_placeholder);
        }
        else if ("3".equals(fileType))
        {
            // For voice rows the duration text comes from getFileTimes, and the clip URL is read
            // from the same imgUrl field the other types use.
            helper.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getFileTimes() ));
            RelativeLayout lLayoutVoice=helper.getView(R.id.id_lLayout_voice);

            helper.setGone(R.id.id_nine_grid, false)
                  .setGone(R.id.id_lLayout_voice, true)
                  .setGone(R.id.id_rLayout_video, false);

            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so the captured item is always the one currently shown.
            helper.setOnClickListener(R.id.id_lLayout_voice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getImgUrl()))
                    {
                        // The tapped view is the voice layout, so the lookup finds the icon inside
                        // that row for the playback animation.
                        ImageView imageView = (ImageView) v.findViewById(R.id.id_imageview_voice);
                        MyUtil.startPlayVoiceWithAnim(mContext,item.getImgUrl(),imageView) ;
                    }
                    else
                    {
                        ToastUtil.show("语音文件受损");
                    }

                }
            });
        }
        else
        {
            helper.setGone(R.id.id_nine_grid, false)
                  .setGone(R.id.id_lLayout_voice, false)
                  .setGone(R.id.id_rLayout_video, false);
        }
    }
    /**
     * Shows the title only when the caller allows it and the title is non-empty; otherwise it is
     * set gone so a recycled row drops the old title.
     */
    private void setTitle(BaseViewHolder helper,StatisticsDetailListBean item,boolean isShow) {
        if (isShow && !TextUtils.isEmpty(item.getTitle()))
        {
            helper.setGone(R.id.id_txt_title,true);
            helper.setText(R.id.id_txt_title,item.getTitle());
        }else{
            helper.setGone(R.id.id_txt_title,false);
        }

    }


    /**
     * 显示图片
     */
    private void setImg(BaseViewHolder helper,StatisticsDetailListBean item){
        // The image string is turned into an ordered URL list, and a fresh grid adapter is
        // attached on every bind before the data is set.
        ArrayList<String> imgUrls = MyUtil.orderUrl(item.getImgUrl());
        NineGridImageView gridLayout = helper.getView(R.id.id_nine_grid);
        gridLayout.setAdapter(new NineGridAdapter());
        gridLayout.setImagesData(imgUrls);
    }


    /**
     * 初始化文本内容
     */
    private void initContent(final BaseViewHolder helper, String content) {
        final ClickShowMoreLayout cs = helper.getView(R.id.id_txt_content);
        // Offsetting the key by the row's layout position gives each row its own expand state,
        // e.g. key 5 at position 3 becomes 8.
        cs.setOnStateKeyGenerateListener(new ClickShowMoreLayout.OnStateKeyGenerateListener() {
            @Override
            public int onStateKeyGenerated(int key) {
                return key + helper.getLayoutPosition();
            }
        });
        // Empty content hides the collapsible text block entirely.
        if (!StringUtils.isEmpty(content)) {
            cs.setVisibility(View.VISIBLE);
            cs.setText(content);
        } else {
            cs.setVisibility(View.GONE);
        }
    }

}
