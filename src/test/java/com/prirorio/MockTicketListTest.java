/*
 * Checks that LotteryScraper.fetchMockTicketList reads the sample tickets from the app's resources
 * and hands them to the callback. The callback gets today's date as last-updated text and the
 * MOCK_FETCH type.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery_scraper.LotteryScraper;
import com.prirorio.network.services.LotteryTicketService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mock ticket list read from the sample_lotto_data raw resource. */
@RunWith(RobolectricTestRunner.class)
public class MockTicketListTest {

    @Test
    public void mockFetchHandsOnTheSampleTickets() {
        List<Object> result = new ArrayList<>();
        // The assertions read result right after the call, so they rely on the callback having run
        // before the method returns.
        new LotteryScraper().fetchMockTicketList((tickets, lastUpdated, type) -> {
            result.add(tickets);
            result.add(lastUpdated);
            result.add(type);
        }, RuntimeEnvironment.getApplication());

        ArrayList<LottoTicket> tickets = (ArrayList<LottoTicket>) result.get(0);
        assertEquals(3, tickets.size());
        // The second sample ticket is checked field by field for name, number and price.
        assertEquals("Cash Explosion", tickets.get(1).getName());
        assertEquals(1588, tickets.get(1).getNumber());
        assertEquals(5, tickets.get(1).getPrice());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), result.get(1));
        // The type is MOCK_FETCH, unlike the SCRAPE_FETCH that a scrape reports.
        assertEquals(LotteryTicketService.TicketFetchType.MOCK_FETCH, result.get(2));
    }
}
