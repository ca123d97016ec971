/*
 * Holds typed references to the views of the retailer_store_dialog layout: a RecyclerView, an
 * AppCompatEditText, an AppCompatImageButton, two LinearLayouts and several TextViews. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up each required child by id and
 * throws at the first one it cannot find, so a returned binding has every field set.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Instances come only from bind; the private constructor just stores the views it is handed and
 * never queries the tree again.
 */
public final class RetailerStoreDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a layout with any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reset;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final AppCompatImageButton selectAllCheckBox;

  @NonNull
  public final TextView selectAllTV;

  private RetailerStoreDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull TextView cancel, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull RecyclerView recyclerView,
      @NonNull TextView reset, @NonNull AppCompatEditText search,
      @NonNull AppCompatImageButton selectAllCheckBox, @NonNull TextView selectAllTV) {
    this.rootView = rootView;
    this.apply = apply;
    this.cancel = cancel;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.recyclerView = recyclerView;
    this.reset = reset;
    this.search = search;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllTV = selectAllTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerStoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerStoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false so the root gets layout params built by parent,
    // then attaches by hand only when asked; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.retailer_store_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerStoreDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Lookups run in field order, so the reported id is the first missing one in this sequence;
      // e.g. if both cancel and reset are absent, the error names cancel.
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selectAllCheckBox;
      AppCompatImageButton selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.selectAllTV;
      TextView selectAllTV = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new RetailerStoreDialogBinding((ConstraintLayout) rootView, apply, cancel, linearLayout2,
          linearLayout3, recyclerView, reset, search, selectAllCheckBox, selectAllTV);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message; it runs only on failure, so the success path does no resource-name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
