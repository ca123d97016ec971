/*
 * Binds the categories_fragment layout, whose FrameLayout root holds a filter container, a
 * progress bar, a search field, a clear button and the categories list. inflate turns the layout
 * into views and hands the root to bind. bind resolves the five children once and keeps them in
 * final fields, so a caller holds one binding per inflated tree and reads views from it. Any id
 * absent from the tree stops bind with an exception naming that id.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customFontView.CustomEditText;

/**
 * Immutable holder: every field is assigned once in the private constructor, and instances come
 * only from the static inflate and bind methods.
 */
public final class CategoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup result is cast to LinearLayout where it is assigned. A view with this id but of
   * another type makes bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final LinearLayout categoryFilterContainer;

  @NonNull
  public final ProgressBar categoryFilterProgressBar;

  /**
   * The editable search field for the categories search screen.
   */
  @NonNull
  public final CustomEditText categorySearchET;

  /**
   * The button for clearing the search text.
   */
  @NonNull
  public final ImageButton clearSearchText;

  /**
   * The list of categories.
   */
  @NonNull
  public final RecyclerView expandableListView;

  private CategoriesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categoryFilterContainer,
      @NonNull ProgressBar categoryFilterProgressBar,
      @NonNull CustomEditText categorySearchET, @NonNull ImageButton clearSearchText,
      @NonNull RecyclerView expandableListView) {
    this.rootView = rootView;
    this.categoryFilterContainer = categoryFilterContainer;
    this.categoryFilterProgressBar = categoryFilterProgressBar;
    this.categorySearchET = categorySearchET;
    this.clearSearchText = clearSearchText;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: the root is created detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached here whatever attachToParent says, because the inflater is
    // always passed false.
    View root = inflater.inflate(R.layout.categories_fragment, parent, false);
    if (attachToParent) {
      // Attachment happens only through this call, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.categoryFilterContainer;
      LinearLayout categoryFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterContainer == null) {
        break missingId;
      }

      id = R.id.categoryFilterProgressBar;
      ProgressBar categoryFilterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterProgressBar == null) {
        break missingId;
      }

      id = R.id.categorySearchET;
      // The view under this id must be a CustomEditText, or the implicit cast at this assignment
      // fails.
      CustomEditText categorySearchET = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchET == null) {
        break missingId;
      }

      id = R.id.clearSearchText;
      ImageButton clearSearchText = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchText == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      RecyclerView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups succeed. A root of another
      // type therefore fails here, with ClassCastException.
      return new CategoriesFragmentBinding((FrameLayout) rootView, categoryFilterContainer,
          categoryFilterProgressBar, categorySearchET, clearSearchText, expandableListView);
    }
    // The message is built from the id of the failed lookup. A tree lacking only clearSearchText
    // passes the first three lookups and reports that id; expandableListView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
