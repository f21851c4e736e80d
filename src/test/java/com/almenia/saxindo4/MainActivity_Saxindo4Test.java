/*
 * Robolectric tests drive the launcher activity through its grid of tracks, the video view that
 * plays them, the share and other-apps buttons and the back-key exit dialog. Each test starts from
 * launch(), which builds the activity from the package's launch intent and idles the main looper
 * before the views are looked up. Helpers stand in for user and player events: prepare() fires the
 * video view's prepared listener with a new MediaPlayer, click() taps a grid cell by adapter
 * position, and back() sends a full back-key press. The tests then assert on the playing URI, the
 * title text and the cell colors.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	private static final String STORE = "https://play.google.com/store/apps/details?id=com.exampledev.sorry.saxophone";

	private MainActivity_Saxindo4 activity;
	private GridView grid;
	private TextView message;
	private VideoView video;

	@Before
	public void launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.almenia.saxindo4");
		// Fails if the manifest makes some other activity the launcher, since the launch intent
		// must resolve to this class.
		assertEquals(MainActivity_Saxindo4.class.getName(), launcher.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity_Saxindo4.class, launcher).setup().get();
		// Runs work posted during setup, such as loading the first song, before the views are
		// read.
		ShadowLooper.idleMainLooper();
		grid = activity.findViewById(R.id.gridView1);
		message = activity.findViewById(R.id.tv_message);
		video = activity.findViewById(R.id.video_view1);
	}

	private String song(int raw) {
		// Expected URI for a raw resource: the package path with the resource id appended.
		return "android.resource://com.almenia.saxindo4/" + raw;
	}

	private MediaPlayer prepare() {
		MediaPlayer mp = new MediaPlayer();
		// Robolectric never prepares media, so the activity's prepared branch, which sets looping
		// and starts playback, runs only when this listener is called; the returned player lets a
		// test check looping or fire completion.
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		return mp;
	}

	private TextView click(int position) {
		// getChildAt takes an index among visible cells, so the first visible position is
		// subtracted; for example, with position 3 first on screen, position 4 maps to child 1.
		TextView item = (TextView) grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(item, position, position);
		return item;
	}

	private void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share SORRY saxophone", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchShowsGridTitleAndStartsFirstSong() {
		// Play All plus eight tracks.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Play All", grid.getAdapter().getItem(0));
		assertEquals("Music 8", ((TextView) grid.getChildAt(8)).getText().toString());
		assertEquals("Title : Sorry - Saxophone 1", message.getText().toString());
		assertEquals(song(R.raw.lagu1), shadowOf(video).getVideoURIString());
		prepare();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void pickingTrackLoopsItAndMovesHighlight() {
		TextView music2 = click(2);
		TextView music3 = click(3);
		assertEquals(song(R.raw.lagu3), shadowOf(video).getVideoURIString());
		assertEquals("Title : Sorry - Saxophone 3", message.getText().toString());
		// A picked track loops, while Play All at launch does not, as the later test checks.
		assertTrue(prepare().isLooping());
		assertEquals(Color.parseColor("#FFC107"), music3.getCurrentTextColor());
		assertEquals(Color.WHITE, music2.getCurrentTextColor());
		// picking the playing track again keeps its highlight
		click(3);
		assertEquals(Color.parseColor("#FFC107"), music3.getCurrentTextColor());
		// the interstitial after a pick closes without the exit dialog
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
	}

	private void drag(int rows) {
		// Scrolls by whole row heights plus one pixel per row; idling lets the grid lay out and
		// recycle cells.
		grid.scrollListBy(rows * (grid.getChildAt(0).getHeight() + 1));
		ShadowLooper.idleMainLooper();
	}

	@Test
	@Config(qualifiers = "h96dp")
	public void pickingTrackAfterScrollingMovesHighlightOnTheRightCells() {
		// a screen with room for two of the grid's three rows
		click(1);
		drag(1);
		// Music 1's cell is reused for a track that comes into view
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(Color.WHITE, ((TextView) grid.getChildAt(i)).getCurrentTextColor());
		}
		TextView music4 = click(4);
		TextView music7 = click(7);
		assertEquals(Color.parseColor("#FFC107"), music7.getCurrentTextColor());
		assertEquals(Color.WHITE, music4.getCurrentTextColor());

		drag(-1);
		TextView music1 = click(1);
		assertEquals(song(R.raw.lagu1), shadowOf(video).getVideoURIString());
		assertEquals(Color.parseColor("#FFC107"), music1.getCurrentTextColor());
	}

	@Test
	public void playAllGoesOnToNextSongAndWrapsAround() {
		MediaPlayer mp = prepare();
		assertFalse(mp.isLooping());
		shadowOf(mp).invokeCompletionListener();
		assertEquals(song(R.raw.lagu2), shadowOf(video).getVideoURIString());
		assertEquals("Title : Sorry - Saxophone 2", message.getText().toString());

		// Starting from the last track, completion wraps around to the first.
		activity.playAll("Music 8");
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals(song(R.raw.lagu1), shadowOf(video).getVideoURIString());

		click(5);
		// Tapping Play All restarts from the first song, and completion advances again instead of
		// looping.
		click(0);
		assertEquals(song(R.raw.lagu1), shadowOf(video).getVideoURIString());
		assertEquals("Title : Sorry - Saxophone 1", message.getText().toString());
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals(song(R.raw.lagu2), shadowOf(video).getVideoURIString());
	}

	@Test
	public void shareButtonOpensChooser() {
		activity.findViewById(R.id.btn_share).performClick();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void otherAppsButtonSearchesMarket() {
		activity.findViewById(R.id.btn_other_apps).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=exampledev", market.getDataString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void getPixelsFromDPsUsesScreenDensity() {
		// At xhdpi the density is 2.0, so 10 dp becomes 20 px.
		assertEquals(20, MainActivity_Saxindo4.getPixelsFromDPs(activity, 10));
	}

	private AlertDialog back() {
		// Both down and up are sent because the platform handles back on key up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		return dialog;
	}

	@Test
	public void backAsksToExitOrShare() {
		// The positive button shares instead of exiting; idling runs the work the click posts.
		back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// Only the negative button finishes the activity.
		back().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
