/*
 * Builds and sets up MainActivity, then prints its title followed by every list row, one per line,
 * read through the adapter exactly as AppTest's rows helper reads them.
 */
package com.normevik.industrialdisputesact1947;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity in Robolectric, the app's host here, and prints what its screen
 * shows. The README's run command starts it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle());
        ListView list = activity.findViewById(R.id.list1);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
