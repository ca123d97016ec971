/*
 * Binds the views of the store detail layout to typed fields so callers can reach them without
 * their own lookups. Both inflate methods build the view tree from R.layout.fragment_store_detail
 * and pass the root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a fully filled instance or throws an exception naming the first id it could not find. An
 * instance only holds references and never changes after it is built, and getRoot returns the top
 * RelativeLayout.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import main.ClicFlyer.R;
import main.ClicFlyer.presentation.util.customeView.MapTouchInterceptorLayout;

public final class FragmentStoreDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts whatever view it is given to
   * RelativeLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton buttonBuyNow;

  @NonNull
  public final ImageView callLl;

  @NonNull
  public final TextView changeLocation;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactVia;

  @NonNull
  public final TextView customTv;

  @NonNull
  public final LinearLayout dateHeader;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ImageView emailLl;

  @NonNull
  public final ImageView favImg;

  /**
   * Typed as the project's MapTouchInterceptorLayout rather than a platform class. The element
   * with id flMap must be that class or a subclass, or the assignment from the generic lookup in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final MapTouchInterceptorLayout flMap;

  @NonNull
  public final RelativeLayout fmBanners;

  @NonNull
  public final TextView friText;

  @NonNull
  public final TextView friTextValue;

  @NonNull
  public final TextView getDirection;

  @NonNull
  public final LinearLayout imageRl;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView locName;

  @NonNull
  public final ImageView menu;

  /**
   * The schedule fields come in pairs, a Text field and a TextValue field, for each prefix mon,
   * tue, wed, thurs, fri, sat and sun. bind looks up each half separately, so a layout that lacks
   * either half of any pair fails to bind.
   */
  @NonNull
  public final TextView monText;

  @NonNull
  public final TextView monTextValue;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final ImageView retailorIcon;

  @NonNull
  public final RelativeLayout rlCustom;

  @NonNull
  public final TextView satText;

  @NonNull
  public final TextView satTextValue;

  @NonNull
  public final TextView sheduleHead;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView sunText;

  @NonNull
  public final TextView sunTextValue;

  @NonNull
  public final TextView thursText;

  @NonNull
  public final TextView thursTextValue;

  @NonNull
  public final RelativeLayout topHead;

  @NonNull
  public final TextView tueText;

  @NonNull
  public final TextView tueTextValue;

  @NonNull
  public final TextView viewStoreFlyer;

  @NonNull
  public final LinearLayout viewStoreFlyerLL;

  /**
   * dotsLayout, fmBanners and viewpager use the same R.id constants as the fields of the same
   * names in FragmentStoresBinding. This is harmless because each binding searches only beneath
   * its own root.
   */
  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final ImageView webLl;

  @NonNull
  public final TextView wedText;

  @NonNull
  public final TextView wedTextValue;

  @NonNull
  public final ImageView whatsappLl;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, such as
   * the TextViews and ImageViews. The argument order in bind must therefore match this list
   * exactly, because a swapped pair would still compile and would wire the wrong view to a field.
   */
  private FragmentStoreDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull ImageButton back, @NonNull ImageButton buttonBuyNow, @NonNull ImageView callLl,
      @NonNull TextView changeLocation, @NonNull RelativeLayout contactLayout,
      @NonNull TextView contactVia, @NonNull TextView customTv, @NonNull LinearLayout dateHeader,
      @NonNull TextView distance, @NonNull LinearLayout dotsLayout, @NonNull ImageView emailLl,
      @NonNull ImageView favImg, @NonNull MapTouchInterceptorLayout flMap,
      @NonNull RelativeLayout fmBanners, @NonNull TextView friText, @NonNull TextView friTextValue,
      @NonNull TextView getDirection, @NonNull LinearLayout imageRl, @NonNull LinearLayout llBottom,
      @NonNull TextView locName, @NonNull ImageView menu, @NonNull TextView monText,
      @NonNull TextView monTextValue, @NonNull RelativeLayout relative,
      @NonNull ImageView retailorIcon, @NonNull RelativeLayout rlCustom, @NonNull TextView satText,
      @NonNull TextView satTextValue, @NonNull TextView sheduleHead, @NonNull TextView storeName,
      @NonNull TextView sunText, @NonNull TextView sunTextValue, @NonNull TextView thursText,
      @NonNull TextView thursTextValue, @NonNull RelativeLayout topHead, @NonNull TextView tueText,
      @NonNull TextView tueTextValue, @NonNull TextView viewStoreFlyer,
      @NonNull LinearLayout viewStoreFlyerLL, @NonNull ViewPager2 viewpager,
      @NonNull ImageView webLl, @NonNull TextView wedText, @NonNull TextView wedTextValue,
      @NonNull ImageView whatsappLl) {
    this.rootView = rootView;
    this.address = address;
    this.back = back;
    this.buttonBuyNow = buttonBuyNow;
    this.callLl = callLl;
    this.changeLocation = changeLocation;
    this.contactLayout = contactLayout;
    this.contactVia = contactVia;
    this.customTv = customTv;
    this.dateHeader = dateHeader;
    this.distance = distance;
    this.dotsLayout = dotsLayout;
    this.emailLl = emailLl;
    this.favImg = favImg;
    this.flMap = flMap;
    this.fmBanners = fmBanners;
    this.friText = friText;
    this.friTextValue = friTextValue;
    this.getDirection = getDirection;
    this.imageRl = imageRl;
    this.llBottom = llBottom;
    this.locName = locName;
    this.menu = menu;
    this.monText = monText;
    this.monTextValue = monTextValue;
    this.relative = relative;
    this.retailorIcon = retailorIcon;
    this.rlCustom = rlCustom;
    this.satText = satText;
    this.satTextValue = satTextValue;
    this.sheduleHead = sheduleHead;
    this.storeName = storeName;
    this.sunText = sunText;
    this.sunTextValue = sunTextValue;
    this.thursText = thursText;
    this.thursTextValue = thursTextValue;
    this.topHead = topHead;
    this.tueText = tueText;
    this.tueTextValue = tueTextValue;
    this.viewStoreFlyer = viewStoreFlyer;
    this.viewStoreFlyerLL = viewStoreFlyerLL;
    this.viewpager = viewpager;
    this.webLl = webLl;
    this.wedText = wedText;
    this.wedTextValue = wedTextValue;
    this.whatsappLl = whatsappLl;
  }

  /**
   * Returns the exact view bind received, narrowed from View to RelativeLayout by a covariant
   * override of ViewBinding.getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore have no container to resolve
   * against, so use the three-argument form when a parent is available.
   */
  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. With true, the inflater would return
    // the parent instead of the layout root, and bind needs the layout root. A non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_store_detail, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise this branch calls addView on
    // null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. The cast to RelativeLayout only happens in the final
   * return, after all lookups, so a missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static FragmentStoreDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break out of this labelled block skips the return and lands on the error path, with id
    // still holding the lookup that failed. The block itself always ends in a return, so control
    // reaches the code after it only through a break.
    missingId: {
      // Lookups run in field order, and the first failure stops the sequence. For example, if both
      // call_ll and email_ll are absent, the error names call_ll and email_ll is never checked.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view with this id exists beneath rootView. This
      // check, repeated after every lookup, is what turns an absent view into a break.
      if (address == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_buy_now;
      ImageButton buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = R.id.call_ll;
      ImageView callLl = ViewBindings.findChildViewById(rootView, id);
      if (callLl == null) {
        break missingId;
      }

      id = R.id.changeLocation;
      TextView changeLocation = ViewBindings.findChildViewById(rootView, id);
      if (changeLocation == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contact_via;
      TextView contactVia = ViewBindings.findChildViewById(rootView, id);
      if (contactVia == null) {
        break missingId;
      }

      id = R.id.custom_tv;
      TextView customTv = ViewBindings.findChildViewById(rootView, id);
      if (customTv == null) {
        break missingId;
      }

      id = R.id.date_header;
      LinearLayout dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.email_ll;
      ImageView emailLl = ViewBindings.findChildViewById(rootView, id);
      if (emailLl == null) {
        break missingId;
      }

      id = R.id.fav_img;
      ImageView favImg = ViewBindings.findChildViewById(rootView, id);
      if (favImg == null) {
        break missingId;
      }

      id = R.id.flMap;
      MapTouchInterceptorLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.fm_banners;
      RelativeLayout fmBanners = ViewBindings.findChildViewById(rootView, id);
      if (fmBanners == null) {
        break missingId;
      }

      id = R.id.fri_text;
      TextView friText = ViewBindings.findChildViewById(rootView, id);
      if (friText == null) {
        break missingId;
      }

      id = R.id.fri_text_value;
      TextView friTextValue = ViewBindings.findChildViewById(rootView, id);
      if (friTextValue == null) {
        break missingId;
      }

      id = R.id.getDirection;
      TextView getDirection = ViewBindings.findChildViewById(rootView, id);
      if (getDirection == null) {
        break missingId;
      }

      id = R.id.image_rl;
      LinearLayout imageRl = ViewBindings.findChildViewById(rootView, id);
      if (imageRl == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.loc_name;
      TextView locName = ViewBindings.findChildViewById(rootView, id);
      if (locName == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mon_text;
      TextView monText = ViewBindings.findChildViewById(rootView, id);
      if (monText == null) {
        break missingId;
      }

      id = R.id.mon_text_value;
      TextView monTextValue = ViewBindings.findChildViewById(rootView, id);
      if (monTextValue == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.retailor_icon;
      ImageView retailorIcon = ViewBindings.findChildViewById(rootView, id);
      if (retailorIcon == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.sat_text;
      TextView satText = ViewBindings.findChildViewById(rootView, id);
      if (satText == null) {
        break missingId;
      }

      // The id keeps its own casing, sat_text_Value, while the field is satTextValue. If the id is
      // renamed in the layout, R.id.sat_text_Value stops existing and this line no longer
      // compiles.
      id = R.id.sat_text_Value;
      TextView satTextValue = ViewBindings.findChildViewById(rootView, id);
      if (satTextValue == null) {
        break missingId;
      }

      id = R.id.shedule_head;
      TextView sheduleHead = ViewBindings.findChildViewById(rootView, id);
      if (sheduleHead == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // As with sat_text_Value, the ids sun_Text and sun_Text_value keep their mixed casing. Any
      // rename must be matched here.
      id = R.id.sun_Text;
      TextView sunText = ViewBindings.findChildViewById(rootView, id);
      if (sunText == null) {
        break missingId;
      }

      id = R.id.sun_Text_value;
      TextView sunTextValue = ViewBindings.findChildViewById(rootView, id);
      if (sunTextValue == null) {
        break missingId;
      }

      id = R.id.thurs_text;
      TextView thursText = ViewBindings.findChildViewById(rootView, id);
      if (thursText == null) {
        break missingId;
      }

      id = R.id.thurs_text_value;
      TextView thursTextValue = ViewBindings.findChildViewById(rootView, id);
      if (thursTextValue == null) {
        break missingId;
      }

      id = R.id.top_head;
      RelativeLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.tue_text;
      TextView tueText = ViewBindings.findChildViewById(rootView, id);
      if (tueText == null) {
        break missingId;
      }

      id = R.id.tue_text_value;
      TextView tueTextValue = ViewBindings.findChildViewById(rootView, id);
      if (tueTextValue == null) {
        break missingId;
      }

      id = R.id.viewStoreFlyer;
      TextView viewStoreFlyer = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreFlyer == null) {
        break missingId;
      }

      id = R.id.viewStoreFlyerLL;
      LinearLayout viewStoreFlyerLL = ViewBindings.findChildViewById(rootView, id);
      if (viewStoreFlyerLL == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.web_ll;
      ImageView webLl = ViewBindings.findChildViewById(rootView, id);
      if (webLl == null) {
        break missingId;
      }

      id = R.id.wed_text;
      TextView wedText = ViewBindings.findChildViewById(rootView, id);
      if (wedText == null) {
        break missingId;
      }

      id = R.id.wed_text_value;
      TextView wedTextValue = ViewBindings.findChildViewById(rootView, id);
      if (wedTextValue == null) {
        break missingId;
      }

      id = R.id.whatsapp_ll;
      ImageView whatsappLl = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLl == null) {
        break missingId;
      }

      // Reached only when all 45 lookups found their view. The cast here throws a
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new FragmentStoreDetailBinding((RelativeLayout) rootView, address, back, buttonBuyNow,
          callLl, changeLocation, contactLayout, contactVia, customTv, dateHeader, distance,
          dotsLayout, emailLl, favImg, flMap, fmBanners, friText, friTextValue, getDirection,
          imageRl, llBottom, locName, menu, monText, monTextValue, relative, retailorIcon, rlCustom,
          satText, satTextValue, sheduleHead, storeName, sunText, sunTextValue, thursText,
          thursTextValue, topHead, tueText, tueTextValue, viewStoreFlyer, viewStoreFlyerLL,
          viewpager, webLl, wedText, wedTextValue, whatsappLl);
    }
    // id holds the value from the last assignment before the break. getResourceName turns that
    // value into its full package:type/entry name, so a missing call_ll yields a name ending in
    // id/call_ll.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding. The
    // message carries only the first missing name, so fixing it can reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
