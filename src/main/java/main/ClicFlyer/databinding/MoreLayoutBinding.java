/*
 * Binds the more_layout layout, a LinearLayout root, to typed fields: five must exist and three
 * may be null. inflate builds the tree unattached, adds it to the parent only when asked, and
 * calls bind. bind checks the required IDs in field order and throws with the first absent one's
 * resource name; the three @Nullable lookups are stored as found, so callers must null-check
 * goToShoppingList, saveDataMode and shareFlyerPage before use.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class MoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dataSaver;

  @NonNull
  public final ToggleButton dataSaverToggle;

  /**
   * Null when bind finds no view with this ID; check before use.
   */
  @Nullable
  public final TextView goToShoppingList;

  @NonNull
  public final ImageView img;

  @Nullable
  public final TextView saveDataMode;

  @NonNull
  public final LinearLayout share;

  @Nullable
  public final TextView shareFlyerPage;

  @NonNull
  public final LinearLayout shoppingList;

  private MoreLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout dataSaver,
      @NonNull ToggleButton dataSaverToggle, @Nullable TextView goToShoppingList,
      @NonNull ImageView img, @Nullable TextView saveDataMode, @NonNull LinearLayout share,
      @Nullable TextView shareFlyerPage, @NonNull LinearLayout shoppingList) {
    this.rootView = rootView;
    this.dataSaver = dataSaver;
    this.dataSaverToggle = dataSaverToggle;
    this.goToShoppingList = goToShoppingList;
    this.img = img;
    this.saveDataMode = saveDataMode;
    this.share = share;
    this.shareFlyerPage = shareFlyerPage;
    this.shoppingList = shoppingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root itself, which bind casts.
    View root = inflater.inflate(R.layout.more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreLayoutBinding bind(@NonNull View rootView) {
    // Updated only for required lookups, so the error message can never name one of the optional
    // IDs.
    int id;
    missingId: {
      id = R.id.data_saver;
      RelativeLayout dataSaver = ViewBindings.findChildViewById(rootView, id);
      if (dataSaver == null) {
        break missingId;
      }

      id = R.id.data_saver_toggle;
      ToggleButton dataSaverToggle = ViewBindings.findChildViewById(rootView, id);
      if (dataSaverToggle == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      TextView goToShoppingList = ViewBindings.findChildViewById(rootView, R.id.goToShoppingList);

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Like goToShoppingList, this lookup passes its ID directly and never touches id, so a null
      // result is stored rather than reported.
      TextView saveDataMode = ViewBindings.findChildViewById(rootView, R.id.saveDataMode);

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Also optional; if it is absent, the binding still builds as long as the required views
      // exist.
      TextView shareFlyerPage = ViewBindings.findChildViewById(rootView, R.id.shareFlyerPage);

      // The last required lookup; reaching the return means dataSaver, dataSaverToggle, img, share
      // and shoppingList were all found.
      id = R.id.shopping_list;
      LinearLayout shoppingList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingList == null) {
        break missingId;
      }

      // Nulls from the optional lookups go straight into the constructor's @Nullable parameters.
      return new MoreLayoutBinding((LinearLayout) rootView, dataSaver, dataSaverToggle, goToShoppingList, img, saveDataMode, share, shareFlyerPage, shoppingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
