/*
 * The My page shows the user (name, id, avatar), the repairs left, the unread badge and the ad
 * carousel, and logs out.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.ixrevan.photoapp01.activity.LoginActivity;
import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.UserDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubserver.PaidOrders;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageTest extends AppTestBase {

    @Test
    public void showsTheUserAndLogsOut() throws Exception {
        UserDB user = loginNewUser();
        // The createOrder reply carries the new order id in its data field, and marking that order
        // paid is what gives the user the 3 repairs this page must show.
        String order = JsonParser.parseString(post("createOrder", "packageId", "1", "userId", user.getUserId()))
                .getAsJsonObject().get("data").getAsString();
        PaidOrders.markPaid(server, order);
        // One feedback is posted for this user, so the unread badge is expected to show a count of
        // 1.
        post("addFeedBack", "userId", user.getUserId(), "content", "照片保存失败", "phone", user.getTel());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        TextView rest = main.findViewById(R.id.rest_time);
        TextView unread = main.findViewById(R.id.unread);
        // The rest count fills in only after the page's request returns, so the test waits for it
        // before reading the other views.
        waitUntil(() -> "3".equals(rest.getText().toString()));
        assertEquals(user.getUsername(), ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("ID：" + user.getUserId(), ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        // The ad carousel is expected to hold two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.ads_view_pager)).getAdapter().getCount());
        ImageView avatar = main.findViewById(R.id.photo_image);
        // The avatar is loaded asynchronously, so the test waits until the image view has a
        // drawable rather than reading it at once.
        waitUntil(() -> avatar.getDrawable() != null);

        // Logging out must start the login screen, finish this screen, and clear the user both
        // from the application and from the local database.
        click(main, R.id.login_out);
        waitForStart(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(MyApplication.getInstance().getUser_2());
        assertNull(UserAction.getUser());
    }
}
