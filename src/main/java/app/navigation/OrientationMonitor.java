/*
 * Turns accelerometer readings into portrait or landscape values and publishes them to observers.
 * startListening registers the inner listener with the sensor service and stopListening removes
 * it, both through the injected context, so that field must be set first. Each reading is
 * classified and pushed into a behavior subject, which is read through orientationObservable.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

import app.log.DebugLog;

public class OrientationMonitor {
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    @Inject
    protected Context context;

    /**
     * Holds the latest published value for new subscribers; before the first reading it holds
     * none, since the portrait start value of orientation is never pushed.
     */
    private rx.subjects.Subject<Integer, Integer> orientationSubject = rx.subjects.BehaviorSubject.create();
    private SensorEventListener sensorListener = new OrientationListener();

    public void startListening() {
        SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening() {
        SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
    }

    public rx.Observable<Integer> orientationObservable() {
        // distinctUntilChanged passes a value only when it differs from the last one, so steady
        // readings reach observers once per flip, delivered on the main thread.
        return orientationSubject.distinctUntilChanged().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).asObservable();
    }

    protected class OrientationListener implements SensorEventListener {
        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override public void onSensorChanged(SensorEvent event) {
            try {
                // With x = 9.5 and y = 1 the result is landscape; x = 3, y = 9 gives portrait, and
                // so does x = 7, y = 7, since y is not within ±5.
                float x = event.values[0];
                float y = event.values[1];

                // gravity mostly along the x axis means the device is held sideways
                if((x > 5 || x < -5) && y < 5 && y > -5) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
                else {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                }
                orientationSubject.onNext(orientation);
            }
            catch (Exception error) {
                DebugLog.logMessage(error);
            }
        }

    }
}
