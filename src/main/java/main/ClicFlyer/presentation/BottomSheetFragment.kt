/*
 * Bottom sheet that lists phone numbers. Tapping one opens a WhatsApp chat when type equals "WH"
 * in any case, or the phone dialer otherwise. Constructor values are copied into the arguments and
 * read back in onCreate, so an instance the system re-creates gets the same list and type.
 * setupDialog inflates and binds the layout, sets the title from the app's string lookup, clears
 * the parent background and calls init to fill the RecyclerView. The adapter then calls
 * getPhoneNumber on this fragment with the tapped number.
 */
package main.ClicFlyer.presentation

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import main.ClicFlyer.R
import main.ClicFlyer.databinding.FragmentBottomSheetBinding
import main.ClicFlyer.presentation.bottomSheetFragment.WhatsAppPhoneAdapter

class BottomSheetFragment(
    private var whappContactsList: List<String> = emptyList(),
    private var type: String = "",
    private val mCintext: Context? = null
) : BottomSheetDialogFragment(), WhatsAppPhoneAdapter.WhatsAppPhoneInterface {

    init {
        // The system hands these arguments back to the instance it re-creates with no arguments.
        arguments = bundleOf("numbers" to ArrayList(whappContactsList), "type" to type)
    }

    /**
     * This is set by setupDialog or onCreateView. Reading binding before either has run throws
     * NullPointerException.
     */
    private var _binding: FragmentBottomSheetBinding? = null
    private val binding: FragmentBottomSheetBinding
        get() = _binding!!

    var whappPhoneAdapter: WhatsAppPhoneAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shown as a dialog, the sheet keeps the content that setupDialog set and bound.
        if (showsDialog) return null
        _binding = FragmentBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are read from the arguments because a re-created instance has only the
        // constructor defaults. orEmpty turns missing entries into an empty list or "".
        whappContactsList = requireArguments().getStringArrayList("numbers").orEmpty()
        type = requireArguments().getString("type").orEmpty()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // mCintext is null on a re-created instance, so the fragment's own context is used
        // instead.
        val contentView = View.inflate(mCintext ?: requireContext(), R.layout.fragment_bottom_sheet, null)
        // setupDialog runs before onCreateView, so the views are bound here.
        _binding = FragmentBottomSheetBinding.bind(contentView)
        dialog.setContentView(contentView)

        if (type.equals("WH", true)) {
            // If getApp() is null, the title is set to null and appears empty.
            binding.tvTitle.text =BaseApplication.getApp()?.getLocalStringValue("tap_a_number_whap",requireContext())
        } else {
            binding.tvTitle.text = BaseApplication.getApp()?.getLocalStringValue("tap_a_number_to_call",requireContext())
        }

        // The parent exists only because setContentView has just attached contentView.
        val parent = contentView.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This needs binding to be set already; it is called from setupDialog after the bind.
     */
    fun init() {
        val adapter =
            WhatsAppPhoneAdapter(whappContactsList, this, type)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvNumbers.layoutManager = linearLayoutManager
        binding.rvNumbers.isNestedScrollingEnabled = false
        binding.rvNumbers.adapter = adapter

        binding.crossImg.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The adapter invokes this with the tapped number. The same type check as the title picks the
     * action.
     */
    override fun getPhoneNumber(number: String) {
        if (type.equals("WH", true)) {
            val packageManager = requireContext().packageManager

            val whatsappStartUrl =
                "https" + "://api.whatsapp.com/send?phone="

            try {
                // This serves only as an installed check: NameNotFoundException means the package
                // is absent and leads to the toast.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                val intent = Intent(Intent.ACTION_VIEW)
                // The number is appended unchanged, so "12345" becomes the send URL ending in
                // phone=12345.
                intent.data = Uri.parse(whatsappStartUrl + number)
                startActivity(intent)
            } catch (ex: PackageManager.NameNotFoundException) {
                Toast.makeText(
                    context,
                    "Whatsapp app not installed in your phone",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // A "+" is prefixed, so numbers must arrive without one: "12345" dials +12345.
            // ACTION_DIAL only prefills the dialer and places no call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+$number", null))
            startActivity(intent)
        }


    }


}
