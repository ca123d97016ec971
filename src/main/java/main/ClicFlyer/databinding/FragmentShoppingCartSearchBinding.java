/*
 * Wraps the shopping cart search layout in typed view references, using the same flow as the
 * settings binding. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up 18 required child views by id, in a fixed order, and passes them to the
 * private constructor. The root must be a ConstraintLayout, and getRoot returns it. A missing id
 * makes bind throw with that id's resource name instead of returning a binding with gaps.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Holding an instance guarantees all 18 child fields are non-null views from one inflated tree,
 * because bind is the only way to build one.
 */
public final class FragmentShoppingCartSearchBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind fills it by casting its argument, so the layout's
     * top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView cart;

    @NonNull
    public final RelativeLayout cartRl;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final EditText evSearch;

    @NonNull
    public final FrameLayout ignore;

    @NonNull
    public final TextView itemTvPop;

    /**
     * This is a nested ConstraintLayout found by its own id, separate from rootView even though
     * both share the same class.
     */
    @NonNull
    public final ConstraintLayout layoutPopulr;

    @NonNull
    public final RelativeLayout llSuggestion;

    @NonNull
    public final TextView noSuggestion;

    @NonNull
    public final ProgressBar progressBarPop;

    @NonNull
    public final ProgressBar progressBarSuggestion;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RecyclerView rvPopular;

    @NonNull
    public final RecyclerView rvSuggestion;

    @NonNull
    public final TextView shoppingCount;

    /**
     * Found under this layout's root only, so the same id name in the settings layout does not
     * interfere.
     */
    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tvHeader;

    /**
     * Private, so the null checks in bind cannot be skipped; every argument has already been
     * confirmed non-null.
     */
    private FragmentShoppingCartSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView back, @NonNull ImageView cart, @NonNull RelativeLayout cartRl,
            @NonNull CardView cvSearch, @NonNull EditText evSearch, @NonNull FrameLayout ignore,
            @NonNull TextView itemTvPop, @NonNull ConstraintLayout layoutPopulr,
            @NonNull RelativeLayout llSuggestion, @NonNull TextView noSuggestion,
            @NonNull ProgressBar progressBarPop, @NonNull ProgressBar progressBarSuggestion,
            @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvPopular,
            @NonNull RecyclerView rvSuggestion, @NonNull TextView shoppingCount,
            @NonNull RelativeLayout toolbar, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.back = back;
        this.cart = cart;
        this.cartRl = cartRl;
        this.cvSearch = cvSearch;
        this.evSearch = evSearch;
        this.ignore = ignore;
        this.itemTvPop = itemTvPop;
        this.layoutPopulr = layoutPopulr;
        this.llSuggestion = llSuggestion;
        this.noSuggestion = noSuggestion;
        this.progressBarPop = progressBarPop;
        this.progressBarSuggestion = progressBarSuggestion;
        this.rlSearch = rlSearch;
        this.rvPopular = rvPopular;
        this.rvSuggestion = rvSuggestion;
        this.shoppingCount = shoppingCount;
        this.toolbar = toolbar;
        this.tvHeader = tvHeader;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShoppingCartSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The root is then returned without layout
        // params derived from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShoppingCartSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so that inflate returns the layout's own root, which bind needs,
        // rather than the parent. The parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_shopping_cart_search, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView is invoked on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShoppingCartSearchBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // A break from any lookup leaves this block with id holding the failed id, skipping the
        // constructor call.
        missingId: {
            // Assigning id before the lookup keeps it pointing at the view being checked, so the
            // error after the block reports the right one.
            id = R.id.back;
            // A view that has this id but is not an ImageView fails here with ClassCastException,
            // because the generic result is cast on assignment.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cart;
            ImageView cart = ViewBindings.findChildViewById(rootView, id);
            if (cart == null) {
                break missingId;
            }

            id = R.id.cart_rl;
            RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
            if (cartRl == null) {
                break missingId;
            }

            id = R.id.cv_search;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.ev_search;
            EditText evSearch = ViewBindings.findChildViewById(rootView, id);
            if (evSearch == null) {
                break missingId;
            }

            id = R.id.ignore;
            FrameLayout ignore = ViewBindings.findChildViewById(rootView, id);
            if (ignore == null) {
                break missingId;
            }

            id = R.id.item_tv_pop;
            TextView itemTvPop = ViewBindings.findChildViewById(rootView, id);
            if (itemTvPop == null) {
                break missingId;
            }

            id = R.id.layout_populr;
            ConstraintLayout layoutPopulr = ViewBindings.findChildViewById(rootView, id);
            if (layoutPopulr == null) {
                break missingId;
            }

            id = R.id.ll_suggestion;
            RelativeLayout llSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (llSuggestion == null) {
                break missingId;
            }

            id = R.id.no_suggestion;
            TextView noSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (noSuggestion == null) {
                break missingId;
            }

            id = R.id.progress_bar_pop;
            ProgressBar progressBarPop = ViewBindings.findChildViewById(rootView, id);
            if (progressBarPop == null) {
                break missingId;
            }

            id = R.id.progress_bar_suggestion;
            ProgressBar progressBarSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (progressBarSuggestion == null) {
                break missingId;
            }

            id = R.id.rlSearch;
            RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rv_popular;
            RecyclerView rvPopular = ViewBindings.findChildViewById(rootView, id);
            if (rvPopular == null) {
                break missingId;
            }

            id = R.id.rv_suggestion;
            RecyclerView rvSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (rvSuggestion == null) {
                break missingId;
            }

            id = R.id.shopping_count;
            TextView shoppingCount = ViewBindings.findChildViewById(rootView, id);
            if (shoppingCount == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // Only reached when all 18 lookups found a view; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentShoppingCartSearchBinding((ConstraintLayout) rootView, back, cart,
                    cartRl, cvSearch, evSearch, ignore, itemTvPop, layoutPopulr, llSuggestion,
                    noSuggestion, progressBarPop, progressBarSuggestion, rlSearch, rvPopular,
                    rvSuggestion, shoppingCount, toolbar, tvHeader);
        }
        // Resolves the stored id to its full resource name. For example, a layout lacking
        // rv_popular stops after 13 successful lookups with id equal to R.id.rv_popular.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException carries the resolved name, so the message identifies the missing
        // view without looking up the integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
