package com.shashank.sony.materialnotes;

import static org.junit.Assert.assertEquals;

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
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());

        Db.insert("note", "Old", "first", "#3F51B5");
        Db.insert("note", "New", "second", "#8BC34A");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textView).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Old", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
