/*
 * Lets the user edit one note whose title, date and content arrive as intent extras, and tints the
 * screen with a colour theme kept in shared preferences. Tapping the colour circle opens a dialog
 * of sixteen swatches. Picking one stores its hex value and recreates the activity, so onCreate
 * reads the colour again and applies the matching style before inflating views. Leaving with a
 * changed title or content asks whether to save, and saving replaces the matching note row and any
 * favourite row in the SQLite tables with the edited text and current colour. The menu shares,
 * copies, speaks, trashes or favourites the note using the values the screen opened with, not the
 * edited text. onStart refreshes the favourite flag from the favourite table, and that flag
 * together with themeIndex picks the heart icon.
 */
package com.shashank.sony.materialnotes;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * The activity is its own click listener, and onCreate registers it only on the colour circle, so
 * onClick below always means the circle was tapped.
 */
public class Main6Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The note as it was opened, read once from the extras in onCreate and never reassigned. Save,
     * delete and favourite code uses these old values to find database rows, while the EditTexts
     * hold the edits. sourceScreen chooses the list screen to return to, and only "1" and "4" are
     * handled.
     */
    String noteTitle,noteDate,noteContent,themeColor,sourceScreen;
    EditText titleEdit,contentEdit;
    TextView dateText;
    /**
     * isFavorite is 1 when a favourite row with this note's content was found or added, and 0
     * otherwise. It is set in onStart and flipped by the fav menu item. themeIndex is 1 to 17 for
     * a recognised stored colour and stays 0 when none matches, and then no tint or icon branch
     * runs.
     */
    int isFavorite,themeIndex;
    /**
     * colorCircle comes from the activity layout. The sixteen colorOption views are looked up
     * again in each new dialog, so they refer only to the dialog opened most recently.
     */
    ImageView colorCircle,colorOption1,colorOption2,colorOption3,colorOption4,colorOption5,colorOption6,colorOption7,colorOption8,colorOption9,colorOption10,colorOption11,colorOption12,colorOption13,colorOption14,colorOption15,colorOption16;
    /**
     * A new engine is created on each listen tap. The previous one is shut down before it is
     * replaced, and the last one is shut down in onDestroy.
     */
    TextToSpeech tts;
    /**
     * Preferences file MyPref1, opened in onCreate before any click can happen. The swatch
     * listeners store the chosen colour in it under the key Color.
     */
    SharedPreferences prefs;

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh dialog from cust_dialog. Its content view must be set before the
        // findViewById calls below, because the swatches are looked up inside the dialog's own
        // layout.
        final Dialog dialog = new Dialog(this,R.style.Theme_CustomDialog);
        dialog.setContentView(R.layout.cust_dialog);
        dialog.show();

        // The swatches are wired in order to the colours that onCreate maps to themeIndex 1 to 16.
        // For example, imageView2 stores #3F51B5, which becomes index 1 and MyAppTheme1 after the
        // recreate.
        colorOption1 = (ImageView) dialog.findViewById(R.id.imageView2);
        colorOption2 = (ImageView) dialog.findViewById(R.id.imageView3);
        colorOption3 = (ImageView) dialog.findViewById(R.id.imageView4);
        colorOption4 = (ImageView) dialog.findViewById(R.id.imageView5);
        colorOption5 = (ImageView) dialog.findViewById(R.id.imageView6);
        colorOption6 = (ImageView) dialog.findViewById(R.id.imageView7);
        colorOption7 = (ImageView) dialog.findViewById(R.id.imageView8);
        colorOption8 = (ImageView) dialog.findViewById(R.id.imageView9);
        colorOption9 = (ImageView) dialog.findViewById(R.id.imageView10);
        colorOption10 = (ImageView) dialog.findViewById(R.id.imageView11);
        colorOption11 = (ImageView) dialog.findViewById(R.id.imageView12);
        colorOption12 = (ImageView) dialog.findViewById(R.id.imageView13);
        colorOption13 = (ImageView) dialog.findViewById(R.id.imageView14);
        colorOption14 = (ImageView) dialog.findViewById(R.id.imageView15);
        colorOption15 = (ImageView) dialog.findViewById(R.id.imageView16);
        colorOption16 = (ImageView) dialog.findViewById(R.id.imageView17);

        // Every swatch listener runs the same four steps: dismiss the dialog, store the colour,
        // commit, recreate. commit writes synchronously before returning. recreate then reruns
        // onCreate, which reads the stored colour and calls setTheme before the layout inflates,
        // so the whole screen picks up the new style.
        colorOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#3F51B5");
                editor.commit();
                // The recreated activity keeps the same intent, so the note values are read again
                // from the same extras.
                recreate();
            }
        });
        // #8BC34A maps to themeIndex 2 and MyAppTheme2 when onCreate runs again.
        colorOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#8BC34A");
                editor.commit();
                recreate();
            }
        });
        // #E91E63 is also the colour tested last in onCreate, so choosing this swatch ends on
        // themeIndex 17 and MyAppTheme17 rather than index 3.
        colorOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#E91E63");
                editor.commit();
                recreate();
            }
        });
        colorOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#607D8B");
                editor.commit();
                recreate();
            }
        });
        colorOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#F44336");
                editor.commit();
                recreate();
            }
        });
        colorOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#2196F3");
                editor.commit();
                recreate();
            }
        });
        colorOption7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#FFC107");
                editor.commit();
                recreate();
            }
        });
        colorOption8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#673AB7");
                editor.commit();
                recreate();
            }
        });
        colorOption9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#795548");
                editor.commit();
                recreate();
            }
        });
        colorOption10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#4CAF50");
                editor.commit();
                recreate();
            }
        });
        colorOption11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#03A9F4");
                editor.commit();
                recreate();
            }
        });
        colorOption12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#9C27B0");
                editor.commit();
                recreate();
            }
        });
        colorOption13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#00BCD4");
                editor.commit();
                recreate();
            }
        });
        colorOption14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#009688");
                editor.commit();
                recreate();
            }
        });
        colorOption15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#CDDC39");
                editor.commit();
                recreate();
            }
        });
        // The last swatch, #FF9800, maps to themeIndex 16 and MyAppTheme16.
        colorOption16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Color","#FF9800");
                editor.commit();
                recreate();
            }
        });


    }

    /**
     * The order of setup matters. First the extras and the stored colour are read. Next, setTheme
     * runs before super.onCreate and setContentView, so the chosen style is in force when views
     * are created. Only then are the views found, tinted, filled and wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Getting Data from Intent
        Intent intent = getIntent();
        // The extras data, data1, data2 and data3 hold the title, date, content and source screen,
        // and any missing extra leaves its field null. noteContent must be non-null, because
        // onStart binds it as a query argument and SQLite binding rejects null.
        noteTitle = intent.getStringExtra("data");
        noteDate = intent.getStringExtra("data1");
        noteContent = intent.getStringExtra("data2");
        sourceScreen = intent.getStringExtra("data3");

        //setting theme
        prefs = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        // With no stored colour, the default #000000 matches none of the checks below. No setTheme
        // call happens, themeIndex stays 0, and the activity keeps its default theme.
        themeColor = prefs.getString("Color", "#000000");
        // These are independent ifs, not else-ifs, so every check is tested and the last match
        // sets themeIndex and the theme.
        if (themeColor.equals("#3F51B5")) {
            themeIndex = 1;
            setTheme(R.style.MyAppTheme1);
        }
        if (themeColor.equals("#8BC34A")) {
            themeIndex = 2;
            setTheme(R.style.MyAppTheme2);
        }
        if (themeColor.equals("#E91E63")) {
            themeIndex = 3;
            setTheme(R.style.MyAppTheme3);
        }
        if (themeColor.equals("#607D8B")) {
            themeIndex = 4;
            setTheme(R.style.MyAppTheme4);
        }
        if (themeColor.equals("#F44336")) {
            themeIndex = 5;
            setTheme(R.style.MyAppTheme5);
        }
        if (themeColor.equals("#2196F3")) {
            themeIndex = 6;
            setTheme(R.style.MyAppTheme6);
        }
        if (themeColor.equals("#FFC107")) {
            themeIndex = 7;
            setTheme(R.style.MyAppTheme7);
        }
        if (themeColor.equals("#673AB7")) {
            themeIndex = 8;
            setTheme(R.style.MyAppTheme8);
        }
        if (themeColor.equals("#795548")) {
            themeIndex = 9;
            setTheme(R.style.MyAppTheme9);
        }
        if (themeColor.equals("#4CAF50")) {
            themeIndex = 10;
            setTheme(R.style.MyAppTheme10);
        }
        if (themeColor.equals("#03A9F4")) {
            themeIndex = 11;
            setTheme(R.style.MyAppTheme11);
        }
        if (themeColor.equals("#9C27B0")) {
            themeIndex = 12;
            setTheme(R.style.MyAppTheme12);
        }
        if (themeColor.equals("#00BCD4")) {
            themeIndex = 13;
            setTheme(R.style.MyAppTheme13);
        }
        if (themeColor.equals("#009688")) {
            themeIndex = 14;
            setTheme(R.style.MyAppTheme14);
        }
        if (themeColor.equals("#CDDC39")) {
            themeIndex = 15;
            setTheme(R.style.MyAppTheme15);
        }
        if (themeColor.equals("#FF9800")) {
            themeIndex = 16;
            setTheme(R.style.MyAppTheme16);
        }
        // A stored #E91E63 already matched as index 3 above. This later check overwrites that, so
        // the value ends as themeIndex 17 with MyAppTheme17.
        if (themeColor.equals("#E91E63")) {
            themeIndex = 17;
            setTheme(R.style.MyAppTheme17);
        }

        // Must follow the theme choice, because a theme set after the views inflate would not
        // style them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);

//setting toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so the menu from onCreateOptionsMenu and the up
        // arrow appear on it.
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();
        // With the up arrow enabled, its tap reaches onSupportNavigateUp, which runs the same
        // unsaved-changes check as the back button.
        actionBar.setDisplayHomeAsUpEnabled(true);

//initializing views
        titleEdit = (EditText) findViewById(R.id.editText);
        contentEdit = (EditText) findViewById(R.id.editText2);
        dateText = (TextView) findViewById(R.id.textView8);
        colorCircle = (ImageView) findViewById(R.id.colorcircle1);

//setting theme to EditText
        if (themeIndex == 1) {
            titleEdit.setHintTextColor(Color.parseColor("#3F51B5"));
            titleEdit.setTextColor(Color.parseColor("#3F51B5"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp);
        }
        if (themeIndex == 2) {
            titleEdit.setHintTextColor(Color.parseColor("#8BC34A"));
            titleEdit.setTextColor(Color.parseColor("#8BC34A"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp1);
        }
        if (themeIndex == 3) {
            titleEdit.setHintTextColor(Color.parseColor("#E91E63"));
            titleEdit.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp2);
        }
        if (themeIndex == 4) {
            titleEdit.setHintTextColor(Color.parseColor("#607D8B"));
            titleEdit.setTextColor(Color.parseColor("#607D8B"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp3);
        }
        if (themeIndex == 5) {
            titleEdit.setHintTextColor(Color.parseColor("#F44336"));
            titleEdit.setTextColor(Color.parseColor("#F44336"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp4);
        }
        if (themeIndex == 6) {
            titleEdit.setHintTextColor(Color.parseColor("#2196F3"));
            titleEdit.setTextColor(Color.parseColor("#2196F3"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp5);
        }
        if (themeIndex == 7) {
            titleEdit.setHintTextColor(Color.parseColor("#FFC107"));
            titleEdit.setTextColor(Color.parseColor("#FFC107"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp6);
        }
        if (themeIndex == 8) {
            titleEdit.setHintTextColor(Color.parseColor("#673AB7"));
            titleEdit.setTextColor(Color.parseColor("#673AB7"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp7);
        }
        if (themeIndex == 9) {
            titleEdit.setHintTextColor(Color.parseColor("#795548"));
            titleEdit.setTextColor(Color.parseColor("#795548"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp8);
        }
        if (themeIndex == 10) {
            titleEdit.setHintTextColor(Color.parseColor("#4CAF50"));
            titleEdit.setTextColor(Color.parseColor("#4CAF50"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp9);
        }
        if (themeIndex == 11) {
            titleEdit.setHintTextColor(Color.parseColor("#03A9F4"));
            titleEdit.setTextColor(Color.parseColor("#03A9F4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp10);
        }
        if (themeIndex == 12) {
            titleEdit.setHintTextColor(Color.parseColor("#9C27B0"));
            titleEdit.setTextColor(Color.parseColor("#9C27B0"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp11);
        }
        if (themeIndex == 13) {
            titleEdit.setHintTextColor(Color.parseColor("#00BCD4"));
            titleEdit.setTextColor(Color.parseColor("#00BCD4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp12);
        }
        if (themeIndex == 14) {
            titleEdit.setHintTextColor(Color.parseColor("#009688"));
            titleEdit.setTextColor(Color.parseColor("#009688"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp13);
        }
        if (themeIndex == 15) {
            titleEdit.setHintTextColor(Color.parseColor("#CDDC39"));
            titleEdit.setTextColor(Color.parseColor("#CDDC39"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp14);
        }
        if (themeIndex == 16) {
            titleEdit.setHintTextColor(Color.parseColor("#FF9800"));
            titleEdit.setTextColor(Color.parseColor("#FF9800"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp15);
        }
        // Index 17 uses the same #E91E63 tint as index 3, but its own circle drawable with suffix
        // 16.
        if (themeIndex == 17) {
            titleEdit.setHintTextColor(Color.parseColor("#E91E63"));
            titleEdit.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp16);
        }

//Setting data of note in edittext
        titleEdit.setText(noteTitle);
        contentEdit.setText(noteContent);
        dateText.setText(noteDate);

        // Only the circle is wired to the activity's onClick, which opens the colour dialog.
        colorCircle.setOnClickListener(this);

    }

    /**
     * Returning true makes the inflated menu1 items show. onPrepareOptionsMenu then sets the fav
     * item's icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu1, menu);
        return true;
    }

    /**
     * Returns true in every case, so the framework treats the up press as handled. Leaving happens
     * only through finish or the explicit list-screen launches below.
     */
    @Override
    public boolean onSupportNavigateUp() {

        // Only title and content are compared, because the date is a read-only TextView. If the
        // screen opened with a null title or content, equals is false for that part, so the dialog
        // appears even without edits.
        if (titleEdit.getText().toString().equals(noteTitle) && contentEdit.getText().toString().equals(noteContent)){
            finish();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(Main6Activity.this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given changes in note is note saved. Are you want to save this note ?");
            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A helper is created for this save, and its database is closed after both
                    // tables are written.
                    NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getWritableDatabase();
                    // The old row is found by its original title, content and date, and only that
                    // one row is replaced by the new one. The original date is kept, and the
                    // colour saved is the current theme colour.
                    sqLiteDatabase.delete("note", "rowid=(SELECT rowid FROM note WHERE title=? AND content=? AND date=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", titleEdit.getText().toString());
                    contentValues.put("content", contentEdit.getText().toString());
                    // The stored date stays the one the note opened with, so editing never changes
                    // it.
                    contentValues.put("date", noteDate);
                    // The colour saved is the theme active now, so picking a swatch and then
                    // saving recolours the note. With no stored preference, this is #000000.
                    contentValues.put("color", themeColor);
                    sqLiteDatabase.insert("note", null, contentValues);

                    // isFavorite was last set by onStart or by the fav toggle, so a note
                    // favourited during this visit also has its favourite row rewritten. The
                    // favourite rows use the columns title2, content2, date2 and color2.
                    if (isFavorite == 1) {
                        sqLiteDatabase.delete("favorite", "rowid=(SELECT rowid FROM favorite WHERE title2=? AND content2=? AND date2=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
                        ContentValues favoriteValues = new ContentValues();
                        favoriteValues.put("title2", titleEdit.getText().toString());
                        favoriteValues.put("content2", contentEdit.getText().toString());
                        favoriteValues.put("date2", noteDate);
                        favoriteValues.put("color2", themeColor);
                        sqLiteDatabase.insert("favorite", null, favoriteValues);
                    }
                    sqLiteDatabase.close();

                    // sourceScreen must be non-null here, because equals is called on it. The
                    // values 1 and 4 launch their list screens and finish this one. For any other
                    // value the rows are saved and this screen stays open.
                    if (sourceScreen.equals("1")) {
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (sourceScreen.equals("4")) {
                        Intent intent = new Intent(getApplicationContext(),Main4Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // CANCEL drops the edits. The screen closes with no database write, so the
                    // stored note keeps its old title and content.
                    finish();
                    dialog.cancel();
                }
            });
            // The dialog does not block, so the method returns true before either button is
            // pressed.
            builder.create().show();
        }
        return true;
    }

    /**
     * Repeats onSupportNavigateUp's check, save and routing. super.onBackPressed is never called,
     * so the screen closes only through finish or the list-screen launches.
     */
    @Override
    public void onBackPressed() {
        // Unchanged title and content close the screen at once. The date cannot be edited, so it
        // is not compared.
        if (titleEdit.getText().toString().equals(noteTitle) && contentEdit.getText().toString().equals(noteContent)){
            finish();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(Main6Activity.this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given changes in note is note saved. Are you want to save this note ?");
            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getWritableDatabase();
                    // Matches one row by the title, content and date the screen opened with.
                    // Other notes with equal content stay.
                    sqLiteDatabase.delete("note", "rowid=(SELECT rowid FROM note WHERE title=? AND content=? AND date=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", titleEdit.getText().toString());
                    contentValues.put("content", contentEdit.getText().toString());
                    // As on the up path, the note keeps its original date and takes the colour of
                    // the current theme.
                    contentValues.put("date", noteDate);
                    contentValues.put("color", themeColor);
                    sqLiteDatabase.insert("note", null, contentValues);

                    // Keeps the favourite row in step with the edited note, matching on the old
                    // values.
                    if (isFavorite == 1) {
                        sqLiteDatabase.delete("favorite", "rowid=(SELECT rowid FROM favorite WHERE title2=? AND content2=? AND date2=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
                        ContentValues favoriteValues = new ContentValues();
                        favoriteValues.put("title2", titleEdit.getText().toString());
                        favoriteValues.put("content2", contentEdit.getText().toString());
                        favoriteValues.put("date2", noteDate);
                        favoriteValues.put("color2", themeColor);
                        sqLiteDatabase.insert("favorite", null, favoriteValues);
                    }
                    sqLiteDatabase.close();

                    // Same routing as the up path: 1 and 4 launch their list screens and finish,
                    // and any other value leaves this screen open after the save.
                    if (sourceScreen.equals("1")) {
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (sourceScreen.equals("4")) {
                        Intent intent = new Intent(getApplicationContext(),Main4Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes without writing anything. Both the finish and the dialog cancel take
                    // effect.
                    finish();
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Every branch acts on the note values the screen opened with, not on the text in the
     * EditTexts. Unsaved edits are therefore not shared, copied, spoken, trashed or favourited.
     * The return value always comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // Sends the opened title as the subject and the opened content as the body through
        // ACTION_SEND with a text/plain type. startActivity is called directly, so some app must
        // accept the send or ActivityNotFoundException is thrown.
        if (id == R.id.sharenote) {
            String[] to = new String[]{""};
            String subject = noteTitle;
            String body = noteContent;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(emailIntent);

        } else if (id == R.id.copynote) {

            // Copies only the content, not the title, as a plain-text clip.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", noteContent);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Text Copied", Toast.LENGTH_LONG).show();

        } else if (id == R.id.deletenote) {

            // Copies the note into the trash table before removing it, so a failed insert still
            // leaves the note deleted. Only the row with the opened title, content and date goes.
            NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(this);
            // The trash row stores the original values and the current theme colour in the title3,
            // content3, date3 and color3 columns.
            SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("title3",noteTitle);
            contentValues.put("content3",noteContent);
            contentValues.put("date3",noteDate);
            contentValues.put("color3",themeColor);
            sqLiteDatabase.insert("trash",null,contentValues);
            // LIMIT 1 in the rowid subquery means that if two notes share title, content and date,
            // one rowid is chosen and the other note stays.
            sqLiteDatabase.delete("note", "rowid=(SELECT rowid FROM note WHERE title=? AND content=? AND date=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
            // The favourite copy is removed as well when flagged, matched on the same three values
            // using the favourite table's own column names.
            if (isFavorite == 1) {
                sqLiteDatabase.delete("favorite", "rowid=(SELECT rowid FROM favorite WHERE title2=? AND content2=? AND date2=? LIMIT 1)", new String[]{noteTitle, noteContent, noteDate});
            }
            sqLiteDatabase.close();

            // Routing after a delete matches the save path: 1 and 4 launch their list screens and
            // finish, and sourceScreen must be non-null for the equals calls.
            if (sourceScreen.equals("1")) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (sourceScreen.equals("4")) {
                Intent intent = new Intent(this, Main4Activity.class);
                startActivity(intent);
                finish();
            }

        } else if (id == R.id.listencontent) {

            // Speech starts only after the engine's asynchronous init reports success. Each tap
            // shuts down the previous engine and creates a new one.
            if (tts != null) tts.shutdown();
            tts = new TextToSpeech(this,
                    new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            // Any status other than ERROR counts as ready. The content is spoken
                            // in UK English, and QUEUE_FLUSH drops anything still queued on this
                            // engine.
                            if(status != TextToSpeech.ERROR){
                                tts.setLanguage(Locale.UK);
                                tts.speak(noteContent, TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    });
        } else if (id == R.id.fav) {
            // Adding inserts a favourite row with the opened values and the current theme colour,
            // without looking for an existing row. The flag is set to 1 straight away, so the icon
            // code below shows the filled heart.
            if (isFavorite == 0) {
                NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(this);
                SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title2", noteTitle);
                contentValues.put("content2", noteContent);
                contentValues.put("date2", noteDate);
                contentValues.put("color2", themeColor);
                sqLiteDatabase.insert("favorite", null, contentValues);
                Toast.makeText(Main6Activity.this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                isFavorite = 1;
            } else if (isFavorite == 1) {
                NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(this);
                SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getWritableDatabase();
                // Removal matches on content alone, so every favourite row with this content goes,
                // whatever its title or date. deletedRow counts the removed rows. Only a count of
                // exactly 1 shows the removed message, and 0 or several show the other toast.
                // isFavorite becomes 0 either way.
                int deletedRow = sqLiteDatabase.delete("favorite", "content2=?", new String[]{noteContent});
                if (deletedRow == 1) {
                    Toast.makeText(this, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Not Removed", Toast.LENGTH_LONG).show();
                }
                isFavorite = 0;
            }

            // Updates the tapped item's icon at once to match the new flag. Filled hearts use the
            // index as suffix, so index 5 gives ic_favorite_black_24dp5. Outline hearts use one
            // less, so index 5 gives ic_favorite_border_black_24dp4 and index 1 the unsuffixed
            // outline. With themeIndex 0 no branch matches and the icon is left unchanged.
            if (isFavorite == 1) {
                if (themeIndex == 1) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp1);
                } else if (themeIndex == 2) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp2);
                } else if (themeIndex == 3) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp3);
                } else if (themeIndex == 4) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp4);
                } else if (themeIndex == 5) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp5);
                } else if (themeIndex == 6) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp6);
                } else if (themeIndex == 7) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp7);
                } else if (themeIndex == 8) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp8);
                } else if (themeIndex == 9) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp9);
                } else if (themeIndex == 10) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp10);
                } else if (themeIndex == 11) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp11);
                } else if (themeIndex == 12) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp12);
                } else if (themeIndex == 13) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp13);
                } else if (themeIndex == 14) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp14);
                } else if (themeIndex == 15) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp15);
                } else if (themeIndex == 16) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp16);
                } else if (themeIndex == 17) {
                    menuItem.setIcon(R.drawable.ic_favorite_black_24dp17);
                }
            } else if (isFavorite == 0) {
                if (themeIndex == 1) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp);
                } else if (themeIndex == 2) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp1);
                }else if (themeIndex == 3) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp2);
                }else if (themeIndex == 4) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp3);
                }else if (themeIndex == 5) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp4);
                }else if (themeIndex == 6) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp5);
                }else if (themeIndex == 7) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp6);
                }else if (themeIndex == 8) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp7);
                }else if (themeIndex == 9) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp8);
                }else if (themeIndex == 10) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp9);
                }else if (themeIndex == 11) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp10);
                }else if (themeIndex == 12) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp11);
                }else if (themeIndex == 13) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp12);
                }else if (themeIndex == 14) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp13);
                }else if (themeIndex == 15) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp14);
                }else if (themeIndex == 16) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp15);
                }else if (themeIndex == 17) {
                    menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp16);
                }
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sets the fav icon each time the menu is prepared, using the same filled and outline mapping
     * as the toggle in onOptionsItemSelected. The icon therefore follows isFavorite as last set by
     * onStart or a tap. A change to either mapping must be made in both places.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isFavorite == 1) {
            if (themeIndex == 1) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp1);
            } else if (themeIndex == 2) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp2);
            } else if (themeIndex == 3) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp3);
            } else if (themeIndex == 4) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp4);
            } else if (themeIndex == 5) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp5);
            } else if (themeIndex == 6) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp6);
            } else if (themeIndex == 7) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp7);
            } else if (themeIndex == 8) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp8);
            } else if (themeIndex == 9) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp9);
            } else if (themeIndex == 10) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp10);
            } else if (themeIndex == 11) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp11);
            } else if (themeIndex == 12) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp12);
            } else if (themeIndex == 13) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp13);
            } else if (themeIndex == 14) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp14);
            } else if (themeIndex == 15) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp15);
            } else if (themeIndex == 16) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp16);
            } else if (themeIndex == 17) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_black_24dp17);
            }
        } else if (isFavorite == 0) {
            if (themeIndex == 1) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp);
            } else if (themeIndex == 2) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp1);
            }else if (themeIndex == 3) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp2);
            }else if (themeIndex == 4) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp3);
            }else if (themeIndex == 5) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp4);
            }else if (themeIndex == 6) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp5);
            }else if (themeIndex == 7) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp6);
            }else if (themeIndex == 8) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp7);
            }else if (themeIndex == 9) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp8);
            }else if (themeIndex == 10) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp9);
            }else if (themeIndex == 11) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp10);
            }else if (themeIndex == 12) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp11);
            }else if (themeIndex == 13) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp12);
            }else if (themeIndex == 14) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp13);
            }else if (themeIndex == 15) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp14);
            }else if (themeIndex == 16) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp15);
            }else if (themeIndex == 17) {
                MenuItem menuItem = menu.findItem(R.id.fav);
                menuItem.setIcon(R.drawable.ic_favorite_border_black_24dp16);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on every start, including after a recreate or on return from another screen, so
     * isFavorite follows the table rather than the last tap. The query matches on content alone.
     * Any favourite row with the same content, even one belonging to another note, sets the flag
     * to 1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NotesDatabaseHelper notesDatabaseHelper = new NotesDatabaseHelper(getApplicationContext());
        SQLiteDatabase sqLiteDatabase = notesDatabaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from favorite where content2=?", new String[]{noteContent});
        // moveToFirst is true when at least one row matched. The row's columns are never read;
        // only its existence matters.
        if (cursor.moveToFirst()) {
            isFavorite = 1;
        } else {
            isFavorite = 0;
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine if one was created. tts stays null when listen was never
        // tapped, and the null check skips the shutdown.
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }

}
