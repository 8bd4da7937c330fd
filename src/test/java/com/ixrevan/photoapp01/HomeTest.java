/*
 * The home page in the main screen lists the features the server enables and opens each one's screen
 * with its example.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp01.activity.FaceChangeActivity;
import com.ixrevan.photoapp01.activity.FaceEditActivity;
import com.ixrevan.photoapp01.activity.FaceMergeActivity;
import com.ixrevan.photoapp01.activity.FaceRepairActivity;
import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.activity.PersonRepairActivity;
import com.ixrevan.photoapp01.activity.PhotoColourActivity;
import com.ixrevan.photoapp01.http.entity.Example;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The expected example for each feature comes from example(name) in the base class.
 */
public class HomeTest extends FeatureTestBase {

    @Test
    public void homeListsTheFeaturesAndOpensEachWithItsExample() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list lives in the fragment tagged HomeFragment and fills in the background,
        // hence the wait for a non-empty adapter.
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView()
                .findViewById(R.id.example_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        // names and screens are parallel lists: entry i of one pairs with entry i of the other.
        // The list must hold exactly these six features, in this order.
        List<String> names = Arrays.asList("照片修复", "黑白图片上色", "人像变老/变年轻", "人像渐变", "人像换脸", "人工修复");
        List<Class<?>> screens = Arrays.asList(FaceRepairActivity.class, PhotoColourActivity.class, FaceEditActivity.class,
                FaceChangeActivity.class, FaceMergeActivity.class, PersonRepairActivity.class);
        assertEquals(names.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < names.size(); i++) {
            // Scrolling first lays out the row at i, so row() can find it even past the first
            // screenful.
            list.scrollToPosition(i);
            View item = row(list, i);
            tap(item);
            TextView name = item.findViewById(R.id.name);
            assertEquals(names.get(i), name.getText().toString());
            // Each tap starts the feature's screen with its example as a parcelable extra. The
            // model name and the after image must match the server's example for that name.
            Intent opened = nextStarted();
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            Example.DataBean example = opened.getParcelableExtra("example");
            assertEquals(names.get(i), example.getModelName());
            assertEquals(example(names.get(i)).getImageTwoAfter(), example.getImageTwoAfter());
        }
    }
}
