package com.MiveRia.drivingspeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches Main under Robolectric, as the launcher would, and prints the screen
 * that shows with the words of its buttons and texts. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(main.getMainLooper()).idle();
        for (int id : new int[] {R.id.main, R.id.game, R.id.result}) {
            View screen = main.findViewById(id);
            if (screen.getVisibility() == View.VISIBLE) {
                System.out.println("Showing: " + main.getResources().getResourceEntryName(id));
                print((ViewGroup) screen);
            }
        }
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView) {
                System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                print((ViewGroup) view);
            }
        }
    }
}
