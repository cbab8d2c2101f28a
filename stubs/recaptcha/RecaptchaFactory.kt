// Stand-in for the reCAPTCHA client (a Google service that can't be had here): it answers at once
// with a token naming the site key it was asked for; the stand-in sync API takes any answer.
package recaptcha

import android.app.Activity

object RecaptchaFactory {

    fun getClient(activity: Activity) = Client

    object Client {
        fun verifyWithRecaptcha(siteKey: String) = Verification(Response("recaptcha:$siteKey"))
    }

    class Response(val token: String?)

    class Verification(private val response: Response) {
        fun addOnSuccessListener(listener: (Response) -> Unit): Verification = apply { listener(response) }
        /**
         * Never calls the listener, so no failure is ever reported, unlike the service's task.
         */
        fun addOnFailureListener(listener: (Exception) -> Unit): Verification = this
    }
}
