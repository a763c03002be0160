package com.elterel.elterel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elterel.elterel.R;

/**
 * The four main tabs (home, modules, messages, me). The module tab carries the apps' to-do count,
 * the message tab the count of new messages.
 */
public class BottomTab extends LinearLayout {

    public interface OnBottomTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_module, R.id.tab_msg, R.id.tab_me};

    private final View[] tabs = new View[TAB_IDS.length];
    private final BadgeView moduleBadge;
    private final BadgeView msgBadge;
    private OnBottomTabSelectedListener listener;

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_tab, this, true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(v -> {
                if (listener != null) listener.onTabSelected(index);
            });
        }
        moduleBadge = findViewById(R.id.badge_module);
        msgBadge = findViewById(R.id.badge_msg);
    }

    public void setOnBottomTabSelectedListener(OnBottomTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab at index as selected and all others as not.
     */
    public void setCurTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public void setMsgCount(int count) {
        msgBadge.setBadgeCount(count);
    }

    public void setAppTodoCount(int count) {
        moduleBadge.setBadgeCount(count);
    }
}
