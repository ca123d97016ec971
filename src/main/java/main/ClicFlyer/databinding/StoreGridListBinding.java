/*
 * Binds store_grid_list, a LinearLayout root holding a large set of child views: TextViews,
 * ImageViews, an ImageButton, RelativeLayout and LinearLayout containers, and a plain View.
 * inflate creates the tree and passes it to bind, which resolves each child by id in a fixed
 * sequence. The sequence stops at the first absent child and throws a NullPointerException with
 * its resource name. topStoreLl is the one field not looked up: it is the root itself, cast during
 * bind. Every field of a returned instance is therefore non-null, and getRoot() and topStoreLl
 * point at the same LinearLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class StoreGridListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * buttonBuyNow is typed ImageButton, so the view with id button_buy_now must be an ImageButton
   * or a subclass for the typed lookup in bind to hold.
   */
  @NonNull
  public final ImageButton buttonBuyNow;

  @NonNull
  public final ImageView callLl;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactVia;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView emailLl;

  @NonNull
  public final ImageView favImg;

  @NonNull
  public final TextView getDirection;

  /**
   * getDirection (a TextView) and getDirectionLL (a LinearLayout) are separate views with separate
   * ids, and bind requires both to exist.
   */
  @NonNull
  public final LinearLayout getDirectionLL;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView locName;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final LinearLayout topStoreLl;

  /**
   * view is a plain View, so callers can use only View methods on it without casting.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView viewStoreFlyer;

  @NonNull
  public final ImageView webLl;

  @NonNull
  public final ImageView whatsappLl;

  /**
   * Constructor parameters are positional and mostly share types, for example several ImageViews
   * in a row. A reordered argument in bind would compile but put the wrong view in a field.
   */
  private StoreGridListBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull ImageButton buttonBuyNow, @NonNull ImageView callLl,
      @NonNull RelativeLayout contactLayout, @NonNull TextView contactVia,
      @NonNull TextView distance, @NonNull ImageView emailLl, @NonNull ImageView favImg,
      @NonNull TextView getDirection, @NonNull LinearLayout getDirectionLL,
      @NonNull LinearLayout llBottom, @NonNull TextView locName, @NonNull ImageView pin,
      @NonNull LinearLayout topStoreLl, @NonNull View view, @NonNull TextView viewStoreFlyer,
      @NonNull ImageView webLl, @NonNull ImageView whatsappLl) {
    this.rootView = rootView;
    this.address = address;
    this.buttonBuyNow = buttonBuyNow;
    this.callLl = callLl;
    this.contactLayout = contactLayout;
    this.contactVia = contactVia;
    this.distance = distance;
    this.emailLl = emailLl;
    this.favImg = favImg;
    this.getDirection = getDirection;
    this.getDirectionLL = getDirectionLL;
    this.llBottom = llBottom;
    this.locName = locName;
    this.pin = pin;
    this.topStoreLl = topStoreLl;
    this.view = view;
    this.viewStoreFlyer = viewStoreFlyer;
    this.webLl = webLl;
    this.whatsappLl = whatsappLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreGridListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached inflation with no parent. It suits cases where the caller adds
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true, addView below does
    // it, and a null parent then fails.
    View root = inflater.inflate(R.layout.store_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreGridListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break always leaves id naming the child that
      // was not found. For example, if address and button_buy_now resolve but call_ll does not,
      // the message names call_ll.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_buy_now;
      ImageButton buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.call_ll;
      ImageView callLl = ViewBindings.findChildViewById(rootView, id);
      if (callLl == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contact_via;
      TextView contactVia = ViewBindings.findChildViewById(rootView, id);
      if (contactVia == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.email_ll;
      ImageView emailLl = ViewBindings.findChildViewById(rootView, id);
      if (emailLl == null) {
        break missingId;
      }

      id = R.id.fav_img;
      ImageView favImg = ViewBindings.findChildViewById(rootView, id);
      if (favImg == null) {
        break missingId;
      }

      id = R.id.getDirection;
      TextView getDirection = ViewBindings.findChildViewById(rootView, id);
      if (getDirection == null) {
        break missingId;
      }

      id = R.id.getDirectionLL;
      LinearLayout getDirectionLL = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionLL == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.loc_name;
      TextView locName = ViewBindings.findChildViewById(rootView, id);
      if (locName == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // topStoreLl is taken from the root instead of a child lookup, and id is not updated here. A
      // root that is not a LinearLayout throws ClassCastException at this cast, partway through
      // the lookups.
      LinearLayout topStoreLl = (LinearLayout) rootView;

      // Checks resume after the root cast. A missing child from here on is still reported by its
      // own id, because id is reassigned before each search.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewStoreFlyer;
      TextView viewStoreFlyer = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreFlyer == null) {
        break missingId;
      }

      id = R.id.web_ll;
      ImageView webLl = ViewBindings.findChildViewById(rootView, id);
      if (webLl == null) {
        break missingId;
      }

      id = R.id.whatsapp_ll;
      ImageView whatsappLl = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLl == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is passed both as
      // rootView and again as topStoreLl.
      return new StoreGridListBinding((LinearLayout) rootView, address, buttonBuyNow, callLl,
          contactLayout, contactVia, distance, emailLl, favImg, getDirection, getDirectionLL,
          llBottom, locName, pin, topStoreLl, view, viewStoreFlyer, webLl, whatsappLl);
    }
    // Reached only from a break. id holds the failed lookup's id, which getResourceName turns into
    // a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
