/*
 * Checks H5Activity's bridge calls for the check-in page. startCalendarRemind first asks for
 * calendar permission and inserts nothing. Once the permission is granted, it writes a daily
 * repeating event and an alert into the first calendar it finds, and CalendarReminder then records
 * that a reminder exists. toNotify opens this app's notification settings.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.cy.hengyou.ui.gift.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import app.api.AppConfig;

/** The check-in page's reminder: the calendar permission first, then a daily event with an alert; and the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    @Test
    public void addsDailyReminderOnceCalendarPermissionIsGranted() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("money", AppConfig.cdnUrl + "sign");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The resolver has no calendars by default, so one row with _ID 7 is served for
        // Calendars.CONTENT_URI. The event's CALENDAR_ID must later be 7, which shows that the id
        // came from this query.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        // the check-in page calls android.startCalendarRemind()
        activity.startCalendarRemind();
        // Without permission, the call only requests READ_CALENDAR and writes nothing to the
        // resolver.
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Both read and write are granted, since the reminder code reads the calendar list and
        // then inserts into it.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.startCalendarRemind();
        // The test expects exactly this order: the event insert first, then the reminder insert at
        // index 1.
        ShadowContentResolver.InsertStatement event = resolver.getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals(7L, event.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID).longValue());
        assertEquals("FREQ=DAILY", event.getContentValues().getAsString(CalendarContract.Events.RRULE));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, resolver.getInsertStatements().get(1).getUri());
        assertTrue(activity.isCalendarReminded() && CalendarReminder.getInstance().getCalendarFlag());
        // and android.toNotify() opens this app's notification settings
        activity.toNotify();
        // toNotify posts its work to the main looper, so the looper is idled before the started
        // intent is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).peekNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
