/*
 * Gives typed access to the about-us screen's RelativeLayout root and its eight children: seven
 * text views and one image view. The static inflate overloads build the view tree from
 * fragment_about_us and pass its root to bind, which does all child lookups. bind finds the
 * children in declaration order and either returns an instance with all eight set or throws a
 * NullPointerException naming the first missing id; no partly filled instance is ever returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView copyWrite;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView producedBy;

  @NonNull
  public final TextView termText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView websiteLink;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutUs,
      @NonNull TextView copyWrite, @NonNull ImageView logoImage, @NonNull TextView privacyText,
      @NonNull TextView producedBy, @NonNull TextView termText, @NonNull TextView versionText,
      @NonNull TextView websiteLink) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.copyWrite = copyWrite;
    this.logoImage = logoImage;
    this.privacyText = privacyText;
    this.producedBy = producedBy;
    this.termText = termText;
    this.versionText = versionText;
    this.websiteLink = websiteLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the caller must put getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach step is done below, and attachToParent
    // true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared error path; the only way past its end
    // is a break, because success returns from inside.
    missingId: {
      id = R.id.aboutUs;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.copyWrite;
      TextView copyWrite = ViewBindings.findChildViewById(rootView, id);
      if (copyWrite == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.produced_by;
      TextView producedBy = ViewBindings.findChildViewById(rootView, id);
      if (producedBy == null) {
        break missingId;
      }

      id = R.id.term_text;
      TextView termText = ViewBindings.findChildViewById(rootView, id);
      if (termText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // websiteLink is the last check, so passing it means all eight lookups succeeded.
      id = R.id.websiteLink;
      TextView websiteLink = ViewBindings.findChildViewById(rootView, id);
      if (websiteLink == null) {
        break missingId;
      }

      return new FragmentAboutUsBinding((RelativeLayout) rootView, aboutUs, copyWrite, logoImage,
          privacyText, producedBy, termText, versionText, websiteLink);
    }
    // If, say, term_text was missing, id is R.id.term_text and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
