package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

/** The check-in reminder: asks for the calendar permission first, then adds a daily event with an alert. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    @Test
    public void addsDailyReminderOnceCalendarPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        assertFalse(CalendarReminder.getInstance().addSignReminder(activity));
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertTrue(CalendarReminder.getInstance().addSignReminder(activity));
        ShadowContentResolver.InsertStatement event = resolver.getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals(7L, event.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID).longValue());
        assertEquals("FREQ=DAILY", event.getContentValues().getAsString(CalendarContract.Events.RRULE));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, resolver.getInsertStatements().get(1).getUri());
        assertTrue(CalendarReminder.getInstance().getCalendarFlag());
    }
}
