/*
 * Saves audio choices through the audio settings screen, then checks how
 * TextToSpeechUtils.speakOut reacts to the saved preferences. With the beep chosen it plays a raw
 * sound through a MediaPlayer instead of speaking. With a voice chosen it speaks through the given
 * TextToSpeech in the saved accent's locale.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.speech.tts.TextToSpeech;
import android.widget.Spinner;

import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;

/** The audio settings, and how TextToSpeechUtils then speaks or beeps. */
@RunWith(RobolectricTestRunner.class)
public class AudioSettingsTest extends SettingsCase {

	@After
	public void forgetPlayers() {
		// ShadowMediaPlayer keeps the create listener statically, so it is removed to stop later
		// tests from adding to a finished test's list.
		ShadowMediaPlayer.setCreateListener(null);
	}

	@Test
	public void theBeepReplacesTheVoice() throws Exception {
		AudioSettingsActivity screen = Robolectric.buildActivity(AudioSettingsActivity.class).setup().get();
		screen.findViewById(R.id.tbAudioPrompt).performClick();
		screen.findViewById(R.id.save_audio_imageView).performClick();
		// One click on the audio prompt turns it on, turns the voice prompt off and stores sound
		// 2, all saved together.
		assertEquals(1, PreferenceHandler.readInteger(app, "audio_prompt", 0));
		assertEquals(0, PreferenceHandler.readInteger(app, "voice_prompt", 1));
		assertEquals(2, PreferenceHandler.readInteger(app, "sound_selection", 1));

		// A copy-on-write list is used because the create listener adds players while the wait
		// below reads the list.
		final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
		// Every source is given a 500 ms duration and no preparation delay, so a player can be
		// prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		TextToSpeech tts = new TextToSpeech(app, null);
		TextToSpeechUtils.speakOut(tts, "Journey started", app);
		waitFor("the beep", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(R.raw.beep19, players.get(0).getSourceResId());
		assertEquals(null, shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void theVoiceSpeaksWithTheChosenAccent() throws Exception {
		AudioSettingsActivity screen = Robolectric.buildActivity(AudioSettingsActivity.class).setup().get();
		((Spinner) screen.findViewById(R.id.accent_spinner)).setSelection(6);
		// settle() lets the spinner's selection callback run before the save. Accent 6 is the one
		// that speaks with Locale.GERMANY.
		settle();
		screen.findViewById(R.id.save_audio_imageView).performClick();
		assertEquals(6, PreferenceHandler.readInteger(app, "accent_selection", 1));

		TextToSpeech tts = new TextToSpeech(app, null);
		TextToSpeechUtils.speakOut(tts, "Journey started", app);
		waitFor("the voice", () -> shadowOf(tts).getLastSpokenText() != null);
		assertEquals("Journey started", shadowOf(tts).getLastSpokenText());
		assertEquals(Locale.GERMANY, shadowOf(tts).getCurrentLanguage());
	}
}
