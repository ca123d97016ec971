/*
 * Binds a filter screen layout with a toolbar, a fragment container and three parallel groups of
 * views named Category, Retailer and Sort. Each group has five members: a label, an Active view, a
 * FrameLayout container, a container border and a count. The inflate overloads build the tree from
 * the layout resource and pass the root to bind. bind looks up the twenty children in a fixed
 * order and throws at the first missing id. Only when all twenty are found does it cast the root
 * to LinearLayout and pass every view to the private constructor, so callers never see a partly
 * filled binding.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterApply;

  /**
   * The Category, Retailer and Sort groups share the same five suffixes. Adding a view to one
   * group needs a field, a constructor parameter, an assignment and a lookup in bind, and the
   * argument order must stay in step across all four.
   */
  @NonNull
  public final TextView filterCategory;

  /**
   * Declared as plain View, so whatever view class the layout uses for this id is accepted, and
   * this lookup can only fail by being absent.
   */
  @NonNull
  public final View filterCategoryActive;

  @NonNull
  public final FrameLayout filterCategoryContainer;

  @NonNull
  public final View filterCategoryContainerBorder;

  @NonNull
  public final TextView filterCategoryCount;

  @NonNull
  public final TextView filterClose;

  @NonNull
  public final TextView filterRetailer;

  @NonNull
  public final View filterRetailerActive;

  @NonNull
  public final FrameLayout filterRetailerContainer;

  @NonNull
  public final View filterRetailerContainerBorder;

  @NonNull
  public final TextView filterRetailerCount;

  @NonNull
  public final TextView filterSort;

  @NonNull
  public final View filterSortActive;

  @NonNull
  public final FrameLayout filterSortContainer;

  @NonNull
  public final View filterSortContainerBorder;

  @NonNull
  public final TextView filterSortCount;

  /**
   * Typed as FrameLayout, so the element with this id must be a FrameLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView reset;

  /**
   * This is the androidx.appcompat Toolbar. A layout that declares the framework Toolbar class
   * under this id fails in bind with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters follow the same alphabetical order as the fields and the lookups in bind.
   * Because many of them share a type, swapping two arguments in bind would compile and silently
   * bind the wrong views.
   */
  private FilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView filterApply,
      @NonNull TextView filterCategory, @NonNull View filterCategoryActive,
      @NonNull FrameLayout filterCategoryContainer, @NonNull View filterCategoryContainerBorder,
      @NonNull TextView filterCategoryCount, @NonNull TextView filterClose,
      @NonNull TextView filterRetailer, @NonNull View filterRetailerActive,
      @NonNull FrameLayout filterRetailerContainer, @NonNull View filterRetailerContainerBorder,
      @NonNull TextView filterRetailerCount, @NonNull TextView filterSort,
      @NonNull View filterSortActive, @NonNull FrameLayout filterSortContainer,
      @NonNull View filterSortContainerBorder, @NonNull TextView filterSortCount,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView reset, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.filterApply = filterApply;
    this.filterCategory = filterCategory;
    this.filterCategoryActive = filterCategoryActive;
    this.filterCategoryContainer = filterCategoryContainer;
    this.filterCategoryContainerBorder = filterCategoryContainerBorder;
    this.filterCategoryCount = filterCategoryCount;
    this.filterClose = filterClose;
    this.filterRetailer = filterRetailer;
    this.filterRetailerActive = filterRetailerActive;
    this.filterRetailerContainer = filterRetailerContainer;
    this.filterRetailerContainerBorder = filterRetailerContainerBorder;
    this.filterRetailerCount = filterRetailerCount;
    this.filterSort = filterSort;
    this.filterSortActive = filterSortActive;
    this.filterSortContainer = filterSortContainer;
    this.filterSortContainerBorder = filterSortContainerBorder;
    this.filterSortCount = filterSortCount;
    this.fragmentContainer = fragmentContainer;
    this.reset = reset;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call, and addView below attaches instead.
    // Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Every lookup searches beneath the root, so an id set on the root LinearLayout itself would
      // not be found. The order of these blocks sets which id the exception reports when several
      // are missing.
      id = R.id.filterApply;
      TextView filterApply = ViewBindings.findChildViewById(rootView, id);
      if (filterApply == null) {
        break missingId;
      }

      id = R.id.filterCategory;
      TextView filterCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterCategory == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to each local's declared type happens at
      // assignment. A view found with the right id but the wrong class throws ClassCastException
      // rather than breaking out with a missing id.
      id = R.id.filterCategoryActive;
      View filterCategoryActive = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryActive == null) {
        break missingId;
      }

      id = R.id.filterCategoryContainer;
      FrameLayout filterCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryContainer == null) {
        break missingId;
      }

      id = R.id.filterCategoryContainerBorder;
      View filterCategoryContainerBorder = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryContainerBorder == null) {
        break missingId;
      }

      id = R.id.filterCategoryCount;
      TextView filterCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryCount == null) {
        break missingId;
      }

      id = R.id.filterClose;
      TextView filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.filterRetailer;
      TextView filterRetailer = ViewBindings.findChildViewById(rootView, id);
      if (filterRetailer == null) {
        break missingId;
      }

      id = R.id.filterRetailerActive;
      View filterRetailerActive = ViewBindings.findChildViewById(rootView, id);
      if (filterRetailerActive == null) {
        break missingId;
      }

      id = R.id.filterRetailerContainer;
      FrameLayout filterRetailerContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterRetailerContainer == null) {
        break missingId;
      }

      id = R.id.filterRetailerContainerBorder;
      View filterRetailerContainerBorder = ViewBindings.findChildViewById(rootView, id);
      if (filterRetailerContainerBorder == null) {
        break missingId;
      }

      id = R.id.filterRetailerCount;
      TextView filterRetailerCount = ViewBindings.findChildViewById(rootView, id);
      if (filterRetailerCount == null) {
        break missingId;
      }

      id = R.id.filterSort;
      TextView filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.filterSortActive;
      View filterSortActive = ViewBindings.findChildViewById(rootView, id);
      if (filterSortActive == null) {
        break missingId;
      }

      id = R.id.filterSortContainer;
      FrameLayout filterSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterSortContainer == null) {
        break missingId;
      }

      id = R.id.filterSortContainerBorder;
      View filterSortContainerBorder = ViewBindings.findChildViewById(rootView, id);
      if (filterSortContainerBorder == null) {
        break missingId;
      }

      id = R.id.filterSortCount;
      TextView filterSortCount = ViewBindings.findChildViewById(rootView, id);
      if (filterSortCount == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // Last of the twenty lookups. Reaching the line after it means every required child exists
      // with a compatible type.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups. A root of another type is therefore
      // reported only when no child is missing.
      return new FilterFragmentBinding((LinearLayout) rootView, filterApply, filterCategory,
          filterCategoryActive, filterCategoryContainer, filterCategoryContainerBorder,
          filterCategoryCount, filterClose, filterRetailer, filterRetailerActive,
          filterRetailerContainer, filterRetailerContainerBorder, filterRetailerCount, filterSort,
          filterSortActive, filterSortContainer, filterSortContainerBorder, filterSortCount,
          fragmentContainer, reset, toolbar);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // filterSortCount is missing, the message names that id even though fifteen earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
