/*
 * Lets the user pick leaderboard filters (what, when, where, who) and stores them in the shared
 * LeaderFilterHolder before finishing with RESULT_OK. onCreate finds the views, then fills the who
 * and when spinners from fixed arrays. It fills the where spinner from the user's favourite
 * leagues through getWhereDetails and loadLeagueList, which ends by calling fillData to preselect
 * every control from the holder's current settings. Position 0 of the where spinner is the
 * catch-all entry, so league indexes are shifted by one when reading and writing selections. Apply
 * saves only when the network check passes, while back just closes.
 */
package com.renravex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.renravex.LeaderFilterHolder;
import com.renravex.R;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.Developer;
import com.renravex.utility.Constants;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;

import java.util.ArrayList;

public class SNActivityLeaderSettings extends SNBaseActivity
{
	private Spinner spnrWho;
	private Spinner spnrWhen;
	private Spinner spnrWhere;
	private Button btnApply;
	private RelativeLayout btnBack;
	private RadioButton rbTips;
	private RadioButton rbBets;
String[] arrWhenGlobalStrings;
String[] arrwhoGlobalStrings;
String[] arrwhereGlobalStrings;
    ShowMessage messageDialog;
	boolean isFirstLaunch = true;
    private TransparentProgressDialog loadingDialog;
    private LeaderFilterHolder mLeaderFilterHolder = LeaderFilterHolder.getInstance();
    private String[] arrSettingValue;
    private ArrayList<BYBLeague> mLeagueArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState); 
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.leader_filter);
	    messageDialog = ShowMessage.getInstance();
	    loadingDialog = new TransparentProgressDialog(this);
	    
	    initializeUIObjets();
	    setViewHandlers();
	    // initializeUIObjets must run first, because the adapters and click listeners set up here
	    // use the views it finds.
	    setViewEventHanlers();
	}
	private void initializeUIObjets()
	{

		rbBets = (RadioButton)findViewById(R.id.rbBets);
		rbTips = (RadioButton)findViewById(R.id.rbTips);
		
		spnrWhen = (Spinner)findViewById(R.id.spWhen);
		spnrWhere = (Spinner)findViewById(R.id.spWhere);
		spnrWho = (Spinner)findViewById(R.id.spWho);
		
		btnBack =  (RelativeLayout) findViewById(R.id.backButtonContainer);
		btnApply = (Button)findViewById(R.id.imgBtnHeaderRight);
		
		
	}
	Boolean isFirst = true;
	private void setViewHandlers()
	{
		String[] arwho = {"Everyone", "Friends", "Celebrity"};
		arrwhoGlobalStrings = arwho;
		ArrayAdapter<String> whoDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arwho);
		spnrWho.setAdapter(whoDataAdapter);
		
		String[] arrWhen = {"All Time", "Week", "Month", "Season"};
		arrWhenGlobalStrings = arrWhen;
		ArrayAdapter<String> whenDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrWhen);
		spnrWhen.setAdapter(whenDataAdapter);
	
		// Must come after both arrays above are assigned, since loadLeagueList ends in fillData,
		// which reads arrWhenGlobalStrings and arrwhoGlobalStrings.
		getWhereDetails();
	}

	private void getWhereDetails()
	{
		loadLeagueList();
	}
	private void setViewEventHanlers()
	{
		btnApply.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View paramView)
			{
				if(Developer.getInstance().isNetworkConnected(SNActivityLeaderSettings.this))
				{
					// A fresh four-slot array is built on each click, indexed by the
					// LeaderFilterHolder INDEX_ constants, and handed to the holder by setSettings
					// below.
					arrSettingValue = new String[4];
			    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		        	SharedPreferences.Editor editorSharedPreference = sharedPrefs.edit();

					// The "what" choice goes both into the settings array and into default shared
					// preferences. Any state other than bets checked, including neither button
					// checked, is saved as "Picks".
					if(rbBets.isChecked())
					{
						arrSettingValue[LeaderFilterHolder.INDEX_WHAT] = "Challenge";
						editorSharedPreference.putString(Constants.LEADER_BOARD_TEXT_WHAT, "Challenge");
					}
					else
					{
						arrSettingValue[LeaderFilterHolder.INDEX_WHAT] = "Picks";
						editorSharedPreference.putString(Constants.LEADER_BOARD_TEXT_WHAT, "Picks");
					}
					editorSharedPreference.apply();
					
					arrSettingValue[LeaderFilterHolder.INDEX_WHEN] = spnrWhen.getSelectedItem().toString();
					arrSettingValue[LeaderFilterHolder.INDEX_WHERE] = spnrWhere.getSelectedItem().toString();
					arrSettingValue[LeaderFilterHolder.INDEX_WHO] = spnrWho.getSelectedItem().toString();
					
					// Position 0 is "All Sports" and maps to an empty league ID. Any other
					// position p maps to mLeagueArray entry p-1, so position 2 gives the second
					// favourite league's ID.
					if(spnrWhere.getSelectedItemPosition()==0)
					{
						mLeaderFilterHolder.setLeagueID("");
					}
					else
					{
						mLeaderFilterHolder.setLeagueID(mLeagueArray.get(spnrWhere.getSelectedItemPosition()-1).getID());
					}
			        
					mLeaderFilterHolder.setSettings(arrSettingValue);
					Intent returnIntent = new Intent();
					returnIntent.putExtra("result","");
					// The caller gets RESULT_OK with an empty "result" extra; the chosen filters
					// themselves travel through the holder.
					setResult(RESULT_OK,returnIntent);
			        finish();
		        }
		        else
		        {
		        	// When offline, nothing is stored and the screen stays open.
		        	Toast.makeText(SNActivityLeaderSettings.this,R.string.network_message,Toast.LENGTH_SHORT).show();
		        }
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View paramView)
			{
				finish();
				// The slide animations are set right after finish so they apply to this close.
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			}
		});
	}
	/**
	 * Closes without writing to the holder or preferences.
	 */
	public void reset(View view)
	{
		finish();
	}
	
    private void fillData()
    {
		String[] settingStrings = mLeaderFilterHolder.getSettings();

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	
		// If the stored "what" matches neither string, both radio buttons keep their layout state.
		if(settingStrings[LeaderFilterHolder.INDEX_WHAT].equalsIgnoreCase("Picks"))
		{
			rbTips.setChecked(true);
		}
		else if(settingStrings[LeaderFilterHolder.INDEX_WHAT].equalsIgnoreCase("Challenge"))
		{
			rbBets.setChecked(true);
		}
        
		// Each spinner lookup falls back to position 0 when the stored text has no
		// case-insensitive match.
		Integer userSelectionInteger=0;
		//loading "When"
    	for(int i=0; i<this.arrWhenGlobalStrings.length; i++)
    	{
    		if(this.arrWhenGlobalStrings[i].equalsIgnoreCase(settingStrings[LeaderFilterHolder.INDEX_WHEN]))
    		{
    			userSelectionInteger = i;
    			break;
    		}
    	}
		spnrWhen.setSelection(userSelectionInteger);

		//loading "Where"
		userSelectionInteger = 0;
		if(mLeagueArray!=null)
		{
			for (int i =0; i<mLeagueArray.size(); i++)
			{
				// Leagues are matched by name, and list index i maps to spinner position i+1. For
				// example, a stored name equal to the first league's selects position 1, while no
				// match or a null list keeps "All Sports".
				if(mLeagueArray.get(i).getName().equalsIgnoreCase(settingStrings[LeaderFilterHolder.INDEX_WHERE]))
				{
					userSelectionInteger = i + 1;
					break;
				}
			}
		}

		spnrWhere.setSelection(userSelectionInteger);

		
		//loading "who"
		userSelectionInteger = 0;
    	for(int i=0; i<this.arrwhoGlobalStrings.length; i++)
    	{
    		if(this.arrwhoGlobalStrings[i].equalsIgnoreCase(settingStrings[LeaderFilterHolder.INDEX_WHO]))
    		{
    			userSelectionInteger = i;
    			break;
    		}
    	}
		spnrWho.setSelection(userSelectionInteger);
    }

    
	private void loadLeagueList()
	{
		// A null favourites list leaves the spinner with only the "All Sports" entry.
		mLeagueArray = BYBSharedUser.getInstance().getmFaveLeagues();
		String[] arwhere;
		if(mLeagueArray!=null)
		{
			arwhere = new String[mLeagueArray.size()+1];
		}
		else
		{
			arwhere = new String[1];
		}
		
		arwhere[0] = "All Sports";
		if(mLeagueArray!=null)
		{
	        for(int i=0; i< mLeagueArray.size();i++)
	        {
	        	String leagueName = mLeagueArray.get(i).getName();
	        	arwhere[i+1] = leagueName;
	        }
		}
		arrwhereGlobalStrings = arwhere;
		ArrayAdapter<String> leagueArray = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrwhereGlobalStrings);
		spnrWhere.setAdapter(leagueArray);
		// fillData runs only here, once the where adapter exists, so that saved selections can be
		// restored into all three spinners.
		fillData();

	}
	
}
