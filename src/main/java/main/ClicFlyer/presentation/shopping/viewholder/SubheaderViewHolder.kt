/*
 * Binds one `Subheader` model into a cart row that has a checkbox, title, comment, delete and
 * expand controls. `bind` first wires the listeners. It then sets the title and writes an age
 * value into each saved offer of the model, so binding changes the model as well as the views.
 * Next it picks a highlighted or plain background from the modification time, and finally applies
 * the checked strike-through and the expandable-dependent colours and comment area. Most controls
 * forward to one shared listener, and the comment views carry the row's adapter position as their
 * tag so that listener can find the row.
 */
package main.ClicFlyer.presentation.shopping.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.util.SparseBooleanArray
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.databinding.CartItemSubheaderBinding
import main.ClicFlyer.presentation.util.TimeUtil

class SubheaderViewHolder(
        private val binding: CartItemSubheaderBinding,
        private val selectedLanguage: String,
        private val expandedStates: SparseBooleanArray,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Subheader, listener: View.OnClickListener) {
        setupClickListener(listener)
        setupHeaderTitle(item)
        setupModifiedTime(item)
        setupSubHeaderColor(item)

        setupCheckBox(item)
        setExpandButtonState(item)

        this.expandedStates.get(adapterPosition)
    }

    private fun setupCheckBox(item: Subheader) {
        binding.apply {
            // Only `checked == 1` counts as checked. Any other value, including other non-zero
            // values, shows the row unchecked.
            if (item.checked == 1) {
                subHeaderCheckItem.isChecked = true
                subHeaderTitle.paintFlags =
                        subHeaderCheckItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                subHeaderCheckItem.isChecked = false
                // Only the strike-through flag is cleared; the other paint flags on the title stay.
                subHeaderTitle.paintFlags = subHeaderTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    private fun setupSubHeaderColor(item: Subheader) {
        binding.apply {
            // The starting value 70 is above the threshold of 60 used below. So when no difference
            // is computed (API below O, or an empty time string), the row gets the plain
            // background.
            var timeDiff = 70L
            var modifiedTime: String? = item.isOfflineModifiedOn
            // When the offline modification time is present, it is the one measured, but only if
            // `modifiedOn` is also non-empty. Otherwise `modifiedHighlightTime` is measured
            // instead.
            if (item.isOfflineModifiedOn.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (item.modifiedOn.isNotEmpty()) {
                        timeDiff = TimeUtil.calculateTimeModifiedDiff(modifiedTime ?: "")
                    }
                }
                when {
                    // A difference of 60 or less selects the highlight background. For example, 45
                    // highlights the row and 61 does not.
                    timeDiff <= 60 -> {
                        subHeaderParent.setBackgroundColor(Color.parseColor("#FFEDDC"))
                    }
                    else -> {
                        subHeaderParent.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }
                }
            } else {
                modifiedTime = item.modifiedHighlightTime
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (modifiedTime != null) {
                        if (modifiedTime.isNotEmpty()) {
                            timeDiff = TimeUtil.calculateTimeModifiedDiff(modifiedTime)
                        }
                    }
                }
                when {
                    timeDiff <= 60 -> {
                        subHeaderParent.setBackgroundColor(Color.parseColor("#FFEDDC"))
                    }
                    else -> {
                        subHeaderParent.setBackgroundColor(Color.parseColor("#FFFFFF"))

                    }
                }
            }
        }
    }

    private fun setupModifiedTime(item: Subheader) {
        // Writes the age back into each saved offer of the model on every bind. Below API O each
        // offer gets 0.
        for (subOfferList in item.savedOffersList.indices) {
            var modifiedOn = 0L
            modifiedOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // `!!` throws if any saved offer has a null `modifiedOn`.
                TimeUtil.calculateTimeModifiedDiff(item.savedOffersList[subOfferList]
                        .modifiedOn!!)
            } else {
                0
            }
            item.savedOffersList[subOfferList]
                    .modifiedTime = modifiedOn
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupHeaderTitle(item: Subheader) {
        binding.apply {
            if (selectedLanguage == "en") {
                // An entry with no title in the selected language shows its `freeText`, so
                // free-typed items still get a label. Any language other than "en" reads
                // `titleLocal`.
                subHeaderTitle.text = if (item.titleEn.isEmpty()) {
                    item.freeText
                } else {
                    item.titleEn
                }
            } else {
                subHeaderTitle.text = if (item.titleLocal.isEmpty()) {
                    item.freeText
                } else {
                    item.titleLocal
                }
            }
        }
    }

    private fun setupClickListener(listener: View.OnClickListener) {
        binding.apply {
            // The checkbox gets its own wrapper so the strike-through and highlight background
            // change at once, before the shared listener runs and without waiting for a rebind.
            subHeaderCheckItem.setOnClickListener {
                if (subHeaderCheckItem.isChecked) {
                    subHeaderCheckItem.isChecked = true
                    subHeaderTitle.paintFlags =
                            subHeaderCheckItem.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    subHeaderCheckItem.isChecked = false
                    subHeaderTitle.paintFlags = subHeaderTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                subHeaderParent.setBackgroundColor(Color.parseColor("#FFEDDC"))
                listener.onClick(it)
            }
            addOfferLink.setOnClickListener(listener)
            itemComment.setOnClickListener(listener)
            itemDelete.setOnClickListener(listener)
            subHeaderItemExpand.setOnClickListener(listener)
            commentSection.setOnClickListener(listener)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setExpandButtonState(subHeader: Subheader) {
        binding.apply {
            // The scheme is the reverse of the header row's. A non-expandable subheader gets the
            // down arrow and primary colours. An expandable one gets the up arrow and the muted
            // colour, while the delete icon keeps a fixed red in the first case and goes muted in
            // the second.
            if (!subHeader.expandable) {
                subHeaderItemExpand.setImageResource(R.drawable.ic_arrow_down)
                subHeaderCheckItem.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(subHeaderTitle.context,
                                R.color.colorPrimary))
                subHeaderTitle.setTextColor(ContextCompat.getColor(subHeaderTitle.context,
                        R.color.colorPrimary))
                subHeaderItemExpand.setColorFilter(ContextCompat.getColor(subHeaderItemExpand.context,
                        R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
                itemDelete.setColorFilter(ContextCompat.getColor(itemDelete.context,
                        R.color.color_CC1E0D), PorterDuff.Mode.SRC_IN)
                addOfferLink.setTextColor(ContextCompat.getColor(addOfferLink.context,
                        R.color.colorPrimary))
                addOfferUnderline.setBackgroundColor(ContextCompat.getColor(itemDelete.context,
                        R.color.colorPrimary))
            } else {
                subHeaderItemExpand.setImageResource(R.drawable.ic_arrow_up)
                subHeaderCheckItem.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(subHeaderTitle.context,
                                R.color.filtertextColor))
                subHeaderTitle.setTextColor(ContextCompat.getColor(subHeaderTitle.context,
                        R.color.filtertextColor))
                subHeaderItemExpand.setColorFilter(ContextCompat.getColor(subHeaderItemExpand.context,
                        R.color.filtertextColor), PorterDuff.Mode.SRC_IN)
                itemDelete.setColorFilter(ContextCompat.getColor(itemDelete.context,
                        R.color.filtertextColor), PorterDuff.Mode.SRC_IN)
                addOfferLink.setTextColor(ContextCompat.getColor(addOfferLink.context,
                        R.color.filtertextColor))
                addOfferUnderline.setBackgroundColor(ContextCompat.getColor(itemDelete.context,
                        R.color.filtertextColor))
            }
            // The position is stored on every bind, because recycled holders move between rows and
            // a stale tag would point the listener at the wrong item.
            commentSection.tag = absoluteAdapterPosition
            itemComment.tag = absoluteAdapterPosition
            // The divider's params are edited in place and then assigned back at the end of the
            // method, so the new top margin is applied to the layout.
            var layoutNew = childDivider.layoutParams as ConstraintLayout.LayoutParams
            if (subHeader.comment.isNotEmpty()) {
                layoutNew.topMargin = childDivider.resources.getDimensionPixelSize(R.dimen._10dp)
                commentSection.text = subHeader.comment
                commentSection.visibility = View.VISIBLE
                itemComment.setImageResource(R.drawable.comment_filled)
            } else {
                layoutNew.topMargin = 0
                // With no comment, the outline icon is chosen to match the expandable colour
                // scheme set above. A non-empty comment always shows the filled icon and a 10dp
                // gap above the divider.
                if (subHeader.expandable) {
                    itemComment.setImageResource(R.drawable.comment_outline)
                } else {
                    itemComment.setImageResource(R.drawable.comment_outline_blue)
                }
                commentSection.visibility = View.GONE
            }
            childDivider.layoutParams = layoutNew
        }
    }
}
