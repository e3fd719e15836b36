/*
 * Shows one message with two coloured buttons: the green one asks the host for the permission list
 * and the red one ends the car app. The grant callback drives the rest: any approval finishes this
 * screen and then runs onPermissionGranted, and any rejection ends the car app. The screen holds
 * no state, so each template it returns is the same.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.permission

import android.Manifest
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import net.ixdavel.pellatia.feature.androidauto.R

/**
 * Asks for the permissions the session needs: location, and notifications where they are a runtime
 * permission (API 33). Both buttons respond only while the car is parked.
 */
class PermissionsScreen(
    carContext: CarContext,
    private val onPermissionGranted: () -> Unit
) : Screen(carContext) {

    /**
     * Rebuilt from string resources every time the host asks for a template.
     */
    override fun onGetTemplate(): Template {
        val message = carContext.getString(R.string.gps_permission_text)

        val messageTemplate = MessageTemplate.Builder(message).apply {
            addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.gps_permission_title))
                    .setBackgroundColor(CarColor.GREEN)
                    .setOnClickListener(
                        ParkedOnlyOnClickListener.create {
                            // Asks for coarse and fine location together; for example, API 34 asks
                            // for three permissions and API 30 for two.
                            carContext.requestPermissions(
                                buildList {
                                    add(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        add(Manifest.permission.POST_NOTIFICATIONS)
                                    }
                                }
                            ) { approved, rejected ->
                                if (!approved.isEmpty()) {
                                    // The screen is finished before the callback runs. If one
                                    // permission is approved and another rejected, for example
                                    // coarse granted and fine denied, both branches run, so the
                                    // callback still fires before the app is ended.
                                    finish()
                                    onPermissionGranted()
                                }
                                // Any denial closes the whole car app rather than returning to the
                                // previous screen.
                                if (!rejected.isEmpty()) {
                                    carContext.finishCarApp()
                                }
                            }
                        }
                    )
                    .build()
            )

            addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.close))
                    .setBackgroundColor(CarColor.RED)
                    .setOnClickListener(
                        ParkedOnlyOnClickListener.create {
                            // Ends the car app directly, without asking for anything.
                            carContext.finishCarApp()
                        }
                    ).build()
            )

            // The header shows the app icon rather than a back action.
            setHeaderAction(Action.APP_ICON)
        }.build()

        return messageTemplate
    }
}
