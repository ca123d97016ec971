package main.ClicFlyer.presentation.util

import android.util.Base64
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts passwords before they are sent to the backend. The RSA public key ships as
 * res/raw/public_key.der (X.509 DER); only the backend holds the matching private key. The padding
 * is randomised, so the same password gives a different string on every call.
 */
object AsymmetricEncryptionUtil {

    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    // Read once, on first use, through the application context.
    private val publicKey: PublicKey by lazy {
        val bytes = BaseApplication.getApp()!!.resources.openRawResource(R.raw.public_key).use { it.readBytes() }
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(bytes))
    }

    /** Returns the RSA cipher text of [text] (UTF-8) as Base64 on a single line. */
    fun getEncryptedString(text: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
