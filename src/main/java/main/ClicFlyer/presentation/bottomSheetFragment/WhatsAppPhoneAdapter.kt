/*
 * Shows a list of phone-number strings in a RecyclerView and reports the one the user taps back to
 * a WhatsAppPhoneInterface listener. The view type depends only on whether the list is empty, and
 * an empty list is shown as one row carrying emptyMessage. onBindViewHolder hands each number row
 * a click listener that forwards the number only when the click comes from the itemTop view.
 */
package main.ClicFlyer.presentation.bottomSheetFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import main.ClicFlyer.R
import main.ClicFlyer.databinding.EmptyTextViewBinding
import main.ClicFlyer.databinding.LayoutItemPhoneBinding
import main.ClicFlyer.databinding.LoaderImageBinding
import main.ClicFlyer.presentation.BaseViewHolder
import main.ClicFlyer.presentation.viewholder.EmptyViewHolder
import main.ClicFlyer.presentation.viewholder.LoaderImageViewHolder
import main.ClicFlyer.presentation.viewholder.WhatsAppViewHolder

class WhatsAppPhoneAdapter(
    private val contactsList: List<String>,
    private val mListener: WhatsAppPhoneInterface,
    private val type: String
) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {
    //VARIABLES
    private var savedLang: String = ""


    //INTERFACE
    interface WhatsAppPhoneInterface {
        /**
         * Receives the tapped row's number string exactly as it sits in contactsList.
         */
        fun getPhoneNumber(number: String)
    }

    companion object {
        private var emptyMessage: String = "No Suggestion Found."
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
    }

    /**
     * Any view type other than empty or item, including VIEW_TYPE_LOADING, falls through to the
     * loader holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val layout = EmptyTextViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(layout)
            }
            VIEW_TYPE_ITEM -> {
                val layout = LayoutItemPhoneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Each number row gets savedLang and this adapter's type string, passed straight
                // to the holder.
                WhatsAppViewHolder(layout, savedLang, type)
            }
            else -> {
                val layout = LoaderImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LoaderImageViewHolder(layout)
            }
        }
    }


    /**
     * Holders of any other class, such as the loader, are left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        //CHECK HOLDER INSTANCE
        when (holder) {
            //BIND WHATSAPP VIEW HOLDER
            is WhatsAppViewHolder -> {
                holder.bind(
                    contactsList[position],
                    createOnClickListener(contactsList[position], position)
                )
            }

            //BIND EMPTY VIEW HOLDER
            is EmptyViewHolder -> {
                holder.bind(emptyMessage)
            }
        }
    }


    /**
     * Clicks whose view id is not R.id.itemTop, or whose view is null, do nothing.
     */
    private fun createOnClickListener(phoneNumber: String, position: Int): View.OnClickListener {
        return View.OnClickListener { view ->
            val itemId = view?.id
            when (itemId) {
                R.id.itemTop -> {
                    mListener.getPhoneNumber(phoneNumber)
                }
            }
        }
    }


    /**
     * An empty list still reports one row so that the empty-message holder appears. For example, 0
     * numbers gives 1 and 3 numbers gives 3.
     */
    override fun getItemCount(): Int {
        return if (contactsList.isNotEmpty()) {
            contactsList.size
        } else
            1
    }


    /**
     * The position is ignored, so every row in a non-empty list is an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (contactsList.isNotEmpty()) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_EMPTY
        }
    }


}
