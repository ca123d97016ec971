/*
 * Wraps the show_store_adapter layout, whose root is a lone TextView, so customTextView and
 * getRoot return the same object. bind only null-checks and casts the view; it performs no child
 * lookups.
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

public final class ShowStoreAdapterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView customTextView;

  private ShowStoreAdapterBinding(@NonNull TextView rootView,
      @NonNull TextView customTextView) {
    this.rootView = rootView;
    this.customTextView = customTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowStoreAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowStoreAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_store_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowStoreAdapterBinding bind(@NonNull View rootView) {
    // Needed because the casts below accept null without error and would otherwise yield a binding
    // with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or passed root is not a TextView.
    TextView customTextView = (TextView) rootView;

    return new ShowStoreAdapterBinding((TextView) rootView, customTextView);
  }
}
