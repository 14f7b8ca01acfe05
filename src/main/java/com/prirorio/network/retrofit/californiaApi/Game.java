/*
 * Gson-mapped model of one scratcher game from the California endpoint. Each field is filled from
 * the JSON key named in its @SerializedName. A key that is absent from the response leaves its
 * field null, including the boxed numbers, so callers must check before unboxing. The accessors
 * only read and write fields and do no validation or conversion.
 */
package com.prirorio.network.retrofit.californiaApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Game {

    /**
     * Boxed, so it may be null if the response omitted gameNumber.
     */
    @SerializedName("gameNumber")
    @Expose
    private Integer gameNumber;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Gson reads this with an integer adapter, so a price such as 2.5 in the response fails the
     * whole parse with a JsonSyntaxException instead of being rounded.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("tagLine")
    @Expose
    private String tagLine;
    /**
     * Image fields come in pairs: each image string has a matching alt-text string. The two are
     * set independently, so one may be present without the other.
     */
    @SerializedName("unScratchedImage")
    @Expose
    private String unScratchedImage;
    @SerializedName("unScratchedImageAltText")
    @Expose
    private String unScratchedImageAltText;
    @SerializedName("cardImage")
    @Expose
    private String cardImage;
    @SerializedName("cardImageAltText")
    @Expose
    private String cardImageAltText;
    /**
     * A single TopPrizeTier object kept apart from the prizeTiers list; nothing here keeps the two
     * consistent.
     */
    @SerializedName("topPrizeTier")
    @Expose
    private TopPrizeTier topPrizeTier;
    /**
     * Null rather than an empty list when the key is absent; getPrizeTiers hands back this same
     * list, not a copy.
     */
    @SerializedName("prizeTiers")
    @Expose
    private List<PrizeTier> prizeTiers = null;
    @SerializedName("gameType")
    @Expose
    private String gameType;
    @SerializedName("disclaimerText")
    @Expose
    private String disclaimerText;
    /**
     * The three Long dates are kept as the raw numbers from the response; this class applies no
     * unit or time-zone conversion.
     */
    @SerializedName("goToMarketDate")
    @Expose
    private Long goToMarketDate;
    @SerializedName("retailSalesEndDate")
    @Expose
    private Long retailSalesEndDate;
    @SerializedName("scratchedImage")
    @Expose
    private String scratchedImage;
    @SerializedName("scratchedImageAltText")
    @Expose
    private String scratchedImageAltText;
    @SerializedName("winningOddsText")
    @Expose
    private String winningOddsText;
    /**
     * Declared as Object, so Gson picks the type from the JSON. A string gives a String, a number
     * a Double, an object a LinkedTreeMap and an array an ArrayList, while JSON null leaves it
     * null. Callers must check the runtime type before casting.
     */
    @SerializedName("category")
    @Expose
    private Object category;
    @SerializedName("secondChanceCodeImage")
    @Expose
    private String secondChanceCodeImage;
    @SerializedName("secondChanceCodeImageAltText")
    @Expose
    private String secondChanceCodeImageAltText;
    @SerializedName("productPage")
    @Expose
    private String productPage;
    /**
     * The odds here and in winningOddsText are free text, not numbers, so comparing or sorting
     * them needs parsing first.
     */
    @SerializedName("cashOdds")
    @Expose
    private String cashOdds;
    /**
     * A plain string as sent; no set of allowed values is enforced.
     */
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("marketingTitle")
    @Expose
    private String marketingTitle;
    @SerializedName("howToPlay")
    @Expose
    private String howToPlay;
    @SerializedName("lastDayToClaimDate")
    @Expose
    private Long lastDayToClaimDate;

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCardImageAltText() {
        return cardImageAltText;
    }

    public void setCardImageAltText(String cardImageAltText) {
        this.cardImageAltText = cardImageAltText;
    }

    public String getCashOdds() {
        return cashOdds;
    }

    public void setCashOdds(String cashOdds) {
        this.cashOdds = cashOdds;
    }

    /**
     * Returns the raw value Gson built; see the field for the possible runtime types.
     */
    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public Integer getGameNumber() {
        return gameNumber;
    }

    public void setGameNumber(Integer gameNumber) {
        this.gameNumber = gameNumber;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Null when the key was absent, and unboxing it to long would then throw.
     */
    public Long getGoToMarketDate() {
        return goToMarketDate;
    }

    public void setGoToMarketDate(Long goToMarketDate) {
        this.goToMarketDate = goToMarketDate;
    }

    public String getHowToPlay() {
        return howToPlay;
    }

    public void setHowToPlay(String howToPlay) {
        this.howToPlay = howToPlay;
    }

    public Long getLastDayToClaimDate() {
        return lastDayToClaimDate;
    }

    public void setLastDayToClaimDate(Long lastDayToClaimDate) {
        this.lastDayToClaimDate = lastDayToClaimDate;
    }

    public String getMarketingTitle() {
        return marketingTitle;
    }

    public void setMarketingTitle(String marketingTitle) {
        this.marketingTitle = marketingTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null when the response had no price.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getProductPage() {
        return productPage;
    }

    public void setProductPage(String productPage) {
        this.productPage = productPage;
    }

    /**
     * Returns the stored list itself, so adding or removing tiers through it changes this game.
     */
    public List<PrizeTier> getPrizeTiers() {
        return prizeTiers;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getPrizeTiers.
     */
    public void setPrizeTiers(List<PrizeTier> prizeTiers) {
        this.prizeTiers = prizeTiers;
    }

    public Long getRetailSalesEndDate() {
        return retailSalesEndDate;
    }

    public void setRetailSalesEndDate(Long retailSalesEndDate) {
        this.retailSalesEndDate = retailSalesEndDate;
    }

    public String getScratchedImage() {
        return scratchedImage;
    }

    public void setScratchedImage(String scratchedImage) {
        this.scratchedImage = scratchedImage;
    }

    public String getScratchedImageAltText() {
        return scratchedImageAltText;
    }

    public void setScratchedImageAltText(String scratchedImageAltText) {
        this.scratchedImageAltText = scratchedImageAltText;
    }

    public String getSecondChanceCodeImage() {
        return secondChanceCodeImage;
    }

    public void setSecondChanceCodeImage(String secondChanceCodeImage) {
        this.secondChanceCodeImage = secondChanceCodeImage;
    }

    public String getSecondChanceCodeImageAltText() {
        return secondChanceCodeImageAltText;
    }

    public void setSecondChanceCodeImageAltText(String secondChanceCodeImageAltText) {
        this.secondChanceCodeImageAltText = secondChanceCodeImageAltText;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    /**
     * May be null when the response had no topPrizeTier key.
     */
    public TopPrizeTier getTopPrizeTier() {
        return topPrizeTier;
    }

    public void setTopPrizeTier(TopPrizeTier topPrizeTier) {
        this.topPrizeTier = topPrizeTier;
    }

    public String getUnScratchedImage() {
        return unScratchedImage;
    }

    public void setUnScratchedImage(String unScratchedImage) {
        this.unScratchedImage = unScratchedImage;
    }

    public String getUnScratchedImageAltText() {
        return unScratchedImageAltText;
    }

    public void setUnScratchedImageAltText(String unScratchedImageAltText) {
        this.unScratchedImageAltText = unScratchedImageAltText;
    }

    public String getWinningOddsText() {
        return winningOddsText;
    }

    /**
     * Accepts any string, null included, with no check.
     */
    public void setWinningOddsText(String winningOddsText) {
        this.winningOddsText = winningOddsText;
    }

}
