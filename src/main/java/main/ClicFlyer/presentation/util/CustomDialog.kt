/*
 * Builds and shows the app's popups from single calls on the CustomDialog object: confirmations,
 * bottom menus, pickers, OTP entry, store and retailer choosers, a distance slider and an alarm
 * flow. A typical method inflates a view binding and configures the Dialog window's size, gravity,
 * dim and transparent frame. It then fills labels through setLocalizedText or
 * BaseApplication.app.getLocalStringValue, wires buttons to caller lambdas and shows the dialog,
 * and results reach the caller only through those lambdas. The alarm path runs
 * alarmDatePickerDialog, then showTimePickerDialog, whose formatted text confirmAlarm parses with
 * the same pattern and turns into a UTC string in the format updateAlarm parses from the session.
 * Selection state for the store and retailer choosers lives in the adapters passed in, and the
 * only state this object keeps is the two OTP bindings, which are replaced each time an OTP dialog
 * is shown.
 */
package main.ClicFlyer.presentation.util

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.databinding.AutoLoginDialogBinding
import main.ClicFlyer.databinding.ChooseStoreDialogBinding
import main.ClicFlyer.databinding.CustomDetailDialogBinding
import main.ClicFlyer.databinding.DeleteAccountProgressbarBinding
import main.ClicFlyer.databinding.DeleteOfferViewBinding
import main.ClicFlyer.databinding.DialogCommentEditBinding
import main.ClicFlyer.databinding.DialogConfirmDeleteAccountBinding
import main.ClicFlyer.databinding.DialogEmailOtpVerificationBinding
import main.ClicFlyer.databinding.DialogMyofferMenuSheetBinding
import main.ClicFlyer.databinding.DialogOtpVerificationBinding
import main.ClicFlyer.databinding.DialogShareShoppingBinding
import main.ClicFlyer.databinding.DialogUpdateAlarmBinding
import main.ClicFlyer.databinding.DistanceDialogBinding
import main.ClicFlyer.databinding.LanguageContentBinding
import main.ClicFlyer.databinding.MenuLayoutShoppingBinding
import main.ClicFlyer.databinding.MoreLayoutBinding
import main.ClicFlyer.databinding.RetailerStoreDialogBinding
import main.ClicFlyer.databinding.SelectDateBinding
import main.ClicFlyer.databinding.ShowStoreBinding
import main.ClicFlyer.databinding.ViewTypeFilterLayoutBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.ChooseStoreAdapter
import main.ClicFlyer.presentation.adapter.ShowStoreAdapter
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils.hideSoftKeyboard
import main.ClicFlyer.presentation.util.MethodsUtils.setLocalizedText
import main.ClicFlyer.presentation.util.MethodsUtils.showKeyboard

/**
 * Each method creates views and shows a dialog, so callers run these methods on the UI thread with
 * a context that can host a window, such as an Activity.
 */
object CustomDialog {
    /**
     * Holds the views of the dialog built by the latest showOtpDialog call, so code outside that
     * method can reach them; each call replaces it, and nothing here sets it back to null.
     */
    var binding: DialogOtpVerificationBinding? = null
    /**
     * Plays the same role for showSignupOtpDialog: each call replaces it, and that dialog's click
     * listeners read it at click time.
     */
    var mBinding: DialogEmailOtpVerificationBinding? = null
    /**
     * Hands the DatePicker view itself to onOKPressed, so the caller reads year, month and day
     * from it; as with any DatePicker the month is 0-based, so March arrives as 2.
     */
    fun showDatePickerDialog(context: Context, onOKPressed: (DatePicker) -> Unit) {
        val binding: SelectDateBinding = SelectDateBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)

        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call stays above the next one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)

        binding.textViewSelectDate.setLocalizedText("DateOfBirth")
        binding.dateCancel.setLocalizedText("Cancel")
        binding.dateOk.setLocalizedText("ok")
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame; the same line recurs in most methods below.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        binding.dateCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.dateOk.setOnClickListener {
            // The dialog is dismissed first, but the picker view keeps its values, so the callback
            // can still read them after the window is gone.
            dialog.dismiss()
            onOKPressed(binding.datePicker1)
        }
    }

    /**
     * Shows a generic yes/no popup whose header and body come from the caller. No only closes it.
     * Yes runs onExit without closing, so onExit decides whether the dialog or the screen goes
     * away.
     */
    fun showDialog(
        context: Context,
        onExit: () -> Unit,
        headerText: String,
        bodyText: String
    ) {
        val binding: AutoLoginDialogBinding = AutoLoginDialogBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binding.getRoot())
        // Width is 70 percent of the screen width, truncated to whole pixels: a 1080 px wide
        // screen gives 756 px, and the height follows the content.
        val width = (context.resources.displayMetrics.widthPixels * 0.70).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        // The dim amount only takes effect once FLAG_DIM_BEHIND is added, which happens after show
        // below.
        dialog.window?.getAttributes()?.dimAmount = 0.7f
        dialog.setCancelable(false)
        dialog.show()
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // This later call is the one that holds, so a back press or a touch outside does close the
        // dialog.
        dialog.setCancelable(true)

        binding.yes.setLocalizedText("Yes")
        binding.no.setLocalizedText("No")
        binding.yes.setOnClickListener {
            onExit()
        }
        binding.no.setOnClickListener {
            dialog.dismiss()
        }
        // Header and body are set after show; the views update in place, so what the user sees is
        // the same either way.
        binding.header.text = headerText
        binding.text.text = bodyText
    }

    /**
     * Asks the user to confirm account deletion. The confirm button runs deleteConfirmation and
     * then dismisses; Cancel only dismisses.
     */
    fun showDeleteConfirmDialog(
        context: Context,
        deleteConfirmation: () -> Unit
    ) {
        val binding: DialogConfirmDeleteAccountBinding = DialogConfirmDeleteAccountBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        binding.deleteTitle.setLocalizedText("delete_accnt_title")
        binding.tvDelAccnt.setLocalizedText("delete_accnt_msg")
        binding.btnICnfrm.setLocalizedText("iConfirm")
        binding.btnCancel.setLocalizedText("Cancel")

        binding.btnICnfrm.setOnClickListener {
            // The callback runs while the dialog is still showing, and the dialog is dismissed
            // right after the callback returns.
            deleteConfirmation()
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shows the OTP entry popup. Submit passes the tvReceive view to onSubmit and leaves the
     * dialog open, so the caller decides when to close it. Tapping the timer passes the timer and
     * tvReceive views to onTimerClick and closes the dialog. After the dialog is shown, a
     * 60-second countdown starts on the timer view.
     */
    fun showOtpDialog(
        context: Activity,
        onSubmit: (TextView) -> Unit,
        onTimerClick: (TextView, TextView) -> Unit) {
        // The binding is stored in the object field rather than a local, and every listener below
        // reads it again.
        binding = DialogOtpVerificationBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding?.root?.let { dialog.setContentView(it) }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding?.tvOtpTitle?.setLocalizedText("enterTextVerifi")
        binding?.tvDescOtp?.setLocalizedText("text_otp_desc")
        binding?.tvReceive?.setLocalizedText("receive_text")
        binding?.tvResend?.setLocalizedText("resend_text")
        binding?.tvSubmit?.setLocalizedText("text_submit_otp")
        binding?.tvCancelOtp?.setLocalizedText("Cancel")

        binding?.tvSubmit?.setOnClickListener {
            binding?.tvReceive?.let { onSubmit(it) }
        }

        binding?.tvOtpTimer?.setOnClickListener {
            // The field is read at click time, so the views passed belong to whichever OTP dialog
            // this method built last.
            onTimerClick(binding?.tvOtpTimer!!, binding?.tvReceive!!)
            dialog.dismiss()
        }

        binding?.tvCancelOtp?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        // The countdown starts only after show, and showTimer also makes the resend label visible.
        showTimer(binding?.tvOtpTimer!!, binding?.tvResend!!, context)
    }

    /**
     * Shows a non-cancelable notice titled with the app name; its single OK button only closes it
     * and reports nothing back.
     */
    fun showOkDialog(mActivity: Activity, message: String?) {
        val alertDialog = AlertDialog.Builder(mActivity)
            .setTitle(mActivity.resources.getString(R.string.app_name)).setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                BaseApplication.app?.getLocalStringValue(
                    "ok_text",
                    mActivity
                )
            ) { dialog, which ->
                dialog.dismiss()
            }
        val alert = alertDialog.create()
        alert.show()
    }

    /**
     * Makes the resend label visible and runs a 60-second timer that updates the given text view
     * once per second, then replaces the number with the localized resend text.
     */
    private fun showTimer(tvTimer: TextView, tvResendCode: TextView, context: Context) {
        tvResendCode.visibility = View.VISIBLE
        // Counts down the seconds until a new code may be requested
        val cTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 45,500 ms left shows as 45.
                tvTimer.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // On finish the number gives way to the localized text; a null lookup leaves the
                // TextView empty.
                tvTimer.text = BaseApplication.app?.getLocalStringValue("resend_text", context)
            }
        }
        cTimer.start()
    }

    /**
     * Shows a non-cancelable alert whose only button, labeled by the "ok" key, runs onOk.
     * AlertDialog closes itself after a button click, so onOk does not need to dismiss it.
     */
    fun showOkAlertWithCallBack(
        context: Context,
        onOk: () -> Unit,
        title: String,
        message: String
    ) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(BaseApplication.app?.getLocalStringValue("ok", context)) { dialog, which ->
                onOk()
            }
            .create()
        dialog.show()
    }

    /**
     * Has the same shape as showOkAlertWithCallBack, but the single button is labeled by the "Yes"
     * key. Because the alert is non-cancelable, that button is the only way out.
     */
    fun showAlert(
        context: Context,
        onOk: () -> Unit,
        title: String,
        message: String
    ) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(BaseApplication.app?.getLocalStringValue("Yes", context)) { dialog, which ->
                onOk()
            }
            .create()
        dialog.show()
    }

    /**
     * Shows a language picker as a full-width sheet at the bottom. The check mark starts on
     * English only when selectedLanguage is exactly "en"; any other value, empty or unknown
     * included, marks Arabic. A row tap moves the mark, runs that language's callback and closes
     * the sheet.
     */
    fun onLanguageAlert(
        mContext: Context,
        selectedLanguage: String,
        onLanguageEnClick: () -> Unit,
        onLanguageArClick: () -> Unit
    ) {
        val binding = LanguageContentBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        // Dialog creates its window in its constructor, so the window exists here and the dim
        // amount can be set before any content is added.
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(
            Window.FEATURE_NO_TITLE
        )
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Bottom gravity plus match-parent width makes the dialog span the screen edge to edge
        // along the bottom.
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.settingLang?.setLocalizedText("setting_lang_text")
        binding.englishTv?.setLocalizedText("setting_eng")
        binding.arablcTV?.setLocalizedText("setting_arabic")

        dialog.show()

        // The match is exact and case-sensitive, so "EN" would mark Arabic.
        if (selectedLanguage == "en") {
            binding.engIm.setBackgroundResource(R.drawable.cb_check_round)
            binding.arabIm.background = null
        } else {
            binding.engIm.background = null
            binding.arabIm.setBackgroundResource(R.drawable.cb_check_round)
        }


        binding.engRl.setOnClickListener {
            binding.engIm.setBackgroundResource(R.drawable.cb_check_round)
            binding.arabIm.background = null
            onLanguageEnClick()
            dialog.dismiss()

        }
        binding.arabicRl.setOnClickListener {
            binding.engIm.background = null
            binding.arabIm.setBackgroundResource(R.drawable.cb_check_round)
            onLanguageArClick()
            dialog.dismiss()
        }
    }

    /**
     * Shows the share options sheet. The cart and offers options always show, while the middle
     * option's label and visibility depend on currentFilter; a tap on it always runs
     * onShareSelection. Only the cross runs onCancel, and closing by back press or an outside tap
     * dismisses without any callback.
     */
    fun showShareSheet(
        mContext: Context,
        currentFilter: String,
        onCancel: () -> Unit,
        onShareCart: () -> Unit,
        onShareSelection: () -> Unit,
        onShareOffers: () -> Unit
    ) {
        val binding = DialogShareShoppingBinding.inflate(LayoutInflater.from(mContext))

        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.textView5.setLocalizedText("shareOption")
        binding.shareShopcartTv.setLocalizedText("shareShopCart")
        // The when block below either overwrites this label or hides the view, depending on the
        // filter.
        binding.shareRetailerTv.setLocalizedText("shareCategories")
        binding.shareOfferTv.setLocalizedText("ShareOffers")

        binding.crossMenu.setOnClickListener {
            onCancel()
            dialog.dismiss()
        }
        binding.shareShopcartTv.setOnClickListener {
            onShareCart()
            dialog.dismiss()
        }

        when {
            // Matching ignores case and compares against the Categories and Retailers string
            // resources; any other filter hides the middle option, so only cart and offers remain.
            currentFilter.equals(mContext.resources.getString(R.string.Categories), true) -> {
                binding.shareRetailerTv.text =
                    BaseApplication.app?.getLocalStringValue("shareCategories", mContext)
            }
            currentFilter.equals(mContext.resources.getString(R.string.Retailers), true) -> {
                binding.shareRetailerTv.text =
                    BaseApplication.app?.getLocalStringValue("shareRetailer", mContext)
            }
            else -> {
                binding.shareRetailerTv.visibility = View.GONE

            }
        }

        binding.shareRetailerTv.setOnClickListener {
            onShareSelection()
            dialog.dismiss()
        }

        binding.shareOfferTv.setOnClickListener {
            onShareOffers()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shows a filter popup placed under another view. Only viewPos[1] is read, as the anchor's
     * vertical position, and viewHeight pushes the popup just below the anchor. The row matching
     * currentFilter gets the check background and a bold font, and each row tap passes that row's
     * icon view to its callback and closes the popup.
     */
    fun displayFilterDialog(
        mContext: Context,
        viewPos: IntArray,
        viewHeight: Int,
        currentFilter: String,
        onMyOffers: (ImageView) -> Unit,
        onItems: (ImageView) -> Unit,
        onCategories: (ImageView) -> Unit,
        onRetailers: (ImageView) -> Unit
    ) {
        val binding = ViewTypeFilterLayoutBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window!!
        val windowLayoutParams: WindowManager.LayoutParams = window.attributes
        windowLayoutParams.dimAmount = 0.7f
        windowLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // With top gravity, y is an offset from the top edge: an anchor at y = 200 with a height
        // of 48 places the popup at 248 px.
        windowLayoutParams.y = viewPos[1] + viewHeight
        // Assigning the attributes back is what pushes the gravity and offset to the window.
        dialog.window?.attributes = windowLayoutParams
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.myOffer.setLocalizedText("SavedOffers")
        binding.categories.setLocalizedText("Categories")
        binding.retailer.setLocalizedText("Retailers")

        // This comparison is exact and case-sensitive (ignoreCase false). It checks the
        // categories, retailor and items resources in that order, and a filter that matches none
        // of them highlights the offers row.
        if (currentFilter.equals(mContext.resources.getString(R.string.categories), false)) {
            binding.categoryIcon.background =
                ResourcesCompat.getDrawable(
                    binding.categoryIcon.context.resources,
                    R.drawable.cb_check_round,
                    binding.categoryIcon.context.theme
                )

            binding.categories.typeface =
                ResourcesCompat.getFont(
                    binding.categories.context,
                    R.font.roboto_bold_700
                )
        } else if (currentFilter.equals(mContext.getString(R.string.retailor), false)) {
            binding.retailorIcon.background =
                ResourcesCompat.getDrawable(
                    binding.retailorIcon.context.resources,
                    R.drawable.cb_check_round,
                    binding.retailorIcon.context.theme
                )

            binding.retailer.typeface =
                ResourcesCompat.getFont(
                    binding.retailer.context,
                    R.font.roboto_bold_700
                )
        } else if (currentFilter.equals(mContext.resources.getString(R.string.items), false)) {
            binding.itemsIcon.background =
                ResourcesCompat.getDrawable(
                    binding.itemsIcon.context.resources,
                    R.drawable.cb_check_round,
                    binding.itemsIcon.context.theme
                )
            binding.itmes.typeface =
                ResourcesCompat.getFont(
                    binding.itmes.context,
                    R.font.roboto_bold_700
                )
        } else {
            binding.offersIcon.background =
                ResourcesCompat.getDrawable(
                    binding.offersIcon.context.resources,
                    R.drawable.cb_check_round,
                    binding.offersIcon.context.theme
                )
            binding.myOffer.typeface =
                ResourcesCompat.getFont(
                    binding.myOffer.context,
                    R.font.roboto_bold_700
                )
        }

        binding.offersRl.setOnClickListener {
            onMyOffers(binding.offersIcon)
            dialog.dismiss()
        }
        binding.itemsRl.setOnClickListener {
            onItems(binding.itemsIcon)
            dialog.dismiss()
        }
        binding.categoryRl.setOnClickListener {
            onCategories(binding.categoryIcon)
            dialog.dismiss()
        }
        binding.retailerRl.setOnClickListener {
            onRetailers(binding.retailorIcon)
            dialog.dismiss()
        }
        dialog.show()

    }

    /**
     * Shows a disclaimer popup with four localized text blocks. It is not cancelable, so the close
     * button is its only exit, and it reports nothing back.
     */
    fun showDisclaimerDialog(
        mContext: Context
    ) {
        val binding = CustomDetailDialogBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.howWeTv.setLocalizedText("how_we_calculate_text")
        binding.disclaimerOne.setLocalizedText("disclaimer_one_text")
        binding.disclaimerTwo.setLocalizedText("disclaimer_two_text")
        binding.discThree.setLocalizedText("disclaimer_three_text")
        binding.closeDetail.setLocalizedText("close")
        binding.closeDetail.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the more-options sheet for the shopping list. Every row runs its callback and then
     * closes the sheet, while the cross only closes it. The extra delete row depends on
     * currentFilter: it is hidden for items, and for retailers or categories it is labeled by the
     * delete_placeholder format filled with the matching word.
     */
    fun showOtherMenuPopUp(
        context: Context,
        currentFilter: String,
        deleteExpiredOffers: () -> Unit,
        uncheckAllItems: () -> Unit,
        checkAllItems: () -> Unit,
        deleteCheckedItems: () -> Unit,
        deleteOffers: () -> Unit,
        deleteSelection: () -> Unit
    ) {
        val binding = MenuLayoutShoppingBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.textView4.setLocalizedText("more_opt")
        binding.delExpiredTv.setLocalizedText("delete_expired_offers")
        binding.uncheckAllTv.setLocalizedText("uncheckAll_item")
        binding.checkAllTv.setLocalizedText("CheckAll_items")
        binding.delAllCheckTv.setLocalizedText("del_checked")
        binding.delRetailersTv.setLocalizedText("del_retailers")
        binding.delOffersTv.setLocalizedText("del_Offers")

        // The three checks are separate ifs, and each compares exactly. A filter that matches none
        // of them leaves the row as the layout sets it, labeled by the del_retailers key.
        if (currentFilter.equals(
                context.resources.getString(R.string.items),
                false
            )) {
            binding.delRetailersTv.visibility = View.GONE
        }

        if (currentFilter.equals(
                context.resources.getString(R.string.retailor),
                false
            )) {
            // delete_placeholder serves as a format string whose argument is the localized
            // retailer word; if either lookup yields null, toString() turns it into the text null.
            binding.delRetailersTv.visibility = View.VISIBLE
            binding.delRetailersTv.text =
                String.format(
                    BaseApplication.app?.getLocalStringValue("delete_placeholder", context).toString(),
                    BaseApplication.app?.getLocalStringValue("retailor", context).toString()
                )
        }
        if (currentFilter.equals(
                context.resources.getString(R.string.categories),
                false
            )) {
            binding.delRetailersTv.visibility = View.VISIBLE
            binding.delRetailersTv.text =
                String.format(
                    BaseApplication.app?.getLocalStringValue("delete_placeholder", context).toString(),
                    BaseApplication.app?.getLocalStringValue("category", context).toString()
                )
        }

        binding.crossMenu.setOnClickListener {
            dialog.dismiss()
        }
        binding.delExpiredTv.setOnClickListener {
            deleteExpiredOffers()
            dialog.dismiss()
        }
        binding.delOffersTv.setOnClickListener {
            deleteOffers()
            dialog.dismiss()
        }
        binding.delRetailersTv.setOnClickListener {
            deleteSelection()
            dialog.dismiss()
        }
        binding.uncheckAllTv.setOnClickListener {
            uncheckAllItems()
            dialog.dismiss()

        }
        binding.checkAllTv.setOnClickListener {
            checkAllItems()
            dialog.dismiss()
        }
        binding.delAllCheckTv.setOnClickListener {
            deleteCheckedItems()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the offers menu sheet, where each of the three delete rows and the cross runs its
     * callback and then closes the sheet. Labels are set on the deleteOffer, deleteAllOffer and
     * deleteExpiredOffer views, while taps are taken by delOffer, delSavedOffer and
     * delExpiredOffer.
     */
    fun showMyOffersMenuPopUp(
        context: Context,
        currentFilter: String,
        deleteOffers: () -> Unit,
        deleteAllOffers: () -> Unit,
        deleteExpiredOffers: () -> Unit,
        crossMenu: () -> Unit
    ) {
        val binding = DialogMyofferMenuSheetBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.textView3.setLocalizedText("more_opt")
        binding.deleteOffer?.setLocalizedText("del_Offers")
        binding.deleteAllOffer?.setLocalizedText("Deleteallsavedoffers")
        binding.deleteExpiredOffer?.setLocalizedText("delete_expired_offers")
        binding.crossMenu.setOnClickListener {
            crossMenu()
            dialog.dismiss()
        }
        binding.delOffer.setOnClickListener {
            deleteOffers()
            dialog.dismiss()
        }
        binding.delSavedOffer.setOnClickListener {
            deleteAllOffers()
            dialog.dismiss()
        }
        binding.delExpiredOffer.setOnClickListener {
            deleteExpiredOffers()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows a yes/no popup titled with the app name, with the title argument as its body text. Yes
     * closes the popup first and then runs yes; No only closes it.
     */
    fun deleteOfferPopUp(context: Context, title: String, yes: () -> Unit) {
        val binding = DeleteOfferViewBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // Width is 70 percent of the screen width, as in showDialog.
        val width = (context.resources.displayMetrics.widthPixels * 0.70).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.header.text = context.getString(R.string.app_name)
        binding.yes.setLocalizedText("Yes")
        binding.no.setLocalizedText("No")

        binding.text.text = title
        binding.no.setOnClickListener {
            dialog.dismiss()
        }
        binding.yes.setOnClickListener {
            dialog.dismiss()
            yes()
        }
        dialog.show()
    }

    /**
     * Shows a bottom sheet with share, shopping list and a data saver switch. Share and shopping
     * list run their callback and close the sheet. Flipping the switch reports the new state and
     * leaves the sheet open.
     */
    fun showMoreDialog(
        mContext: Context,
        onShareClick: () -> Unit,
        onShoppingListClick: () -> Unit,
        onSaveDataModeClick: (Boolean) -> Unit,
        sessionManager: SessionManager
    ) {
        val binding: MoreLayoutBinding = MoreLayoutBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.shareFlyerPage?.setLocalizedText("Sharetheflyerpage")
        binding.goToShoppingList?.setLocalizedText("gotoshoppinglist")
        binding.saveDataMode?.setLocalizedText("save_data_mode")
        dialog.show()

        binding.share.setOnClickListener {
            onShareClick()
            dialog.dismiss()
        }

        binding.shoppingList.setOnClickListener {
            onShoppingListClick()
            dialog.dismiss()
        }

        // The switch starts checked only when the session's selectedDataSaver is the text "1"; a
        // missing state or any other value starts it unchecked. This is set before the listener
        // below exists, so the initial value never reaches onSaveDataModeClick.
        binding.dataSaverToggle.isChecked = sessionManager.state.value?.selectedDataSaver == "1"

        binding.dataSaverToggle.setOnCheckedChangeListener { _, isChecked ->
            onSaveDataModeClick(isChecked)
        }
    }

    /**
     * Shows a login prompt and records events through firebaseTrackEvent: LOGIN_PROMPT_VIEW right
     * after the dialog is shown, and LOGIN_PROMPT_CANCEL when Cancel is tapped. The login button
     * runs okClick without closing, so okClick decides what happens to the dialog.
     */
    fun autoLoginDialog(
        okClick: () -> Unit,
        context: Context,
        headerText: String,
        message: String,
        firebaseTrackEvent: FirebaseTrackEvent
    ) {
        val binding = AutoLoginDialogBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binding.root)
        val width = (context.resources.displayMetrics.widthPixels * 0.70).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.attributes.dimAmount = 0.7f
        dialog.show()
        firebaseTrackEvent.saveFirebaseEvent(
            "0",
            "LOGIN_PROMPT_VIEW",
            ""
        )
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)

        binding.yes.setLocalizedText("login")
        binding.no.setLocalizedText("Cancel")
        binding.yes.setOnClickListener {
            okClick()
        }
        binding.no.setOnClickListener {
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "LOGIN_PROMPT_CANCEL",
                ""
            )
            dialog.dismiss()
        }
        binding.header.text = headerText
        binding.text.text = message
    }

    /**
     * Shows the delete-account progress layout with the given message. The dialog is neither
     * returned nor stored, and its title and cancel settings are left as Dialog defaults.
     */
    fun showDeleteAccountProgress(
        context: Context,
        message: String
    ) {
        val binding = DeleteAccountProgressbarBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        binding.message.text = message

        dialog.show()
    }

    /**
     * Opens a date picker as the first step of setting an alarm, limited to the range from now to
     * the last day of selectedCalendar's year. Its OK button reads the picked date and opens
     * showTimePickerDialog, seeded with selectedCalendar's hour and minute, and the confirmed
     * alarm reaches onConfirmClick from there.
     */
    fun alarmDatePickerDialog(
        context: Context,
        selectedCalendar: Calendar,
        selectedLanguage: String?,
        sessionManager: SessionManager,
        onConfirmClick: (String, Calendar) -> Unit
    ) {
        // For Arabic, updateResources switches to English. Its Locale.setDefault call is
        // process-wide, so the Locale.getDefault() formats in the time picker and in confirmAlarm
        // then use English month names and AM/PM markers.
        if (selectedLanguage == "ar"){
            updateResources(context, "en")
        }

        val calendar: Calendar = Calendar.getInstance()
        val currentYear: Int = calendar.get(Calendar.YEAR)
        val currentMonth: Int = calendar.get(Calendar.MONTH)
        val currentDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
        // Only hour and minute come from selectedCalendar; the date part starts at today.
        val selectedHour = selectedCalendar.get(Calendar.HOUR_OF_DAY)
        val selectedMinute = selectedCalendar.get(Calendar.MINUTE)

        val datePickerDialog =
            DatePickerDialog(
                context,
                R.style.AppCompatDialogStyle,
                { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    val timePickerDialog = TimePickerDialog(
                        context,
                        R.style.AppCompatDialogStyle,
                        { _: TimePicker?, hourOfDay: Int, minute: Int ->
                            val alarmTime = Calendar.getInstance()
                            alarmTime.set(year, currentMonth, dayOfMonth, hourOfDay, minute)

                            if ( Calendar.getInstance().timeInMillis < alarmTime.timeInMillis){
                                sessionManager.onTriggerEvent(
                                    SessionEvents.SetAlarmTimeStamp("$year/$currentMonth/$dayOfMonth/$hourOfDay/$minute")
                                )
                                try {
                                    val dateFormatValue = SimpleDateFormat("yyyy MMM dd HH.mm aa",
                                        Locale.getDefault())
                                    onConfirmClick(dateFormatValue.format(alarmTime.time),alarmTime)
                                }
                                catch (e: ParseException) { }
                            }
                            else{
                                Toast.makeText(
                                    context,
                                    BaseApplication.app?.getLocalStringValue("invalid_time", context),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        },
                        selectedHour,
                        selectedMinute,
                        false
                    )
                    timePickerDialog.show()
                },
                currentYear,
                currentMonth,
                currentDay
            )

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
            datePickerDialog.dismiss()
        }

        // The date is read straight from the picker. monthOfYear is 0-based, so the text built
        // next adds one: month index 0 with day 5 gives Y-1-5.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok") { _, _ ->
            val year = datePickerDialog.datePicker.year
            val monthOfYear = datePickerDialog.datePicker.month
            val dayOfMonth = datePickerDialog.datePicker.dayOfMonth
            val selectedTimeAlarm = "$year-${monthOfYear+1}-$dayOfMonth"

            showTimePickerDialog(context, selectedTimeAlarm, year, monthOfYear, dayOfMonth,
                selectedHour, selectedMinute, sessionManager, onConfirmClick)
        }

        val datePicker = datePickerDialog.datePicker
        // The lower bound sits one second before now, so today and later days are selectable and
        // earlier days are disabled.
        datePicker.minDate = System.currentTimeMillis() - 1000
        val maxCalendar = Calendar.getInstance()
        // Only year, month and day are set, so the bound keeps the current time of day; a
        // selectedCalendar in year Y allows dates up to the last day of Y.
        maxCalendar.set(selectedCalendar.get(Calendar.YEAR), Calendar.DECEMBER, 31)
        datePicker.maxDate = maxCalendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Opens the time picker as the second step of setting an alarm and builds the alarm moment
     * from the picked date and the chosen time. It accepts the moment only if it lies in the
     * future. It then stores the moment in the session as slash-separated text and gives
     * onConfirmClick the calendar plus the "yyyy MMM dd HH.mm aa" text that confirmAlarm parses. A
     * moment that is not after now shows the invalid_time toast and stores nothing.
     */
    private fun showTimePickerDialog(
        context: Context,
        selectedTimeAlarm: String,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        finalHourOfDay: Int,
        finalMinute: Int,
        sessionManager: SessionManager,
        onConfirmClick: (String, Calendar) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        // Seeded with the previous hour and minute; the picker result overwrites both before the
        // check below. Seconds and milliseconds are cleared, so the alarm fires at the picked minute.
        calendar.set(year, monthOfYear, dayOfMonth, finalHourOfDay, finalMinute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The pattern writes a 24-hour hour and the AM/PM marker side by side, so 14:30 comes out
        // as 14.30 PM. confirmAlarm parses with this same pattern, so the two must change
        // together.
        val dateFormatValue = SimpleDateFormat("yyyy MMM dd HH.mm aa",
            Locale.getDefault())

        val timePickerDialog = TimePickerDialog(
            context,
            R.style.AppCompatDialogStyle,
            { _, hourOfDay, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)

                // The moment must be strictly later than now: with the clock at 10:15:20, picking
                // 10:15 on the same day gives 10:15:00 and is rejected, while 10:16 is accepted.
                if ( Calendar.getInstance().timeInMillis < calendar.timeInMillis){
                    // The month in this stored text is 1-based, as showDatePicker reads it back.
                    sessionManager.onTriggerEvent(
                        SessionEvents.SetAlarmTimeStamp("$year/${monthOfYear + 1}/$dayOfMonth/$hourOfDay/$minute")
                    )
                    try {
                        onConfirmClick(dateFormatValue.format(calendar.time),calendar)
                    }
                    catch (e: ParseException) { }
                }
                else{
                    Toast.makeText(
                        context,
                        BaseApplication.app?.getLocalStringValue("invalid_time", context),
                        Toast.LENGTH_LONG
                    ).show()
                }
            },
            finalHourOfDay,
            finalMinute,
            false
        )

        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
            timePickerDialog.show()
        }

        // Cancel only closes the time picker; no callback runs and the session is untouched.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { _, _ ->
            timePickerDialog.dismiss()
        }
        timePickerDialog.show()
    }

    /**
     * Shows the chosen alarm for confirmation. selectedTime must follow the pattern
     * showTimePickerDialog produces, because it is parsed with that same pattern in the device
     * time zone. OK turns that moment into UTC text and passes it to onOkClick with
     * selectedCalendar and the shown date text; Cancel does nothing else.
     */
    fun confirmAlarm(
        selectedTime: String,
        selectedCalendar: Calendar,
        context: Context,
        onOkClick: (Calendar, String, String) -> Unit
    ) {
        // Without the year and with a 12-hour hour beside the marker; only used for the text shown
        // to the user.
        val sdfAlarmCalendar = SimpleDateFormat("MMM dd hh.mm aa", Locale.getDefault())
        val alarmFormat = SimpleDateFormat("yyyy MMM dd HH.mm aa", Locale.getDefault())
        // Parsing happens once, before the dialog appears, so the message and the UTC value both
        // come from the same Date.
        val timeFromPicker: Date = alarmFormat.parse(selectedTime)
        val selectedDate: String = sdfAlarmCalendar.format(timeFromPicker)
        AlertDialog.Builder(context)
            .setTitle("")
            .setMessage(
                String.format(
                    BaseApplication.app?.getLocalStringValue("alarm_message_placeholder", context).toString(),
                    selectedDate
                )
            )
            .setCancelable(false)
            .setNegativeButton(BaseApplication.app?.getLocalStringValue("Cancel", context)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(BaseApplication.app?.getLocalStringValue("ok", context)) { dialog, _ ->
                val disAlarmFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                disAlarmFormat.timeZone = TimeZone.getTimeZone("UTC")
                val alarmDate: String = disAlarmFormat.format(timeFromPicker)
                onOkClick(selectedCalendar, alarmDate, selectedDate)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Shows the alarm saved in the session with Update and Delete choices; each choice closes the
     * dialog before running its callback. The saved alarmTime is read as UTC text in the pattern
     * confirmAlarm writes.
     */
    fun updateAlarm(
        context: Context,
        sessionManager: SessionManager,
        onDeleteClick: () -> Unit,
        onUpdateClick: () -> Unit

    ) {
        // Shows the time in the device zone, with a 12-hour hour beside the marker, so an afternoon
        // alarm reads like "02.30 PM".
        val sdfAlarmCalendar = SimpleDateFormat("MMM dd hh.mm aa", Locale.getDefault())
        val alarmFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        alarmFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The value is read as UTC and shown in the device zone: a stored ...T09:05:00 on a UTC+3
        // device reads as 12.05 PM.
        val savedTime: Date = alarmFormat.parse(sessionManager.state.value?.alarmTime)
        val formattedDateFromSaved: String = sdfAlarmCalendar.format(savedTime)

        val binding = DialogUpdateAlarmBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f

        dialog.show()
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)

        // A few lines below, this label is replaced by the same localized text plus a line break
        // and the saved time.
        binding.alarmMsgTv.setLocalizedText("alarmset")
        binding.delAlarm.setLocalizedText("Delete")
        binding.updateAlarm.setLocalizedText("Update")

        binding.alarmMsgTv.text =
            BaseApplication.app?.getLocalStringValue("alarmset", context).toString() + '\n' + formattedDateFromSaved

        binding.updateAlarm.setOnClickListener {
            dialog.dismiss()
            onUpdateClick()
        }
        binding.delAlarm.setOnClickListener {
            dialog.dismiss()
            onDeleteClick()
        }
    }

    /**
     * Sets the process-wide default locale, updates the configuration's locale and layout
     * direction, and returns a context built from that configuration.
     */
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Shows a comment editor for a shopping list entry. The field starts with item.comment and the
     * cursor at its end, with the keyboard raised. Add passes the text exactly as typed, empty
     * included, and Cancel reports nothing. The dialog is not cancelable, so only these two
     * buttons close it.
     */
    fun showCommentDialog(
        context: Context,
        addComment: (String) -> Unit,
        item: Subheader,
        position: Int
    ) {
        val binding: DialogCommentEditBinding = DialogCommentEditBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(false)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.editComment.requestFocus(View.FOCUS_RIGHT)
        binding.editComment.setText(item.comment)
        // Setting the selection to the text's length puts the cursor after the last character: a
        // 12-character comment gets position 12.
        binding.editComment.setSelection(item.comment.length)
        showKeyboard(
            context,
            binding.editComment
        )

        binding.topTv.setLocalizedText("comment")
        binding.commentCancel.setLocalizedText("Cancel")
        binding.commentSave.setLocalizedText("Add")

        binding.commentSave.setOnClickListener {
            // The keyboard is hidden before the dialog goes, using the edit text while it is still
            // attached.
            hideSoftKeyboard(
                context,
                binding.editComment
            )
            addComment(binding.editComment.text.toString())
            dialog.dismiss()
        }
        binding.commentCancel.setOnClickListener {
            hideSoftKeyboard(
                context,
                binding.editComment
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the store chooser, where the adapter owns the selection. Select-all toggles it there
     * and the URL-encoded selectedId seeds it, while Apply and Cancel report its count and list
     * through onAppLyCallBack. Cancel first rolls the adapter back to selectedStoreList and the
     * earlier select-all flag. The third argument is the pressed button's text, which is how the
     * caller tells Apply and Cancel apart.
     */
    fun displayChooseStoreDialog(
        mContext: Context,
        chooseStoreAdapter: ChooseStoreAdapter,
        onAppLyCallBack: (Int, List<Int>, String) -> Unit,
        onImageButtonCallBack: (ImageButton) -> Unit,
        onSearchClicked: (String) -> Unit,
        selectedStoreList: List<Int>,
        selectALlValue:Boolean,
        onResetClicked:()-> Unit,
        selectedId: String
    ) {
        val binding = ChooseStoreDialogBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        // Height is 90 percent of the screen height, so a 2000 px tall screen gives 1800 px, at
        // full width.
        val height = (mContext.resources.displayMetrics.heightPixels * 0.90).toInt()
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        // The select-all button reaches the caller before any listener is attached.
        onImageButtonCallBack(binding.selectAllCheckBox)

        binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(selectALlValue))
        binding.selectAllCheckBox.setOnClickListener {
            chooseStoreAdapter.toggleSelectAll { isSelected ->
                binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(isSelected))
            }
        }
        // selectedId arrives URL-encoded: "12%2C%2045" decodes to "12, 45", which the split and
        // trim turn into "12" and "45". URLDecoder also turns + into a space, and an empty id
        // gives a list holding one empty string.
        val decodedString = URLDecoder.decode(
            selectedId,
            StandardCharsets.UTF_8.toString()
        )

        decodedString?.split(",")?.map { it.trim() }?.let { chooseStoreAdapter.updateSelection(it) }

        binding.cancel.setOnClickListener {
            chooseStoreAdapter.deselectNewlySelectedItems(selectedStoreList.toSet(),selectALlValue)
            onAppLyCallBack(
                chooseStoreAdapter.storeCountValue,
                chooseStoreAdapter.selectedStores,
                binding.cancel.text.toString()
            )
            dialog.dismiss()
        }

        binding.apply.setOnClickListener {
            onAppLyCallBack(
                chooseStoreAdapter.storeCountValue,
                chooseStoreAdapter.selectedStores,
                binding.apply.text.toString()
            )
            dialog.dismiss()
        }

        binding.reset.setOnClickListener {
            // Inside the disableForSeconds block the order is: close the dialog, run the caller's
            // reset callback, reset the adapter, then set the select-all icon back to unchecked.
            it.disableForSeconds(2) {
                dialog.dismiss()
                onResetClicked()
                chooseStoreAdapter.onResetClicked()
                binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(false))
            }
        }

        binding.recyclerView.adapter?.setHasStableIds(true)
        binding.recyclerView.isFocusable = false
        binding.recyclerView.layoutManager = (LinearLayoutManager(mContext))
        binding.recyclerView.adapter = chooseStoreAdapter
        // Every change, including clearing the field, sends the full current text to
        // onSearchClicked.
        binding.search.doOnTextChanged { text, _, _, _ ->
            onSearchClicked(text.toString())
        }
        dialog.show()
    }

    /**
     * Only true gives the checked square; false and null both give the unchecked background.
     */
    private fun getBackgroundDrawable(isSelectAllClicked: Boolean?): Int {
        return when (isSelectAllClicked) {
            true -> R.drawable.cb_check_square
            else -> R.drawable.select_choose_store
        }
    }

    /**
     * Shows the retailer chooser, built like displayChooseStoreDialog but without seeding a
     * selection from an id string, and reporting the adapter's selectedRetailer list. Cancel rolls
     * the adapter back to selectedStoreList before reporting, and Apply reports the selection as
     * it stands.
     */
    fun displayChooseRetailerDialog(
        mContext: Context,
        chooseRetailerAdapter: ChooseRetailerAdapter,
        onAppLyCallBack: (Int, List<Int>, String) -> Unit,
        onImageButtonCallBack: (ImageButton) -> Unit,
        onSearchClicked: (String) -> Unit,
        selectedStoreList: List<Int>,
        selectALlValue:Boolean,
        onResetClicked:()-> Unit
    ) {
        val binding = RetailerStoreDialogBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        val height = (mContext.resources.displayMetrics.heightPixels * 0.90).toInt()
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        onImageButtonCallBack(binding.selectAllCheckBox)
        binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(selectALlValue))
        binding.selectAllCheckBox.setOnClickListener {
            chooseRetailerAdapter.toggleSelectAll { isSelected ->
                binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(isSelected))
            }
        }

        binding.cancel.setOnClickListener {
            chooseRetailerAdapter.deselectNewlySelectedItems(selectedStoreList.toSet(),selectALlValue)
            onAppLyCallBack(
                chooseRetailerAdapter.storeCountValue,
                chooseRetailerAdapter.selectedRetailer,
                binding.cancel.text.toString()
            )
            dialog.dismiss()
        }

        binding.apply.setOnClickListener {
            onAppLyCallBack(
                chooseRetailerAdapter.storeCountValue,
                chooseRetailerAdapter.selectedRetailer,
                binding.apply.text.toString()
            )
            dialog.dismiss()
        }

        binding.reset.setOnClickListener {
            // Here the adapter resets before the caller's onResetClicked runs, the reverse of the
            // order in the store chooser.
            it.disableForSeconds(2) {
                dialog.dismiss()
                chooseRetailerAdapter.onResetClicked()
                onResetClicked()
                binding.selectAllCheckBox.setBackgroundResource(getBackgroundDrawable(false))
            }
        }
        binding.recyclerView.isFocusable = false
        binding.recyclerView.layoutManager = (LinearLayoutManager(mContext))
        binding.recyclerView.adapter = chooseRetailerAdapter
        binding.search.doOnTextChanged { text, _, _, _ ->
            onSearchClicked(text.toString())
        }
        dialog.show()
    }

    /**
     * Asks whether to discard or apply filter changes. The texts are hard-coded: English when
     * currentLocale is "en", and the non-English set for any other value. Discard sends "0" and
     * Apply sends "1", and because the dialog is non-cancelable the user must pick one of the two.
     */
    fun showFilterCloseDialog(
        mContext: Context,
        onAppLyCallBack: (String) -> Unit
    ) {
        // app!! expects the application instance to be set; each of the four texts is chosen by
        // the same locale check.
        val title = when (BaseApplication.app!!.currentLocale) {
            "en" -> "Do you want to discard your changes?";
            else -> "هل تريد إلغاء تغييراتك؟"
        }

        val message = when (BaseApplication.app!!.currentLocale) {
            "en" -> "You have modified some filters. What would you like to do with these changes?";
            else -> "لقد قمت بتغيير بعض الفلاتر .ماذا تريد أن تفعل بهذه التغييرات"
        }

        val negativeButtonText = when (BaseApplication.app!!.currentLocale) {
            "en" -> "Discard changes";
            else -> "إلغاء التغييرات"
        }

        val positiveButtonText = when (BaseApplication.app!!.currentLocale) {
            "en" -> "Apply changes";
            else -> "قم بإجراء التغييرات"
        }

        MaterialDialog(mContext).show {
            title(text = title)
            message(text = message)
            negativeButton(text = negativeButtonText){
                onAppLyCallBack("0")
                it.dismiss()
            }
            positiveButton(text = positiveButtonText){
                onAppLyCallBack("1")
                it.dismiss()
            }
            onDismiss {

            }
            cancelable(false)
            show()
        }
    }

    /**
     * Shows a distance slider. The incoming km text sets the starting bar position and the label.
     * Apply sends the last distance with a trailing ".0" removed, and Cancel reports nothing.
     */
    fun displayDistanceDialog(
        mContext: Context,
        onAppLyCallBack: (String) -> Unit,
        seekBarValue: String
    ) {
        val binding = DistanceDialogBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        // Holds the value Apply will send; until the bar is moved, it is the incoming seekBarValue
        // unchanged.
        var value = ""
        value = seekBarValue
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var progress = 0
        // "5" becomes progress 14, and "2.5" becomes 11 because toInt drops the fraction; "0.1"
        // and any text that is not a number leave progress at 0.
        if (seekBarValue.toDoubleOrNull()!=0.1){
            progress = seekBarValue.toDoubleOrNull()?.plus(9)?.toInt() ?: 0
        }
        // Progress is set before the listener is attached, so this starting position does not
        // overwrite value or the label.
        binding.seekbarDistance.progress = progress
        binding.withKm.text =
            String.format(mContext.getString(R.string.with_in),seekBarValue)
        binding.seekbarDistance.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Progress 0 stands for 0.1 km, otherwise the distance is offset by 9
                    val distance = if (progress == 0) 0.1 else (progress - 9).toDouble()
                    // Progress 14 gives 5.0, which is stored as "5.0" and later trimmed to "5" by
                    // Apply; progress 0 gives "0.1".
                    value = distance.toString()
                    binding.withKm.text =
                        String.format(mContext.getString(R.string.with_in), value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
        binding.cancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.apply.setOnClickListener {
            // removeSuffix strips only an exact trailing ".0": "5.0" becomes "5", while "0.1" and
            // an untouched "5" pass unchanged.
            onAppLyCallBack(value.removeSuffix(".0"))
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows a location access prompt whose Settings button opens this app's own details page in
     * system settings, identified by a package: URI built from the package name. It is not
     * cancelable, and Cancel only closes it.
     */
    fun redirectToAppSettings(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(BaseApplication.app?.getLocalStringValue("clic_flyer", context))
            .setMessage(BaseApplication.app?.getLocalStringValue("location_access_error", context))
            .setCancelable(false)
            .setPositiveButton(BaseApplication.app?.getLocalStringValue("Settings", context)) { _, _ ->
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
            .setNegativeButton(BaseApplication.app?.getLocalStringValue("Cancel", context)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }
    /**
     * Shows the same prompt, but here Settings opens the system location source settings instead
     * of the app's page.
     */
    fun redirectToAppGPSSettings(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(BaseApplication.app?.getLocalStringValue("clic_flyer", context))
            .setMessage(BaseApplication.app?.getLocalStringValue("location_access_error", context))
            .setCancelable(false)
            .setPositiveButton(BaseApplication.app?.getLocalStringValue("Settings", context)) { _, _ ->
                context.startActivity(
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }
            .setNegativeButton(BaseApplication.app?.getLocalStringValue("Cancel", context)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Shows a read-only store list at 80 percent of the screen width and 60 percent of its height,
     * so a 1080 by 2000 screen gives 864 by 1200 px. The adapter supplies the rows, and OK closes
     * the dialog inside disableForSeconds(1).
     */
    fun displayShowStoreDialog(
        mContext: Context,
        showStoreAdapter: ShowStoreAdapter
    ) {
        val binding = ShowStoreBinding.inflate(LayoutInflater.from(mContext))
        val dialog: Dialog = Dialog(mContext)
        val window = dialog.window
        window!!.attributes.dimAmount = 0.7f
        val height = (mContext.resources.displayMetrics.heightPixels * 0.60).toInt()
        val width = (mContext.resources.displayMetrics.widthPixels * 0.80).toInt()

        binding.customTextView.text = BaseApplication.app?.getLocalStringValue("Stores", mContext)
        binding.ok.text = BaseApplication.app?.getLocalStringValue("ok", mContext)

        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            width,
            height
        )
        binding.recyclerView3.isFocusable = false
        binding.recyclerView3.layoutManager = (LinearLayoutManager(mContext))
        binding.recyclerView3.adapter = showStoreAdapter
        binding.ok.setOnClickListener {
            it.disableForSeconds(1) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Shows the sign-up OTP popup, the counterpart of showOtpDialog, which keeps its views in
     * mBinding. Verify passes tvReceive and the dialog itself to onSubmit and leaves the dialog
     * open, so the caller closes it after checking. The timer tap hands both views to onTimerClick
     * and closes the dialog, and the cross only closes it.
     */
    fun showSignupOtpDialog(
        context: Activity,
        onSubmit: (TextView, Dialog) -> Unit,
        onTimerClick: (TextView, TextView) -> Unit) {
        mBinding = DialogEmailOtpVerificationBinding.inflate(LayoutInflater.from(context))
        val dialog: Dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding?.root?.let { dialog.setContentView(it) }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding?.tvOtpTitle?.setLocalizedText("enterTextVerifi")
        mBinding?.tvDescOtp?.setLocalizedText("text_otp_desc")
        mBinding?.tvReceive?.setLocalizedText("receive_text")
        mBinding?.tvResend?.setLocalizedText("resend_text")
        mBinding?.confirmButton?.setLocalizedText("verify")

        mBinding?.confirmButton?.setOnClickListener {
            mBinding?.tvReceive?.let { onSubmit(it, dialog) }
        }

        mBinding?.tvOtpTimer?.setOnClickListener {
            // mBinding is read at click time, so these are the views of the last dialog this
            // method built.
            onTimerClick(mBinding?.tvOtpTimer!!, mBinding?.tvReceive!!)
            dialog.dismiss()
        }

        mBinding?.ivCross?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // As in showOtpDialog, the 60-second countdown starts only after the dialog is shown.
        showTimer(mBinding?.tvOtpTimer!!, mBinding?.tvResend!!, context)
    }
}
