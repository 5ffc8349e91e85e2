/*
 * Opens H5Activity with a landing URL in its extra and checks that its H5Fragment loads that URL.
 * Back is consumed by the web view while it has history and passed on once it has none.
 */
package com.cy.hengyou.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void opensTheGivenLandingPageAndBackGoesBackInItsHistoryFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5Activity.urlExtraKey, "http://127.0.0.1/landing");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        H5Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof H5Fragment).map(f -> (H5Fragment) f).findFirst().get();
        assertEquals("http://127.0.0.1/landing", shadowOf(page.webView).getLastLoadedUrl());

        // The shadow web view reports whatever history state is set here. onBackPressed returns
        // true and calls goBack once when there is history, and false when there is none, so the
        // activity can handle back itself.
        shadowOf(page.webView).setCanGoBack(true);
        assertTrue(page.onBackPressed());
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        shadowOf(page.webView).setCanGoBack(false);
        assertFalse(page.onBackPressed());
    }
}
