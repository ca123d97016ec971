/*
 * Declares the callbacks that receive scroll deltas and a settled position.
 */
package com.fennotia

interface CenterItemCallback {
    fun onScrolled(dx: Int)
    fun onScrollFinished(visibleItemPosition: Int)
}
