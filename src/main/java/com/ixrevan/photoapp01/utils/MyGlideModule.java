/*
 * Registers an app-level Glide module so Glide generates its API.
 */
package com.ixrevan.photoapp01.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {
}
