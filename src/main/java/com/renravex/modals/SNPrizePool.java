/*
 * Turns one competition's JSON object into a serializable model and maps its status, type and
 * entrant-status strings onto enums. The constructor reads id, status, type and name first. It
 * then reads the optional display fields, the nested entrants, the times and the private-comp
 * fields, and last the compRestrictions array. A JSONException at any step is printed and ends
 * parsing there, so every field after the failing key keeps its default: null, or 0 for the times.
 * The enum getters compare strings case-sensitively and fall back to an UNKNOWN or Default
 * constant for any value they don't recognise.
 */
package com.renravex.modals;

import com.renravex.enums.CompStatus;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNPrizePool implements Serializable {
    private static final long serialVersionUID = 1L;
    String ID;
    String name;
    String imageURL;
    String type;
    String desc;
    String backgroundImageUrl;
    String prizeDesc;
    String color;
    String status;         // COMPLETED, CURRENT, UPCOMING
    String myEntrantStatus;  // JOINED, PASSED_RESTRICTIONS, FAILED_RESTRICTIONS; may be null
    String password;         // a private comp's password, given to its owner only; else null
    String periodicity;      // a private comp's period; else null
    BYBUser ownerUser;       // a private comp's owner; else null
    SNPrizePoolEntrant winningEntrant;
    SNPrizePoolEntrant myEntrant;
    /**
     * Both times stay 0 when their keys are absent.
     */
    long startTime;
    long endTime;

    /**
     * Built only at the end of the constructor, so it stays null if compRestrictions is missing or
     * any earlier read failed; elements keep the array's order.
     */
    ArrayList<SNPrizePoolRestriction> prizePoolRestrictions;

    public SNPrizePool(JSONObject prizePoolDict)
    {
        // id, status, type and name are required: getString throws on a missing key, and that
        // skips every later assignment.
        try{
            this.ID = prizePoolDict.getString("id");
            this.status = prizePoolDict.getString("status");
            this.type = prizePoolDict.getString("type");
            this.name = prizePoolDict.getString("name");

            // isNull is true for both a missing key and an explicit JSON null, so either case
            // leaves these optional fields null.
            if(!prizePoolDict.isNull("imageUrl")){
                this.imageURL = prizePoolDict.getString("imageUrl");
            }
            if(!prizePoolDict.isNull("desc")){
                this.desc = prizePoolDict.getString("desc");
            }

            if(!prizePoolDict.isNull("backgroundImageUrl")) {
                this.backgroundImageUrl = prizePoolDict.getString("backgroundImageUrl");
            }

            if(!prizePoolDict.isNull("prizeDesc")) {
                this.prizeDesc = prizePoolDict.getString("prizeDesc");
            }

            if(!prizePoolDict.isNull("color")) {
                this.color = prizePoolDict.getString("color");
            }

            // These keys are tested with has only, so a key that is present with a JSON null value
            // is still read.
            if(prizePoolDict.has("myEntrantStatus"))
            {
                this.myEntrantStatus = prizePoolDict.getString("myEntrantStatus");
            }

            if(prizePoolDict.has("winningEntrant"))
            {
                // The entrant is fetched as a string and parsed again as JSON text before
                // SNPrizePoolEntrant builds itself from it; myEntrant below is handled the same
                // way.
                this.winningEntrant = new SNPrizePoolEntrant(new JSONObject(prizePoolDict.getString("winningEntrant")));
            }

            if(prizePoolDict.has("myEntrant"))
            {
                this.myEntrant = new SNPrizePoolEntrant(new JSONObject(prizePoolDict.getString("myEntrant")));
            }

            if(prizePoolDict.has("startTime"))
            {
                // Read through getInt and widened to long, so only values in int range arrive
                // intact.
                this.startTime = prizePoolDict.getInt("startTime");
            }

            if(prizePoolDict.has("endTime"))
            {
                this.endTime = prizePoolDict.getInt("endTime");
            }

            if(!prizePoolDict.isNull("password")) {
                this.password = prizePoolDict.getString("password");
            }

            if(!prizePoolDict.isNull("periodicity")) {
                this.periodicity = prizePoolDict.getString("periodicity");
            }

            if(!prizePoolDict.isNull("ownerUser")) {
                // Unlike the entrants, the owner is taken directly as a nested JSON object.
                this.ownerUser = new BYBUser(prizePoolDict.getJSONObject("ownerUser"));
            }

            // Required: a missing array throws here, before the list is created.
            JSONArray restrictionsArray = prizePoolDict.getJSONArray("compRestrictions");

            prizePoolRestrictions = new ArrayList<SNPrizePoolRestriction>();
            // A bad element stops the loop and leaves the restrictions parsed so far in the list.
            for(int i = 0;i < restrictionsArray.length();i++)
            {
                JSONObject restrictionObj = restrictionsArray.getJSONObject(i);
                SNPrizePoolRestriction restriction = new SNPrizePoolRestriction(restrictionObj);
                prizePoolRestrictions.add(restriction);
            }
        }catch (JSONException e){
            // Errors are only printed; the caller gets a partly filled object and no exception.
            e.printStackTrace();
        }
    }

    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Reads and writes the same imageURL field as getImageURL and setImageURL.
     */
    public String getImage() {
        return imageURL;
    }
    public void setImage(String image) {
        this.imageURL = image;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public SNPrizePoolEntrant getWinningEntrant() {
        return winningEntrant;
    }

    public void setWinningEntrant(SNPrizePoolEntrant winningEntrant) {
        this.winningEntrant = winningEntrant;
    }

    public SNPrizePoolEntrant getMyEntrant() {
        return myEntrant;
    }

    public void setMyEntrant(SNPrizePoolEntrant myEntrant) {
        this.myEntrant = myEntrant;
    }
    /**
     * Maps status onto CompStatus case-sensitively: "CURRENT" gives CompStatusCURRENT, while
     * "current" gives CompStatusUNKNOWN. status must be non-null, which holds only when the
     * constructor got past the status key.
     */
    public CompStatus getCompStatus(){
        CompStatus compStatus = CompStatus.CompStatusUNKNOWN;
        if(status.contentEquals("COMPLETED")){
            compStatus = CompStatus.CompStatusCOMPLETED;
        }
        else if(status.contentEquals("CURRENT")){
            compStatus = CompStatus.CompStatusCURRENT;
        }
        else if(status.contentEquals("UPCOMING")){
            compStatus = CompStatus.CompStatusUPCOMING;
        }
        return compStatus ;
    }

    public String getPassword() {
        return password;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public BYBUser getOwnerUser() {
        return ownerUser;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Returns the list itself, so changes made through it affect this pool.
     */
    public ArrayList<SNPrizePoolRestriction> getPrizePoolRestrictions() {
        return prizePoolRestrictions;
    }
    public void setPrizePoolRestrictions(
            ArrayList<SNPrizePoolRestriction> prizePoolRestrictions) {
        this.prizePoolRestrictions = prizePoolRestrictions;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMyEntrantStatus() {
        return myEntrantStatus;
    }

    public void setMyEntrantStatus(String myEntrantStatus) {
        this.myEntrantStatus = myEntrantStatus;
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

    /**
     * Uses the same scheme for type: "PUBLIC", "PRIVATE" and "CHARITY" map to their constants, and
     * anything else maps to SNPrizePoolTypeDefault. type must be non-null.
     */
    public SNPrizePoolType prizePoolType(){
        SNPrizePoolType poolType = SNPrizePoolType.SNPrizePoolTypeDefault;
        if(type.contentEquals("PUBLIC")){
            poolType = SNPrizePoolType.SNPrizePoolTypePUBLIC;
        }
        else if(type.contentEquals("PRIVATE")){
            poolType = SNPrizePoolType.SNPrizePoolTypePRIVATE;
        }
        else if(type.contentEquals("CHARITY")){
            poolType = SNPrizePoolType.SNPrizePoolTypeCHARITY;
        }
        return poolType;
    }

    public enum SNPrizePoolType {
        SNPrizePoolTypePUBLIC,
        SNPrizePoolTypePRIVATE,
        SNPrizePoolTypeCHARITY,
        SNPrizePoolTypeDefault;
    }

    /**
     * Nested counterpart of CompStatus, filled by prizePoolStatus.
     */
    public enum PrizePoolStatus {
        PrizePoolStatusCOMPLETED,
        PrizePoolStatusCURRENT,
        PrizePoolStatusUPCOMING,
        PrizePoolStatusUNKNOWN;
    }

    public enum SNMyEntrantStatus {
        SNMyEntrantStatusJOINED,
        SNMyEntrantStatusPASSED_RESTRICTIONS,
        SNMyEntrantStatusFAILED_RESTRICTIONS,
        SNMyEntrantStatusDefault;
    }

    /**
     * Gives the same mapping as getCompStatus in the nested enum, so "UPCOMING" gives
     * PrizePoolStatusUPCOMING and an unknown string gives PrizePoolStatusUNKNOWN.
     */
    public PrizePoolStatus prizePoolStatus(){
        PrizePoolStatus poolStatus = PrizePoolStatus.PrizePoolStatusUNKNOWN;
        if(status.contentEquals("COMPLETED")){
            poolStatus = PrizePoolStatus.PrizePoolStatusCOMPLETED;
        }
        else if(status.contentEquals("CURRENT")){
            poolStatus = PrizePoolStatus.PrizePoolStatusCURRENT;
        }
        else if(status.contentEquals("UPCOMING")){
            poolStatus = PrizePoolStatus.PrizePoolStatusUPCOMING;
        }
        return poolStatus;
    }

    /**
     * Null-safe, unlike the two status mappers: a null myEntrantStatus, as left when the key is
     * absent, yields SNMyEntrantStatusDefault, and so does any unknown value.
     */
    public SNMyEntrantStatus myEntrantRestrictionStatus(){
        SNMyEntrantStatus poolStatus = SNMyEntrantStatus.SNMyEntrantStatusDefault;
        if(myEntrantStatus != null && myEntrantStatus.contentEquals("JOINED")){
            poolStatus = SNMyEntrantStatus.SNMyEntrantStatusJOINED;
        }
        else if(myEntrantStatus != null && myEntrantStatus.contentEquals("PASSED_RESTRICTIONS")){
            poolStatus = SNMyEntrantStatus.SNMyEntrantStatusPASSED_RESTRICTIONS;
        }
        else if(myEntrantStatus != null && myEntrantStatus.contentEquals("FAILED_RESTRICTIONS")){
            poolStatus = SNMyEntrantStatus.SNMyEntrantStatusFAILED_RESTRICTIONS;
        }
        return poolStatus;
    }
}
