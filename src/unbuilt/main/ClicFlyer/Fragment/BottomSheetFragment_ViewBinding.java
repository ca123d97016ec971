/*
 * Binds BottomSheetFragment's views. The constructor looks up the RecyclerView and the title,
 * throwing if either is missing, and routes clicks on the close image to close() through a
 * listener that drops rapid repeat clicks. unbind clears those references and the listener.
 */
package main.ClicFlyer.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.R;

public class BottomSheetFragment_ViewBinding implements Unbinder {
  private BottomSheetFragment target;

  private View crossImgView;

  @UiThread
  public BottomSheetFragment_ViewBinding(final BottomSheetFragment target, View source) {
    this.target = target;

    View view;
    target.rvNumber = Utils.findRequiredViewAsType(source, R.id.rv_numbers, "field 'rvNumber'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.cross_img, "method 'close'");
    crossImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNumber = null;
    target.tvTitle = null;

    // Removing the listener stops the close image from holding a reference to the fragment.
    crossImgView.setOnClickListener(null);
    crossImgView = null;
  }
}
