package com.pribera.minishot.gl.android.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.minishot.android.lib.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {
	MainView _mainView;
	Context _context;
	SoundPlayer soundPlayer;

	public static Random random;

	LoopTask loopTask;

	int DRAG_MAX_ADJ = 0; 

	float DRAG_MAX = 24;

	int BALL_SIZE = 72;
	
	boolean optionPlayEffects = true;
	boolean bPlayScore = true;
	boolean optionPlayMusic = true;
	boolean optionAssist = true;
	boolean pauseGame = false;
	boolean bGameSarted = false;
	boolean b3PointRange = false;
	boolean enableMainMenu = true;
	
	int intGameType = 1;
	int intTimerBonus = 0;
	int intScore = 0;
	int intOnFire = 0;
	boolean bBuzzerShot = false;
	boolean bScored = false;
	int intHighScore = 60;

	StringBuffer strHighScoreAndName = new StringBuffer();

	boolean bShowingInterstitialAd;
	int intGameStartedCount;

	SpriteAnimatedPhysics spriteBallAniSprite;
	SpriteAnimatedPhysics spriteHousing;
	SpriteAnimatedPhysics spriteHoop;

	DatabaseMgr dbMgr;
	
	String strPlayer;
	
	Dialog dialogSavePlayer = null;
	Dialog dialogSubmitScore = null;
	EditText editSave;
	
	private void paintHoop(Canvas canvas) {
		
	}
	
	public void httpConnect(final Handler handler, final int timeout, final int type) {
		new Thread() {
			private boolean responded = true;

			public void run() {
				switch (type) {
				case 2:
					if (httpSubmitTrophyScore(timeout)) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
					break;

				default:
					String str = httpRequestTrophyScore(timeout);

					// For Debugging
					Log.d("MiniShotLib", "httpConnect: " + str);

					Message msg = new Message();
					msg.getData().putString("top3", str);
					handler.sendMessage(msg);
					break;
				}
			}

		}.start();
	}
	
	public String readFullyAsString(InputStream inputStream, String encoding)
			throws IOException {
		return readFully(inputStream).toString(encoding);
	}

	private ByteArrayOutputStream readFully(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, length);
		}
		return baos;
	}

	private String httpRequestTrophyScore(int timeout) {
		changeTrophyText = 1;
		
		String retStr = "";
		
		try {
			// Define connection
			URL url = new URL(
					"http://scoreboard.example/highscores/android/minishot/scores_c24.php");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setDoInput(true);
			con.setDoOutput(true);

			if (con.getResponseCode() == 200) {
				// Succeeded
				retStr = readFullyAsString(con.getInputStream(), "UTF-8");
			}
		} catch (Exception e) {
		}

		return retStr;
	}
	
	private String httpRequestTrophyScoreOld_10_22_2019(int timeout) {
		return "";
	}
	
	private String httpRequestTrophyScoreOld(int timeout) {
		return "";
	}
	
	private boolean httpSubmitTrophyScore(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		final String playerUrl = Uri.encode(strPlayer);
		final String scoreUrl = String.valueOf(intScore);
		String request = strUrl + "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;
		
		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;

		// Attempt To Submit Score
		try {
			// Define URL Connection
			URL url = new URL(request);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setDoInput(true);
			con.setDoOutput(true);

			// Connect To Website
			if (con.getResponseCode() == 200) {
				// Succeeded
				Log.d("MainProcess", "httpSubmitTrophyScore: Request Succeeded");
				return true;
			}
		} catch (Exception e) {
		}

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	private boolean httpSubmitTrophyScoreOld(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		final String playerUrl = strPlayer.replaceAll(" ", "%20");
		final String scoreUrl = String.valueOf(intScore);
		String request = strUrl + "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;

		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	private boolean httpSubmitTrophyScoreTest(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		Log.d("MainProcess", "httpSubmitTrophyScore: Pre Name = " + strPlayer);
		final String playerUrl = strPlayer.replaceAll(" ", "%20");
		Log.d("MainProcess", "httpSubmitTrophyScore: Post Name = " + strPlayer);
		final String scoreUrl = String.valueOf(intScore);
		String request = "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;
		
		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;
		Log.d("MainProcess", "httpSubmitTrophyScore: Request = " + request);
		request = strUrl + request;
		Log.d("MainProcess", "httpSubmitTrophyScore: Request = " + request);

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	// Trophy Score Data
	StringBuffer[] strTrophyScore;
	StringBuffer[] strTrophyName;

	int changeTrophyText;
	
	private void getTropyScoresC24() {
		// Clear Score Lists
		strTrophyScore[0].setLength(0);
		strTrophyScore[1].setLength(0);
		strTrophyScore[2].setLength(0);
		strTrophyName[0].setLength(0);
		strTrophyName[1].setLength(0);
		strTrophyName[2].setLength(0);

		// Set Temp Data
		strTrophyScore[0].append("0");
		strTrophyScore[1].append("0");
		strTrophyScore[2].append("0");
		strTrophyName[0].append("No Data");
		strTrophyName[1].append("No Data");
		strTrophyName[2].append("No Data");

		// Send Request
		httpConnect(handlerTrophy, 5000 /* timeout */, 0);
	}

	public Handler handlerTrophy = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleTropyScoresC24Message(msg);
		}
	};

	public boolean handleTropyScoresC24Message(Message msg) {
		String str = msg.getData().getString("top3");

		if (str != null) {
			// Extract Scores
			String[] strTmp = str.split("@@");
			
			// Process Scores
			int count = Math.min(strTmp.length / 2,
					Math.min(strTrophyScore.length, strTrophyName.length));
			for (int x=0; x<count; x++) {
				strTrophyScore[x].setLength(0);
				strTrophyScore[x].append(strTmp[x*2]);
				strTrophyName[x].setLength(0);
				strTrophyName[x].append(strTmp[x*2 + 1]);
			}

			// Finish Up
			return true;
		}

		return false;
	}
	
	private void showTropyScoreSubmitDiaglog() {
		_mainView._activity.sendHandlerEmptyMessage(21);
	}
	
	private void saveHighScore() {
		strPlayer = editSave.getText().toString();
		
		if (strPlayer.trim().length() == 0) {
			_mainView._activity.sendHandlerEmptyMessage(21);
			return;
		}

		if (strPlayer.length()>25)
		{
			strPlayer = strPlayer.substring(0, 21) + "...";
		}
		
		// Save High Score
		if (intGameType == 1)
		{
			dbMgr.createEntry(strPlayer, intScore, "classic");
		}
		else if  (intGameType == 4)
		{
			dbMgr.createEntry(strPlayer, intScore, "threept");
		}
		else if  (intGameType == 2)
		{
			dbMgr.createEntry(strPlayer, intScore, "random");
		}
		else
		{
			dbMgr.createEntry(strPlayer, intScore, "moving");
		}

		if (intScore==intHighScore)
		{
			strHighScoreAndName.setLength(0);
			strHighScoreAndName.append(String.valueOf(intHighScore)+ " - " + strPlayer);
			displayCurrentHighScores();
		}
		
		_mainView._activity.sendHandlerEmptyMessage(21);
	}
	
	private void submitHighScoreOnline() {
		strPlayer = editSave.getText().toString().trim();
		
		if (strPlayer.trim().length() == 0) {
			gameFinish();
			return;
		}

		if (strPlayer.length()>25)
		{
			strPlayer = strPlayer.substring(0, 21) + "...";
		}
		
		// Create Handler & Make Request For Top 3
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					getTropyScoresC24();
				}
			}
		};

		// Send Request			
		httpConnect(h, 5000 /* timeout */, 2);
		
		gameFinish();
	}
	
	private void submitHighScoreOnlineTest() {
		// Create Handler & Make Request For Top 3
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					getTropyScoresC24();
				}
			}
		};
		
		// Send Request
		strPlayer = "Pat";
		intScore = 196;
		httpConnect(h, 5000 /* timeout */, 2);
	}
	
	private void showTrophyScoreSubmitX() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setTitle("Trophy Winner!");
		builder.setMessage("You are in the top 3 in Today's Best Classic on-line scores.\n\nWould you like to submit your score as a winner of a trophy?.")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								menuAction(42);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showTrophyScoreSubmit() {
		if (dialogSubmitScore == null) {
			// Submit Leaderboard Scores
			SubmitLeaderboards();
			
			// Make Sure Game Type Right Now Is Valid
			// Trophy Submit Only Supported With Classic 
			if ((intGameType != 1) || (strTrophyScore[2].toString().length() == 0)) {
				gameFinish();
				return;
			}

			// Score Must Beat Current Third Place
			if (intScore <= Integer.valueOf(strTrophyScore[2].toString())) {
				gameFinish();
				return;
			}

			// Display Dialog
			dialogSubmitScore = new Dialog(_context);
			dialogSubmitScore.setContentView(R.layout.dialog_savescore);
			dialogSubmitScore.setTitle("Trophy Winner!");
			dialogSubmitScore.setCancelable(false);
			TextView textView = (TextView) dialogSubmitScore
					.findViewById(R.id.textDialog);
			textView.setText("You are in top 3 of Today's Best Classic on-line scores.\n\nSubmit your score as a trophy winner.");

			View btnSave = dialogSubmitScore
					.findViewById(R.id.btnDialogSave);
			editSave = (EditText) dialogSubmitScore
					.findViewById(R.id.editDialog);

			// Add Last Entered Player
			if ((strPlayer != null) && (strPlayer.trim().length() > 0)) {
				editSave.setText(strPlayer);
			}

			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitHighScoreOnline();
					dialogSubmitScore.dismiss();
					dialogSubmitScore = null;
				}
			});

			View btnCancel = dialogSubmitScore
					.findViewById(R.id.btnDialogCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogSubmitScore.dismiss();
					dialogSubmitScore = null;
					gameFinish();
				}
			});
			dialogSubmitScore.show();
		}
	}
	
	
	
	public void showSaveDialog() {
		if (dialogSavePlayer==null)
		{
			dialogSavePlayer = new Dialog(_context);
	        dialogSavePlayer.setContentView(R.layout.dialog_savescore);
	        dialogSavePlayer.setTitle("New Top Score on this Device");
	        dialogSavePlayer.setCancelable(false);
	        TextView textView = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
	        textView.setText("Enter your name.                       \n");
	        
	        View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
	        editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
	        
	        if ((strPlayer != null) && (strPlayer.trim().length()>0))
	        {
            	editSave.setText(strPlayer);
	        }
	        
	        btnSave.setOnClickListener(new View.OnClickListener() {
	                @Override
                    public void onClick(View v) {
	                	saveHighScore();
	                	dialogSavePlayer.dismiss();
	                	dialogSavePlayer = null;
                    }   
	        }); 

	        View btnCancel = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
	        btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	dialogSavePlayer.dismiss();
                	dialogSavePlayer = null;
                	_mainView._activity.sendHandlerEmptyMessage(21);
                }   
	        }); 
	        
	        dialogSavePlayer.show();
		}
	}

	private void SubmitLeaderboards() {		
		int resId = R.string.leaderboard_high_scores_classic;

		switch (intGameType) {
		case 2:
			resId = R.string.leaderboard_high_scores_random;
			break;
		case 3:
			resId = R.string.leaderboard_high_scores_moving_basket;
			break;
		case 4:
			resId = R.string.leaderboard_high_scores_3pt_range;
			break;
		default:
			break;
		}

		_mainView._activity.submitLeaderboardScore(resId, intScore);
	}
	
	private void gameStart() {
		bShowingInterstitialAd = false;
		if (_mainView._activity.isAdVersion()) {
			intGameStartedCount++;
			if (intGameStartedCount > 2) {
				intGameStartedCount = 0;
				bShowingInterstitialAd = true;

				// Show Interstitial Ad Before Starting
				Log.d("MiniShot3", "Setting InterAd to True");
				_mainView._activity.sendHandlerEmptyMessage(15);
				
				// Lets Make Sure We Return
				return;
			}
		}

		gameStartNow();
	}
	
	private void gameStartNow() {
		if (bGameSarted == false) {
			// Clear Dialog Boxes
			dialogSavePlayer = null;
			dialogSubmitScore = null;

			// Stop Menu Music Loop
			stopMusic();

			// Reset Sprites
			spriteHoop.setXposAdj(0, 0.0F);
			spriteHousing.setXposAdj(
					spriteHousing.findItemBySetnameAlive(
							"backboard"), 0.0F);
			
			// Set Drag Max Adjustment
			if (optionAssist) {
				DRAG_MAX = (BALL_SIZE / 5.0F) + DRAG_MAX_ADJ;				
			} else {
				DRAG_MAX = (BALL_SIZE / 4.0F) + DRAG_MAX_ADJ;
			}

			// Reset Score & Fire Level
			intScore = 0;
			intOnFire = 0;

			// Restart Hoop
			spriteHoop.removePlacement(1);
			bBuzzerShot = false;
			intTimerBonus = 0;
			bScored = false;

			// Place Ball
			placeBallAtStart();
			

			// Message Loop - Set & Show
			loopTask.showMessage(1, 2200);

			// Play Start Sound
			playSound(R.raw.sound_ready);

			// Set Game Has Started
			bGameSarted = true;

			// Resume Ball Animation
			spriteBallAniSprite.setPauseAnimation(false, false);

			// Remove Main Menu
			hideMainMenu();

			// Send Start Message If Not Already
			_mainView._activity.sendHandlerEmptyMessage(101);
			
			playSoundShootingLoop(true);
		}
	}
	
	private void gameResume() {
		if ((bGameSarted == false) && pauseGame)
		{
			// Clear Pause Flag
			pauseGame = false;
			

			// Stop Menu Music Loop
			stopMusic();

			// Remove Main Menu
			hideMainMenu();

			// Message Loop - Set & Show
			loopTask.showMessage(1, 3000);

			// Play Start Sound
			playSound(R.raw.sound_ready);

			// Set Game Has Started
			bGameSarted = true;

			// Resume Ball Animation
			spriteBallAniSprite.setPauseAnimation(false, false);

			playSoundShootingLoop(true);
		}
	}

	private void gameOver() {
		if (bGameSarted) {
			// Set Message Loop
			loopTask.showMessage(3, 2000);

			// Play Buzzer
			playSound(R.raw.sound_buzzer);
		}
	}

	private void gameFinish() {
		if (bGameSarted) {
			// Set Game Not Running
			bGameSarted = false;

			// Stop Ball Animation
			spriteBallAniSprite.setPauseAnimation(true, false);

			// Go To Main Menu Screen
			intOnFire = 0;
			spriteHoop.removePlacement(1);
			showMainMenu();

			// Clean Message Loop
			loopTask.showMessage(0, 0);

			// Stop Shooting Loop
			playSoundShootingLoop(false);
		}
	}

	public void gamePause() {
		if (!bShowingInterstitialAd) {
			if (bGameSarted) {
				pauseGame = true;
				gameFinish();
				loopTask.hideMessage();
			}
		}
	}

	private void showMainMenu() {
		hideMainMenu();
		enableMainMenu = true;
		playMusic();
	}
	
	private void hideMainMenu() {
		enableMainMenu = false;
	}
	
	private void stopMusic() {
		soundPlayer.stopMusic();
	}
	
	private void playMusic() {
		if (optionPlayMusic) {
			soundPlayer.playMusic(R.raw.sound_theme);
		}
	}

	private void playScore() {
		if (bPlayScore == true) {
			if (bScored == false)
			{
				int rnd = Math.abs(random.nextInt());
				int item = 0 + (rnd % (25-0));
				
				int tmpInt = R.raw.sound_dunk;

				switch (item) {
				case 1:
				case 2:
				case 3:
				case 14:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_3points;
					}
					else
					{
						tmpInt = R.raw.sound_whatashot;
					}
					break;
				case 4:
				case 5:
				case 6:
				case 15:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_3points;
					}
					else
					{
						tmpInt = R.raw.sound_2points;
					}
									
					break;
				case 7:
				case 8:
				case 9:
				case 16:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_distance;
					}
					else
					{
						tmpInt = R.raw.sound_whatashot;
					}
					
					break;
				
				case 10:
				case 11:
					tmpInt = R.raw.sound_goodball;
					break;
				case 12:
				case 17:
					tmpInt = R.raw.sound_superstuff;
					break;
				}

				soundPlayer.playEffect(tmpInt);
			}
		}
	}
	
	MediaPlayer mediaPlayerShootingLoop = null;

	private void playSoundShootingLoop(boolean play) {
		if (play) {
			playSoundResourse(R.raw.shooting_loop);
		} else if (mediaPlayerShootingLoop != null) {
			mediaPlayerShootingLoop.stop();
			mediaPlayerShootingLoop.release();
			mediaPlayerShootingLoop = null;
		}
	}

	private void playSoundResourse(int soundResource) {
		if (optionPlayEffects == true) {
			if (mediaPlayerShootingLoop != null) {
				mediaPlayerShootingLoop.start();
			} else {
				mediaPlayerShootingLoop = MediaPlayer.create(_context,
						soundResource);
				if (mediaPlayerShootingLoop != null) {
					mediaPlayerShootingLoop.setLooping(true);
					mediaPlayerShootingLoop.start();
				}
			}
		}
	}

	private void playSound(int soundType) {
		switch (soundType) {
		case 101:
			playScore();
			break;
		case 102:
			playMusic();
			break;
		default:
			if (bPlayScore) {
				soundPlayer.playEffect(soundType);
			}
			break;
		}
	}
}
