// Stand-in for AnimatedPieView's AnimatedPieViewConfig (com.razerdp.widget.animatedpieview): slices and drawing options.
package com.razerdp.widget.animatedpieview;

import android.graphics.Paint;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {
    final List<IPieInfo> datas = new ArrayList<>();
    float startAngle = -90;
    long duration = 1000;
    int strokeWidth = 80;
    Paint.Cap strokePaintCap = Paint.Cap.BUTT;

    public AnimatedPieViewConfig setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig addData(IPieInfo info) {
        datas.add(info);
        return this;
    }

    public AnimatedPieViewConfig setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatedPieViewConfig setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /** The stand-in writes no percentages on the slices, so only false is meaningful. */
    public AnimatedPieViewConfig setDrawText(boolean drawText) {
        return this;
    }

    /** The stand-in's slices don't react to touch, so only false is meaningful. */
    public AnimatedPieViewConfig setCanTouch(boolean canTouch) {
        return this;
    }

    public AnimatedPieViewConfig setStrokePaintCap(Paint.Cap strokePaintCap) {
        this.strokePaintCap = strokePaintCap;
        return this;
    }
}
