/*
 * Fills the ButterKnife-annotated fields of a saved-offer row holder from its inflated view, and
 * clears them again later. The constructor keeps the holder as target, looks up each required id
 * in source and casts the view to the field's type. unbind nulls the same eleven fields and drops
 * the target. unbind can run only once: a second call finds no target and throws
 * IllegalStateException.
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

public class SaveOfferAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private SaveOfferAdapter.CardViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view has a different type, and the
   * quoted text names the field in that error. The lookups run while CardViewHolder's constructor
   * calls ButterKnife.bind, before any onBindViewHolder.
   */
  @UiThread
  public SaveOfferAdapter$CardViewHolder_ViewBinding(SaveOfferAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    target.clicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_clicable, "field 'clicableRv'", RecyclerView.class);
    target.nonClicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_non_clicable, "field 'nonClicableRv'", RecyclerView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.cutTv = Utils.findRequiredViewAsType(source, R.id.layout_cut, "field 'cutTv'", CustomTextView.class);
    target.cutLayout = Utils.findRequiredViewAsType(source, R.id.cut_layout, "field 'cutLayout'", RelativeLayout.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_txt, "field 'percentTv'", CustomTextView.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout_two, "field 'rvLayout'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.shaveBt = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'shaveBt'", Button.class);
    target.buyNowBt = Utils.findRequiredViewAsType(source, R.id.button_buy_now, "field 'buyNowBt'", Button.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the views are, so a repeated call stops at the null check
    // instead of nulling fields on a holder that was already released.
    SaveOfferAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clicableRv = null;
    target.nonClicableRv = null;
    target.amountTv = null;
    target.cutTv = null;
    target.cutLayout = null;
    target.percentTv = null;
    target.rvLayout = null;
    target.bottomRl = null;
    target.shaveBt = null;
    target.buyNowBt = null;
    target.productNameTv = null;
  }
}
