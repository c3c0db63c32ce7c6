/*
 * Launches the app's launcher activity under Robolectric, then follows every activity the app
 * starts, one after another, building each through setup until one starts nothing more. It then
 * runs the main looper until a list in the first activity's window has rows or 5 s pass. Finally
 * it prints the visible texts of the last activity's screen and draws that screen into
 * target/start-screen.png.
 */
package com.evrovia.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would (run by the README's start command, not by the tests): the launcher activity with
 * the app's own Application, then the activities it starts; prints the texts on the top screen and saves it as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		System.out.println("Backend stand-in: " + SERVER.url());
		System.out.println("Launching " + launch.getComponent().getClassName());
		Activity main = launch(launch);
		Activity top = main;
		Intent next;
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// launched exactly once, and the loop ends at the first activity that started nothing.
		while ((next = shadowOf(top).getNextStartedActivity()) != null) {
			System.out.println("Started by the app: " + next.getComponent().getClassName());
			top = launch(next);
		}
		// Waits on the first activity's window, not the top one's.
		settle(main.getWindow().getDecorView());

		View decor = top.getWindow().getDecorView();
		System.out.println("Screen: " + top.getClass().getName());
		printTexts(decor);
		File png = new File("target", "start-screen.png");
		screenshot(decor, png);
		System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception {
		// Only explicit intents work here: the component class name is loaded by reflection, and
		// setup drives the activity through create, start and resume.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper while background loads post back: until a list has rows, or 5 s. */
	private static void settle(View root) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// The looper is idled at least once even when rows are already present.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (!hasRows(root) && System.currentTimeMillis() < end);
		// One more idle runs anything posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean hasRows(View view) {
		// Depth-first search: true as soon as any AdapterView in the tree reports a count above
		// zero.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0)
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasRows(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	private static void printTexts(View view) {
		// Skips views that are hidden or lie entirely off-screen, together with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0)
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	private static void screenshot(View decor, File png) throws Exception {
		int width = decor.getRootView().getWidth(), height = decor.getRootView().getHeight();
		// Before layout the root can be 0 by 0, so the display's pixel size is used instead.
		if (width == 0 || height == 0) {
			width = decor.getResources().getDisplayMetrics().widthPixels;
			height = decor.getResources().getDisplayMetrics().heightPixels;
		}
		// Measuring and laying out at exactly that size gives the views real bounds before they
		// are drawn into the bitmap.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
