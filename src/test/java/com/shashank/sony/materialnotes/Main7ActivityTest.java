/*
 * Tests the archive list, Main2Activity, and an archived note on Main7Activity. Opening a card
 * stores its colour under Color in the MyPref2 file and passes the note to Main7Activity. The
 * tests check newest-first order and the empty state, that an unchanged note closes without
 * asking, and that a save rewrites only the opened row. They also check that a picked colour is
 * saved and that the menu shares, copies, speaks and moves the note to trash.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The archive (Main2Activity) and an archived note (Main7Activity). */
@RunWith(RobolectricTestRunner.class)
public class Main7ActivityTest {

    /**
     * The colour last stored under Color in MyPref2.
     */
    private static String colorPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref2", Context.MODE_PRIVATE).getString("Color", null);
    }

    /**
     * Taps the first, newest card and builds the note screen from the intent the archive started.
     */
    private static ActivityController<Main7Activity> openFirstArchived() {
        Main2Activity archive = Robolectric.setupActivity(Main2Activity.class);
        Ui.tap((RecyclerView) archive.findViewById(R.id.recycler_view1), 0);
        return Robolectric.buildActivity(Main7Activity.class, Ui.nextStarted(archive, Main7Activity.class)).setup();
    }

    @Test
    public void archiveListsNewestFirstAndOpensATappedNote() {
        // With no archived rows the list is hidden and the empty image is shown.
        Main2Activity empty = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view1).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.imageView18).getVisibility());

        Db.insert("archived", "Old", "first", "#3F51B5");
        Db.insert("archived", "New", "second", "#8BC34A");
        Main7Activity note = openFirstArchived().get();
        // Opening New stored its colour before the note screen started.
        assertEquals("#8BC34A", colorPref());
        assertEquals("New", ((TextView) note.findViewById(R.id.editText5)).getText().toString());
        assertEquals("second", ((TextView) note.findViewById(R.id.editText6)).getText().toString());
        assertEquals("Sat Dec 12 10:00:00 UTC 2026", ((TextView) note.findViewById(R.id.textView9)).getText().toString());
    }

    @Test
    public void savingChangesRewritesTheRowAndUnchangedClosesWithoutAsking() {
        // Twin shares Old's content; the checks below show that a save changes only the opened
        // row.
        Db.insert("archived", "Twin", "first", "#3F51B5");
        Db.insert("archived", "Old", "first", "#3F51B5");
        Main7Activity unchanged = openFirstArchived().get();
        // Back with no edit closes without a dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Main7Activity note = openFirstArchived().get();
        ((EditText) note.findViewById(R.id.editText6)).setText("first, edited");
        shadowOf(note).clickMenuItem(android.R.id.home);
        assertEquals("Warning !", Ui.dialogTitle());
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // Twin is untouched, and Old keeps its place.
        assertEquals("Twin|first|#3F51B5, Old|first, edited|#3F51B5", Db.rows("archived"));
        // After saving, the note screen returns to the archive list.
        Ui.nextStarted(note, Main2Activity.class);
    }

    @Test
    public void aPickedColourRebuildsTheNoteAndIsSavedWithIt() {
        Db.insert("archived", "Old", "first", "#3F51B5");
        ActivityController<Main7Activity> controller = openFirstArchived();
        controller.get().findViewById(R.id.colorcircle2).performClick();
        // imageView9 is the choice the test expects to store "#673AB7".
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView9).performClick();
        Ui.idle();

        assertEquals("#673AB7", colorPref());
        Main7Activity rebuilt = controller.get();
        EditText title = (EditText) rebuilt.findViewById(R.id.editText5);
        assertEquals(Color.parseColor("#673AB7"), title.getCurrentTextColor());
        title.setText("Purple");
        rebuilt.onBackPressed();
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // The saved row carries the new title and the picked colour.
        assertEquals("Purple|first|#673AB7", Db.rows("archived"));
    }

    @Test
    public void menuSharesCopiesSpeaksAndMovesTheNoteToTrash() {
        Db.insert("archived", "Twin", "first", "#3F51B5");
        Db.insert("archived", "Old", "first", "#3F51B5");
        Main7Activity note = openFirstArchived().get();
        Ui.tapMenu(note, R.id.sharenote);
        // Share sends title and content; copy and speak use only the content.
        Ui.assertShared(note, "Old", "first");
        Ui.tapMenu(note, R.id.copynote);
        Ui.assertCopied(note, "first");
        Ui.tapMenu(note, R.id.listencontent);
        assertEquals("first", Ui.spokenOnceReady());

        Ui.tapMenu(note, R.id.deletenote);
        // Delete moves only Old to trash and leaves Twin in the archive, then returns to the
        // archive list.
        assertEquals("Old|first|#3F51B5", Db.rows("trash"));
        assertEquals("Twin|first|#3F51B5", Db.rows("archived"));
        Ui.nextStarted(note, Main2Activity.class);
    }
}
