/*
 * Binds one comment bean to a reused list row and renders the author line as a single colored
 * string in one TextView. A null or "0" file type marks a text comment: the voice layout is
 * hidden, the content follows the name, and only these rows copy their content on long press. File
 * type "3" marks a voice comment: the text line shows only names, while the voice layout shows the
 * duration and plays the audio at the image URL when tapped. A non-empty replyer name switches to
 * the reply form, which puts the replyer's name and "回复" before the creator's name.
 */
package com.elterel.modules.widget.mutiCommentwidget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MultCommentWidgetAdapter extends BaseQuickAdapter<ClassCircleListBean2.ResultBean.CommentBean, BaseViewHolder> {

    public MultCommentWidgetAdapter() {
        super(R.layout.cch_item_list_comment_text);
    }

    /**
     * Runs for each bound position, and the holder's views are reused across beans, so both the
     * text and voice branches set the voice layout's visibility themselves instead of relying on
     * the row's earlier state.
     */
    @Override
    protected void convert(BaseViewHolder mBaseView, final ClassCircleListBean2.ResultBean.CommentBean item) {
        LinearLayout commentLayout = mBaseView.getView(R.id.id_layout_comment_item);
        // The listener captures this bind's item, so a reused row copies the bean most recently
        // bound to it; returning true consumes the long press even when nothing is copied, as for
        // a voice comment.
        commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.getFileType() == null || item.getFileType().equals("0")) {
                    MyUtil.copyToClipBoard(mContext, item.getCommentContent());
                }
                return true;
            }
        });
        TextView view1 = mBaseView.getView(R.id.id_txt_createname);
        RelativeLayout voiceLayout = mBaseView.getView(R.id.id_lLayout_voice);
        if (TextUtils.isEmpty(item.getReplyerName())) {
            if (item.getFileType() == null || item.getFileType().equals("0")) {
                mBaseView.setVisible(R.id.id_lLayout_voice, false);
                // The full-width colon belongs to the name part, so the blue span covers it: for
                // creator "Bob" and content "hi", s is "Bob：hi", blue covers 0 to 4 and grey
                // covers 4 to 6.
                String user = item.getCommentCreatorName() + "：";
                String s = user + item.getCommentContent();

                SpannableStringBuilder style = new SpannableStringBuilder(s);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_grey_666)), user.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                view1.setText(style);
            } else if (item.getFileType().equals("3")) {
                // Voice rows show only the name in the text line; the duration label and the
                // tap-to-play layout take the place of content text.
                mBaseView.setVisible(R.id.id_lLayout_voice, true);
                String user = item.getCommentCreatorName() + "：";
                SpannableStringBuilder style = new SpannableStringBuilder(user);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                view1.setText(style);

                mBaseView.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getDuration()));
                mBaseView.setOnClickListener(R.id.id_lLayout_voice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty image URL leaves nothing to play, so the user gets a toast
                        // instead of playback starting.
                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                            // The clicked view is the voice layout itself, so the icon is looked
                            // up inside it and handed to the helper to animate during playback.
                            ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview_voice);
                            MyUtil.startPlayVoiceWithAnim(mContext, item.getImgUrl(), imageView);
                        } else {
                            ToastUtil.show("语音文件受损");
                        }
                    }
                });


            }

        } else {
            if (item.getFileType() == null || item.getFileType().equals("0")) {
                mBaseView.setVisible(R.id.id_lLayout_voice, false);
                String user0 = item.getReplyerName();
                String user = item.getCommentCreatorName() + "：";
                // Reply form: for replyer "Ann", creator "Bob" and content "hi", s is
                // "Ann回复Bob：hi", and the spans below color 0 to 3 blue, 3 to 5 black, 5 to 9 blue
                // and 9 to 11 grey.
                String s = user0 + "回复" + user + item.getCommentContent();
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), 0, user0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                // Each boundary is the length of a growing prefix of s, so the spans stay adjacent
                // without overlapping whatever the name lengths are.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_black)), user0.length(), (user0 + "回复").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), (user0 + "回复").length(), (user0 + "回复" + user).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_grey_666)), (user0 + "回复" + user).length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                view1.setText(style);
            } else if (item.getFileType().equals("3")) {
                mBaseView.setVisible(R.id.id_lLayout_voice, true);
                String user0 = item.getReplyerName();
                String user = item.getCommentCreatorName() + "：";
                // The voice reply keeps the three name spans but has no content and no grey span.
                String s = user0 + "回复" + user;
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), 0, user0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_black)), user0.length(), (user0 + "回复").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.leu_text_blue)), (user0 + "回复").length(), (user0 + "回复" + user).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
                view1.setText(style);
                mBaseView.setText(R.id.id_textview_duration, DateUtil.formatSecond2Time(item.getDuration()));
                mBaseView.setOnClickListener(R.id.id_lLayout_voice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview_voice);
                            MyUtil.startPlayVoiceWithAnim(mContext, item.getImgUrl(), imageView);
                        } else {
                            ToastUtil.show("语音文件受损");
                        }
                    }
                });


            }
        }
    }
}
