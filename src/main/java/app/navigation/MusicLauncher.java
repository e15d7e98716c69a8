/*
 * Opens music albums and Spotify links in an external app and remembers which music service the
 * user prefers. withPreferredService uses the stored choice or shows a chooser dialog, and the
 * chooser saves the pick before running the action. openAlbum maps the choice to MusicService2 and
 * launches the album's deep link. When no app can handle that link, it falls back to the service's
 * store page. The preference lives in private SharedPreferences named after this class.
 */
package app.navigation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import app.music.type.MusicService2;
import app.ui.fragment.BaseDialogFragment;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;
import uk.co.valroro.fragment.MusicServiceChooserFragment;
import uk.co.valroro.fragment.MusicServiceInfoFragment;
import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.model.MusicService;

public class MusicLauncher {
    public final androidx.fragment.app.FragmentActivity activity;

    public MusicLauncher(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    public final SharedPreferences getPreferences() {
        return getPreferences(activity);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(MusicLauncher.class.getName(), Context.MODE_PRIVATE);
    }

    public void savePreferredService(MusicService service) {
        // The enum ordinal is stored, so reordering the MusicService constants changes what a
        // saved value means. commit writes synchronously.
        getPreferences().edit().putInt("PREFERRED", service.ordinal()).commit();
    }

    public final MusicService getPreferredService() {
        // -1 means no service has been saved yet.
        int position = getPreferences().getInt("PREFERRED", -1);
        return position == -1 ? null : MusicService.values()[position];
    }

    public void withPreferredService(final rx.functions.Action1<MusicService> action) {
        MusicService service = getPreferredService();

        // OTHER is treated like no choice, so a user who picked it is asked again on every call.
        if (service == null || service == MusicService.OTHER) {
            showServiceChooser(action);
        } else {
            action.call(service);
        }
    }

    public final void showServiceChooser(final rx.functions.Action1<MusicService> action) {
        final BaseDialogFragment fragment = MusicServiceChooserFragment.newInstance();

        fragment.setListener(new rx.functions.Action1<MusicService>() {
            @Override
            public void call(MusicService service) {
                savePreferredService(service);
                action.call(service);
            }
        });

        fragment.show(activity);
    }

    public void openAlbum(final MusicAlbum album) {
        withPreferredService(new rx.functions.Action1<MusicService>() {
            @Override
            public void call(MusicService service) {
                // A null service saves OTHER and shows the info dialog instead of launching
                // anything.
                if (service == null) {
                    savePreferredService(MusicService.OTHER);
                    MusicServiceInfoFragment.newInstance().show(activity);
                } else {
                    launchAlbumIn(toServiceType(service), album);
                }
            }
        });
    }

    public final void launchAlbumIn(MusicService2 service, MusicAlbum album) {
        String url = album.getDeepLink(service);
        // Albums with no link for the chosen service are ignored silently.
        if (url == null) return;

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You must first install " + service.getServiceName(), Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(service.getMarketUrl())));
        }
    }

    public boolean openSpotifyUri(String uri) {
        // The result reports only whether the string is a spotify: URI, not whether it opened.
        // When no app handles it, a dialog is shown and true is still returned.
        boolean accepted = uri != null && uri.startsWith("spotify:");
        if (accepted) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } catch (ActivityNotFoundException ex) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                dlg.setView(DialogFactory.instance.create(activity, R.string.spotify_required, R.string.spotify_required_desc));
                dlg.setPositiveButton(R.string.ok_button, null);
                dlg.show();
            }
        }

        return accepted;
    }

    public final MusicService2 toServiceType(MusicService service) {
        switch (service) {
            case SPOTIFY:
                return MusicService2.SPOTIFY;
            case APPLE_MUSIC:
                return MusicService2.APPLE_MUSIC;
            case OTHER:
                return MusicService2.OTHER;
            // MusicService constants not listed above map to null.
            default:
                return null;
        }
    }

}
