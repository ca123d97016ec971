/*
 * Binds StoreDetail's views from a root view and wires four contact rows to its handlers,
 * following the ButterKnife Unbinder pattern. The constructor sets each target field and click
 * listener, and unbind reverses every assignment and can be called only once.
 */
package main.ClicFlyer.flyerClasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.R;

public class StoreDetail_ViewBinding implements Unbinder {
  private StoreDetail target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the target
   * fields are cleared.
   */
  private View callLlClick;

  private View whatsappLlClick;

  private View emailLlClick;

  private View webLlClick;

  @UiThread
  public StoreDetail_ViewBinding(StoreDetail target) {
    // Uses the activity's decor view as the root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetail_ViewBinding(final StoreDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is missing from
    // the layout, so the layout must keep these ids.
    view = Utils.findRequiredView(source, R.id.call_ll, "field 'callLl' and method 'openCall'");
    target.callLl = Utils.castView(view, R.id.call_ll, "field 'callLl'", LinearLayout.class);
    callLlClick = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap does not call openCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsapp_ll, "field 'whatsappLl' and method 'openWhapp'");
    target.whatsappLl = Utils.castView(view, R.id.whatsapp_ll, "field 'whatsappLl'", LinearLayout.class);
    whatsappLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWhapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_ll, "field 'emailLl' and method 'openEmail'");
    target.emailLl = Utils.castView(view, R.id.email_ll, "field 'emailLl'", LinearLayout.class);
    emailLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_ll, "field 'webLl' and method 'openWeb'");
    target.webLl = Utils.castView(view, R.id.web_ll, "field 'webLl'", LinearLayout.class);
    webLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWeb();
      }
    });
    // These views have no click handler; they are only looked up and cast.
    target.custumRl = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'custumRl'", RelativeLayout.class);
    target.custumTv = Utils.findRequiredViewAsType(source, R.id.custom_tv, "field 'custumTv'", CustomTextView.class);
    target.kmLl = Utils.findRequiredViewAsType(source, R.id.km_ll, "field 'kmLl'", LinearLayout.class);
    target.distanceCtv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceCtv'", CustomTextView.class);
    target.addressview = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressview'", CustomTextView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'ivPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetail target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callLl = null;
    target.whatsappLl = null;
    target.emailLl = null;
    target.webLl = null;
    target.custumRl = null;
    target.custumTv = null;
    target.kmLl = null;
    target.distanceCtv = null;
    target.addressview = null;
    target.ivPin = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    callLlClick.setOnClickListener(null);
    callLlClick = null;
    whatsappLlClick.setOnClickListener(null);
    whatsappLlClick = null;
    emailLlClick.setOnClickListener(null);
    emailLlClick = null;
    webLlClick.setOnClickListener(null);
    webLlClick = null;
  }
}
