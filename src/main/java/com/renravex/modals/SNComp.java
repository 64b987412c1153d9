/*
 * Builds a competition record from a JSON object. The constructor copies the id, status and start
 * and end times, then turns each element of the "comps" array into an SNPrizePool held in
 * prizePools. compStatus maps the stored status text onto CompStatus.
 */
package com.renravex.modals;

import com.renravex.enums.CompStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNComp {

	String ID;
	String status; // COMPLETED, CURRENT, UPCOMING
	long startTime;
	long endTime;
	ArrayList<SNPrizePool> prizePools;

	public SNComp(JSONObject comp)
	{
		try {
			// prizePools is created before any key is read, so it is never null after construction
			// and is empty or partial whenever a read throws.
			prizePools = new ArrayList<SNPrizePool>();
			
			if(comp.has("id") && !comp.isNull("id"))
			ID = comp.getString("id");
			// Status is read without the presence check that id and the times get. A missing key
			// throws here, which skips the times and every prize pool.
			status = comp.getString("status");
			// An absent or JSON-null time leaves its field at the default 0.
			if(comp.has("startTime") && !comp.isNull("startTime"))
			startTime = comp.getLong("startTime");
			if(comp.has("endTime") && !comp.isNull("endTime"))
			endTime = comp.getLong("endTime");
			
			JSONArray jsonComps = comp.getJSONArray("comps");	
			
			for (int iloop = 0; iloop<jsonComps.length(); iloop++) {
				SNPrizePool prizePool = new SNPrizePool(jsonComps.getJSONObject(iloop));
				prizePools.add(prizePool);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public ArrayList<SNPrizePool> getPrizePools() {
		return prizePools;
	}
	public void setPrizePools(ArrayList<SNPrizePool> prizePools) {
		this.prizePools = prizePools;
	}
	
	public CompStatus compStatus()
	{
		// Matching is exact and case-sensitive, so "current" yields CompStatusUNKNOWN.
		if (status.contentEquals("COMPLETED"))
		{
			return CompStatus.CompStatusCOMPLETED;
		}
		else if (status.contentEquals("CURRENT"))
		{
			return CompStatus.CompStatusCURRENT;
		}
		else if (status.contentEquals("UPCOMING"))
		{
			return CompStatus.CompStatusUPCOMING;
		}
		else 
		{
			return CompStatus.CompStatusUNKNOWN;	
		}
	}
}
