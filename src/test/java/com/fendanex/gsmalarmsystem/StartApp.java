/*
 * Starts the app's launcher activity and lists what it shows. The start method asks for the
 * package's launch intent, loads the class that intent names, runs it through Robolectric's full
 * setup and prints its name. The print method then walks the window's view tree depth first,
 * writing the text of each visible TextView.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: asks the package manager for this app's launch intent, starts that activity under
 * Robolectric and prints the texts that its window shows. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names its activity as an explicit component, so the class can be
        // loaded by name.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only the view's own visibility is checked, so text inside a hidden parent still prints;
        // Buttons are TextViews and print too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
