/*
 * Checks CountDownView's timing on the main looper's virtual clock. A 1000 ms round paused after
 * 600 ms does not end during a 5 s pause, and ends once playing resumes. It then starts again by
 * itself and ends a second time, and stop prevents any further round.
 */
package com.cy.hengyou.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The watch-to-earn countdown counts only while the video plays and ends each round once. */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {
    @Test
    public void countsPlayingTimeOnlyAndRestartsEachRound() {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication(), null);
        int[] rounds = {0};
        // The listener counts finished rounds in a one-element array, so the lambda can change it.
        view.setCountDownViewListener(() -> rounds[0]++);
        view.start(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, rounds[0]);
        view.resume();
        // 400 ms of the round remain after the pause, and 500 ms of looper time covers them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, rounds[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, rounds[0]);
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, rounds[0]);
    }
}
