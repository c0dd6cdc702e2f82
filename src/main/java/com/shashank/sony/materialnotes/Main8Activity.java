/*
 * Plain screen that shows the activity_main8 layout with an up arrow in the action bar.
 */
package com.shashank.sony.materialnotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Main8Activity extends AppCompatActivity
{
    @Override
    public boolean onSupportNavigateUp()
    {
        // Up starts MainActivity and finishes this screen, then returns true to mark the event
        // handled.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
