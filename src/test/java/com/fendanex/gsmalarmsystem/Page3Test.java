/*
 * Robolectric tests for the third page: group toggles, rows shown only on some models, and the
 * zone text, zone attribute, panel password, CID and zone network screens. Each test checks the
 * toast for refused input or the exact SMS sent. Where values are kept, it also checks that they
 * come back when a screen reopens or in later commands.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fendanex.gsmalarmsystem.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Page3Test {

    /**
     * Checks a radio button directly instead of clicking it.
     */
    private static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    @Test
    public void groupsOpenAndCloseAndCidRowsOnlyOn7016GAnd8218G() {
        Activity home = home("8218G");
        // 8218G shows the CID and zone network rows, while 5900G below hides them.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_cid_number).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_fangqu_internet).getVisibility());
        // The first click shows the group's children and the second hides them.
        click(home, R.id.layout_setting_fangqu_sms);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_search_fangqu_sms).getVisibility());
        click(home, R.id.layout_setting_fangqu_sms);
        assertEquals(View.GONE, home.findViewById(R.id.layout_set_fangqu_sms).getVisibility());
        click(home, R.id.layout_fangqu_attr);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_fangqu_search).getVisibility());
        click(home, R.id.layout_fangqu_attr);
        assertEquals(View.GONE, home.findViewById(R.id.layout_fangqu_set).getVisibility());
    }

    @Test
    public void cidRowsHiddenOnOtherModels() {
        Activity home = home("5900G");
        assertEquals(View.GONE, home.findViewById(R.id.layout_cid_number).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_fangqu_internet).getVisibility());
    }

    @Test
    public void zoneSmsTextIsSentWithPaddedZone() {
        Activity screen = open(home("6120G"), R.id.layout_set_fangqu_sms);
        click(screen, R.id.btn_send);
        // Send needs a zone and then a text, and each missing piece has its own toast.
        assertEquals(string(R.string.please_input_fangqu_number), toast());
        click(screen, R.id.et_fangqu);
        pick(7);
        click(screen, R.id.btn_send);
        assertEquals(string(R.string.is_empty, string(R.string.txt_sms_content)), toast());
        ((EditText) screen.findViewById(R.id.et_text)).setText("Back door");
        click(screen, R.id.btn_send);
        // Zone 7 is padded to "007", and the text follows unchanged, spaces included.
        assertEquals("123481007Back door#", lastSms());
    }

    @Test
    public void zoneSmsQuery() {
        Activity home = home("7016G");
        click(home, R.id.layout_search_fangqu_sms);
        pick(3);
        // This query pads zone 3 to two digits, "03", unlike the three digits used when setting a
        // text.
        assertEquals("12348103#", lastSms());
    }

    @Test
    public void zoneSmsQueryOnG11() {
        click(home("G11"), R.id.layout_search_fangqu_sms);
        // On G11 the query is sent at once, with no zone picked.
        assertEquals("123480#", lastSms());
    }

    @Test
    public void zoneAttributesSendStoreAndRestore() {
        Activity home = home("7016G");
        Activity attr = open(home, R.id.layout_fangqu_set);
        click(attr, R.id.btn_send);
        assertEquals(string(R.string.please_input_fangqu_number), toast());
        click(attr, R.id.et_fangqu);
        pick(9);
        GridView gv = attr.findViewById(R.id.gv);
        // Picking zone 9 with nothing stored preselects cell 2 of the grid.
        assertTrue(((CmdAdapter) gv.getAdapter()).isSelected.get(2));
        // Selecting cell 3 replaces cell 2, as the reopened screen shows below.
        gv.performItemClick(null, 3, 3);
        check(attr, R.id.rb_false);
        click(attr, R.id.btn_send);
        // Zone 9 is sent as "009", followed by "40" for cell 3 together with rb_false.
        assertEquals("12346009" + "40#", lastSms());

        Activity again = open(home, R.id.layout_fangqu_set);
        click(again, R.id.et_fangqu);
        pick(9);
        CmdAdapter adapter = (CmdAdapter) ((GridView) again.findViewById(R.id.gv)).getAdapter();
        // Picking the same zone again restores cell 3 and rb_false from what was sent.
        assertTrue(adapter.isSelected.get(3));
        assertEquals(false, adapter.isSelected.get(2));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_false)).isChecked());
    }

    @Test
    public void zoneAttributesNocZoneSendsBothMessages() {
        Activity attr = open(home("7016G"), R.id.layout_fangqu_set);
        click(attr, R.id.et_fangqu);
        pick(11);
        // Zone 11 shows an extra radio group that includes rb_nc.
        assertEquals(View.VISIBLE, attr.findViewById(R.id.group).getVisibility());
        check(attr, R.id.rb_nc);
        click(attr, R.id.btn_send);
        // rb_nc on zone 11 gives "11" after the zone.
        assertEquals("12346011" + "11#", lastSms());
    }

    @Test
    public void zoneAttributesQuery() {
        click(home("8218G"), R.id.layout_fangqu_search);
        pick(51);
        assertEquals("12346051#", lastSms());
    }

    @Test
    public void zoneAttributesQueryOnG12() {
        click(home("G12"), R.id.layout_fangqu_search);
        // G12 sends its query without a zone pick.
        assertEquals("123423#", lastSms());
    }

    @Test
    public void panelPasswordIsStoredAndSent() {
        Activity home = home("7016G");
        Activity screen = open(home, R.id.layout_baojin_password);
        EditText field = screen.findViewById(R.id.et_password);
        // A three-digit password is refused.
        field.setText("123");
        click(screen, R.id.btn_send);
        assertEquals(string(R.string.please_input_password), toast());
        field.setText("5678");
        click(screen, R.id.btn_send);
        // The new password is sent behind the old one, 1234, then stored in both config.xml and
        // the entry row.
        assertEquals("1234505678#", lastSms());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("5678", app.getSharedPreferences("config.xml", 0).getString("password", ""));
        assertEquals("5678", DBHelper.getInstance(app).queryUserAll().get(0).getDevicepaw());
        field.setText("4321");
        click(screen, R.id.btn_send);
        // The next change is sent behind 5678, the password stored by the previous send.
        assertEquals("5678504321#", lastSms());
        click(home, R.id.layout_chaxun);
        // Later commands start with 4321, so each text uses the password stored at the time of
        // sending.
        assertEquals("432156#", lastSms());
        click(home, R.id.layout_fangqu_search);
        pick(5);
        assertEquals("43216005#", lastSms());
    }

    @Test
    public void cidIsSentStoredAndShownAgain() {
        Activity home = home("8218G");
        Activity screen = open(home, R.id.layout_cid_number);
        EditText field = screen.findViewById(R.id.et_password);
        // A CID containing a letter is refused.
        field.setText("12a4");
        click(screen, R.id.btn_send);
        assertEquals(string(R.string.please_input_cid), toast());
        field.setText("4321");
        click(screen, R.id.btn_send);
        assertEquals("1234924321#", lastSms());
        TextView again = open(home, R.id.layout_cid_number).findViewById(R.id.et_password);
        // Reopening the screen shows the CID that was sent.
        assertEquals("4321", again.getText().toString());
    }

    @Test
    public void zoneNetworkReporting() {
        Activity screen = open(home("7016G"), R.id.layout_fangqu_internet);
        click(screen, R.id.btn_send);
        assertEquals(string(R.string.please_input_fangqu_number), toast());
        click(screen, R.id.et_fangqu);
        pick(3);
        click(screen, R.id.btn_send);
        // Sending with the default choice ends in 1, and switching to rb_false changes only that
        // final digit, to 0.
        assertEquals("123462031#", lastSms());
        check(screen, R.id.rb_false);
        click(screen, R.id.btn_send);
        assertEquals("123462030#", lastSms());
    }
}
