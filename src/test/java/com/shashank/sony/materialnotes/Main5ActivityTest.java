/*
 * Trash tests check that a tap or a long press on a card offers Restore and Delete permanently.
 * Restore moves the row to the note table and drops the card, and a confirmed permanent delete
 * removes the row and restarts the trash screen in its empty state. The About test goes through
 * the notes list menu and expects Up to start the notes list and close About.
 */
package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The trash (Main5Activity with TrashListAdapter) and the About page (Main8Activity). */
@RunWith(RobolectricTestRunner.class)
public class Main5ActivityTest {

    /**
     * Joins every item of the shown dialog's list, each followed by ';', so both choices are
     * checked in one string.
     */
    private static String choices() {
        ListAdapter items = Ui.dialog().getListView().getAdapter();
        StringBuilder choices = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            choices.append(items.getItem(i)).append(';');
        }
        return choices.toString();
    }

    @Test
    public void restoresATappedNoteToTheNotesList() {
        Db.insert("trash", "Old", "first", "#3F51B5");
        Db.insert("trash", "New", "second", "#8BC34A");
        Main5Activity trash = Robolectric.setupActivity(Main5Activity.class);
        RecyclerView list = (RecyclerView) trash.findViewById(R.id.recycler_view3);
        // New was inserted last, so it is the first card.
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        Ui.idle();
        assertEquals("Restore;Delete permanently;", choices());
        Ui.choose(0);
        assertEquals("New|second|#8BC34A", Db.rows("note"));
        assertEquals("Old|first|#3F51B5", Db.rows("trash"));
        // The adapter drops the restored card at once, leaving only Old.
        assertEquals(1, list.getAdapter().getItemCount());
        // The snackbar's action opens the notes list.
        Ui.snackbarAction(trash);
        Ui.nextStarted(trash, MainActivity.class);
    }

    @Test
    public void deletePermanentlyAsksAndEmptyingReopensTheEmptyTrash() {
        Db.insert("trash", "Only", "one note", "#3F51B5");
        Main5Activity trash = Robolectric.setupActivity(Main5Activity.class);
        RecyclerView list = (RecyclerView) trash.findViewById(R.id.recycler_view3);

        // Held past the long-press timeout and released: the long press alone answers.
        View card = list.getChildAt(0).findViewById(R.id.cardView);
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Ui.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Restore;Delete permanently;", choices());
        Ui.choose(1);
        // Cancelling the confirmation leaves the row in trash.
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Only|one note|#3F51B5", Db.rows("trash"));

        Ui.longPress(list, 0);
        Ui.choose(1);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", Db.rows("trash"));
        // After the delete, the trash restarts itself with CLEAR_TOP as its only flag.
        Intent reopen = Ui.nextStarted(trash, Main5Activity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reopen.getFlags());
        // The restarted instance reads an empty table and shows the empty text instead of the
        // list.
        Main5Activity empty = Robolectric.buildActivity(Main5Activity.class, reopen).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view3).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView7).getVisibility());
    }

    @Test
    public void aboutShowsItsPageAndUpReturnsToTheNotesList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.about);
        Main8Activity about = Ui.follow(main, Main8Activity.class);
        // About's action bar title and its content view are checked before Up is pressed.
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertTrue(about.findViewById(android.R.id.content).isShown());
        shadowOf(about).clickMenuItem(android.R.id.home);
        Ui.nextStarted(about, MainActivity.class);
        assertTrue(about.isFinishing());
    }
}
