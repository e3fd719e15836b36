package net.ixdavel.pellatia.activity

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher activity: shows the splash with the version text and hands over to MapActivity
 * once the logo animation ends.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }
}
