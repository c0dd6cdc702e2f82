/*
 * Works as the editor for one new note. Before the activity is built it picks one of 17 themes
 * from the stored Number preference. It then colours the title and the colour circle to match and
 * stamps the note with the time the screen was created. Saving inserts one row of title, content,
 * date text and colour hex into the note table, then opens MainActivity and closes the editor. The
 * floating button saves directly, while up and back ask first. Tapping the colour circle opens a
 * dialog of 16 swatches; each one stores its number and recreates the activity, so onCreate
 * applies the new theme.
 */
package com.shashank.sony.materialnotes;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class Main3Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * colorCircle is found once in onCreate. The sixteen option views are looked up again from the
     * picker dialog each time it opens, so they refer to the latest dialog.
     */
    ImageView colorCircle, colorOption1, colorOption2, colorOption3, colorOption4, colorOption5, colorOption6,
            colorOption7, colorOption8, colorOption9, colorOption10, colorOption11, colorOption12,
            colorOption13, colorOption14, colorOption15, colorOption16;
    FloatingActionButton fab;
    EditText titleEdit, contentEdit;
    TextView dateText;
    /**
     * Set in every onCreate to the current time. Its toString text is both shown and stored, so a
     * saved note carries the time the editor was created or last recreated, not the time of
     * saving.
     */
    Date date;
    /**
     * Hex colour text saved with the note. It is chosen from themeNumber after setContentView in
     * onCreate.
     */
    String color;
    /**
     * Parsed from the Number preference in onCreate and used twice: once to choose the style
     * before super.onCreate, and once to choose the colours after the views exist.
     */
    int themeNumber;
    /**
     * The MyPref preferences file. The colour picker writes Number here and onCreate reads it
     * back.
     */
    SharedPreferences prefs;

    @Override
    public boolean onSupportNavigateUp() {
        // The save prompt appears only when title and content are both non-empty; if either is
        // empty the editor just closes and nothing is saved. The floating button is looser: it
        // saves when at least one field has text. So a note with only a title is kept by the
        // button but dropped here.
        if(!titleEdit.getText().toString().equals("") && !contentEdit.getText().toString().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given note is note saved. Are you want to save this note ?");

            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // PROCEED writes the same four values as the floating button, through a new
                    // helper and writable database that are closed after the insert.
                    SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", titleEdit.getText().toString());
                    contentValues.put("content", contentEdit.getText().toString());
                    contentValues.put("date", date.toString());
                    // color is null when the theme number is outside 1 to 17, and that null is
                    // what gets inserted.
                    contentValues.put("color", color);
                    // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
                    // written. The editor moves on to MainActivity either way.
                    db.insert("note", null, contentValues);
                    db.close();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // CANCEL discards the note by closing the editor, and the dialog is cancelled
                    // as well.
                    finish();
                    dialogInterface.cancel();

                }
            });
            builder.create().show();
        }
        else
            finish();
        // Returns true in every branch, so the up press counts as handled whether or not a dialog
        // is shown.
        return true;
    }

    @Override
    public void onBackPressed() {

        // Uses the same check and dialog as onSupportNavigateUp. super.onBackPressed is never
        // called, so the screen closes only through the finish calls below.
        if(!titleEdit.getText().toString().equals("") && !contentEdit.getText().toString().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given note is note saved. Are you want to save this note ?");

            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // PROCEED inserts the row and opens MainActivity exactly as the up-button
                    // dialog does.
                    SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", titleEdit.getText().toString());
                    contentValues.put("content", contentEdit.getText().toString());
                    contentValues.put("date", date.toString());
                    contentValues.put("color", color);
                    db.insert("note", null, contentValues);
                    db.close();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // CANCEL closes the editor without writing anything.
                    finish();
                    dialogInterface.cancel();

                }
            });
            builder.create().show();
        }
        else
            finish();
    }

    @Override
    public void onClick(View view) {

        // Both the floating button and the colour circle are routed here by onCreate. Taps on any
        // other view fall through both branches and do nothing.
        if(view.getId() == R.id.fab) {

            // Nothing happens when both fields are empty. One non-empty field is enough to save,
            // and the empty one is stored as an empty string.
            if(titleEdit.getText().toString().equals("") && contentEdit.getText().toString().equals("")){

            }
            else {
                // A new helper and writable database are opened for each save and closed right
                // after the insert.
                SQLiteOpenHelper sqLiteOpenHelper = new NotesDatabaseHelper(getApplicationContext());
                SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", titleEdit.getText().toString());
                contentValues.put("content", contentEdit.getText().toString());
                contentValues.put("date", date.toString());
                contentValues.put("color", color);
                db.insert("note", null, contentValues);
                db.close();
                // The editor closes as the other save paths do, so the same note cannot be saved
                // again from it.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        else if(view.getId()== R.id.colorcircle){

            // The dialog uses its own style and layout. Its option views exist only after
            // setContentView has run, so they are looked up below it.
            final Dialog dialog = new Dialog(this,R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.cust_dialog);
            dialog.show();

            // Option n is bound to imageView(n+1): colorOption1 to imageView2, and so on up to
            // colorOption16 to imageView17.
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

            // Each swatch dismisses the dialog, stores its own number under Number and recreates
            // the activity. Example: tapping colorOption3 stores "3", and onCreate then parses 3,
            // applies MyAppTheme3 and sets the title colour and color to #E91E63.
            colorOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "1");
                    // commit writes synchronously, so the new number is already stored when
                    // recreate leads onCreate to read it.
                    editor.commit();
                    // recreate runs onCreate again, which also resets date to the current time.
                    recreate();

                }
            });

            // Stores "2", which onCreate turns into MyAppTheme2 and #8BC34A.
            colorOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "2");
                    editor.commit();
                    recreate();

                }
            });

            colorOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "3");
                    editor.commit();
                    recreate();

                }
            });

            colorOption4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "4");
                    editor.commit();
                    recreate();

                }
            });

            colorOption5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "5");
                    editor.commit();
                    recreate();

                }
            });

            colorOption6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "6");
                    editor.commit();
                    recreate();

                }
            });

            colorOption7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "7");
                    editor.commit();
                    recreate();

                }
            });

            colorOption8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "8");
                    editor.commit();
                    recreate();

                }
            });

            colorOption9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "9");
                    editor.commit();
                    recreate();

                }
            });

            colorOption10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    // Two-digit values are stored as text too. parseInt turns "10" back into 10,
                    // which selects MyAppTheme10 and #4CAF50.
                    editor.putString("Number", "10");
                    editor.commit();
                    recreate();

                }
            });

            colorOption11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "11");
                    editor.commit();
                    recreate();

                }
            });

            colorOption12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "12");
                    editor.commit();
                    recreate();

                }
            });

            colorOption13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "13");
                    editor.commit();
                    recreate();

                }
            });

            colorOption14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "14");
                    editor.commit();
                    recreate();

                }
            });

            colorOption15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "15");
                    editor.commit();
                    recreate();

                }
            });

            // The last swatch stores "16", the highest number the picker writes.
            colorOption16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Number", "16");
                    editor.commit();
                    recreate();

                }
            });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //controlling the theme from source file...therefore should be called before super
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing key gives "17", the default theme, so a note written before any colour is
        // picked still gets a colour. Any stored text that is not a number would make parseInt throw.
        themeNumber = Integer.parseInt(prefs.getString("Number", "17"));
        // Values 1 to 17 each pick a theme style; value 17 is never written by the picker, which
        // only stores 1 to 16, so it is reached only as the default.
        if(themeNumber == 1)
            setTheme(R.style.MyAppTheme1);
        else if(themeNumber == 2)
            setTheme(R.style.MyAppTheme2);
        else if(themeNumber == 3)
            setTheme(R.style.MyAppTheme3);
        else if(themeNumber == 4)
            setTheme(R.style.MyAppTheme4);
        else if(themeNumber == 5)
            setTheme(R.style.MyAppTheme5);
        else if(themeNumber == 6)
            setTheme(R.style.MyAppTheme6);
        else if(themeNumber == 7)
            setTheme(R.style.MyAppTheme7);
        else if(themeNumber == 8)
            setTheme(R.style.MyAppTheme8);
        else if(themeNumber == 9)
            setTheme(R.style.MyAppTheme9);
        else if(themeNumber == 10)
            setTheme(R.style.MyAppTheme10);
        else if(themeNumber == 11)
            setTheme(R.style.MyAppTheme11);
        else if(themeNumber == 12)
            setTheme(R.style.MyAppTheme12);
        else if(themeNumber == 13)
            setTheme(R.style.MyAppTheme13);
        else if(themeNumber == 14)
            setTheme(R.style.MyAppTheme14);
        else if(themeNumber == 15)
            setTheme(R.style.MyAppTheme15);
        else if(themeNumber == 16)
            setTheme(R.style.MyAppTheme16);
        else if(themeNumber == 17)
            setTheme(R.style.MyAppTheme17);

        // super.onCreate comes only after setTheme, so the chosen style is in place before the
        // window and views are built. A number outside 1 to 17 skips every setTheme call above.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the action bar before getSupportActionBar is used, so the up
        // arrow is enabled on this toolbar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        titleEdit = (EditText) findViewById(R.id.editText3);
        contentEdit = (EditText) findViewById(R.id.editText4);
        dateText = (TextView) findViewById(R.id.textView3);
        colorCircle = (ImageView) findViewById(R.id.colorcircle);

        // These blocks run after setContentView because they change views it created. Each theme
        // number sets the title's hint and text colour to one hex value, gives the circle its own
        // drawable and stores the same hex in color. A number outside 1 to 17 matches none of
        // them.
        if(themeNumber == 1){

            titleEdit.setHintTextColor(Color.parseColor("#3F51B5"));
            titleEdit.setTextColor(Color.parseColor("#3F51B5"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp);
            color = "#3F51B5";

        }

        // Number 2 gives #8BC34A on the title and ic_brightness_1_black_24dp1 in the circle. From
        // theme 2 on, the drawable suffix is one below the theme number; theme 1 uses the drawable
        // with no suffix.
        if(themeNumber == 2){

            titleEdit.setHintTextColor(Color.parseColor("#8BC34A"));
            titleEdit.setTextColor(Color.parseColor("#8BC34A"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp1);
            color = "#8BC34A";

        }

        // Theme 3 uses the same #E91E63 as the default theme 17 but a different circle drawable.
        // Notes saved under either theme therefore carry identical colour text.
        if(themeNumber == 3){

            titleEdit.setHintTextColor(Color.parseColor("#E91E63"));
            titleEdit.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp2);
            color = "#E91E63";

        }

        if(themeNumber == 4){

            titleEdit.setHintTextColor(Color.parseColor("#607D8B"));
            titleEdit.setTextColor(Color.parseColor("#607D8B"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp3);
            color = "#607D8B";

        }

        if(themeNumber == 5){

            titleEdit.setHintTextColor(Color.parseColor("#F44336"));
            titleEdit.setTextColor(Color.parseColor("#F44336"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp4);
            color = "#F44336";

        }

        if(themeNumber == 6){

            titleEdit.setHintTextColor(Color.parseColor("#2196F3"));
            titleEdit.setTextColor(Color.parseColor("#2196F3"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp5);
            color = "#2196F3";

        }

        if(themeNumber == 7){

            titleEdit.setHintTextColor(Color.parseColor("#FFC107"));
            titleEdit.setTextColor(Color.parseColor("#FFC107"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp6);
            color = "#FFC107";

        }

        if(themeNumber == 8){

            titleEdit.setHintTextColor(Color.parseColor("#673AB7"));
            titleEdit.setTextColor(Color.parseColor("#673AB7"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp7);
            color = "#673AB7";

        }

        if(themeNumber == 9){

            titleEdit.setHintTextColor(Color.parseColor("#795548"));
            titleEdit.setTextColor(Color.parseColor("#795548"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp8);
            color = "#795548";

        }

        // Number 10 gives #4CAF50 and the drawable with suffix 9, following the same offset.
        if(themeNumber == 10){

            titleEdit.setHintTextColor(Color.parseColor("#4CAF50"));
            titleEdit.setTextColor(Color.parseColor("#4CAF50"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp9);
            color = "#4CAF50";

        }

        if(themeNumber == 11){

            titleEdit.setHintTextColor(Color.parseColor("#03A9F4"));
            titleEdit.setTextColor(Color.parseColor("#03A9F4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp10);
            color = "#03A9F4";

        }

        if(themeNumber == 12){

            titleEdit.setHintTextColor(Color.parseColor("#9C27B0"));
            titleEdit.setTextColor(Color.parseColor("#9C27B0"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp11);
            color = "#9C27B0";

        }

        if(themeNumber == 13){

            titleEdit.setHintTextColor(Color.parseColor("#00BCD4"));
            titleEdit.setTextColor(Color.parseColor("#00BCD4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp12);
            color = "#00BCD4";

        }

        if(themeNumber == 14){

            titleEdit.setHintTextColor(Color.parseColor("#009688"));
            titleEdit.setTextColor(Color.parseColor("#009688"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp13);
            color = "#009688";

        }

        if(themeNumber == 15){

            titleEdit.setHintTextColor(Color.parseColor("#CDDC39"));
            titleEdit.setTextColor(Color.parseColor("#CDDC39"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp14);
            color = "#CDDC39";

        }

        // Theme 16 is the last one the picker can store.
        if(themeNumber == 16){

            titleEdit.setHintTextColor(Color.parseColor("#FF9800"));
            titleEdit.setTextColor(Color.parseColor("#FF9800"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp15);
            color = "#FF9800";

        }

        // Reached when no colour has been picked yet, through the default of 17. It uses the
        // drawable with suffix 16.
        if(themeNumber == 17){

            titleEdit.setHintTextColor(Color.parseColor("#E91E63"));
            titleEdit.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp16);
            color = "#E91E63";

        }

        // Both listeners are this activity, so onClick tells the two views apart by id.
        fab.setOnClickListener(this);
        colorCircle.setOnClickListener(this);

        // Taken after the views are set up, and again on every recreate.
        date = Calendar.getInstance().getTime();
        dateText.setText(date.toString());


    }
}
