/*
 * Publishes a small file as a picked video. The test writes the file to the cache, registers a
 * frame for it, fills in a description on PublishVideoActivity and taps publish. It then hands the
 * started intent to a running MainActivity, waits for the upload toast and reads the stored work
 * back from user/video/list.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.promo.AppInitializer;

/** Publishing a picked video: cover and text on PublishVideoActivity, then upload auth, cover and video uploads and video/store. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest extends ServerTestBase {
    @Test
    public void aPublishedVideoIsUploadedAndStored() throws Exception {
        AppInitializer.getInstance().initHttp(RuntimeEnvironment.getApplication());
        ShuaApplication.s = login(25);
        // MainActivity is kept as a controller so the publish screen's intent can be delivered to
        // it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The 9 by 16 bitmap is registered as the frame at time 0 for that path, so reading a
        // frame from the file succeeds.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 0, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));

        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class,
                new Intent().putExtra("video_path", video.getPath())).setup().get();
        ((EditText) publish.findViewById(R.id.et_desc)).setText("my first clip");
        publish.findViewById(R.id.tv_publish).performClick();
        // newIntent delivers the intent to the existing MainActivity instead of building a new
        // one.
        main.newIntent(shadowOf(publish).getNextStartedActivity());
        await(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String works = call("user/video/list", ShuaApplication.s, "");
        // matches needs the whole body to fit, so media_id must look like vod12-345 and
        // description must be followed at once by avatar in the form upload plus digits.
        assertTrue(works, works.matches(".*\"media_id\":\"vod\\d+-\\d+\".*\"description\":\"my first clip\",\"avatar\":\"upload/\\d+\".*"));
    }
}
