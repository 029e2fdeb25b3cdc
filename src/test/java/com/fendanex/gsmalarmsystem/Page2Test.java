/*
 * Robolectric tests for the second page of the home screen: the collapsible groups and the screens
 * that set, query and delete stored numbers, timed arm slots, delays, the clock and the status
 * query. Each action is checked by the exact text of the last SMS, which starts with the entry's
 * password 1234 and ends with '#'. Where values are kept, the tests also check DBHelper rows or
 * what a reopened screen shows. Several actions run on more than one model because the expected
 * text or the row count differs between models.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.activity.DingshiActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fendanex.gsmalarmsystem.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Page2Test {

    /**
     * Types a number into one list row and presses one of that row's buttons.
     */
    private static void type(View row, String number, int button) {
        ((EditText) row.findViewById(R.id.et_number)).setText(number);
        row.findViewById(button).performClick();
    }

    /**
     * Counts tom's stored numbers of one isMes kind; the probe bean carries only isMes and
     * username.
     */
    private static int stored(String isMes) {
        YuJingHaoMaBean bean = new YuJingHaoMaBean();
        bean.setIsMes(isMes);
        bean.setUsername("tom");
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).queryYuJingHaoMa(bean).size();
    }

    @Test
    public void groupsOpenAndCloseAndHelpRowOnlyOn8218G() {
        Activity home = home("8218G");
        // Clicking a group header shows its children, and the help row appears only for 8218G.
        click(home, R.id.layout_yujinzhanghao);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_people_help).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_jiejin_sms).getVisibility());
        click(home, R.id.layout_yujinzhanghao);
        assertEquals(View.GONE, home.findViewById(R.id.layout_jiejin_sms).getVisibility());
        // The date group toggles the same way: the first click shows its rows and the second hides
        // them.
        click(home, R.id.layout_date);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_chaxun).getVisibility());
        click(home, R.id.layout_date);
        assertEquals(View.GONE, home.findViewById(R.id.layout_dingshi).getVisibility());
    }

    @Test
    public void helpRowStaysHiddenOnOtherModels() {
        Activity home = home("7016G");
        click(home, R.id.layout_yujinzhanghao);
        assertEquals(View.GONE, home.findViewById(R.id.layout_people_help).getVisibility());
    }

    @Test
    public void emergencyPhoneSetQueryDeleteAndShowsAgain() {
        Activity home = home("7016G");
        Activity phones = open(home, R.id.layout_jiejin_phone);
        // Row 1 appears as 2 in all three texts for this row: before "5551" when setting, as "002"
        // when querying and alone when deleting.
        type(row(phones, 1), "5551", R.id.btn_setting);
        assertEquals("123432" + "5551#", lastSms());
        // Reopening the screen shows the stored number in the same row.
        TextView again = row(open(home, R.id.layout_jiejin_phone), 1).findViewById(R.id.et_number);
        assertEquals("5551", again.getText().toString());
        // Goes back to the first phones screen, which is still open.
        row(phones, 1).findViewById(R.id.btn_search).performClick();
        assertEquals("12343002#", lastSms());
        row(phones, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("123432#", lastSms());
        // Delete also removes the stored number, leaving no kind-1 rows.
        assertEquals(0, stored("1"));
        // A number of only spaces is refused, and the toast names the one-based row, 1 for row 0.
        type(row(phones, 0), " ", R.id.btn_setting);
        assertEquals(string(R.string.please_input_jiejin_phone, 1), toast());
    }

    @Test
    public void emergencySmsNumbersNineRowsOn5800G() {
        Activity sms = open(home("5800G"), R.id.layout_jiejin_sms);
        // 5800G lists nine emergency SMS rows, while G11 below lists six.
        assertEquals(9, ((ListView) sms.findViewById(R.id.lv)).getAdapter().getCount());
        // The last row, index 8, appears as 9 in all three texts: "9777", "009" and "9".
        type(row(sms, 8), "777", R.id.btn_setting);
        assertEquals("12344" + "9777#", lastSms());
        assertEquals(1, stored("3"));
        row(sms, 8).findViewById(R.id.btn_search).performClick();
        assertEquals("12344009#", lastSms());
        row(sms, 8).findViewById(R.id.btn_delete).performClick();
        assertEquals("123449#", lastSms());
        assertEquals(0, stored("3"));
    }

    @Test
    public void emergencySmsQueryOnG11() {
        Activity sms = open(home("G11"), R.id.layout_jiejin_sms);
        assertEquals(6, ((ListView) sms.findViewById(R.id.lv)).getAdapter().getCount());
        // G11's query text has a different form: row 2 gives "123421#".
        row(sms, 2).findViewById(R.id.btn_search).performClick();
        assertEquals("123421#", lastSms());
    }

    @Test
    public void helpLoopNumbersOn8218G() {
        Activity help = open(home("8218G"), R.id.layout_people_help);
        // Help-loop row 0 appears as 1 in the set, query and delete texts.
        type(row(help, 0), "888", R.id.btn_setting);
        assertEquals("123471888#", lastSms());
        assertEquals(1, stored("4"));
        row(help, 0).findViewById(R.id.btn_search).performClick();
        assertEquals("12347001#", lastSms());
        row(help, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("123471#", lastSms());
    }

    @Test
    public void networkNumbersUseSlotsSevenAndEight() {
        Activity home = home("8218G");
        Activity net = open(home, R.id.layout_internet);
        // Network rows 0 and 1 appear as 7 and 8, as in "8999" here and "007" in the query below.
        type(row(net, 1), "999", R.id.btn_setting);
        assertEquals("123448999#", lastSms());
        TextView again = row(open(home, R.id.layout_internet), 1).findViewById(R.id.et_number);
        assertEquals("999", again.getText().toString());
        row(net, 0).findViewById(R.id.btn_search).performClick();
        assertEquals("12344007#", lastSms());
        row(net, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("123448#", lastSms());
        assertEquals(0, stored("2"));
    }

    @Test
    public void timedArmPickSetQueryDeleteAndShowsAgain() {
        Activity home = home("7016G");
        Activity slots = open(home, R.id.layout_dingshi);
        // Tapping the slot field starts DingshiActivity; the same intent is needed later to hand
        // its result back.
        Intent toPicker = click(slots, R.id.et_number1);
        DingshiActivity picker = (DingshiActivity) start(toPicker);
        ((TimePicker) picker.findViewById(R.id.tp_bufang)).setHour(8);
        ((TimePicker) picker.findViewById(R.id.tp_bufang)).setMinute(30);
        ((TimePicker) picker.findViewById(R.id.tp_chefang)).setHour(18);
        ((TimePicker) picker.findViewById(R.id.tp_chefang)).setMinute(5);
        // Checks days 1 to 5, which appear as "12345" at the end of the set text.
        for (int id : new int[] {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5}) {
            ((CheckBox) picker.findViewById(id)).setChecked(true);
        }
        picker.findViewById(R.id.btn_ok).performClick();
        // Passes the picker's result code and intent back to the slot screen, which fills slot 1
        // from them.
        shadowOf(slots).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(slots, R.id.btn_setting1);
        // 08:30 and 18:05 appear as 0830 and 1805, followed by the checked days 12345.
        assertEquals("1234570108301805" + "12345#", lastSms());

        Activity reopened = open(home, R.id.layout_dingshi);
        // The reopened screen shows the stored times behind the bufang and chefang labels,
        // separated by a semicolon.
        String shown = string(R.string.txt_bufang) + "08:30;" + string(R.string.txt_chefang) + "18:05";
        assertEquals(shown, ((TextView) reopened.findViewById(R.id.et_number1)).getText().toString());
        // Opening the picker again presets its wheels and boxes from the stored slot.
        DingshiActivity preset = (DingshiActivity) open(reopened, R.id.et_number1);
        assertEquals(18, ((TimePicker) preset.findViewById(R.id.tp_chefang)).getHour());
        assertEquals(true, ((CheckBox) preset.findViewById(R.id.cb_5)).isChecked());
        // Set resends the stored slot without picking again.
        click(reopened, R.id.btn_setting1);
        assertEquals("1234570108301805" + "12345#", lastSms());
        click(reopened, R.id.btn_search1);
        assertEquals("12345701#", lastSms());
        click(reopened, R.id.btn_delete1);
        // Delete sends the slot with "**" and clears the stored slot, so a fresh screen shows it
        // empty.
        assertEquals("12345701**#", lastSms());
        assertEquals("", ((TextView) open(home, R.id.layout_dingshi).findViewById(R.id.et_number1)).getText().toString());
    }

    @Test
    public void timedArmEmptySlotIsRefusedAndPickerBackCancels() {
        // A slot-2 row stored for 7016G must not appear when the screen opens on G11, so stored
        // slots are matched by model too.
        DingShiBuCheFangBean other = new DingShiBuCheFangBean();
        other.setUsername("tom");
        other.setDevicetitle("7016G");
        other.setPosition("2");
        other.setBufang("08:30");
        other.setChefang("18:05");
        other.setXingqi("1");
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertrDingShiBuCheFang(other);
        Activity slots = open(home("G11"), R.id.layout_dingshi);
        assertEquals("", ((TextView) slots.findViewById(R.id.et_number2)).getText().toString());
        // G11 hides the third slot group.
        assertEquals(View.GONE, slots.findViewById(R.id.group3).getVisibility());
        // Pressing set on an empty slot is refused with a toast.
        click(slots, R.id.btn_setting2);
        assertEquals(string(R.string.please_input_buchefang_date), toast());
        Activity picker = open(slots, R.id.et_number2);
        // Back from the picker returns RESULT_CANCELED.
        picker.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void delayArmAndDelayAlarmPadToTheModelsTop() {
        Activity home = home("7016G");
        click(home, R.id.layout_yanchibufang);
        // The picked delay is zero-padded to three digits: 45 gives "045" and 7 gives "007".
        pick(45);
        assertEquals("123451045#", lastSms());
        click(home, R.id.layout_yanchibaojin);
        pick(7);
        assertEquals("123452007#", lastSms());
    }

    @Test
    public void clockSendsPickedDateAndTime() {
        Activity clock = open(home("5900G"), R.id.layout_gengxin);
        click(clock, R.id.et_YMD);
        pick(2026, 2, 28);
        click(clock, R.id.et_HMS);
        pick(9, 5, 7);
        // The date field shows the picked date in yyyy-MM-dd form.
        assertEquals("2026-02-28", ((TextView) clock.findViewById(R.id.et_YMD)).getText().toString());
        click(clock, R.id.btn_send);
        // 5900G sends a four-digit year, then month, day, hour, minute and second, with no
        // separators.
        assertEquals("123456" + "20260228090507#", lastSms());
    }

    @Test
    public void clockOnG11SendsTwoDigitYear() {
        Activity clock = open(home("G11"), R.id.layout_gengxin);
        click(clock, R.id.et_YMD);
        pick(2026, 12, 16);
        click(clock, R.id.et_HMS);
        pick(23, 59, 0);
        click(clock, R.id.btn_send);
        // G11 drops the century, so 2026-12-16 23:59:00 becomes "261216235900".
        assertEquals("123456" + "261216235900#", lastSms());
    }

    @Test
    public void statusQuery() {
        click(home("6120G"), R.id.layout_chaxun);
        assertEquals("123456#", lastSms());
    }

    @Test
    public void statusQueryOnG12() {
        click(home("G12"), R.id.layout_chaxun);
        // G12 sends a different status text from 6120G.
        assertEquals("123422#", lastSms());
    }
}
