/*
 * Fills a shared text layout with a string resource chosen by getTextId, so a subclass such as
 * ContactActivity shows other text by overriding that one method and keeps the same toolbar.
 */
package com.veltenix.littleindia.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.veltenix.littleindia.R;

/**
 * Shows the text about the restaurant under a toolbar whose up arrow closes the screen.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView text = findViewById(R.id.text);
        text.setText(getTextId());
    }

    /**
     * Called from onCreate after the layout is set; override it to swap the text.
     */
    protected int getTextId() {
        return R.string.about_text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing goes back to
        // the previous screen instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
