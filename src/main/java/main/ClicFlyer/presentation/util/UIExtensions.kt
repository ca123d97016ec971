/*
 * Turns queued state messages into on-screen feedback, and adds a few small view helpers.
 * processQueue peeks at the head of a message queue and, by the response's component type, shows a
 * toast, a confirm dialog or a typed alert. Most paths tell the StateMessageCallback to remove the
 * message, either at once or when a button is pressed. Alert dialogs are not shown directly: they
 * wait in a shared FIFO, and only the one held in currentDialog is on screen; button handlers and
 * safeDismiss free that slot and show the next. The rest are separate helpers: HTML text, a
 * suspending date-time picker, an EditText date dialog, and a view that disables itself for a
 * while.
 */
package main.ClicFlyer.presentation.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.format.DateFormat
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

import java.time.OffsetDateTime
import java.util.LinkedList

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.AreYouSureCallback
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.presentation.BaseApplication

private const val TAG: String = "AppDebug"

/**
 * The dialog now on screen, or null when the slot is free; showNextDialog only shows a queued
 * dialog while this is null, and each queued dialog's onDismiss sets it back to null.
 */
private var currentDialog: Dialog? = null

/**
 * Top-level state, so one queue is shared by every Context that calls into this file; dialogs wait
 * here in arrival order.
 */
private val dialogQueue: LinkedList<Dialog> = LinkedList()
/**
 * Only peeks at the head, never removes it; removal is left to the callback, so calling this again
 * before that happens handles the same message a second time.
 */
fun Context?.processQueue(
    queue: Queue<StateMessage>,
    stateMessageCallback: StateMessageCallback
) {
    if (this != null) {
        if (!queue.isEmpty()) {
            queue.peek()?.let { stateMessage ->
                this.onResponseReceived(
                    response = stateMessage.response,
                    stateMessageCallback = stateMessageCallback
                )
            }
        }
    }
}

/**
 * The form the screens call: processQueue(context, queue, callback).
 */
@JvmName("processQueueFor")
fun processQueue(
    context: Context?,
    queue: Queue<StateMessage>,
    stateMessageCallback: StateMessageCallback
) = context.processQueue(queue, stateMessageCallback)

/**
 * A Toast or AreYouSureDialog response with a null message does nothing, and its message stays on
 * the stack; None is removed at once with nothing shown.
 */
private fun Context.onResponseReceived(
    response: Response,
    stateMessageCallback: StateMessageCallback
)
{
    when(response.uiComponentType)
    {
        is UIComponentType.AreYouSureDialog ->
        {
            response.message?.let { message ->
                areYouSureDialog(
                    message = message,
                    response.uiComponentType.callback,
                    stateMessageCallback
                )
            }
        }
        is UIComponentType.Toast ->
        {
            response.message?.let { message ->
                displayToast(
                    message = message,
                    stateMessageCallback = stateMessageCallback
                )
            }
        }
        is UIComponentType.Dialog -> {
            displayDialog(response,stateMessageCallback)
        }
        is UIComponentType.None -> {
            stateMessageCallback.removeMessageFromStack()
        }
    }
}

/**
 * Clears the current slot first, because safeDismiss also advances the queue. Error texts are then
 * checked in order: exact matches for host resolution, "timeout" and "HTTP 403 Forbidden", then
 * case-sensitive substrings. So "Failed to connect to server" gets the no-internet alert, and
 * "HTTP 403 Forbidden" gets the account dialog, while "HTTP 403 Forbidden: x" falls through to the
 * plain error dialog.
 */
private fun Context.displayDialog(
    response: Response,
    stateMessageCallback: StateMessageCallback
) {
    currentDialog.safeDismiss()
    // A null message gives a null dialog, which the elvis below turns into a plain removal.
    val dialog: Dialog? = response.message?.let { msg ->
        when (response.messageType) {
            is MessageType.Error -> {
                when {
                    response.message.equals("Unable to resolve host \"app-host.example\": No address associated with hostname") -> {
                        noInternetAlert(stateMessageCallback)
                    }
                    response.message.equals("timeout") -> {
                        noInternetAlert(stateMessageCallback)
                    }
                    response.message.equals("HTTP 403 Forbidden") -> {
                        logout(stateMessageCallback)
                    }
                    msg.contains("failed to connect to app-host.example") -> {
                        noInternetAlert(stateMessageCallback)
                    }
                    msg.contains("Failed to connect to app-host.example") -> {
                        noInternetAlert(stateMessageCallback)
                    }
                    msg.contains("Failed to connect") -> {
                        noInternetAlert(stateMessageCallback)
                    }
                    else -> {
                        displayErrorDialog(msg, stateMessageCallback)
                    }
                }
            }
            is MessageType.Success -> {
                displaySuccessDialog(msg, stateMessageCallback)
            }
            is MessageType.Info -> {
                displayInfoDialog(msg, stateMessageCallback)
            }
            is MessageType.General -> {
                generalDialog(msg, stateMessageCallback)
            }
            else -> {
                stateMessageCallback.removeMessageFromStack()
                null
            }
        }
    }
    // Enqueueing shows the dialog at once when no other dialog holds the slot; otherwise it waits
    // its turn.
    dialog?.let {
        enqueueDialog(it)
    // no dialog to show: drop the message so the next one can be processed
    } ?: stateMessageCallback.removeMessageFromStack()

}

/**
 * Returned unshown for displayDialog to queue. Since it is not cancelable, only the OK button
 * closes it, and that button both removes the message and moves the queue on.
 */
private fun Context.displaySuccessDialog(
    message: String,
    stateMessageCallback: StateMessageCallback
): Dialog{

    val dialog = MaterialDialog(this)
        .title(text = BaseApplication.app?.getLocalStringValue("text_success",this))
        .message(text = message)
        .positiveButton(text = BaseApplication.app?.getLocalStringValue("ok",this)) {
            stateMessageCallback.removeMessageFromStack()
            dequeueDialog()
        }
        .onDismiss {
            currentDialog = null
        }
        .cancelable(false)

    return dialog
}

/**
 * Same flow as the success dialog, with a localized error title.
 */
private fun Context.displayErrorDialog(
    message: String,
    stateMessageCallback: StateMessageCallback
): Dialog{

    val dialog = MaterialDialog(this)
        .title(text = BaseApplication.app?.getLocalStringValue("error_title",this))
        .message(text = message)
        .positiveButton(text = BaseApplication.app?.getLocalStringValue("ok",this)) {
            stateMessageCallback.removeMessageFromStack()
            dequeueDialog()
        }
        .onDismiss {
            currentDialog = null
        }
        .cancelable(false)

    return dialog

}

/**
 * Its OK button dismisses it through safeDismiss, which frees the slot and shows the next queued
 * dialog, and then removes the message.
 */
private fun Context.displayInfoDialog(
    message: String,
    stateMessageCallback: StateMessageCallback
): Dialog{
    currentDialog.safeDismiss()
    val dialog = MaterialDialog(this)
        .title(text = BaseApplication.app?.getLocalStringValue("text_info",this))
        .message(text = message)
        .positiveButton(text = BaseApplication.app?.getLocalStringValue("ok",this)) {
            currentDialog.safeDismiss()
            stateMessageCallback.removeMessageFromStack()
        }
        .onDismiss {
            currentDialog = null
        }
        .cancelable(false)
    return dialog
}
/**
 * The title comes from the app_name resource rather than a localized lookup. OK removes the
 * message and advances the queue.
 */
private fun Context.generalDialog(
    message: String,
    stateMessageCallback: StateMessageCallback
): Dialog{

    val dialog = MaterialDialog(this)
        .title(R.string.app_name)
        .message(text = message)
        .positiveButton(text = BaseApplication.app?.getLocalStringValue("ok",this)) {
            stateMessageCallback.removeMessageFromStack()
            dequeueDialog()
        }
        .onDismiss {
            currentDialog = null
        }
        .cancelable(false)

    return dialog
}

/**
 * Shown straight away, outside the queue and without taking currentDialog, so it can sit on top of
 * a queued dialog. Each button runs the caller's callback first, then removes the message, then
 * advances the queue.
 */
private fun Context.areYouSureDialog(
    message: String,
    callback: AreYouSureCallback,
    stateMessageCallback: StateMessageCallback
) {
    val dialog = MaterialDialog(this)
        .title(text = BaseApplication.app?.getLocalStringValue("are_you_sure",this))
        .message(text = message)
        .negativeButton(text = BaseApplication.app?.getLocalStringValue("Cancel",this)) {
            callback.cancel()
            stateMessageCallback.removeMessageFromStack()
            dequeueDialog()
        }
        .positiveButton(text = BaseApplication.app?.getLocalStringValue("text_yes",this)) {
            callback.proceed()
            stateMessageCallback.removeMessageFromStack()
            dequeueDialog()
        }
        .onDismiss {
        }
        .cancelable(false)

    dialog.show()
}

/**
 * This overload passes the Int to Toast.makeText as a string resource id. The message is removed
 * right after show, without waiting for the toast to go away.
 */
fun Context.displayToast(
    message:Int,
    stateMessageCallback: StateMessageCallback
){
    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    stateMessageCallback.removeMessageFromStack()
}



fun Context.displayToast(
    message:String,
    stateMessageCallback: StateMessageCallback
){
    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    stateMessageCallback.removeMessageFromStack()
}

/**
 * Parses HTML markup into styled text for a TextView.
 */
fun String.toHtml(): Spanned {
  return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * Suspends until the user picks a date and then a time. The time dialog opens from the date
 * listener and starts at the input's hour and minute. The result keeps the input's offset, seconds
 * and nanos, and cancelling either dialog resumes the caller with a CancellationException.
 */
suspend fun Context.openDateTimePicker(
        offsetDateTime: OffsetDateTime = OffsetDateTime.now()
) = suspendCoroutine<OffsetDateTime> { continuation ->

  val dateSetListener = object : DatePickerDialog.OnDateSetListener {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
      val timeSetListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(p0: TimePicker?, hourOfDay: Int, minute: Int) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The day is set last, so clamping by withMonth can't stick. An input on January 31
            // with February 15 picked gives February 28 after withMonth(2), then February 15 after
            // withDayOfMonth(15).
            continuation.resume(
                    offsetDateTime
                            .withHour(hourOfDay)
                            .withMinute(minute)
                            .withYear(year)
                            .withMonth(month + 1)
                            .withDayOfMonth(dayOfMonth)
            )
          } else {
            TODO("VERSION.SDK_INT < O")
          }
        }
      }

      TimePickerDialog(
              this@openDateTimePicker,
              timeSetListener,
              offsetDateTime.hour,
              offsetDateTime.minute,
              DateFormat.is24HourFormat(this@openDateTimePicker)
      ).apply {
        setOnCancelListener { continuation.resumeWithException(CancellationException("Time picker cancelled")) }
      }.show()
    }
  }

  // DatePicker months run 0 to 11, so monthValue 3 is passed in as 2, and onDateSet adds the 1
  // back.
  DatePickerDialog(
          this,
          dateSetListener,
          offsetDateTime.year,
          offsetDateTime.monthValue - 1,
          offsetDateTime.dayOfMonth
  ).apply {
    setOnCancelListener { continuation.resumeWithException(CancellationException("Date picker cancelled")) }
  }.show()

}

/**
 * Builds a custom dialog from the select_date layout, with a transparent background so only its
 * own layout shows. Save writes the picked date into this EditText as a zero-padded MM/dd/yyyy
 * string.
 */
fun EditText.transformIntoDatePicker(context: Context) {

  val dialog = Dialog(context)
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
  dialog.setContentView(R.layout.select_date)
  dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  val btnCancel = dialog.findViewById<Button>(R.id.date_cancel)
  val btnSave = dialog.findViewById<Button>(R.id.date_ok)
  // the picker opens as soon as it is built
  dialog.show()
  btnSave.setOnClickListener {
    val datePicker = dialog.findViewById<DatePicker>(R.id.datePicker1)
    val day = datePicker.dayOfMonth
    // months are zero-based
    val month = datePicker.month +1
    val year = datePicker.year

    val dayS = day.toString()
    val dayD = when(dayS.length == 1){
      true -> "0" + dayS
      false -> dayS
    }
    val monthS = month.toString()
    val monthD = when(monthS.length == 1){
      true -> "0" + monthS
      false -> monthS
    }
    val dateB = monthD + "/" + dayD  + "/" + year


    // The text is only set when TimeUtil.isDateComparison returns true for the current date and
    // the chosen date. Otherwise the field is left unchanged and a toast appears.
    when(TimeUtil.isDateComparison(TimeUtil.getCurrentDate(), dateB)){
      true -> {
        setText(dateB)
      }
      false ->{
        Toast.makeText(context,"Kindly select correct date",Toast.LENGTH_SHORT).show()
      }
    }

        // Runs in both branches, so the dialog closes after Save whether or not the date was
        // accepted.
        dialog.dismiss()

  }

  btnCancel.setOnClickListener {
    dialog.dismiss()
  }
}


/**
 * Used for the exact 403 message. It only shows the "accountNotFound" text; its OK removes the
 * message and advances the queue.
 */
private fun Context.logout(
    stateMessageCallback: StateMessageCallback
): Dialog {
    val dialog = MaterialDialog(this)
            .title(R.string.app_name)
            .message(text = BaseApplication.app?.getLocalStringValue("accountNotFound",this))
            .positiveButton(text = BaseApplication.app?.getLocalStringValue("ok",this)) {
                stateMessageCallback.removeMessageFromStack()
                dequeueDialog()
            }
            .onDismiss {
                currentDialog = null
            }
            .cancelable(false)

    return dialog
}

/**
 * Unlike the other alerts, this one can be cancelled. Retry removes the message and advances the
 * queue. Continue only advances it, so the message stays on the stack and comes up again on the
 * next processQueue.
 */
private fun Context.noInternetAlert(
        stateMessageCallback: StateMessageCallback
): Dialog {
    val dialog = MaterialDialog(this)
            .title(R.string.app_name)
            .message(text = BaseApplication.app?.getLocalStringValue("internetCheck",this))
            .positiveButton(text = BaseApplication.app?.getLocalStringValue("retry_text",this)) {
                stateMessageCallback.removeMessageFromStack()
                dequeueDialog()
            }
          .negativeButton(text = BaseApplication.app?.getLocalStringValue("continue_btn",this)) {
            dequeueDialog()
          }
          .onDismiss {
                currentDialog = null
            }
            .cancelable(true)

    return dialog
}

/**
 * Accepts a null receiver. In every case it still frees the slot and tries to show the next queued
 * dialog.
 */
fun Dialog?.safeDismiss(){

  // only dismiss while the dialog is still attached to a window
  if (this != null && isShowing && window?.decorView?.windowToken != null) {
      dismiss()
  }
  dequeueDialog()
}

/**
 * offer appends at the tail. If another dialog holds the slot, showNextDialog returns without
 * doing anything.
 */
private fun enqueueDialog(dialog: Dialog) {
    dialogQueue.offer(dialog)
    showNextDialog()
}

/**
 * poll removes each dialog before trying to show it, so the catch-and-retry path ends once the
 * queue is empty.
 */
private fun showNextDialog() {
  try {
    if (currentDialog == null) {
      if (!dialogQueue.isNullOrEmpty()) {
        currentDialog = dialogQueue.poll()
        currentDialog?.show()

      }
    }
  } catch (e: Exception) {
    // the dialog could not be shown: free the slot and move on to the next one
    currentDialog = null
    showNextDialog()
  }
}

/**
 * Called from button handlers and safeDismiss to free the slot, so a waiting dialog gets its turn.
 */
private fun dequeueDialog() {

  currentDialog = null
  showNextDialog()

}


/**
 * The action runs at once, while the view is already disabled. Re-enabling happens on the main
 * dispatcher after seconds × 1000 ms, so 2 gives 2000 ms.
 */
fun View.disableForSeconds(seconds: Long, action: () -> Unit) {
    isEnabled = false
    // Perform the desired action
    action()

    // Re-enable the view after the specified number of seconds
    CoroutineScope(Dispatchers.Main).launch {
        delay(seconds * 1000) // Convert seconds to milliseconds
        isEnabled = true
    }
}
