/*
 * Gives typed access to the views of the current_location_fragment layout: a button, a card, a
 * MapView, a RecyclerView, a search EditText, a clickable RelativeLayout and a Toolbar under a
 * LinearLayout root. Either inflate overload builds the tree and hands its root to bind, and bind
 * alone can wrap a tree that already exists. bind resolves all seven children before it constructs
 * anything, so a binding never holds a null view.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import main.ClicFlyer.R;

public final class CurrentLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmLocation;

  @NonNull
  public final CardView cvSearch;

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

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has succeeded.
   */
  private CurrentLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmLocation, @NonNull CardView cvSearch,
      @NonNull MapView mapView, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEditText, @NonNull RelativeLayout searchLocationClick,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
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
  public static CurrentLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached, and LayoutInflater
    // ignores the root's own layout_ attributes when there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true, so that inflate returns
    // the layout root rather than the parent and bind gets that root. A non-null parent still lets
    // the inflater build fitting LayoutParams. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.current_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentLocationFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.confirmLocation;
      // The lookup is generic, so a view with this ID that is not an AppCompatButton throws
      // ClassCastException here instead of breaking out.
      AppCompatButton confirmLocation = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new CurrentLocationFragmentBinding((LinearLayout) rootView, confirmLocation, cvSearch,
          mapView, recyclerView, searchEditText, searchLocationClick, toolbar);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, if
    // the button and card are found but the map is not, id is R.id.mapView, and getResourceName
    // renders it as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
