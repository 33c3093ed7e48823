package com.veltenix.littleindia.activities;

import com.veltenix.littleindia.R;

/**
 * Shows the restaurant's address, phone and e-mail, as AboutActivity shows its text.
 */
public class ContactActivity extends AboutActivity {

    @Override
    protected int getTextId() {
        // Only the text differs. The layout, toolbar and up arrow come from AboutActivity.
        return R.string.contact_text;
    }
}
