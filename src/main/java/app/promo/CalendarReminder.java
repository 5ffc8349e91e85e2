/*
 * Checks the two calendar permissions and asks for them through the activity's result registry.
 * Once they are held, it writes a daily repeating event with an alert to the first calendar the
 * provider returns. A success is recorded in the "remind" flag of the "calendar" preferences.
 * requestCalendarPermission and addSignReminder call each other: without permission, adding asks
 * for it first, and the grant callback then adds again.
 */
package app.promo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.cy.hengyou.ShuaApplication;

import java.util.Calendar;
import java.util.TimeZone;

/** A daily check-in reminder in the phone's calendar, and whether the user asked for it. */
public class CalendarReminder {
    private static final CalendarReminder INSTANCE = new CalendarReminder();
    /**
     * Both are needed, because addSignReminder queries calendars (read) and inserts events
     * (write).
     */
    private static final String[] PERMS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String TITLE = "签到提醒";

    public static CalendarReminder getInstance() {
        return INSTANCE;
    }

    public boolean hasCalendarPermission() {
        Context c = ShuaApplication.getContext();
        for (String p : PERMS) {
            if (ContextCompat.checkSelfPermission(c, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for the calendar; once it is granted (at once when it already is) adds the check-in reminder. */
    public void requestCalendarPermission(Activity activity) {
        if (hasCalendarPermission()) {
            addSignReminder(activity);
            return;
        }
        ((ComponentActivity) activity).getActivityResultRegistry().register("calendar_remind",
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    // If either permission is refused, nothing is added and the user is not asked
                    // again.
                    if (hasCalendarPermission()) addSignReminder(activity);
                }).launch(PERMS);
    }

    public void setCalendarFlag(boolean on) {
        ShuaApplication.getContext().getSharedPreferences("calendar", Context.MODE_PRIVATE).edit().putBoolean("remind", on).apply();
    }

    /**
     * Stays false until an event insert succeeds, unless setCalendarFlag(true) is called directly.
     */
    public boolean getCalendarFlag() {
        return ShuaApplication.getContext().getSharedPreferences("calendar", Context.MODE_PRIVATE).getBoolean("remind", false);
    }

    /** Adds the daily 9:00 reminder from tomorrow on; false without permission or calendar. */
    public boolean addSignReminder(Activity activity) {
        if (!hasCalendarPermission()) {
            requestCalendarPermission(activity);
            return false;
        }
        // -1 means no calendar was found. Otherwise the first row of the unfiltered query is used,
        // in the provider's order.
        long calendarId = -1;
        try (Cursor c = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) calendarId = c.getLong(0);
        }
        if (calendarId < 0) return false;
        // Tomorrow at 9:00 local time, with seconds and milliseconds kept from now. For example,
        // 14:32:17 on the 5th gives 09:00:17 on the 6th.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        ev.put(CalendarContract.Events.TITLE, TITLE);
        ev.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        // A repeating event takes DURATION instead of DTEND; PT10M is ten minutes.
        ev.put(CalendarContract.Events.DURATION, "PT10M");
        ev.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        ev.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone on every inserted event.
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        android.net.Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, ev);
        if (uri == null) return false;
        ContentValues rem = new ContentValues();
        // The new event's id is the last path segment of the Uri the insert returned.
        rem.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // 0 minutes makes the alert fire at the event's start time.
        rem.put(CalendarContract.Reminders.MINUTES, 0);
        rem.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, rem);
        setCalendarFlag(true);
        return true;
    }
}
