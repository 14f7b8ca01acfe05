/*
 * Builds one row per Prize, with amount, odds, prizes left and percent left, and shows only the
 * columns whose PrizeAdapterItemEnum is in the enabled set. onCreateViewHolder gives every column
 * the same share of the row width once, when the row is created. onBindViewHolder then formats
 * each value, turning -1 into empty text, and passes it through bindColumn, which either shows and
 * fills the view or hides it. The percent column is cleared first and then coloured and filled by
 * TicketRecyclerViewFormatter, so a recycled row never keeps the previous prize's percent.
 */
package com.prirorio.main.game_extended_info.prize_recycler_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.game_extended_info.PrizeAdapterItemEnum;
import com.prirorio.main.game_full_list.ticket_recycler_view.TicketRecyclerViewFormatter;
import com.prirorio.mnm_android_commons.NumberFormatter;
import com.prirorio.mnm_android_commons.ViewManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * One row per prize of the top prize table. Only the enabled columns are shown, each taking the
 * same share of the row width as its header.
 */
public class PrizeRecyclerViewAdapter extends RecyclerView.Adapter<PrizeRecyclerViewAdapter.PrizeViewHolder> {

    private final Context context;
    private final ArrayList<Prize> prizeList;
    /**
     * Membership is checked on every bind, so a column absent from this set stays hidden in every
     * row.
     */
    private final HashSet<PrizeAdapterItemEnum> enabledDatapoints;
    /**
     * Share of the parent width, from 0 to 1, applied alike to all four columns whether they are
     * shown or hidden.
     */
    private final double layoutPercentageWidth;
    /**
     * A fixed US locale keeps the dollar sign and comma grouping the same on any device, which the
     * ".00" trimming below relies on.
     */
    private final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
    private final String oddsFormat;

    public PrizeRecyclerViewAdapter(Context context, ArrayList<Prize> prizeList,
                                    HashSet<PrizeAdapterItemEnum> enabledDatapoints, double layoutPercentageWidth) {
        this.context = context;
        this.prizeList = prizeList;
        this.enabledDatapoints = enabledDatapoints;
        this.layoutPercentageWidth = layoutPercentageWidth;
        // Read once here and applied with String.format to the comma-formatted odds string on each
        // bind.
        this.oddsFormat = context.getString(R.string.format_odds);
    }

    /**
     * Gives a view inside a ConstraintLayout the given share (0 to 1) of its parent's width.
     */
    public static void adjustWidthPercentage(View view, double widthPercentage) {
        // The cast throws ClassCastException unless the view's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.matchConstraintPercentWidth = (float) widthPercentage;
        // Setting the params again requests a new layout, so the new share takes effect.
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return prizeList.size();
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false);
        PrizeViewHolder holder = new PrizeViewHolder(itemView);
        // All four columns get the same share, even ones bindColumn later hides.
        for (TextView column : new TextView[] {holder.vAmount, holder.vOdds, holder.vRemaining, holder.vPercent}) {
            adjustWidthPercentage(column, layoutPercentageWidth);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, int position) {
        Prize prize = prizeList.get(position);

        // For 5000 the US formatter gives "$5,000.00" and the replace leaves "$5,000", while 1.5
        // gives "$1.50" and stays as it is.
        String amount = prize.getPrizeAmount() != -1 ? currencyFormatter.format(prize.getPrizeAmount()).replace(".00", "") : "";
        bindColumn(holder.vAmount, PrizeAdapterItemEnum.AMOUNT, amount);

        String odds = prize.getOdds() != -1
                ? String.format(oddsFormat, NumberFormatter.formatTwoDigitDecimalWithCommaSeparater(prize.getOdds())) : "";
        bindColumn(holder.vOdds, PrizeAdapterItemEnum.ODDS, odds);

        // For 70412 left of 96000 this builds "70,412 / 96,000". If only the total is known, the
        // text starts as " / 96,000" and the trim below drops the leading space.
        String remaining = prize.getNumRemaining() != -1 ? NumberFormatter.formatIntegerWithCommaSeparater(prize.getNumRemaining()) : "";
        if (prize.getOriginalTotal() != -1) {
            remaining += " / " + NumberFormatter.formatIntegerWithCommaSeparater(prize.getOriginalTotal());
        }
        bindColumn(holder.vRemaining, PrizeAdapterItemEnum.PRIZES_REMAINING, remaining.trim());

        // Cleared through bindColumn first, so a prize with unknown percent shows no text from an
        // earlier binding of this holder.
        bindColumn(holder.vPercent, PrizeAdapterItemEnum.PERCENT_REMAINING, "");
        if (prize.getPercentRemaining() != -1) {
            TicketRecyclerViewFormatter.formatPercentRemaining(context.getResources(), holder.vPercent, prize.getPercentRemaining());
        }
    }

    /**
     * Hidden columns are set GONE and their text is left untouched.
     */
    private void bindColumn(TextView view, PrizeAdapterItemEnum column, String text) {
        if (enabledDatapoints.contains(column)) {
            ViewManager.showView(view);
            ViewManager.setText(view, text);
        } else {
            ViewManager.hideView(view);
        }
    }

    /**
     * Looks up the four column views once per row, so binding needs no findViewById.
     */
    static class PrizeViewHolder extends RecyclerView.ViewHolder {
        final TextView vAmount;
        final TextView vOdds;
        final TextView vRemaining;
        final TextView vPercent;

        PrizeViewHolder(View itemView) {
            super(itemView);
            vAmount = itemView.findViewById(R.id.prize_amount);
            vOdds = itemView.findViewById(R.id.prize_odds);
            vRemaining = itemView.findViewById(R.id.prize_remaining);
            vPercent = itemView.findViewById(R.id.prize_percent);
        }
    }
}
