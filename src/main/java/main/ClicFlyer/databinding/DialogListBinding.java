/*
 * Binds the dialog_list layout, a LinearLayout root holding one RecyclerView. inflate builds the
 * tree and bind looks up the list, then wraps the root and list in a binding.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind gets the layout root. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block: a missing list throws inline, using the
    // same message format as the multi-view binds.
    int id = R.id.list;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
    return new DialogListBinding((LinearLayout) rootView, list);
  }
}
