/*
 * Holds one user record from the server and converts it to and from org.json objects. The
 * single-argument JSONObject constructor fills fields from whichever keys are present. The login
 * constructor also takes the access token from the wrapper object and passes the parsed email and
 * password to SNAPITokenHelper. updateBybUser overlays a later JSON response onto an existing
 * instance, updateUser copies fields from another instance, and getBYBUserJSONObject writes the
 * fields back out. The two single-object parsers catch every exception, so a bad value leaves the
 * object partly filled instead of failing the caller.
 */
package com.renravex.modals;

import android.content.Context;

import com.renravex.APIResponse.SNAPITokenHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents as user on BetYourBuddy server.
 *
 */
public class BYBUser extends SNObjectBase implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the login constructor, setAccessToken or updateUser; it is never read from the
	 * user JSON and is not written by getBYBUserJSONObject.
	 */
	private String mAccessToken;
	private String mID;
	private String mFullName;
	private String mEmail;
	private String mBirthday;
	private String mThumbNailURL;
	private boolean mPublicAccount;
	private boolean mNotifyWhenWonABet;
	private boolean mNotifyWhenLostBet;
	private boolean mNotifWhenAdded;
	private boolean isCelebrity;
	private String mFullAvatarURL;
	/**
	 * Boxed so that an absent value stays null; getBYBUserJSONObject then leaves the lastSeen key
	 * out, while updateUser turns null into 0.
	 */
	private Integer mLastSeen;
	private String mLocation;
	private String mFB_AccessToken;
	private String mFB_ID;
	private String mPassword;
	private BYBUserStatistics mUserStatistics;
	private String mFavLeagueId;
	private String mFavLeagueName;
	private Integer mInsertTime;
	private String mAppId;
	/**
	 * Created empty by the no-arg constructor, but left null by the JSON constructor when the
	 * response has no "meta" key; isMyFriend and isHeFollowingMe return false in that case.
	 */
	private BYBUserFriendStateMetaData mMetaData;
	private String mTipTerm;
	/**
	 * Boxed, so it stays null until friendCount is parsed or set, and the key is then omitted on
	 * output.
	 */
	private Integer mFriendCount;
	private long twitterId;
	private String twitterAccessToken;
	private String twitterSecretToken;
	private String twitterName;
	private String devicePlatform;
	private BYBTeam teamSelected;
	private boolean verified;
	private String mLastName;
	private String mFirstName;
	private String mLastBetTime;
	/**
	 * Both league lists are replaced as a whole on each parse, never merged, and stay null when
	 * their key is absent or JSON null.
	 */
	private ArrayList<BYBLeague> mCelebLeagues;
	private ArrayList<BYBLeague> mFaveLeagues;
	
	
	/**
	 * Kept as decimal strings built from JSON integers, for example 42 becomes "42", and written
	 * back out as strings.
	 */
	private String followers;
	private String following;
	
	/**
	 * isSection, sectionTitleString and isSelected never come from or go to JSON; they change only
	 * through their setters or through updateUser.
	 */
	private Boolean isSection;
	private String sectionTitleString;
	
	private boolean isSelected;

	/**
	 *  
	 * @param user - user with updated params
	 */
	public void updateUser(BYBUser user){
		// Overwrites this instance with the source's values, nulls included, so a sparse source
		// clears fields here. Object fields such as statistics, team and league lists are assigned
		// by reference, so both instances share them afterwards. mFavLeagueName, mInsertTime,
		// devicePlatform, verified, mLastBetTime, mCelebLeagues, followers and following are not
		// taken from the source and keep their current values.
		this.isSection = user.getIsSection();
		this.sectionTitleString = user.getSectionTitleString();
		this.mID = user.getID();
		this.mFirstName = user.getmFirstName();
		this.mLastName = user.getmLastName();
		this.mFullName = user.getFullName();
		this.mEmail = user.getEmail();
		this.mBirthday =  user.getBirthday();
		this.mThumbNailURL =user.getThumbNailURL();
		this.mFullAvatarURL = user.getFullAvatarURL();
		this.mAccessToken =  user.getAccessToken();
		this.mUserStatistics =  user.getUserStatistics();
		this.mLocation =  user.getLocation();
		// A null last-seen becomes 0, so after this call mLastSeen is non-null and
		// getBYBUserJSONObject always writes lastSeen.
		this.mLastSeen =  user.mLastSeen != null ? user.mLastSeen :0;
		this.mFB_ID =  user.getFB_ID();
		this.mFB_AccessToken = user.getFB_AccessToken();
		this.mPassword =  user.getPassword();
		this.mFavLeagueId = user.getmFavLeagueId();
		this.mFriendCount = user.getmFriendCount();
		this.mPublicAccount =  user.isPublicAccount();
		this.mNotifyWhenWonABet = user.isNotifyWhenWonABet();
    	this.mNotifyWhenLostBet = user.isNotifyWhenLostBet();
    	this.mNotifWhenAdded =  user.isNotifWhenAdded();
		this.isCelebrity = user.isCelebrity();
		this.mTipTerm = user.getmTipTerm();
		this.mAppId = user.getmAppId();
		// Metadata is replaced only when the source has some, so an existing metadata object
		// survives a copy from a user that lacks one.
		if(user.getmMetaData() != null){
			this.mMetaData= user.getmMetaData();
		}
       
		this.twitterId = user.getTwitterId();
		this.twitterAccessToken= user.getTwitterAccessToken();
		this.twitterSecretToken= user.getTwitterSecretToken();
		
		// These four are read straight from the source's fields rather than through getters, with
		// the same effect.
		this.mFaveLeagues = user.mFaveLeagues;
		this.teamSelected = user.teamSelected;
		this.isSelected= user.isSelected;
	    this.twitterName = user.twitterName;
	}
	/**
	 * 
	 * @return unique id of a twitter account
	 */
	public long getTwitterId() {
		return twitterId;
	}
	
	public void setTwitterId(long twitterId) {
		this.twitterId = twitterId;
	}
	
	public String getTwitterAccessToken() {
		return twitterAccessToken;
	}
	
	public void setTwitterAccessToken(String twitterAccessToken) {
		this.twitterAccessToken = twitterAccessToken;
	}
	
	public String getTwitterSecretToken() {
		return twitterSecretToken;
	}
	
	public void setTwitterSecretToken(String twitterSecretToken) {
		this.twitterSecretToken = twitterSecretToken;
	}

	/**
	 * 
	 * @return friends count of a user
	 */
	public Integer getmFriendCount() {
		return mFriendCount;
	}

	public void setmFriendCount(Integer mFriendCount) {
		this.mFriendCount = mFriendCount;
	}

	/**
	 * 
	 * @return id if the favorite league by a user
	 */
	public String getmFavLeagueId() {
		return mFavLeagueId;
	}

	public void setmFavLeagueId(String mFavLeagueId) {
		this.mFavLeagueId = mFavLeagueId;
	}

	/**
	 * 
	 * @return favorite leagues name of a user
	 */
	public String getmFavLeagueName() {
		return mFavLeagueName;
	}

	public void setmFavLeagueName(String mFavLeagueName) {
		this.mFavLeagueName = mFavLeagueName;
	}
	
	/**
	 * Gives the user an empty metadata object so the friend and follow checks consult it; the JSON
	 * constructors do not chain to this one.
	 */
	public BYBUser(){
		mMetaData = new BYBUserFriendStateMetaData();
	}
	
	/**
	 * 
	 * @return tip term
	 */
	public String getmTipTerm() {
		return mTipTerm;
	}

	public void setmTipTerm(String mTipTerm) {
		this.mTipTerm = mTipTerm;
	}

	/**
	 * 
	 * @return id of the BYB app
	 */
	public String getmAppId() {
		return mAppId;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	/**
	 * 
	 * @return meta data of a user
	 */
	public BYBUserFriendStateMetaData getmMetaData() {
		return mMetaData;
	}

	public void setmMetaData(BYBUserFriendStateMetaData mMetaData) {
		this.mMetaData = mMetaData;
	}

	/**
	 * 
	 * @return access token of a user
	 */
	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String mAccessToken) {
		this.mAccessToken = mAccessToken;
	}

	/**
	 * 
	 * @return time when the user was inserted
	 */
	public int getInsertTime() {
		// Unboxes mInsertTime, which throws NullPointerException while it is still null, so call
		// this only after insertTime was parsed or set.
		return mInsertTime;
	}

	public void setInsertTime(int mInsertTime) {
		this.mInsertTime = mInsertTime;
	}

	/**
	 * 
	 * @return user id
	 */
	public String getID() {
		return mID;
	}

	public void setID(String mID) {
		this.mID = mID;
	}

	/**
	 * 
	 * @return full name of a user
	 */
	public String getFullName() {
		return mFullName;
	}

	public void setFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	/**
	 * 
	 * @return user email
	 */
	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	/**
	 * 
	 * @return user birthday
	 */
	public String getBirthday() {
		return mBirthday;
	}

	public void setBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}

	/**
	 * 
	 * @return thumb nail image url
	 */
	public String getThumbNailURL() {
		return mThumbNailURL;
	}

	public void setThumbNailURL(String mThumbNailURL) {
		this.mThumbNailURL = mThumbNailURL;
	}

	/**
	 * 
	 * @return full avatar url
	 */
	public String getFullAvatarURL() {
		return mFullAvatarURL;
	}

	public void setFullAvatarURL(String mFullAvatarURL) {
		this.mFullAvatarURL = mFullAvatarURL;
	}

	/**
	 * 
	 * @return user stats
	 */
	public BYBUserStatistics getUserStatistics() {
		return mUserStatistics;
	}

	public void setUserStatistics(BYBUserStatistics bybUserStatistics) {
		this.mUserStatistics = bybUserStatistics;
	}

	/**
	 * 
	 * @return location of a user
	 */
	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String mLocation) {
		this.mLocation = mLocation;
	}

	/**
	 * 
	 * @return time at which user was last seen
	 */
	public Integer getLastSeen() {
		return mLastSeen;
	}

	public void setLastSeen(Integer mLastSeen) {
		this.mLastSeen = mLastSeen;
	}

	/**
	 * 
	 * @return facebook id of a user
	 */
	public String getFB_ID() {
		return mFB_ID;
	}

	public void setFB_ID(String mFB_ID) {
		this.mFB_ID = mFB_ID;
	}

	/**
	 * 
	 * @return fb access token
	 */
	public String getFB_AccessToken() {
		return mFB_AccessToken;
	}

	public void setFB_AccessToken(String mFB_AccessToken) {
		this.mFB_AccessToken = mFB_AccessToken;
	}

	/**
	 * 
	 * @return password
	 */
	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	/**
	 * 
	 * @return whether user is a public account
	 */
	public boolean isPublicAccount() {
		return mPublicAccount;
	}

	public void setPublicAccount(boolean mPublicAccount) {
		this.mPublicAccount = mPublicAccount;
	}

	/**
	 * 
	 * @return whether user wants to be notified when he wins the bet
	 */
	public boolean isNotifyWhenWonABet() {
		return mNotifyWhenWonABet;
	}

	public void setNotifyWhenWonABet(boolean mNotifyWhenWonABet) {
		this.mNotifyWhenWonABet = mNotifyWhenWonABet;
	}

	/**
	 * 
	 * @return whether user wants to be notified when he loses the bet
	 */
	
	public boolean isNotifyWhenLostBet() {
		return mNotifyWhenLostBet;
	}

	public void setNotifyWhenLostBet(boolean mNotifyWhenLostBet) {
		this.mNotifyWhenLostBet = mNotifyWhenLostBet;
	}

	/**
	 * 
	 * @return whether user wants to be notified when some of the friend adds him
	 */
	public boolean isNotifWhenAdded() {
		return mNotifWhenAdded;
	}

	public void setNotifWhenAdded(boolean mNotifWhenAdded) {
		this.mNotifWhenAdded = mNotifWhenAdded;
	}

	/**
	 * 
	 * @return whether user is celebrity or not
	 */
	public boolean isCelebrity() {
		return isCelebrity;
	}

	public void setCelebrity(boolean isCelebrity) {
		this.isCelebrity = isCelebrity;
	}
	
	public Boolean getIsSection() {
		return isSection;
	}

	public void setIsSection(Boolean isSection) {
		this.isSection = isSection;
	}
	
	public String getSectionTitleString() {
		return sectionTitleString;
	}
	
	public void setSectionTitleString(String sectionTitleString) {
		this.sectionTitleString = sectionTitleString;
	}

	/**
	 * 
	 * @return celebrity leagues if the user is celebrity
	 */
	public ArrayList<BYBLeague> getmCelebLeagues() {
		return mCelebLeagues;
	}

	public void setmCelebLeagues(ArrayList<BYBLeague> mCelebLeagues) {
		this.mCelebLeagues = mCelebLeagues;
	}

	/**
	 * 
	 * @return favorite leagues of a user
	 */
	public ArrayList<BYBLeague> getmFaveLeagues() {
		return mFaveLeagues;
	}

	public void setmFaveLeagues(ArrayList<BYBLeague> mFaveLeagues) {
		this.mFaveLeagues = mFaveLeagues;
	}

	/**
	 * 
	 * @return last name of a user
	 */
	public String getmLastName() {
		return mLastName;
	}

	public void setmLastName(String mLastName) {
		this.mLastName = mLastName;
	}
	/**
	 * 
	 * @return first name of a user
	 */
	public String getmFirstName() {
		return mFirstName;
	}

	public void setmFirstName(String mFirstName) {
		this.mFirstName = mFirstName;
	}
	/**
	 * 
	 * @return followers count of a user
	 */
	public String getFollowers() {
		return followers;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}
	/**
	 * 
	 * @return following count of a user
	 */
	public String getFollowing() {
		return following;
	}

	public void setFollowing(String following) {
		this.following = following;
	}
	/**
	 * 
	 * @return time at which last bet was placed
	 */
	public String getmLastBetTime() {
		return mLastBetTime;
	}

	public void setmLastBetTime(String mLastBetTime) {
		this.mLastBetTime = mLastBetTime;
	}	
	
	/**
	 * 
	 * @return device platform
	 */
	public String getDevicePlatform() {
		return devicePlatform;
	}
	
	public void setDevicePlatform(String devicePlatform) {
		this.devicePlatform = devicePlatform;
	}
	
	/**
	 * 
	 * @return team selected by a user
	 */
	public BYBTeam getTeamSelected() {
		return teamSelected;
	}
	
	public void setTeamSelected(BYBTeam teamSelected) {
		this.teamSelected = teamSelected;
	}
	
	/**
	 * 
	 * @return whether user is verified or not
	 */
	public boolean isVerified() {
		return verified;
	}
	
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	
	
	/**
	 * 
	 * @param jsonUser - a json response which represents a user info
	 */
	public BYBUser (JSONObject jsonUser)
	{
		// The whole parse runs in one try block and applies keys in the order written. The first
		// exception stops it, and every later field keeps its default. For example, a non-boolean
		// "publicAccount" also leaves the notify flags, celebrity, names, leagues and avatar
		// unset.
		try {
			
		// Keys checked with isNull ignore an explicit JSON null. Keys checked only with has pass
		// whatever getString or getBoolean makes of a null value, or throw.
		if(jsonUser.has("verified") && !jsonUser.isNull("verified"))
			setVerified(jsonUser.getBoolean("verified"));
		
		if(jsonUser.has("devicePlatform") && !jsonUser.isNull("devicePlatform"))
			setDevicePlatform(jsonUser.getString("devicePlatform"));
	
		if(jsonUser.has("friendCount") && !jsonUser.isNull("friendCount"))
			setmFriendCount(jsonUser.getInt("friendCount"));
		
		if(jsonUser.has("twitterId") && !jsonUser.isNull("twitterId"))
			setTwitterId(jsonUser.getLong("twitterId"));
		
		if(jsonUser.has("twitterAccessToken") && !jsonUser.isNull("twitterAccessToken"))
			setTwitterAccessToken(jsonUser.getString("twitterAccessToken"));
		
		if(jsonUser.has("twitterSecretToken") && !jsonUser.isNull("twitterSecretToken"))
			setTwitterSecretToken(jsonUser.getString("twitterSecretToken"));
		
		if (jsonUser.has("id"))  setID (jsonUser.getString("id"));
		
		if (jsonUser.has("fullName")) setFullName(jsonUser.getString("fullName"));
		
		if (jsonUser.has("facebookAccessToken")) setFB_AccessToken(jsonUser.getString("facebookAccessToken"));
		
		if (jsonUser.has("facebookId")) setFB_ID(jsonUser.getString("facebookId"));
		
		if (jsonUser.has("email") && !jsonUser.isNull("email")) setEmail(jsonUser.getString("email"));
		
		if (jsonUser.has("password")) setPassword(jsonUser.getString("password"));
		
		if (jsonUser.has("thumbnailAvatarURL")) setThumbNailURL(jsonUser.getString("thumbnailAvatarURL"));
		
		if (jsonUser.has("birthday"))  setBirthday(jsonUser.getString("birthday"));
		
		if (jsonUser.has("lastSeen") && !jsonUser.isNull("lastSeen"))
		{	
			setLastSeen(jsonUser.getInt("lastSeen"));
		}
		
		if (jsonUser.has("publicAccount")) setPublicAccount(jsonUser.getBoolean("publicAccount"));
		
		if (jsonUser.has("notifyWhenWonABet")) setNotifyWhenWonABet(jsonUser.getBoolean("notifyWhenWonABet"));
		
		// The server key is "notifyWhenLostABet". getBYBUserJSONObject writes the same key back,
		// so this flag round-trips.
		if (jsonUser.has("notifyWhenLostABet")) setNotifyWhenLostBet(jsonUser.getBoolean("notifyWhenLostABet"));
		
		if (jsonUser.has("notifyWhenAdded")) setNotifWhenAdded(jsonUser.getBoolean("notifyWhenAdded"));
		
		if (jsonUser.has("celebrity")) setCelebrity(jsonUser.getBoolean("celebrity"));
		
		if (jsonUser.has("insertTime")) setInsertTime(jsonUser.getInt("insertTime"));
		
	

		
		if (jsonUser.has("appId")) setmAppId(jsonUser.getString("appId"));
		
		if (jsonUser.has("tipTerm")) setmTipTerm(jsonUser.getString("tipTerm"));
		
		// Replaces the metadata wholesale. Without this key, a user built here keeps mMetaData
		// null, because this constructor creates no default.
		if (jsonUser.has("meta")) {
			setmMetaData(new BYBUserFriendStateMetaData(jsonUser.getJSONObject("meta")));
		}
		if (jsonUser.has("statistics")) {
			JSONObject statisticsJsonObject =  jsonUser.getJSONObject("statistics"); 
			this.setUserStatistics (new BYBUserStatistics(statisticsJsonObject));
		}
		
		if (jsonUser.has("firstName")) setmFirstName(jsonUser.getString("firstName"));
		
		if (jsonUser.has("lastName")) setmLastName(jsonUser.getString("lastName"));
		
		
		
		// Each element must be an object; a non-object element makes getJSONObject throw and
		// aborts the rest of the parse. An empty array yields an empty list, not null.
		if(jsonUser.has("celebrityLeagues") && !jsonUser.isNull("celebrityLeagues")){
			ArrayList<BYBLeague> faveBybLeagues = new ArrayList<BYBLeague>(); 
			JSONArray betsFriendsJsonArray = jsonUser.getJSONArray("celebrityLeagues");
			for (int i = 0; i < betsFriendsJsonArray.length(); i++) {
				JSONObject leaguesJsonObject = betsFriendsJsonArray.getJSONObject(i);  
				BYBLeague byLeague = new BYBLeague (leaguesJsonObject);
				faveBybLeagues.add(byLeague);
			}
			
			if (faveBybLeagues != null) {
				setmCelebLeagues(faveBybLeagues);
			}
		}
		
		if(jsonUser.has("favLeagues") && !jsonUser.isNull("favLeagues")){
			ArrayList<BYBLeague> faveBybLeagues = new ArrayList<BYBLeague>(); 
			JSONArray betsFriendsJsonArray = jsonUser.getJSONArray("favLeagues");
			for (int i = 0; i < betsFriendsJsonArray.length(); i++) {
				JSONObject leaguesJsonObject = betsFriendsJsonArray.getJSONObject(i);  
				BYBLeague byLeague = new BYBLeague (leaguesJsonObject);
				faveBybLeagues.add(byLeague);
			}
			
			if (faveBybLeagues != null) {
				setmFaveLeagues(faveBybLeagues);
			}
		}
		// getInt throws when the value cannot be read as an integer, which aborts the remaining
		// keys through the outer catch.
		if(jsonUser.has("followers"))
			setFollowers(String.valueOf(jsonUser.getInt("followers")));
		if(jsonUser.has("following"))
			setFollowing(String.valueOf(jsonUser.getInt("following")));
		
		if (jsonUser.has("lastBetTime")) setmLastBetTime(jsonUser.getString("lastBetTime"));
		
		if (jsonUser.has("fullAvatarURL")) setFullAvatarURL(jsonUser.getString("fullAvatarURL"));
		
		// Assigned directly to the field, without a setter.
		if(jsonUser.has("teamSelected") && !jsonUser.isNull("teamSelected"))
			teamSelected= new BYBTeam(jsonUser.getJSONObject("teamSelected"));
		
		if(jsonUser.has("twitterName") && !jsonUser.isNull("twitterName"))
			setTwitterName(jsonUser.getString("twitterName"));
		// Read after twitterName, so when both keys are present the twitterUsername value wins.
		if(jsonUser.has("twitterUsername") && !jsonUser.isNull("twitterUsername"))
			setTwitterName(jsonUser.getString("twitterUsername"));
		
		
		
		
		
		
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param jsonData - response from server
	 * @param context - context of an Object
	 * @throws JSONException - thrown if the response holds no user object
	 */
	public BYBUser (JSONObject jsonData, Context context) throws JSONException {
		
		// The wrapper must contain a "user" object. If it does not, getJSONObject throws
		// JSONException out of this constructor before any field is set, unlike the inner parse,
		// which catches its own errors.
		this(jsonData.getJSONObject("user"));
		
		try
		{
			// The token is read first. If access_token is missing, getString throws and
			// setCredentials is skipped. The credentials are the email and password parsed from
			// the "user" object, and either may be null when that object lacked the key.
			setAccessToken( jsonData.getString("access_token") );
			SNAPITokenHelper.getInstance(context).setCredentials(getEmail(), getPassword());
		}
		catch (Exception e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @return user json object represents all of user params
	 */
	public JSONObject getBYBUserJSONObject(){
		// In org.json, putting a null value removes the key, so null String or Integer fields are
		// simply absent from the result. The favourite-league id and name are replaced with "" so
		// those two keys are always present.
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("birthday", mBirthday);
			jsonObject.put("email", mEmail);
			
			jsonObject.put("facebookAccessToken", mFB_AccessToken);
			jsonObject.put("facebookId", mFB_ID);
			jsonObject.put("favLeagueId", mFavLeagueId == null ? "" : mFavLeagueId);
			jsonObject.put("favLeagueName", mFavLeagueName == null ? "" : mFavLeagueName);
			
			jsonObject.put("fullAvatarURL", mFullAvatarURL);
			jsonObject.put("thumbnailAvatarURL", mThumbNailURL);
			jsonObject.put("fullName", mFullName);
			jsonObject.put("id", mID);
			jsonObject.put("lastSeen", mLastSeen);
			jsonObject.put("lastBetTime", mLastBetTime);
			jsonObject.put("location", mLocation);
			jsonObject.put("notifyWhenWonABet", mNotifyWhenWonABet);
			jsonObject.put("notifyWhenLostABet", mNotifyWhenLostBet);
			jsonObject.put("notifyWhenAdded", mNotifWhenAdded);
			// Written under "isCelebrity", while both parsers read the flag from "celebrity".
			// location, favLeagueId and favLeagueName are written here but are read only by
			// updateBybUser.
			jsonObject.put("isCelebrity", isCelebrity);
			jsonObject.put("password", mPassword);
			jsonObject.put("publicAccount", mPublicAccount);
			jsonObject.put("appId", mAppId);
			jsonObject.put("thumbnailAvatarURL", mThumbNailURL);
			jsonObject.put("tipTerm", mTipTerm);
			jsonObject.put("friendCount", mFriendCount);
			// twitterId is a primitive, so it is always written, as 0 when never set.
			jsonObject.put("twitterId", twitterId);
			jsonObject.put("twitterAccessToken", twitterAccessToken);
			jsonObject.put("twitterSecretToken", twitterSecretToken);
			jsonObject.put("devicePlatform", devicePlatform);
			jsonObject.put("verified", verified);
			jsonObject.put("firstName", mFirstName);
			jsonObject.put("lastName", mLastName);
			jsonObject.put("followers", followers);
			jsonObject.put("following", following);
			jsonObject.put("twitterName", twitterName);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * 
	 * @return whether user is selected or not
	 */
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	/**
	 * 
	 * @param jsonUser user params represents an json object
	 * @return updated BYBUser object
	 */
	public BYBUser updateBybUser(JSONObject jsonUser){
		// Overlays a response onto this instance: only keys present in jsonUser change fields, and
		// absent keys keep the current values. Keys are applied in order, and the first exception
		// stops the rest.
		try {
			if(jsonUser.has("verified") && !jsonUser.isNull("verified"))
				setVerified(jsonUser.getBoolean("verified"));
			
			if(jsonUser.has("devicePlatform") && !jsonUser.isNull("devicePlatform"))
				setDevicePlatform(jsonUser.getString("devicePlatform"));
		
			if(jsonUser.has("friendCount") && !jsonUser.isNull("friendCount"))
				setmFriendCount(jsonUser.getInt("friendCount"));
			
			// Unlike the constructor, the Facebook keys here skip explicit JSON nulls.
			if(jsonUser.has("facebookId") && !jsonUser.isNull("facebookId"))
				setFB_ID(jsonUser.getString("facebookId"));
			
			if(jsonUser.has("facebookAccessToken") && !jsonUser.isNull("facebookAccessToken"))
				setFB_AccessToken(jsonUser.getString("facebookAccessToken"));
			
			if(jsonUser.has("twitterId") && !jsonUser.isNull("twitterId"))
				setTwitterId(jsonUser.getLong("twitterId"));
			
			if(jsonUser.has("twitterAccessToken") && !jsonUser.isNull("twitterAccessToken"))
				setTwitterAccessToken(jsonUser.getString("twitterAccessToken"));
			
			if(jsonUser.has("twitterSecretToken") && !jsonUser.isNull("twitterSecretToken"))
				setTwitterSecretToken(jsonUser.getString("twitterSecretToken"));
			
			// id and fullName are read without a has check. If either is missing, getString throws
			// and the catch below skips every field from email onward, while verified through
			// twitterSecretToken have already been applied.
			setID (jsonUser.getString("id"));
			
			setFullName(jsonUser.getString("fullName"));
			
			if(jsonUser.has("email") && !jsonUser.isNull("email"))
				setEmail(jsonUser.getString("email"));
			
			if(jsonUser.has("password"))
				setPassword(jsonUser.getString("password"));
			
			if(jsonUser.has("thumbnailAvatarURL"))
				setThumbNailURL(jsonUser.getString("thumbnailAvatarURL"));
			
			if(jsonUser.has("birthday") && !jsonUser.isNull("birthday"))
				setBirthday(jsonUser.getString("birthday"));
			
			if(jsonUser.has("lastSeen") && !jsonUser.isNull("lastSeen"))
				setLastSeen(jsonUser.getInt("lastSeen"));
			
			if(jsonUser.has("publicAccount"))
				setPublicAccount(jsonUser.getBoolean("publicAccount"));
			
			if(jsonUser.has("notifyWhenWonABet"))
				setNotifyWhenWonABet(jsonUser.getBoolean("notifyWhenWonABet"));
			
			if(jsonUser.has("notifyWhenLostABet"))
				setNotifyWhenLostBet(jsonUser.getBoolean("notifyWhenLostABet"));
			
			if(jsonUser.has("notifyWhenAdded"))
				setNotifWhenAdded(jsonUser.getBoolean("notifyWhenAdded"));
			
			if(jsonUser.has("celebrity"))
				setCelebrity(jsonUser.getBoolean("celebrity"));
			
			// favLeagueId, favLeagueName and location are read only here, not by the JSON
			// constructor.
			if(jsonUser.has("favLeagueId"))
				setmFavLeagueId(jsonUser.getString("favLeagueId"));
			
			if(jsonUser.has("favLeagueName"))
				setmFavLeagueName(jsonUser.getString("favLeagueName"));
			
			if(jsonUser.has("location"))
				setLocation(jsonUser.getString("location"));
			
			if (jsonUser.has("insertTime")) setInsertTime(jsonUser.getInt("insertTime"));
			
			if (jsonUser.has("appId")) setmAppId(jsonUser.getString("appId"));
			
			if (jsonUser.has("tipTerm")) setmTipTerm(jsonUser.getString("tipTerm"));
			
			if (jsonUser.has("meta")) {
				setmMetaData(new BYBUserFriendStateMetaData(jsonUser.getJSONObject("meta")));
			}
			if (jsonUser.has("statistics")) {
				JSONObject statisticsJsonObject =  jsonUser.getJSONObject("statistics"); 
				this.setUserStatistics (new BYBUserStatistics(statisticsJsonObject));
			}
			if (jsonUser.has("firstName")) setmFirstName(jsonUser.getString("firstName"));
			if (jsonUser.has("lastName")) setmLastName(jsonUser.getString("lastName"));
			
			
			
			
			
			if(jsonUser.has("celebrityLeagues") && !jsonUser.isNull("celebrityLeagues")){
				ArrayList<BYBLeague> faveBybLeagues = new ArrayList<BYBLeague>(); 
				JSONArray betsFriendsJsonArray = jsonUser.getJSONArray("celebrityLeagues");
				for (int i = 0; i < betsFriendsJsonArray.length(); i++) {
					JSONObject leaguesJsonObject = betsFriendsJsonArray.getJSONObject(i);  
					BYBLeague byLeague = new BYBLeague (leaguesJsonObject);
					faveBybLeagues.add(byLeague);
				}
				
				if (faveBybLeagues != null) {
					setmCelebLeagues(faveBybLeagues);
				}
			}
			
			if(jsonUser.has("favLeagues") && !jsonUser.isNull("favLeagues")){
				ArrayList<BYBLeague> faveBybLeagues = new ArrayList<BYBLeague>(); 
				JSONArray betsFriendsJsonArray = jsonUser.getJSONArray("favLeagues");
				for (int i = 0; i < betsFriendsJsonArray.length(); i++) {
					JSONObject leaguesJsonObject = betsFriendsJsonArray.getJSONObject(i);  
					BYBLeague byLeague = new BYBLeague (leaguesJsonObject);
					faveBybLeagues.add(byLeague);
				}
				
				if (faveBybLeagues != null) {
					setmFaveLeagues(faveBybLeagues);
				}
			}
			if(jsonUser.has("followers"))
				setFollowers(String.valueOf(jsonUser.getInt("followers")));
			if(jsonUser.has("following"))
				setFollowing(String.valueOf(jsonUser.getInt("following")));
			if(jsonUser.has("lastBetTime") && !jsonUser.isNull("lastBetTime"))
				setmLastBetTime(jsonUser.getString("lastBetTime"));
			if(jsonUser.has("fullAvatarURL") && !jsonUser.isNull("fullAvatarURL"))
				setFullAvatarURL(jsonUser.getString("fullAvatarURL"));
			
			if(jsonUser.has("teamSelected") && !jsonUser.isNull("teamSelected"))
				teamSelected= new BYBTeam(jsonUser.getJSONObject("teamSelected"));
			
			// There is no twitterUsername fallback here, unlike the constructor.
			if(jsonUser.has("twitterName") && !jsonUser.isNull("twitterName"))
				setTwitterName(jsonUser.getString("twitterName"));
		}
		
		catch (Exception e){
			e.printStackTrace();
		}
		// Returns this even when parsing stopped early, so the caller cannot tell a full update
		// from a partial one.
		return this;
	}
	
	/**
	 * 
	 * @param o - compare with this user
	 * @return whether we got same user or not
	 */
	public boolean equals(BYBUser o){
		
		// Compares ids ignoring case, so "ABC" matches "abc". This user's id must be non-null, and
		// a null id on o gives false. The parameter is typed BYBUser, so this overloads rather
		// than overrides Object.equals, and calls made through an Object reference, as in
		// collections, do not reach it.
		return getID().equalsIgnoreCase(o.getID());
	}
	
	/**
	 * 
	 * @param userID id to compare with this user's id
	 * @return whether the given id belongs to this user
	 */
	public boolean isThisMe(String userID){
		// Same case-insensitive id comparison; a null userID gives false, but this user's own id
		// must be non-null.
		return getID().equalsIgnoreCase(userID);
	}
	
	/**
	 * 
	 * @return whether user is my friend or not
	 */
	public boolean isMyFriend(){
		
		// Without metadata, which happens for JSON-built users lacking "meta", the user counts as
		// not a friend.
		return mMetaData != null ? mMetaData.isMyFriend() : false ;
		
	}
	/**
	 * 
	 * @return the following state from the user's meta data
	 */
	public Boolean isHeFollowingMe(){
		// Returns the metadata's following state, or a boxed false when there is no metadata.
		return mMetaData != null ? mMetaData.getFollowing() : false ;
		
	}
	
	public String getTwitterName() {
		return twitterName;
	}
	
	public void setTwitterName(String twitterName) {
		this.twitterName = twitterName;
	}
	
	
}
