/*
 * Binds the popup_retailer_search layout: a ConstraintLayout root holding a CardView and a
 * RecyclerView (the RecyclerView field is named spinner). The inflate overloads create the tree
 * and then call bind. bind requires both children and reports the first one not found.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class PopupRetailerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView retailerSearchCard;

  @NonNull
  public final RecyclerView spinner;

  private PopupRetailerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView retailerSearchCard, @NonNull RecyclerView spinner) {
    this.rootView = rootView;
    this.retailerSearchCard = retailerSearchCard;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRetailerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRetailerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params size the root while still
    // returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.popup_retailer_search, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent, because a null parent makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRetailerSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // retailerSearchCard is searched for first, so if both children are absent the exception names
    // retailerSearchCard.
    missingId: {
      id = R.id.retailerSearchCard;
      CardView retailerSearchCard = ViewBindings.findChildViewById(rootView, id);
      if (retailerSearchCard == null) {
        break missingId;
      }

      id = R.id.spinner;
      RecyclerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new PopupRetailerSearchBinding((ConstraintLayout) rootView, retailerSearchCard,
          spinner);
    }
    // Reached only through a break, with id set to the child that was not found; its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
