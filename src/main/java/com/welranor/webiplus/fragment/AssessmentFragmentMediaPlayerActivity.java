/*
 * Plays a bundled audio clip on the first page of an assessment, as a subclass of
 * MusicPlayerFragmentActivity. It reaches the player, seek bar, time label, button and handler
 * through inherited getters. onCreateView sets up the views with the seek bar disabled, and
 * actionInThisActivity wires the button, a short pulse animation, the completion listener and the
 * seek bar listeners. startPlayProgressUpdater refreshes the position once a second while audio
 * plays. On completion the seek bar becomes usable, the playing state is cleared and
 * AssessmentActivity's next button is recoloured.
 */
package com.welranor.webiplus.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.SeekBar;

import com.welranor.webiplus.AssessmentActivity;
import com.welranor.webiplus.R;
import com.welranor.webiplus.manager.AssessmentManager;

public class AssessmentFragmentMediaPlayerActivity extends MusicPlayerFragmentActivity {

    public AssessmentFragmentMediaPlayerActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(
                R.layout.activity_assessment_fragment_media_player, container, false);

        initViews(mainView);
        // Seeking stays off until onCompletion enables it, so the first listen runs to the end.
        getMediaSeekBar().setEnabled(false);

        return mainView;
    }

    @Override
    public MediaPlayer getMediaPlayer(View v) {
        // MediaPlayer.create returns an already prepared player, or null if the resource cannot be
        // opened.
        return MediaPlayer.create(v.getContext(), R.raw.asses_audio);
    }

    @Override
    public String getLinkMusic() {
        // Returns no link; this fragment's audio is the raw resource from getMediaPlayer(View).
        return null;
    }

    @Override
    public void startPlayProgressUpdater() {
        getMediaSeekBar().setProgress(getMediaPlayer().getCurrentPosition());
        // The bar takes milliseconds and the label takes whole seconds; for example, 65400 ms
        // becomes 65.
        getTime().setText(getDurationString(getMediaPlayer().getCurrentPosition() / 1000));
        // While audio plays, the runnable calls this method again every 1000 ms. Once it is not
        // playing, the method pauses and schedules nothing, which ends the chain.
        if (getMediaPlayer().isPlaying()) {
            Runnable progressUpdate = new Runnable() {
                public void run() {
                    // The host activity must be an AssessmentActivity, or this cast throws.
                    int currentItem = ((AssessmentActivity) getActivity()).getCurrentItem();

                    // Stop playback once the user leaves the first page
                    if (currentItem != 0) {
                        // After this pause, the rerun below sees isPlaying as false and stops
                        // rescheduling.
                        getMediaPlayer().pause();
                    }
                    startPlayProgressUpdater();
                }
            };
            getHandler().postDelayed(progressUpdate, 1000);
        } else {
            getMediaPlayer().pause();
        }
    }

    @Override
    public void actionInThisActivity() {
        getPlayPauseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick();
            }
        });
        getPlayPauseButton().setBackgroundResource(R.mipmap.iconplayglow);
        // The thread only posts to the UI thread, where the animation is set up.
        new Thread(
                new Runnable() {
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pulse the play button a few times to draw attention
                                Animation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);
                                getPlayPauseButton().setAnimation(anim);
                                // A repeat count of 3 plays the 750 ms scale four times, about 3
                                // seconds. With no pivot given, it grows from the top-left corner.
                                anim.setRepeatCount(3);
                                anim.setDuration(750);

                                anim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        Log.d("ANIMS", animation.getRepeatCount() + "");
                                        // getRepeatCount returns the configured 3, so when the
                                        // animation ends the glow icon is swapped for play_pause
                                        // and the animation is cleared.
                                        if (animation.getRepeatCount() == 3) {
                                            getPlayPauseButton()
                                                    .setBackgroundResource(R.drawable.play_pause);
                                            getPlayPauseButton().clearAnimation();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }
                        });
                    }
                }
        ).start();

        getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clears pending progress updates on the handler so none run after the clip ends.
                getHandler().removeCallbacksAndMessages(null);
                getMediaSeekBar().setProgress(getMediaPlayer().getDuration());
                getTime().setText(getDurationString(getMediaPlayer().getDuration() / 1000));

                // The playing state is cleared in three places: setOnOff, the inherited OnOff
                // field and AssessmentManager as 0. Keep them in step.
                setOnOff(false);
                getPlayPauseButton().setChecked(false);

                getMediaSeekBar().setEnabled(true);

                setPlayTime();

                OnOff = false;
                AssessmentManager.getInstance().setOnOff(0);

                // Resets to the start after the full-duration values above, so the bar and label
                // end at zero.
                getMediaSeekBar().setProgress(0);
                getTime().setText(getDurationString(0));

                // #3baae3 matches the first entry of ValueString.colorImgBckGrnd.
                AssessmentActivity.btnNext.setTextColor(Color.parseColor("#3baae3"));
            }
        });

        getMediaSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress calls from the updater arrive with fromUser
                // false and are ignored, so there is no feedback loop.
                if (getMediaPlayer() != null && fromUser) {
                    getMediaPlayer().seekTo(progress);
                    getMediaPlayer().seekTo(seekBar.getProgress());
                    getMediaSeekBar().setProgress(getMediaPlayer().getCurrentPosition());
                    getTime().setText(getDurationString(getMediaPlayer().getCurrentPosition() / 1000));
                }
            }
        });

        getMediaSeekBar().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                // Returning false lets the seek bar still handle the touch itself after
                // seekChange.
                return false;
            }
        });
    }
}
