/*
 * Data record for one game, filled by Gson from an object in a fetched list. Gson matches each
 * field to the key named in its @SerializedName. @Expose only has an effect when Gson is built to
 * skip unexposed fields. A key missing from the input leaves its field at the Java default.
 */
package com.prirorio.network.retrofit.massachussettsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class MassachusettsGame {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("icon")
    @Expose
    private Icon icon;
    /**
     * These flags are Boolean wrappers, so their getters return null, not false, when the key was
     * absent.
     */
    @SerializedName("hasProgressiveJackpot")
    @Expose
    private Boolean hasProgressiveJackpot;
    @SerializedName("hasRapidDrawings")
    @Expose
    private Boolean hasRapidDrawings;
    @SerializedName("hasTwoDrawings")
    @Expose
    private Boolean hasTwoDrawings;
    @SerializedName("gameType")
    @Expose
    private String gameType;
    @SerializedName("topPrizeDisplay")
    @Expose
    private String topPrizeDisplay;
    /**
     * Stored as a Double that stays null when the key is absent, while the accessors below take
     * and give a primitive double.
     */
    @SerializedName("topPrize")
    @Expose
    private Double topPrize;
    @SerializedName("odds")
    @Expose
    private String odds;
    /**
     * A primitive, so a missing key leaves it at 0.0 rather than null.
     */
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Stays null, not an empty list, when the input has no tags key.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Boolean getHasProgressiveJackpot() {
        return hasProgressiveJackpot;
    }

    public void setHasProgressiveJackpot(Boolean hasProgressiveJackpot) {
        this.hasProgressiveJackpot = hasProgressiveJackpot;
    }

    public Boolean getHasRapidDrawings() {
        return hasRapidDrawings;
    }

    public void setHasRapidDrawings(Boolean hasRapidDrawings) {
        this.hasRapidDrawings = hasRapidDrawings;
    }

    public Boolean getHasTwoDrawings() {
        return hasTwoDrawings;
    }

    public void setHasTwoDrawings(Boolean hasTwoDrawings) {
        this.hasTwoDrawings = hasTwoDrawings;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getTopPrizeDisplay() {
        return topPrizeDisplay;
    }

    public void setTopPrizeDisplay(String topPrizeDisplay) {
        this.topPrizeDisplay = topPrizeDisplay;
    }

    /**
     * Call only once topPrize has been set or parsed, because unboxing a null Double here throws
     * NullPointerException.
     */
    public double getTopPrize() {
        return topPrize;
    }

    /**
     * The argument is boxed into the Double field, so after this call getTopPrize can no longer
     * hit a null.
     */
    public void setTopPrize(double topPrize) {
        this.topPrize = topPrize;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
