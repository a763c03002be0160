/*
 * Builds the line in a SpannableStringBuilder, colouring each name, and keeps the comment so
 * getData can hand it back. A non-empty replyer name goes first, then " 回复 ", then the creator's
 * name.
 */
package com.elterel.modules.widget.commentwidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * One comment line: "name: content", or "replyer 回复 creator: content" for a reply (as
 * MultCommentWidgetAdapter reads a reply: the replyer answers the comment's creator).
 */
public class CommentWidget extends AppCompatTextView {

    private static final int NAME_COLOR = Color.rgb(0x57, 0x6b, 0x95);

    private IComment mComment;

    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommentText(IComment comment) {
        mComment = comment;
        SpannableStringBuilder text = new SpannableStringBuilder();
        // TextUtils.isEmpty treats null and "" alike, so either one gives a plain comment line.
        if (!TextUtils.isEmpty(comment.getReplyerName())) {
            appendName(text, comment.getReplyerName());
            text.append(" 回复 ");
        }
        appendName(text, comment.getCommentCreatorName());
        // A null content shows as nothing after the colon, giving "name: ".
        text.append(": ").append(comment.getCommentContent() == null ? "" : comment.getCommentContent());
        setText(text);
    }

    private void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        // The span runs from the length before the append to the length after it, so only the name
        // is coloured, not the text around it.
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public IComment getData() {
        return mComment;
    }
}
