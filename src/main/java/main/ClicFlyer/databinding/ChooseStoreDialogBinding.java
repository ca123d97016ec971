/*
 * Binds the choose_store_dialog layout: under a ConstraintLayout root it exposes three text
 * actions, a search field, a select-all button with its label, a list and two LinearLayouts.
 * inflate builds the tree and bind finds the nine children one by one. When one is missing, bind
 * leaves the labeled block with id set to it and throws a NullPointerException with that id's
 * resource name. The constructor is private and reached only after every lookup succeeds, so a
 * binding never holds a null field.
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

public final class ChooseStoreDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reset;

  /**
   * Typed as AppCompatEditText, so the layout element must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText search;

  /**
   * Typed as AppCompatImageButton, not a CheckBox, so it offers no checked state or CheckBox
   * methods.
   */
  @NonNull
  public final AppCompatImageButton selectAllCheckBox;

  @NonNull
  public final TextView selectAllTV;

  private ChooseStoreDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull TextView cancel, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView recyclerView, @NonNull TextView reset,
      @NonNull AppCompatEditText search, @NonNull AppCompatImageButton selectAllCheckBox,
      @NonNull TextView selectAllTV) {
    this.rootView = rootView;
    this.apply = apply;
    this.cancel = cancel;
    this.linearLayout2 = linearLayout2;
    this.llBottom = llBottom;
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
  public static ChooseStoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseStoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root; parent, when given,
    // only supplies layout params unless attachToParent asks for addView, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.choose_store_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseStoreDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // recyclerView shares its id with the list in the change-location layout; each binding
      // searches only its own root, so the two never clash.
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

      // The cast requires the root to be a ConstraintLayout, the type getRoot returns.
      return new ChooseStoreDialogBinding((ConstraintLayout) rootView, apply, cancel, linearLayout2,
          llBottom, recyclerView, reset, search, selectAllCheckBox, selectAllTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
