/*
 * Messages. System notices and the user's feedback threads with their unread marks; a thread's
 * detail and a reply carrying an uploaded image, with the reply's checks.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.activity.MessageActivity;
import com.ixrevan.photoapp01.activity.MessageInfoActivity;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.fragment.MessageFragment;
import com.ixrevan.photoapp01.fragment.NotifyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode lets the chosen image be decoded and shown under Robolectric.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest extends AppTestBase {

    /**
     * Returns the data_list of the first fragment of the given class that has a view, or null
     * before that page is created.
     */
    private static RecyclerView list(MessageActivity screen, Class<? extends Fragment> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.data_list);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesThreadsAndReplyWithImage() throws Exception {
        UserDB user = loginNewUser();
        // Creating the thread through the server before the screen opens gives the user one
        // thread. The response's data is the thread id, which is later matched against the opened
        // screen's extra.
        String thread = JsonParser.parseString(post("addFeedBack", "userId", user.getUserId(),
                "content", "照片保存失败", "phone", user.getTel())).getAsJsonObject().get("data").getAsString();

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The notice page loads two notices in the background, and the screen's message_circle
        // mark is visible.
        waitUntil(() -> list(screen, NotifyFragment.class).getAdapter().getItemCount() == 2);
        assertEquals("欢迎使用照片修复", text(row(list(screen, NotifyFragment.class), 0), R.id.title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message_circle).getVisibility());

        // The second tab shows the thread with its title and an unread count of 1.
        tap(((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).view);
        View row = row(list(screen, MessageFragment.class), 0);
        assertEquals("照片保存失败", text(row, R.id.title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
        assertEquals("1", text(row, R.id.unread));
        tap(row);
        Intent open = waitForStart(MessageInfoActivity.class);
        // The detail screen gets the thread id under "id".
        assertEquals(thread, open.getStringExtra("id"));

        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, open).setup().get();
        RecyclerView messages = info.findViewById(R.id.message_list);
        // The detail starts with the original feedback as its only message.
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("照片保存失败", text(row(messages, 0), R.id.content));

        // A reply needs text, then at least one uploaded image.
        click(info, R.id.send);
        assertEquals("请输入要回复的内容", toast());
        // The reply box shares its id with the rows' text, so it is found beside the send button.
        ((TextView) ((View) info.findViewById(R.id.send).getParent()).findViewById(R.id.content)).setText("还是不行");
        click(info, R.id.send);
        assertEquals("请上传图片", toast());

        click(info, R.id.choice_image);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for at most three images, and its answer is a String array under
        // choiceResult, here holding one path.
        assertEquals(3, pick.intent.getIntExtra("maxChoiceNum", 0));
        String path = photo("shot.png", Color.GRAY).getPath();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("choiceResult", new String[]{path}));
        RecyclerView images = info.findViewById(R.id.image_list);
        // The image list fills in the background and becomes visible once it holds the chosen
        // image.
        waitUntil(() -> images.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, images.getVisibility());

        click(info, R.id.send);
        waitForToast("反馈成功");
        // After the success toast the message list reloads, and the reply appears as the second
        // message.
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("还是不行", text(row(messages, 1), R.id.content));
        String detail = post("getMessageDetail", "id", thread);
        // The server's detail holds the reply text and an uploaded image path under /files/ that
        // keeps the name shot.png. The whole detail is the assertion's message.
        assertTrue(detail, detail.contains("还是不行") && detail.contains("/files/") && detail.contains("shot.png"));
    }
}
