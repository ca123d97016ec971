/*
 * Binds the trending_grid_list layout, whose root is a CardView, to a holder of sixteen typed
 * child references plus the root. The inflate overloads produce the tree and pass it to bind,
 * which resolves fifteen ids in a fixed order and aborts with an exception naming the first one
 * not found. topRl is the root itself, taken by a cast instead of a lookup. Every field is final
 * and set once by the private constructor, so the holder cannot be rebound to another tree.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class TrendingGridListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView buttonBuyNow;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final RelativeLayout cutLayoutParent;

  @NonNull
  public final TextView daysTag;

  @NonNull
  public final TextView layoutCut;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView percentTxt;

  @NonNull
  public final RelativeLayout priceRl;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final RelativeLayout rlPercent;

  /**
   * This holder only locates the RecyclerView; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvTagsClicable;

  @NonNull
  public final ImageView shareTrend;

  /**
   * Points to the same CardView as rootView.
   */
  @NonNull
  public final CardView topRl;

  @NonNull
  public final ImageView trendImage;

  private TrendingGridListBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull RelativeLayout bottomRl, @NonNull TextView buttonBuyNow,
      @NonNull TextView buttonSave, @NonNull RelativeLayout cutLayoutParent,
      @NonNull TextView daysTag, @NonNull TextView layoutCut, @NonNull ImageView logoImage,
      @NonNull TextView percentTxt, @NonNull RelativeLayout priceRl,
      @NonNull TextView productNameTv, @NonNull RelativeLayout rlPercent,
      @NonNull RecyclerView rvTagsClicable, @NonNull ImageView shareTrend,
      @NonNull CardView topRl, @NonNull ImageView trendImage) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottomRl = bottomRl;
    this.buttonBuyNow = buttonBuyNow;
    this.buttonSave = buttonSave;
    this.cutLayoutParent = cutLayoutParent;
    this.daysTag = daysTag;
    this.layoutCut = layoutCut;
    this.logoImage = logoImage;
    this.percentTxt = percentTxt;
    this.priceRl = priceRl;
    this.productNameTv = productNameTv;
    this.rlPercent = rlPercent;
    this.rvTagsClicable = rvTagsClicable;
    this.shareTrend = shareTrend;
    this.topRl = topRl;
    this.trendImage = trendImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingGridListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is created detached from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the CardView root and not parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.trending_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingGridListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order; if, for example, both days_tag and share_trend are absent,
    // days_tag is the one reported because its check comes first.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.button_buy_now;
      TextView buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.cut_layout_parent;
      RelativeLayout cutLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (cutLayoutParent == null) {
        break missingId;
      }

      id = R.id.days_tag;
      TextView daysTag = ViewBindings.findChildViewById(rootView, id);
      if (daysTag == null) {
        break missingId;
      }

      id = R.id.layout_cut;
      TextView layoutCut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCut == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.percent_txt;
      TextView percentTxt = ViewBindings.findChildViewById(rootView, id);
      if (percentTxt == null) {
        break missingId;
      }

      id = R.id.price_rl;
      RelativeLayout priceRl = ViewBindings.findChildViewById(rootView, id);
      if (priceRl == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.rlPercent;
      RelativeLayout rlPercent = ViewBindings.findChildViewById(rootView, id);
      if (rlPercent == null) {
        break missingId;
      }

      id = R.id.rv_tags_clicable;
      // findChildViewById infers RecyclerView from the assignment, so a view with this id of
      // another type fails with ClassCastException rather than reaching the null check.
      RecyclerView rvTagsClicable = ViewBindings.findChildViewById(rootView, id);
      if (rvTagsClicable == null) {
        break missingId;
      }

      id = R.id.share_trend;
      ImageView shareTrend = ViewBindings.findChildViewById(rootView, id);
      if (shareTrend == null) {
        break missingId;
      }

      // Cast rather than searched, since the root is this view; a root of another type throws
      // ClassCastException here.
      CardView topRl = (CardView) rootView;

      id = R.id.trend_image;
      ImageView trendImage = ViewBindings.findChildViewById(rootView, id);
      if (trendImage == null) {
        break missingId;
      }

      return new TrendingGridListBinding((CardView) rootView, amount, bottomRl, buttonBuyNow,
          buttonSave, cutLayoutParent, daysTag, layoutCut, logoImage, percentTxt, priceRl,
          productNameTv, rlPercent, rvTagsClicable, shareTrend, topRl, trendImage);
    }
    // Reached only via a break, so id names the failed lookup, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a partly
    // bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
