package com.elterel.modules.widget.praisewidget;

/**
 * One like on a post: the user's name and user type.
 */
public interface IPraise {

    String getUserName();

    String getUserType();
}
