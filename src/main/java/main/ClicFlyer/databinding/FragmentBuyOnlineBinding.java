/*
 * Keeps references to the five views of the fragment_buy_online layout, one of them a WebView,
 * under a LinearLayout root. inflate builds the view tree and calls bind. bind looks up back,
 * page_title, page_url, top_head and webView in that order and throws a NullPointerException for
 * the first one missing. Only when all five are found does the private constructor store them.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

public final class FragmentBuyOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back id is bound as an ImageButton here but as an ImageView in
   * FragmentAvailableOfferBinding. Each binding assigns the found view to its own declared type,
   * so the same id can name different widget types in different layouts.
   */
  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageUrl;

  @NonNull
  public final RelativeLayout topHead;

  @NonNull
  public final WebView webView;

  private FragmentBuyOnlineBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull TextView pageTitle, @NonNull TextView pageUrl, @NonNull RelativeLayout topHead,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.pageTitle = pageTitle;
    this.pageUrl = pageUrl;
    this.topHead = topHead;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching and adding the root afterwards keeps the returned root the
   * LinearLayout itself. Passing true with no parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentBuyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.page_url;
      TextView pageUrl = ViewBindings.findChildViewById(rootView, id);
      if (pageUrl == null) {
        break missingId;
      }

      id = R.id.top_head;
      RelativeLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBuyOnlineBinding((LinearLayout) rootView, back, pageTitle, pageUrl,
          topHead, webView);
    }
    // Reached only through a break. For example, a layout without webView leaves id at
    // R.id.webView, and getResourceName turns that id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
