/*
 * Registers the device for push messages with Google Cloud Messaging and then with the app's
 * backend. register() checks Play Services, reuses a registration ID cached in SharedPreferences
 * if it was saved under the current app version, and otherwise runs RegisterTask in the
 * background. That task gets an ID from GCM and sends it, with the device ID, through
 * GcmRepository. The ID is cached only after the backend reports success. When GCM fails, a retry
 * is posted to the handler with a delay kept in backoffMillis, which is shared across attempts.
 */
package app.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.ilovemeuni.R;

import app.log.DebugLog;

public class PushRegistrar {

    private GcmRepository gcmRepository;
    private GoogleCloudMessaging gcmClient;
    private final Context context;
    private String registrationId;
    /**
     * Handler() binds to the Looper of the thread that constructs this object, so retries run on
     * that thread, and constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 60,000 ms and is doubled by RetryRunnable before each new attempt.
     */
    private long backoffMillis = 60 * 1_000L;

    public interface RegistrationListener {
        void onSuccess();
        void onError();
    }

    public PushRegistrar(Context context, GcmRepository gcmRepository) {
        DebugLog.clearLog();
        this.context = context;
        this.gcmRepository = gcmRepository;
    }

    private boolean checkPlayServices(Activity activity) {
        DebugLog.clearLog();
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000).show();
            } else {
                DebugLog.isLoggable("This device is not supported.");
            }
            // Returns false both after showing the recovery dialog and for unsupported devices; in
            // both cases register() stops without calling the listener.
            return false;
        }
        return true;
    }

    public void register(Activity activity, RegistrationListener registrationListener) {
        DebugLog.clearLog();
        if (checkPlayServices(activity)) {
            gcmClient = GoogleCloudMessaging.getInstance(context);
            registrationId = getStoredRegistrationId(context);
            DebugLog.isLoggable(registrationId);
            // Empty means no usable cached ID, either none stored or one saved under another app
            // version. A non-empty ID reports success with no network call.
            if (registrationId.isEmpty()) {
                startRegisterTask(registrationListener);
            } else if(registrationListener != null) {
                registrationListener.onSuccess();
            }
        } else {
            DebugLog.isLoggable("No valid Google Play Services APK found.");
        }
    }

    private String getStoredRegistrationId(Context context) {
        SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            DebugLog.isLoggable("Registration not found.");
            return "";
        }
        // A missing version defaults to Integer.MIN_VALUE, so it compares unequal to any ordinary
        // version code and the ID is treated as stale.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = DiscipleApplication.getVersionCode(context);
        if (registeredVersion != currentVersion) {
            DebugLog.isLoggable("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Removes both the ID and its version, so the next register() goes back to GCM.
     */
    public void clearRegistration() {
        getGcmPreferences(context).edit().clear().apply();
    }

    private void startRegisterTask(RegistrationListener registrationListener) {
        DebugLog.clearLog();
        new RegisterTask(this, registrationListener).execute(null, null, null);
    }

    private static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = DiscipleApplication.getVersionCode(context);
        DebugLog.isLoggable("Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // commit() writes before returning, unlike the apply() used in clearRegistration.
        editor.commit();
    }

    private static SharedPreferences getGcmPreferences(Context context) {
        return context.getSharedPreferences(PushRegistrar.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private void registerWithBackend() {
        DebugLog.clearLog();
        // The device ID is the stored "UUID" or ANDROID_ID from DeviceIdentifier.
        // storeRegistrationId runs only when the result isRight(), so a failed backend call caches
        // nothing and the next register() contacts GCM again.
        gcmRepository.registerForPush(DeviceIdentifier.loadOrCreate(context).getAndroidId(), context.getString(R.string.gcm_distribution), registrationId)
                .subscribe(result -> { if (result.isRight()) storeRegistrationId(context, registrationId); },
                        error -> DebugLog.isLoggable("Backend registration failed: " + error));
    }

    private static class RegisterTask extends AsyncTask<Void, Void, String> {

        private final PushRegistrar registrar;
        private final RegistrationListener listener;

        private RegisterTask(PushRegistrar registrar, RegistrationListener registrationListener) {
            this.registrar = registrar;
            this.listener = registrationListener;
        }

        @Override
        protected String doInBackground(Void... params) {
            DebugLog.clearLog();
            String msg;
            try {
                // register() assigns the client before starting the task; this covers any path
                // that reaches the task without it.
                if (registrar.gcmClient == null) {
                    registrar.gcmClient = GoogleCloudMessaging.getInstance(registrar.context);
                }
                String senderId = registrar.context.getString(R.string.gcm_sender);
                DebugLog.isLoggable(senderId);
                // GCM registration blocks, which is why it runs in doInBackground and not on the
                // calling thread.
                registrar.registrationId = registrar.gcmClient.register(senderId);
                msg = "Device registered, registration ID=" + registrar.registrationId;
                // Only starts the backend call; its outcome arrives through the subscription, and
                // onPostExecute does not wait for it.
                registrar.registerWithBackend();
            } catch (Exception e) {
                DebugLog.logValue(e);
                msg = "Error :" + e.getMessage();
                DebugLog.isLoggable("retrying in " + registrar.backoffMillis);
                // registrationId keeps its earlier value, which is "" when coming from register(),
                // so onPostExecute reports onError. The same listener goes to the retry, so it may
                // later also receive onSuccess.
                registrar.handler.postDelayed(new RetryRunnable(this), registrar.backoffMillis);
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            DebugLog.isLoggable(msg);
            // Success here means only that a GCM ID is held, whatever the backend result turns out
            // to be.
            if(registrar.registrationId != null && !registrar.registrationId.isEmpty()) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if(listener != null) {
                    listener.onError();
                }
            }
        }
    }

    private static class RetryRunnable implements Runnable {
        private final RegisterTask registerTask;

        private RetryRunnable(RegisterTask registerTask) {
            this.registerTask = registerTask;
        }

        @Override
        public void run() {
            // the delay keeps doubling until it has reached 30 minutes
            if( registerTask.registrar.backoffMillis < 30 * 60 * 1_000L) {
                // Traced from 60,000 ms, the delays are 60, 120, 240, 480, 960 and 1,920 seconds.
                // At 1,920,000 ms the value is no longer below 1,800,000, so it stops growing.
                registerTask.registrar.backoffMillis *= 2;
            }
            // Starts a fresh AsyncTask, because a task instance can only be executed once, and
            // passes on the original listener.
            registerTask.registrar.startRegisterTask(registerTask.listener);
        }
    }
}
