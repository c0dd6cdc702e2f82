/*
 * Shows the rows of the favorite table as a list, with an empty-state image and text when there
 * are none. onCreate sets up the views, the adapter and the tap handler. The list is reloaded from
 * the database in every onStart, so it reflects rows changed while the screen was not visible. A
 * tap stores the note's colour in the MyPref1 preferences and opens Main6Activity with the title,
 * date, content and a fixed "4" as extras. The up button and back both start MainActivity.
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

public class Main4Activity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private NoteAdapter adapter;
    private List<Note> notes = new ArrayList<>();
    ImageView emptyImage;
    TextView emptyText;
    SharedPreferences prefs;

    //method is for loading the favorite notes in the recyclerview
    private void loadFavoriteNotes(){

        // Cleared first because this runs on every onStart. Without it, each return to the screen
        // would append every favourite again.
        notes.clear();
        SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from favorite", null);
        // An empty table hides the list and shows the empty image and text, also when the last
        // favourite was removed while this activity was alive.
        if(cursor.getCount() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            // Walks from the last row to the first, so the list holds the rows in the reverse of
            // the cursor's order.
            if(cursor.moveToLast()){
                do {
                    // Columns 0 to 3 are read by position, so the favorite table's column order
                    // must match the order of the Note constructor's arguments.
                    Note note = new Note(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    notes.add(note);
                }while (cursor.moveToPrevious());
            }
        }
        cursor.close();
        db.close();
        // refresh runs in both branches, so a list emptied by clear is redrawn as empty too.
        adapter.refresh();
    }

    @Override
    public boolean onSupportNavigateUp() {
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
        setTheme(R.style.MyAppTheme18);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView  = (RecyclerView) findViewById(R.id.recycler_view2);
        emptyImage = (ImageView) findViewById(R.id.imageView19);
        emptyText = (TextView) findViewById(R.id.textView6);
        // The MyPref1 preferences file. The tap handler writes the colour here, separate from the
        // MyPref2 file used by the archive list.
        prefs = getSharedPreferences("MyPref1", MODE_PRIVATE);

        adapter = new NoteAdapter(notes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new NoteTouchListener(getApplicationContext(), new NoteTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes notes, which loadFavoriteNotes rebuilds in reversed cursor
                // order on each start.
                Note note = notes.get(position);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color", note.getColor());
                // commit writes synchronously, so the colour is stored before Main6Activity
                // starts.
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Main6Activity.class);
                intent.putExtra("data", note.getTitle());
                intent.putExtra("data1", note.getDate());
                intent.putExtra("data2", note.getContent());
                // data3 is always the text "4" when sent from this screen.
                intent.putExtra("data3", "4");
                startActivity(intent);

            }
        }));

    }

    @Override
    protected void onStart() {
        // Runs before super.onStart and after onCreate has assigned the list, the empty views and
        // the adapter, all of which this call uses.
        loadFavoriteNotes();
        super.onStart();
    }
}
