/*
 * Shows a full-width popup 228 dp tall with two optional text lines and an optional status image,
 * then closes itself on a Handler timer. showAtLocation resets the shared counter fields and
 * starts recordRunnable. That runnable reschedules itself on whole-second boundaries until the
 * counter reaches two seconds, then calls dismiss. The text and image setters work on views
 * fetched in initView, so those lookups must have run first.
 */
package com.elterel.modules.widget.newComponent.ppw;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.modules.R;
import com.elterel.modules.util.DensityUtil;
import com.zyyoona7.lib.BaseCustomPopup;

public class InfoTipPopup extends BaseCustomPopup {
    private boolean mIsFirst = true;
    private TextView mIdTxt1, mIdTxt2;
    private long mRecordTime;
    private ImageView mIdImgPopState;
    private Handler mHandler = new Handler();

    public InfoTipPopup(Context context) {
        super(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Both resets let a reused popup restart its countdown from zero.
        mIsFirst = true;
        mRecordTime = 0;
        super.showAtLocation(parent, gravity, x, y);
        // Dropping any pending tick before posting keeps a repeated show from running two
        // countdown chains side by side.
        mHandler.removeCallbacks(recordRunnable);
        mHandler.post(recordRunnable);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.cch_ppwp_tip);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(
                DensityUtil.dip2px(getContext(), 228)
        );
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(true);
    }

    @Override
    protected void initViews(View view) {
        initView();
    }

    private void initView() {
        mIdTxt1 = getView(R.id.id_tip_pop_txt1);
        mIdTxt2 = getView(R.id.id_tip_pop_txt2);
        mIdImgPopState = getView(R.id.id_tip_pop_state_image);
    }

    public void setPopImg(int id) {
        mIdImgPopState.setVisibility(View.VISIBLE);
        mIdImgPopState.setImageResource(id);
    }

    public void setPopTxt1(String str) {
        // Null, empty or whitespace-only text hides the line instead of showing a blank row;
        // setPopTxt2 applies the same rule to the second line.
        if (str == null || str.trim().equals("")) {
            mIdTxt1.setVisibility(View.GONE);
        } else {
            mIdTxt1.setVisibility(View.VISIBLE);
            mIdTxt1.setText(str);
        }
    }

    public void setPopTxt2(String str) {
        if (str == null || str.trim().equals("")) {
            mIdTxt2.setVisibility(View.GONE);
        } else {
            mIdTxt2.setVisibility(View.VISIBLE);
            mIdTxt2.setText(str);
        }
    }

    private final int INTERVAL = 1000;

    // Ticks once per second aligned to whole seconds; dismisses the popup after two seconds
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // The first tick only clears the flag, so the partial second before the first
            // whole-second boundary is not counted. Ticks then read 0, 1000 and 2000 ms, and the
            // popup closes on the third, between two and three seconds after showing.
            if (mIsFirst) {
                mIsFirst = false;
            } else {
                mRecordTime += INTERVAL;
            }
            if (mRecordTime / 1000 >= 2) {
                dismiss();
            } else {
                long uptimeMillis = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of INTERVAL: uptime 12345 gives 12345 + 655 =
                // 13000, while an uptime already on a boundary, such as 13000, gives 14000.
                long next = uptimeMillis + (INTERVAL - uptimeMillis % INTERVAL);
                mHandler.postAtTime(this, next);
            }
        }
    };
}
