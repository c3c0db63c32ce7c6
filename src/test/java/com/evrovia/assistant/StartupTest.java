package com.evrovia.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrovia.assistant.view.main.MainActivity;
import com.evrovia.assistant.view.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class StartupTest extends AppTestBase {

	@Test
	public void firstStartShowsNewsTabAndGuide() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(main.findViewById(R.id.bottom_navigation));
		assertEquals(WelcomeActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
