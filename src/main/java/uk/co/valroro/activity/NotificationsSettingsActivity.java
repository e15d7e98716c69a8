/*
 * Hosts the notification settings screen. It inflates a layout that has a container, puts a new
 * NotificationSettingsFragment in it through a fragment transaction, and then sets up the action
 * bar with the notification-settings preset.
 */
package uk.co.valroro.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.functions.BaseActionBarActivity;
import app.picker.ActionBarSettings;

import uk.co.valroro.domain.settings.NotificationSettingsFragment;
import uk.co.valroro.ilovemeuni.R;

public class NotificationsSettingsActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_settings);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // replace leaves only this fragment in the container. On recreation it also swaps any
        // restored fragment for a fresh instance.
        tx.replace(R.id.container, NotificationSettingsFragment.Companion.newInstance());
        tx.commit();

        ActionBarSettings settings = ActionBarSettings.Companion.forNotificationsSettings();
        setupActionBar(settings);
    }

}
