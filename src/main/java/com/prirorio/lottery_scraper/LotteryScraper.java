/*
 * Scrapes the lottery site's table of scratch games into LottoTicket objects, each starting with
 * one top Prize taken from its table row. fetchTickets downloads and parses the table page, and
 * parseDocument turns each data row into a ticket. For each ticket it also queues a
 * SecondaryFetchTask for the ticket's detail page on a thread pool, passing this scraper as the
 * callback. onSecondaryFetchTaskFinished reads the detail page's first two tables and fills
 * missing dates, overall odds and further prize tiers into the same ticket object. parseDocument
 * waits on the pool, so the list is handed back only after the queued tasks end or the wait stops.
 */
package com.prirorio.lottery_scraper;

import android.util.Log;

import com.prirorio.lottery.LotteryScraperGeneric;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.network.commons.DocumentThreadPoolManager;
import com.prirorio.network.retrofit.retrofit.RetrofitDocumentFetch;
import com.prirorio.network.secondary_fetch_tasks.OnSecondaryFetchTaskFinished;
import com.prirorio.network.secondary_fetch_tasks.SecondaryFetchTask;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LotteryScraper extends LotteryScraperGeneric implements OnSecondaryFetchTaskFinished {

    /**
     * The site's address; the system property lottery.site.url can point it at another host.
     */
    public static final String BASE_URL = System.getProperty("lottery.site.url", "https://www.ctlottery.org");
    /**
     * This page holds the table of all scratch games; detail links and image paths are also built
     * from BASE_URL.
     */
    public static final String FULL_URL = BASE_URL + "/ScratchGamesTable";

    /**
     * Every SecondaryFetchTask that parseDocument queues shares this one instance.
     */
    private RetrofitDocumentFetch downloader;
    public static final String STATE_FLAG = "CT";
    /**
     * A ticket image is found by appending the game number and .jpg, so game 1234 maps to
     * .../Scratch/1234.jpg.
     */
    private static final String imgPageUrl = BASE_URL + "/Content/images/Scratch/";

    /**
     * Pattern MM/dd/yyyy is used for dates on both the table and the detail pages; parseDate is
     * its only user.
     */
    private SimpleDateFormat dateFormatter;

    private static final String LOG_TAG = "LotteryScraper";

    public LotteryScraper() {
        Log.d(LOG_TAG, "Creating NEW instance of LotteryScraper " + STATE_FLAG);
        downloader = new RetrofitDocumentFetch();
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    @Override
    public void fetchTickets(OnLotteryScraperFinishedListener listener) {
        // This call uses its own RetrofitDocumentFetch rather than the downloader field.
        String pageHTML = new RetrofitDocumentFetch().fetchPrimaryHtml(FULL_URL);
        Document scraperDoc = Jsoup.parse(pageHTML);

        ArrayList<LottoTicket> parsedCTTicketList = parseDocument(scraperDoc);

        // The fetch type marks these tickets as scraped. getUpdateTime comes from
        // LotteryScraperGeneric.
        listener.onLotteryTicketFetchFinished(
                parsedCTTicketList, getUpdateTime(), LotteryTicketService.TicketFetchType.SCRAPE_FETCH);
    }

    @Override
    public ArrayList<LottoTicket> parseDocument(Document doc) {
        ArrayList<LottoTicket> ticketList = new ArrayList<>();

        // A null document gives an empty list. A page without gvScratchGames also gives an empty
        // list: getElementById returns null, and the outer catch takes the resulting exception.
        if(doc != null) {
            try {
                Element scratchGamesTable = doc.getElementById("gvScratchGames");
                Elements ticketInformationTableRows = scratchGamesTable.getElementsByTag("tr");

                if(CollectionsUtil.checkIsValidCollection(ticketInformationTableRows)) {
                    boolean isFirstIteration = true;

                    ExecutorService ticketThreadPool = DocumentThreadPoolManager.createAndroidThreadpool();

                    // The first row is the header and holds no game data.
                    for (Element row : ticketInformationTableRows) {
                        if (isFirstIteration) {
                            //skip first row
                            isFirstIteration = false;
                            continue;
                        }

                        // Each row is parsed in its own try. A malformed row, with a missing cell
                        // or an unparseable number, is logged and skipped without losing the other
                        // games.
                        try {
                            LottoTicket ticket = parseGameInfo(row);

                            if(ticket != null) {
                                ticketList.add(ticket);
                                // The ticket enters the list before its detail task runs. The task
                                // then changes that same object, so the returned list carries
                                // detail data only from tasks that have finished.
                                ticketThreadPool.execute(
                                        new SecondaryFetchTask(downloader, this, ticket.getSecondaryPageUrl(), ticket));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d(LOG_TAG, "All threads started. Starting shut down phase.");

                    // shutdown accepts no new tasks but lets queued ones finish. awaitTermination
                    // then blocks this thread until all tasks end or the 20000-second limit
                    // passes.
                    ticketThreadPool.shutdown();

                    try {
                        ticketThreadPool.awaitTermination(20000L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Log.d(LOG_TAG, "MAX WAIT TIME for thread pool encountered... shutdownNow()");
                        ticketThreadPool.shutdownNow();
                        e.printStackTrace();
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return ticketList;
    }

    /**
     * Cells are read by fixed position: game number, name with detail link, price, top prize,
     * release date, total top prizes, remaining top prizes, last day to claim. A row with fewer
     * than eight cells throws IndexOutOfBoundsException. A number cell with no digits makes
     * Integer.parseInt throw. parseDocument catches both.
     */
    private LottoTicket parseGameInfo(Element row) {
        Elements ticketInformationElementsFetched = row.getElementsByTag("td");

        String ticketNumberString;
        String nameString;
        String secondaryUrl;
        String priceUnformatted;
        String topPrizeUnformatted;
        String releaseDateString;
        String totalNumberOfTopPrizeUnformatted;
        String remainingTopPrizeUnformatted;
        String lastDayToClaimString;

        LottoTicket ticket = new LottoTicket();

        int index = 0;

        ticketNumberString = ticketInformationElementsFetched.get(index).text();
        index++;

        Element anchor = ticketInformationElementsFetched.get(index).getElementsByTag("a").first();
        nameString = anchor.text();
        String relativeLink = anchor.attr("href");
        // The href is treated as relative to the site root and joined to BASE_URL to form the
        // detail page address.
        secondaryUrl = BASE_URL + relativeLink;
        index++;

        priceUnformatted = removeNonNumberCharactersFromString(
                ticketInformationElementsFetched.get(index).text());
        index++;

        topPrizeUnformatted = ticketInformationElementsFetched.get(index).text();
        index++;

        releaseDateString = ticketInformationElementsFetched.get(index).text();
        index++;

        totalNumberOfTopPrizeUnformatted = removeNonNumberCharactersFromString(
                ticketInformationElementsFetched.get(index).text());
        index++;

        remainingTopPrizeUnformatted = removeNonNumberCharactersFromString(
                ticketInformationElementsFetched.get(index).text());
        index++;

        lastDayToClaimString = ticketInformationElementsFetched.get(index).text();

        // The word check must happen before stripping, because stripping removes the word. Millions
        // keep their decimal point: for example, "$1 Million" gives "1000000" and "$1.5 Million"
        // gives "1500000".
        boolean million = topPrizeUnformatted.contains("Million");
        String millions = topPrizeUnformatted.replaceAll("[^0-9.]", "");

        // Amounts without Million only need their digits, so "$50,000" gives "50000".
        topPrizeUnformatted = removeNonNumberCharactersFromString(topPrizeUnformatted);

        String topPrizeAmount;

        if (million) {
            topPrizeAmount = new BigDecimal(millions).movePointRight(6).toPlainString();
        } else {
            topPrizeAmount = topPrizeUnformatted;
        }

        int numberOfTopPrizes = Integer.parseInt(totalNumberOfTopPrizeUnformatted);
        int prizesRemaining = Integer.parseInt(remainingTopPrizeUnformatted);

        int ticketNumber = Integer.parseInt(ticketNumberString);

        ticket.setNumber(ticketNumber);
        ticket.setName(nameString);
        ticket.setSecondaryPageUrl(secondaryUrl);
        ticket.setImageUrl(imgPageUrl + ticketNumberString + ".jpg");
        // For TBA or unparseable text parseDate returns null, and such dates may be filled later
        // from the detail page.
        ticket.setReleaseDate(parseDate(releaseDateString));
        ticket.setLastDayToClaim(parseDate(lastDayToClaimString));
        ticket.setPrice(Integer.parseInt(priceUnformatted));

        // With 5 top prizes printed and 2 left, this prize gets 3 claimed and 40.0 percent
        // remaining.
        Prize prize = new Prize();
        prize.setPrizeAmount(Double.parseDouble(topPrizeAmount));
        prize.setOriginalTotal(numberOfTopPrizes);
        prize.setNumRemaining(prizesRemaining);
        prize.setNumClaimed( (numberOfTopPrizes - prizesRemaining) );
        prize.setPercentRemaining( prizesRemaining, numberOfTopPrizes);

        ArrayList<Prize> topPrizeList = new ArrayList<>();
        topPrizeList.add(prize);

        // parseTopPrizesInformation later extends this one-element list in place.
        ticket.setTopPrizeList(topPrizeList);

        return ticket;
    }



    //-------------------------- SECONDARY FETCH TASK METHODS -----------------------------
    private void fetchRemainingGameInfo(Document doc, LottoTicket ticket) {
        // The page needs at least two tables, the first with game facts and the second with prize
        // tiers. A page with fewer tables is ignored.
        if(doc != null) {
            Elements tables = doc.getElementsByTag("table");

            if(CollectionsUtil.checkIsValidCollection(tables)) {
                if(tables.size() >= 2) {
                    Element tableGameMetaInfo = tables.get(0);

                    parseAdditionalGameMetaInfo(tableGameMetaInfo, ticket);

                    //topPrizePrizes table
                    Element tableTopPrizes = tables.get(1);

                    parseTopPrizesInformation(tableTopPrizes, ticket);
                }

            }
        }
    }

    private void parseAdditionalGameMetaInfo(Element tableGameMetaInfo, LottoTicket ticket) {
        if(tableGameMetaInfo != null) {
            Elements tableRows = tableGameMetaInfo.getElementsByTag("tr");

            if(CollectionsUtil.checkIsValidCollection(tableRows)) {
                for(Element row : tableRows) {
                    Elements rowInfo = row.getElementsByTag("td");

                    if(CollectionsUtil.checkIsValidCollection(rowInfo)) {
                        if(rowInfo.size() >= 2) {
                            String metaCategoryName = rowInfo.get(0).text().toLowerCase();
                            String metaCategoryInfo = rowInfo.get(1).text().toLowerCase();

                            // Labels are matched by lowercase substring. Dates already set from
                            // the main table are kept, and only null ones are filled. Odds are
                            // overwritten whenever an odds row appears.
                            if(metaCategoryName.contains("game start") && ticket.getReleaseDate() == null) {
                                ticket.setReleaseDate(parseDate(metaCategoryInfo));
                            } else if(metaCategoryName.contains("game end") && ticket.getEndDate() == null) {
                                ticket.setEndDate(parseDate(metaCategoryInfo));
                            } else if(metaCategoryName.contains("last day") && ticket.getLastDayToClaim() == null) {
                                ticket.setLastDayToClaim(parseDate(metaCategoryInfo));
                            } else if(metaCategoryName.contains("odds")) {
                                ticket.setOverallOdds(getOverallOdds(metaCategoryInfo));
                            }
                        }
                    }
                }
            }
        }
    }

    private void parseTopPrizesInformation(Element tableTopPrizes, LottoTicket ticket) {
        if(tableTopPrizes != null) {
            Elements tableRows = tableTopPrizes.getElementsByTag("tr");

            if(CollectionsUtil.checkIsValidCollection(tableRows)) {
                // The first two rows are headers.
                int initialRowX = 2; //Skip first 2 rows

                // New tiers are appended to the list built by parseGameInfo, so the main table's
                // top prize stays first and the tiers follow it.
                ArrayList<Prize> topPrizeList = ticket.getTopPrizeList();

                for (int x = initialRowX; x < tableRows.size(); x++) {
                    Elements row = tableRows.get(x).getElementsByTag("td");

                    if (CollectionsUtil.checkIsValidCollection(row)) {
                        // A row needs three cells (prize amount, original count, remaining count);
                        // rows with fewer are skipped.
                        if (row.size() >= 3) {
                            Prize prize = new Prize();

                            String prizeAmountUnformatted = row.get(0).text();
                            String originalAmountUnformatted = row.get(1).text();
                            String remainingAmountUnformatted = row.get(2).text();

                            // Stripping also removes decimal points, so every amount here becomes
                            // a whole number.
                            prizeAmountUnformatted = removeNonNumberCharactersFromString(prizeAmountUnformatted);
                            originalAmountUnformatted = removeNonNumberCharactersFromString(originalAmountUnformatted);
                            remainingAmountUnformatted = removeNonNumberCharactersFromString(remainingAmountUnformatted);

                            int numRemaining = Integer.parseInt(remainingAmountUnformatted);
                            int originalAmount = Integer.parseInt(originalAmountUnformatted);

                            prize.setPrizeAmount(Double.parseDouble(prizeAmountUnformatted));
                            prize.setOriginalTotal(originalAmount);
                            prize.setNumRemaining(numRemaining);
                            prize.setNumClaimed( (originalAmount - numRemaining) );
                            prize.setPercentRemaining( numRemaining, originalAmount );

                            topPrizeList.add(prize);
                        }
                    }
                }

                ticket.setTopPrizeList(topPrizeList);
            }

        }
    }

    @Override
    public void onSecondaryFetchTaskFinished(Document doc, LottoTicket ticket) {
        Log.d(LOG_TAG, "onSecondaryFetchTaskFinished");

        fetchRemainingGameInfo(doc, ticket);
    }
    //-------------------------- END SECONDARY FETCH TASK METHODS -----------------------------



    //--------------------------------- HELPER METHODS -------------------------------------
    private String removeNonNumberCharactersFromString(final String unformattedString) {
        // Only digits are kept: "$1,000" becomes "1000". Decimal points are removed too, which is
        // why parseGameInfo reads million amounts with a separate pattern.
        return unformattedString.replaceAll("[^0-9]", "").replace("$", "").replaceAll(",", "");
    }

    private Date parseDate(String unformattedDate) {
        Date date = null;

        // Lowercasing lets the tba check match TBA in any case.
        unformattedDate = unformattedDate.toLowerCase();

        try {
            // Text without a slash, or containing tba, returns null without a parse attempt. A
            // parse failure is logged and also returns null.
            if (unformattedDate.contains("/")) {
                if (!unformattedDate.contains("tba")) {
                    date = dateFormatter.parse(unformattedDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.getMessage());
        }

        return date;
    }

    private double getOverallOdds(String unformattedOdds) {
        // The odds are the text after the first "in", so "1 in 4.21" gives 4.21. Text without
        // "in", or with a non-numeric remainder, gives -1. The caller has already lowercased the
        // text.
        int indexOfIn = unformattedOdds.indexOf("in");

        if (unformattedOdds.contains("in")) {
            String doubleOdds = unformattedOdds.substring(indexOfIn + 2).trim();

            double odds;

            try {
                odds = Double.parseDouble(doubleOdds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, e.getMessage());
                odds = -1;
            }

            return odds;
        } else {
            return -1;
        }
    }
    //--------------------------------- END HELPER METHODS -------------------------------------

    @Override
    public String getStateFlag() {
        return STATE_FLAG;
    }


}
