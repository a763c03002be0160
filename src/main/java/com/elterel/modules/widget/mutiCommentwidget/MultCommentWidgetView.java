/*
 * Shows a post's comments in an embedded vertical RecyclerView. Any list longer than three
 * collapses to its first three, with a show toggle to expand it and a hide toggle to collapse it
 * again. The constructors inflate the layout and wire both toggles. initView must then create the
 * adapter before setData runs, because setData and the toggle handler use it directly.
 * mAllCommentBeans keeps the full list and mCommentBeans the part currently shown. Row clicks go
 * to the registered listener together with the position given through setPosition.
 */
package com.elterel.modules.widget.mutiCommentwidget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.ui.classcircle2.ClassCircleListBean2;
import com.elterel.modules.util.DateUtil;
import com.elterel.modules.util.MyUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MultCommentWidgetView extends LinearLayout implements View.OnClickListener {

    private View mView;
    private RecyclerView mediaRecycleView;
    private List<ClassCircleListBean2.ResultBean.CommentBean> mAllCommentBeans;
    private List<ClassCircleListBean2.ResultBean.CommentBean> mCommentBeans;
    private MultCommentWidgetAdapter multCommentWidgetAdapter;
    private OnCommentItemClickListener onCommentWidgetItemClickListener;
    private TextView showView;
    private TextView hideView;

    /**
     * Position of the owning item in the outer list, passed unchanged as the first argument of
     * each comment click callback.
     */
    private int mPosition;

    public MultCommentWidgetView(Context context) {
        super(context);
        init(context);
    }


    public MultCommentWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private Context nContext;

    void init(Context context) {
        nContext = context;
        // Inflated with attachToRoot false and added explicitly below, so the inflated layout
        // becomes one child of this LinearLayout.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.cch_comment_widget_view, this, false);
        mediaRecycleView = (RecyclerView) mView.findViewById(R.id.id_media_list);
        showView = (TextView) mView.findViewById(R.id.id_comment_show);
        hideView = (TextView) mView.findViewById(R.id.id_comment_hide);
        showView.setOnClickListener(this);
        hideView.setOnClickListener(this);


        addView(mView);
    }


    public void initView() {
        initAdapter();
    }


    private void initAdapter() {
        // The layout manager is set only once, so a repeated initView keeps it; nested scrolling
        // is turned off so the list moves with the enclosing scroll instead of scrolling on its
        // own.
        if (mediaRecycleView.getLayoutManager() == null) {
            mediaRecycleView.setLayoutManager(new LinearLayoutManager(nContext, LinearLayoutManager.VERTICAL, false));
            mediaRecycleView.setNestedScrollingEnabled(false);
        }
        // Each call installs a fresh adapter, so data set on an earlier adapter is not carried
        // over.
        multCommentWidgetAdapter = new MultCommentWidgetAdapter();

        multCommentWidgetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the voice layout play the audio. Any other item click goes to the outer
                // listener with mPosition, not the inner row index.
                if (view.getId() == R.id.id_lLayout_voice) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview_voice);
                    MyUtil.startPlayVoiceWithAnim(nContext, multCommentWidgetAdapter.getItem(position).getImgUrl(), imageView);
                } else {
                    onCommentWidgetItemClickListener.onCommentWidgetClick(mPosition, multCommentWidgetAdapter.getItem(position));
                }

            }
        });
        mediaRecycleView.setAdapter(multCommentWidgetAdapter);


    }


    public void setData(List<ClassCircleListBean2.ResultBean.CommentBean> commentBeans) {
        mAllCommentBeans = commentBeans;
        // With five comments the first three are shown and the show toggle appears; with three or
        // fewer all are shown and both toggles stay hidden.
        if (mAllCommentBeans.size() > 3) {
            // subList returns a view backed by the caller's list, not a copy.
            mCommentBeans = mAllCommentBeans.subList(0, 3);
            showView.setVisibility(VISIBLE);
            hideView.setVisibility(GONE);
        } else {
            mCommentBeans = mAllCommentBeans;
            showView.setVisibility(GONE);
            hideView.setVisibility(GONE);
        }

        multCommentWidgetAdapter.setNewData(mCommentBeans);
    }


    public static void main(String[] args) {
        System.out.println(DateUtil.formatSecond2Time(2368));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        System.out.println(id);
        System.out.println(R.id.id_comment_show);
        System.out.println(R.id.id_comment_hide);
        // The hide toggle becomes visible only here, and show appears only for a list longer than
        // three, so the collapse branch runs only after such a list was set.
        if (id == R.id.id_comment_show) {
            System.out.println("show");
            showView.setVisibility(GONE);
            hideView.setVisibility(VISIBLE);

            mCommentBeans = mAllCommentBeans;
            multCommentWidgetAdapter.setNewData(mCommentBeans);

        } else if (id == R.id.id_comment_hide) {
            System.out.println("hide");
            showView.setVisibility(VISIBLE);
            hideView.setVisibility(GONE);
            mCommentBeans = mAllCommentBeans.subList(0, 3);
            multCommentWidgetAdapter.setNewData(mCommentBeans);

        }
    }


    public interface OnCommentItemClickListener {
        void onCommentWidgetClick(int position, ClassCircleListBean2.ResultBean.CommentBean commentBean);
    }


    public void setOnCommentWidgetItemClickListener(OnCommentItemClickListener onCommentWidgetItemClickListener) {
        this.onCommentWidgetItemClickListener = onCommentWidgetItemClickListener;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }
}
