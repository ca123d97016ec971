/*
 * Binds a layout whose only element is a TextView, so the root and its single field refer to the
 * same view. bind wraps that view directly without searching for children.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import main.ClicFlyer.R;

public final class EmptyTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptyTextView;

  private EmptyTextViewBinding(@NonNull TextView rootView, @NonNull TextView emptyTextView) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTextViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null to TextView succeeds, which would
    // otherwise produce a binding that holds null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is done: the root itself is the text view. A root of any other type throws
    // ClassCastException here.
    TextView emptyTextView = (TextView) rootView;

    return new EmptyTextViewBinding((TextView) rootView, emptyTextView);
  }
}
