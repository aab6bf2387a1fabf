/*
 * Tests the member list and the add/edit screen. row and name read a RecyclerView child by
 * position. listOf starts the list and waits for the given row count, since rows load in the
 * background. saveName types a name and presses done. The tests cover: a row click in check mode
 * makes that member current; the edit toggle makes rows open the edit screen; names must be 1 to
 * 10 characters; editing keeps the id and the selection.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MembersTest extends AppTestBase {

    private View row(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // This uses the child index, which matches the list position here because the lists hold
        // at most two rows.
        return recycler.getChildAt(position);
    }

    private String name(Activity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private MembershipActivity listOf(int count) throws Exception {
        MembershipActivity list = start(MembershipActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        waitUntil(() -> recycler.getChildCount() == count);
        return list;
    }

    private Activity saveName(Activity edit, String name) {
        ((EditText) edit.findViewById(R.id.edit_name)).setText(name);
        click(edit, R.id.tv_done);
        return edit;
    }

    @Test
    public void checkModeSelectsAndEditModeOpensMember() throws Exception {
        member("爸爸", false);
        member("妈妈", true);
        MembershipActivity list = listOf(2);
        assertEquals("爸爸", name(list, 0));
        // The member stored as selected, 妈妈, carries the check mark.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_check).getVisibility());

        row(list, 0).performClick();
        idle();
        // Clicking a row makes it the current member and moves the check mark to it.
        assertEquals("爸爸", DBManager.getInstance().getCurrentMember().getName());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_check).getVisibility());

        click(list, R.id.tv_edit);
        // Edit mode switches the label to 取消, and a second click switches it back to 编辑.
        assertEquals("取消", text(list, R.id.tv_edit));
        row(list, 1).performClick();
        Activity edit = startNext(list);
        assertEquals("修改成员", text(edit, R.id.tv_title));
        assertEquals("妈妈", text(edit, R.id.edit_name));

        click(list, R.id.tv_edit);
        assertEquals("编辑", text(list, R.id.tv_edit));
        row(list, 1).performClick();
        // Once edit mode is left, a row click selects the member again instead of opening the
        // editor.
        assertEquals("妈妈", DBManager.getInstance().getCurrentMember().getName());
    }

    @Test
    public void addedNameOfOneToTenCharactersShowsInList() throws Exception {
        MembershipActivity list = listOf(0);
        click(list, R.id.layout_add);
        Activity add = startNext(list);
        // An empty name is refused with the 1-10 length toast.
        saveName(add, "");
        assertEquals("添加失败，昵称长度为1-10！", ShadowToast.getTextOfLatestToast());
        // Eleven characters are refused too: the screen stays open and nothing is stored.
        saveName(add, "一二三四五六七八九十一");
        assertFalse(add.isFinishing());
        assertEquals(0, session().getMemberInfoDao().count());

        // Exactly ten characters are accepted.
        saveName(add, "一二三四五六七八九十");
        waitUntil(add::isFinishing);
        assertEquals("添加成员成功！", ShadowToast.getTextOfLatestToast());
        // The list reloads only when it is resumed after the add screen closes.
        resume(list);
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        waitUntil(() -> recycler.getChildCount() == 1);
        assertEquals("一二三四五六七八九十", name(list, 0));
    }

    @Test
    public void editedNameKeepsIdAndSelection() throws Exception {
        MemberInfo member = member("爸爸", true);
        MembershipActivity list = listOf(1);
        click(list, R.id.tv_edit);
        row(list, 0).performClick();
        Activity edit = saveName(startNext(list), "老爸");
        waitUntil(edit::isFinishing);
        assertEquals("修改成员成功！", ShadowToast.getTextOfLatestToast());

        // detachAll empties the DAO's cache, so load reads the stored row instead of returning the
        // object this test already holds.
        session().getMemberInfoDao().detachAll();
        MemberInfo stored = session().getMemberInfoDao().load(member.getId());
        assertEquals("老爸", stored.getName());
        assertTrue(stored.getIsSelected());
        // A count of one shows that the edit updated the row rather than inserting a new one.
        assertEquals(1, session().getMemberInfoDao().count());
        resume(list);
        waitUntil(() -> name(list, 0).equals("老爸"));
    }
}
