/*
 * Shows start pages with a skip button and calls the finish callback once the pages time out or
 * are skipped. Cached pages from TopScrollService are shown first, with a timer of at least two
 * seconds; a remote load can then replace them and restart the timer. delayRunned marks the page
 * as finished, so late remote results are ignored. needShowPage defers showStartPage until the
 * view exists.
 */
package com.elterel.elterel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elterel.elterel.home.model.StartPageItem;
import com.elterel.elterel.home.service.TopScrollService;
import com.elterel.elterel.home.widget.HPageScrollView;
import com.elterel.utils.BschCallback;

public class StartFragment extends MainBaseFragment {

    private boolean needShowPage = false;
    private RelativeLayout mSkipButton;
    private HPageScrollView mHPageScrollView;
    private BschCallback onFinishHandle;

    /**
     * Posts to the creating thread; delayRunnable ends the start page when it fires.
     */
    private final Handler delayHandler = new Handler();
    private boolean delayRunned = false;
    final Runnable delayRunnable = () -> {
       delayRunned = true;
       mSkipButton.setVisibility(View.GONE);
       if(onFinishHandle != null) onFinishHandle.callback();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending timer and marks the page finished, so a later remote result does not
        // touch the destroyed views.
        delayHandler.removeCallbacks(delayRunnable);
        delayRunned = true;
        super.onDestroyView();
    }

    public void setOnFinishHandle(BschCallback onFinishHandle) {
        this.onFinishHandle = onFinishHandle;
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_start;
    }

    private void init(){
        mHPageScrollView = (HPageScrollView) mView.findViewById(R.id.top_scroll_panel);
        mSkipButton = (RelativeLayout) mView.findViewById(R.id.btn_skip);

        mSkipButton.setVisibility(View.GONE);

        mSkipButton.setOnClickListener(view-> {
                mSkipButton.setVisibility(View.GONE);
                delayHandler.removeCallbacks(delayRunnable);
                delayRunned = true;
                if(onFinishHandle != null) onFinishHandle.callback();
            });

        // Replays a showStartPage call that arrived before the view was created.
        if(needShowPage) showStartPage();
    }

    public void showStartPage(){
        // The view may not exist yet, so the request is remembered for init.
        if(mHPageScrollView == null) {
            needShowPage = true;
            return;
        }

        mSkipButton.setVisibility(View.VISIBLE);

        int retent_time = 2000;
        StartPageItem startPage = TopScrollService.Inst.getStartPages();
        if(startPage != null){
            mHPageScrollView.setItems(startPage.getPages());
            // Retention is in seconds with a two-second floor: 5 gives 5000 ms and 1 gives 2000
            // ms. With no cached page, the default of 2000 ms is used.
            retent_time = startPage.getRetentTime() * 1000;
            if(retent_time < 2000) retent_time = 2000;
        }

        delayHandler.postDelayed(delayRunnable, retent_time);

        // Remote pages replace the display only while the page is still up (not skipped, not timed
        // out) and no cached pages were shown; the timer then restarts with the remote time.
        TopScrollService.Inst.loadStartPage(item -> {
            if(delayRunned) return;

            if(startPage != null && startPage.getPages() != null&& !startPage.getPages().isEmpty()) return;
            if(item == null) return;
            delayHandler.removeCallbacks(delayRunnable);
            mHPageScrollView.setItems(item.getPages());
            // The remote retention gets the same two-second floor before the timer restarts.
            int itemretent_time = item.getRetentTime() * 1000;
            if(itemretent_time < 2000) itemretent_time = 2000;
            delayHandler.postDelayed(delayRunnable, itemretent_time);
        });
    }
}
