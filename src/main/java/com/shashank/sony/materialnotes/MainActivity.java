/*
 * onCreate looks up the views, attaches a NoteListAdapter over the shared notes list, and
 * registers a card touch listener and the floating button; loadNotes then fills the list from the
 * note table. Before opening the note screen, a tap stores the note's colour in the MyPref1
 * preferences and passes title, date and content as extras, so the two screens share state through
 * both. Each options menu item starts another screen on top of this one.
 */
package com.shashank.sony.materialnotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes list, newest first. A tap opens the note, the button writes a new one and the menu
 * leads to the other lists and the About page.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private NoteListAdapter adapter;
    /**
     * Shared with the adapter and the tap listener: a tap position indexes this list, so its order
     * must match the cards'.
     */
    private List<Note> notes = new ArrayList<>();
    ImageView emptyImage;
    TextView emptyText;
    SharedPreferences prefs;

    //fills the list from the note table, newest row first, or shows the empty image and text
    private void loadNotes(){
        SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from note", null);
        // With no rows only the list is hidden, leaving the empty image and text visible.
        if(cursor.getCount() == 0){
            recyclerView.setVisibility(View.GONE);
        }
        else{
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            // Reading from the last row back puts the most recently inserted note at position 0.
            if(cursor.moveToLast()){
                do {
                    // Columns 0 to 3 of note are title, content, date and color, the Note
                    // constructor's order.
                    Note note = new Note(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    notes.add(note);
                }while (cursor.moveToPrevious());
            }
        }
        cursor.close();
        // Rows are appended to the existing list, so this is called once, after the adapter is
        // attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView  = (RecyclerView) findViewById(R.id.recycler_view);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        emptyText = (TextView) findViewById(R.id.textView);
        // The note screen reads the tapped note's colour under "Color" in this file.
        prefs = getSharedPreferences("MyPref1", MODE_PRIVATE);

        adapter = new NoteListAdapter(notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new NoteTouchListener(getApplicationContext(), new NoteTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Note note = notes.get(position);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color", note.getColor());
                // commit writes synchronously, so the colour is stored before the note screen
                // starts and reads it.
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Main6Activity.class);
                // The keys data, data1 and data2 carry the title, the date and the content, in
                // that order.
                intent.putExtra("data", note.getTitle());
                intent.putExtra("data1", note.getDate());
                intent.putExtra("data2", note.getContent());
                // "1" sends a save or delete on the note screen back to this list.
                intent.putExtra("data3", "1");
                startActivity(intent);
            }
        }));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button opens the new-note editor with no extras.
                startActivity(new Intent(MainActivity.this, Main3Activity.class));
            }
        });

        // Runs last, since it uses the adapter and the views looked up above.
        loadNotes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item starts its screen on top of this one; this activity is not finished.
        if (id == R.id.archived) {
            startActivity(new Intent(this, Main2Activity.class));
        } else if (id == R.id.favourites) {
            startActivity(new Intent(this, Main4Activity.class));
        } else if (id == R.id.trash) {
            startActivity(new Intent(this, Main5Activity.class));
        } else if (id == R.id.about) {
            startActivity(new Intent(this, Main8Activity.class));
        }
        // Handled items still fall through, so the return value is whatever the superclass gives.
        return super.onOptionsItemSelected(item);
    }
}
