/*
 * Hosts the touch settings in the activity's content view: onCreate puts TouchPreferencesFragment
 * there, and showFragment swaps in another fragment on the back stack.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.settings3.TouchPreferencesFragment;

/**
 * Touch settings: the settings list first, each page opened over it with back returning to the
 * list.
 */
public class ActivityTouchPreferences extends ActivityTouchBase {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityTouchPreferences.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the shown fragment, so replacing it again
        // would drop that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TouchPreferencesFragment()).commit();
        }
    }

    public void showFragment(Fragment fragment) {
        // addToBackStack(null) lets back undo this replace and return to the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
