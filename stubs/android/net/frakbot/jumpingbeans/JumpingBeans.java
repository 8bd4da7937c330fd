/*
 * Stand-in for JumpingBeans (net.frakbot:jumpingbeans, not served by Maven Central): with(TextView)
 * .appendJumpingDots().build() appends "..." to the TextView's text. The dots do not jump: the animation is
 * left out. Written from how this project calls it, not from the library's sources.
 */
package net.frakbot.jumpingbeans;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class JumpingBeans {

    private static final String DOTS = "...";

    private JumpingBeans() {
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static final class Builder {
        private final TextView textView;
        private boolean appendDots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            appendDots = true;
            return this;
        }

        /** Writes the dots after the current text. */
        public JumpingBeans build() {
            if (appendDots) {
                CharSequence text = textView.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
                builder.append(DOTS);
                textView.setText(builder);
            }
            return new JumpingBeans();
        }
    }
}
