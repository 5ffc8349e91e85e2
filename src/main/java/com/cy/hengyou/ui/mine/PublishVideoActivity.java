/*
 * Prepares a picked video for upload. When the screen opens, saveCover writes the video's first
 * frame to the cache folder and the screen shows it. The publish button then sends the video path,
 * that cover path ("" when there is none) and the trimmed description to MainActivity, and closes
 * this screen.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Publishing a picked video (video_path): a cover taken from its first frame and a description;
 * "发布" hands both to the main screen, which uploads them.
 */
public class PublishVideoActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_video;
    }

    @Override
    public void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, "");
        ((TextView) findViewById(R.id.tv_title)).setText("发布作品");
        String cover = saveCover(getIntent().getStringExtra("video_path"));
        if (cover != null) ((ImageView) findViewById(R.id.iv_cover)).setImageBitmap(android.graphics.BitmapFactory.decodeFile(cover));
        findViewById(R.id.tv_publish).setOnClickListener(v -> {
            // CLEAR_TOP with SINGLE_TOP closes any screens above an existing MainActivity and
            // delivers this intent to it instead of creating a new one.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("video_path", getIntent().getStringExtra("video_path"))
                    .putExtra("video_thumbnail", cover == null ? "" : cover)
                    .putExtra("video_desc", ((EditText) findViewById(R.id.et_desc)).getText().toString().trim()));
            finish();
        });
    }

    /** The video's first frame as a JPEG in the cache folder; null when it can't be read. */
    private String saveCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 asks for the frame at the very start of the video; a null frame means there
            // is no cover.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) return null;
            // The current time in the name gives each call its own file.
            File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including a missing or unreadable path, returns null, so the screen
            // simply shows no cover.
            return null;
        } finally {
            try {
                // Errors from release are ignored, so they cannot replace the result already
                // chosen.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
