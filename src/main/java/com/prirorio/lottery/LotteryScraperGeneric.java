/*
 * Defines the shared base for lottery scrapers: each subclass supplies its own fetch, the parsing
 * of a jsoup Document into LottoTicket objects and a state flag, while this class provides helpers
 * for dating a fetch, loading a mock ticket list, logging and cleaning scraped text. The mock path
 * reads the bundled sample_lotto_data resource fully into a string, has Gson turn it into
 * LottoTicket objects, and passes them to the listener with today's date and the MOCK_FETCH type.
 */
package com.prirorio.lottery;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;

public abstract class LotteryScraperGeneric {

    public static final String TAG = "LotteryScraper";
    public static final String BASE_URL = "https://www.google.com/";

    public abstract void fetchTickets(OnLotteryScraperFinishedListener listener);
    public abstract ArrayList<LottoTicket> parseDocument(Document document);
    public abstract String getStateFlag();

    /**
     * Formats the current device time as a zero-padded two-digit month and day and a four-digit
     * year, separated by slashes; a new formatter is made on each call, so no formatter state is
     * shared between callers.
     */
    public String getUpdateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        return formatter.format(date);
    }

    public void fetchMockTicketList(OnLotteryScraperFinishedListener listener, Context context) {
        listener.onLotteryTicketFetchFinished(getMockTicketList(context), getUpdateTime(), LotteryTicketService.TicketFetchType.MOCK_FETCH);
    }

    public ArrayList<LottoTicket> getMockTicketList(Context context) {
        // The resource is copied in chunks of up to 1024 characters, decoded as UTF-8, into a
        // StringWriter so Gson can parse it as a single string.
        InputStream inputStream = context.getResources().openRawResource(R.raw.sample_lotto_data);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
        }

        String jsonString = writer.toString();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LottoTicket objects instead of plain maps.
        Type listType = new TypeToken<List<LottoTicket>>(){}.getType();

        return new Gson().fromJson(jsonString, listType);

    }

    public void printHtml(String html) {
        // Each line of the HTML goes into its own log entry.
        String[] htmlArray = html.split("\n");
        for (String aHtmlArray : htmlArray) Log.d(TAG, aHtmlArray);
    }

    /* Logs the ticket list as JSON in the format of the sample_lotto_data raw resource. */
    public void printTicketListAsJson(ArrayList<LottoTicket> ticketList) {
        // Every entry, the last one included, ends in a comma, and no enclosing brackets are
        // logged.
        for(LottoTicket ticket : ticketList) {
            String ticketJson = "\n{\n";
            ticketJson += "\"name\":\"" + ticket.getName() + "\",\n";
            ticketJson += "\"number\":" + ticket.getNumber() + ",\n";
            ticketJson += "\"price\":"+ticket.getPrice() +",\n" ;
            ticketJson += "\"imageUrl\":\"" + ticket.getImageUrl() + "\"\n";
            ticketJson += "},";
            Log.d(TAG, ticketJson);
        }
    }

    /* Replaces the URL-encoded trademark or registered sign with the character itself. */
    public String formatUrlRemoveSpecialCharacters(String url) {
        // Only one encoding is replaced per call: when the first is found, any of the second is
        // left as it is.
        if (url.contains("%E2%84%A2")) {
            url = url.replaceAll("%E2%84%A2", "\u2122");

        } else if (url.contains("%C2%AE")) {
            url = url.replaceAll("%C2%AE", "\u00ae");
        }
        return url;
    }

    /**
     * Removes every character that is not a digit, letter or space before parsing, so "$1,000,000"
     * becomes "1000000" and returns 1000000.0; a dot is removed as well, so "$2.50" gives 250.0,
     * and text with letters left in it, or a null input, is caught and returns 0.0.
     */
    public double getTopPrizeAmountFromString(String prize) {
        try {
            return Double.parseDouble(prize.replaceAll("[^\\dA-Za-z ]", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }

    }

}
