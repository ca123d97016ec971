/*
 * Binds the category_grid_item layout, whose CardView root holds a description, an image inside
 * the imagell container, a name and a flyerNum text. inflate builds the views and passes the root
 * to bind. bind looks up the five children, then stores the root twice, as rootView and as topRl,
 * and returns the holder. A missing child id ends bind with an exception naming it.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Represents a category card in a grid.
 */
public final class CategoryGridItemBinding implements ViewBinding {
  /**
   * The same CardView object as topRl; both refer to the root.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Description associated with cardView.
   */
  @NonNull
  public final TextView catDesc;

  /**
   * The visual image displayed within cardView.
   */
  @NonNull
  public final ImageView categoryImage;

  /**
   * Title for cardView.
   */
  @NonNull
  public final TextView categoryName;

  /**
   * Bound from the id flyer_num; the binding never sets its text.
   */
  @NonNull
  public final TextView flyerNum;

  /**
   * The imagell container displays the image associated with cardView.
   */
  @NonNull
  public final LinearLayout imagell;

  /**
   * Not found by a lookup: bind assigns the root itself here, because findChildViewById searches
   * only below the root and would not return it.
   */
  @NonNull
  public final CardView topRl;

  private CategoryGridItemBinding(@NonNull CardView rootView, @NonNull TextView catDesc,
      @NonNull ImageView categoryImage, @NonNull TextView categoryName,
      @NonNull TextView flyerNum, @NonNull LinearLayout imagell, @NonNull CardView topRl) {
    this.rootView = rootView;
    this.catDesc = catDesc;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
    this.flyerNum = flyerNum;
    this.imagell = imagell;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so it returns the CardView root that bind expects.
    View root = inflater.inflate(R.layout.category_grid_item, parent, false);
    if (attachToParent) {
      // Attachment needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cat_desc;
      TextView catDesc = ViewBindings.findChildViewById(rootView, id);
      if (catDesc == null) {
        break missingId;
      }

      id = R.id.category_image;
      // The image only has to be somewhere in the root's subtree; bind does not check that it sits
      // inside imagell.
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.flyer_num;
      TextView flyerNum = ViewBindings.findChildViewById(rootView, id);
      if (flyerNum == null) {
        break missingId;
      }

      id = R.id.imagell;
      LinearLayout imagell = ViewBindings.findChildViewById(rootView, id);
      if (imagell == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException, after the five
      // lookups and before the constructor runs.
      CardView topRl = (CardView) rootView;

      // rootView is cast again for the first argument, so getRoot() and topRl return the same
      // object.
      return new CategoryGridItemBinding((CardView) rootView, catDesc, categoryImage, categoryName,
          flyerNum, imagell, topRl);
    }
    // With cat_desc missing, the first lookup breaks out and the message names cat_desc. topRl
    // never causes this error because it is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
