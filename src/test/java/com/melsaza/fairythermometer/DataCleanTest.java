/*
 * Checks the data-clean screen. clean seeds one member with readings 0, 61 and 365 days old, opens
 * the screen and picks an option (0 keeps the default). It then presses clean, answers the confirm
 * dialog with the given button and returns the temps still stored. The test runs every option on
 * fresh readings and compares the results in the order DBManager returns them.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.db.TempInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DataCleanTest extends AppTestBase {

    private List<Integer> clean(MemberInfo member, int option, int button) throws Exception {
        // Clearing the table first means each call starts from the same three readings, regardless
        // of what the previous call deleted.
        session().getTempInfoDao().deleteAll();
        reading(member, 365, 0);
        reading(member, 370, 61);
        reading(member, 382, 365);
        ShadowToast.reset();
        DataCleanActivity screen = start(DataCleanActivity.class);
        if (option != 0) {
            click(screen, option);
        }
        click(screen, R.id.btn_clean);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        if (button == DialogInterface.BUTTON_POSITIVE) {
            // Only a confirmed clean deletes anything, and the deletion is awaited through its
            // success toast.
            waitUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        List<Integer> left = new ArrayList<>();
        for (TempInfo info : DBManager.getInstance().getTempByMemberId(member.getId())) {
            left.add(info.getTemp());
        }
        return left;
    }

    @Test
    public void eachOptionDeletesReadingsOlderThanItsRange() throws Exception {
        MemberInfo member = member("小明", true);
        DataCleanActivity screen = start(DataCleanActivity.class);
        // The first option is marked as chosen when the screen opens.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.img_all).getVisibility());

        int positive = AlertDialog.BUTTON_POSITIVE;
        // The default option keeps only today's reading. The three-month and half-year options
        // keep the 61-day one, all clears everything, and cancelling keeps all three.
        assertEquals(List.of(365), clean(member, 0, positive));
        assertEquals(List.of(370, 365), clean(member, R.id.layout_three, positive));
        assertEquals(List.of(370, 365), clean(member, R.id.layout_half, positive));
        assertEquals(List.of(), clean(member, R.id.layout_all, positive));
        assertEquals(List.of(382, 370, 365), clean(member, R.id.layout_all, AlertDialog.BUTTON_NEGATIVE));
    }
}
