/*
 * Wraps the title_toolbar layout in a holder of eleven typed view references plus its root. The
 * inflate overloads build the tree and then call bind, which resolves ten children by id in a
 * fixed order and fails on the first one absent; topHead needs no lookup because it is the root
 * itself. All fields are final and assigned once in the private constructor, so a binding instance
 * always reflects the tree it was bound to.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class TitleToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton cart;

  @NonNull
  public final RelativeLayout cartRl;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageButton searchView;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same object as rootView, so changes through either field affect the one root
   * layout.
   */
  @NonNull
  public final RelativeLayout topHead;

  @NonNull
  public final TextView totalCount;

  private TitleToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton cart, @NonNull RelativeLayout cartRl,
      @NonNull ConstraintLayout clFilter, @NonNull ImageView filter, @NonNull ImageView ivRedDot,
      @NonNull ImageButton searchView, @NonNull TextView shoppingCount, @NonNull TextView title,
      @NonNull RelativeLayout topHead, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.back = back;
    this.cart = cart;
    this.cartRl = cartRl;
    this.clFilter = clFilter;
    this.filter = filter;
    this.ivRedDot = ivRedDot;
    this.searchView = searchView;
    this.shoppingCount = shoppingCount;
    this.title = title;
    this.topHead = topHead;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards lets inflate return the toolbar root rather than
    // parent, which bind then casts; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before the lookup, so when a child is absent the break carries that id
    // out; with both cart and title missing, cart is reported since it is checked first.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cart;
      ImageButton cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_rl;
      RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.clFilter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.search_view;
      ImageButton searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shopping_count;
      TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is the topHead view, so it is cast rather than searched; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout topHead = (RelativeLayout) rootView;

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      return new TitleToolbarBinding((RelativeLayout) rootView, back, cart, cartRl, clFilter,
          filter, ivRedDot, searchView, shoppingCount, title, topHead, totalCount);
    }
    // getResourceName yields a package:type/name string, so for a missing title the message ends
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
