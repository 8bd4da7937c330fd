/*
 * Ground of T1's tests (LaunchTest, AccountTest, SettingTest): each test is a new process of the app, as on a
 * device. There utilcode's content provider (UtilsFileProvider) hands the process's Application to utilcode
 * (Utils.init) at start; Robolectric does not create it, so utilcode would keep the Application of an earlier test
 * and start screens (the permission request) there. And a new process starts with ButterKnife's click debounce
 * open, while Robolectric keeps it shut when an earlier test ended before the main looper re-opened it.
 */
package com.ixrevan.photoapp01;

import com.blankj.utilcode.util.Utils;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

public abstract class T1Support extends AppTestBase {

    @Before
    public void newProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
