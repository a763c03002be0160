// Stand-in for PictureSelector's Glide module (com.luck.picture.lib): Glide's annotation processor generates
// GlideApp, GlideRequests and GlideRequest in this package from it.
package com.luck.picture.lib.engine;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class PictureGlideModule extends AppGlideModule {
}
