/*
 * Robolectric tests of the new-note editor, Main3Activity, opened from the notes list's floating
 * button. Between them they check that a save writes one note row with the date shown on opening
 * and the current theme's colour, that empty content saves nothing, that leaving a filled note
 * asks whether to save, and that a picked colour rebuilds the editor and is stored with the note.
 */
package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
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

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    /**
     * Goes through MainActivity's floating button, so the editor starts from the intent that
     * button sends.
     */
    private static Main3Activity openEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fab).performClick();
        return Ui.follow(main, Main3Activity.class);
    }

    /**
     * editText3 holds the title and editText4 the content.
     */
    private static void type(Main3Activity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.editText3)).setText(title);
        ((EditText) editor.findViewById(R.id.editText4)).setText(content);
    }

    @Test
    public void savesTheNewNoteAndShowsTheNotesList() {
        Main3Activity editor = openEditor();
        // The date text shown when the editor opened, compared later with the stored date.
        String opened = ((TextView) editor.findViewById(R.id.textView3)).getText().toString();
        type(editor, "Shopping", "Milk and bread");
        editor.findViewById(R.id.fab).performClick();
        // Closed once saved, so going back cannot save the same note again.
        assertTrue(editor.isFinishing());

        // No colour picked yet: the default theme 17's colour is saved.
        assertEquals("Shopping|Milk and bread|#E91E63", Db.rows("note"));
        Cursor date = Db.db().rawQuery("select date from note", null);
        date.moveToFirst();
        assertEquals(opened, date.getString(0));
        // The notes list reached after saving shows the new note in its first card.
        MainActivity list = Ui.follow(editor, MainActivity.class);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals("Milk and bread", ((TextView) cards.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void emptyFieldsSaveNothingAndCloseWithoutAsking() {
        Main3Activity editor = openEditor();
        // With both fields empty the save button starts no screen.
        editor.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A title with empty content also counts as empty: back closes with no dialog and no row.
        type(editor, "Only a title", "");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", Db.rows("note"));
    }

    @Test
    public void leavingAFilledNoteAsksToSave() {
        Main3Activity editor = openEditor();
        type(editor, "Kept", "saved on proceed");
        editor.onBackPressed();
        assertEquals("Warning !", Ui.dialogTitle());
        // Proceed saves the note and then moves on to the notes list.
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Kept|saved on proceed|#E91E63", Db.rows("note"));
        Ui.nextStarted(editor, MainActivity.class);

        Main3Activity other = openEditor();
        type(other, "Dropped", "discarded on cancel");
        // Up on an edited note raises the same prompt; its negative button closes and discards the
        // note.
        shadowOf(other).clickMenuItem(android.R.id.home);
        Ui.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
        assertEquals("Kept|saved on proceed|#E91E63", Db.rows("note"));
    }

    @Test
    public void aPickedColourRebuildsTheEditorAndIsSavedWithTheNote() {
        // Built without the notes list, so the controller can hand back the editor after the
        // colour choice rebuilds it.
        ActivityController<Main3Activity> controller = Robolectric.buildActivity(Main3Activity.class).setup();
        controller.get().findViewById(R.id.colorcircle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView5).performClick();
        Ui.idle();

        // imageView5 in the colour dialog stores theme "4" under Number in the MyPref file.
        assertEquals("4", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("Number", null));
        Main3Activity rebuilt = controller.get();
        EditText title = (EditText) rebuilt.findViewById(R.id.editText3);
        // The rebuilt editor draws its title in theme 4's colour and shows the matching circle
        // drawable.
        assertEquals(Color.parseColor("#607D8B"), title.getCurrentTextColor());
        ImageView circle = (ImageView) rebuilt.findViewById(R.id.colorcircle);
        assertEquals(R.drawable.ic_brightness_1_black_24dp3, shadowOf(circle.getDrawable()).getCreatedFromResId());
        type(rebuilt, "Grey", "in theme 4");
        rebuilt.findViewById(R.id.fab).performClick();
        assertEquals("Grey|in theme 4|#607D8B", Db.rows("note"));
    }
}
