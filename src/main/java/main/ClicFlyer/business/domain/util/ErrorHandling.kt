/*
 * Holds fixed user-facing error texts as compile-time constants in a companion object, so they are
 * read as ErrorHandling.NAME without an instance. The class has no behavior of its own; callers
 * display or compare these strings, so changing a text changes every place that shows it or
 * matches against it.
 */
package main.ClicFlyer.business.domain.util

class ErrorHandling {

    companion object {

        private val TAG: String = "AppDebug"

        /**
         * Generic blank-field text; the field-specific constants below name the field instead.
         */
        const val ERROR_BLANK_FIELD = "This field may not be blank."

        const val ERROR_EMAIL_BLANK_FIELD = "Email field must not be blank."
        const val ERROR_USERNAME_BLANK_FIELD = "Username field must not be blank."
        const val ERROR_PASSWORD_BLANK_FIELD = "Password field must not be blank."
        const val ERROR_PASSWORD2_BLANK_FIELD = "Password2 field must not be blank."
        const val ERROR_PASSWORDS_MUST_MATCH = "Passwords must match."
        const val ERROR_INCORRECT_PASSWORD = "Incorrect password."
        const val ERROR_SOMETHING_WRONG_WITH_IMAGE = "Something went wrong with the image."
        const val ERROR_MUST_SELECT_IMAGE = "You must select an image."
        const val ERROR_PASSWORDS_MUST_BE_AT_LEAST_6_CHARACTERS = "Passwords must be at least 6 characters."
        /**
         * Holds Arabic text next to the English constant above; the _ar suffix marks the Arabic
         * variants in this file.
         */
        const val ERROR_PASSWORDS_MUST_BE_AT_LEAST_6_CHARACTERS_ar = "كلمة السر"

        /**
         * The text itself says the error may be ignored, so it reads as informational rather than
         * as a failure.
         */
        const val ERROR_NO_PREVIOUS_AUTH_USER =
            "No previously authenticated user. This error can be ignored."
        const val CACHE_ERROR_TIMEOUT = "Cache timeout"
        const val NETWORK_ERROR_TIMEOUT = "Network timeout"
        const val ERROR_UNKNOWN = "Unknown error"
        const val ERROR_NO_ACCOUNT_FOUND = "No Account found"
        const val ERROR_USERNAME_IN_USE = "account with this username already exists."
        const val ERROR_EMAIL_IN_USE = "account with this email already exists."
        /**
         * ERROR_NAME and ERROR_IS_ALREADY_TAKEN are fragments, not full sentences, and read as
         * incomplete messages on their own.
         */
        const val ERROR_NAME = "Name"
        const val ERROR_IS_ALREADY_TAKEN = "is already taken."
        const val ERROR_COUNTRY_UNABLE_TO_RETRIEVE =
            "Unable to retrieve the country. Try again."

        const val ERROR_CITIES_UNABLE_TO_RETRIEVE =
            "Unable to retrieve the cities. Try again."

        const val ERROR_BANNERS_UNABLE_TO_RETRIEVE =
            "Unable to retrieve the banners. Try again."

        const val ERROR_UPDATE_ACCOUNT =
            "Unable to update account. Try logging out and logging back in."

        /**
         * Contains an embedded newline, as does ERROR_SAVE_AUTH_TOKEN, so both show on two lines
         * wherever the text is rendered as is.
         */
        const val ERROR_SAVE_ACCOUNT_PROPERTIES =
            "Error saving account properties.\nTry restarting the app."

        const val ERROR_UNABLE_TO_RETRIEVE_ACCOUNT_DETAILS =
            "Unable to retrieve account details. Try logging out."

        const val ERROR_AUTH_TOKEN_INVALID =
            "Authentication token is invalid. Log out and log back in."

        const val ERROR_SAVE_AUTH_TOKEN =
            "Error saving authentication token.\nTry restarting the app."
        const val ERROR_PK_INVALID =
            "Account PK is invalid. Log out and log back in."
        const val ERROR_CHECK_NETWORK_CONNECTION =
            "Check network connection."

        /**
         * Same text as ERROR_SOMETHING_WRONG_WITH_IMAGE, and editing one does not change the
         * other.
         */
        const val SOMETHING_WRONG_WITH_IMAGE ="Something went wrong with the image."

        const val ERROR_UPDATE_PASSWORD =
            "Unable to update password. Try logging out and logging back in."
        const val ERROR_SOMETHING_WENT_WRONG = "Something went wrong."
        const val ERROR_SOMETHING_WENT_WRONG_AR = "هناك خطأ ما"

        const val INVALID_STATE_EVENT = "Invalid state event"

        const val GENERIC_AUTH_ERROR = "Error"

        const val CANNOT_BE_UNDONE = "This can't be undone."

        const val INVALID_PAGE = "Invalid page."

        const val NETWORK_ERROR = "Network error"
        const val UNABLE_TODO_OPERATION_WO_INTERNET = "Can't do that operation without an internet connection"
        /**
         * Same text as ERROR_UNKNOWN, and GENERIC_ERROR matches GENERIC_AUTH_ERROR, so an equality
         * check against one name also matches messages built from the other.
         */
        const val UNKNOWN_ERROR = "Unknown error"
        const val GENERIC_ERROR = "Error"
        const val INVALID_CREDENTIALS = "Incorrect password or email ID."
        const val INVALID_CREDENTIALS_ar = "كلمة مرور أو بريد إلكتروني غير صحيح."
        const val UNABLE_TO_RESOLVE_HOST ="Unable to resolve host"
    }
}
