/*
 * Binds a list-row style layout: a RelativeLayout root holding one text view and one image view.
 * bind finds the two children by id, then reuses the root itself as the rlItem field. A successful
 * bind therefore yields three fields where rlItem and getRoot refer to the same object.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterTxt;

  @NonNull
  public final ImageView imgFav;

  /**
   * Same object as rootView. Changing rlItem's visibility or listeners changes the whole row.
   */
  @NonNull
  public final RelativeLayout rlItem;

  private FilterItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView filterTxt,
      @NonNull ImageView imgFav, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.filterTxt = filterTxt;
    this.imgFav = imgFav;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step, so a detached root is
    // returned when attachToParent is false.
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // filter_txt is checked before img_fav, so if both are missing the exception names
      // filter_txt.
      id = R.id.filter_txt;
      TextView filterTxt = ViewBindings.findChildViewById(rootView, id);
      if (filterTxt == null) {
        break missingId;
      }

      id = R.id.img_fav;
      ImageView imgFav = ViewBindings.findChildViewById(rootView, id);
      if (imgFav == null) {
        break missingId;
      }

      // rlItem is taken from the root rather than looked up, because findChildViewById searches
      // only below the root and could not return the root itself. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      // The root cast repeats the one just above, so it cannot fail at this point.
      return new FilterItemBinding((RelativeLayout) rootView, filterTxt, imgFav, rlItem);
    }
    // Reached only when a child lookup returned null; the cast above never leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
