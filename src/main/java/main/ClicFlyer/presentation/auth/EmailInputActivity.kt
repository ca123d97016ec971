/*
 * Asks for an email address and hands it back through the activity result. Submitting a valid
 * address finishes with RESULT_OK and an "email" extra, and back finishes with RESULT_CANCELED.
 * returnValidationError decides validity, and an empty string means the address passed.
 */
package main.ClicFlyer.presentation.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import main.ClicFlyer.R
import main.ClicFlyer.databinding.EmailInputLoginBinding
import main.ClicFlyer.presentation.BaseActivity
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds

class EmailInputActivity : BaseActivity() {

    private lateinit var binding: EmailInputLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmailInputLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The text comes from localized keys rather than fixed strings, so the labels follow the
        // app's chosen language.
        MethodsUtils.setLocalizedText(binding.header, "enter_email")
        MethodsUtils.setLocalizedText(binding.tvHeader, "looks_like_you")
        MethodsUtils.setLocalizedText(binding.email, "email_hint", true)
        MethodsUtils.setLocalizedText(binding.submitTv, "feedback_submit")


        binding.back.setOnClickListener {
            // disableForSeconds(3L) wraps the action so that quick repeated taps do not finish the
            // activity twice.
            it.disableForSeconds(3L) {
                // The empty Intent means the caller gets RESULT_CANCELED with no extras, so it
                // must not expect an "email" value on cancel.
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
        }

        binding.submit.setOnClickListener {
            // Only emptiness is checked here; the toast below shows the localized "validemail"
            // text, not err itself.
            val err = returnValidationError()
            if (err.isEmpty()) {
                val intent = Intent()
                intent.putExtra("email", binding.email.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else Toast.makeText(application.applicationContext, BaseApplication.app?.getLocalStringValue("validemail",this), Toast.LENGTH_SHORT).show()
        }
    }

    private fun returnValidationError(): String {
        // The resource string only marks the failure, and any non-empty value makes submit show
        // the toast.
        return if (!ValidityCheckUtil.isEmailValid(binding.email.text.toString()))
            application.resources.getString(R.string.validemail)
        else ""
    }

    /**
     * This activity shows no progress bar or app bar, so both hooks are left empty.
     */
    override fun displayProgressBar(isLoading: Boolean) {
    }

    override fun expandAppBar() {
    }
}
