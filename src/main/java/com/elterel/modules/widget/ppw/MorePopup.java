package com.elterel.modules.widget.ppw;

/**
 * The parent home's "more" popup. HomeTodoNoticeFragment only declares a field of this type and
 * never builds or shows one, so it has no members.
 */
public class MorePopup {
}
