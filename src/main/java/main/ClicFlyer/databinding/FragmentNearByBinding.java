/*
 * Binds the near-by screen's view tree to typed fields. Either inflate overload builds the tree
 * from R.layout.fragment_near_by and passes its root to bind; bind can also take a root inflated
 * elsewhere. bind looks up twelve child views by id in a fixed order, wraps the bottom-sheet child
 * in its own binding, and gives everything to the private constructor. The first id with no
 * matching view stops the lookups and is reported in a NullPointerException. getRoot returns the
 * same root object that bind received, typed as a CoordinatorLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_near_by. Every field is set once and is never null, because
 * bind throws rather than build an instance with a view absent.
 */
public final class FragmentNearByBinding implements ViewBinding {
  /**
   * bind casts the root it receives to CoordinatorLayout only after all twelve lookups succeed, so
   * a root of another class fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  /**
   * Holds a binding built from the view with id bottom_sheet_near_by_layout rather than the view
   * itself, so the children of that included layout are reached through this field.
   */
  @NonNull
  public final BottomSheetNearByLayoutBinding bottomSheetNearByLayout;

  @NonNull
  public final ImageView changeLocation;

  @NonNull
  public final TextView chooseRetailer;

  @NonNull
  public final LinearLayout kmLinear;

  @NonNull
  public final TextView kmValue;

  /**
   * The MapView found under R.id.mapView; the binding only stores the reference.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView zoomImage;

  /**
   * Private, so bind is the one way to get an instance, and it passes in only views it has already
   * checked for null.
   */
  private FragmentNearByBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull BottomSheetNearByLayoutBinding bottomSheetNearByLayout,
      @NonNull ImageView changeLocation, @NonNull TextView chooseRetailer,
      @NonNull LinearLayout kmLinear, @NonNull TextView kmValue, @NonNull MapView mapView,
      @NonNull ImageView menu, @NonNull TextView storeCount, @NonNull TextView title,
      @NonNull ImageView zoomImage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottomSheetNearByLayout = bottomSheetNearByLayout;
    this.changeLocation = changeLocation;
    this.chooseRetailer = chooseRetailer;
    this.kmLinear = kmLinear;
    this.kmValue = kmValue;
    this.mapView = mapView;
    this.menu = menu;
    this.storeCount = storeCount;
    this.title = title;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so layout_
    // attributes on the layout's root element are not applied until the root is added to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; attaching, when asked for, happens on the next line instead. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_near_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearByBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_near_by_layout;
      View bottomSheetNearByLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNearByLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before changeLocation is looked up,
      // so any exception it throws surfaces ahead of the remaining checks.
      BottomSheetNearByLayoutBinding binding_bottomSheetNearByLayout =
          BottomSheetNearByLayoutBinding.bind(bottomSheetNearByLayout);

      id = R.id.changeLocation;
      ImageView changeLocation = ViewBindings.findChildViewById(rootView, id);
      if (changeLocation == null) {
        break missingId;
      }

      id = R.id.chooseRetailer;
      TextView chooseRetailer = ViewBindings.findChildViewById(rootView, id);
      if (chooseRetailer == null) {
        break missingId;
      }

      id = R.id.kmLinear;
      LinearLayout kmLinear = ViewBindings.findChildViewById(rootView, id);
      if (kmLinear == null) {
        break missingId;
      }

      id = R.id.kmValue;
      TextView kmValue = ViewBindings.findChildViewById(rootView, id);
      if (kmValue == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.storeCount;
      TextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      return new FragmentNearByBinding((CoordinatorLayout) rootView, appBarLayout, back,
          binding_bottomSheetNearByLayout, changeLocation, chooseRetailer, kmLinear, kmValue,
          mapView, menu, storeCount, title, zoomImage);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example one ending in id/zoomImage when that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
