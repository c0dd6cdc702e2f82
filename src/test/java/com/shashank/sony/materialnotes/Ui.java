package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the screens: taps, long presses, dialog answers and following a start. */
class Ui {

    /**
     * Runs queued main-thread work so that dialogs, Snackbars and started activities exist before
     * the next step looks for them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A single tap on a card, as NoteTouchListener sees it. */
    static void tap(RecyclerView list, int position) {
        View card = list.getChildAt(position);
        // getX and getY are relative to the list, so this is the card's centre in the list's
        // coordinates.
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        // Down and up come at the same time and point, so the gesture reads as a tap, not a long
        // press or scroll.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void longPress(RecyclerView list, int position) {
        // The long press goes to the card view, not the row root.
        list.getChildAt(position).findViewById(R.id.cardView).performLongClick();
        idle();
    }

    /** A menu item of a screen that installs its own Toolbar. */
    static MenuItem menuItem(Activity activity, int id) {
        // Idles first so the Toolbar menu is inflated before lookup.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static void tapMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogTitle() {
        return ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void choose(int item) {
        // No view is passed. Position and id are both the item index.
        dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Clicks the action of the Snackbar shown over the activity. */
    static void snackbarAction(Activity activity) {
        // Idles before, so the Snackbar is shown, and after, so its click has taken effect.
        idle();
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
    }

    /** The speech engine reports that it is ready, as a device's would; returns what was spoken. */
    static String spokenOnceReady() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine's init callback is fired by hand. Text is spoken only after it reports
        // success.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getLastSpokenText();
    }

    /** The share that the activity started: plain text, subject the title, text the content. */
    static void assertShared(Activity activity, String title, String content) {
        // This takes the next started intent, so it must follow the step that shared.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(content, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void assertCopied(Activity activity, String content) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // Each call takes the next started intent off the queue. With none queued the lookup
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the last step started, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }
}
