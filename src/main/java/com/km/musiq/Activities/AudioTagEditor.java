/*
 * Shows the tag editor layout with nothing wired beyond what MainActivity's onCreate sets up.
 */
package com.km.musiq.Activities;

import android.os.Bundle;

import com.km.musiq.R;

public class AudioTagEditor extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiotageditor);
    }
}
