/*
 * Holds one sports match for the app, built from a server JSON object or from an ID plus points.
 * The JSON constructor reads each field only when its key is present and non-null. Read-only
 * helpers derive from those fields the match phase, restriction checks, score strings and the
 * outcome. updateMatch merges a newer copy into this one. While a live match has a delegate, a
 * single-thread scheduler calls the delegate every 30 seconds until the delegate is cleared or
 * stopWorker runs.
 */
package com.renravex.modals;

import com.renravex.utility.CusomHotGamesBackCellView;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, but the delegate and worker fields are transient, so a deserialized match has no
 * refresh callback or scheduler until setDelegate is called again.
 */
public class BYBMatch extends SNObjectBase implements Serializable {

	private static final long serialVersionUID = 1000L;


	private String mID;
	private BYBLeague mLeague;
    /**
     * Start time in seconds since the epoch; currentMatchType multiplies it by 1000 to build a
     * Date. Zero when the JSON has no start time.
     */
    private long mStartTime = 0;
	/**
	 * End time in seconds; zero means the match has not ended, and currentMatchType treats any
	 * positive value as completed.
	 */
	private long mEndTime = 0;
	/**
	 * Kept at 0 when the JSON omits it; updateMatch always copies it from the newer match.
	 */
	private long mCloseTippingTime;
	private BYBTeam mTeamA;
	private BYBTeam mTeamB;
    /**
     * Filled from the same "wonTeamId" key as wonTeamId below, so both hold the same value after
     * JSON parsing; updateMatch copies each separately.
     */
    private String mWonTeamID;
	private String mResult;
	private BYBTeamStanding teamAStanding, teamBStanding;
    private BYBMatchMetaData mMatchMetaData;
	/**
	 * Boxed flags; the JSON constructor sets each to false when its key is missing or null, but
	 * the other two constructors leave them null.
	 */
	private Boolean betRestrict,betTeamARestrict,betTeamBRestrict, tipTeamARestrict,tipTeamBRestrict;

    private String teamAPercentage, teamBPercentage;
    /**
     * UI state that starts at NONE; neither the JSON constructor nor updateMatch touches it.
     */
    private CusomHotGamesBackCellView.SWIPEACTION swipeAction = CusomHotGamesBackCellView.SWIPEACTION.NONE;
    /**
     * Boxed so they can stay null when the JSON omits them; getRestrictionAmount maps null to 0.
     */
    private Integer pointsWon, restrictionAmount;


    private String compIconUrl;
    private boolean hasComps;
    private boolean joined;
    private String wonTeamId;
    /**
     * Raw outcome string that whoWonThisMatch maps to the WhoWon enum.
     */
    private String whoWon;
    private String teamALatest;
    private String teamBLatest;

	public BYBMatch() {
	}

    /**
     * Minimal match carrying only an ID and points; every other field keeps its default, including
     * null restriction flags and team objects.
     */
    public BYBMatch(String matchID, Integer pointsWon) {
        mID = matchID;
        this.pointsWon = pointsWon;
    }
	/**
	 * Each assignment is guarded by has/isNull, so missing or null keys leave the field at its
	 * default instead of throwing.
	 */
	public BYBMatch(JSONObject matchDetails) {

		try {
            // Restriction flags default to false so the boolean checks in isChallengeRestricted
            // and isPickRestricted can unbox them after JSON parsing.
            if(!matchDetails.isNull("betRestrict") && matchDetails.has("betRestrict"))
                this.betRestrict = matchDetails.getBoolean("betRestrict");
            else
                this.betRestrict = false;

            if(!matchDetails.isNull("betTeamARestrict") && matchDetails.has("betTeamARestrict"))
                this.betTeamARestrict = matchDetails.getBoolean("betTeamARestrict");
            else
                this.betTeamARestrict = false;

            if(!matchDetails.isNull("betTeamBRestrict") && matchDetails.has("betTeamBRestrict"))
                this.betTeamBRestrict = matchDetails.getBoolean("betTeamBRestrict");
            else
                this.betTeamBRestrict = false;

            if(!matchDetails.isNull("tipTeamARestrict") && matchDetails.has("tipTeamARestrict"))
                this.tipTeamARestrict = matchDetails.getBoolean("tipTeamARestrict");
            else
                this.tipTeamARestrict = false;

            if(!matchDetails.isNull("tipTeamBRestrict") && matchDetails.has("tipTeamBRestrict"))
                this.tipTeamBRestrict = matchDetails.getBoolean("tipTeamBRestrict");
            else
                this.tipTeamBRestrict = false;

            // The result string is parsed later by the four score helpers, e.g. "X 14:21" or
            // "14:21".
            if(!matchDetails.isNull("result"))
                this.mResult = matchDetails.getString("result");

			if(matchDetails.has("id") && !matchDetails.isNull("id"))
			this.mID = matchDetails.getString("id");
			if(matchDetails.has("league") && !matchDetails.isNull("league"))
			this.mLeague = new BYBLeague(matchDetails.getJSONObject("league"));
			if(matchDetails.has("teamA") && !matchDetails.isNull("teamA"))
			this.mTeamA = new BYBTeam(matchDetails.getJSONObject("teamA"));
			if(matchDetails.has("teamB") && !matchDetails.isNull("teamB"))
			this.mTeamB = new BYBTeam(matchDetails.getJSONObject("teamB"));
			if(matchDetails.has("teamAStanding") && !matchDetails.isNull("teamAStanding"))
			this.teamAStanding = new BYBTeamStanding(matchDetails.getJSONObject("teamAStanding"));
			if(matchDetails.has("teamBStanding") && !matchDetails.isNull("teamBStanding"))
			this.teamBStanding = new BYBTeamStanding(matchDetails.getJSONObject("teamBStanding"));
			// Start and end times are reset to 0 when absent, which currentMatchType reads as "not
			// started" and "not ended".
			if(matchDetails.has("startTime") && !matchDetails.isNull("startTime"))
			this.mStartTime = matchDetails.getLong("startTime");
            else
            this.mStartTime = 0;
			if(matchDetails.has("endTime") && !matchDetails.isNull("endTime"))
			this.mEndTime = matchDetails.getLong("endTime");
            else
            this.mEndTime = 0;
			if(matchDetails.has("closeTippingTime") && !matchDetails.isNull("closeTippingTime"))
			this.mCloseTippingTime = matchDetails.getLong("closeTippingTime");
			
			if(matchDetails.has("matchMetaData") && !matchDetails.isNull("matchMetaData"))
			this.setmMatchMetaData(new BYBMatchMetaData(matchDetails.getJSONObject("matchMetaData")));
			
			if(matchDetails.has("teamAPercentage") && !matchDetails.isNull("teamAPercentage"))
			this.teamAPercentage = matchDetails.getString("teamAPercentage");
			if(matchDetails.has("teamBPercentage") && !matchDetails.isNull("teamBPercentage"))
			this.teamBPercentage = matchDetails.getString("teamBPercentage");
            if(matchDetails.has("wonTeamId") && !matchDetails.isNull("wonTeamId"))
                this.mWonTeamID = matchDetails.getString("wonTeamId");
            // When the key is missing pointsWon stays null, and updateMatch will copy that null
            // over an earlier value.
            if(!matchDetails.isNull("pointsWon") && matchDetails.has("pointsWon"))
                this.pointsWon = matchDetails.getInt("pointsWon");


            if(!matchDetails.isNull("compIconUrl") && matchDetails.has("compIconUrl"))
                this.compIconUrl = matchDetails.getString("compIconUrl");

            if(!matchDetails.isNull("hasComps") && matchDetails.has("hasComps"))
                this.hasComps = matchDetails.getBoolean("hasComps");

            if(!matchDetails.isNull("joined") && matchDetails.has("joined"))
                this.joined = matchDetails.getBoolean("joined");

            if(!matchDetails.isNull("joined") && matchDetails.has("joined"))
                this.joined = matchDetails.getBoolean("joined");

            if(!matchDetails.isNull("wonTeamId") && matchDetails.has("wonTeamId"))
                this.wonTeamId = matchDetails.getString("wonTeamId");

            if(!matchDetails.isNull("whoWon") && matchDetails.has("whoWon"))
                this.whoWon = matchDetails.getString("whoWon");

            if(!matchDetails.isNull("whoWon") && matchDetails.has("whoWon"))
                this.whoWon = matchDetails.getString("whoWon");

            if(!matchDetails.isNull("teamALatest") && matchDetails.has("teamALatest"))
                this.teamALatest = matchDetails.getString("teamALatest");

            if(!matchDetails.isNull("teamBLatest") && matchDetails.has("teamBLatest"))
                this.teamBLatest = matchDetails.getString("teamBLatest");

            if(!matchDetails.isNull("restrictionAmount") && matchDetails.has("restrictionAmount"))
                this.restrictionAmount = matchDetails.getInt("restrictionAmount");
            
		} catch (JSONException e) {
			// A JSONException, for example a value of the wrong type, stops parsing at that key;
			// fields read earlier stay set and later ones keep their defaults, and the object is
			// still returned.
			e.printStackTrace();
		}
	}


	/**
	 * True when teamID matches either team's ID (case-insensitive) and either team's bet
	 * restriction is on; the flag of the named team is not singled out. Needs both teams set and
	 * the flags non-null.
	 */
	public boolean isChallengeRestricted(String teamID) {
		
		return  (teamID.equalsIgnoreCase(this.getTeamA().getID())|| teamID.equalsIgnoreCase(this.getTeamB().getID())) && (betTeamARestrict || betTeamBRestrict);
	}

    /**
     * Same shape as isChallengeRestricted but reads the tip restriction flags.
     */
    public boolean isPickRestricted(String teamID) {

        return  (teamID.equalsIgnoreCase(this.getTeamA().getID())|| teamID.equalsIgnoreCase(this.getTeamB().getID())) && (tipTeamARestrict || tipTeamBRestrict);
    }

	/**
	 * Derives the phase from start time, end time and the device clock. Example: start 1000, end
	 * 0, clock past 1,000,000 ms gives Live; start in the future with end 0 gives Open; any end
	 * above 0 gives Result.
	 */
	public BYBMatchType currentMatchType() {

        BYBMatchType matchType = BYBMatchType.BYBMatchTypeNone;

        Date startTime = new Date(this.getStartTime()*1000);

        Date endTime = null;

        Date currentTime = new Date();

        // Times are in seconds; an end time is only set once the match has ended
        if(this.getEndTime() > 0 )
        endTime =  new Date(this.getEndTime()*1000);

        // startTime is always a new Date here, so only endTime decides between Result and the
        // other two branches.
        if(startTime != null && endTime != null){

            // Completed
            matchType = BYBMatchType.BYBMatchTypeResult;
        }
        else if(currentTime.compareTo(startTime) >= 0 && endTime == null){

            // Live
            matchType = BYBMatchType.BYBMatchTypeLive;
        }
        else if(currentTime.compareTo(startTime)<0 && endTime == null){

            // open
            matchType = BYBMatchType.BYBMatchTypeOpen;
        }

		return matchType;
	}

	/**
	 * Copies server-updated fields from a newer instance; ID, league, start time, joined, swipe
	 * action, delegate and worker are kept as they are.
	 */
	public void updateMatch(BYBMatch aBYBMatch) {

        this.mEndTime = aBYBMatch.getEndTime();
        this.mWonTeamID = aBYBMatch.getWonTeamID();
        this.mCloseTippingTime = aBYBMatch.getCloseTippingTime();
		this.mResult = aBYBMatch.getResult();
		this.mTeamA = aBYBMatch.getTeamA();
		this.mTeamB = aBYBMatch.getTeamB();
		this.teamAStanding = aBYBMatch.getTeamAStanding();
		this.teamBStanding = aBYBMatch.getTeamBStanding();

        // Existing metadata is merged in place so references held elsewhere see the update;
        // otherwise the incoming object is taken over.
        if(this.mMatchMetaData == null)
            this.mMatchMetaData = aBYBMatch.getmMatchMetaData();
        else
            this.mMatchMetaData.updateMatchMetaData(aBYBMatch.getmMatchMetaData());

        this.betRestrict = aBYBMatch.getBetRestrict();
        this.betTeamARestrict = aBYBMatch.getBetTeamARestrict();
        this.betTeamBRestrict = aBYBMatch.getBetTeamBRestrict();
        this.tipTeamARestrict = aBYBMatch.tipTeamARestrict;
        this.tipTeamBRestrict = aBYBMatch.tipTeamBRestrict;
        this.teamAPercentage = aBYBMatch.getTeamAPercentage();
        this.teamBPercentage = aBYBMatch.getTeamBPercentage();

        this.pointsWon = aBYBMatch.getPointsWon();

        this.hasComps = aBYBMatch.hasComps;

        this.wonTeamId = aBYBMatch.wonTeamId;
        this.whoWon = aBYBMatch.whoWon;

        this.teamALatest = aBYBMatch.teamALatest;
        this.teamBLatest = aBYBMatch.teamBLatest;
        this.restrictionAmount = aBYBMatch.restrictionAmount;

        // hasComps has just been copied, so the icon URL is refreshed only when the newer match
        // reports comps; otherwise the old URL stays.
        if(this.hasComps){
            this.compIconUrl = aBYBMatch.getCompIconUrl();
        }
	}
	
	/**
	 * An overload, not an override of equals(Object), so collections and equals(Object) calls do
	 * not use it; it compares IDs ignoring case and needs both IDs non-null.
	 */
	public boolean equals(BYBMatch aBYBMatch)
	{
		return (this.getID().equalsIgnoreCase(aBYBMatch.getID()));
	}

	public long getCloseTippingTime() {
		return mCloseTippingTime;
	}

	public void setCloseTippingTime(long mCloseTippingTime) {
		this.mCloseTippingTime = mCloseTippingTime;
	}

	public String getID() {
		return mID;
	}

	public void setID(String mID) {
		this.mID = mID;
	}

	public BYBLeague getLeague() {
		return mLeague;
	}

	public void setLeague(BYBLeague mLeague) {
		this.mLeague = mLeague;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long mStartTime) {
		this.mStartTime = mStartTime;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public void setEndTime(long mEndTime) {
		this.mEndTime = mEndTime;
	}

	public BYBTeam getTeamA() {
		return mTeamA;
	}

	public void setTeamA(BYBTeam mTeamA) {
		this.mTeamA = mTeamA;
	}

	public BYBTeam getTeamB() {
		return mTeamB;
	}

	public void setTeamB(BYBTeam mTeamB) {
		this.mTeamB = mTeamB;
	}

    public String getWonTeamID() {
        return mWonTeamID;
    }

    public void setWonTeamID(String mWonTeamID) {
        this.mWonTeamID = mWonTeamID;
    }

	public String getResult() {
		return mResult;
	}

	public void setResult(String mResult) {
		this.mResult = mResult;
	}

	public BYBTeamStanding getTeamAStanding() {
		return teamAStanding;
	}

	public void setTeamAStanding(BYBTeamStanding teamAStanding) {
		this.teamAStanding = teamAStanding;
	}

	public BYBTeamStanding getTeamBStanding() {
		return teamBStanding;
	}

	public void setTeamBStanding(BYBTeamStanding teamBStanding) {
		this.teamBStanding = teamBStanding;
	}

	public BYBMatchMetaData getmMatchMetaData() {
		return mMatchMetaData;
	}

	public void setmMatchMetaData(BYBMatchMetaData mMatchMetaData) {
		this.mMatchMetaData = mMatchMetaData;
	}

	public enum BYBMatchType{
		BYBMatchTypeNone,
		BYBMatchTypeOpen,       // match going to start in some time
		BYBMatchTypeLive,       // match inplay
		BYBMatchTypeResult      // match completed.
	};

	public Boolean getBetRestrict() {
		return betRestrict;
	}

	public void setBetRestrict(Boolean betRestrict) {
		this.betRestrict = betRestrict;
	}

    public Boolean getTipTeamARestrict() {
        return tipTeamARestrict;
    }

    public void setTipTeamARestrict(Boolean tipTeamARestrict) {
        this.tipTeamARestrict = tipTeamARestrict;
    }

    public Boolean getTipTeamBRestrict() {
        return tipTeamBRestrict;
    }

    public void setTipTeamBRestrict(Boolean tipTeamBRestrict) {
        this.tipTeamBRestrict = tipTeamBRestrict;
    }

    public Boolean getBetTeamARestrict() {
		return betTeamARestrict;
	}

	public void setBetTeamARestrict(Boolean betTeamARestrict) {
		this.betTeamARestrict = betTeamARestrict;
	}

	public Boolean getBetTeamBRestrict() {
		return betTeamBRestrict;
	}

	public void setBetTeamBRestrict(Boolean betTeamBRestrict) {
		this.betTeamBRestrict = betTeamBRestrict;
	}

    public String getTeamBPercentage() {
        return teamBPercentage;
    }

    public void setTeamBPercentage(String teamBPercentage) {
        this.teamBPercentage = teamBPercentage;
    }

    public String getTeamAPercentage() {
        return teamAPercentage;
    }

    public void setTeamAPercentage(String teamAPercentage) {
        this.teamAPercentage = teamAPercentage;
    }

    public CusomHotGamesBackCellView.SWIPEACTION getSwipeAction() {
        return swipeAction;
    }

    public void setSwipeAction(CusomHotGamesBackCellView.SWIPEACTION swipeAction) {
        this.swipeAction = swipeAction;
    }

    public Integer getPointsWon() {
        return pointsWon;
    }

    public void setPointsWon(Integer pointsWon) {
        this.pointsWon = pointsWon;
    }

    public String getWonTeamId() {
        return wonTeamId;
    }

    public void setWonTeamId(String wonTeamId) {
        this.wonTeamId = wonTeamId;
    }

    public boolean isMatchNotYetChallenged(){

        // True when there is no metadata at all, or when neither a tipped team nor a challenged
        // team is recorded in it.
        return mMatchMetaData == null || (mMatchMetaData.getmTippedTeamId() == null && mMatchMetaData.getChallengedTeamId() == null );
    }

    public String getCompIconUrl() {
        return compIconUrl;
    }

    public void setCompIconUrl(String compIconUrl) {
        this.compIconUrl = compIconUrl;
    }

    public boolean isHasComps() {
        return hasComps;
    }

    public void setHasComps(boolean hasComps) {
        this.hasComps = hasComps;
    }


    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getWhoWon() {
        return whoWon;
    }

    public void setWhoWon(String whoWon) {
        this.whoWon = whoWon;
    }

    /**
     * Null, as left by a JSON without restrictionAmount, reads as 0.
     */
    public int getRestrictionAmount() {
        return restrictionAmount != null ? restrictionAmount : 0;
    }

    public void setRestrictionAmount(int restrictionAmount) {
        this.restrictionAmount = restrictionAmount;
    }

    public String getTeamALatest() {
        return teamALatest;
    }

    public void setTeamALatest(String teamALatest) {
        this.teamALatest = teamALatest;
    }

    public String getTeamBLatest() {
        return teamBLatest;
    }

    public void setTeamBLatest(String teamBLatest) {
        this.teamBLatest = teamBLatest;
    }

    /**
     * Expects a result like "X 14:21": splits on spaces, then splits the second token on ":" and
     * returns the first part, "14". Returns "0" when the result is null, has no space, or the
     * second token lacks exactly one colon.
     */
    public String teamALiveResultPoints() {
        String teamALiveResultPoints = "0";

        if (this.mResult != null) {
            String[] resultComponents = this.mResult.split(" ");

            if (resultComponents != null && resultComponents.length > 1) {
                // Exactly two parts are required, so "14:21:3" falls back to "0".
                String[] chieldComponenets = resultComponents[1].split(":");
                if (chieldComponenets != null && chieldComponenets.length == 2) {
                    teamALiveResultPoints = chieldComponenets[0];

                }
            }
        }

        return teamALiveResultPoints;
    }

    /**
     * Same parsing as teamALiveResultPoints but returns the part after the colon, "21" for "X
     * 14:21".
     */
    public String teamBLiveResultPoints() {
        String teamBLiveResultPoints = "0";

        if (this.mResult != null) {
            String[] resultComponents = this.mResult.split(" ");

            if (resultComponents != null && resultComponents.length > 1) {
                String[] chieldComponenets = resultComponents[1].split(":");
                if (chieldComponenets != null && chieldComponenets.length == 2) {
                    teamBLiveResultPoints = chieldComponenets[1];

                }
            }
        }

        return teamBLiveResultPoints;
    }

    /**
     * Splits the whole result on ":" and returns the first part, so "14:21" gives "14" and "X
     * 14:21" gives "X 14"; "0" when there is no colon.
     */
    public String teamAResultPoints() {
        String teamAResultPoints = "0";

        if (this.mResult != null) {
            String[] resultComponents = this.mResult.split(":");

            if (resultComponents != null && resultComponents.length > 1) {
                teamAResultPoints = resultComponents[0];
            }
        }

        return teamAResultPoints;
    }

    /**
     * Returns the part after the first colon, "21" for "14:21"; any later parts are ignored.
     */
    public String teamBResultPoints() {
        String teamBResultPoints = "0";

        if (this.mResult != null) {
            String[] resultComponents = this.mResult.split(":");

            if (resultComponents != null && resultComponents.length > 1) {
                teamBResultPoints = resultComponents[1];
            }
        }

        return teamBResultPoints;
    }

    /**
     * Empty string rather than null when there is no metadata.
     */
    public String teamAMatchedPoints(){
	    return mMatchMetaData != null ? mMatchMetaData.getMyTeamAMatchedPoints() : "";
    }

    public String teamBMatchedPoints(){
        return mMatchMetaData != null ? mMatchMetaData.getMyTeamBMatchedPoints() : "";
    }

    // Delegates
    private transient BYBMatchDelegate delegate;

    public interface BYBMatchDelegate {
        /**
         * Called every 30 seconds while a live match has a delegate, to refresh the match
         */
        void refreshMatch(BYBMatch aBYBMatch);
    }

    public BYBMatchDelegate getDelegate() {
        return delegate;
    }

    /**
     * The worker starts only if the match is live at this moment and none is running; a match set
     * up before kickoff will not start refreshing later unless setDelegate is called again.
     */
    public void setDelegate(BYBMatchDelegate delegate) {
        this.delegate = delegate;

        if(this.delegate != null && currentMatchType() == BYBMatchType.BYBMatchTypeLive) {

            // The null check stops a second setDelegate call from starting a second scheduler and
            // a second refresh chain.
            if(worker == null) {
                worker = Executors.newSingleThreadScheduledExecutor();
                triggerRefresh();
            }
        }
    }

    /**
     * Stops the worker triggering the refresh
     */
    public void stopWorker() {
        // Nulling the field lets a later setDelegate create a fresh worker, since a shut-down
        // executor rejects new tasks.
        if(worker != null) {
            worker.shutdown();
            worker = null;
        }
    }

    transient ScheduledExecutorService worker;
    /**
     * Schedules one task 30 seconds ahead; each run schedules the next, which gives the repeating
     * refresh. Needs worker to be non-null, as setDelegate ensures.
     */
    public void triggerRefresh() {

        Runnable task = new Runnable() {
            public void run() {

                // Checking delegate before each run means setting the delegate to null ends the
                // chain after at most one pending task fires. The task then skips both the
                // callback and the reschedule, and stops the worker.
                if(delegate != null) {
                    // The callback runs on the worker thread, not the caller's thread.
                    delegate.refreshMatch(BYBMatch.this);
                    triggerRefresh();
                } else {
                    stopWorker();
                }
            }
        };

        worker.schedule(task, 30, TimeUnit.SECONDS);
    }

    /**
     * Who won a match
     */
    public enum WhoWon {

        WhoWonNO_RESULT,

        WhoWonDRAW,

        WhoWonTEAMA_WIN,

        WhoWonTEAMB_WIN,

        WhoWonCANCELLED,

        WhoWonUNKNOWN
    }

    /**
     * Matches the raw string exactly and case-sensitively against five known codes; null or any
     * other text, such as "draw", gives WhoWonUNKNOWN.
     */
    public WhoWon whoWonThisMatch(){

        return whoWon == null ? WhoWon.WhoWonUNKNOWN
                : whoWon.contentEquals("NO_RESULT") ? WhoWon.WhoWonNO_RESULT : whoWon.contentEquals("DRAW") ? WhoWon.WhoWonDRAW
                : whoWon.contentEquals("TEAMA_WIN") ? WhoWon.WhoWonTEAMA_WIN : whoWon.contentEquals("TEAMB_WIN") ? WhoWon.WhoWonTEAMB_WIN
                : whoWon.contentEquals("CANCELLED") ? WhoWon.WhoWonCANCELLED : WhoWon.WhoWonUNKNOWN;
    }

    /**
     * Boxed overload that, unlike the int version, can store null, which getRestrictionAmount then
     * reports as 0.
     */
    public void setRestrictionAmount(Integer restrictionAmount) {
        this.restrictionAmount = restrictionAmount;
    }
}
