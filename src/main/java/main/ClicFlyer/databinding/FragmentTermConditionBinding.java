/*
 * Binds a layout whose only view is a WebView root. inflate builds
 * R.layout.fragment_term_condition and passes the root to bind, which does no child lookups and
 * stores the root as both rootView and webView.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import main.ClicFlyer.R;

public final class FragmentTermConditionBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private FragmentTermConditionBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_term_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermConditionBinding bind(@NonNull View rootView) {
    // This null test and the cast below are bind's only checks. A non-null root that is not a
    // WebView throws a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // webView is the root itself, not a child found by id, so webView and getRoot() always return
    // the same object.
    WebView webView = (WebView) rootView;

    return new FragmentTermConditionBinding((WebView) rootView, webView);
  }
}
