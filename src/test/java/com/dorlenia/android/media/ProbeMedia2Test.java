package com.dorlenia.android.media;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.media.ThumbnailUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeMedia2Test {
	@Test
	public void probe() throws Exception {
		System.out.println("PROBE ext=" + Environment.getExternalStorageDirectory() + " cwd=" + new java.io.File(".").getAbsolutePath());
		StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());
		System.out.println("PROBE statfs avail=" + s.getAvailableBlocks() + " bs=" + s.getBlockSize());
		System.out.println("PROBE state=" + Environment.getExternalStorageState());
		Camera c = Camera.open();
		System.out.println("PROBE camera=" + c);
		final byte[][] got = {null};
		c.takePicture(null, null, (data, cam) -> got[0] = data);
		System.out.println("PROBE picture=" + (got[0] == null ? "null" : got[0].length));
		java.io.File f = MediaFixture.media("9", "Videos/HQ_1.mp4", 10);
		System.out.println("PROBE thumb=" + ThumbnailUtils.createVideoThumbnail(f.getPath(), 1));
		System.out.println("PROBE decode=" + android.graphics.BitmapFactory.decodeByteArray(new byte[0], 0, 0));
	}
}
