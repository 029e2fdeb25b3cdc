/*
 * Helpers for Robolectric screen tests that drive real activities and read back what the app
 * recorded. The home helper saves a user row through DBHelper, starts the chooser, clicks its
 * first row, builds the activity that click started and turns the pager. Every helper that clicks
 * idles the main looper afterwards, so posted work runs before anything is read. The helper that
 * builds an activity needs an intent that names an explicit component, so open only works when the
 * click really started an activity. The dialog, SMS and toast readers see only the latest item
 * recorded, so call them right after the action they check.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: store and choose an entry, click, pick, read what was sent. */
public class Screens {

    /** Stores user "tom" with the device, password 1234 and number 555000, chooses it in the launcher and opens home on page 2. */
    public static Activity home(String device) {
        UserBean bean = new UserBean();
        bean.setUsername("tom");
        bean.setDevicetitle(device);
        bean.setDevicepaw("1234");
        bean.setDevicetel("555000");
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertUserBody(bean);
        Activity chooser = start(new Intent(RuntimeEnvironment.getApplication(), ChooseUserActivity.class));
        ListView lv = chooser.findViewById(R.id.lv);
        // Position 0 is whatever entry the chooser's adapter lists first; a fresh row view is
        // passed so the list's item click listener runs as for a real tap.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity home = start(shadowOf(chooser).getNextStartedActivity());
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return home;
    }

    public static Activity start(Intent intent) {
        try {
            // A NullPointerException is thrown here if the intent has no component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through its lifecycle until it is visible, so its views
            // and listeners exist when this returns.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an AssertionError fails the test without callers
            // declaring it.
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the activity that it started, or null. */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Reading the started intent consumes it, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view and starts what it opened. */
    public static Activity open(Activity activity, int id) {
        return start(click(activity, id));
    }

    /** Sets the wheels of the open DateTimePick and presses OK. */
    public static void pick(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<NumberPicker>();
        // Wheels are gathered depth first in layout order, so values[0] goes to the first
        // NumberPicker; more values than wheels throws IndexOutOfBoundsException.
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, java.util.List<NumberPicker> wheels) {
        // NumberPicker is itself a ViewGroup, so it is matched first and its inner children are
        // never searched.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Row i of the screen's list, as its adapter builds it. */
    public static View row(Activity activity, int i) {
        ListView lv = activity.findViewById(R.id.lv);
        // A null convertView makes the adapter build a new row instead of reusing one.
        return lv.getAdapter().getView(i, null, lv);
    }

    public static String lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int id, Object... args) {
        // The args fill the string's format placeholders.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
