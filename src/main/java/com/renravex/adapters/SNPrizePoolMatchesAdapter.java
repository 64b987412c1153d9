/*
 * Backs a list of prize-pool matches: each row reuses a recycled layout, builds a new SNMatchCell
 * for the front, and wires swipe-back views and team-logo taps to an OnChallengeNutsListener. Data
 * comes in through the constructors, updateDataSource, setList or updateMatch; merges find
 * existing items with BYBMatch.equals, fold fresh data in through updateMatch, and then call
 * notifyDataSetChanged. Each row's position is stored in its holder index and in both back views'
 * tags, and click handlers read compMatches at that stored position. setPrizePool and
 * setOnchallengeListener belong before binding and clicks, since every cell receives prizePool and
 * onPickClicked, onShareClicked and invokeTip call the listener without a null check.
 */
package com.renravex.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.match.SNMatchCell;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.CusomMatchBackCellView;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;

import java.util.ArrayList;

public class SNPrizePoolMatchesAdapter extends SNBaseAdapter implements CusomMatchBackCellView.CustomBackViewClickListener {
    public SNHotGamesListAdapter.HotgamesListInterface hotgamesListInterface;
    ShowMessage messageDialog;
    private SNPrizePool prizePool;
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<BYBMatch> compMatches;
    private OnChallengeNutsListener onchallengeListener;
    private BYBMatch.BYBMatchDelegate delegate;
    private SNImageLoaderExtentionHelper imageLoader;

    /**
     * Linear search comparing IDs without regard to case; the first hit is returned, and null
     * means no item has that ID.
     */
    public BYBMatch getMatchWithID(String matchID) {
        for (BYBMatch bybMatch : compMatches) {
            if (bybMatch.getID().equalsIgnoreCase(matchID)) {
                return bybMatch;
            }
        }
        return null;
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public SNPrizePoolMatchesAdapter() {

    }

    /**
     * Starts with an empty list in load-more mode, so updateDataSource appends unseen matches at
     * the end until the update type is changed.
     */
    public SNPrizePoolMatchesAdapter(Context cntx, BYBMatch.BYBMatchDelegate delegate) {
        context = cntx;
        this.delegate = delegate;
        mInflater = LayoutInflater.from(context);
        compMatches = new ArrayList<BYBMatch>();
        imageLoader = new SNImageLoaderExtentionHelper(cntx);
        setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
    }


    /**
     * The caller's list object itself becomes the backing store, so clearList, clearDataSource and
     * the merges change that same list.
     */
    public SNPrizePoolMatchesAdapter(Context cntx,
                                     ArrayList<BYBMatch> data, BYBMatch.BYBMatchDelegate delegate) {

        context = cntx;
        this.delegate = delegate;
        mInflater = LayoutInflater.from(context);
        compMatches = data;
        imageLoader = new SNImageLoaderExtentionHelper(cntx);
        setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
    }

    public void setOnchallengeListener(OnChallengeNutsListener onchallengeListener) {
        this.onchallengeListener = onchallengeListener;
    }

    @Override
    public int getCount() {
        // A null backing list counts as empty here, so the list shows no rows instead of failing.
        int count = 0;
        if (compMatches != null && compMatches.size() > 0) {
            count = compMatches.size();
        }
        return count;

    }

    @Override
    public BYBMatch getItem(int position) {

        return compMatches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearList() {
        if (compMatches != null) {
            compMatches.clear();
        }
    }

    public ArrayList<BYBMatch> getMatchList() {
        return compMatches;
    }

    /**
     * Only the first item with an equal ID, ignoring case, is updated in place; the list is
     * refreshed even when nothing matched.
     */
    public void updateMatch(BYBMatch match) {
        if (compMatches != null) {
            for (int i = 0; i < getCount(); i++) {
                BYBMatch localMatch = getItem(i);
                if (localMatch.getID().equalsIgnoreCase(match.getID())) {
                    localMatch.updateMatch(match);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empty list: every new item is added as given. Unknown or pull-to-refresh: existing equal
     * items are updated in place and unseen ones are inserted at the front in their incoming
     * order, e.g. existing [A,B] with new [C,A,D] updates A and gives [C,D,A,B]. Load-more: unseen
     * items are appended, giving [A,B,C,D]. Any other type merges nothing but still refreshes.
     */
    public void updateDataSource(ArrayList<BYBMatch> newMatches) {
        if (compMatches.size() == 0) {
            compMatches.addAll(newMatches);
        } else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
            ArrayList<BYBMatch> newBYBMatch = new ArrayList<>();
            for (BYBMatch tmpBYBMatch : newMatches) {
                Boolean objectWasFoundBoolean = false;
                for (BYBMatch oldBYBMatcb : compMatches) {
                    // Identity here is whatever BYBMatch.equals decides, not the case-insensitive
                    // ID check used by getMatchWithID and updateMatch.
                    objectWasFoundBoolean = oldBYBMatcb.equals(tmpBYBMatch);
                    if (objectWasFoundBoolean) {
                        oldBYBMatcb.updateMatch(tmpBYBMatch);

                        break;
                    }
                }
                if (!objectWasFoundBoolean) {
                    newBYBMatch.add(tmpBYBMatch);
                }
            }
            compMatches.addAll(0, newBYBMatch);
        } else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
            for (BYBMatch tmpBYBMatch : newMatches) {
                Boolean objectWasFoundBoolean = false;
                for (BYBMatch oldBYBMatcb : compMatches) {
                    objectWasFoundBoolean = oldBYBMatcb.equals(tmpBYBMatch);
                    if (objectWasFoundBoolean) {
                        oldBYBMatcb.updateMatch(tmpBYBMatch);
                        break;
                    }
                }
                if (!objectWasFoundBoolean) {
                    compMatches.add(tmpBYBMatch);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Always merges the load-more way, appending unseen items, whatever the current update type.
     */
    public void setList(ArrayList<BYBMatch> newEntryList) {
        if (compMatches.size() == 0) {
            compMatches.addAll(newEntryList);
        } else {
            for (BYBMatch tmpBYBMatch : newEntryList) {
                Boolean objectWasFoundBoolean = false;
                for (BYBMatch oldBYBMatcb : compMatches) {
                    objectWasFoundBoolean = oldBYBMatcb.equals(tmpBYBMatch);
                    if (objectWasFoundBoolean) {
                        oldBYBMatcb.updateMatch(tmpBYBMatch);
                        break;
                    }
                }
                if (!objectWasFoundBoolean) {
                    compMatches.add(tmpBYBMatch);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Unlike clearList, this also notifies the list so the rows disappear at once.
     */
    public void clearDataSource() {
        if (compMatches != null) {
            compMatches.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        final BYBMatch localMatch = compMatches.get(position);

        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_comp_match_list_item, null);
            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.headerView = (RelativeLayout) convertView.findViewById(R.id.rl_header);
            holder.frontView = (RelativeLayout) convertView.findViewById(R.id.frontview);
            holder.backviewLayout = (LinearLayout) convertView.findViewById(R.id.backview);
            holder.leftBackView = (CusomMatchBackCellView) convertView.findViewById(R.id.leftView);
            holder.rightBackView = (CusomMatchBackCellView) convertView.findViewById(R.id.rightView);
            holder.prizeIcon = (RoundedImageView) convertView.findViewById(R.id.prizeIcon);
            holder.prizeCompIcom = (RelativeLayout) convertView.findViewById(R.id.prizeCompIcom);
            // The listener reads the holder's index when clicked, not the position at inflation,
            // so after the view is recycled a tap reports the match now shown.
            final ViewHolder clickHolder = holder;
            holder.prizeCompIcom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Button Clicked", "" + clickHolder.index);
                    if (onchallengeListener != null) {
                        onchallengeListener.prizeCompIconClicked(compMatches.get(clickHolder.index));
                    }

                }
            });

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is cleared before the circular 150-size comp icon is loaded into the
        // reused image view.
        if (!localMatch.isHasComps()) {
            holder.prizeCompIcom.setVisibility(View.GONE);
        } else {
            holder.prizeCompIcom.setVisibility(View.VISIBLE);
            holder.prizeIcon.setBackgroundDrawable(null);
            imageLoader.displayUserImage(localMatch.getCompIconUrl(), holder.prizeIcon, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
        }

        holder.index = position;


        // A fresh cell is built on every bind; the block below detaches the one from the previous
        // bind so frontView holds only one.
        final SNMatchCell matchCell = new SNMatchCell(context, null, localMatch, holder.frontView, holder.headerView, prizePool, delegate);


        // Tapping either team logo tips that team through invokeTip, which picks add, update or
        // delete.
        matchCell.getImgBtnTeamLogoA().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeTip(localMatch, localMatch.getTeamA().getID());
            }
        });

        matchCell.getImgBtnTeamLogoB().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeTip(localMatch, localMatch.getTeamB().getID());
            }
        });

        // Removes the cell added on an earlier bind of this view before adding the new one.
        if (holder.matchCell != null) {
            holder.frontView.removeView(holder.matchCell);
        }
        holder.matchCell = matchCell;
        holder.frontView.addView(matchCell);
        // The views are mirrored: the left view gets RIGHT and the right one LEFT; the click
        // handlers map RIGHT to team A and other values to team B.
        holder.leftBackView.setViewAlignment(CusomMatchBackCellView.SWIPEACTION.RIGHT, localMatch);
        holder.rightBackView.setViewAlignment(CusomMatchBackCellView.SWIPEACTION.LEFT, localMatch);
        holder.leftBackView.setCustomBackViewClickListener(this);
        holder.rightBackView.setCustomBackViewClickListener(this);
        // The handlers cast this tag back with (int), so it has to stay an Integer holding the row
        // position.
        holder.leftBackView.setTag(Integer.valueOf(position));
        holder.rightBackView.setTag(Integer.valueOf(position));

        return convertView;
    }

    @Override
    public void onPickClicked(CusomMatchBackCellView view) {
        CusomMatchBackCellView cusomHotGamesBackCellView = view;
        int position = (int) cusomHotGamesBackCellView.getTag();
        BYBMatch bybMatch = compMatches.get(position);
        String teamid = bybMatch.getTeamA().getID();
        String opponentTeamId = bybMatch.getTeamB().getID();
        String matchId = bybMatch.getID();
        String userId = BYBSharedUser.getInstance().getID();
        // Any swipe action other than LEFT challenges team A; LEFT challenges team B.
        if (cusomHotGamesBackCellView.getSwipeAction() != CusomMatchBackCellView.SWIPEACTION.LEFT) {
            onchallengeListener.privateChallengeClicked(bybMatch.getTeamA().getName(), teamid, matchId, bybMatch);

        } else {
            onchallengeListener.privateChallengeClicked(bybMatch.getTeamB().getName(), opponentTeamId, matchId, bybMatch);
        }

    }

    @Override
    public void onSendUpdateClicked(CusomMatchBackCellView view) {
        CusomMatchBackCellView cusomHotGamesBackCellView = view;
        int position = (int) cusomHotGamesBackCellView.getTag();
        BYBMatch bybMatch = compMatches.get(position);
        if (bybMatch != null && onchallengeListener != null) {
            BYBTeam bybTeam;
            // RIGHT sends team A; every other value sends team B. The listener is null-checked
            // here but not in the other two handlers.
            if (cusomHotGamesBackCellView.getSwipeAction() == CusomMatchBackCellView.SWIPEACTION.RIGHT) {
                bybTeam = bybMatch.getTeamA();
            } else {
                bybTeam = bybMatch.getTeamB();
            }
            onchallengeListener.onChallengedClicked(bybTeam.getName(), bybTeam.getID(), bybMatch.getID(), bybMatch);

        }

    }

    @Override
    public void onShareClicked(CusomMatchBackCellView view) {
        CusomMatchBackCellView textView = view;
        int position = (int) textView.getTag();
        BYBMatch bybMatch = compMatches.get(position);
        // Sharing is keyed only by match ID with the match message type.
        onchallengeListener.shareChallenge(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeMatch, bybMatch.getID());
    }

    /**
     * Callbacks the host implements; this adapter calls all of them except reloadMatchList.
     */
    public interface OnChallengeNutsListener {
        void onChallengedClicked(String nameOfTeamToChallenge, String selectedTeamID, String matchId, BYBMatch match);

        void privateChallengeClicked(String nameOfTeamToChallenge, String teamID, String matchId, BYBMatch match);

        void shareChallenge(SNInvitationOperations.SNShareMessageType sNShareMessageType, String matchId);

        void updatePick(String betId, String teamId, BYBMatch mMatch);

        void prizeCompIconClicked(BYBMatch mMatch);

        void reloadMatchList();

        void addPick(String nuts, String teamId, String strUserId, String strMatchId, BYBMatch byb);

        void deletePick(String betID, BYBMatch match);
    }

    public SNPrizePool getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(SNPrizePool prizePool) {
        this.prizePool = prizePool;
    }

    /**
     * With no metadata, or no tipped team, a pick is added with "0" as the amount. If another team
     * is tipped, that bet is moved to the tapped team. If the tapped team is the tipped one, its
     * bet is deleted. E.g. tipped A: tapping B updates, tapping A again deletes. Team IDs are
     * compared without case.
     */
    public void invokeTip(BYBMatch match, String teamId) {
        String strUserId = BYBSharedUser.getInstance().getID();
        String strMatchId = match.getID();

        if (match != null && match.getmMatchMetaData() == null) {
            onchallengeListener.addPick("0", teamId, strUserId, strMatchId, match);
        } else if (match.getmMatchMetaData().getmTippedTeamId() == null) {
            onchallengeListener.addPick("0", teamId, strUserId, strMatchId, match);
        } else if (!match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(teamId)) {
            onchallengeListener.updatePick(match.getmMatchMetaData().getmTippedBetId(), teamId, match);
        } else {
            onchallengeListener.deletePick("" + match.getmMatchMetaData().getmTippedBetId(), match);
        }
    }

    /**
     * Caches the row's child views, the bound position (index) and the SNMatchCell now attached,
     * so the next bind can remove that cell from frontView.
     */
    static class ViewHolder {
        Button btnBets;
        Button btnMsgs;
        Button btnTips;
        public TextView textViewSendLeft;
        public TextView textViewSendRight;
        TextView textViewPickLeft;
        TextView textViewPickRight;
        Button btnShareMatch;
        RelativeLayout frontView = null;
        LinearLayout backviewLayout = null;
        RelativeLayout headerView = null;
        CusomMatchBackCellView leftBackView;
        CusomMatchBackCellView rightBackView;
        Integer index;
        RoundedImageView prizeIcon;
        RelativeLayout prizeCompIcom;
        SNMatchCell matchCell;

    }
}
