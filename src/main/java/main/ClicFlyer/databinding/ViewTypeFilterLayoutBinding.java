/*
 * Gives typed access to the views of the view_type_filter_layout layout, whose root is a CardView.
 * Twelve child views are resolved by ID, falling by name into categories, items, offers and
 * retailer sets, each made up of a RelativeLayout, an ImageView and a TextView. Both inflate
 * overloads build the tree and pass it to bind, which checks every child in order before
 * constructing the instance, so a returned binding always has all twelve references set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class ViewTypeFilterLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), which returns it as a CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout categoryRl;

  @NonNull
  public final ImageView itemsIcon;

  @NonNull
  public final RelativeLayout itemsRl;

  @NonNull
  public final TextView itmes;

  @NonNull
  public final TextView myOffer;

  @NonNull
  public final ImageView offersIcon;

  @NonNull
  public final RelativeLayout offersRl;

  @NonNull
  public final TextView retailer;

  @NonNull
  public final RelativeLayout retailerRl;

  @NonNull
  public final ImageView retailorIcon;

  private ViewTypeFilterLayoutBinding(@NonNull CardView rootView, @NonNull TextView categories,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout categoryRl,
      @NonNull ImageView itemsIcon, @NonNull RelativeLayout itemsRl, @NonNull TextView itmes,
      @NonNull TextView myOffer, @NonNull ImageView offersIcon, @NonNull RelativeLayout offersRl,
      @NonNull TextView retailer, @NonNull RelativeLayout retailerRl,
      @NonNull ImageView retailorIcon) {
    this.rootView = rootView;
    this.categories = categories;
    this.categoryIcon = categoryIcon;
    this.categoryRl = categoryRl;
    this.itemsIcon = itemsIcon;
    this.itemsRl = itemsRl;
    this.itmes = itmes;
    this.myOffer = myOffer;
    this.offersIcon = offersIcon;
    this.offersRl = offersRl;
    this.retailer = retailer;
    this.retailerRl = retailerRl;
    this.retailorIcon = retailorIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTypeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTypeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are derived from parent, while attaching is deferred to the next line;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_type_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTypeFilterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every child is required: if, say, the first nine are found but retailer is not, id still
    // holds R.id.retailer at the break and the exception names that ID.
    missingId: {
      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_rl;
      RelativeLayout categoryRl = ViewBindings.findChildViewById(rootView, id);
      if (categoryRl == null) {
        break missingId;
      }

      id = R.id.items_icon;
      ImageView itemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemsIcon == null) {
        break missingId;
      }

      id = R.id.items_rl;
      RelativeLayout itemsRl = ViewBindings.findChildViewById(rootView, id);
      if (itemsRl == null) {
        break missingId;
      }

      // The ID and field are spelled itmes; the two must stay identical for this lookup to
      // succeed.
      id = R.id.itmes;
      TextView itmes = ViewBindings.findChildViewById(rootView, id);
      if (itmes == null) {
        break missingId;
      }

      id = R.id.myOffer;
      TextView myOffer = ViewBindings.findChildViewById(rootView, id);
      if (myOffer == null) {
        break missingId;
      }

      id = R.id.offers_icon;
      ImageView offersIcon = ViewBindings.findChildViewById(rootView, id);
      if (offersIcon == null) {
        break missingId;
      }

      id = R.id.offers_rl;
      RelativeLayout offersRl = ViewBindings.findChildViewById(rootView, id);
      if (offersRl == null) {
        break missingId;
      }

      id = R.id.retailer;
      TextView retailer = ViewBindings.findChildViewById(rootView, id);
      if (retailer == null) {
        break missingId;
      }

      id = R.id.retailer_rl;
      RelativeLayout retailerRl = ViewBindings.findChildViewById(rootView, id);
      if (retailerRl == null) {
        break missingId;
      }

      // Spelled retailor_icon, unlike retailer and retailer_rl above; a rename on only one side
      // makes this lookup fail.
      id = R.id.retailor_icon;
      ImageView retailorIcon = ViewBindings.findChildViewById(rootView, id);
      if (retailorIcon == null) {
        break missingId;
      }

      // The root's type is checked only here: a root that is not a CardView passes all twelve
      // lookups and then fails with ClassCastException.
      return new ViewTypeFilterLayoutBinding((CardView) rootView, categories, categoryIcon,
          categoryRl, itemsIcon, itemsRl, itmes, myOffer, offersIcon, offersRl, retailer,
          retailerRl, retailorIcon);
    }
    // getResourceName converts the stored numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
