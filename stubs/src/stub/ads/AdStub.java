package stub.ads;

// Stand-in for the ad SDKs: the no-fill rule and main-thread delivery that all ad stand-ins share.
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;

public final class AdStub {
    /** A slot has no ad when its id is empty or the setting stub.ads.nofill lists it (comma separated, "*" = every slot). */
    public static boolean noFill(String slot) {
        String s = System.getProperty("stub.ads.nofill", "");
        return slot == null || slot.isEmpty() || s.equals("*") || Arrays.asList(s.split(",")).contains(slot);
    }

    public static void post(Runnable r) { later(r, 0); }

    public static void later(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    /** A plain view that shows where an ad stands. */
    public static android.view.View view(android.content.Context c, String slot) {
        android.widget.TextView v = new android.widget.TextView(c);
        v.setText("AD " + slot);
        v.setBackgroundColor(0xFFDDDDDD);
        return v;
    }
}
