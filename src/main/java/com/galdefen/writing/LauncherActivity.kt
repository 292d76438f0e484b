/*
 * Entry screen: with consent already stored it goes straight to the home page. Otherwise the
 * dialog's agree callback first starts the consent-gated SDKs through the application, then goes
 * home.
 */
package com.galdefen.writing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galdefen.android.framework.AppComponent
import com.galdefen.android.framework.ComponentLoader

/** Asks for privacy consent until it is given, then opens the home page. */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PrivacyManager.agreed(this)) {
            goHome()
        } else {
            PrivacyDialog(this) {
                (application as WritingApplication).onPrivacyAgreed()
                goHome()
            }.show()
        }
    }

    private fun goHome() {
        startActivity(ComponentLoader.getInstance().get(AppComponent::class.java).getHomePageIntent(this))
        // Finished so that going back from the home page does not return to this screen.
        finish()
    }
}
