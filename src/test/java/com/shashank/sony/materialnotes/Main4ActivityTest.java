/*
 * Tests the favourites list, Main4Activity, and a favourite opened on the note screen. Opening a
 * card passes origin "4", so a save or a delete returns to the favourites list. Delete also
 * removes the note from the note table and puts the edited copy in trash.
 */
package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {

    private static Main6Activity openFirstFavourite() {
        Main4Activity favourites = Robolectric.setupActivity(Main4Activity.class);
        Ui.tap((RecyclerView) favourites.findViewById(R.id.recycler_view2), 0);
        Intent intent = Ui.nextStarted(favourites, Main6Activity.class);
        assertEquals("4", intent.getStringExtra("data3"));
        return Robolectric.buildActivity(Main6Activity.class, intent).setup().get();
    }

    @Test
    public void listsFavouritesAndTheirNotesComeBackHere() {
        // Runs before any insert: an empty favorite table hides the list and shows the empty text.
        Main4Activity empty = Robolectric.setupActivity(Main4Activity.class);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view2).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView6).getVisibility());

        // Each favourite is mirrored in note, so the delete can be seen leaving both tables.
        Db.insert("note", "Old", "first", "#3F51B5");
        Db.insert("favorite", "Old", "first", "#3F51B5");
        Db.insert("note", "New", "second", "#8BC34A");
        Db.insert("favorite", "New", "second", "#8BC34A");
        Main4Activity favourites = Robolectric.setupActivity(Main4Activity.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view2);
        // Newest insert first: New is on top of Old.
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.getChildCount());

        Main6Activity note = openFirstFavourite();
        assertEquals("New", ((TextView) note.findViewById(R.id.editText)).getText().toString());
        ((EditText) note.findViewById(R.id.editText)).setText("Newer");
        note.onBackPressed();
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // Only the opened row is rewritten, and it keeps its place after Old.
        assertEquals("Old|first|#3F51B5, Newer|second|#8BC34A", Db.rows("favorite"));
        Ui.nextStarted(note, Main4Activity.class);

        // Reopening the first card now shows the edited Newer row.
        Main6Activity again = openFirstFavourite();
        Ui.tapMenu(again, R.id.deletenote);
        assertEquals("Old|first|#3F51B5", Db.rows("favorite"));
        assertEquals("Old|first|#3F51B5", Db.rows("note"));
        assertEquals("Newer|second|#8BC34A", Db.rows("trash"));
        Ui.nextStarted(again, Main4Activity.class);
    }
}
