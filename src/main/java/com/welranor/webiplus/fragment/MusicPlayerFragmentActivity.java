package com.welranor.webiplus.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welranor.webiplus.R;
import com.welranor.webiplus.manager.AssessmentManager;

import java.util.Locale;

/**
 * Base of the audio pages: finds the play/pause toggle, seek bar and time label, creates the
 * player through getMediaPlayer(View) and plays or pauses it as the toggle turns. Subclasses
 * give the media and wire their own listeners in actionInThisActivity.
 */
public abstract class MusicPlayerFragmentActivity extends Fragment {

    /**
     * True while the audio plays.
     */
    protected boolean OnOff = false;

    private MediaPlayer mediaPlayer;
    private SeekBar mediaSeekBar;
    private TextView time;
    private CompoundButton playPauseButton;
    private final Handler handler = new Handler();

    public abstract MediaPlayer getMediaPlayer(View v);

    public abstract String getLinkMusic();

    public abstract void startPlayProgressUpdater();

    public abstract void actionInThisActivity();

    public void initViews(View v) {
        mediaSeekBar = (SeekBar) v.findViewById(R.id.media_seekbar);
        time = (TextView) v.findViewById(R.id.txt_time);
        playPauseButton = (CompoundButton) v.findViewById(R.id.btn_play_pause);
        mediaPlayer = getMediaPlayer(v);
        setPlayTime();
        time.setText(getDurationString(0));
        actionInThisActivity();
    }

    /**
     * Plays when the toggle is checked and pauses when it is not.
     */
    public void buttonClick() {
        if (playPauseButton.isChecked()) {
            mediaPlayer.start();
            setOnOff(true);
            startPlayProgressUpdater();
        } else {
            mediaPlayer.pause();
            setOnOff(false);
        }
    }

    public void setOnOff(boolean on) {
        OnOff = on;
        AssessmentManager.getInstance().setOnOff(on ? 1 : 0);
    }

    /**
     * The seek bar spans the track's play time in milliseconds.
     */
    public void setPlayTime() {
        mediaSeekBar.setMax(mediaPlayer.getDuration());
    }

    /**
     * Moves the playing track to where the seek bar was touched.
     */
    public void seekChange(View v) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(((SeekBar) v).getProgress());
        }
    }

    /**
     * Seconds as minutes and seconds, e.g. 65 gives "01:05".
     */
    public String getDurationString(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.release();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public SeekBar getMediaSeekBar() {
        return mediaSeekBar;
    }

    public TextView getTime() {
        return time;
    }

    public CompoundButton getPlayPauseButton() {
        return playPauseButton;
    }

    public Handler getHandler() {
        return handler;
    }
}
