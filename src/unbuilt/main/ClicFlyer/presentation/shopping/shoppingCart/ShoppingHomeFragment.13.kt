package main.ClicFlyer.presentation.shopping.shoppingCart

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Calendar
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.databinding.FragmentShoppingHomeBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.shopping.alarmreceiver.AlarmReceiver
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.ValidityCheckUtil

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface, GridAdapter.GridCartInterface {

    private var _binding: FragmentShoppingHomeBinding? = null
    private lateinit var mShopCartAdapter: ShopCartAdapter
    private var deleteCategoryRetailerClicked = false
    private var listType: String = ""
    private var shoppingBean: ShoppingList? = null

    private var selectedLanguage = ""
    private val DELETE_ALARM_TIMESTAMP: String
    lateinit var itemList: MutableList<CartModel>


        private fun deleteSection() {
            val selectedSubCategoryList = viewModel.state.value?.offerId
            val tempItemList = mutableListOf<CartModel>()
            var deleteOffer = false
            // Drops each selected header together with the subheaders and grids that follow it
            itemList.forEach { item ->
                if (item is Header && selectedSubCategoryList?.contains(item.id.toString()) == true)
                    // deleteOffer stays true across the Subheader and GridList entries after a
                    // selected header, so each one is skipped.
                    deleteOffer = true
                else if (deleteOffer) {
                    if (item !is Subheader && item !is GridList)
                        // Any other item, such as the next Header, ends the section and is kept.
                        deleteOffer = false
                }
                if (!deleteOffer)
                    tempItemList.add(item)
            }
            itemList.clear()
            itemList.addAll(tempItemList)
            mShopCartAdapter.notifyDataSetChanged()

            // Selected ids are matched against categoryId when deleting by category and against
            // each saved offer's retailerId otherwise. An item goes if any one of its offers
            // belongs to a selected retailer.
            if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.categories)) {
                if (viewModel.state.value?.shoppingList != null) {
                    (viewModel.state.value?.shoppingList!!.shoppingListItems as MutableList<ShoppingListItem>).removeAll {
                        (selectedSubCategoryList ?: listOf()).contains(
                            it.categoryId.toString()
                        )
                    }
                }
            } else {
                if (viewModel.state.value?.shoppingList != null) {
                    (viewModel.state.value?.shoppingList?.shoppingListItems as MutableList<ShoppingListItem>).removeAll {
                        (it.savedOffersList?.any { item ->
                            (selectedSubCategoryList ?: listOf()).contains(item.retailerId.toString())
                        }) == true
                    }
                }
            }

            // This leaves delete mode and shows the cart bar again before the totals and view are
            // refreshed.
            deleteCategoryRetailerClicked = false
            binding.layoutDelSection.visibility = View.GONE
            sumUpCart(itemList)
            binding.bottomCartDetailView.visibility = View.VISIBLE
            refreshView()
        }


    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()
        _binding = null

    }


    private fun showDatePicker() {

        var dateTime = Calendar.getInstance()
        if (sessionManager.state.value?.isAlarmOn == true && !TextUtils.isEmpty(sessionManager.state.value?.alarmTimeStamp)) {
            // The stored format is year/month/day/hour/minute with a 1-based month, so month 3
            // becomes Calendar month 2. toInt throws on any non-numeric part.
            val timeStamp = sessionManager.state.value?.alarmTimeStamp!!.split("/").map {
                it.toInt()
            }
            val year = timeStamp[0]
            val month = timeStamp[1]
            val dayOfMonth = timeStamp[2]
            val hour = timeStamp[3]
            val minute = timeStamp[4]
            // set() touches only these five fields, so seconds and milliseconds keep the current
            // time's values.
            dateTime = Calendar.getInstance().apply {
                set(year, (month - 1), dayOfMonth, hour, minute)
            }
        }

        // The picker starts at the saved reminder when one is on, otherwise at the current time.
        CustomDialog.alarmDatePickerDialog(
            requireContext(),
            dateTime,
            selectedLanguage,
            sessionManager
        ) { selectedTime, calendar ->
            CustomDialog.confirmAlarm(
                selectedTime,
                calendar, requireContext()
            ) { date, dateUtc, dateNow ->

                startAlarm(date)
                viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTime(dateUtc))

                // When online the reminder goes to the server. When offline it is queued on
                // shoppingBean with action 1.
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    viewModel.onTriggerEvent(ShoppingHomeEvents.OnUpdateReminder(dateUtc))
                } else {
                    setOfflineReminder(dateUtc, 1)
                }
            }
        }
    }

    private fun startAlarm(c: Calendar) {


        val intent = Intent(requireContext(), AlarmReceiver::class.java)

        // Request code 0 with the same AlarmReceiver intent as deleteAlarm, so both resolve to one
        // PendingIntent. FLAG_UPDATE_CURRENT replaces an earlier one, so only one reminder exists
        // at a time and cancel() matches it.
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        binding.alarm.setImageResource(R.drawable.toolbar_alarm_green)
        // Only year to minute are copied, so seconds and milliseconds come from now. The reported
        // value can differ from c.timeInMillis by under a minute.
        val alarmTimeStamp = Calendar.getInstance()
        alarmTimeStamp.set(Calendar.YEAR, c[Calendar.YEAR])
        alarmTimeStamp.set(Calendar.MONTH, c[Calendar.MONTH])
        alarmTimeStamp.set(Calendar.DAY_OF_MONTH, c[Calendar.DAY_OF_MONTH])
        alarmTimeStamp.set(Calendar.HOUR_OF_DAY, c[Calendar.HOUR_OF_DAY])
        alarmTimeStamp.set(Calendar.MINUTE, c[Calendar.MINUTE])

        cleverTapUtil.cleverTabShoppingListReminder("\$D_${alarmTimeStamp.timeInMillis}")

        // The alarm is marked enabled and the icon is green before scheduling, even when the
        // settings screen is opened instead.
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(true))

        // From API 33 canScheduleExactAlarms decides. On API 31–32 the SCHEDULE_EXACT_ALARM
        // permission is checked and nothing is scheduled if it is denied. Older versions use
        // setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            // Check if we can schedule exact alarms
            if (alarmManager?.canScheduleExactAlarms() == true) {

                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            } else {
                // Exact alarms are not allowed, ask the user to allow them

                requestScheduleExactAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.SCHEDULE_EXACT_ALARM
                ) == PackageManager.PERMISSION_GRANTED
            ) {


                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            }

        } else {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                c.timeInMillis,
                pendingIntent
            )
        }

    }

    private fun requestScheduleExactAlarmPermission() {
        // Opens the system screen for exact-alarm access. Nothing is rescheduled here when the
        // user returns.
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        startActivity(intent)
    }

    private fun deleteAlarm() {
        val intent = Intent(context, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)

        binding.alarm.setImageResource(R.drawable.toolbar_alarm)
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(false))
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTimeStamp(""))
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTime(""))

        Toast.makeText(
            requireContext(),
            BaseApplication.app?.getLocalStringValue("alarm_deletd", requireContext()),
            Toast.LENGTH_SHORT
        ).show()

        // When offline, the deletion is queued with action 2 instead of being sent.
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            viewModel.onTriggerEvent(ShoppingHomeEvents.OnUpdateReminder(DELETE_ALARM_TIMESTAMP))
        } else {
            setOfflineReminder(DELETE_ALARM_TIMESTAMP, 2)
        }

    }

    private fun checkAlarm() {
        if (sessionManager.state.value?.isAlarmOn == true)
            binding.alarm.setImageResource(R.drawable.toolbar_alarm_green)
        else
            binding.alarm.setImageResource(R.drawable.toolbar_alarm)
    }

    /**
     * The callers pass action 1 to set a reminder and 2 to delete it. If shoppingBean is null,
     * only the alarm flag and icon change and nothing is queued.
     */
    private fun setOfflineReminder(dateStamp: String, action: Int) {
        shoppingBean?.reminder = dateStamp
        shoppingBean?.action = action
        shoppingBean?.updated = 1
        shoppingBean?.modifiedOn = dateStamp

        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(true))
        binding.alarm.setImageResource(R.drawable.toolbar_alarm_green)

        shoppingBean?.let {
            viewModel.onTriggerEvent(ShoppingHomeEvents.UpdateOfflineShoppingList(it))
        }

    }

    /***
     * Reports to CleverTap that a list item is being expanded or collapsed.
     * */
    private fun cleverTabShoppingListItemIntents(item: Subheader) {
        var eventType = "ITEM_EXPAND"
        // An expandable item is reported as ITEM_COLLAPSE, otherwise as ITEM_EXPAND.
        if (item.expandable)
            eventType = "ITEM_COLLAPSE"

        cleverTapUtil.cleverTabShoppingListItemIntents(
            eventType,
            item.titleEn, listType,
            item.categoryId, getCategoryName(item.categoryId), item.itemId,
            "SHOPPING LIST PAGE"
        )
    }

    private fun getSortByOptionForCleverTap(): String {
        // The visible filter label is matched against localized strings, and any other text gives
        // an empty string.
        return when (binding.tvFilterLay.text) {
            resources.getString(R.string.retailor) -> "RETAILER"
            resources.getString(R.string.categories) -> "CATEGORY"
            resources.getString(R.string.items) -> "ITEMS"

            else -> ""
        }
    }


    override fun restoreListPosition() {
    }

    /**
     * The parent is told through CART_REQUEST_KEY that offers were deleted. The cart count is
     * recomputed from itemList unless updateTotalCount is false.
     */
    private fun updateOldOffers(updateTotalCount: Boolean = true) {
        val bundle = Bundle()
        bundle.putString("CART_RESULT_KEY", "OFFER_DELETED_CART")
        parentFragmentManager.setFragmentResult("CART_REQUEST_KEY", bundle)

        if (updateTotalCount)
            sessionManager.onTriggerEvent(
                SessionEvents.SetCartItemCount(
                    getTotalOfferCountOffline()
                )
            )
    }

    /**
     * Only offers inside GridList rows are counted. For example, grids of 3 and 2 offers with one
     * at action 2 give 4.
     */
    private fun getTotalOfferCountOffline(): Int {
        var totalOffersCount = 0

        itemList.forEach {
            if (it is GridList) {
                it.items.forEach {
                    // action 2 marks an offer deleted while offline
                    if (it.savedOffer.action != 2)
                        totalOffersCount++
                }
            }
        }

        return totalOffersCount
    }

}
