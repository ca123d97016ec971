/*
 * Wraps the settings layout in typed view references. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up 24 required child views by id and builds the
 * binding through the private constructor. Callers reach the root through getRoot and each child
 * through its public final field. No lookup happens after bind returns, so every field stays
 * fixed. A layout that lacks any of the listed ids makes bind throw rather than return a partial
 * binding.
 */
package main.ClicFlyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.ClicFlyer.R;

/**
 * Instances come only from bind, so holding one means every field below refers to a view inside
 * the same root tree.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind fills it by casting the view it was given to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow the layout ids in camel case, e.g. data_saver_toggle becomes
     * dataSaverToggle. Renaming or removing an id in the layout therefore breaks this field and
     * the lookup for it in bind.
     */
    @NonNull
    public final TextView adPreferences;

    @NonNull
    public final TextView countryCityText;

    @NonNull
    public final TextView dataSaver;

    @NonNull
    public final ToggleButton dataSaverToggle;

    @NonNull
    public final FrameLayout flOverlay;

    @NonNull
    public final TextView langText;

    @NonNull
    public final ToggleButton nearBy;

    @NonNull
    public final TextView nearOfferAlert;

    @NonNull
    public final ToggleButton newRet;

    @NonNull
    public final RelativeLayout newRetContainer;

    @NonNull
    public final LinearLayout notiFooter;

    @NonNull
    public final TextView notiHeader;

    @NonNull
    public final ToggleButton notiHeaderToggle;

    @NonNull
    public final ToggleButton offerExp;

    @NonNull
    public final RelativeLayout offerExpContainer;

    @NonNull
    public final TextView saveDataMode;

    @NonNull
    public final TextView selectLang;

    @NonNull
    public final TextView selectLocation;

    @NonNull
    public final TextView settingNew;

    @NonNull
    public final TextView settingOffer;

    /**
     * The toolbar id is also looked up by the shopping cart search binding. Each bind searches
     * only its own root, so the two never clash.
     */
    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final RelativeLayout updateProfile;

    @NonNull
    public final RelativeLayout userConsentBody;

    @NonNull
    public final TextView userConsentHeader;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView adPreferences,
            @NonNull TextView countryCityText, @NonNull TextView dataSaver,
            @NonNull ToggleButton dataSaverToggle, @NonNull FrameLayout flOverlay,
            @NonNull TextView langText, @NonNull ToggleButton nearBy,
            @NonNull TextView nearOfferAlert, @NonNull ToggleButton newRet,
            @NonNull RelativeLayout newRetContainer, @NonNull LinearLayout notiFooter,
            @NonNull TextView notiHeader, @NonNull ToggleButton notiHeaderToggle,
            @NonNull ToggleButton offerExp, @NonNull RelativeLayout offerExpContainer,
            @NonNull TextView saveDataMode, @NonNull TextView selectLang,
            @NonNull TextView selectLocation, @NonNull TextView settingNew,
            @NonNull TextView settingOffer, @NonNull RelativeLayout toolbar,
            @NonNull RelativeLayout updateProfile, @NonNull RelativeLayout userConsentBody,
            @NonNull TextView userConsentHeader) {
        this.rootView = rootView;
        this.adPreferences = adPreferences;
        this.countryCityText = countryCityText;
        this.dataSaver = dataSaver;
        this.dataSaverToggle = dataSaverToggle;
        this.flOverlay = flOverlay;
        this.langText = langText;
        this.nearBy = nearBy;
        this.nearOfferAlert = nearOfferAlert;
        this.newRet = newRet;
        this.newRetContainer = newRetContainer;
        this.notiFooter = notiFooter;
        this.notiHeader = notiHeader;
        this.notiHeaderToggle = notiHeaderToggle;
        this.offerExp = offerExp;
        this.offerExpContainer = offerExpContainer;
        this.saveDataMode = saveDataMode;
        this.selectLang = selectLang;
        this.selectLocation = selectLocation;
        this.settingNew = settingNew;
        this.settingOffer = settingOffer;
        this.toolbar = toolbar;
        this.updateProfile = updateProfile;
        this.userConsentBody = userConsentBody;
        this.userConsentHeader = userConsentHeader;
    }

    /**
     * Returns the top LinearLayout of the inflated tree, which is the view to display or attach;
     * all public fields are views found under it.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater creates no layout params for the root, so the
        // root's own layout_ attributes in the XML are not applied until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that correct layout params are built, while attaching is
        // always false here. With false, inflate returns the layout's own root rather than the
        // parent, and bind needs exactly that root. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // A true attachToParent requires a non-null parent; with null, addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // Every break below jumps past the return to the error code after the block. At that point
        // id still holds the id of the view that was not found.
        missingId: {
            // id is set before each lookup rather than after it. That way a break always leaves id
            // naming the lookup that failed. It also means id is definitely assigned before any
            // exit from the block.
            id = R.id.adPreferences;
            // findChildViewById is generic, so the cast to the declared local type happens at this
            // assignment. A view that has the id but is of another class throws
            // ClassCastException, not the missing-view error.
            TextView adPreferences = ViewBindings.findChildViewById(rootView, id);
            if (adPreferences == null) {
                break missingId;
            }

            id = R.id.countryCityText;
            TextView countryCityText = ViewBindings.findChildViewById(rootView, id);
            if (countryCityText == null) {
                break missingId;
            }

            id = R.id.data_saver;
            TextView dataSaver = ViewBindings.findChildViewById(rootView, id);
            if (dataSaver == null) {
                break missingId;
            }

            id = R.id.data_saver_toggle;
            ToggleButton dataSaverToggle = ViewBindings.findChildViewById(rootView, id);
            if (dataSaverToggle == null) {
                break missingId;
            }

            id = R.id.fl_overlay;
            FrameLayout flOverlay = ViewBindings.findChildViewById(rootView, id);
            if (flOverlay == null) {
                break missingId;
            }

            id = R.id.lang_text;
            TextView langText = ViewBindings.findChildViewById(rootView, id);
            if (langText == null) {
                break missingId;
            }

            id = R.id.near_by;
            ToggleButton nearBy = ViewBindings.findChildViewById(rootView, id);
            if (nearBy == null) {
                break missingId;
            }

            id = R.id.nearOfferAlert;
            TextView nearOfferAlert = ViewBindings.findChildViewById(rootView, id);
            if (nearOfferAlert == null) {
                break missingId;
            }

            id = R.id.new_ret;
            ToggleButton newRet = ViewBindings.findChildViewById(rootView, id);
            if (newRet == null) {
                break missingId;
            }

            id = R.id.newRetContainer;
            RelativeLayout newRetContainer = ViewBindings.findChildViewById(rootView, id);
            if (newRetContainer == null) {
                break missingId;
            }

            id = R.id.noti_footer;
            LinearLayout notiFooter = ViewBindings.findChildViewById(rootView, id);
            if (notiFooter == null) {
                break missingId;
            }

            id = R.id.noti_header;
            TextView notiHeader = ViewBindings.findChildViewById(rootView, id);
            if (notiHeader == null) {
                break missingId;
            }

            id = R.id.noti_header_toggle;
            ToggleButton notiHeaderToggle = ViewBindings.findChildViewById(rootView, id);
            if (notiHeaderToggle == null) {
                break missingId;
            }

            id = R.id.offer_exp;
            ToggleButton offerExp = ViewBindings.findChildViewById(rootView, id);
            if (offerExp == null) {
                break missingId;
            }

            id = R.id.offerExpContainer;
            RelativeLayout offerExpContainer = ViewBindings.findChildViewById(rootView, id);
            if (offerExpContainer == null) {
                break missingId;
            }

            id = R.id.saveDataMode;
            TextView saveDataMode = ViewBindings.findChildViewById(rootView, id);
            if (saveDataMode == null) {
                break missingId;
            }

            id = R.id.selectLang;
            TextView selectLang = ViewBindings.findChildViewById(rootView, id);
            if (selectLang == null) {
                break missingId;
            }

            id = R.id.selectLocation;
            TextView selectLocation = ViewBindings.findChildViewById(rootView, id);
            if (selectLocation == null) {
                break missingId;
            }

            id = R.id.settingNew;
            TextView settingNew = ViewBindings.findChildViewById(rootView, id);
            if (settingNew == null) {
                break missingId;
            }

            id = R.id.settingOffer;
            TextView settingOffer = ViewBindings.findChildViewById(rootView, id);
            if (settingOffer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.update_profile;
            RelativeLayout updateProfile = ViewBindings.findChildViewById(rootView, id);
            if (updateProfile == null) {
                break missingId;
            }

            id = R.id.userConsentBody;
            RelativeLayout userConsentBody = ViewBindings.findChildViewById(rootView, id);
            if (userConsentBody == null) {
                break missingId;
            }

            id = R.id.userConsentHeader;
            TextView userConsentHeader = ViewBindings.findChildViewById(rootView, id);
            if (userConsentHeader == null) {
                break missingId;
            }

            // Reached only when all 24 lookups succeeded. The cast requires the layout's root
            // element to be a LinearLayout; any other root type throws ClassCastException here.
            return new FragmentSettingsBinding((LinearLayout) rootView, adPreferences,
                    countryCityText, dataSaver, dataSaverToggle, flOverlay, langText, nearBy,
                    nearOfferAlert, newRet, newRetContainer, notiFooter, notiHeader,
                    notiHeaderToggle, offerExp, offerExpContainer, saveDataMode, selectLang,
                    selectLocation, settingNew, settingOffer, toolbar, updateProfile,
                    userConsentBody, userConsentHeader);
        }
        // Trace: if the layout lacks lang_text, the first five lookups succeed, id equals
        // R.id.lang_text at the break, and getResourceName returns a name of the form
        // package:id/lang_text.
        String missingId = rootView.getResources().getResourceName(id);
        // The full resource name is appended so the failure names the exact missing id instead of
        // a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
