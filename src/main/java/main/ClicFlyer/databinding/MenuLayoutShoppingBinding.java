/*
 * Binds the menu_layout_shopping layout, a ConstraintLayout root with nine required child views,
 * to public typed fields. inflate creates the tree without attaching it, adds it to a parent only
 * on request, and passes the root to bind. bind finds each child by ID in field order and throws a
 * NullPointerException carrying the resource name of the first ID it cannot find, so any returned
 * binding has every field set.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class MenuLayoutShoppingBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkAllTv;

  @NonNull
  public final ImageView crossMenu;

  @NonNull
  public final TextView delAllCheckTv;

  @NonNull
  public final TextView delExpiredTv;

  @NonNull
  public final TextView delOffersTv;

  @NonNull
  public final TextView delRetailersTv;

  /**
   * Typed as plain View, so any widget class under div_top passes the lookup.
   */
  @NonNull
  public final View divTop;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView uncheckAllTv;

  /**
   * Private; bind is the only caller and supplies each view already checked for null.
   */
  private MenuLayoutShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkAllTv, @NonNull ImageView crossMenu, @NonNull TextView delAllCheckTv,
      @NonNull TextView delExpiredTv, @NonNull TextView delOffersTv,
      @NonNull TextView delRetailersTv, @NonNull View divTop, @NonNull TextView textView4,
      @NonNull TextView uncheckAllTv) {
    this.rootView = rootView;
    this.checkAllTv = checkAllTv;
    this.crossMenu = crossMenu;
    this.delAllCheckTv = delAllCheckTv;
    this.delExpiredTv = delExpiredTv;
    this.delOffersTv = delOffersTv;
    this.delRetailersTv = delRetailersTv;
    this.divTop = divTop;
    this.textView4 = textView4;
    this.uncheckAllTv = uncheckAllTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static MenuLayoutShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLayoutShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ConstraintLayout itself rather than the
    // parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.menu_layout_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLayoutShoppingBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which ID failed; for example, a layout
    // without del_offers_tv passes four lookups, breaks on the fifth, and reports del_offers_tv.
    int id;
    missingId: {
      id = R.id.checkAll_tv;
      TextView checkAllTv = ViewBindings.findChildViewById(rootView, id);
      if (checkAllTv == null) {
        break missingId;
      }

      id = R.id.cross_menu;
      ImageView crossMenu = ViewBindings.findChildViewById(rootView, id);
      if (crossMenu == null) {
        break missingId;
      }

      id = R.id.delAll_check_tv;
      TextView delAllCheckTv = ViewBindings.findChildViewById(rootView, id);
      if (delAllCheckTv == null) {
        break missingId;
      }

      id = R.id.del_expired_tv;
      TextView delExpiredTv = ViewBindings.findChildViewById(rootView, id);
      if (delExpiredTv == null) {
        break missingId;
      }

      id = R.id.del_offers_tv;
      TextView delOffersTv = ViewBindings.findChildViewById(rootView, id);
      if (delOffersTv == null) {
        break missingId;
      }

      id = R.id.del_retailers_tv;
      TextView delRetailersTv = ViewBindings.findChildViewById(rootView, id);
      if (delRetailersTv == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      // Each lookup's declared type is checked by the assignment, so a view of another class under
      // an ID throws ClassCastException rather than taking the missing-view path.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.uncheckAll_tv;
      TextView uncheckAllTv = ViewBindings.findChildViewById(rootView, id);
      if (uncheckAllTv == null) {
        break missingId;
      }

      // The root is cast only here, after all nine children are found.
      return new MenuLayoutShoppingBinding((ConstraintLayout) rootView, checkAllTv, crossMenu,
          delAllCheckTv, delExpiredTv, delOffersTv, delRetailersTv, divTop, textView4,
          uncheckAllTv);
    }
    // Converts the failed numeric ID into its package:type/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
