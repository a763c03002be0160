/*
 * Rebuilds its children on every addComments call, creating one padded CommentWidget per comment
 * with the optional item background. Each click reads mPosition when the click happens, not when
 * the widget was made, so a row reused for another position reports the position set last.
 */
package com.elterel.modules.widget.commentwidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The comments under a post, one CommentWidget per comment; a tap on one is reported with the
 * row position set by the adapter.
 */
public class CommentContentsLayout extends LinearLayout {

    private int mPosition;
    private int mItemDrawable;
    private OnCommentItemClickListener mListener;

    public CommentContentsLayout(Context context) {
        this(context, null);
    }

    public CommentContentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setItemDrawable(int drawableRes) {
        mItemDrawable = drawableRes;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the comments in place of the ones shown before; false when there is none to show.
     */
    public boolean addComments(List<? extends IComment> comments) {
        // Old views are removed first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (comments == null || comments.isEmpty()) {
            return false;
        }
        // Three dp are converted to pixels for the current density: 6 px at a density of 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (IComment comment : comments) {
            final CommentWidget widget = new CommentWidget(getContext());
            widget.setPadding(pad, pad, pad, pad);
            // Zero means no background was set, since 0 is never a valid resource id.
            if (mItemDrawable != 0) {
                widget.setBackgroundResource(mItemDrawable);
            }
            widget.setCommentText(comment);
            widget.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The widget is passed along so the listener can read its comment through
                        // getData.
                        mListener.onCommentWidgetClick(mPosition, widget);
                    }
                }
            });
            addView(widget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return true;
    }

    public interface OnCommentItemClickListener {
        void onCommentWidgetClick(int position, @NonNull CommentWidget widget);
    }
}
