package main.ClicFlyer.business.domain.util

/**
 * First-in first-out message queue held by each screen state. It is changed in place; the
 * state is then copied to publish the change. element() and remove() throw
 * NoSuchElementException when empty, peek() returns null.
 */
data class Queue<T>(val items: MutableList<T>) {

    fun add(element: T) {
        items.add(element)
    }

    fun remove(): T {
        if (items.isEmpty()) throw NoSuchElementException("Queue is empty")
        return items.removeAt(0)
    }

    fun element(): T {
        if (items.isEmpty()) throw NoSuchElementException("Queue is empty")
        return items[0]
    }

    fun peek(): T? = items.firstOrNull()

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()
}
