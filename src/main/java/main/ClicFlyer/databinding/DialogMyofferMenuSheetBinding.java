/*
 * Builds typed references to the views of the offer menu sheet layout: a ConstraintLayout root, a
 * close image, three LinearLayout rows, a divider, a title text and three TextViews that may be
 * absent. The inflate overloads create the layout and pass its root to bind. bind checks the
 * required views in order and throws on the first one it cannot find. The three optional TextViews
 * are looked up without a check and stored as they are. A returned binding therefore guarantees
 * every @NonNull field, but callers must test the nullable ones before touching them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class DialogMyofferMenuSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossMenu;

  @NonNull
  public final LinearLayout delExpiredOffer;

  @NonNull
  public final LinearLayout delOffer;

  @NonNull
  public final LinearLayout delSavedOffer;

  /**
   * Nullable because bind stores whatever the lookup returns; code using deleteAllOffer,
   * deleteExpiredOffer or deleteOffer has to null-check first.
   */
  @Nullable
  public final TextView deleteAllOffer;

  @Nullable
  public final TextView deleteExpiredOffer;

  @Nullable
  public final TextView deleteOffer;

  @NonNull
  public final View divTop;

  @NonNull
  public final TextView textView3;

  /**
   * Private constructor: bind is the only way to create an instance, so the non-null guarantees
   * come from its checks.
   */
  private DialogMyofferMenuSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossMenu, @NonNull LinearLayout delExpiredOffer,
      @NonNull LinearLayout delOffer, @NonNull LinearLayout delSavedOffer,
      @Nullable TextView deleteAllOffer, @Nullable TextView deleteExpiredOffer,
      @Nullable TextView deleteOffer, @NonNull View divTop, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.crossMenu = crossMenu;
    this.delExpiredOffer = delExpiredOffer;
    this.delOffer = delOffer;
    this.delSavedOffer = delSavedOffer;
    this.deleteAllOffer = deleteAllOffer;
    this.deleteExpiredOffer = deleteExpiredOffer;
    this.deleteOffer = deleteOffer;
    this.divTop = divTop;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyofferMenuSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyofferMenuSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; it is attached below so that attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_myoffer_menu_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyofferMenuSheetBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one breaks out and its ID is reported.
    // The delete text views are optional and may be null.
    int id;
    missingId: {
      id = R.id.cross_menu;
      ImageView crossMenu = ViewBindings.findChildViewById(rootView, id);
      if (crossMenu == null) {
        break missingId;
      }

      id = R.id.del_expired_offer;
      LinearLayout delExpiredOffer = ViewBindings.findChildViewById(rootView, id);
      if (delExpiredOffer == null) {
        break missingId;
      }

      id = R.id.del_offer;
      LinearLayout delOffer = ViewBindings.findChildViewById(rootView, id);
      if (delOffer == null) {
        break missingId;
      }

      id = R.id.del_saved_offer;
      LinearLayout delSavedOffer = ViewBindings.findChildViewById(rootView, id);
      if (delSavedOffer == null) {
        break missingId;
      }

      // These three lookups pass the ID directly and leave id untouched, so a missing one neither
      // throws nor changes which ID a later failure reports.
      TextView deleteAllOffer = ViewBindings.findChildViewById(rootView, R.id.deleteAllOffer);

      TextView deleteExpiredOffer = ViewBindings.findChildViewById(rootView, R.id.deleteExpiredOffer);

      TextView deleteOffer = ViewBindings.findChildViewById(rootView, R.id.deleteOffer);

      // Required checks resume here; id is reassigned first so a missing div_top is reported as
      // div_top, not as the last required ID checked before it.
      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogMyofferMenuSheetBinding((ConstraintLayout) rootView, crossMenu, delExpiredOffer,
          delOffer, delSavedOffer, deleteAllOffer, deleteExpiredOffer, deleteOffer, divTop,
          textView3);
    }
    // The name comes from id, which always holds the ID of the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
