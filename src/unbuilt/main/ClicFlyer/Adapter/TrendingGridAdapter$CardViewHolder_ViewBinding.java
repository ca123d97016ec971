/*
 * Binds the eleven view fields of a TrendingGridAdapter.CardViewHolder to views found by id in the
 * row view, and unbind sets them back to null. The constructor does all lookups at once on the UI
 * thread. Unbinding is allowed once per instance, because the stored target is cleared as part of
 * it.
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

public class TrendingGridAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private TrendingGridAdapter.CardViewHolder target;

  @UiThread
  public TrendingGridAdapter$CardViewHolder_ViewBinding(TrendingGridAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.clicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_clicable, "field 'clicableRv'", RecyclerView.class);
    target.nonClicableRv = Utils.findRequiredViewAsType(source, R.id.rv_tags_non_clicable, "field 'nonClicableRv'", RecyclerView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    // The field names do not match their ids here: cutTv is the TextView with id layout_cut, and
    // cutLayout is the RelativeLayout with id cut_layout.
    target.cutTv = Utils.findRequiredViewAsType(source, R.id.layout_cut, "field 'cutTv'", TextView.class);
    target.cutLayout = Utils.findRequiredViewAsType(source, R.id.cut_layout, "field 'cutLayout'", RelativeLayout.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_txt, "field 'percentTv'", TextView.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout_two, "field 'rvLayout'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.shaveBt = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'shaveBt'", Button.class);
    target.buyNowBt = Utils.findRequiredViewAsType(source, R.id.button_buy_now, "field 'buyNowBt'", Button.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingGridAdapter.CardViewHolder target = this.target;
    // Reading the target into a local and clearing the field first makes a second unbind call
    // throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field removes the holder's references to the row's views.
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
