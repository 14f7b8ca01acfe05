/*
 * Caches the views of one ticket card so the adapter can fill them on each bind without searching
 * the layout again. The constructor looks up every view once by id in the inflated card. The
 * fields are protected, so the adapter, in the same package, reads them directly.
 */
package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.R;

public class TicketViewHolder extends RecyclerView.ViewHolder
{
    /**
     * vImage shows the thumbnail, while vImageCover receives the tap that opens the image preview.
     */
    protected ImageView vImage;
    protected TextView vName;
    protected TextView vJackpot;
    protected TextView vJackpotLabel;
    protected TextView vTicketCost;
    protected ImageView vImageCover;

    protected TextView vPercentRemaining;
    protected TextView vFractionDivider;

    protected TextView vNumAvailable;
    protected TextView vNumAvailableLabel;

    protected TextView vOverallOdds;
    protected TextView vOverallOddsLabel;

    protected TextView vGameInsightsFor;
    protected TextView vGameInsightsAgainst;

    protected TextView vNumTotal;
    protected ConstraintLayout vContainerLayout;
    protected TextView vGameNumber;

    //constructor
    public TicketViewHolder(View v)
    {
        // Every id must exist in the inflated card layout; a missing id leaves its field null, and
        // the adapter's first use of that field throws.
        super(v);

        vTicketCost = v.findViewById(R.id.game_cost);
        vImageCover = v.findViewById( R.id.game_photo_cover );

        vImage = v.findViewById( R.id.game_photo );
        vName = v.findViewById( R.id.game_name );

        vJackpot = v.findViewById( R.id.game_jackpot );
        vJackpotLabel = v.findViewById(R.id.game_jackpot_label);

        vPercentRemaining = v.findViewById(R.id.percent_remaining);
        vFractionDivider = v.findViewById(R.id.fraction_divider);

        vNumAvailable = v.findViewById(R.id.num_available);
        vNumAvailableLabel = v.findViewById(R.id.available_label);

        vOverallOdds = v.findViewById( R.id.overall_odds );
        vOverallOddsLabel = v.findViewById(R.id.overall_odds_label );

        vGameInsightsFor = v.findViewById( R.id.game_insights_for );
        vGameInsightsAgainst = v.findViewById( R.id.game_insights_against );

        vNumTotal = v.findViewById( R.id.num_total );

        vContainerLayout = v.findViewById(R.id.game_card_container );

        vGameNumber = v.findViewById(R.id.game_number);
    }
}
