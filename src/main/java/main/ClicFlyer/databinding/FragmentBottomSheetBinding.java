/*
 * Binds the four views of the fragment_bottom_sheet layout under a RelativeLayout root. The
 * inflate methods create the tree and hand its root to bind. bind finds each view by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find; otherwise it builds
 * the binding through the private constructor.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomViewTop;

  @NonNull
  public final ImageButton crossImg;

  @NonNull
  public final RecyclerView rvNumbers;

  @NonNull
  public final TextView tvTitle;

  private FragmentBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomViewTop, @NonNull ImageButton crossImg, @NonNull RecyclerView rvNumbers,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomViewTop = bottomViewTop;
    this.crossImg = crossImg;
    this.rvNumbers = rvNumbers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView runs afterwards so that bind receives the inflated root
   * itself and not the parent. Passing attachToParent as true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_view_top;
      View bottomViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewTop == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageButton crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.rv_numbers;
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the inflated root to be a
      // RelativeLayout; a root of another type throws ClassCastException.
      return new FragmentBottomSheetBinding((RelativeLayout) rootView, bottomViewTop, crossImg,
          rvNumbers, tvTitle);
    }
    // id still holds the value set just before the failed check; for example, if only the list is
    // absent it is R.id.rv_numbers, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
