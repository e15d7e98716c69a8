/*
 * Dialog that lets the user pick a streaming service and records the choice in the default shared
 * preferences under the prefs_streaming_service_key string. Choosing Spotify hands the result back
 * through notifyResult. Choosing the other option reports no result and opens an information
 * dialog instead. Both handlers do nothing unless a listener is set.
 */
package uk.co.valroro.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.model.MusicService;

import app.ui.fragment.BaseDialogFragment;

public class MusicServiceChooserFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceChooserFragment newInstance() {
        return new MusicServiceChooserFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music_service_chooser;
    }

    public void onChooseSpotify() {
        if (listener != null) {
            dismiss();
            saveStreamingService(MusicService.SPOTIFY);
            notifyResult(MusicService.SPOTIFY);
        }
    }

    public void onChooseOther() {
        if (listener != null) {
            dismiss();
            saveStreamingService(MusicService.OTHER);
            saveStreamingService(MusicService.OTHER);

            MusicServiceInfoFragment musicServiceInfoFragment = new MusicServiceInfoFragment();
            FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The info dialog is added by tag alone, with no container view id.
            beginTransaction.add(musicServiceInfoFragment, "music_service_info_fragment");
            beginTransaction.commit();
        }
    }

    /**
     * Stores the service's display name, for example "Spotify", not the enum constant, so anything
     * reading this preference must compare against getName values. Nothing is written when the
     * fragment has no activity.
     */
    public final void saveStreamingService(MusicService musicService){
        FragmentActivity activity = getActivity();
        if(activity != null){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if(sharedPreferences != null){
                sharedPreferences.edit().putString(getString(R.string.prefs_streaming_service_key), musicService.getName()).apply();
            }
        }
    }

}
