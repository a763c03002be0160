package com.elterel.modules.widget.commentwidget;

/**
 * A comment as the comment widgets show it: the creator of the comment (for a reply, of the
 * comment answered), the replyer (empty for a plain comment) and its text; getData returns the
 * bean behind it.
 */
public interface IComment<T> {

    String getCommentCreatorName();

    String getReplyerName();

    String getCommentContent();

    T getData();
}
