/*
 * Wires the views of one SubcategoryAdapter card holder to its fields and clears them again. The
 * constructor looks up each required view by id inside the row view and casts it to the field's
 * type. unbind nulls the same fields and forgets the holder, so a second call to unbind fails
 * instead of silently doing nothing.
 */
package main.ClicFlyer.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.R;

public class SubcategoryAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that null is the only record
   * that the bindings were cleared.
   */
  private SubcategoryAdapter.CardViewHolder target;

  @UiThread
  public SubcategoryAdapter$CardViewHolder_ViewBinding(SubcategoryAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row view or
    // the view has another type, so a mismatch between layout and holder shows up when the holder
    // is built.
    target.clicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_clicable, "field 'clicableRv'", RecyclerView.class);
    target.nonClicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_non_clicable, "field 'nonClicableRv'", RecyclerView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.cutTv = Utils.findRequiredViewAsType(source, R.id.layout_cut, "field 'cutTv'", TextView.class);
    target.cutLayout = Utils.findRequiredViewAsType(source, R.id.cut_layout, "field 'cutLayout'", RelativeLayout.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_txt, "field 'percentTv'", TextView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.shaveBt = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'shaveBt'", Button.class);
    target.buyNowBt = Utils.findRequiredViewAsType(source, R.id.button_buy_now, "field 'buyNowBt'", Button.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", CustomTextView.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout_two, "field 'rvLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubcategoryAdapter.CardViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clicableRv = null;
    target.nonClicableRv = null;
    target.amountTv = null;
    target.cutTv = null;
    target.cutLayout = null;
    target.percentTv = null;
    target.bottomRl = null;
    target.shaveBt = null;
    target.buyNowBt = null;
    target.productNameTv = null;
    target.rvLayout = null;
  }
}
