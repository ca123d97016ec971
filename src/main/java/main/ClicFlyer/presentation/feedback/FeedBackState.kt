/*
 * Holds the feedback form's fields, the loading flag, the server's reply texts and a queue of
 * pending messages for the screen.
 */
package main.ClicFlyer.presentation.feedback

import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class FeedBackState (

    val isLoading: Boolean = false,
    val queue: Queue<StateMessage> =  Queue(mutableListOf()),
    val message: String = "",
    val email: String="",
    var feedBack: String="",
    val spinnerValue:String="",
    val messageLocal: String="",
    var isApiCalled: Boolean = false){}
