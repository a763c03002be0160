/*
 * Screen listing the current role's modules. loadData clears the panel and rebuilds it: one header
 * per category from ModuleService, then a GridLayout of buttons. Each button shows its to-do count
 * from MsgService and opens the module through ModuleService. loadData runs once at creation and
 * again on module, message or role broadcasts while registered, from onCreateView until onDestroy.
 */
package com.elterel.elterel.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.elterel.MainBaseFragment;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.module.model.ModuleCategoryItem;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.utils.DownloadTask;
import com.elterel.elterel.utils.Downloader;
import com.elterel.elterel.widget.BImageButton;

import java.util.Map;

/**
 * The module tab: the current role's modules in their groups, four to a row, each with its to-do
 * count; a tap opens the module.
 */
public class ModuleFragment extends MainBaseFragment {
    /**
     * Columns per grid row, also used to divide the screen width into cell widths.
     */
    private static final int COLUMNS = 4;

    private LinearLayout modulePanel;

    @Override
    protected int getResource() {
        return R.layout.fragment_module;
    }

    @Override
    protected int getStatusBarRelateWidget() {
        return R.id.title_bar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        modulePanel = mView.findViewById(R.id.module_panel);
        // Registration lets the annotated loadData run on broadcasts; it is undone in onDestroy.
        BschBroadcastManager.Inst.reg(this);
        loadData();
        return mView;
    }

    @Override
    public void onDestroy() {
        BschBroadcastManager.Inst.unReg(this);
        super.onDestroy();
    }

    @BschBroadcastSubscriber(tags = {"_bsch_home_mod_changed_broadcast_action_", "_bsch_msg_changed_broadcast_action_",
            "_bsch_user_role_changed_broadcast_action_"})
    public void loadData() {
        // Every run rebuilds from scratch, so repeated broadcasts do not stack duplicate headers
        // or grids.
        modulePanel.removeAllViews();
        // Maps module id to to-do count, read once per rebuild.
        Map<Integer, Integer> todoCount = MsgService.Inst.getAppTodoCount();
        // Integer division of the full screen width. For example, 1080 px gives 270 px per cell;
        // with 1081 px the 1 px remainder is dropped.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (ModuleCategoryItem category : ModuleService.Inst.getMyModule()) {
            TextView header = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.module_category_item, modulePanel, false);
            header.setText(category.getName());
            modulePanel.addView(header);

            GridLayout grid = new GridLayout(mActivity);
            grid.setColumnCount(COLUMNS);
            for (ModuleItem item : category.getModules()) {
                BImageButton button = (BImageButton) LayoutInflater.from(mActivity).inflate(R.layout.module_item, grid, false);
                button.getLayoutParams().width = size;
                button.setTitle(item.getName());
                setIcon(item, button);
                Integer count = todoCount.get(item.getId());
                // Modules missing from the map get a badge count of 0.
                button.setBadgeCount(count == null ? 0 : count);
                // Each lambda captures its own item, so every button opens its own module.
                button.setOnClickListener(v -> ModuleService.Inst.moduleNav(item, mActivity));
                grid.addView(button);
            }
            modulePanel.addView(grid);
        }
    }

    /**
     * A downloaded icon from its cache file (fetched first when missing), else the resource icon,
     * else the default one.
     */
    private void setIcon(ModuleItem item, BImageButton button) {
        // With no icon file name, no file is read and no download starts; the code falls through
        // to the resource or default icon.
        if (item.getIconFileName() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getIconFileName());
            // decodeFile returns null for a missing or undecodable file, which is taken to mean
            // the icon still has to be fetched.
            if (bitmap != null) {
                button.setIcon(bitmap);
                return;
            }
            DownloadTask task = new DownloadTask();
            task.setUrl(item.getIconUrl());
            task.setFileName(item.getIconFileName());
            task.setListener(t -> {
                Bitmap loaded = BitmapFactory.decodeFile(item.getIconFileName());
                // If the downloaded file still does not decode, the fallback icon set below stays.
                if (loaded != null) button.setIcon(loaded);
            });
            Downloader.Inst.addTask(task);
        }
        // Reached both when there is no icon file and while a download is pending, so the fallback
        // shows until the listener replaces it. A resource id of 0 or less means none, and the
        // default app icon is used.
        button.setIcon(item.getIconSource() > 0 ? item.getIconSource() : R.drawable.defappicon);
    }
}
