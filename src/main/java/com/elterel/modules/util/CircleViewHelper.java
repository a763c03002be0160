package com.elterel.modules.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.modules.widget.commentwidget.CommentBox;

/**
 * Keeps the item being commented on in view while the comment box is open: the screen records
 * the anchor (the post's item, or the comment line replied to) and its list position, and once
 * the keyboard is up the list is scrolled so the anchor ends right above the comment box.
 */
public class CircleViewHelper {

    private final Activity mActivity;
    private View mCommentAnchorView;
    private int mCommentItemDataPosition = -1;

    public CircleViewHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void setCommentAnchorView(View view) {
        this.mCommentAnchorView = view;
    }

    public void setCommentItemDataPosition(int position) {
        this.mCommentItemDataPosition = position;
    }

    public int getCommentItemDataPosition() {
        return mCommentItemDataPosition;
    }

    /**
     * Scrolls the list by the distance between the anchor's bottom and the comment box's top.
     *
     * @param commentType CommentBox.TYPE_COMMENT or TYPE_REPLY
     * @return the anchor, or null when none is set
     */
    public View alignCommentBoxToView(RecyclerView listView, CommentBox commentBox, int commentType) {
        if (listView == null || commentBox == null || mCommentAnchorView == null || mActivity.isFinishing()) {
            return null;
        }
        int[] anchor = new int[2];
        mCommentAnchorView.getLocationInWindow(anchor);
        int[] box = new int[2];
        commentBox.getLocationInWindow(box);
        int distance = anchor[1] + mCommentAnchorView.getHeight() - box[1];
        listView.smoothScrollBy(0, distance);
        return mCommentAnchorView;
    }
}
