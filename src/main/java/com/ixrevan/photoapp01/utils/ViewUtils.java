/*
 * Bolds a TabLayout tab's label when selected and restores the normal style otherwise, by reading
 * the tab's private view field and that view's private textView field through reflection.
 */
package com.ixrevan.photoapp01.utils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            try {
                // Depends on these field names inside the Material library; if either is absent
                // the exception is printed and the label keeps its current style.
                Field f = tab.getClass().getDeclaredField("view");
                f.setAccessible(true);
                View view_ = (View) f.get(tab);

                Field f_text = view_.getClass().getDeclaredField("textView");
                f_text.setAccessible(true);
                TextView textView = (TextView) f_text.get(view_);

                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same lookup as the selected branch, differing only in setting the normal typeface.
            try {
                Field f = tab.getClass().getDeclaredField("view");
                f.setAccessible(true);
                View view_ = (View) f.get(tab);

                Field f_text = view_.getClass().getDeclaredField("textView");
                f_text.setAccessible(true);
                TextView textView = (TextView) f_text.get(view_);

                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
