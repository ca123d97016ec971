/*
 * Turns the tag_item layout into a typed holder: either inflate overload builds the view tree and
 * passes its root to bind, which looks up the one required text view and stores it alongside the
 * root in final fields.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView greyTv;

  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView greyTv) {
    this.rootView = rootView;
    this.greyTv = greyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's own layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always deferred so that inflate returns the layout root, not the parent, for
    // bind; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.greyTv;
      TextView greyTv = ViewBindings.findChildViewById(rootView, id);
      if (greyTv == null) {
        // Leaving the block keeps id at the lookup that failed, so the exception below names it.
        break missingId;
      }

      return new TagItemBinding((LinearLayout) rootView, greyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
