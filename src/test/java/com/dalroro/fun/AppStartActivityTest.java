package com.dalroro.fun;

import android.content.Intent;
import android.view.View;

import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.MainActivity;
import com.dalroro.fun.widget.AdvertLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

    @Test
    public void firstRunShowsGuideAndItsLastPageInitsTheApp() throws Exception {
        AppServer.start();
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AdvertLayout guide = (AdvertLayout) activity.findViewById(R.id.adver_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNull(UserPreferences.getInstance(activity).getAppId());

        guide.getViewPager().setCurrentItem(guide.getViewPager().getAdapter().getCount() - 1);

        assertEquals(View.GONE, guide.getVisibility());
        Idle.until(() -> UserPreferences.getInstance(activity).getAppId() != null);
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
