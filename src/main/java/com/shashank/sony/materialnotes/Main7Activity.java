/*
 * Shows one archived note for editing, using the title, date and content passed in the launching
 * intent. onCreate reads a hex color from the MyPref2 preferences, maps it to a theme number and
 * style, and tints the title and the color circle to match. Tapping the circle opens a color
 * picker; the choice is written back to the same preference and the activity recreates itself, so
 * onCreate runs again with the new color. Leaving with changed text asks whether to save, and
 * saving replaces the old archived row with the edited one before going to Main2Activity. The menu
 * shares, copies, trashes or reads aloud the note as it was opened.
 */
package com.shashank.sony.materialnotes;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Main7Activity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * These keep the values the note had when the screen opened. The unsaved-changes check
     * compares against them, and the save and delete steps find the row by them.
     */
    String title;
    String date;
    String content;
    /**
     * Hex string read from the "Color" key of MyPref2, defaulting to "#000000"; besides choosing
     * the theme, it is written into the color column whenever the note is saved or moved to trash,
     * so the row takes the current preference value.
     */
    String color;
    /**
     * Tappable circle in the main layout; its drawable is chosen by themeIndex and its click
     * handler is this activity's onClick, which opens the color picker.
     */
    ImageView colorCircle;
    /**
     * Swatches of the picker dialog, looked up again from each newly inflated dialog in onClick,
     * so after several taps they point at the latest dialog's views.
     */
    ImageView colorOption2;
    ImageView colorOption3;
    ImageView colorOption4;
    ImageView colorOption5;
    ImageView colorOption6;
    ImageView colorOption7;
    ImageView colorOption8;
    ImageView colorOption9;
    ImageView colorOption10;
    ImageView colorOption11;
    ImageView colorOption12;
    ImageView colorOption13;
    ImageView colorOption14;
    ImageView colorOption15;
    ImageView colorOption16;
    ImageView colorOption17;

    /**
     * Null until the first read-aloud request; each request creates a new engine after shutting
     * down the previous one, and onDestroy shuts down the last one.
     */
    TextToSpeech textToSpeech;

    /**
     * The "MyPref2" preferences, opened in onCreate before any theme is set and written by the
     * picker swatches.
     */
    SharedPreferences preferences;
    EditText titleEditText;
    EditText contentEditText;
    TextView dateTextView;
    /**
     * Set in onCreate from color: 1 to 17 for a recognised hex, otherwise it keeps its default 0,
     * in which case no setTheme call runs and none of the tint blocks apply.
     */
    int themeIndex;
    /**
     * Handles the toolbar up arrow: with both fields unchanged it just finishes; otherwise it
     * shows the save prompt and returns true at once, because the prompt's buttons finish the
     * screen later.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        // The comparison is against the intent values; if an extra was missing, title or content
        // is null, equals returns false, and the prompt appears even for untouched fields.
        if(titleEditText.getText().toString().equals(title) && contentEditText.getText().toString().equals(content))
        {
            finish();
        }

        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given changes in note is note saved. Are you want to save this note ?");

            // Save path: opens the database through NotesDatabaseHelper, swaps the old row for the
            // edited one, closes it, then starts Main2Activity and finishes this screen.
            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // A new helper and database handle are created for each save and closed right
                    // after the insert.
                    NotesDatabaseHelper notesDatabaseHelper=new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase sqLiteDatabase=notesDatabaseHelper.getWritableDatabase();
                    // There is no id, so the one row with the old title, content and date is
                    // removed before the edited copy is inserted. Other notes with the same text
                    // stay.
                    sqLiteDatabase.delete("archived","rowid=(SELECT rowid FROM archived WHERE title1=? AND content1=? AND date1=? LIMIT 1)",new String[]{title,content,date});
                    ContentValues contentValues=new ContentValues();
                    contentValues.put("title1",titleEditText.getText().toString());
                    contentValues.put("content1",contentEditText.getText().toString());
                    // The saved row keeps the date the note was opened with rather than a new one.
                    contentValues.put("date1",date);
                    contentValues.put("color1",color);
                    sqLiteDatabase.insert("archived",null,contentValues);
                    sqLiteDatabase.close();
                    // After saving, control moves on to Main2Activity instead of simply returning
                    // to the previous screen.
                    Intent intent=new Intent(getApplicationContext(),Main2Activity.class);
                    startActivity(intent);
                    finish();
                }
            });

            // CANCEL discards the edits: the screen is finished without writing anything, then the
            // dialog is cancelled.
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                    dialog.cancel();
                }
            });
            // The dialog does not block; the method carries on and returns true while it is still
            // showing.
            builder.create().show();
        }

        return true;
    }

    /**
     * Back follows the same rule as the up arrow; super.onBackPressed is never called, so the
     * screen closes only through finish in one of the branches.
     */
    @Override
    public void onBackPressed()
    {
        if(titleEditText.getText().toString().equals(title) && contentEditText.getText().toString().equals(content))
        {
            finish();
        }

        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.materialnoteiconimg);
            builder.setTitle("Warning !");
            builder.setMessage("The given changes in note is note saved. Are you want to save this note ?");

            // Same save sequence as the up-arrow prompt; any change to the columns or to the row
            // lookup has to be made in onSupportNavigateUp as well.
            builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    NotesDatabaseHelper notesDatabaseHelper=new NotesDatabaseHelper(getApplicationContext());
                    SQLiteDatabase sqLiteDatabase=notesDatabaseHelper.getWritableDatabase();
                    // This repeats the up-arrow save: it deletes the old row and then inserts the
                    // edited values.
                    sqLiteDatabase.delete("archived","rowid=(SELECT rowid FROM archived WHERE title1=? AND content1=? AND date1=? LIMIT 1)",new String[]{title,content,date});
                    ContentValues contentValues=new ContentValues();
                    contentValues.put("title1",titleEditText.getText().toString());
                    contentValues.put("content1",contentEditText.getText().toString());
                    contentValues.put("date1",date);
                    contentValues.put("color1",color);
                    sqLiteDatabase.insert("archived",null,contentValues);
                    sqLiteDatabase.close();
                    Intent intent=new Intent(getApplicationContext(),Main2Activity.class);
                    startActivity(intent);
                    finish();
                }
            });

            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Runs only when the color circle is tapped. Each call inflates a fresh picker and attaches
     * one listener to each of the sixteen swatches imageView2 to imageView17; each listener stores
     * its own hex in the preference. For example, imageView3 stores "#8BC34A", and after recreate
     * onCreate turns that into themeIndex 2 and MyAppTheme2.
     */
    @Override
    public void onClick(View v)
    {
        // Theme_CustomDialog styles the picker window; a new Dialog is built on every tap.
        final Dialog dialog=new Dialog(this, R.style.Theme_CustomDialog);
        dialog.setContentView(R.layout.cust_dialog);
        dialog.show();// Showing the Custom Dialog
        // Lookups go through the dialog, not the activity, because the swatches belong to the
        // cust_dialog layout.
        colorOption2=(ImageView)dialog.findViewById(R.id.imageView2);
        colorOption3=(ImageView)dialog.findViewById(R.id.imageView3);
        colorOption4=(ImageView)dialog.findViewById(R.id.imageView4);
        colorOption5=(ImageView)dialog.findViewById(R.id.imageView5);
        colorOption6=(ImageView)dialog.findViewById(R.id.imageView6);
        colorOption7=(ImageView)dialog.findViewById(R.id.imageView7);
        colorOption8=(ImageView)dialog.findViewById(R.id.imageView8);
        colorOption9=(ImageView)dialog.findViewById(R.id.imageView9);
        colorOption10=(ImageView)dialog.findViewById(R.id.imageView10);
        colorOption11=(ImageView)dialog.findViewById(R.id.imageView11);
        colorOption12=(ImageView)dialog.findViewById(R.id.imageView12);
        colorOption13=(ImageView)dialog.findViewById(R.id.imageView13);
        colorOption14=(ImageView)dialog.findViewById(R.id.imageView14);
        colorOption15=(ImageView)dialog.findViewById(R.id.imageView15);
        colorOption16=(ImageView)dialog.findViewById(R.id.imageView16);
        colorOption17=(ImageView)dialog.findViewById(R.id.imageView17);

        colorOption2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each swatch handler dismisses the picker first, then uses commit so the hex is
                // stored synchronously before recreate reads this key again in onCreate.
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#3F51B5");
                prefEditor.commit();
                // recreate is what applies the choice: setTheme only takes effect in onCreate
                // before super.onCreate, so the running activity cannot switch theme in place. The
                // same intent is reused, so title, date and content are read from it again.
                recreate();
            }
        });

        colorOption3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#8BC34A");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#E91E63");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#607D8B");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#F44336");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#2196F3");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#FFC107");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption9.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#673AB7");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#795548");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#4CAF50");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#03A9F4");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#9C27B0");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption14.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#00BCD4");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#009688");
                prefEditor.commit();
                recreate();
            }
        });

        colorOption16.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#CDDC39");
                prefEditor.commit();
                recreate();
            }
        });

        // imageView17 stores "#FF9800", which onCreate maps to themeIndex 16 and MyAppTheme16.
        colorOption17.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SharedPreferences.Editor prefEditor=preferences.edit();
                prefEditor.putString("Color","#FF9800");
                prefEditor.commit();
                recreate();
            }
        });
    }

    /**
     * Intent extras and the color preference are read before super.onCreate, since setTheme must
     * come before the activity's views are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent=this.getIntent();
        // Extras "data", "data1" and "data2" carry title, date and content; they stay unchanged
        // for the whole visit and serve as the key of the archived row.
        title=intent.getStringExtra("data");
        date=intent.getStringExtra("data1");
        content=intent.getStringExtra("data2");
        preferences=getSharedPreferences("MyPref2",MODE_PRIVATE);
        // The default "#000000" matches none of the checks below, which leaves the base theme and
        // themeIndex 0.
        color=preferences.getString("Color","#000000");

        // Each block pairs one hex with a theme number and a style; for example "#2196F3" gives
        // themeIndex 6 and MyAppTheme6.
        if(color.equals("#3F51B5"))
        {
            themeIndex=1;
            setTheme(R.style.MyAppTheme1);
        }

        if(color.equals("#8BC34A"))
        {
            themeIndex=2;
            setTheme(R.style.MyAppTheme2);
        }

        if(color.equals("#E91E63"))
        {
            themeIndex=3;
            setTheme(R.style.MyAppTheme3);
        }

        if(color.equals("#607D8B"))
        {
            themeIndex=4;
            setTheme(R.style.MyAppTheme4);
        }

        if(color.equals("#F44336"))
        {
            themeIndex=5;
            setTheme(R.style.MyAppTheme5);
        }

        if(color.equals("#2196F3"))
        {
            themeIndex=6;
            setTheme(R.style.MyAppTheme6);
        }

        if(color.equals("#FFC107"))
        {
            themeIndex=7;
            setTheme(R.style.MyAppTheme7);
        }

        if(color.equals("#673AB7"))
        {
            themeIndex=8;
            setTheme(R.style.MyAppTheme8);
        }

        if(color.equals("#795548"))
        {
            themeIndex=9;
            setTheme(R.style.MyAppTheme9);
        }

        if(color.equals("#4CAF50"))
        {
            themeIndex=10;
            setTheme(R.style.MyAppTheme10);
        }

        if(color.equals("#03A9F4"))
        {
            themeIndex=11;
            setTheme(R.style.MyAppTheme11);
        }

        if(color.equals("#9C27B0"))
        {
            themeIndex=12;
            setTheme(R.style.MyAppTheme12);
        }

        if(color.equals("#00BCD4"))
        {
            themeIndex=13;
            setTheme(R.style.MyAppTheme13);
        }

        if(color.equals("#009688"))
        {
            themeIndex=14;
            setTheme(R.style.MyAppTheme14);
        }

        if(color.equals("#CDDC39"))
        {
            themeIndex=15;
            setTheme(R.style.MyAppTheme15);
        }

        if(color.equals("#FF9800"))
        {
            themeIndex=16;
            setTheme(R.style.MyAppTheme16);
        }

        if(color.equals("#E91E63"))
        {
            themeIndex=17;
            setTheme(R.style.MyAppTheme17);
        }

        // super.onCreate comes only after setTheme, so the chosen style is used when the layout
        // below is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose press arrives in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleEditText=(EditText)findViewById(R.id.editText5);
        contentEditText=(EditText)findViewById(R.id.editText6);
        dateTextView=(TextView)findViewById(R.id.textView9);
        colorCircle=(ImageView)findViewById(R.id.colorcircle2);

        // Each block tints the title text and hint with the same hex the theme came from and picks
        // the circle drawable, whose suffix runs one behind the theme number: theme 1 uses
        // ic_brightness_1_black_24dp, theme 2 uses ic_brightness_1_black_24dp1.
        if(themeIndex==1)
        {
            titleEditText.setHintTextColor(Color.parseColor("#3F51B5"));
            titleEditText.setTextColor(Color.parseColor("#3F51B5"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp);
        }

        if(themeIndex==2)
        {
            titleEditText.setHintTextColor(Color.parseColor("#8BC34A"));
            titleEditText.setTextColor(Color.parseColor("#8BC34A"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp1);
        }

        if(themeIndex==3)
        {
            titleEditText.setHintTextColor(Color.parseColor("#E91E63"));
            titleEditText.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp2);
        }

        if(themeIndex==4)
        {
            titleEditText.setHintTextColor(Color.parseColor("#607D8B"));
            titleEditText.setTextColor(Color.parseColor("#607D8B"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp3);
        }

        if(themeIndex==5)
        {
            titleEditText.setHintTextColor(Color.parseColor("#F44336"));
            titleEditText.setTextColor(Color.parseColor("#F44336"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp4);
        }

        if(themeIndex==6)
        {
            titleEditText.setHintTextColor(Color.parseColor("#2196F3"));
            titleEditText.setTextColor(Color.parseColor("#2196F3"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp5);
        }

        if(themeIndex==7)
        {
            titleEditText.setHintTextColor(Color.parseColor("#FFC107"));
            titleEditText.setTextColor(Color.parseColor("#FFC107"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp6);
        }

        if(themeIndex==8)
        {
            titleEditText.setHintTextColor(Color.parseColor("#673AB7"));
            titleEditText.setTextColor(Color.parseColor("#673AB7"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp7);
        }

        if(themeIndex==9)
        {
            titleEditText.setHintTextColor(Color.parseColor("#795548"));
            titleEditText.setTextColor(Color.parseColor("#795548"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp8);
        }

        if(themeIndex==10)
        {
            titleEditText.setHintTextColor(Color.parseColor("#4CAF50"));
            titleEditText.setTextColor(Color.parseColor("#4CAF50"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp9);
        }

        if(themeIndex==11)
        {
            titleEditText.setHintTextColor(Color.parseColor("#03A9F4"));
            titleEditText.setTextColor(Color.parseColor("#03A9F4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp10);
        }

        if(themeIndex==12)
        {
            titleEditText.setHintTextColor(Color.parseColor("#9C27B0"));
            titleEditText.setTextColor(Color.parseColor("#9C27B0"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp11);
        }

        if(themeIndex==13)
        {
            titleEditText.setHintTextColor(Color.parseColor("#00BCD4"));
            titleEditText.setTextColor(Color.parseColor("#00BCD4"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp12);
        }

        if(themeIndex==14)
        {
            titleEditText.setHintTextColor(Color.parseColor("#009688"));
            titleEditText.setTextColor(Color.parseColor("#009688"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp13);
        }

        if(themeIndex==15)
        {
            titleEditText.setHintTextColor(Color.parseColor("#CDDC39"));
            titleEditText.setTextColor(Color.parseColor("#CDDC39"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp14);
        }

        if(themeIndex==16)
        {
            titleEditText.setHintTextColor(Color.parseColor("#FF9800"));
            titleEditText.setTextColor(Color.parseColor("#FF9800"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp15);
        }

        if(themeIndex==17)
        {
            titleEditText.setHintTextColor(Color.parseColor("#E91E63"));
            titleEditText.setTextColor(Color.parseColor("#E91E63"));
            colorCircle.setImageResource(R.drawable.ic_brightness_1_black_24dp16);
        }
        // These are the same strings the back and up handlers compare against, so a note left
        // untouched closes without a prompt.
        titleEditText.setText(title);
        contentEditText.setText(content);
        dateTextView.setText(date);
        // The activity itself is the listener, so onClick(View) serves only this circle.
        colorCircle.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // menu2 supplies the share, copy, delete and listen items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu2,menu);
        return true;
    }

    /**
     * Each branch works on the values the note was opened with, not on the text in the fields, so
     * unsaved edits are not shared, copied, trashed or spoken. Every path then reaches the
     * superclass call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.sharenote)
        {
            final String [] recipients={""};
            // ACTION_SEND with a plain-text type lets the user pick any app that accepts text;
            // setType clears the data set just before it, so the mailto value does not reach the
            // chooser.
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:"));
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL,recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT,title);
            intent.putExtra(Intent.EXTRA_TEXT,content);
            startActivity(intent);
        }

        else if(item.getItemId()==R.id.copynote)
        {
            // The clip label only describes the clip; the copied text is the opened content, and
            // the toast confirms the copy.
            ClipboardManager clipboardManager=(ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData=ClipData.newPlainText("label",content);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(Main7Activity.this,"Text Copied",Toast.LENGTH_LONG).show();
        }

        else if(item.getItemId()==R.id.deletenote)
        {
            // Moving a note to trash is done in two steps: first the row is inserted into "trash"
            // with the opened values, then that one row is deleted from "archived". Other archived
            // rows with the same content stay.
            NotesDatabaseHelper notesDatabaseHelper=new NotesDatabaseHelper(this);
            SQLiteDatabase sqLiteDatabase=notesDatabaseHelper.getWritableDatabase();
            ContentValues contentValues=new ContentValues();
            contentValues.put("title3",title);
            contentValues.put("content3",content);
            contentValues.put("date3",date);
            // color3 gets the current color preference read in onCreate.
            contentValues.put("color3",color);
            sqLiteDatabase.insert("trash",null,contentValues);
            // If no archived row matches, the subquery yields NULL, nothing is deleted, and the
            // trash copy is still added.
            sqLiteDatabase.delete("archived","rowid=(SELECT rowid FROM archived WHERE title1=? AND content1=? AND date1=? LIMIT 1)",new String[]{title,content,date});
            sqLiteDatabase.close();
            // As with saving, control moves to Main2Activity and this screen is finished.
            Intent intent=new Intent(this,Main2Activity.class);
            startActivity(intent);
            finish();
        }

        else if(item.getItemId()==R.id.listencontent)
        {
            // Each tap shuts down the previous TextToSpeech engine and creates a new one. Speaking
            // starts in onInit only after the engine is ready, and any earlier queued speech is
            // flushed.
            if(textToSpeech!=null) textToSpeech.shutdown();
            textToSpeech= new TextToSpeech(Main7Activity.this, new TextToSpeech.OnInitListener()
            {
                @Override
                public void onInit(int status)
                {
                    // Any status other than ERROR counts as ready; on ERROR nothing is spoken.
                    if(status!=TextToSpeech.ERROR)
                    {
                        textToSpeech.setLanguage(Locale.UK);
                        // QUEUE_FLUSH drops anything still queued on this engine; the null third
                        // argument passes no extra parameters.
                        textToSpeech.speak(content,TextToSpeech.QUEUE_FLUSH,null);
                    }
                }
            });
        }

        // Handled items still go to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        // Releases the read-aloud engine; it is still null if the listen item was never used.
        if(textToSpeech!=null) textToSpeech.shutdown();
        super.onDestroy();
    }
}
