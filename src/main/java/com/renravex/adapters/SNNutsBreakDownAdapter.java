/*
 * Feeds a two-way scrolling table that breaks down leaderboard points by match: each row is a
 * leaderboard entry and each column a match. A negative row or column index marks a header, and
 * getItemViewType turns the signs into one of four cell kinds. getLayoutResource maps each kind to
 * a layout and configureView binds it with data. Header cells open the column's match and points
 * cells open the entry's own match through the NutBreakDownController passed to the constructor.
 * Cell sizes come from dimension resources read once at construction.
 */
package com.renravex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewCompLeaderBoardListViewHeaderControl;
import com.renravex.customviews.customControll.SNViewNutsControl;
import com.renravex.customviews.customControll.SNViewQickRank;
import com.renravex.enums.SNNutsBreakDownItemViewType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNNutsBreakDownAdapter extends HorizontalVerticalTableAdapter {

    /**
     * Implemented by the hosting screen; called with the tapped match when a match header or a
     * points cell is clicked.
     */
    public static interface NutBreakDownController {
        public void openMatchDetails(BYBMatch match);
    }

    private NutBreakDownController breakDownController;
    private Context context;

    ArrayList<BYBMatch> leaderBoardMatches;
    ArrayList<SNPrizePoolLeaderboardEntry> leaderboard;

    /**
     * Pixel sizes for the rank column and for match columns, read once in the constructor with
     * getDimensionPixelSize so getWidth and getHeight return them without resource lookups.
     */
    private final int nuts_breakdown_quick_rank_view_width;
    private final int nuts_breakdown_quick_rank_view_height;

    private final int nuts_breakdown_match_view_width;
    private final int nuts_breakdown_match_view_height;

    public SNNutsBreakDownAdapter(Context context,
                                  ArrayList<BYBMatch> leaderBoardMatches,
                                  ArrayList<SNPrizePoolLeaderboardEntry> leaderboard,
                                  NutBreakDownController breakDownController) {
        super(context);

        this.context = context;
        Resources resources = context.getResources();

        this.leaderBoardMatches = leaderBoardMatches;
        this.leaderboard = leaderboard;
        this.breakDownController = breakDownController;

        nuts_breakdown_quick_rank_view_width = resources.getDimensionPixelSize(R.dimen.nuts_breakdown_quick_rank_view_width);
        nuts_breakdown_quick_rank_view_height = resources.getDimensionPixelSize(R.dimen.nuts_breakdown_quick_rank_view_height);

        nuts_breakdown_match_view_width = resources.getDimensionPixelSize(R.dimen.nuts_breakdown_match_view_width);
        nuts_breakdown_match_view_height = resources.getDimensionPixelSize(R.dimen.nuts_breakdown_match_view_height);
    }

    @Override
    public int getRowCount() {
        // One row per leaderboard entry; the header row, addressed by a negative index, is not
        // part of this count, and leaderboard must be non-null.
        return leaderboard.size();
    }

    @Override
    public int getColumnCount() {
        return leaderBoardMatches.size();
    }

    @Override
    public int getWidth(int column) {
        // The rank column (negative index) uses the quick-rank width and every match column the
        // match width, so column -1 gets nuts_breakdown_quick_rank_view_width and column 0 gets
        // nuts_breakdown_match_view_width.
        return column < 0 ? nuts_breakdown_quick_rank_view_width : nuts_breakdown_match_view_width;
    }

    @Override
    public int getHeight(int row) {
        // Heights swap the pairing used for widths: the header row (negative index) holds match
        // headers and takes the match view height, while every entry row takes the quick-rank
        // height of its rank cell.
        return row < 0 ? nuts_breakdown_match_view_height : nuts_breakdown_quick_rank_view_height;
    }

    @Override
    public int getLayoutResource(int row, int column) {
        final int layoutResource;
        // The layout follows the cell kind, so a cell at row 2, column -1 resolves to FirstColumn
        // and gets the avatar-with-rank-change layout.
        final int itemType = getItemViewType(row, column);

        if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeTopLeftHeader.Value()) {
            layoutResource = R.layout.item_table1_header;
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeTopHeader.Value()) {
            layoutResource = R.layout.prizepool_view_snviewcompleaderboardlistviewheadercontrol;
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeFirstColumn.Value()) {
            layoutResource = R.layout.prizepool_view_snviewuseravatarwithrankchange;
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeOtherColumn.Value()) {
            layoutResource = R.layout.prizepool_view_snviewnutscontrol;
        } else {
            layoutResource = R.layout.item_table1_header;
        }

        return layoutResource;
    }

    @Override
    public void configureView(View v, int itemType, int row, int column) {
// Declared final so the header click listener can capture it; it is assigned only in the header
// branch, which is also the only place it is read.
final BYBMatch match;
        Log.d("", "");

        if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeTopLeftHeader.Value()) {
            // the top-left corner has no content
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeTopHeader.Value()) {
                // Header cells bind the match at this column index of leaderBoardMatches, and a
                // click opens that same match.
                SNViewCompLeaderBoardListViewHeaderControl matchHeaderView = (SNViewCompLeaderBoardListViewHeaderControl) v.findViewById(R.id.matchHeader);
                matchHeaderView.initializeControl(leaderBoardMatches.get(column));
                match = leaderBoardMatches.get(column);

                matchHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        breakDownController.openMatchDetails(match);
                    }
                });

                Log.d("",matchHeaderView.toString());
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeFirstColumn.Value()) {
                SNViewQickRank  firstColumnView = (SNViewQickRank ) v.findViewById(R.id.rankView);
                TextView rank = (TextView ) v.findViewById(R.id.tvPlace);
                int place = leaderboard.get(row).getRank();
                // The place is shown as its number followed by the suffix
                // Utility.formatOrdinalNumber returns for it, wrapped in sup tags so Html.fromHtml
                // renders the suffix raised.
                rank.setText(Html.fromHtml(place+"<sup>"+ Utility.formatOrdinalNumber(place)+"</sup>"));

                Log.d("",firstColumnView.toString());
                firstColumnView.initializeImageControll(leaderboard.get(row));
        } else if (itemType == SNNutsBreakDownItemViewType.ItemViewTypeOtherColumn.Value()) {
                SNViewNutsControl nutsView = (SNViewNutsControl) v.findViewById(R.id.nutsView);
                Log.d("",nutsView.toString());
               final SNPrizePoolLeaderboardEntry entry = leaderboard.get(row);
                // Points cells read the match from the entry's own match list at the column index,
                // so each entry's list must line up with leaderBoardMatches and hold at least
                // getColumnCount items; the click opens this per-entry match, whose points are
                // shown.
                final BYBMatch match1 = entry.getMatches().get(column);
                nutsView.initializeImageControll(match1.getPointsWon());
                nutsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        breakDownController.openMatchDetails(match1);
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int row, int column) {

        int cType;

        // The signs of row and column pick the quadrant: both negative is the corner, a negative
        // column alone is the rank column, a negative row alone is the match header row, and
        // neither is the points grid.
        if (row < 0 && column < 0) {
            cType = SNNutsBreakDownItemViewType.ItemViewTypeTopLeftHeader.Value();
        } else if (row >= 0 && column < 0) {
            cType = SNNutsBreakDownItemViewType.ItemViewTypeFirstColumn.Value();
        } else if (row < 0 && column >= 0) {
            cType = SNNutsBreakDownItemViewType.ItemViewTypeTopHeader.Value();
        } else if (row >= 0 && column >= 0) {
            cType = SNNutsBreakDownItemViewType.ItemViewTypeOtherColumn.Value();
        } else {
            cType = SNNutsBreakDownItemViewType.ItemViewTypeUnknown.Value();
        }

        return cType;
    }

    @Override
    public int getViewTypeCount() {
        // The count comes from the enum, so it must cover every Value() that getItemViewType can
        // return.
        return SNNutsBreakDownItemViewType.ItemViewTypeCount.Value();
    }
}
