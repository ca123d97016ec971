/*
 * Binds the sort_fragment layout: five RadioButtons under a LinearLayout root. Both inflate
 * overloads end in bind, which looks the buttons up by id in field order and builds the binding
 * only if all five exist, otherwise throwing with the first missing id. The binding holds no
 * selection state; checked states live in the RadioButtons themselves.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class SortFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the layout ids as written, including the capital P here.
   */
  @NonNull
  public final RadioButton PopularityRB;

  @NonNull
  public final RadioButton phlRB;

  @NonNull
  public final RadioButton plhRB;

  @NonNull
  public final RadioButton vlsRB;

  @NonNull
  public final RadioButton vslRB;

  private SortFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton PopularityRB,
      @NonNull RadioButton phlRB, @NonNull RadioButton plhRB, @NonNull RadioButton vlsRB,
      @NonNull RadioButton vslRB) {
    this.rootView = rootView;
    this.PopularityRB = PopularityRB;
    this.phlRB = phlRB;
    this.plhRB = plhRB;
    this.vlsRB = vlsRB;
    this.vslRB = vslRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Lookups stop at the first absence, so if PopularityRB is missing the later buttons are
      // never searched and the message names PopularityRB.
      id = R.id.PopularityRB;
      RadioButton PopularityRB = ViewBindings.findChildViewById(rootView, id);
      if (PopularityRB == null) {
        break missingId;
      }

      id = R.id.phlRB;
      RadioButton phlRB = ViewBindings.findChildViewById(rootView, id);
      if (phlRB == null) {
        break missingId;
      }

      id = R.id.plhRB;
      RadioButton plhRB = ViewBindings.findChildViewById(rootView, id);
      if (plhRB == null) {
        break missingId;
      }

      id = R.id.vlsRB;
      RadioButton vlsRB = ViewBindings.findChildViewById(rootView, id);
      if (vlsRB == null) {
        break missingId;
      }

      id = R.id.vslRB;
      RadioButton vslRB = ViewBindings.findChildViewById(rootView, id);
      if (vslRB == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SortFragmentBinding((LinearLayout) rootView, PopularityRB, phlRB, plhRB, vlsRB,
          vslRB);
    }
    // The id is turned into its package:id/entry name only here, on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
