package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.limit;
import static com.dorlenia.android.journeys.JourneyRig.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.receiver.BluetoothReceiver;

/** A journey that the car's Bluetooth started ends when the car's Bluetooth goes away. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJourneyTest extends ActiveJourneyCase {

	private static final String CAR = "00:11:22:33:44:66";
	private long connectedAt;

	/** The journey screen as BluetoothReceiver opens it when the paired car connects. */
	@Override
	protected Intent journeyIntent() {
		JourneyRig.addVehicle("42", "Red Polo", CAR);
		new BluetoothReceiver().onReceive(app, acl(BluetoothDevice.ACTION_ACL_CONNECTED));
		connectedAt = System.currentTimeMillis();
		return shadowOf((Application) app).getNextStartedActivity();
	}

	@Test
	public void theCarDisconnectingStopsItsJourney() throws Exception {
		assertSame(screen, DMApp.bluetooth_activity);
		drive(7);
		offline();
		// A disconnect within two seconds of the connect is taken for a flicker and ignored.
		Thread.sleep(Math.max(0, connectedAt + 2100 - System.currentTimeMillis()));
		new BluetoothReceiver().onReceive(app, acl(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		// The receiver waits ten seconds for the car to come back before it stops the journey.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		waitFor("the closing points", () -> points(journeyId()) == 12);
		assertEquals("B", limit(journeyId(), "journey_end_type_bt"));
		assertEquals("42", limit(journeyId(), "vehicle_id"));
		waitFor("the end of the screen", () -> screen.isFinishing());
	}

	private static Intent acl(String action) {
		BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CAR);
		return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, car);
	}
}
