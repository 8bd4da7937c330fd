/*
 * The repair history in MainActivity (a tab per enabled feature, records per type, open a record,
 * manage mode, select all, delete), its rules, and the full-screen preview of a record's result.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp01.activity.ImagePreviewActivity;
import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.fragment.HistoryFragment;
import com.ixrevan.photoapp01.fragment.HistoryInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Native graphics mode makes layout and bitmap work use real rendering in Robolectric.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest extends AppTestBase {

    private UserDB user;
    private MainActivity main;
    private HistoryFragment history;

    @Before
    public void records() throws Exception {
        // isCheckMode and checkList are static and so outlive a test. Resetting them first keeps
        // one test's manage-mode state out of the next.
        HistoryFragment.isCheckMode = false;
        HistoryFragment.checkList.clear();
        user = loginNewUser();
        // The records are stored on the server before the screen opens, so the first load sees
        // them. There are two of type 1 and one of type 2; face_2 is added last and so is first in
        // the newest-first list.
        addRecord(1, "face_1.png");
        addRecord(1, "face_2.png");
        addRecord(2, "grey_1.png");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_history);
        // The history fragment is looked up by its tag after the bottom tab is tapped.
        history = (HistoryFragment) main.getSupportFragmentManager().findFragmentByTag("HistoryFragment");
        // Waits until the type-1 page exists with a view and holds both of its records.
        waitUntil(() -> list(1) != null && list(1).getAdapter().getItemCount() == 2);
        // MainActivity asks for the permissions at start: that screen is not what these tests look at.
        while (nextStarted() != null) {
            // drained
        }
    }

    /**
     * Every record shares the same before image, and only the result image differs.
     */
    private void addRecord(int type, String image) throws Exception {
        post("addRecords", "userId", user.getUserId(), "type", String.valueOf(type),
                "beforeImages", server.baseUrl() + "img/faded_1.png", "images", server.baseUrl() + "img/" + image);
    }

    /** The record list of the page of that type, once the page has its view. */
    private RecyclerView list(int type) {
        // The pages are child fragments of the history fragment. A page matches on its "type"
        // argument, and only once its view exists, so the method returns null until then; the
        // waitUntil calls rely on that.
        for (Fragment page : history.getChildFragmentManager().getFragments()) {
            if (page instanceof HistoryInfoFragment && page.getArguments().getInt("type") == type
                    && page.getView() != null) {
                return page.getView().findViewById(R.id.data_list);
            }
        }
        return null;
    }

    /**
     * Reads the label of a view in the history fragment's own layout, such as the manage button or
     * the select-all text.
     */
    private String text(int id) {
        return ((TextView) history.getView().findViewById(id)).getText().toString();
    }

    /**
     * Asks the server directly, so deletions are checked against stored data and not only against
     * the list.
     */
    private String records(int type) throws Exception {
        return post("getRecords", "userId", user.getUserId(), "type", String.valueOf(type));
    }

    @Test
    public void recordsPerTabOpenAndDeleteAll() throws Exception {
        TabLayout tabs = history.getView().findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("照片修复", tabs.getTabAt(0).getText().toString());
        assertEquals("人像换脸", tabs.getTabAt(4).getText().toString());

        // Newest first; a tap opens the result beside its original.
        tap(row(list(1), 0));
        // The tapped row is the newest record, face_2, and the extras carry its result URL and the
        // shared original URL.
        Intent open = waitForStart(RepairImageInfoActivity.class);
        assertEquals(server.baseUrl() + "img/face_2.png", open.getStringExtra("resultPath"));
        assertEquals(server.baseUrl() + "img/faded_1.png", open.getStringExtra("originPath"));

        // Entering manage mode relabels the button and shows a check box on each row.
        click(main, R.id.delete_btn);
        assertEquals("完成", text(R.id.delete_btn));
        assertEquals(View.VISIBLE, row(list(1), 1).findViewById(R.id.check).getVisibility());
        click(main, R.id.choice_all);
        assertEquals("取消全选", text(R.id.check_text));
        // The deletion removes both type-1 records on the server and leaves the type-2 record.
        // Afterwards manage mode ends, both labels are reset and the static flag is false.
        click(main, R.id.delete_history);
        waitUntil(() -> list(1).getAdapter().getItemCount() == 0);
        assertTrue(records(1).contains("\"data\":[]"));
        assertTrue(records(2).contains("grey_1.png"));
        assertEquals("管理", text(R.id.delete_btn));
        assertEquals("全选", text(R.id.check_text));
        assertFalse(HistoryFragment.isCheckMode);
    }

    @Test
    public void manageModeSelectionRules() throws Exception {
        click(main, R.id.delete_btn);
        // A tap in manage mode marks the record instead of opening it; a second tap unmarks it.
        tap(row(list(1), 1));
        // nextStarted is null because a tap in manage mode starts no screen.
        assertNull(nextStarted());
        assertEquals(1, HistoryFragment.checkList.size());
        tap(row(list(1), 1));
        assertEquals(0, HistoryFragment.checkList.size());
        // Leaving with 完成 drops the selection and its marks.
        tap(row(list(1), 1));
        click(main, R.id.delete_btn);
        assertTrue(HistoryFragment.checkList.isEmpty());
        assertEquals(View.GONE, row(list(1), 1).findViewById(R.id.check).getVisibility());
        // Re-enters manage mode for the remaining checks.
        click(main, R.id.delete_btn);
        // Delete with nothing chosen does nothing.
        click(main, R.id.delete_history);
        // face_1 is still on the server.
        assertTrue(records(1).contains("face_1.png"));
        // Select all, then again: nothing is chosen.
        click(main, R.id.choice_all);
        assertEquals(2, HistoryFragment.checkList.size());
        click(main, R.id.choice_all);
        assertEquals(0, HistoryFragment.checkList.size());
        assertEquals("全选", text(R.id.check_text));
        // A tab change leaves manage mode with its selection.
        click(main, R.id.choice_all);
        TabLayout tabs = history.getView().findViewById(R.id.tab);
        tap(tabs.getTabAt(1).view);
        // Waits for the type-2 page to be created and loaded with its single record before the
        // state is checked.
        waitUntil(() -> list(2) != null && list(2).getAdapter().getItemCount() == 1);
        assertEquals("管理", text(R.id.delete_btn));
        assertFalse(HistoryFragment.isCheckMode);
        assertTrue(HistoryFragment.checkList.isEmpty());
        // The type-1 records chosen before the switch were not deleted.
        assertTrue(records(1).contains("face_1.png"));
    }

    @Test
    public void selectAllWithoutTabsSelectsNothing() throws Exception {
        // The feature list can't be had, so the history has no tab.
        server.stop();
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(offline, R.id.tab_history);
            click(offline, R.id.delete_btn);
            click(offline, R.id.choice_all);
            assertTrue(HistoryFragment.checkList.isEmpty());
        } finally {
            // The restart is in finally, on the same port, so later tests find the server even if
            // an assertion fails. The field is reassigned because the stopped instance is not
            // reused.
            server = StubServer.start(18080);
        }
    }

    @Test
    public void fullScreenPreviewShowsTheResult() throws Exception {
        tap(row(list(1), 0));
        // waitForStart returns the intent the tap started, and that intent is used to build the
        // detail screen for real.
        RepairImageInfoActivity info = Robolectric.buildActivity(RepairImageInfoActivity.class,
                waitForStart(RepairImageInfoActivity.class)).setup().get();
        click(info, R.id.show_big_image);
        Intent preview = waitForStart(ImagePreviewActivity.class);
        // The preview gets the record's result URL under "path".
        assertEquals(server.baseUrl() + "img/face_2.png", preview.getStringExtra("path"));
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ImageView photo = screen.findViewById(R.id.photo_view);
        // The image loads in the background, so the test waits until the view has a drawable.
        waitUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }
}
