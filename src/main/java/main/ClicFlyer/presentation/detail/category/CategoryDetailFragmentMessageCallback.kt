/*
 * Decides what happens when the message at the head of the detail state's queue is dismissed.
 * Nothing happens when the queue is empty. A fixed host-resolution failure text retries the
 * subcategory load, a text equal to the server_error string triggers logout, and any other text
 * removes the head.
 */
package main.ClicFlyer.presentation.detail.category

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.StateMessageCallback

class CategoryDetailFragmentMessageCallback(private val state: CategoryDetailState, private val fragment: CategoryDetailFragment) : StateMessageCallback {
    override fun removeMessageFromStack() {

        if (!state.queue.isEmpty()){

           // The retry branch sends no OnRemoveHeadFromQueue, so the failed message stays at the
           // head of the queue while the load is retried.
           if (state.queue.element()!!.response.message.toString().equals("Unable to resolve host \"shop.example\": No address associated with hostname")){

               // A deep-link entry uses the categoryId field. Otherwise the id comes from
               // category, and a null category turns into the string "null" through
               // ?.id.toString().
               if (fragment.fromDeepLink){
                   fragment.viewModel.handleGetSubCategory(fragment.categoryId.toString())
               }else{
                   fragment.viewModel.handleGetSubCategory(fragment.category?.id.toString())
               }
           }else{

               if (state.queue.element()!!.response.message.toString().equals(fragment.getString(R.string.server_error))){
                   fragment.viewModel.onTriggerEvent(CategoryDetailEvents.OnLogout)
               }else{

                   fragment.viewModel.onTriggerEvent(CategoryDetailEvents.OnRemoveHeadFromQueue)
               }

           }
        }
    }
}
