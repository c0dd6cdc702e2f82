/*
 * Shows the rows of the archived table as a list, with an empty-state image and text when the
 * table has none. onCreate builds the views, the adapter and the tap handler, then loads the rows
 * once. A tap stores the note's colour in the MyPref2 preferences and opens Main7Activity with the
 * note's title, date and content as extras. Both the up button and back start MainActivity and
 * then close this screen.
 */
package com.shashank.sony.materialnotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArchivedNoteAdapter adapter;
    /**
     * Filled by loadArchivedNotes and read by index in the tap handler. It is handed to the
     * adapter in onCreate before any row is added.
     */
    private List<Note> notes = new ArrayList<>();
    ImageView emptyImage;
    TextView emptyText;
    SharedPreferences prefs;

    /**
     * Adds one Note for every row of archived, walking the cursor from its last row back to its
     * first. With rows A, B, C the list ends up as C, B, A. It adds without clearing first and is
     * called only once, from onCreate.
     */
    private void loadArchivedNotes(){
        SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from archived", null);
        // With no rows only the list is hidden. The empty image and text keep the visibility the
        // layout gives them.
        if(cursor.getCount() == 0){
            recyclerView.setVisibility(View.GONE);
        }
        else{
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            if(cursor.moveToLast()){
                do {
                    // Columns are read by position 0 to 3, so the archived table's column order
                    // must match the order of the Note constructor's arguments.
                    Note note = new Note(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    notes.add(note);
                }while (cursor.moveToPrevious());
            }
        }
        // The cursor and database are closed before the adapter is told to redraw from the now
        // complete list.
        cursor.close();
        db.close();
        adapter.refresh();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Opens a new MainActivity and finishes this one. Returning true marks the up press as
        // handled.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // super.onBackPressed finishes this activity by default, after MainActivity has been
        // started.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //controlling the theme from source file...therefore should be called before super
        setTheme(R.style.MyAppTheme17);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView  = (RecyclerView) findViewById(R.id.recycler_view1);
        emptyImage = (ImageView) findViewById(R.id.imageView18);
        emptyText = (TextView) findViewById(R.id.textView5);
        prefs = getSharedPreferences("MyPref2", MODE_PRIVATE);

        adapter = new ArchivedNoteAdapter(notes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new NoteTouchListener(getApplicationContext(), new NoteTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes notes directly, so the list must stay in the same order the
                // adapter shows.
                Note note = notes.get(position);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color", note.getColor());
                // commit writes synchronously, so the colour is stored before Main7Activity is
                // started.
                editor.commit();

                Intent intent = new Intent(getApplicationContext(), Main7Activity.class);
                intent.putExtra("data", note.getTitle());
                intent.putExtra("data1", note.getDate());
                intent.putExtra("data2", note.getContent());
                startActivity(intent);

            }
        }));

        // Runs last because it uses recyclerView, the empty views and the adapter, and all of them
        // are assigned above.
        loadArchivedNotes();

    }
}
