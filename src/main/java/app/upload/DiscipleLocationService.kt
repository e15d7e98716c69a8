/*
 * Gets one acceptable device location from the Google Play services fused location API, stores it
 * locally and sends it to the account profile. connect builds and connects the client only when
 * the app registration lacks a valid location and more than a minute has passed since the last
 * attempt. onConnected tries the last known location first; if that fails, it asks for coarse
 * location permission, then checks device settings through resultCallback, and finally requests
 * updates until onLocationChanged gets a fix that passes saveAndSendLocation. The shared
 * serviceEnabled flag is cleared when permission is refused or settings can't be resolved, and
 * that makes later connect calls return early.
 */
package app.upload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.jetbrains.anko.doAsync

import uk.co.valroro.application.DiscipleApplication
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import app.navigation.PermissionHelper
import app.navigation.PermissionListener
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.picker.RequestCode

class DiscipleLocationService : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, PermissionListener {
    lateinit var permissionHelper: PermissionHelper
        @Inject set

    lateinit var localDataStorage: LocalDataStorage
        @Inject set

    lateinit var accountRepository: AccountRepository
        @Inject set

    private var googleApiClient: GoogleApiClient? = null
    private var lastLocation: Location? = null
    /**
     * Only the permission-denied path and the settings-resolution path set this to false. No code
     * in this class sets it back to true, so once it is false, connect does nothing for the life
     * of this instance.
     */
    private var serviceEnabled: Boolean = true
    /**
     * Receives the outcome of the settings check started in checkDeviceSettings. SUCCESS goes on
     * to request updates. Other status codes that are not handled below end the flow silently.
     */
    var resultCallback: ResultCallback<LocationSettingsResult> =
        object : ResultCallback<LocationSettingsResult> {
            override fun onResult(locationSettingsResult: LocationSettingsResult) {
                val status = locationSettingsResult.getStatus()
                val statusCode = locationSettingsResult.getStatus().getStatusCode()
                when (statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> requestLocation()
                    // The system dialog is shown only when the companion locationEnabled is true.
                    // Otherwise the whole service is disabled.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        if (locationEnabled) {
                            // The user's answer comes back to this activity under
                            // resolutionRequestCode.
                            status.startResolutionForResult(activity,
                                resolutionRequestCode)
                        } else {
                            serviceEnabled = false
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // the resolution dialog could not be started; ignored
                    }
                }
            }
        }

    /**
     * Set by connect and needed for the permission request and the resolution dialog. While it is
     * null, checkPermissions does nothing and the flow stops there.
     */
    private var activity: Activity?= null



    /*LOGIC*/
    override fun onConnected(bundle: Bundle?) {
        DebugLog.logValue("onConnected  to Goolge Location Service: $bundle")
        try {
            // getLastLocation can give null. If a SecurityException is thrown, lastLocation keeps
            // whatever it held from an earlier connection.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        } catch (e: SecurityException) {
            DebugLog.logMessage("Security Exception: $e")
        }

        // saveAndSendLocation both checks and persists the fix, so true means the work is finished
        // and the client can be released off the main thread.
        if (saveAndSendLocation(lastLocation)) {
            DebugLog.logValue("Got last location from Google Services with accuracy.")
            doAsync { disconnect() }
        } else {
            DebugLog.logValue("Location is null or inaccurate, checking permissions first...")
            checkPermissions()
        }
    }

    /*
        First, checks permissions
        if it has permission, will check the device location settings
     */
    private fun checkPermissions() {
        // Only coarse permission is requested, which fits the balanced-power priority used in
        // requestLocation.
        val requirePermission = mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        when(activity) {
            null    -> { }
            else    -> {
                permissionHelper
                    .handlePermission(
                        activity!!,
                        requirePermission,
                        RequestCode.COARSE_LOCATION,
                        this,
                        true)
            }
        }

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        DebugLog.logMessage("Failed connecting to Location service. Error: $connectionResult")
    }

    override fun onConnectionSuspended(cause: Int) {}

    /**
     * Every update goes through the same accuracy check. Updates keep arriving until one is
     * accepted and disconnect removes the listener.
     */
    override fun onLocationChanged(location: Location?) {
        if (saveAndSendLocation(location)) {
            DebugLog.logValue("Location received is not null and with the right accuracy. Its been saved and reported to the api")
            DebugLog.logValue("Lets disconnect for now")
            doAsync { disconnect() }
        } else {
            DebugLog.logValue("Received location: $location but its invalid due to nullness or poor accuracy. Waiting for more updates")
        }
    }

    override fun onSuccess() {
        DebugLog.logValue("Got permission to use location")
        checkDeviceSettings()
    }

    override fun onFailure() {
        DebugLog.logValue("We didnt get permission to get location :(")
        serviceEnabled = false
    }

    private fun requestLocation() {
        try {
            val locationRequest = LocationRequest.create()
            // Balanced power gives roughly city-block accuracy, well inside the 5000 m threshold.
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
        } catch (e: SecurityException) {
            DebugLog.logMessage("Security Exception: $e")
        } catch (e: Exception) {
            DebugLog.logMessage("Exception: $e")
        }
    }

    /**
     * A fix is accepted when it is non-null and its accuracy is strictly below
     * accuracyThresholdMeters, so 4999.5 passes and 5000 fails. The profile gets the position as
     * "(longitude,latitude)" with longitude first: latitude 51.5 and longitude -0.12 give
     * "(-0.12,51.5)". The update runs on the io scheduler, and its result goes to EmptyConsumer.
     */
    private fun saveAndSendLocation(location: Location?): Boolean {

        if (location != null && location.accuracy < accuracyThresholdMeters) {
            DebugLog.logValue("Saving location. Latitude: ${location.latitude}, Long: ${location.longitude}, Accuracy: ${location.accuracy}")
            localDataStorage
                .saveLocation(location.latitude,
                    location.longitude,
                    location.accuracy)

            accountRepository
                .updateProfile(null, null, "(${location.longitude},${location.latitude})", null, null, null, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyConsumer())
            return true
        }
        return false
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun checkDeviceSettings() {
        // A default request, used only to state which settings the device must allow.
        val locationRequest = LocationRequest.create()

        val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()
        val resultPendingResult = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, locationSettingsRequest)

        resultPendingResult.setResultCallback(resultCallback)
    }



    /*MANAGER*/
    init {
        // Fills the lateinit fields at construction, before connect or any callback can use them.
        DiscipleApplication.appComponent.inject(this)
    }


    private fun canShowPermissionDialog(): Boolean {
        // Because lastLocationServiceAsked starts at 0, the first call always passes, since the
        // current time is far beyond 60000 ms.
        return System.currentTimeMillis() - lastLocationServiceAsked > locationIntervalMillis
    }

    private var lastLocationServiceAsked: Long = 0

    fun isEnabled(context: Context): Boolean {
        // The service can be switched off at runtime by serviceEnabled or for the build by the
        // resource flag.
        return serviceEnabled && !context.resources.getBoolean(R.bool.disable_location_services)
    }

    fun connect(activity: Activity, appRepository: AppRepository) {
        if (!isEnabled(activity)) return //check in case the env has the service disabled

        this.activity = activity

        val expiredLocation = canShowPermissionDialog()
        // This is true when the registration does not yet have a valid location, so a connection
        // is made only while a location is still needed.
        val hasValidLocation = !appRepository.appRegistration().hasValidLocation()
        val alreadyConnected = googleApiClient != null

        if (hasValidLocation && expiredLocation) {
            // An existing client is reused, so repeated connect calls don't build a second client
            // with duplicate callbacks.
            if (!alreadyConnected) {
                googleApiClient = GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build()
            }
            googleApiClient?.connect()
            // The attempt time is recorded even if the connection later fails, so a second connect
            // within 60 s is ignored.
            lastLocationServiceAsked = System.currentTimeMillis()
        }
    }

    fun disconnect() {
        try {
            if (googleApiClient != null) {
                // Updates are removed before disconnecting so that onLocationChanged stops firing.
                // A failing call here is only logged.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
                if (googleApiClient!!.isConnected) {
                    googleApiClient!!.disconnect()
                }
            }
        } catch (e : IllegalStateException) {
            DebugLog.logMessage("Could not disconnect form googleApi: ${e.message}")
        }
    }


    private class EmptyConsumer : io.reactivex.functions.Consumer<Either<BasicError, Account>> {
        override fun accept(t: Either<BasicError, Account>) {
        }
    }

    companion object {
        var locationEnabled: Boolean = false
            private set

        /**
         * The request code given to startResolutionForResult.
         */
        var resolutionRequestCode = 12212
            private set
        /**
         * In metres, compared against Location.accuracy.
         */
        private var accuracyThresholdMeters = 5000
        /**
         * One minute: the minimum time between two connection attempts.
         */
        private var locationIntervalMillis = 1000 * 60L
    }

}
