/*
 * Holds fixed user-facing success texts as companion constants, read as SuccessHandling.NAME; the
 * class has no behavior of its own.
 */
package main.ClicFlyer.business.domain.util

class SuccessHandling {

    companion object {

        const val DELETED = "Deleted"
        const val PAGE_NOT_FOUND = "Page not found"

        const val SUCCESS_LOGOUT = "Logout success."

        const val RESPONSE_CHECK_PREVIOUS_AUTH_USER_DONE = "Done checking for previously authenticated user."

        /**
         * Same text as SUCCESS_PASSWORD_UPDATED, so either name matches the same message.
         */
        const val RESPONSE_PASSWORD_UPDATE_SUCCESS = "successfully changed password"

        const val SUCCESS = "success"

        const val SUCCESS_OFFER_ADDED = "Offer saved"
        const val SUCCESS_BOOKMARK_ADDED = "Added to favourite retailers"
        const val SUCCESS_BOOKMARK_REMOVED = "Removed from favourite retailers"

        const val SUCCESS_OFFER_REMOVED = "Offer removed from My offers"

        /**
         * Starts in lowercase and has no count, so on its own it reads as incomplete.
         */
        const val EXPIRED_OFFERS_DELETED = "offer(s) deleted"

        const val SUCCESS_ACCOUNT_CREATED = "Your account is successfully created. An activation mail has been sent to your email id. Kindly activate."
        /**
         * Arabic counterpart per the _ar suffix; this file pairs English and Arabic texts for only
         * a few keys.
         */
        const val SUCCESS_ACCOUNT_CREATED_ar = "يتم إنشاء حسابك بنجاح. وقد أرسلت رسالة بريد التنشيط معرف البريد الإلكتروني الخاص بك. يرجى تفعيل."

        const val SUCCESS_RESEND_ACTIVATION_LINK = "An activation mail has been sent to your email id. Kindly activate."

        const val SUCCESS_ACCOUNT_UPDATED = "Account update success"

        const val SUCCESS_PASSWORD_UPDATED = "successfully changed password"

        const val SUCCESS_FORGOT_PASSWORD = "Link has been sent over mail. Please check"

        const val THANKS_FOR_FEEDBACK = "Thanks for the feedback"

        const val THANKS_FOR_FEEDBACK_AR = "شكرا لردود الفعل"

        const val GOOGLE_SIGNED_IN_SUCCESS = "You have successfully logged in"
    }

}
