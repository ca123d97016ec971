/*
 * Shows the static fragment_share layout and nothing else, with no arguments, state or listeners.
 * onCreateView inflates the layout without attaching it to the container, which the fragment
 * system does itself.
 */
package main.ClicFlyer.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import main.ClicFlyer.R;

public class ShareFragment extends Fragment {

    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

}
