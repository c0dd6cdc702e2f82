/*
 * Tests the note screen, Main6Activity, reached by tapping the first card of the notes list, which
 * sends origin "1". After a prompt, an edit is saved to both the note row and its favourite copy;
 * an unchanged note closes silently, and a cancelled prompt writes nothing. The tests also check
 * that a picked colour rebuilds the screen and is saved, that the menu shares, copies, speaks and
 * moves the note to trash, and that the heart toggles the favourite row.
 */
package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main6ActivityTest {

    /** Taps the first card of the notes list and follows it to the note screen. */
    private static ActivityController<Main6Activity> openFromNotesList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap((RecyclerView) main.findViewById(R.id.recycler_view), 0);
        Intent intent = Ui.nextStarted(main, Main6Activity.class);
        // Origin "1" makes a save or a delete lead back to MainActivity.
        assertEquals("1", intent.getStringExtra("data3"));
        return Robolectric.buildActivity(Main6Activity.class, intent).setup();
    }

    /**
     * Reads the text of a TextView or EditText on the note screen by id.
     */
    private static String text(Main6Activity note, int id) {
        return ((TextView) note.findViewById(id)).getText().toString();
    }

    @Test
    public void opensATappedNoteAndSavesItsChangesWithItsFavourite() {
        Db.insert("note", "Trip", "pack bags", "#3F51B5");
        // A favourite copy lets the test see the save reach the favorite table too.
        Db.insert("favorite", "Trip", "pack bags", "#3F51B5");
        Main6Activity note = openFromNotesList().get();
        assertEquals("Trip", text(note, R.id.editText));
        assertEquals("pack bags", text(note, R.id.editText2));
        // textView8 shows the date stored in the row, the fixed value Db.insert writes.
        assertEquals("Sat Dec 12 10:00:00 UTC 2026", text(note, R.id.textView8));

        ((EditText) note.findViewById(R.id.editText2)).setText("pack bags and tickets");
        note.onBackPressed();
        assertEquals("Warning !", Ui.dialogTitle());
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // Both rows keep their title and colour; only the content changes.
        assertEquals("Trip|pack bags and tickets|#3F51B5", Db.rows("note"));
        assertEquals("Trip|pack bags and tickets|#3F51B5", Db.rows("favorite"));
        Ui.nextStarted(note, MainActivity.class);
    }

    @Test
    public void unchangedClosesAndCancelWritesNothing() {
        Db.insert("note", "Trip", "pack bags", "#3F51B5");
        Main6Activity unchanged = openFromNotesList().get();
        // Up with no edit closes at once and shows no dialog.
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        assertTrue(unchanged.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Main6Activity edited = openFromNotesList().get();
        ((EditText) edited.findViewById(R.id.editText)).setText("Holiday");
        shadowOf(edited).clickMenuItem(android.R.id.home);
        // Cancel closes the screen and leaves the row as it was.
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(edited.isFinishing());
        assertEquals("Trip|pack bags|#3F51B5", Db.rows("note"));
    }

    @Test
    public void aPickedColourRebuildsTheNoteAndIsSavedWithIt() {
        Db.insert("note", "Trip", "pack bags", "#3F51B5");
        ActivityController<Main6Activity> controller = openFromNotesList();
        controller.get().findViewById(R.id.colorcircle1).performClick();
        // imageView7 in the colour dialog is the choice the test expects to store "#2196F3".
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView7).performClick();
        Ui.idle();

        // The pick overwrites Color in MyPref1, the same entry MainActivity sets when a card is
        // tapped.
        assertEquals("#2196F3", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref1", Context.MODE_PRIVATE).getString("Color", null));
        Main6Activity rebuilt = controller.get();
        // The rebuilt screen colours its title and circle from the new value.
        assertEquals(Color.parseColor("#2196F3"), ((EditText) rebuilt.findViewById(R.id.editText)).getCurrentTextColor());
        ImageView circle = (ImageView) rebuilt.findViewById(R.id.colorcircle1);
        assertEquals(R.drawable.ic_brightness_1_black_24dp5, shadowOf(circle.getDrawable()).getCreatedFromResId());
        ((EditText) rebuilt.findViewById(R.id.editText)).setText("Blue trip");
        rebuilt.onBackPressed();
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // The save writes the picked colour along with the edited title.
        assertEquals("Blue trip|pack bags|#2196F3", Db.rows("note"));
    }

    @Test
    public void menuSharesCopiesSpeaksAndDeletesTheNote() {
        Db.insert("note", "Trip", "pack bags", "#3F51B5");
        Db.insert("favorite", "Trip", "pack bags", "#3F51B5");
        Main6Activity note = openFromNotesList().get();

        Ui.tapMenu(note, R.id.sharenote);
        // Share sends title and content; copy and speak use only the content.
        Ui.assertShared(note, "Trip", "pack bags");

        Ui.tapMenu(note, R.id.copynote);
        Ui.assertCopied(note, "pack bags");

        Ui.tapMenu(note, R.id.listencontent);
        assertEquals("pack bags", Ui.spokenOnceReady());

        Ui.tapMenu(note, R.id.deletenote);
        // Delete moves the note to trash and removes it from note and favorite, then returns to
        // the notes list and finishes.
        assertEquals("Trip|pack bags|#3F51B5", Db.rows("trash"));
        assertEquals("", Db.rows("note"));
        assertEquals("", Db.rows("favorite"));
        Ui.nextStarted(note, MainActivity.class);
        assertTrue(note.isFinishing());
    }

    @Test
    public void favouriteTogglesTheRowAndTheHeart() {
        Db.insert("note", "Trip", "pack bags", "#3F51B5");
        Main6Activity note = openFromNotesList().get();
        // A note with no favourite row starts with the outlined heart.
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(Ui.menuItem(note, R.id.fav).getIcon()).getCreatedFromResId());

        Ui.tapMenu(note, R.id.fav);
        // The first tap adds a favourite row, shows a toast and switches to the filled heart.
        assertEquals("Trip|pack bags|#3F51B5", Db.rows("favorite"));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_black_24dp1, shadowOf(Ui.menuItem(note, R.id.fav).getIcon()).getCreatedFromResId());

        Ui.tapMenu(note, R.id.fav);
        // The second tap removes the row and restores the outlined heart.
        assertEquals("", Db.rows("favorite"));
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(Ui.menuItem(note, R.id.fav).getIcon()).getCreatedFromResId());
    }
}
