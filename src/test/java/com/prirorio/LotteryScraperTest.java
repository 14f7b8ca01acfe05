/*
 * Checks what LotteryScraper builds from pages served by LotterySiteServer, and that
 * RetrofitDocumentFetch decodes an escaped ampersand in a page address before sending it. The
 * first test points the server at a rules data file through a system property. It runs a scrape
 * and checks the tickets, the last-updated text and the fetch type handed to the callback. The
 * second test records the raw query that a throwaway local HttpServer receives.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery_scraper.LotteryScraper;
import com.prirorio.network.retrofit.retrofit.RetrofitDocumentFetch;
import com.prirorio.network.services.LotteryTicketService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scraper's rules, on pages the site stand-in renders. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScraperTest {

    @Test
    public void scrapesTableRowsAndGamePages() throws Exception {
        LotterySiteServer.startForApp();
        List<Object> result = new ArrayList<>();
        // The property is set only around the fetch and cleared in finally, so later tests in the
        // same JVM run without it.
        System.setProperty(LotterySiteServer.DATA_PROPERTY, "src/test/resources/site-rules.json");
        try {
            // The assertions read result right after this call, so they depend on the callback
            // having run before fetchTickets returns.
            new LotteryScraper().fetchTickets((tickets, lastUpdated, type) -> {
                result.add(tickets);
                result.add(lastUpdated);
                result.add(type);
            });
        } finally {
            System.clearProperty(LotterySiteServer.DATA_PROPERTY);
        }
        // The callback's three arguments land at positions 0, 1 and 2 in callback order, which is
        // why the unchecked cast and the fixed indexes line up.
        ArrayList<LottoTicket> tickets = (ArrayList<LottoTicket>) result.get(0);
        // Last updated is a string holding today's date in MM/dd/yyyy form, not a date read from
        // the page.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), result.get(1));
        assertEquals(LotteryTicketService.TicketFetchType.SCRAPE_FETCH, result.get(2));

        // The row whose remaining count is not a number is dropped; the others stay in table order.
        assertEquals(4, tickets.size());
        LottoTicket million = tickets.get(0);
        assertEquals("MILLION MANIA", million.getName());
        assertEquals(20, million.getPrice());
        // The game page and image links come out as absolute addresses built on
        // LotteryScraper.BASE_URL.
        assertEquals(LotteryScraper.BASE_URL + "/ScratchGames/1502", million.getSecondaryPageUrl());
        assertEquals(LotteryScraper.BASE_URL + "/Content/images/Scratch/1502.jpg", million.getImageUrl());
        // A delta of 0 needs the parsed odds to be exactly 3.25.
        assertEquals(3.25, million.getOverallOdds(), 0);
        SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
        assertEquals(date.parse("05/04/2026"), million.getReleaseDate());
        // Neither an end date nor a claim deadline is given for this game, and both come back as
        // null rather than a default date.
        assertNull(million.getEndDate());
        assertNull(million.getLastDayToClaim());

        // The table's top prize ("$1.5 Million") first, then the game page's tiers.
        ArrayList<Prize> prizes = million.getTopPrizeList();
        assertEquals(3, prizes.size());
        assertEquals(1500000.0, prizes.get(0).getPrizeAmount(), 0);
        assertEquals(50.0, prizes.get(0).getPercentRemaining(), 0);
        // The game page's first tier repeats the $1,500,000 top prize, and the list keeps both
        // entries.
        assertEquals(1500000.0, prizes.get(1).getPrizeAmount(), 0);
        assertEquals(500.0, prizes.get(2).getPrizeAmount(), 0);
        // Lower tiers carry their own remaining and claimed counts: 4 left and 6 claimed for the
        // $500 tier.
        assertEquals(4, prizes.get(2).getNumRemaining());
        assertEquals(6, prizes.get(2).getNumClaimed());

        // The second row is the game whose page does give an end date and a last day to claim.
        LottoTicket plain = tickets.get(1);
        assertEquals(date.parse("01/15/2027"), plain.getLastDayToClaim());
        assertEquals(date.parse("07/31/2026"), plain.getEndDate());
        assertEquals(4.8, plain.getOverallOdds(), 0);
    }

    @Test
    public void encodedAmpersandInPageAddressIsSentAsAmpersand() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which the address below reads back
        // with getPort.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends a 200 response with no body. The test looks only at the
            // request, not at what the fetch returns.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        site.start();
        try {
            new RetrofitDocumentFetch().fetchPrimaryHtml("http://localhost:" + site.getAddress().getPort() + "/ScratchGames?name=A%26B");
        } finally {
            // The server is stopped in finally so that a failing fetch still releases the port.
            site.stop(0);
        }
        // The raw query is exactly "name=A&B", so the %26 in the given address was turned into a
        // plain ampersand before the request went out.
        assertEquals(Arrays.asList("name=A&B"), queries);
    }
}
