/*
 * Runs a single screen that plays bundled saxophone tracks in a VideoView, picked from a grid of
 * labels, with banner and interstitial ads around it. Grid taps go to playSaxo, which loops one
 * track, or to playAll, which chains tracks through judulSaxo2 on each completion. The grid click
 * listener, the back key and the interstitial close handler share gridClick: a close after a grid
 * tap only reloads the ad, while a close after back also opens the exit dialog.
 * previousSelectedPosition is shared by the adapter and the click listener so exactly one label
 * stays highlighted.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {

	private VideoView myVideoView1;

	private int position = 0;
	private MediaController mediaControls1;
	private String judulSaxo;
	private String judulSaxo2;
	private Handler handler = new Handler();
	private TextView tv_message;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView, mAdView2, mAdView3, mAdView4;
	private GridView gridView;
	/**
	 * Index 0 is the "Play All" entry and the rest are track labels; the text of a tapped cell is
	 * passed to playSaxo, so each label must match a case string in playSaxo and playAll exactly
	 * or the track change is skipped.
	 */
	static final String[] numbers = new String[] { "Play All", "Music 1",
			"Music 2", "Music 3", "Music 4", "Music 5", "Music 6", "Music 7",
			"Music 8" };
	/**
	 * True after a grid tap and false after a back press; onAdClosed reads it to decide whether
	 * the exit dialog follows the interstitial.
	 */
	private boolean gridClick;
	private int nomorJudul;
	private TextView tvCLicked;
	private Animation animSlide;
	private LinearLayout layoutInduk;
	private int widthLayar;
	/**
	 * Starts at -1 so no cell is highlighted before the first tap.
	 */
	private int previousSelectedPosition = -1;
	float posisiX = 0.0f;
	private Drawable[] backgrounds;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_main_saxindo4);
		backgrounds = new Drawable[3];

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nomorJudul = 1;
		
		// The interstitial is loaded now and reloaded after each close, since a shown ad cannot be
		// shown again.
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();
		}

		mInterstitialAd.setAdListener(new AdListener() {
			// Reload first so an ad is ready for the next grid tap or back press, then show the
			// exit dialog only when the ad was triggered by the back key.
			public void onAdClosed() {
				requestNewInterstitial();
				if (gridClick == false) {
					showDialogFinish();
				}
			}
		});

		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mAdView2 = (AdView) findViewById(R.id.ad_view2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView2.loadAd(adRequest2);

		mAdView3 = (AdView) findViewById(R.id.ad_view3);
		AdRequest adRequest3 = new AdRequest.Builder().build();
		mAdView3.loadAd(adRequest3);

		mAdView4 = (AdView) findViewById(R.id.ad_view4);
		AdRequest adRequest4 = new AdRequest.Builder().build();
		mAdView4.loadAd(adRequest4);

		gridView = (GridView) findViewById(R.id.gridView1);
		tv_message = (TextView) findViewById(R.id.tv_message);

		List<String> plantsList = new ArrayList<String>(Arrays.asList(numbers));

		gridView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, plantsList) {
			// The parameter position here is the cell index and hides the playback field of the
			// same name; recycled cells are reset to white before the selected index is recoloured
			// amber, so a reused view never keeps a stale highlight.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView tv = (TextView) view;
				tv.setTextColor(Color.WHITE);

				if (position == previousSelectedPosition) {
					tv.setTextColor(Color.parseColor("#FFC107"));
				}

				tv.setGravity(Gravity.CENTER);
				tv.setTypeface(Typeface.SANS_SERIF, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv.setText(plantsList.get(position));

				return tv;
			};
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				judulSaxo = ((TextView) view).getText().toString();

				tvCLicked = (TextView) view;
				tvCLicked.setTextColor(Color.parseColor("#FFC107"));

				// Grid children exist only for visible cells, so the adapter index is shifted by
				// the first visible position; for example with previousSelectedPosition 5 and
				// first visible 3 the child at 2 is taken, and an index out of range, including
				// the initial -1, yields null and is skipped.
				TextView previousSelectedView = (TextView) gridView
						.getChildAt(previousSelectedPosition
								- gridView.getFirstVisiblePosition());

				if (previousSelectedView != null
						&& previousSelectedPosition != position) {
					previousSelectedView.setSelected(false);
					previousSelectedView.setTextColor(Color.WHITE);
				}

				// Recorded before playback so getView keeps the amber colour when cells are
				// rebuilt on scroll.
				previousSelectedPosition = position;

				playSaxo(judulSaxo);

				gridClick = true;

				// A grid tap shows the interstitial only if one has already finished loading;
				// otherwise playback simply continues.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});

		myVideoView1 = (VideoView) findViewById(R.id.video_view1);

		// The first track starts in chained mode on launch, so the tracks advance on their own
		// without a tap.
		judulSaxo = "Music 1";
		playAll(judulSaxo);

		tv_message.setText("Title : Sorry - Saxophone 1");
	}

	/**
	 * Converts density-independent pixels to device pixels, truncating the fraction; at a density
	 * of 1.5, 18 dp gives 27 px.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps) {
		Resources r = activity.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dps, r.getDisplayMetrics());

		return px;
	}

	public void share(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.exampledev.sorry.saxophone");
		startActivity(Intent.createChooser(share, "Share SORRY saxophone"));
	}

	public void otherApps(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=exampledev"));
		startActivity(i);
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void playSaxo(String judul) {

		// "Play All" restarts the chain from the first track through playAll instead of looping
		// one track.
		if (judul.equals("Play All")) {

			judulSaxo = "Music 1";
			playAll(judulSaxo);

		} else {

			// The controller is created once and shared with playAll, then re-anchored to the
			// video view on each call.
			if (mediaControls1 == null) {
				mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
			}

			try {
				mediaControls1.setAnchorView(myVideoView1);
				myVideoView1.setMediaController(mediaControls1);

				switch (judul) {

				case "Music 1":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu1));

					tv_message.setText("Title : Sorry - Saxophone 1");
					break;

				case "Music 2":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu2));

					tv_message.setText("Title : Sorry - Saxophone 2");
					break;

				case "Music 3":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu3));

					tv_message.setText("Title : Sorry - Saxophone 3");
					break;

				case "Music 4":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu4));

					tv_message.setText("Title : Sorry - Saxophone 4");
					break;

				case "Music 5":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu5));

					tv_message.setText("Title : Sorry - Saxophone 5");
					break;

				case "Music 6":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu6));

					tv_message.setText("Title : Sorry - Saxophone 6");
					break;

				case "Music 7":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu7));

					tv_message.setText("Title : Sorry - Saxophone 7");
					break;

				case "Music 8":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.lagu8));

					tv_message.setText("Title : Sorry - Saxophone 8");
					break;

				default:
					break;
				}
			} catch (Exception e) {
			}

			myVideoView1.requestFocus();
			myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Looping keeps the chosen track repeating, so no completion event fires to
					// advance to another track in this mode.
					mp.setLooping(true);

					// position stays 0 in the shown code, so this seeks to the start and takes the
					// start branch.
					myVideoView1.seekTo(position);
					if (position == 0) {
						myVideoView1.start();
					} else {
						myVideoView1.pause();
					}
				}
			});
		}

	}

	// Plays the given track and queues the next one (judulSaxo2) on completion
	public void playAll(String judul) {

		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
		}

		try {
			mediaControls1.setAnchorView(myVideoView1);
			myVideoView1.setMediaController(mediaControls1);

			switch (judul) {

			// Each case stores the following label in judulSaxo2 before switching the source; the
			// last track stores the first, so the chain wraps from 8 back to 1 indefinitely, while
			// an unknown label leaves judulSaxo2 and the source unchanged.
			case "Music 1":
				judulSaxo2 = "Music 2";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu1));

				tv_message.setText("Title : Sorry - Saxophone 1");
				break;

			case "Music 2":
				judulSaxo2 = "Music 3";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu2));

				tv_message.setText("Title : Sorry - Saxophone 2");
				break;

			case "Music 3":
				judulSaxo2 = "Music 4";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu3));

				tv_message.setText("Title : Sorry - Saxophone 3");
				break;

			case "Music 4":
				judulSaxo2 = "Music 5";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu4));

				tv_message.setText("Title : Sorry - Saxophone 4");
				break;

			case "Music 5":
				judulSaxo2 = "Music 6";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu5));

				tv_message.setText("Title : Sorry - Saxophone 5");
				break;

			case "Music 6":
				judulSaxo2 = "Music 7";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu6));

				tv_message.setText("Title : Sorry - Saxophone 6");
				break;

			case "Music 7":
				judulSaxo2 = "Music 8";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu7));

				tv_message.setText("Title : Sorry - Saxophone 7");
				break;

			case "Music 8":
				judulSaxo2 = "Music 1";
				myVideoView1.setVideoURI(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.lagu8));

				tv_message.setText("Title : Sorry - Saxophone 8");
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}

		myVideoView1.requestFocus();
		// Unlike playSaxo this does not set looping, so the track ends and completion fires.
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				myVideoView1.seekTo(position);
				if (position == 0) {
					myVideoView1.start();
				} else {
					myVideoView1.pause();
				}

				// The completion listener is attached only after preparation; playAll then calls
				// itself with the stored next label, which sets a new source and a new prepared
				// listener for the following track.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						playAll(judulSaxo2);
					}
				});
			}
		});
	}

	@Override
	public void onPause() {
		// Every banner is paused before the activity pauses and resumed only after super.onResume,
		// and the null checks cover a lifecycle call reaching here before onCreate assigned the
		// views.
		if (mAdView != null) {
			mAdView.pause();
		}

		if (mAdView2 != null) {
			mAdView2.pause();
		}

		if (mAdView3 != null) {
			mAdView3.pause();
		}

		if (mAdView4 != null) {
			mAdView4.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}

		if (mAdView2 != null) {
			mAdView2.resume();
		}

		if (mAdView3 != null) {
			mAdView3.resume();
		}

		if (mAdView4 != null) {
			mAdView4.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Banners are destroyed before super.onDestroy so their resources are released while the
		// activity is still valid.
		if (mAdView != null) {
			mAdView.destroy();
		}

		if (mAdView2 != null) {
			mAdView2.destroy();
		}

		if (mAdView3 != null) {
			mAdView3.destroy();
		}

		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity never closes directly; leaving goes
		// through the exit dialog, shown either at once or after the interstitial closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cleared so that onAdClosed knows this interstitial came from the back key and
			// follows it with the exit dialog.
			gridClick = false;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				showDialogFinish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the exit prompt: SHARE dismisses the dialog and opens a share chooser while the
	 * activity stays open, and EXIT calls finish; the dialog is cancelable, so tapping outside
	 * dismisses it and playback continues.
	 */
	private void showDialogFinish() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this,
				R.style.AlertDialogStyle);
		builder1.setTitle("SORRY saxophone");
		builder1.setMessage("Do you want to EXIT or SHARE ?");
		builder1.setCancelable(true);

		builder1.setPositiveButton("SHARE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						share2();
					}
				});

		builder1.setNegativeButton("EXIT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Sends the same plain-text store link and chooser title as share, but takes no View so the
	 * dialog button can call it.
	 */
	private void share2() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.exampledev.sorry.saxophone");
		startActivity(Intent.createChooser(share, "Share SORRY saxophone"));
	}
}
