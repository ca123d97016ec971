/*
 * Empty annotated AppGlideModule that brings app-level configuration into Glide's annotation
 * processing.
 */
package main.ClicFlyer;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
