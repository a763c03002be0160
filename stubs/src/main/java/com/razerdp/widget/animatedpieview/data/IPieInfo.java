// Stand-in for AnimatedPieView's IPieInfo (com.razerdp.widget.animatedpieview): one slice of the pie.
package com.razerdp.widget.animatedpieview.data;

public interface IPieInfo {
    double getValue();

    int getColor();

    String getDesc();
}
