package main.ClicFlyer.presentation.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of the committed GlideRequests, which Glide's annotation processor would generate
 * from the app module; no options are added to the plain ones.
 */
final class GlideOptions extends RequestOptions implements Cloneable {
}
