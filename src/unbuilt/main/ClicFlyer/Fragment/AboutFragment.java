/*
 * Fills the About screen. It shows the app version, adds a staging marker when the base URL is
 * neither of the two production addresses, and links the privacy, terms and website entries to
 * their own screens. All of this is set up in onCreateView. The version is read from the
 * PackageManager and falls back to "1.0" if the package lookup fails.
 */
package main.ClicFlyer.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.ActivityBuyOnline;
import main.ClicFlyer.flyerClasses.PrivacyPolicy;
import main.ClicFlyer.flyerClasses.TermCondition;
import main.CustomFonts.Bold;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutFragment extends Fragment {
    private TextView privacy, termondition, versiontext;
    private Bold websiteLink;
    /**
     * isFromHome and url work together: when the flag is true, url is opened with ACTION_VIEW
     * while the view is being created.
     */
    private boolean isFromHome = false;
    private String url = "";

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        privacy = (TextView) view.findViewById(R.id.privacy_text);
        termondition = (TextView) view.findViewById(R.id.term_text);
        websiteLink = (Bold) view.findViewById(R.id.websiteLink);
        versiontext = (TextView) view.findViewById(R.id.version_text);
        // This default is shown if the package lookup below throws NameNotFoundException.
        String versionName = "1.0";
        PackageManager man = getActivity().getPackageManager();

        try {
            PackageInfo pkgInfo = man.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String exception = "exception";
            Log.e("exception messgage", exception, e);
        }
        // The view intent is started before the layout is returned, with url parsed as its data.
        if (isFromHome) {
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            startActivity(intent);
        }


        // Builds that do not point at a production server are marked as staging
        if (!Utility.getBaseUrl().equalsIgnoreCase("https://app.example/api/") &&
                !Utility.getBaseUrl().equalsIgnoreCase("https://app-mirror.example/api/")){
            // Both base URL comparisons ignore case. For version 2.3 the text is the versionvalue
            // string, a space, 2.3, and then a second line reading (Stagn apps).
            versiontext.setText(getActivity().getResources().getString(R.string.versionvalue) + " " + versionName + "\n (Stagn apps)");
        }else {
            // Production builds show only the label and version, for example the versionvalue
            // string followed by " 2.3".
            versiontext.setText(getActivity().getResources().getString(R.string.versionvalue) + " " + versionName);

        }

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), PrivacyPolicy.class);
                startActivity(intent);

            }
        });
        termondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), TermCondition.class);
                startActivity(intent);
            }
        });
        websiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's visible text, trimmed, is sent as the "url" extra, so that text has
                // to be the address ActivityBuyOnline should load.
                Intent intent = new Intent(getActivity(), ActivityBuyOnline.class);
                intent.putExtra("url", websiteLink.getText().toString().trim());
                startActivity(intent);
            }
        });

        return view;
    }

}
