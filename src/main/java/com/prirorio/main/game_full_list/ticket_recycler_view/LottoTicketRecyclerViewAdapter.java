/*
 * Binds a list of lottery tickets to cards in a RecyclerView, one card per ticket.
 * onCreateViewHolder inflates the card layout into a TicketViewHolder, and onBindViewHolder fills
 * it from the ticket at that position. Binding hands colour choices to TicketRecyclerViewFormatter
 * and image loading to GlideImageLoader. The list is kept by reference, so getItemCount and each
 * bind read its current contents. Each bind also sets fresh click listeners: tapping the card
 * opens GameInfoActivity for that ticket, and tapping the image toggles a full-size image preview,
 * which needs the Context to be a MainActivity.
 */
package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.ImagePreview;
import com.prirorio.main.database.DBHelper;
import com.prirorio.main.game_extended_info.GameInfoActivity;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.main.glide.GlideImageLoader;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.NumberFormatter;
import com.prirorio.mnm_android_commons.ViewManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//the adapter
public class LottoTicketRecyclerViewAdapter extends RecyclerView.Adapter<TicketViewHolder>
{
    private final Context context;
    private final List<LottoTicket> ticketList;
    /**
     * US currency format for jackpots: 1000000 formats as "$1,000,000.00" before onBindViewHolder
     * strips the trailing ".00".
     */
    private final NumberFormat formatter;
    /**
     * Read once from the format_odds string resource and filled by String.format with the odds
     * number, already formatted as text.
     */
    private final String ODDS_FORMAT;
    /**
     * Up to two decimals with no trailing zeros: 3.456 gives "3.46" and 4.0 gives "4".
     */
    private final String ODDS_NUMBER_FORMAT = "#.##";

    public LottoTicketRecyclerViewAdapter(Context context, List<LottoTicket> ticketList)
    {
        this.context = context;
        this.ticketList = ticketList;
        this.formatter = NumberFormat.getCurrencyInstance(Locale.US);
        this.ODDS_FORMAT = context.getString(R.string.format_odds);
    }

    @Override
    public int getItemCount()
    {
        return ticketList.size();
    }

    //creates the view holder and inflates the layout for one item
    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_new, parent, false);
        return new TicketViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position)
    {
        LottoTicket ticket = ticketList.get(position);

        // Each branch below either shows and sets or hides a view, so a recycled holder shows
        // what this ticket has even where an earlier ticket hid it.
        holder.vName.setText(formatName(ticket.getName()));

        // Price is printed as a whole number with a dollar sign rather than through the currency
        // formatter, e.g. 5 gives "$5".
        String costFormatted = "$" + ticket.getPrice();
        holder.vTicketCost.setText(costFormatted);

        initOverallOddsString(holder.vOverallOddsLabel,holder.vOverallOdds, ticket.getOverallOdds());

        // A negative number hides the game number; 0 or more shows as, e.g., "#123".
        if(ticket.getNumber() >= 0) { ViewManager.showView(holder.vGameNumber); holder.vGameNumber.setText("#" + ticket.getNumber()); }
        else { ViewManager.hideView(holder.vGameNumber); }

        ArrayList<Prize> topPrizeList = ticket.getTopPrizeList();
        // Only the first entry of the top prize list is shown; when the check rejects the list,
        // all top-prize views are hidden instead.
        if(CollectionsUtil.checkIsValidCollection(topPrizeList))
        {
            Prize topPrize = topPrizeList.get(0);

            // Removes every ".00" substring, so whole amounts lose their cents while an amount
            // such as $12.50 keeps them.
            String jackpot = formatter.format(topPrize.getPrizeAmount()).replace(".00", "");
            ViewManager.showView(holder.vJackpotLabel);
            ViewManager.showView(holder.vJackpot);
            holder.vJackpot.setText(jackpot);

            int numRemaining = topPrize.getNumRemaining();
            // -1 marks an unknown remaining count; the count and its label are then set to GONE.
            if(numRemaining != -1)
            {
                String numAvailable = NumberFormatter.formatIntegerWithCommaSeparater(numRemaining);
                ViewManager.showView(holder.vNumAvailableLabel);
                ViewManager.showView(holder.vNumAvailable);
                holder.vNumAvailable.setText(numAvailable);
            }
            else
            {
                holder.vNumAvailableLabel.setVisibility(View.GONE);
                holder.vNumAvailable.setVisibility(View.GONE);
            }

            int numTotal = topPrize.getOriginalTotal();
            double percentRemaining = topPrize.getPercentRemaining();
            // Total and percentage show only when both are known (neither is -1); otherwise only
            // the remaining count is coloured, by how few are left.
            if (numTotal != -1 && percentRemaining != -1.0)
            {
                ViewManager.showView(holder.vNumTotal);
                ViewManager.showView(holder.vFractionDivider);
                ViewManager.showView(holder.vPercentRemaining);
                // The remaining count takes the card's plain colour again after a recycled no-total card.
                holder.vNumAvailable.setTextColor(context.getResources().getColor(R.color.text_gray));
                TicketRecyclerViewFormatter.formatPercentRemaining(context.getResources(), holder.vPercentRemaining, percentRemaining);

                String numTotalFormatted = NumberFormatter.formatIntegerWithCommaSeparater(numTotal);
                holder.vNumTotal.setText(numTotalFormatted);
            }
            else
            {
                ViewManager.hideView(holder.vNumTotal);
                ViewManager.hideView(holder.vFractionDivider);
                ViewManager.hideView(holder.vPercentRemaining);

                TicketRecyclerViewFormatter.formatNumRemaining(context.getResources(), holder.vNumAvailable, numRemaining);
            }
        }
        else
        {
            hideTopPrizeViewsAndLabels(holder);
        }

        if(CollectionsUtil.checkIsValidCollection(ticket.getPositiveInsights())) { holder.vGameInsightsFor.setText("" + ticket.getPositiveInsights().size()); }
        else { holder.vGameInsightsFor.setText("0"); }

        if(CollectionsUtil.checkIsValidCollection(ticket.getNegativeInsights())) { holder.vGameInsightsAgainst.setText("" + ticket.getNegativeInsights().size()); }
        else { holder.vGameInsightsAgainst.setText("0"); }

        String imageUrl = ticket.getImageUrl();
        // Listeners are set on every bind so that a recycled holder acts on its current ticket and
        // image, not the previous one.
        setOnImageClickListener(holder.vImageCover, imageUrl);
        loadNewThumbnail(holder, imageUrl);
        setGameInfoClickListener(holder.vContainerLayout, ticket);
    }

    private void initOverallOddsString(TextView vOverallOddsLabel, TextView vOverallOdds, double overallOdds)
    {
        // Odds of zero or less hide both odds views.
        if(overallOdds <= 0.0)
        {
            ViewManager.hideView(vOverallOddsLabel);
            ViewManager.hideView(vOverallOdds);
        }
        else
        {
            ViewManager.showView(vOverallOddsLabel);
            ViewManager.showView(vOverallOdds);
            DecimalFormat decimalFormat = new DecimalFormat(ODDS_NUMBER_FORMAT);
            String oddsWithNum = decimalFormat.format(overallOdds);
            vOverallOdds.setText(String.format(ODDS_FORMAT, oddsWithNum));
        }
    }

    //lower-cases the name and capitalizes the first letter of each word
    private static String formatName(String name)
    {
        // Worked case: "SUPER 7'S CASH" lowercases to "super 7's cash". The first 's' is
        // capitalised and the space resets the flag. '7' is not a letter, so the flag stays false,
        // the apostrophe resets it, and the next 's' is capitalised, giving "Super 7'S Cash". A
        // null name throws NullPointerException.
        char[] nameAsCharArray = name.toLowerCase().toCharArray();
        // True once the current word's first letter has been capitalised; whitespace, a period or
        // an apostrophe sets it back to false.
        boolean found = false;

        for(int i = 0; i < nameAsCharArray.length; i++)
        {
            if(!found && Character.isLetter(nameAsCharArray[i]))
            {
                nameAsCharArray[i] = Character.toUpperCase(nameAsCharArray[i]);
                found = true;
            }
            else if(Character.isWhitespace(nameAsCharArray[i]) || nameAsCharArray[i]=='.' || nameAsCharArray[i] == '\'')
            {
                // You can add other chars here
                found = false;
            }
        }

        return String.valueOf(nameAsCharArray);
    }

    private void setGameInfoClickListener(ConstraintLayout container, LottoTicket ticket)
    {
        container.setOnClickListener(v -> {
            // The counter is bumped on every tap, before the activity starts.
            DBHelper.getDbHelperInstance(context).incrementUserInterstitialActions();

            Intent gameInfoIntent = new Intent(context, GameInfoActivity.class);
            // The whole ticket travels as an extra under "lotto_ticket", and the receiving
            // activity must read it with the same key.
            gameInfoIntent.putExtra("lotto_ticket", ticket);

            context.startActivity(gameInfoIntent);
        });
    }

    private void setOnImageClickListener(ImageView imageCover, String imageUrl)
    {
        imageCover.setOnClickListener(v -> {
            // Fails with ClassCastException if the adapter was built with any Context other than a
            // MainActivity.
            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {
                // if the back stack is empty, show a new image preview; otherwise close the open one
                ImagePreview fragment = ImagePreview.newInstance(imageUrl);
                // The four animations cover enter, exit and the matching pop transitions, so
                // closing the preview slides it out the same way.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                                R.anim.slide_in_right, R.anim.slide_out_right)
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack("image_preview")
                        .commit();
            } else {
                fragmentManager.popBackStack();
            }
        });
    }

    private void loadNewThumbnail(TicketViewHolder holder, String imageURL)
    {
        // A null URL sets the placeholder image directly; otherwise the same placeholder is passed
        // to the loader.
        if(imageURL != null) { GlideImageLoader.loadNewTicketImage(context, imageURL, R.drawable.no_image_available, holder.vImage); }
        else { holder.vImage.setImageResource(R.drawable.no_image_available); }
    }

    private void hideTopPrizeViewsAndLabels(TicketViewHolder holder)
    {
        // Hides every top-prize view, including each one the jackpot branch shows, so a recycled
        // card keeps none from a previous ticket.
        ViewManager.hideView(holder.vJackpot);
        ViewManager.hideView(holder.vJackpotLabel);
        ViewManager.hideView(holder.vNumAvailable);
        ViewManager.hideView(holder.vNumAvailableLabel);
        ViewManager.hideView(holder.vFractionDivider);
        ViewManager.hideView(holder.vNumTotal);
        ViewManager.hideView(holder.vPercentRemaining);
    }
}
