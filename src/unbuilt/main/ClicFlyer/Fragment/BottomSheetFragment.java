/*
 * Bottom sheet that lists phone numbers. A tapped number opens a WhatsApp chat when the type is
 * "WH" (matched ignoring case) and the dialer for any other type. The three-argument constructor
 * stores the list and type in the fragment arguments, and onCreate reads them back, so a sheet the
 * system re-creates through the empty constructor still has them. setupDialog then inflates and
 * binds the layout, sets the title by type and fills the RecyclerView, with this fragment as the
 * adapter's ItemClick listener.
 */
package main.ClicFlyer.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Adapter.WhappPhoneAdapter;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.ItemClick;
import main.ClicFlyer.R;

public class BottomSheetFragment extends BottomSheetDialogFragment implements ItemClick {

    @BindView(R.id.rv_numbers)
    RecyclerView rvNumber;
    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    private List<String> whappContactsList = new ArrayList<>();
    private Context context;
    private String type;

    public BottomSheetFragment(List<String> whappContactsList, String type, Context context) {
        this.whappContactsList = whappContactsList;
        this.context = context;
        this.type = type;
        // The system re-creates the sheet through the no-argument constructor and hands these
        // arguments back to the new instance.
        Bundle arguments = new Bundle();
        // The list is copied into a new ArrayList because the Bundle stores ArrayLists; a null
        // list throws NullPointerException here.
        arguments.putStringArrayList("numbers", new ArrayList<>(whappContactsList));
        arguments.putString("type", type);
        setArguments(arguments);
    }

    /**
     * This constructor still needs arguments: onCreate calls requireArguments, which throws
     * IllegalStateException if none were set.
     */
    public BottomSheetFragment() {
    }


    private void init() {
        // Passing this fragment as the ItemClick listener routes taps on a number back to
        // getPhoneNumber.
        WhappPhoneAdapter adapter = new WhappPhoneAdapter(whappContactsList, context, this, type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNumber.setLayoutManager(linearLayoutManager);
        rvNumber.setNestedScrollingEnabled(false);
        rvNumber.setAdapter(adapter);

    }

    @Override
    public void getPhoneNumber(String phnNumber) {
        if (type.equalsIgnoreCase("WH")) {
            // The tapped number is appended unchanged as the phone query parameter of the WhatsApp
            // send link.
            String url = "https://api.whatsapp.com/send?phone=" + phnNumber;
            try {
                PackageManager pm = context.getPackageManager();
                // This lookup only checks that the WhatsApp package is installed; if it is
                // missing, NameNotFoundException is thrown and a toast is shown instead of opening
                // the link.
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // A "+" is added in front, so numbers are expected without one: 12345 becomes
            // tel:+12345. ACTION_DIAL only fills in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+"+phnNumber, null));
            startActivity(intent);
        }
    }

    @Override
    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottomsheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The type restored in onCreate is already set here, because onCreate runs before the
        // dialog is set up.
        if (type.equalsIgnoreCase("WH")) {
            tvTitle.setText(R.string.tap_a_number_whap);
        } else {
            tvTitle.setText(R.string.tap_a_number_to_call);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        init();
    }

    @OnClick(R.id.cross_img)
    public void close() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values in the arguments replace whatever the constructor set, and context becomes
        // this fragment's own context, so a re-created sheet behaves the same as the original.
        whappContactsList = requireArguments().getStringArrayList("numbers");
        type = requireArguments().getString("type");
        context = requireContext();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
