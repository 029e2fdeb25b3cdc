/*
 * Robolectric tests for listing, adding and editing device entries, and for the home screen's
 * top-level buttons. Each test builds screens with the Screens helpers, drives them by clicking
 * views, and checks results in three places: the rows DBHelper returns, the "config.xml"
 * preferences holding the chosen entry, and what screens show or start next. The entry that home()
 * creates belongs to user tom, with number 555000 and password 1234, as
 * tapChoosesTheEntryAndOpensHome asserts.
 */
package com.fendanex.gsmalarmsystem;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.activity.UserSettingActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.fendanex.gsmalarmsystem.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity chooser() {
        return start(new Intent(app, ChooseUserActivity.class));
    }

    /**
     * Types all three fields and presses finish. It is used for both adding and editing, so a
     * refused entry leaves the screen open with a toast.
     */
    private static void fill(Activity add, String name, String paw, String tel) {
        ((EditText) add.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_device_paw)).setText(paw);
        ((EditText) add.findViewById(R.id.et_device_number)).setText(tel);
        click(add, R.id.btn_finish);
    }

    private List<UserBean> entries() {
        return DBHelper.getInstance(app).queryUserAll();
    }

    @Test
    public void launcherAsksForSmsAndAddsAnEntryOfTheChosenType() {
        Activity chooser = chooser();
        // Just launching the chooser must ask for SEND_SMS as the first permission of its latest
        // request.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(chooser).getLastRequestedPermission().requestedPermissions[0]);
        Activity add = open(chooser, R.id.btn_add);
        click(add, R.id.tv_account);
        // Tapping the account field opens a popup, and the model list is read from the latest
        // popup window.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Picking position 4 must set the device title to 5900G, which the stored row confirms
        // below.
        types.performItemClick(null, 4, 4);
        fill(add, "anna", "4321", "13800");
        assertTrue(add.isFinishing());
        // Joins name, title, password and number with spaces so one assertion checks all four
        // stored fields.
        UserBean stored = entries().get(0);
        assertEquals("anna 5900G 4321 13800", stored.getUsername() + " " + stored.getDevicetitle() + " "
                + stored.getDevicepaw() + " " + stored.getDevicetel());
        // A fresh chooser must read the new entry back from storage and show its name in row 0.
        Activity reloaded = chooser();
        assertEquals("anna", ((TextView) row(reloaded, 0)).getText().toString());
    }

    @Test
    public void addRefusesUsedNameEmptyFieldAndBadPassword() {
        // home() leaves an entry named tom, so adding another tom is refused.
        home("7016G");
        Activity add = start(new Intent(app, UserSettingActivity.class));
        fill(add, "tom", "1111", "13800");
        assertEquals(string(R.string.deviceName_or_userName_is_exist), toast());
        // An empty name is refused with the is_empty text naming the user-name field.
        fill(add, "", "1111", "13800");
        assertEquals(string(R.string.is_empty, string(R.string.txt_userName)), toast());
        // A password containing a letter is refused.
        fill(add, "bob", "11a1", "13800");
        assertEquals(string(R.string.please_input_password), toast());
        // None of the three attempts may finish the screen or add a row beyond the one from
        // home().
        assertFalse(add.isFinishing());
        assertEquals(1, entries().size());
    }

    @Test
    public void longPressEditsTheEntryEvenWhenRenamed() {
        home("G11");
        Activity chooser = chooser();
        ListView lv = chooser.findViewById(R.id.lv);
        // Calls the long-click listener directly on row 0, which must start the edit screen as the
        // next activity.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Activity edit = start(shadowOf(chooser).getNextStartedActivity());
        // The edit screen shows the entry's device title in the account field.
        assertEquals("G11", ((TextView) edit.findViewById(R.id.tv_account)).getText().toString());
        // Renaming through the edit screen updates the same row rather than adding a second one.
        fill(edit, "tommy", "9999", "555000");
        assertEquals(1, entries().size());
        assertEquals("tommy 9999", entries().get(0).getUsername() + " " + entries().get(0).getDevicepaw());
        // Adds bob from the still-open chooser, then reopens it so the next long press lands on
        // bob in row 1.
        fill(open(chooser, R.id.btn_add), "bob", "2222", "13800");
        chooser = chooser();
        lv = chooser.findViewById(R.id.lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        edit = start(shadowOf(chooser).getNextStartedActivity());
        // Giving bob the name tommy still finishes the screen, yet both stored rows keep their
        // names and passwords.
        fill(edit, "tommy", "3333", "13800");
        assertTrue(edit.isFinishing());
        assertEquals("tommy 9999 bob 2222", entries().get(0).getUsername() + " " + entries().get(0).getDevicepaw() + " "
                + entries().get(1).getUsername() + " " + entries().get(1).getDevicepaw());
    }

    @Test
    public void tapChoosesTheEntryAndOpensHome() {
        Activity home = home("6120G");
        // The chosen entry's name, title, number and password are in config.xml under these keys.
        SharedPreferences config = app.getSharedPreferences("config.xml", 0);
        assertEquals("tom 6120G 555000 1234", config.getString("user_name", "") + " " + config.getString("device_name", "")
                + " " + config.getString("device_number", "") + " " + config.getString("password", ""));
        assertEquals("6120G", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // The user line is the current_longinId text formatted with the entry's name.
        assertEquals(string(R.string.current_longinId, "tom"), ((TextView) home.findViewById(R.id.tv_user)).getText().toString());
    }

    @Test
    public void firstPageShowsTheDevicePicture() {
        Activity home = home("G12");
        ImageView picture = home.findViewById(R.id.iv_device);
        // The home picture for model G12 must be created from icon_g12.
        assertEquals(R.drawable.icon_g12, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsLanguageAppliesToScreensOpenedAfter() {
        Activity home = home("7016G");
        Activity settings = open(home, R.id.btn_setting);
        // Choosing Chinese closes settings at once.
        click(settings, R.id.btn_chinese);
        assertTrue(settings.isFinishing());
        // Resumes home by hand, as returning from settings would; only screens opened after that
        // must use the new language.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        Activity next = open(home, R.id.layout_jiejin_phone);
        assertEquals("紧急电话号码", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void settingsChangeUserReturnsToTheChooser() {
        Activity home = home("7016G");
        // Settings is started with the boolean extra flag set to true.
        Intent toSettings = click(home, R.id.btn_setting);
        assertTrue(toSettings.getBooleanExtra("flag", false));
        Activity settings = start(toSettings);
        click(settings, R.id.btn_change_user);
        // Feeds the settings result code back to home, which must then start the chooser and
        // finish itself.
        shadowOf(home).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertEquals(ChooseUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void usersButtonOpensTheChooser() {
        Activity home = home("7016G");
        // The users button starts the chooser and finishes home in the same step.
        assertEquals(ChooseUserActivity.class.getName(), click(home, R.id.btn_users).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        HomePagersActivity home = (HomePagersActivity) home("7016G");
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks post the dismissal to the main looper, so it is run before anything
        // is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // A second back press opens a new dialog, and its positive button must finish home.
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
