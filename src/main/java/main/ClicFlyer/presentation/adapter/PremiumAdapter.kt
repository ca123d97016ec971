/*
 * Shows subscription plans as a list of selectable rows, with parallel lists of prices, titles,
 * trial periods, billing periods and ProductDetails all read at the same position.
 * onBindViewHolder collects one entry from each list and passes them to PremiumHolder.bind. bind
 * fills in the texts and picks a layout from the session's free-trial flag. The adapter keeps one
 * selection state (selectedPosition, applySelectedBg) for all rows. A click updates that state,
 * redraws every row and then reports the position to ClickListener, so the highlight moves from
 * the owned plan to the clicked one.
 */
package main.ClicFlyer.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import java.time.Period
import javax.inject.Inject
import main.ClicFlyer.R
import main.ClicFlyer.databinding.PremiumItemLayoutBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.disableForSeconds

class PremiumAdapter @Inject constructor(
    private val priceList: List<String>,
    private val tileList: List<String>,
    private val freeTrialList: List<String>,
    private val subsPeriodList: List<String>,
    private val skuList: List<ProductDetails>,
    private val currentOwnItem: String,
    private val clickListener: ClickListener,
    private val sessionManager: SessionManager,
    private val context: Context
) :
    RecyclerView.Adapter<PremiumAdapter.PremiumHolder>() {
    /**
     * ProductDetails for the row being bound; it is shared across binds rather than stored per
     * row.
     */
    private lateinit var sku: ProductDetails
    /**
     * -1 matches no adapter position, so no row counts as selected until the first click.
     */
    private var selectedPosition: Int = -1
    /**
     * Stays false until any row is clicked; while false, the row whose productId equals
     * currentOwnItem is highlighted blue.
     */
    private var applySelectedBg: Boolean = false

    inner class PremiumHolder(var binding: PremiumItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            price: String,
            title: String,
            freeTrial: String,
            subsPeriod: String,
            sku: ProductDetails,
            currentOwnItems: String,
            isSelected: Boolean
        ) {
            // This flag chooses between the two branches below; when it is false, the free-trial
            // text is hidden.
            val freeTrail = (sessionManager.state.value as SessionState?)?.isUserUsedFreeTrail!!

            if (!freeTrail) {
                binding.tvFreeTrial.visibility = View.GONE
                // Only the exact strings "1 month" and "year" are relabelled; anything else is
                // shown as given, so "3 months" stays "3 months".
                binding.tvTitle.text = when (subsPeriod) {
                    "1 month" -> "1 Month"
                    "year" -> "1 Year"
                    else -> subsPeriod
                }
                // The suffix is chosen from the title's text: "1 month" gives title "1 Month" and
                // price "X/Monthly", while "3 months" contains no capital "Month" and gives "X/3
                // months".
                binding.tvPrice.text = when {
                    binding.tvTitle.text?.toString()?.contains("Month") == true -> "$price/Monthly"
                    binding.tvTitle.text.toString().contains("Year") -> "$price/Year"
                    else -> "$price/$subsPeriod"
                }

                if (subsPeriod.equals("year", ignoreCase = true)) {
                    binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_blue)
                    binding.tvTrending.visibility = View.VISIBLE
                } else {
                    binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_grey)
                    binding.tvTrending.visibility = View.GONE
                }

                // The block after this branch sets the background again, so the background that
                // stays is decided there.
                if (currentOwnItems == sku.productId) {
                    if (!applySelectedBg) {
                        binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_blue)
                    } else {
                        binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_grey)
                    }
                } else {
                    binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_grey)
                }
            } else {

                binding.tvPrice.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                binding.tvPrice.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                binding.tvPrice.setTextSize(14f)
                binding.tvTitle.text = when (subsPeriod) {
                    "1 month" -> "1 Month"
                    "year" -> "1 Year"
                    else -> subsPeriod
                }
                if (subsPeriod.equals("year", ignoreCase = true)) {
                    binding.tvTrending.visibility = View.VISIBLE
                } else {
                    binding.tvTrending.visibility = View.GONE
                }

                binding.tvPrice.text = when {
                    binding.tvTitle.text?.toString()?.contains("Month") == true -> "$price/Monthly"
                    binding.tvTitle.text.toString().contains("Year") -> "$price/Year"
                    else -> "$price/$subsPeriod"
                }


                // An empty string means the plan has no trial, and the trial label is hidden.
                when (freeTrial.isNotEmpty()) {
                    true -> {
                        // freeTrial holds an ISO-8601 period such as "P7D"
                        val period = Period.parse(freeTrial)
                        // Only the days part of the Period is shown; Period.parse turns weeks into
                        // days, but months and years are not added in.
                        binding.tvFreeTrial.text =
                            period.days.toString() + " " + BaseApplication.app?.getLocalStringValue("days_free_trial",context)
                    }

                    else -> {
                        binding.tvFreeTrial.visibility = View.GONE
                    }
                }
            }
            // The final background rule: the clicked row is blue; otherwise the owned plan is blue
            // only until the first click, and all other rows are grey.
            if (isSelected) {
                binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_blue)
            } else {
                if (currentOwnItems == sku.productId) {
                    if (!applySelectedBg) {
                        binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_blue)
                    } else {
                        binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_grey)
                    }

                } else {
                    binding.inAppLl.setBackgroundResource(R.drawable.bg_rounded_stroke_grey)
                }
            }
        }

    }

    interface ClickListener {
        fun onItem(position: Int)
    }

    /**
     * The row count comes from priceList, so the other parallel lists must have at least as many
     * entries for their index lookups to succeed.
     */
    override fun getItemCount(): Int {
        return priceList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumAdapter.PremiumHolder {
        val binding = PremiumItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return PremiumHolder(binding)
    }

    override fun onBindViewHolder(holder: PremiumHolder, position: Int) {
        val price = priceList[position]
        val title = tileList[position]
        val freeTrial = freeTrialList[position]
        val subsPeriod = subsPeriodList[position]

        // If skuList is shorter, sku keeps the value from the previous bind.
        if (position in skuList.indices) {
            sku = skuList[position]
        }
        holder.bind(
            price = price,
            title = title,
            freeTrial = freeTrial,
            subsPeriod = subsPeriod,
            sku = sku,
            currentOwnItems = currentOwnItem,
            isSelected = position == selectedPosition
        )
        holder.binding.inAppLl.setOnClickListener {
            // The position is read when the click happens, not taken from bind time, because rows
            // may have shifted since they were bound.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            it.disableForSeconds(1L) {
                val previousSelectedPosition = selectedPosition
                selectedPosition = position
                applySelectedBg = true
                // The whole list is redrawn because both the previously highlighted row and the
                // owned plan's row may need to turn grey.
                notifyDataSetChanged()
                clickListener.onItem(position)
            }

        }
    }


}
