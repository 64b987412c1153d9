/*
 * Holds a team's id, name, logo URL, sport and short name, read from a JSON object in which each
 * key is optional; absent or null keys leave the field null.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBTeam implements Serializable {

	    private static final long serialVersionUID = 2000l;
	
		private String mID;
		private String mName;
		private String mLogoImage;
		/**
		 * Not read by the JSON constructor; it is set only through setNumber.
		 */
		private String number;
	    private SNSport sport;
	    private String shortName;
	    
	    
	    public BYBTeam(JSONObject teamDetail)
	    {
	    	// One try block covers all reads, so a failure such as a "sport" value that is not an
	    	// object stops parsing there and leaves shortName null even when present.
	    	try 
	    	{
				if(teamDetail.has("name") && teamDetail.isNull("name")==false)
				{mName=teamDetail.getString("name");}
				if(teamDetail.has("id") && teamDetail.isNull("id")==false)
				{mID=teamDetail.getString("id");}
				if(teamDetail.has("logoImageURL") && teamDetail.isNull("logoImageURL")==false)
				{mLogoImage=teamDetail.getString("logoImageURL");}
				// The nested sport object is parsed by SNSport's own JSON constructor.
				if(teamDetail.has("sport") && teamDetail.isNull("sport")==false)
				{ sport = new SNSport(teamDetail.getJSONObject("sport"));}
				if(teamDetail.has("shortName") && teamDetail.isNull("shortName")==false)
				{shortName=teamDetail.getString("shortName");}
	    	} 
	    	catch (JSONException e) 
	    	{
				e.printStackTrace();
			}
	    }
	    	
	    
	    
	    /**
	     * Leaves all fields null, for callers that fill the team through setters.
	     */
	    public BYBTeam() {
		}

		public String getID() {
			return mID;
		}

		public void setID(String mID) {
			this.mID = mID;
		}

		public String getName() {
			return mName;
		}

		public void setName(String mName) {
			this.mName = mName;
		}

		public String getLogoImage() {
			return mLogoImage;
		}

		public void setLogoImage(String mLogoImage) {
			this.mLogoImage = mLogoImage;
		}
		
		
		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}
		
		
		



		public SNSport getSport() {
			return sport;
		}

		public void setSport(SNSport sport) {
			this.sport = sport;
		}

		
		

		public String getShortName() {
			return shortName;
		}


		public void setShortName(String shortName) {
			this.shortName = shortName;
		}


		
		
}
