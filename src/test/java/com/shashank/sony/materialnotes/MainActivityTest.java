/*
 * Robolectric tests for MainActivity, driven through the Ui helper. Each test seeds rows with
 * Db.insert before setupActivity, so the screen is built from those rows. The tests cover the
 * empty state, newest-first ordering and card colour, and each long-press dialog choice checked
 * against table contents. They also check which screen a Snackbar action or menu item starts.
 */
package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsNotesNewestFirstOrShowsTheEmptyState() {
        // Set up before any insert, so there are no notes to list.
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());

        Db.insert("note", "Old", "first", "#3F51B5");
        // Inserted last, so it should appear as child 0.
        Db.insert("note", "New", "second", "#8BC34A");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textView).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Old", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        CardView card = (CardView) list.getChildAt(0).findViewById(R.id.cardView);
        // The card background must be the note's own colour, parsed from the same hex string.
        assertEquals(Color.parseColor("#8BC34A"), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void longPressMovesANoteToTheTrashAndOffersToOpenIt() {
        // Twin shares its content with New, and both have favourites.
        Db.insert("note", "Twin", "second", "#3F51B5");
        Db.insert("favorite", "Twin", "second", "#3F51B5");
        Db.insert("note", "Old", "first", "#3F51B5");
        Db.insert("note", "New", "second", "#8BC34A");
        Db.insert("favorite", "New", "second", "#8BC34A");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Position 0 is New, since the list is newest first.
        Ui.longPress(list, 0);
        // Choice 0 of the long-press dialog moves the note to the trash.
        Ui.choose(0);

        assertEquals("New|second|#8BC34A", Db.rows("trash"));
        // A note with the same text is another note: it stays, with its favourite.
        assertEquals("Twin|second|#3F51B5, Old|first|#3F51B5", Db.rows("note"));
        assertEquals("Twin|second|#3F51B5", Db.rows("favorite"));
        // The adapter drops from three notes to two without a restart.
        assertEquals(2, list.getAdapter().getItemCount());
        Ui.snackbarAction(main);
        // The Snackbar action started the trash screen.
        Ui.nextStarted(main, Main5Activity.class);
    }

    @Test
    public void archivingTheLastCardRestartsAnEmptyNotesList() {
        Db.insert("note", "Only", "one note", "#3F51B5");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.longPress((RecyclerView) main.findViewById(R.id.recycler_view), 0);
        // Choice 1 archives the note.
        Ui.choose(1);

        assertEquals("Only|one note|#3F51B5", Db.rows("archived"));
        assertEquals("", Db.rows("note"));
        Intent restart = Ui.nextStarted(main, MainActivity.class);
        // The flags must be exactly these two, so the restart starts a fresh task with nothing
        // else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The restart intent is followed to confirm the new list is empty.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
        Ui.snackbarAction(main);
        // The Snackbar from the archive opens the archived screen.
        Ui.nextStarted(main, Main2Activity.class);
    }

    @Test
    public void longPressSpeaksCopiesAndSharesTheNote() {
        Db.insert("note", "Plan", "buy paint", "#3F51B5");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);

        Ui.longPress(list, 0);
        Ui.choose(2);
        // spokenOnceReady fires the engine's init callback with SUCCESS before reading the last
        // spoken text.
        assertEquals("buy paint", Ui.spokenOnceReady());

        // Each option is reached through a new long press, so Ui.choose acts on the newest dialog.
        Ui.longPress(list, 0);
        Ui.choose(3);
        Ui.assertCopied(main, "buy paint");

        Ui.longPress(list, 0);
        Ui.choose(4);
        Ui.assertShared(main, "Plan", "buy paint");
        // Speaking, copying and sharing leave the stored note unchanged.
        assertEquals("Plan|buy paint|#3F51B5", Db.rows("note"));
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // items and screens are parallel arrays: index i pairs a menu id with the screen it must
        // start.
        int[] items = {R.id.archived, R.id.favourites, R.id.trash, R.id.about};
        Class<?>[] screens = {Main2Activity.class, Main4Activity.class, Main5Activity.class, Main8Activity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // asSubclass fits Class<?> to follow's signature. follow checks the next started
            // intent right after each click, so the pairs must stay in order.
            Ui.follow(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }
}
