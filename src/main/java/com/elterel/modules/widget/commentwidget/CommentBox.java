/*
 * Lays out an input field and a send button in code, and starts hidden. toggleCommentBox records
 * the target post id and the comment replied to, sets the hint from them and shows the keyboard. A
 * second call for the same target while the box is visible hides it instead. The send button
 * passes the reply target and the trimmed text to the listener without clearing the field, so
 * clearing is left to dismissCommentBox or clearDraft.
 */
package com.elterel.modules.widget.commentwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar for a comment or a reply. toggleCommentBox opens it for one post (and, for a
 * reply, the comment answered) or closes it when it is already open for the same target; send
 * hands the text to the listener.
 */
public class CommentBox extends LinearLayout {

    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;

    private final EditText mInput;
    private final Button mSend;
    private String mCommentId;
    private IComment mReplyTo;
    private OnCommentSendClickListener mListener;

    public CommentBox(Context context) {
        this(context, null);
    }

    public CommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xfff7f7f7);
        mInput = new EditText(context);
        mSend = new Button(context);
        mSend.setText("发送");
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCommentSendClick(v, mReplyTo, mInput.getText().toString().trim());
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnCommentSendClickListener(OnCommentSendClickListener listener) {
        mListener = listener;
    }

    public int getCommentType() {
        // The type depends only on whether a reply target is set; a comment on the post itself has
        // none.
        return mReplyTo == null ? TYPE_COMMENT : TYPE_REPLY;
    }

    public void toggleCommentBox(String commentId, IComment replyTo, boolean clearDraft) {
        // "Same target" means equal post ids (two nulls count as equal) and the very same reply
        // object, compared by reference.
        if (getVisibility() == VISIBLE && TextUtils.equals(commentId, mCommentId) && replyTo == mReplyTo) {
            dismissCommentBox(clearDraft);
            return;
        }
        // A draft survives reopening for the same target. A change of post or of reply target
        // clears it, so text typed for one target does not appear under another.
        if (clearDraft || !TextUtils.equals(commentId, mCommentId) || replyTo != mReplyTo) {
            clearDraft();
        }
        mCommentId = commentId;
        mReplyTo = replyTo;
        mInput.setHint(replyTo == null ? "评论" : "回复 " + replyTo.getCommentCreatorName() + ":");
        setVisibility(VISIBLE);
        // Focus is taken before asking for the keyboard, because the keyboard shows only for a
        // focused field.
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void dismissCommentBox(boolean clearDraft) {
        if (clearDraft) {
            clearDraft();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    public void clearDraft() {
        mInput.setText("");
    }

    public interface OnCommentSendClickListener {
        void onCommentSendClick(View v, IComment comment, String content);
    }
}
