package app.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.image.GlideImageDisplayer2;
import app.image.ImageScaleType;
import app.log.DebugLog;
import app.navigation.DialogFactory;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.ilovemeuni.R;

public class PlayerViewHolder {
    public final Activity activity;
    public MediaPlayerService3 playerService;

    public ProgressBar albumLoader;
    public ProgressBar trackProgress;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public boolean playing = false;
    public ImageView rewindButton;
    public ImageView fastForwardButton;
    public ImageView albumImage;
    public ImageView shuffleButton;
    public ImageView repeatButton;
    public TextView timePlayed;
    public TextView timeRemain;
    public TextView titleView;
    public TextView albumView;
    public ImageView infoButton;
    public int progress = 0;
    public String titleText = "";
    public String albumText = "";
    public String artistInfo = "";
    public String albumInfo = "";
    public String infoText;
    public boolean seeking = false;

    public PlayerViewHolder(Activity activity, View musicPlayer) {
        this.activity = activity;

        albumLoader = (ProgressBar) musicPlayer.findViewById(R.id.music_album_image_loader);
        playPauseButton = (ImageView) musicPlayer.findViewById(R.id.music_playpause);
        trackProgress = (ProgressBar) musicPlayer.findViewById(R.id.trackProgressBar);

        rewindButton = (ImageView) musicPlayer.findViewById(R.id.music_rewind);
        fastForwardButton = (ImageView) musicPlayer.findViewById(R.id.music_ffwd);
        albumImage = (ImageView) musicPlayer.findViewById(R.id.music_album_image);
        shuffleButton = (ImageView) musicPlayer.findViewById(R.id.music_shuffle);
        repeatButton = (ImageView) musicPlayer.findViewById(R.id.music_repeat);
        timePlayed = (TextView) musicPlayer.findViewById(R.id.track_time_played);
        timeRemain = (TextView) musicPlayer.findViewById(R.id.track_time_remain);
        titleView = (TextView) musicPlayer.findViewById(R.id.track_title);
        albumView = (TextView) musicPlayer.findViewById(R.id.track_album);
        infoButton = (ImageView) musicPlayer.findViewById(R.id.infobutton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        seekBar = (SeekBar) musicPlayer.findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int pro, boolean fromUser) {
                if (fromUser)
                    progress = pro;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                DebugLog.clearLog();
                seeking = false;
                playerService.seekTo(progress);
            }
        });

        //Initialize the buttons
        playPauseButton.setImageResource(R.drawable.ic_play);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerService.getTrackStarted() > 0) {
                    if (playing) {
                        playerService.pausePlaying();
                    } else
                        playerService.play();
                }
            }
        });
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.previousTrack(false, false);
            }
        });
        fastForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.nextTrack(false);
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.requestUpdate();
            }
        });
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.cancelNotification();
            }
        });
    }

    public void setPlayerService(MediaPlayerService3 playerService) {
        this.playerService = playerService;
    }

    public void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View popup = inflater.inflate(R.layout.popup_scrollingtext, null);
        TextView tv = (TextView) popup.findViewById(R.id.scrollingText);
        tv.setMovementMethod(new ScrollingMovementMethod());
        if (infoText == null) {
            String text = "";
            if (!TextUtils.equals(artistInfo, "[]")) {
                text = artistInfo + "\n";
            }
            if (!TextUtils.equals(albumInfo, "[]")) {
                text = text + albumInfo;
            }
            tv.setText(text);
        } else {
            tv.setText(infoText);
        }

        builder.setView(DialogFactory.MessageDialogsInstance.createTitledView(activity, R.string.mediaplayer_information, popup));
        builder.setNegativeButton(R.string.close_button, null);
        builder.show();
    }

    public final void updateLoadingState(int loadingPercent) {
        if (loadingPercent > 0) {
            playPauseButton.setVisibility(View.VISIBLE);
            trackProgress.setVisibility(View.GONE);
            seekBar.setEnabled(true);
        } else {
            playPauseButton.setVisibility(View.GONE);
            trackProgress.setVisibility(View.VISIBLE);
            seekBar.setEnabled(false);
        }
    }

    public void bindTrack(boolean newPlaying, int newProgress, int duration, int endTime, String newTitle, String album, String artUrl, int loadingPercent, String newArtistInfo, String newAlbumInfo, String newInfoText, boolean fwdable, boolean rwdable, boolean shuffleOn, boolean repeatOn, boolean correctHardware) {
        int visibility = correctHardware ? View.INVISIBLE : View.VISIBLE;
        shuffleButton.setVisibility(visibility);
        fastForwardButton.setVisibility(visibility);
        rewindButton.setVisibility(visibility);
        repeatButton.setVisibility(visibility);

        updateLoadingState(loadingPercent);

        String newAlbumTitle = album;
        if (TextUtils.equals(album, newTitle)) {
            newAlbumTitle = "";
        }
        if ((newTitle != null) && !titleText.equals(newTitle)) {
            titleView.setText(newTitle);
            titleText = newTitle;
        }
        if ((newAlbumTitle != null) && !albumText.equals(newAlbumTitle)) {
            albumView.setText(newAlbumTitle);
            albumText = newAlbumTitle;
        }
        if (playing != newPlaying) {
            if (newPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
            playing = newPlaying;
        }
        seekBar.setMax(duration);
        if (seeking == false) {
            seekBar.setProgress(newProgress);
            seekBar.setSecondaryProgress((duration / 100) * loadingPercent);
        }
        timePlayed.setText(formatTime("" + ((newProgress) / 1000)));
        if (duration <= newProgress) {
            timeRemain.setText("0:00");
        } else {
            timeRemain.setText("-" + formatTime("" + ((duration - newProgress) / 1000)));
        }
        if ((artUrl != null) && !artUrl.isEmpty()) {
            albumLoader.setVisibility(View.VISIBLE);
            GlideImageDisplayer2.INSTANCE.displayUrlListener(artUrl, albumImage, ImageScaleType.PLAIN, null, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    albumLoader.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    albumLoader.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        albumInfo = newAlbumInfo;
        artistInfo = newArtistInfo;
        infoText = newInfoText;

        if (((artistInfo != null) && !artistInfo.equals("[]") && !artistInfo.isEmpty()) || ((albumInfo != null) && !albumInfo.equals("[]") && !albumInfo.isEmpty())) {
            infoButton.setVisibility(View.VISIBLE);
        }

        if (fwdable) {
            fastForwardButton.setAlpha(1.0f);
        } else {
            if (shuffleOn) {
                fastForwardButton.setAlpha(1.0f);
            } else {
                fastForwardButton.setAlpha(0.2f);
            }
        }
        if (rwdable) {
            rewindButton.setAlpha(1.0f);
        } else {
            rewindButton.setAlpha(0.2f);
        }
        if (shuffleOn) {
            shuffleButton.setAlpha(1.0f);
        } else {
            shuffleButton.setAlpha(0.2f);
        }
        if (repeatOn) {
            repeatButton.setAlpha(1.0f);
        } else {
            repeatButton.setAlpha(0.2f);
        }
    }

    public static String formatTime(String str) {
        return formatTime(Integer.valueOf(Integer.parseInt(str)));
    }

    public static String formatTime(Integer time) {
        if (time == null) {
            return "";
        }
        int minutes = (time % 3600) / 60;
        Integer seconds = time % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
