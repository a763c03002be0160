// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer): the player's event listener type.
// The stand-in player reports no events, so it has no methods.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
