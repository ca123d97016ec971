/*
 * Turns seek bar progress into a distance through DigitUtil.calculateDistance and formats it. The
 * text is stored in the shared Ref, so the caller can read the latest value, and is shown in the
 * dialog's label.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.widget.SeekBar
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.internal.Ref
import main.ClicFlyer.R
import main.ClicFlyer.databinding.DistanceDialogBinding

class DistanceSeekBarListener(
    private val formattedDistance: Ref.ObjectRef<String>,
    private val binding: DistanceDialogBinding,
    private val context: Context
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        var distance = DigitUtil.calculateDistance(progress);

        var pattern = "0"
        // Distances below 1 keep one decimal and larger ones keep none: 0.37 shows as "0.4" and
        // 3.6 shows as "4".
        if (distance < 1)
            pattern = "0.0"

        val decimalFormat = DecimalFormat(pattern)
        // English symbols keep a "." separator and Western digits whatever the device locale is.
        decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
        formattedDistance.element = decimalFormat.format(distance)

        binding.withKm.text =
            String.format(context.getString(R.string.with_in), formattedDistance.element)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
