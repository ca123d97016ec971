/*
 * Closed set of four UI component kinds; only AreYouSureDialog carries an AreYouSureCallback.
 */
package main.ClicFlyer.business.domain.util

sealed class UIComponentType{

    class None: UIComponentType()

    class Dialog: UIComponentType()

    class Toast: UIComponentType()

    class AreYouSureDialog(val callback: AreYouSureCallback): UIComponentType()

}
