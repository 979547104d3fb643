/*
 * Drives the main screen under Robolectric: clicking ibBack must start InfoActivity, which shows
 * the info_text string in tvText and finishes when its home menu item is clicked.
 */
package com.selnorel.repeat.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

    @Test
    public void infoClickOpensTheHowToTextAndTheBackArrowClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getViewDataBinding().ibBack.performClick();
        // Robolectric records started intents instead of launching them, so the info screen is
        // built by hand from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        assertEquals(info.getString(R.string.info_text), info.getViewDataBinding().tvText.getText().toString());
        // android.R.id.home is the action bar's up arrow; the assertion requires the screen to
        // report that it handled the click.
        assertTrue(shadowOf(info).clickMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }
}
