/*
 * Lists the rows of the trash table as cards. onCreate finds the views and hands the shared notes
 * list to a TrashListAdapter before loadTrashNotes fills that list, because loading notifies the
 * adapter and toggles the empty-state views. Both Up and Back start the notes list, MainActivity,
 * and close this screen.
 */
package com.shashank.sony.materialnotes;

import android.content.Intent;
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

/**
 * The trash, newest first. Its adapter handles the taps and long presses of the cards.
 */
public class Main5Activity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TrashListAdapter adapter;
    /**
     * The same list object the adapter holds, so rows added here show once the adapter is
     * notified.
     */
    private List<Note> notes = new ArrayList<>();
    ImageView emptyImage;
    TextView emptyText;

    //fills the list from the trash table, newest row first, or shows the empty image and text
    private void loadTrashNotes(){
        SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from trash", null);
        // An empty table hides only the list; the empty image and text keep their layout
        // visibility.
        if(cursor.getCount() == 0){
            recyclerView.setVisibility(View.GONE);
        }
        else{
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            // Walking from the last row back puts the newest insert in the first card: rows
            // inserted as Old then New load as New, Old.
            if(cursor.moveToLast()){
                do {
                    // Columns 0 to 3 of trash are title3, content3, date3 and color3, the Note
                    // constructor's order.
                    Note note = new Note(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    notes.add(note);
                }while (cursor.moveToPrevious());
            }
        }
        cursor.close();
        // Rows are appended without clearing the list, so this runs once per instance, from
        // onCreate.
        adapter.notifyDataSetChanged();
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
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView  = (RecyclerView) findViewById(R.id.recycler_view3);
        emptyImage = (ImageView) findViewById(R.id.imageView20);
        emptyText = (TextView) findViewById(R.id.textView7);

        adapter = new TrashListAdapter(notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadTrashNotes();
    }
}
