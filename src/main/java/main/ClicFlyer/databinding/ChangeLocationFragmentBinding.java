/*
 * Binds the change_location_fragment layout, whose LinearLayout root holds a toolbar, a map, a
 * search field with a result list and card, a marker image and a confirm button. inflate creates
 * the tree and bind resolves nine child views by id in a fixed order, throwing a
 * NullPointerException that names the first one absent. The private constructor runs only when all
 * nine exist. The binding only finds the MapView and calls nothing on it.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import main.ClicFlyer.R;

public final class ChangeLocationFragmentBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; every public field is found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardSearchResult;

  @NonNull
  public final ImageView centerMarker;

  @NonNull
  public final Button confirmLocation;

  @NonNull
  public final CardView cvSearch;

  /**
   * Found like any other child; a MapView needs its lifecycle methods forwarded before it draws,
   * and nothing here does that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RelativeLayout searchLocationClick;

  @NonNull
  public final Toolbar toolbar;

  private ChangeLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardSearchResult, @NonNull ImageView centerMarker,
      @NonNull Button confirmLocation, @NonNull CardView cvSearch, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull RelativeLayout searchLocationClick, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardSearchResult = cardSearchResult;
    this.centerMarker = centerMarker;
    this.confirmLocation = confirmLocation;
    this.cvSearch = cvSearch;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLocationClick = searchLocationClick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView below, so callers
    // passing true must give a container.
    View root = inflater.inflate(R.layout.change_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLocationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the checks decides which id the exception names when several views are missing:
    // cardSearchResult is tried first, so a layout lacking both it and toolbar reports
    // cardSearchResult.
    missingId: {
      id = R.id.cardSearchResult;
      CardView cardSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchResult == null) {
        break missingId;
      }

      id = R.id.centerMarker;
      ImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = R.id.confirmLocation;
      Button confirmLocation = ViewBindings.findChildViewById(rootView, id);
      if (confirmLocation == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLocationClick;
      RelativeLayout searchLocationClick = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationClick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, matching getRoot's return type; another root
      // type throws ClassCastException.
      return new ChangeLocationFragmentBinding((LinearLayout) rootView, cardSearchResult,
          centerMarker, confirmLocation, cvSearch, mapView, recyclerView, searchEditText,
          searchLocationClick, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
