/*
 * Checks a StateMessage against a queue's items for duplicates.
 */
package main.ClicFlyer.business.domain.util

fun StateMessage.doesMessageAlreadyExistInQueue(queue: Queue<StateMessage>) : Boolean {
    // One shared field is enough: a queued Error with different text still matches a new Error.
    for(item in queue.items){
        if(item.response.message == this.response.message) return true
        if(item.response.messageType == this.response.messageType) return true
        if(item.response.uiComponentType == this.response.uiComponentType) return true
    }
    return false
}

/**
 * Renamed for the JVM, where its signature would otherwise equal the extension's.
 */
@JvmName("doesMessageAlreadyExistInQueueOf")
fun doesMessageAlreadyExistInQueue(stateMessage: StateMessage, queue: Queue<StateMessage>): Boolean =
    stateMessage.doesMessageAlreadyExistInQueue(queue)
