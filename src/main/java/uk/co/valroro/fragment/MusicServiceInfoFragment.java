/*
 * Dialog showing the music service info layout, which the chooser opens when the user picks the
 * non-Spotify option. Its only action, onClose, dismisses it without reporting a result.
 */
package uk.co.valroro.fragment;

import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.model.MusicService;

import app.ui.fragment.BaseDialogFragment;

public class MusicServiceInfoFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceInfoFragment newInstance() {
        return new MusicServiceInfoFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music_service_info;
    }

    public void onClose() {
        dismiss();
    }

}
