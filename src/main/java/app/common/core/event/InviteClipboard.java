/*
 * Reads the first item's text from the system clipboard, giving "" when anything in that chain is
 * missing; clear overwrites the clip with empty text so that getText then returns "".
 */
package app.common.core.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cy.hengyou.ShuaApplication;

/** The clipboard text an invite link may have left, and clearing it once used. */
public final class InviteClipboard {
    private InviteClipboard() {
    }

    private static ClipboardManager cm() {
        return (ClipboardManager) ShuaApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getText() {
        ClipboardManager cm = cm();
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // The clip is null when nothing was copied or the app may not read the clipboard (for
        // example in the background on newer Android), and an item holding only a URI or intent
        // has null text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    public static void clear() {
        ClipboardManager cm = cm();
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
