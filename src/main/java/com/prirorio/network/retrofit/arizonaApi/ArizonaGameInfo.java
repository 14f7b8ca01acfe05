/*
 * Gson-mapped model of one game's details from the Arizona endpoint. Each field is filled from the
 * JSON key named in its @SerializedName, and the getters and setters only read and write those
 * fields.
 */
package com.prirorio.network.retrofit.arizonaApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArizonaGameInfo {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed types stay null when the key is missing from the response, so unboxing them without a
     * check can throw NullPointerException.
     */
    @SerializedName("gameNum")
    @Expose
    private Integer gameNum;
    @SerializedName("gameName")
    @Expose
    private String gameName;
    /**
     * Kept as the raw string sent by the server; nothing here parses it into a date.
     */
    @SerializedName("lastDate")
    @Expose
    private String lastDate;
    @SerializedName("gameOdds")
    @Expose
    private Double gameOdds;
    @SerializedName("ticketValue")
    @Expose
    private Double ticketValue;
    @SerializedName("dateModified")
    @Expose
    private String dateModified;
    /**
     * Stays null, not an empty list, when the response has no prizeTiers key.
     */
    @SerializedName("prizeTiers")
    @Expose
    private List<ArizonaPrizeTier> prizeTiers = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getGameNum() {
        return gameNum;
    }

    public void setGameNum(Integer gameNum) {
        this.gameNum = gameNum;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public Double getGameOdds() {
        return gameOdds;
    }

    public void setGameOdds(Double gameOdds) {
        this.gameOdds = gameOdds;
    }

    public Double getTicketValue() {
        return ticketValue;
    }

    public void setTicketValue(Double ticketValue) {
        this.ticketValue = ticketValue;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<ArizonaPrizeTier> getPrizeTiers() {
        return prizeTiers;
    }

    public void setPrizeTiers(List<ArizonaPrizeTier> prizeTiers) {
        this.prizeTiers = prizeTiers;
    }

    /**
     * Lists every field. Prize tiers print through ArizonaPrizeTier's own toString, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "ArizonaGameInfo{" +
                "id='" + id + '\'' +
                ", gameNum=" + gameNum +
                ", gameName='" + gameName + '\'' +
                ", lastDate='" + lastDate + '\'' +
                ", gameOdds=" + gameOdds +
                ", ticketValue=" + ticketValue +
                ", dateModified='" + dateModified + '\'' +
                ", prizeTiers=" + prizeTiers +
                '}';
    }
}
