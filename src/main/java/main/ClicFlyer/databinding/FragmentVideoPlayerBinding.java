/*
 * Inflates or wraps the fragment_video_player layout and holds typed references to its root
 * LinearLayout and five child views. Both inflate overloads build the view tree and hand it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks up each child by id
 * in a fixed order, then either returns a filled binding or throws a NullPointerException naming
 * the first id it did not find.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView imgMute;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbarHeader;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackBtn, @NonNull ImageView imgMute, @NonNull RelativeLayout toolbar,
      @NonNull RelativeLayout toolbarHeader, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imgBackBtn = imgBackBtn;
    this.imgMute = imgMute;
    this.toolbar = toolbar;
    this.toolbarHeader = toolbarHeader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view, and adding it below keeps root as the returned view. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code after the
    // block runs only when some view is missing.
    missingId: {
      id = R.id.img_back_btn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.imgMute;
      ImageView imgMute = ViewBindings.findChildViewById(rootView, id);
      if (imgMute == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header;
      RelativeLayout toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBinding((LinearLayout) rootView, imgBackBtn, imgMute, toolbar,
          toolbarHeader, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
