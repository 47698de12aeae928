/*
 * Shows the locally stored high scores of four game modes (classic, 3 point classic, random,
 * moving) in four tabs, and lets the player send a chosen score to, or view, the matching on-line
 * score page. onCreate loads at most ten rows per mode from DatabaseMgr into parallel lists of
 * display maps and row ids, wraps each in a SimpleAdapter and attaches them through the tab
 * content factories. A tap opens a dialog and a long press opens a context menu; both record the
 * mode, row position, name and score in shared fields. SubmitHighscore or ViewHighscore then reads
 * those fields to build a URL, which BrowseUrl hands to HighScoresOnline as the intent action.
 */
package com.pribera.minishot.gl.android.lib;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.pribera.minishot.android.lib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HighScores  extends TabActivity{
	/**
	 * Mode numbers run 1 to 4 in tab order, so tab index + 1 gives the mode and mode - 1 indexes
	 * the adapter array in applyMenuChoice.
	 */
	public static final int SCORE_CLASSIC = 1;
	public static final int SCORE_3PT_CLASSIC = 2;
	public static final int SCORE_RANDOM = 3;
	public static final int SCORE_MOVING = 4;
	
	/**
	 * Mode of the last selected row or tab, written by the tap and context menu handlers and read
	 * by applyMenuChoice, SubmitHighscore, ViewHighscore and onResume.
	 */
	int intScoreType = SCORE_CLASSIC;
	
	ListView listViewClassic = null;
	ListView listView3ptClassic = null;
	ListView listViewRandom = null;
	ListView listViewMoving = null;
	
	public static final String HIGHSCORE_URL_CLASSIC = "http://scores.example/highscores/android/minishot/scores.php";
	public static final String  HIGHSCORE_URL_3PT_CLASSIC = "http://scores.example/highscores/android/minishot/scores_3pt.php";
	public static final String  HIGHSCORE_URL_RANDOM = "http://scores.example/highscores/android/minishot/scores_random.php";
	public static final String  HIGHSCORE_URL_MOVING = "http://scores.example/highscores/android/minishot/scores_moving.php";
	
	/**
	 * Database row ids, held at the same index as the display map for that row in the matching
	 * arList list.
	 */
	ArrayList<Integer> arListIdClassic;
	ArrayList<Integer> arListId3ptClassic;
	ArrayList<Integer> arListIdRandom;
	ArrayList<Integer> arListIdMoving;
	
	/**
	 * Each map holds "name" and "score" strings, the two keys the adapters bind to textName and
	 * textScore.
	 */
	ArrayList<HashMap<String, String>> arListClassic;
	ArrayList<HashMap<String, String>> arList3ptClassic;
	ArrayList<HashMap<String, String>> arListRandom;
	ArrayList<HashMap<String, String>> arListMoving;

	//adapter variable to be use for our SimpleAdapter
	SimpleAdapter adapterClassic;
	SimpleAdapter adapter3ptClassic;
	SimpleAdapter adapterRandom;
	SimpleAdapter adapterMoving;
	 			
	DatabaseMgr dbMgr;
	
	TabHost tabHost;

	//variable used for adding custom context menu items
	public static final int MENU_SUBMIT_CLASSIC = Menu.FIRST + 1;
    /**
     * Every SUBMIT id equals Menu.FIRST + 1 and every VIEW id equals Menu.FIRST + 2, so the single
     * switch in applyMenuChoice handles the items of all four lists and intScoreType alone picks
     * the mode.
     */
    public static final int MENU_VIEW_CLASIC = Menu.FIRST + 2;
    
    public static final int MENU_SUBMIT_3PT_CLASSIC = Menu.FIRST + 1;
    public static final int MENU_VIEW_3PT_CLASIC = Menu.FIRST + 2;
    
    public static final int MENU_SUBMIT_RANDOM = Menu.FIRST + 1;
    public static final int MENU_VIEW_RANDOM = Menu.FIRST + 2;
    
    public static final int MENU_SUBMIT_MOVING = Menu.FIRST + 1;
    public static final int MENU_VIEW_MOVING = Menu.FIRST + 2;
    
    TextView textView;
    
    /**
     * Row position within the current mode's list; applyMenuChoice treats -1 as no row chosen.
     */
    int intSelectedPosition;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    
	/**
	 * Name and score of the last chosen row, copied when a dialog or context menu opens and read
	 * later by SubmitHighscore.
	 */
	String strName;
	String strScore;
	
	/**
	 * Kept so the inner click listener can pass this activity to AlertDialog.Builder.
	 */
	Context mContext;
	
	protected void onCreate(Bundle savedInstanceState) {
		//set our main interface
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setContentView(R.layout.highscores);
		
		ButtonAction ba = new ButtonAction();
		
		//setup the view buttons
		findViewById(R.id.btnViewClassic).setOnClickListener(ba);
		findViewById(R.id.btnView3Point).setOnClickListener(ba);
		findViewById(R.id.btnViewRandom).setOnClickListener(ba);
		findViewById(R.id.btnViewMoving).setOnClickListener(ba);
		
		//create database manager object so we can read from / write to the database
		dbMgr = new DatabaseMgr(this);
		// Opened here and closed in onDestroy; every database read in this activity happens inside
		// onCreate through addListItems.
		dbMgr.open();
		
		//get our list views
		listViewClassic =(ListView)findViewById( R.id.listClassic);
		listView3ptClassic =(ListView)findViewById( R.id.list3ptClassic);
		listViewRandom =(ListView)findViewById( R.id.listRandom );
		listViewMoving =(ListView)findViewById( R.id.listMoving );
		
		//load the list items from the database
		addListItems();
		
		//create the adapters for the list views
		setViewAdapter( this );
		
		listViewClassic.setOnItemClickListener(new ItemClickListener());
		
		listView3ptClassic.setOnItemClickListener(new ItemClickListener());
		
		listViewRandom.setOnItemClickListener(new ItemClickListener());
		
		listViewMoving.setOnItemClickListener(new ItemClickListener());
		
		tabHost=getTabHost();
		// Each factory attaches its adapter only when TabHost builds that tab's content, and
		// returns the list view from the layout as the tab body.
		tabHost.addTab(tabHost.newTabSpec("tab_classic").setIndicator("Classic").setContent(new TabHost.TabContentFactory() {
			 @Override 
			 public View createTabContent(String tag) { 
		         listViewClassic.setAdapter( adapterClassic );
				return listViewClassic;
		     } 
		}));
		
		tabHost.addTab(tabHost.newTabSpec("tab_3ptclassic").setIndicator("3 Pt. Classic").setContent(new TabHost.TabContentFactory() {
			 @Override 
			 public View createTabContent(String tag) {
				 listView3ptClassic.setAdapter(adapter3ptClassic); 
				 return listView3ptClassic;
		     } 
			})
		);
		
		tabHost.addTab(tabHost.newTabSpec("tab_random").setIndicator("Random").setContent(new TabHost.TabContentFactory() {
			 @Override 
			 public View createTabContent(String tag) { 
		         listViewRandom.setAdapter( adapterRandom );
				return listViewRandom;
		     } 
		}));
		
		tabHost.addTab(tabHost.newTabSpec("tab_moving").setIndicator("Moving").setContent(new TabHost.TabContentFactory() {
			 @Override 
			 public View createTabContent(String tag) { 
		         listViewMoving.setAdapter( adapterMoving );
				return listViewMoving;
		     } 
		}));
		
		// Selecting every tab once makes TabHost build each tab's content, so all four adapters
		// are attached, before the first tab is left showing.
		tabHost.setCurrentTab(3);
		tabHost.setCurrentTab(2);
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(0);
		setTitle( "High Scores                    Submit score on-line" );
		
		listViewClassic.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				// The position comes from the menu info of the long-pressed row, so it indexes the
				// list that owns this listener.
				AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				intSelectedPosition = mi.position;
				
				intScoreType = SCORE_CLASSIC;
				strName = arListClassic.get(intSelectedPosition).get("name");
	        	strScore = arListClassic.get(intSelectedPosition).get("score");
	        	
				menu.setHeaderTitle(strName + " - " + strScore);
				menu.add(0,MENU_SUBMIT_CLASSIC,0,"Submit On-Line Score");
			    menu.add(0,MENU_VIEW_CLASIC,0,"View On-Line Scores");
			}	 
	    });
		
		listView3ptClassic.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				intSelectedPosition = mi.position;
				
				intScoreType = SCORE_3PT_CLASSIC;
				strName = arList3ptClassic.get(intSelectedPosition).get("name");
	        	strScore = arList3ptClassic.get(intSelectedPosition).get("score");
	        	
				menu.setHeaderTitle(strName + " - " + strScore);
				// Uses the classic item ids; they equal the 3 point ids, and intScoreType set
				// above decides which mode the chosen item acts on.
				menu.add(0,MENU_SUBMIT_CLASSIC,0,"Submit On-Line Score");
			    menu.add(0,MENU_VIEW_CLASIC,0,"View On-Line Scores");
			}	 
	    });
		
		listViewRandom.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				intSelectedPosition = mi.position;
				
				intScoreType = SCORE_RANDOM;
				strName = arListRandom.get(intSelectedPosition).get("name");
	        	strScore = arListRandom.get(intSelectedPosition).get("score");
	        	
				menu.setHeaderTitle(strName + " - " + strScore);
				menu.add(0,MENU_SUBMIT_CLASSIC,0,"Submit On-Line Score");
			    menu.add(0,MENU_VIEW_CLASIC,0,"View On-Line Scores");
			}	 
	    });
		
		listViewMoving.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				intSelectedPosition = mi.position;
				
				intScoreType = SCORE_MOVING;
				strName = arListMoving.get(intSelectedPosition).get("name");
	        	strScore = arListMoving.get(intSelectedPosition).get("score");
	        	
				menu.setHeaderTitle(strName + " - " + strScore);
				menu.add(0,MENU_SUBMIT_CLASSIC,0,"Submit On-Line Score");
			    menu.add(0,MENU_VIEW_CLASIC,0,"View On-Line Scores");
			}	 
	    });
		
		// Leaves the classic mode selected after setup, matching the first tab being shown.
		intScoreType = SCORE_CLASSIC;
	}
	
	@Override protected void onDestroy()
	{ 
		// Closes the manager opened in onCreate before the activity goes away.
		dbMgr.close();
		super.onDestroy();
	} 
	
	@Override protected void onResume()
	{ 
		try 
		{
			// Blocks the calling thread for half a second before the tab is re-selected.
			Thread.sleep(500); 
		} 
		catch (InterruptedException e) 
		{ 
			e.printStackTrace();	
		}
		
		// Selects another tab first and then the tab of the current mode, so that tab is selected
		// again even when it is already current; any mode other than 1 to 3 falls to the moving
		// tab.
		if(intScoreType == SCORE_CLASSIC)
		{
			tabHost.setCurrentTab(1); 
			tabHost.setCurrentTab(0);
		}
		else if(intScoreType == SCORE_3PT_CLASSIC)
		{
			tabHost.setCurrentTab(0); 
			tabHost.setCurrentTab(1);
		}
		else if(intScoreType == SCORE_RANDOM)
		{
			tabHost.setCurrentTab(0); 
			tabHost.setCurrentTab(2);
		}
		else
		{
			tabHost.setCurrentTab(0); 
			tabHost.setCurrentTab(3);
		}
		super.onResume();
	}
		
	/**
	 * setup the adapter
	 */
	private void setViewAdapter(Context ctx)
	{
		//create the adapter object
		adapterClassic = new SimpleAdapter(this, arListClassic, R.layout.listview, 
						new String[] { "name", "score" }, 
						new int[] { R.id.textName, R.id.textScore }
					);
		
		adapter3ptClassic = new SimpleAdapter(this, arList3ptClassic, R.layout.listview, 
				new String[] { "name", "score" }, 
				new int[] { R.id.textName, R.id.textScore }
			);
		
		adapterRandom = new SimpleAdapter(this, arListRandom, R.layout.listview, 
				new String[] { "name", "score" }, 
				new int[] { R.id.textName, R.id.textScore }
			);
		
		adapterMoving = new SimpleAdapter(this, arListMoving, R.layout.listview, 
				new String[] { "name", "score" }, 
				new int[] { R.id.textName, R.id.textScore }
			);
	}
	
	/**
	 * get the top ten high scores from the database, add it to a hash map then add it to the adapter
	 */
	private void addListItemsDB(String strDatabaseTable)
	{
		String strName;
		int intScore;
		Cursor c = null;
		
		try
		{
			c = dbMgr.fetchAllHighScores(strDatabaseTable);
			if(c != null && c.moveToFirst()) 
			{
				for(int i = 0; i < c.getCount(); i++)
				{
					strName = c.getString(c.getColumnIndex(DatabaseMgr.KEY_NAME));
			        intScore = c.getInt(c.getColumnIndex(DatabaseMgr.KEY_SCORE));
			        HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", strName);
					map.put("score", String.valueOf(intScore));
						
					// Tables are told apart with ==, so callers pass the DatabaseMgr table
					// constants themselves; any other value lands in the moving lists.
					if(strDatabaseTable == DatabaseMgr.DATABASE_TABLE_CLASSIC)
					{
						arListClassic.add(map);
						arListIdClassic.add(c.getInt(c.getColumnIndex(DatabaseMgr.KEYWORD_ROWID)));
					}
					else if(strDatabaseTable == DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC)
					{
						arList3ptClassic.add(map);
						arListId3ptClassic.add(c.getInt(c.getColumnIndex(DatabaseMgr.KEYWORD_ROWID)));
					}
					else if(strDatabaseTable == DatabaseMgr.DATABASE_TABLE_RANDOM)
					{
						arListRandom.add(map);
						arListIdRandom.add(c.getInt(c.getColumnIndex(DatabaseMgr.KEYWORD_ROWID)));
					}
					else
					{
						arListMoving.add(map);
						arListIdMoving.add(c.getInt(c.getColumnIndex(DatabaseMgr.KEYWORD_ROWID)));
					}
							
					// After the tenth row (i = 9) the method returns, which caps each list at ten
					// entries.
					if(i < 9)
						c.moveToNext();
					else 
						return;
				}
			}
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR IN CODE:" + e.toString());  
		}
		finally
		{
			if(c != null)
				c.close();
		}
	}
	
	/**
	 * add list items to the array
	 */
	private void addListItems()
	{
		// Each mode's lists are created just before filling them, since addListItemsDB only
		// appends.
		arListClassic = new ArrayList<HashMap<String, String>>();
		arListIdClassic = new ArrayList<Integer>();
		addListItemsDB(DatabaseMgr.DATABASE_TABLE_CLASSIC);
		
		arList3ptClassic = new ArrayList<HashMap<String, String>>();
		arListId3ptClassic = new ArrayList<Integer>();
		addListItemsDB(DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);
		
		arListRandom = new ArrayList<HashMap<String, String>>();
		arListIdRandom = new ArrayList<Integer>();
		addListItemsDB(DatabaseMgr.DATABASE_TABLE_RANDOM);
		
		arListMoving = new ArrayList<HashMap<String, String>>();
		arListIdMoving = new ArrayList<Integer>();
		addListItemsDB(DatabaseMgr.DATABASE_TABLE_MOVING);
	}
	
	/**
	 * apply context menu
	 */
	public boolean onContextItemSelected(MenuItem item) 
	{
		// Takes the row position from the menu info, replacing whatever an earlier tap or menu
		// stored.
		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    intSelectedPosition = mi.position;
	    // Falls back to the superclass when applyMenuChoice does not handle the item.
	    return applyMenuChoice(item) || super.onContextItemSelected(item);
	}

	/**
	 * apply menu context items
	 */
	public boolean applyMenuChoice(MenuItem item) 
	{
	   boolean val = false;
	   int key = 0;	
	   
	   // Returns false, passing the item to the superclass, when the chosen mode's list has no rows
	   // or no row position is set.
	   if(new SimpleAdapter[] { adapterClassic, adapter3ptClassic, adapterRandom, adapterMoving }[intScoreType - 1].getCount() < 1)
		   return false;
	   
	   if(intSelectedPosition == -1)
		   return false;
	   
       key = item.getItemId();	
   	   
	   // Only the two shared item ids are handled; any other id leaves val false.
	   switch (key) 
       {
       	 case MENU_SUBMIT_CLASSIC:  
       		SubmitHighscore();
       		val = true;
       		break;
         case MENU_VIEW_CLASIC: 
        	 ViewHighscore();
           	 val = true;
        	 break;
       }
	   return val;
	}// Ends applyMenuChoice().
	
	/**
	 * open the specified URL in the on-line high score screen
	 */
	private boolean BrowseUrl(String strUrl)
	{
		Intent intent= new Intent(this, HighScoresOnline.class);
		intent.setAction(strUrl);
		
		startActivity(intent);
		
		return true;
	}
	
	/**
	 * Submit the High score the web
	 */
	private void SubmitHighscore()
	{
		String strURL;
		
		// Modes 1 to 3 pick their URL and every other value uses the moving URL.
		if(intScoreType == SCORE_CLASSIC)
			strURL = HIGHSCORE_URL_CLASSIC;
		else if(intScoreType == SCORE_3PT_CLASSIC)
			strURL = HIGHSCORE_URL_3PT_CLASSIC; 
		else if(intScoreType == SCORE_RANDOM)
			strURL = HIGHSCORE_URL_RANDOM; 
		else
			strURL = HIGHSCORE_URL_MOVING;
	
		String strURLscoreCollecter = strScore;
		
        strURL += "?action=add&name=";
        // Uri.encode escapes the free-text name so spaces and symbols cannot break the query.
        strURL += Uri.encode(strName);
         
        strURL += "&score=" + strURLscoreCollecter;
        
        // The score string came from String.valueOf of an int in addListItemsDB, so parseInt gets
        // back that same number.
        String strSec = KeyGen.generateEncryption(Integer.parseInt(strURLscoreCollecter));
        strURL += "&sec=" + strSec;
             
        BrowseUrl(strURL);
	}
	
	/**
	 * View the High Score from the web
	 */
	private void ViewHighscore()
	{
		if(intScoreType == SCORE_CLASSIC)
			BrowseUrl(HIGHSCORE_URL_CLASSIC);
		else if(intScoreType == SCORE_3PT_CLASSIC)
			BrowseUrl(HIGHSCORE_URL_3PT_CLASSIC);
		else if(intScoreType == SCORE_RANDOM)
			BrowseUrl(HIGHSCORE_URL_RANDOM);
		else
			BrowseUrl(HIGHSCORE_URL_MOVING);
	}
	
	/**
	 * shows the submit / view dialog for the clicked score
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener
	{
    	public void onItemClick(AdapterView<?> a, View v, int position, long id) 
    	{
    		intSelectedPosition = position;
    		
    		builder = new AlertDialog.Builder(mContext);
    		
    		// Tab index 0 to 3 plus one gives modes 1 to 4, which holds only while tabs are added
    		// in that order.
    		intScoreType = tabHost.getCurrentTab() + 1;
    		
    		switch(intScoreType)
        	{
        		case SCORE_CLASSIC:
        			strName = arListClassic.get(intSelectedPosition).get("name");
                	strScore = arListClassic.get(intSelectedPosition).get("score");
        			break;
        			
        		case SCORE_3PT_CLASSIC:
        			strName = arList3ptClassic.get(intSelectedPosition).get("name");
                	strScore = arList3ptClassic.get(intSelectedPosition).get("score");
        			break;
        			
        		case SCORE_RANDOM:
        			strName = arListRandom.get(intSelectedPosition).get("name");
                	strScore = arListRandom.get(intSelectedPosition).get("score");
        			break;
        			
        		case SCORE_MOVING:
        			strName = arListMoving.get(intSelectedPosition).get("name");
                	strScore = arListMoving.get(intSelectedPosition).get("score");
        			break;
        			
        		// A mode outside 1 to 4 reads from the classic list.
        		default://set default to classic
        			strName = arListClassic.get(intSelectedPosition).get("name");
                	strScore = arListClassic.get(intSelectedPosition).get("score");
            		break;
        	}
    		
        	builder.setTitle(strName + " - " + strScore);
        	final CharSequence[] items = {"Submit On-Line Score","View On-Line Scores"};
        	 
        	// Item index 0 submits and 1 views, matching the order of items above.
        	builder.setItems(items, new DialogInterface.OnClickListener() 
        	{
        	    public void onClick(DialogInterface dialog, int item) 
        	    {
        	    	switch(item)
        	    	{
        	    		case 0:
        	    			SubmitHighscore();
        	    			break;
        	    		case 1:
        	    			ViewHighscore();
        	    			break;
        	    	}
        	    }
        	});
        	
        	builder.create().show();
    	}
	}
	
	/**
	 * Always returns false, which leaves the long click to other handlers such as the context
	 * menu.
	 */
	private class ItemLongPressClassic implements View.OnLongClickListener
	{
		public boolean onLongClick(View v) 
		{
			return false;
		}
	}
	
	private class ItemLongPressRandom implements View.OnLongClickListener
	{
		public boolean onLongClick(View v) 
		{
			return false;
		}
	}
	
	/**
	 * Button Action Listener
	 *
	 */
	private class ButtonAction implements View.OnClickListener, View.OnFocusChangeListener
	{
		public void onClick(View viewClicked) 
		{
			// The clicked view is compared with the view found by id at click time.
			if(viewClicked  == findViewById(R.id.btnViewClassic))
			{ 
				 BrowseUrl(HIGHSCORE_URL_CLASSIC);
			}	
			else if(viewClicked  == findViewById(R.id.btnView3Point))
			{ 
				 BrowseUrl(HIGHSCORE_URL_3PT_CLASSIC);
			}	
			else if(viewClicked  == findViewById(R.id.btnViewRandom))
			{ 
				 BrowseUrl(HIGHSCORE_URL_RANDOM);
			}				
			else if(viewClicked  == findViewById(R.id.btnViewMoving))
			{ 
				 BrowseUrl(HIGHSCORE_URL_MOVING);
			}	
		}

		public void onFocusChange(View view, boolean focus) 
		{
		}
	}
}
