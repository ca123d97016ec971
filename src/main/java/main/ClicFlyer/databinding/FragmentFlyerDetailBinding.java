/*
 * Inflates or wraps the flyer detail layout and gathers fifteen child views, one of them an
 * included tutorial layout, into one object. inflate builds the view tree, then bind looks up each
 * id in a fixed order, binds the include through TutorialFlyerBinding, and calls the private
 * constructor only after every lookup succeeds. Callers use getRoot for the root FrameLayout and
 * the public fields for the header, page counters, seek bar, grid, pager and image buttons.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;

/**
 * Holds the views of R.layout.fragment_flyer_detail. Every field is set once and is never null,
 * because bind throws rather than build an instance with a view absent.
 */
public final class FragmentFlyerDetailBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView currentpage;

  @NonNull
  public final ImageView flipper;

  /**
   * The included tutorial layout is held as its own binding, not as a plain view, so its children
   * are reached through it.
   */
  @NonNull
  public final TutorialFlyerBinding flyerTutorial;

  @NonNull
  public final RecyclerView gridview;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView percentageTv;

  @NonNull
  public final ImageView retailerImage;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarContainer;

  @NonNull
  public final TextView totalcount;

  @NonNull
  public final TextView validity;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentFlyerDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView currentpage, @NonNull ImageView flipper,
      @NonNull TutorialFlyerBinding flyerTutorial, @NonNull RecyclerView gridview,
      @NonNull TextView headerText, @NonNull ImageView menu, @NonNull TextView percentageTv,
      @NonNull ImageView retailerImage, @NonNull ImageView search, @NonNull SeekBar seekBar,
      @NonNull LinearLayout seekBarContainer, @NonNull TextView totalcount,
      @NonNull TextView validity, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.currentpage = currentpage;
    this.flipper = flipper;
    this.flyerTutorial = flyerTutorial;
    this.gridview = gridview;
    this.headerText = headerText;
    this.menu = menu;
    this.percentageTv = percentageTv;
    this.retailerImage = retailerImage;
    this.search = search;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
    this.totalcount = totalcount;
    this.validity = validity;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays unattached.
   */
  @NonNull
  public static FragmentFlyerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlyerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply only layout parameters, and addView attaches it
    // on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_flyer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlyerDetailBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the first missing view.
    int id;
    // The first id that finds no view breaks out of this block, so the lookups after it never run
    // and the constructor is skipped.
    missingId: {
      id = R.id.back;
      // The result is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.currentpage;
      TextView currentpage = ViewBindings.findChildViewById(rootView, id);
      if (currentpage == null) {
        break missingId;
      }

      id = R.id.flipper;
      ImageView flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.flyer_tutorial;
      // Looked up as a plain View because only its presence is checked here, while its own
      // children are left to TutorialFlyerBinding.bind.
      View flyerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (flyerTutorial == null) {
        break missingId;
      }
      // The include is bound at this point, so its own lookups run before gridview and the views
      // after it are checked.
      TutorialFlyerBinding binding_flyerTutorial = TutorialFlyerBinding.bind(flyerTutorial);

      id = R.id.gridview;
      RecyclerView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.percentageTv;
      TextView percentageTv = ViewBindings.findChildViewById(rootView, id);
      if (percentageTv == null) {
        break missingId;
      }

      id = R.id.retailerImage;
      ImageView retailerImage = ViewBindings.findChildViewById(rootView, id);
      if (retailerImage == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // A SeekBar and its container are looked up under separate ids, and both must be present.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBar_container;
      LinearLayout seekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.totalcount;
      TextView totalcount = ViewBindings.findChildViewById(rootView, id);
      if (totalcount == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all fifteen views exist. The root must be a FrameLayout, or the cast
      // throws.
      return new FragmentFlyerDetailBinding((FrameLayout) rootView, back, currentpage, flipper,
          binding_flyerTutorial, gridview, headerText, menu, percentageTv, retailerImage, search,
          seekBar, seekBarContainer, totalcount, validity, viewpager);
    }
    // Converts the id left by the last lookup into its resource name, so the message names the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
