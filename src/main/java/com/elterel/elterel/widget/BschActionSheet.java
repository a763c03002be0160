/*
 * Adds one row per given string to the sheet's panel and shows it all in a full-screen popup over
 * a dim backdrop. Tapping a row, cancel or the backdrop dismisses it, and only a row tap reaches
 * the listener, with that row's index in items.
 */
package com.elterel.elterel.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.elterel.R;

/**
 * A sheet of choices sliding up from the bottom of the screen, with a cancel row under them.
 * Choosing an item closes the sheet and reports the item's position.
 */
public class BschActionSheet {

    public interface OnItemPopClickListener {
        void onItemPopClick(int position);
    }

    private final PopupWindow popupWindow;
    private OnItemPopClickListener listener;

    public BschActionSheet(Activity activity, String[] items) {
        View root = LayoutInflater.from(activity).inflate(R.layout.widget_action_sheet, null);
        // Full-screen size lets the dim backdrop cover the whole window and catch taps outside the
        // rows.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout itemPanel = root.findViewById(R.id.item_panel);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.widget_action_sheet_item, itemPanel, false);
            item.setText(items[i]);
            item.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the listener can open another screen or
                // sheet without this one staying on top.
                popupWindow.dismiss();
                if (listener != null) listener.onItemPopClick(position);
            });
            itemPanel.addView(item);
        }
        // Translucent black backdrop behind the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> popupWindow.dismiss());
        // A tap on the backdrop closes the sheet; the rows and cancel have their own click
        // listeners, so their taps do not come here.
        root.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * May be set after construction, since each row reads the field only when tapped.
     */
    public void setOnItemPopClickListener(OnItemPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * The anchor only supplies the window to show in; the sheet always appears at the bottom.
     */
    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
