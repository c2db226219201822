// The start command's runner: a plain stand-in for the phone that hosts the app, with Robolectric as the host program.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import standin.backend.Backend;

/**
 * The start command's runner, a plain stand-in for the phone that hosts the app: Robolectric is the host
 * program. It brings the backend stand-in up, launches the manifest's launcher activity with the manifest's
 * Application, and follows the screens that the app opens on its own, printing each one.
 * Run with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** How long the app may take to open its next screen by itself. */
	static final long WAIT_MS = 5000;

	@Test
	public void start() throws Exception {
		Backend.start();
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity screen = launch(intent);
			System.out.println("Screen up: " + screen.getClass().getName());
			intent = nextScreen(screen);
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the screen starts another activity, or WAIT_MS pass; null when none. */
	public static Intent nextScreen(Activity screen) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}
}
