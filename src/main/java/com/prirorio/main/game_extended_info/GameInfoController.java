/*
 * Fills a game-detail screen from one LottoTicket. initializeViews runs five section builders, and
 * each one finds its views on the activity and then either fills them or hides them. Missing
 * numbers are marked with -1, and a row or section is hidden when it meets that marker or an empty
 * collection. The top-prize section scans the prizes to pick which columns appear, gives each
 * enabled column an equal share of the width, and passes both to the prize list adapter so the
 * headers and rows line up. After construction, only the insights expand flag changes; the header
 * click handler flips it.
 */
package com.prirorio.main.game_extended_info;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.ImagePreview;
import com.prirorio.main.game_extended_info.prize_recycler_view.PrizeRecyclerViewAdapter;
import com.prirorio.main.game_full_list.ticket_recycler_view.TicketRecyclerViewFormatter;
import com.prirorio.main.glide.GlideImageLoader;
import com.prirorio.main.insights.Insight;
import com.prirorio.main.insights.InsightRecyclerViewAdapter;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.NumberFormatter;
import com.prirorio.mnm_android_commons.ViewManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class GameInfoController {

    private final String TAG = "GameInfoController";
    /**
     * Two-digit month and day, then a four-digit year, joined by hyphens; Locale.US keeps the
     * digits fixed whatever the device locale.
     */
    private final String DATE_PATTERN = "MM-dd-yyyy";

    private GameInfoViewModel viewModel;
    private GameInfoActivity context;
    /**
     * Built for a US locale, so a sum such as 1500 formats as "$1,500.00" before the cents suffix
     * is stripped in initializeExtraInfo.
     */
    private NumberFormat currencyFormatter;
    private SimpleDateFormat dateFormatter;

    /**
     * Starts false, so the first click on the insights header shows the body and loads the
     * unrotated arrow.
     */
    private boolean isControlsExpanded = false;

    /**
     * Format string read from resources once in the constructor and applied to the overall odds
     * double with String.format.
     */
    private String ODDS_FORMAT;

    /**
     * The activity serves for view lookups, strings and fragment transactions, and the formatters
     * are built once here and reused for every section.
     */
    public GameInfoController(GameInfoActivity context, GameInfoViewModel viewModel) {
        this.viewModel = viewModel;
        this.context = context;

        currencyFormatter = NumberFormat.getCurrencyInstance (new Locale ("en", "us"));
        dateFormatter = new SimpleDateFormat(DATE_PATTERN, Locale.US);

        ODDS_FORMAT = context.getString(R.string.format_odds);
    }

    /**
     * Every builder uses findViewById on the activity, so this must run after the activity's
     * layout has been set; the sections fill disjoint views and don't depend on one another's
     * results.
     */
    public void initializeViews(LottoTicket lottoTicket) {

        initializeMainGameInfo(lottoTicket);
        initializeImportantDates(lottoTicket);
        initializeExtraInfo(lottoTicket);
        initializeTopPrizes(lottoTicket);
        initializeInsights(lottoTicket);
    }

    /**
     * Shows positive and negative insights in one list but counts each kind separately in its own
     * header badge.
     */
    private void initializeInsights(LottoTicket lottoTicket) {

        ArrayList<Insight> insights = getCombinedInsightsList(lottoTicket);
        ArrayList<Insight> positive = lottoTicket.getPositiveInsights();
        ArrayList<Insight> negative = lottoTicket.getNegativeInsights();

        RecyclerView insightsList = context.findViewById(R.id.insights_list);

        // The method does not return after showing the placeholder, so the list still gets an
        // adapter and the counts below are still set, reading 0 for an empty side.
        if (!CollectionsUtil.checkIsValidCollection(insights)) {
            ViewManager.hideView(insightsList);
            View noInsightsLayout = context.findViewById(R.id.insights_none_available);
            ViewManager.showView(noInsightsLayout);
        }

        insightsList.setHasFixedSize(true);
        insightsList.setItemViewCacheSize(30);
        insightsList.setDrawingCacheEnabled(true);
        insightsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        insightsList.setLayoutManager(layoutMgr);
        InsightRecyclerViewAdapter adapter = new InsightRecyclerViewAdapter(context, insights);
        insightsList.setAdapter(adapter);

        TextView positiveCountView = context.findViewById(R.id.insights_for_count);
        // When checkIsValidCollection rejects the list the badge shows "0" instead of calling
        // size().
        String positiveCount = CollectionsUtil.checkIsValidCollection(positive) ? ""+positive.size() : "0";
        positiveCountView.setText(positiveCount);

        TextView negativeCountView = context.findViewById(R.id.insights_against_count);
        String negativeCount = CollectionsUtil.checkIsValidCollection(negative) ? ""+negative.size() : "0";
        negativeCountView.setText(negativeCount);

        ConstraintLayout insightSectionHeader = context.findViewById(R.id.insights_header);
        ConstraintLayout insightSectionBody = context.findViewById(R.id.insights_body);
        ImageView insightSectionControlArrow = context.findViewById(R.id.insights_body_control_arrow);
        // The rotated arrow marks the collapsed state, which matches isControlsExpanded starting
        // false.
        int resIdForArrow = R.mipmap.arrow_616161_rotated;
        GlideImageLoader.loadImageByResId(context, resIdForArrow, resIdForArrow, insightSectionControlArrow);

        insightSectionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Defaults to the unrotated arrow for expanding and switches to the rotated one
                // only on the collapsing branch.
                int resIdForArrow = R.mipmap.arrow_616161;

                if (isControlsExpanded) {
                    ViewManager.hideView(insightSectionBody);
                    resIdForArrow = R.mipmap.arrow_616161_rotated;
                } else {
                    ViewManager.showView(insightSectionBody);
                }

                GlideImageLoader.loadImageByResId(context, resIdForArrow, resIdForArrow, insightSectionControlArrow);

                // Flipped after the body and arrow change, so the next click takes the opposite
                // branch.
                isControlsExpanded =! isControlsExpanded;
            }
        });
    }

    /**
     * Positive insights come first and negative ones after, which fixes their display order;
     * ArrayList.addAll throws NullPointerException if either getter returns null.
     */
    private ArrayList<Insight> getCombinedInsightsList(LottoTicket lottoTicket) {

        ArrayList<Insight> insights = new ArrayList<Insight>();
        insights.addAll(lottoTicket.getPositiveInsights());
        insights.addAll(lottoTicket.getNegativeInsights());
        return insights;
    }

    /**
     * A null ticket leaves every main-info view as the layout defined it.
     */
    private void initializeMainGameInfo(LottoTicket lottoTicket) {

        if (lottoTicket != null) {

            TextView gameNameView = context.findViewById(R.id.game_name);
            gameNameView.setText(lottoTicket.getName());

            String imageUrl = lottoTicket.getImageUrl();
            ImageView gameImage = context.findViewById(R.id.game_photo);
            // The click handler toggles a full-size preview of the same URL; the loader falls back
            // to the no-image drawable.
            setOnImageClickListener(gameImage, imageUrl);
            GlideImageLoader.loadImageFromUrlWithCrop(context, imageUrl, R.drawable.no_image_available, gameImage);

            int number = lottoTicket.getNumber();
            TextView gameNumberView = context.findViewById(R.id.game_number);
            // -1 means the game has no number, so the view is removed from layout rather than
            // showing "#-1".
            if (number != -1) {
                gameNumberView.setText("#" + number);
            } else {
                gameNumberView.setVisibility(View.GONE);
            }

            TextView oddsView = context.findViewById(R.id.game_overall_odds);
            double odds = lottoTicket.getOverallOdds();
            // -1 marks unknown odds and hides the line; any other value is prefixed with the
            // literal "Wins approximately ".
            if (odds != -1) {
                oddsView.setText("Wins approximately " + String.format(ODDS_FORMAT, odds));
            } else {
                oddsView.setVisibility(View.GONE);
            }

            TextView costView = context.findViewById(R.id.game_cost);
            // The price gets no currency formatting, only a "$" placed before its string form,
            // unlike the computed sums below.
            String cost  = "$" + lottoTicket.getPrice();

            costView.setText(cost);
        }
    }

    /**
     * Shows the dates table when at least one of the three dates is known; a null ticket leaves
     * the section untouched.
     */
    private void initializeImportantDates(LottoTicket lottoTicket) {

        RelativeLayout importantDatesLayout = context.findViewById(R.id.game_important_dates);

        if (lottoTicket != null) {

            TableLayout importantDatesTable = context.findViewById(R.id.important_dates_table);
            Date endDate = lottoTicket.getEndDate();
            Date releaseDate = lottoTicket.getReleaseDate();
            Date lastToClaimDate = lottoTicket.getLastDayToClaim();

            // For example, if only the end date is set this is true, all three rows are shown, and
            // the release and last-to-claim rows show the not-known text.
            boolean hasImportantDates = endDate != null || releaseDate != null || lastToClaimDate != null;

            if (hasImportantDates) {
                importantDatesTable.setVisibility(View.VISIBLE);
                importantDatesLayout.setVisibility(View.VISIBLE);

                TableRow releaseRow = context.findViewById(R.id.row_release_date);
                TextView releaseDateView = context.findViewById(R.id.release_date_value);
                initDateRow(releaseRow, releaseDateView, releaseDate);

                TableRow endDateRow = context.findViewById(R.id.row_end_date);
                TextView endDateView = context.findViewById(R.id.end_date_value);
                initDateRow(endDateRow, endDateView, endDate);

                TableRow lastDateToClaimRow = context.findViewById(R.id.row_last_to_claim_date);
                TextView lastDateToClaimView = context.findViewById(R.id.last_to_claim_date_value);
                initDateRow(lastDateToClaimRow, lastDateToClaimView, lastToClaimDate);

            } else {
                importantDatesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Derives summary figures from the top prizes through ComputedInfo and shows one row per
     * figure that is not -1; a row whose value is -1 is left in its layout state.
     */
    private void initializeExtraInfo(LottoTicket lottoTicket) {

        RelativeLayout mainLayout = context.findViewById(R.id.game_computed_info_container);
        ArrayList<Prize> prizes = lottoTicket.getTopPrizeList();
        ComputedInfo computedInfo = new ComputedInfo(prizes);

        if (computedInfo.hasExtraInfo()) {
            ViewManager.showView(mainLayout);

            double originalPrizeSum = computedInfo.getOriginalPrizeSum();
            double remainingPrizeSum = computedInfo.getRemainingPrizeSum();
            double percentCashAvailable = computedInfo.getPercentCashAvailable();
            double averagePercentRemaining = computedInfo.getAvgPercentRemaining();
            int numOver1k = computedInfo.getNumPrizesOver1k();
            int numOver10k = computedInfo.getNumPrizesOver10k();
            int numOver100k = computedInfo.getNumPrizesOver100k();
            Resources r = context.getResources();

            if (originalPrizeSum != -1) {
                View originalPrizeSumView = context.findViewById(R.id.extra_info_original_prize_sum);
                String originalPrizeSumLabel =  r.getString(R.string.computed_info_label_original_prize_sum);
                String originalPrizeSumTooltip =  r.getString(R.string.computed_info_tooltip_original_prize_sum);
                // Dropping ".00" shows whole-dollar sums without cents, for example "$1,500.00"
                // becomes "$1,500", while "$1,500.25" keeps its cents.
                String originalPrizeSumStr = currencyFormatter.format(originalPrizeSum).replace(".00", "");
                initExtraInfoLayout(originalPrizeSumView, originalPrizeSumLabel, originalPrizeSumStr, originalPrizeSumTooltip);
            }

            if (remainingPrizeSum != -1) {
                View remainingPrizeSumView = context.findViewById(R.id.extra_info_remaining_prize_sum);
                String remainingPrizeSumLabel =  r.getString(R.string.computed_info_label_remaining_prize_sum);
                String remainingPrizeSumTooltip =  r.getString(R.string.computed_info_tooltip_remaining_prize_sum);
                String remainingPrizeSumStr = currencyFormatter.format(remainingPrizeSum).replace(".00", "");
                initExtraInfoLayout(remainingPrizeSumView, remainingPrizeSumLabel, remainingPrizeSumStr, remainingPrizeSumTooltip);
            }

            if (percentCashAvailable != -1) {
                View percentCashAvailableView = context.findViewById(R.id.extra_info_percent_prize_remaining);
                String percentCashAvailableLabel =  r.getString(R.string.computed_info_label_percent_cash_available);
                String percentCashAvailableTooltip =  r.getString(R.string.computed_info_tooltip_percent_cash_available);
                String percentCashAvailableStr = TicketRecyclerViewFormatter.getDoubleFormattedAsPercent(percentCashAvailable);
                // The value text is coloured by the same percentage-to-colour rule the ticket list
                // uses.
                int color = TicketRecyclerViewFormatter.getColorBasedOnPercentage(percentCashAvailable, r);
                initExtraInfoLayout(percentCashAvailableView, percentCashAvailableLabel, percentCashAvailableStr, percentCashAvailableTooltip, color);
            }

            if (averagePercentRemaining != -1) {
                View averagePercentRemainingView = context.findViewById(R.id.extra_info_average_percent_remaining);
                String averagePercentRemainingLabel =  r.getString(R.string.computed_info_label_avg_percent_remaining);
                String averagePercentRemainingTooltip =  r.getString(R.string.computed_info_tooltip_avg_percent_remaining);
                String averagePercentRemainingStr = TicketRecyclerViewFormatter.getDoubleFormattedAsPercent(averagePercentRemaining);
                int color = TicketRecyclerViewFormatter.getColorBasedOnPercentage(averagePercentRemaining, r);
                initExtraInfoLayout(averagePercentRemainingView, averagePercentRemainingLabel, averagePercentRemainingStr, averagePercentRemainingTooltip, color);
            }

            if (numOver1k != -1) {
                View numOver1kView = context.findViewById(R.id.extra_info_num_over_1k);
                String numOver1kLabel =  r.getString(R.string.computed_info_label_prizes_over_1k);
                String numOver1kTooltip =  r.getString(R.string.computed_info_tooltip_prizes_over_1k);
                // Counts get thousands separators, so 12000 displays with a comma between the
                // thousands and the hundreds.
                String numOver1kStr = NumberFormatter.formatIntegerWithCommaSeparater(numOver1k);
                initExtraInfoLayout(numOver1kView, numOver1kLabel, numOver1kStr, numOver1kTooltip);
            }

            if (numOver10k != -1) {
                View numOver10kView = context.findViewById(R.id.extra_info_num_over_10k);
                String numOver10kLabel =  r.getString(R.string.computed_info_label_prizes_over_10k);
                String numOver10kTooltip =  r.getString(R.string.computed_info_tooltip_prizes_over_10k);
                String numOver10kStr = NumberFormatter.formatIntegerWithCommaSeparater(numOver10k);
                initExtraInfoLayout(numOver10kView, numOver10kLabel, numOver10kStr, numOver10kTooltip);
            }

            if (numOver100k != -1) {
                View numOver100kView = context.findViewById(R.id.extra_info_num_over_100k);
                String numOver100kLabel =  r.getString(R.string.computed_info_label_prizes_over_100k);
                String numOver100kTooltip =  r.getString(R.string.computed_info_tooltip_prizes_over_100k);
                String numOver100kStr = NumberFormatter.formatIntegerWithCommaSeparater(numOver100k);
                initExtraInfoLayout(numOver100kView, numOver100kLabel, numOver100kStr, numOver100kTooltip);
            }
        } else {
            ViewManager.hideView(mainLayout);
        }
    }

    /**
     * Public and not called from initializeViews, so the activity calls it on its own; the null
     * check covers an activity that has no support action bar.
     */
    public void setUpActionBar() {

        ActionBar actionBar = context.getSupportActionBar();
        if (null != actionBar) {
            ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.colorPrimary));
            actionBar.setBackgroundDrawable(cd);
        }
    }

    /**
     * Captures title and message so that each row's tooltip icon opens a dialog with its own text.
     */
    private View.OnClickListener buildToolTipListener(final String title, final String message) {

        return new View.OnClickListener() {
            public void onClick(View v) {
                displayToolTip(title, message);
            }
        };
    }

    /**
     * The OK listener is empty because an AlertDialog button dismisses the dialog by default; the
     * label becomes the dialog title.
     */
    private void displayToolTip(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String ok = context.getResources().getString(R.string.popup_ok);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    /**
     * The row layout must contain the extra_info_tooltip, extra_info_label and extra_info_value
     * children, and showing the row here is what makes a figure visible.
     */
    private void initExtraInfoLayout(View rowView, String label, String value, String tooltiptext) {

        ViewManager.showView(rowView);
        ImageView tooltip = rowView.findViewById(R.id.extra_info_tooltip);
        tooltip.setOnClickListener(buildToolTipListener(label, tooltiptext));

        TextView labelView = rowView.findViewById(R.id.extra_info_label);
        labelView.setText(label);

        TextView valueView = rowView.findViewById(R.id.extra_info_value);
        valueView.setText(value);
    }

    /**
     * Same as the overload above, plus a colour for the value text only, which the percentage rows
     * use.
     */
    private void initExtraInfoLayout(View rowView, String label, String value, String tooltiptext, int textColor) {

        ViewManager.showView(rowView);
        ImageView tooltip = rowView.findViewById(R.id.extra_info_tooltip);
        tooltip.setOnClickListener(buildToolTipListener(label, tooltiptext));

        TextView labelView = rowView.findViewById(R.id.extra_info_label);
        labelView.setText(label);

        TextView valueView = rowView.findViewById(R.id.extra_info_value);
        valueView.setText(value);
        valueView.setTextColor(textColor);
    }

    /**
     * Shows the prize table only when the top-prize list passes checkIsValidCollection, and hides
     * both the container and the header row otherwise.
     */
    private void initializeTopPrizes(LottoTicket lottoTicket) {

        if (lottoTicket != null) {

            RelativeLayout topPrizesMainLayout = context.findViewById(R.id.top_prizes_container);
            ConstraintLayout headerLayout = context.findViewById(R.id.prizes_header_row);
            RecyclerView prizeListRecyclerView = context.findViewById(R.id.top_prizes_recycler_view);
            ArrayList<Prize> topPrizeList = lottoTicket.getTopPrizeList();

            if (CollectionsUtil.checkIsValidCollection(topPrizeList)) {

                Resources r = context.getResources();
                ViewManager.showView(topPrizesMainLayout);
                ViewManager.showView(headerLayout);
                TextView topPrizesHeader = context.findViewById(R.id.top_prizes_header);
                // A single prize gets the singular header, two or more the plural one.
                if (topPrizeList.size() > 1) {
                    topPrizesHeader.setText( r.getText(R.string.section_header_top_prizes));
                } else {
                    topPrizesHeader.setText( r.getText(R.string.section_header_top_prize));
                }

                // Columns and width are worked out before the adapter is built so that the header
                // cells and every row use the same set and the same share.
                HashSet<PrizeAdapterItemEnum> enabledDatapointSet = getEnabledPrizeDatapointsSet(topPrizeList);
                double layoutPercentageWidth = initializePrizeRowHeaders(enabledDatapointSet);

                prizeListRecyclerView.setHasFixedSize(true);
                prizeListRecyclerView.setItemViewCacheSize(30);
                prizeListRecyclerView.setDrawingCacheEnabled(true);
                prizeListRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
                layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
                prizeListRecyclerView.setLayoutManager(layoutMgr);
                PrizeRecyclerViewAdapter adapter = new PrizeRecyclerViewAdapter(context, topPrizeList, enabledDatapointSet, layoutPercentageWidth);
                prizeListRecyclerView.setAdapter(adapter);
            }
            else {
                ViewManager.hideView(topPrizesMainLayout);
                ViewManager.hideView(headerLayout);
            }
        }
    }

    /**
     * Shows each header whose datapoint is enabled, hides the rest, sets all four to the same
     * width fraction and returns that fraction for the adapter.
     */
    private double initializePrizeRowHeaders(HashSet<PrizeAdapterItemEnum> enabledDatapointSet) {

        TextView prizeHeaderView = context.findViewById(R.id.header_prize);
        TextView oddsHeaderView = context.findViewById(R.id.header_odds);
        TextView totalHeaderView = context.findViewById(R.id.header_remaining);
        TextView percentRemainingHeaderView = context.findViewById(R.id.header_percent);

        if (enabledDatapointSet.contains(PrizeAdapterItemEnum.AMOUNT)) {
            ViewManager.showView(prizeHeaderView);
        } else {
            ViewManager.hideView(prizeHeaderView);
        }

        if (enabledDatapointSet.contains(PrizeAdapterItemEnum.ODDS)) {
            ViewManager.showView(oddsHeaderView);
        } else {
            ViewManager.hideView(oddsHeaderView);
        }

        if (enabledDatapointSet.contains(PrizeAdapterItemEnum.PRIZES_REMAINING)) {
            ViewManager.showView(totalHeaderView);
        } else {
            ViewManager.hideView(totalHeaderView);
        }

        if (enabledDatapointSet.contains(PrizeAdapterItemEnum.PERCENT_REMAINING)) {
            ViewManager.showView(percentRemainingHeaderView);
        } else {
            ViewManager.hideView(percentRemainingHeaderView);
        }

        // For example, three enabled datapoints give 1/3, about 0.333 of the width each; hidden
        // headers also get the value but take no space.
        double layoutPercentageWidth = getLayoutPercentWidthFromNumberValidDataPoints(enabledDatapointSet.size());
        PrizeRecyclerViewAdapter.adjustWidthPercentage(prizeHeaderView, layoutPercentageWidth);
        PrizeRecyclerViewAdapter.adjustWidthPercentage(oddsHeaderView, layoutPercentageWidth);
        PrizeRecyclerViewAdapter.adjustWidthPercentage(totalHeaderView, layoutPercentageWidth);
        PrizeRecyclerViewAdapter.adjustWidthPercentage(percentRemainingHeaderView, layoutPercentageWidth);
        return layoutPercentageWidth;
    }

    /**
     * A column is enabled as soon as any one prize has a value other than -1 for it, so a column
     * appears even if most prizes lack that value; an empty list yields an empty set.
     */
    public static HashSet<PrizeAdapterItemEnum> getEnabledPrizeDatapointsSet(ArrayList<Prize> prizeList) {

        HashSet<PrizeAdapterItemEnum> datapointSet = new HashSet<>();
        int sizeLimit = PrizeAdapterItemEnum.values().length;

        for (Prize prize : prizeList) {

            if (prize.getPrizeAmount() != -1) {
                datapointSet.add(PrizeAdapterItemEnum.AMOUNT);
            }

            if (prize.getOdds() != -1) {
                datapointSet.add(PrizeAdapterItemEnum.ODDS);
            }

            // The remaining column shows when either the remaining count or the original total is
            // known, since both feed that cell.
            if (prize.getNumRemaining() != -1 || prize.getOriginalTotal() != -1) {
                datapointSet.add(PrizeAdapterItemEnum.PRIZES_REMAINING);
            }

            if (prize.getPercentRemaining() != -1) {
                datapointSet.add(PrizeAdapterItemEnum.PERCENT_REMAINING);
            }

            // sizeLimit is the number of enum values, four, so the scan stops once every column is
            // enabled; a first prize with all four values ends the loop after one pass.
            if(datapointSet.size() >= sizeLimit) {
                break;
            }
        }

        return datapointSet;
    }

    /**
     * The row is always made visible, and a null date shows the not-known string so that the row
     * never sits empty.
     */
    private void initDateRow(TableRow dateView, TextView labelView, Date date) {

        dateView.setVisibility(View.VISIBLE);

        if (date != null) {
            labelView.setText(dateFormatter.format(date));
        } else {
            String noDate =  context.getResources().getString(R.string.important_date_not_known);
            labelView.setText(noDate);
        }
    }

    /**
     * Floating-point division, so a size of 0 yields positive infinity instead of throwing.
     */
    private double getLayoutPercentWidthFromNumberValidDataPoints(int size) {
        return 1.00/size;
    }

    /**
     * Works as a toggle: with an empty back stack the click opens the preview fragment, otherwise
     * it pops the top entry, so any entry on the back stack makes the click close instead of open.
     */
    private void setOnImageClickListener(ImageView gameImage, final String imageUrl) {

        gameImage.setOnClickListener((View v) -> {

            FragmentManager manager = context.getSupportFragmentManager();
            if (manager.getBackStackEntryCount() == 0) {
                ImagePreview preview = ImagePreview.newInstance(imageUrl);
                // The same slide pair is passed for enter, exit, pop-enter and pop-exit, and
                // adding to the back stack lets the back button close the preview as well as a
                // second click.
                manager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                        .replace(R.id.image_fragment_container, preview)
                        .addToBackStack("image_preview")
                        .commit();

            } else {
                manager.popBackStack();
            }
        });
    }
}
