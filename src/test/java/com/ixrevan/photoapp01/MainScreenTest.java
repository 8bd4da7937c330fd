/*
 * The main screen's bottom navigation switches between Home, History and My.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.fragment.HistoryFragment;
import com.ixrevan.photoapp01.fragment.HomeFragment;
import com.ixrevan.photoapp01.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

    @Test
    public void bottomNavigationSwitchesTheFragmentShown() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Home is the page shown once the screen starts.
        waitUntil(() -> shown(fm) instanceof HomeFragment);

        click(main, R.id.tab_history);
        waitUntil(() -> shown(fm) instanceof HistoryFragment);
        click(main, R.id.tab_my);
        waitUntil(() -> shown(fm) instanceof MyFragment);
        click(main, R.id.tab_main);
        waitUntil(() -> shown(fm) instanceof HomeFragment);
        // The pages are kept, hidden, while another one shows.
        assertTrue(fm.findFragmentByTag("MyFragment").isHidden());
        assertFalse(fm.findFragmentByTag("HomeFragment").isHidden());
    }

    /** The one fragment added to the screen and not hidden, or null. */
    private static Fragment shown(FragmentManager fm) {
        // Collects fragments that are added, not hidden and have a view actually shown. It returns
        // null when none match or when more than one does, so waitUntil keeps polling through a
        // switch where two pages are briefly visible.
        Fragment found = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null
                    && fragment.getView().isShown()) {
                if (found != null) {
                    return null;
                }
                found = fragment;
            }
        }
        return found;
    }
}
