/*
 * Wires a StoreGridAdapter.CardViewHolder to the views of its row and later detaches them. The
 * constructor looks up nine views by id under the source view and assigns each to the holder field
 * of the same role. unbind nulls those fields and the stored target, and works only once per
 * binding.
 */
package main.ClicFlyer.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.R;

public class StoreGridAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private StoreGridAdapter.CardViewHolder target;

  @UiThread
  public StoreGridAdapter$CardViewHolder_ViewBinding(StoreGridAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent under
    // source or the view is not of the given class.
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    target.imgWhapp = Utils.findRequiredViewAsType(source, R.id.img_whapp, "field 'imgWhapp'", ImageView.class);
    target.imgEmail = Utils.findRequiredViewAsType(source, R.id.img_email, "field 'imgEmail'", ImageView.class);
    target.imgWeb = Utils.findRequiredViewAsType(source, R.id.img_web, "field 'imgWeb'", ImageView.class);
    target.kmLl = Utils.findRequiredViewAsType(source, R.id.km_ll, "field 'kmLl'", LinearLayout.class);
    target.distanceCtv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceCtv'", CustomTextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLl'", LinearLayout.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'ivPin'", ImageView.class);
    target.rlAdress = Utils.findRequiredViewAsType(source, R.id.rl_adress, "field 'rlAdress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGridAdapter.CardViewHolder target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call takes the throw above.
    this.target = null;

    target.imgPhone = null;
    target.imgWhapp = null;
    target.imgEmail = null;
    target.imgWeb = null;
    target.kmLl = null;
    target.distanceCtv = null;
    target.bottomLl = null;
    target.ivPin = null;
    target.rlAdress = null;
  }
}
