/*
 * Shared ground of the tests: the stub server in-process on 18080 (the app's settings point there), waiting on
 * the main looper for the server's answers as a device would deliver them, and reading what the user sees.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.entity.Login;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a new process of the app, as on a device. There utilcode's content provider hands the process's
     * Application to utilcode at start; Robolectric does not create it, so utilcode would keep the Application of an
     * earlier test and start screens there. And a new process starts with ButterKnife's click debounce open, while
     * Robolectric keeps it shut when an earlier test ended before the main looper re-opened it.
     */
    @Before
    public void newProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, as the user waits for the screen to change. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("waited 15 s in vain");
    }

    /** The text of the latest toast (utilcode's toasts carry a custom view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            return message == null ? null : message.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts the given screen and returns its intent. */
    protected static Intent waitForStart(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = nextStarted()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Writes a small PNG photo (a face-like pattern) at the path under the app's files dir. */
    protected static File photo(String relativePath, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 40; y < 120; y++) {
            for (int x = 30; x < 90; x++) {
                bitmap.setPixel(x, y, Color.rgb(230, 190, 160));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The row view at the position once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        View[] found = new View[1];
        waitUntil(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with the id inside the dialog shown under the tag. */
    protected static void tapInDialog(FragmentManager manager, String tag, int id) {
        waitUntil(() -> manager.findFragmentByTag(tag) != null
                && ((DialogFragment) manager.findFragmentByTag(tag)).getDialog() != null);
        tap(((DialogFragment) manager.findFragmentByTag(tag)).getDialog().findViewById(id));
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 100000000);
    }

    /** Posts a form to the stub server's backend, as the app's HttpManager does, and returns the answer. */
    protected static String post(String method, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "app/" + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a new account on the server and stores it in the app as a login would; returns the user. */
    protected static UserDB loginNewUser() throws Exception {
        String phone = newPhone();
        post("sendCode", "phone", phone);
        post("register", "tel", phone, "passWord", "secret123", "code", server.lastCode(phone), "originate", "test");
        Login login = new Gson().fromJson(post("telLogin", "tel", phone, "passWord", "secret123"), Login.class);
        UserDB user = UserAction.userBeanToDB(login.getData().getUser());
        UserAction.saveUser(user);
        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setToken(login.getData().getToken());
        return user;
    }

    /** MediaStore's images table: jpeg/png/gif rows with their file path, oldest first. */
    public static class Media extends ContentProvider {
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{paths[i], "image/png", i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the photos on the device, where the gallery finds them in MediaStore. */
    protected static void onDevice(File... photos) {
        Media.paths = new String[photos.length];
        for (int i = 0; i < photos.length; i++) {
            Media.paths[i] = photos[i].getAbsolutePath();
        }
        ShadowContentResolver.registerProviderInternal("media", new Media());
    }
}
