/*
 * Plays the video file at the path given under VIDEO_PATH_KEY on a TextureView that fills the
 * screen width. A MediaPlayer is built only once the texture's surface becomes available, prepared
 * asynchronously, and started from its prepared callback unless the paused flag is set; that
 * callback also resizes the view to the video's aspect ratio. onPause and onResume flip the flag
 * and pause or start the player, and destroying the surface stops and releases both player and
 * surface. When playback completes, the player is reset and reloaded with the same file.
 */
package com.cy.hengyou.ui.mine;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.svideo.common.utils.NotchScreenUtil;
import com.cy.hengyou.R;

public class VideoPreviewActivity extends FragmentActivity {

    public static final String VIDEO_PATH_KEY = "video_path";
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public String videoPath;
    /**
     * Read by the prepared callback to decide whether to start playback; set false in onCreate and
     * onResume, and true in onPause and on completion.
     */
    public boolean paused = true; //播放暂定状态
    public Surface surface;
    public float aspectRatio;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen mode is applied only on screens without a notch; keeping the screen on
        // applies in every case.
        if (!NotchScreenUtil.checkNotchScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.alivc_editor_activity_video_preview);
        videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
        textureView = findViewById(R.id.texture);
        paused = false;
        // Player creation waits for this listener, since the player needs a Surface built from the
        // texture.
        textureView.setSurfaceTextureListener(surfaceListener);


        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // createPlayer returns early when a player already exists. Any exception while setting
            // the source or surface is caught, and playback then does not begin.
            createPlayer();
            surface = new Surface(texture);
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.setSurface(surface);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // The player is nulled after release, so the next available surface builds a fresh one
            // through createPlayer.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (surface != null) {
                surface.release();
            }
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {

        }
    };
    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            player.start();
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            if (aspectRatio == 0) {
                updateVideoSize((float) videoWidth / (float) videoHeight);
            }
        }
    };

    private void createPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(preparedListener);

        mediaPlayer.setLooping(false);
        // If the screen was paused before preparation finished, playback waits for onResume to
        // start it.
        mediaPlayer.setOnPreparedListener(player -> {
            if (!paused) {
                mediaPlayer.start();
            }
            if (aspectRatio == 0) {
                // For a 1280 x 720 landscape video the ratio is about 1.778, so on a 1080 px wide
                // screen the view becomes 1080 / 1.778 = 607 px tall after the int cast.
                updateVideoSize((float) player.getVideoWidth() / (float) player.getVideoHeight());
            }
        });

        // On completion the flag is set to paused, then the player is reset and synchronously
        // reloaded with the same file, so it sits at the start until onResume starts it again.
        mediaPlayer.setOnCompletionListener(player -> {
            paused = true;
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
            } catch (Exception e) {
            }
        });

    }

    /**
     * 宽度铺满屏幕，按宽高比调整视频高度
     */

    private void updateVideoSize(float ratio) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        textureView.getLayoutParams().width = screenWidth;
        // The layout params change here and a new layout is requested. For example, a 1080 px wide
        // screen with ratio 0.5625 gives a height of 1080 / 0.5625 = 1920.
        textureView.getLayoutParams().height = (int) (screenWidth / ratio);
        textureView.requestLayout();
    }


}
