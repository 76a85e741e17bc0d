package quanenia.futuretv.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("ch_about")
    @Expose
    private String chAbout;
    @SerializedName("ch_bg")
    @Expose
    private String chBg;
    @SerializedName("ch_bg_mobile")
    @Expose
    private String chBgMobile;
    @SerializedName("ch_bg_app")
    @Expose
    private String chBgApp;
    @SerializedName("ch_fb")
    @Expose
    private String chFb;
    @SerializedName("ch_footer_logo")
    @Expose
    private String chFooterLogo;
    @SerializedName("ch_logo")
    @Expose
    private String chLogo;
    @SerializedName("ch_title")
    @Expose
    private String chTitle;
    @SerializedName("ch_twitter")
    @Expose
    private String chTwitter;
    @SerializedName("ch_yt")
    @Expose
    private String chYt;
    @Expose
    private Geo geo;
    /**
     * This is a boxed Integer, so it stays null when the key is absent rather than defaulting to
     * 0. Unboxing it without a check would throw.
     */
    @SerializedName("views_increment")
    @Expose
    private Integer viewsIncrement;

    /**
     * @return The chBg
     */
    public String getChBg() {
        return chBg;
    }

    /**
     * @param chBg The ch_bg
     */
    public void setChBg(String chBg) {
        this.chBg = chBg;
    }

    /**
     * @return The chBgMobile
     */
    public String getChBgMobile() {
        return chBgMobile;
    }

    /**
     * @param chBgMobile The ch_bg_mobile
     */
    public void setChBgMobile(String chBgMobile) {
        this.chBgMobile = chBgMobile;
    }

    /**
     * @return The chLogo
     */
    public String getChLogo() {
        return chLogo;
    }

    /**
     * @param chLogo The ch_logo
     */
    public void setChLogo(String chLogo) {
        this.chLogo = chLogo;
    }

    /**
     * @return The chFooterLogo
     */
    public String getChFooterLogo() {
        return chFooterLogo;
    }

    /**
     * @param chFooterLogo The ch_footer_logo
     */
    public void setChFooterLogo(String chFooterLogo) {
        this.chFooterLogo = chFooterLogo;
    }

    /**
     * @return The chAbout
     */
    public String getChAbout() {
        return chAbout;
    }

    /**
     * @param chAbout The ch_about
     */
    public void setChAbout(String chAbout) {
        this.chAbout = chAbout;
    }

    /**
     * @return The chFb
     */
    public String getChFb() {
        return chFb;
    }

    /**
     * @param chFb The ch_fb
     */
    public void setChFb(String chFb) {
        this.chFb = chFb;
    }

    /**
     * @return The chTwitter
     */
    public String getChTwitter() {
        return chTwitter;
    }

    /**
     * @param chTwitter The ch_twitter
     */
    public void setChTwitter(String chTwitter) {
        this.chTwitter = chTwitter;
    }

    /**
     * @return The chYt
     */
    public String getChYt() {
        return chYt;
    }

    /**
     * @param chYt The ch_yt
     */
    public void setChYt(String chYt) {
        this.chYt = chYt;
    }

    /**
     * @return The chTitle
     */
    public String getChTitle() {
        return chTitle;
    }

    /**
     * @param chTitle The ch_title
     */
    public void setChTitle(String chTitle) {
        this.chTitle = chTitle;
    }

    /**
     * @return The geo
     */
    public Geo getGeo() {
        return geo;
    }

    /**
     * @param geo The geo
     */
    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    /**
     * @return The viewsIncrement
     */
    public Integer getViewsIncrement() {
        return viewsIncrement;
    }

    /**
     * @param viewsIncrement The views_increment
     */
    public void setViewsIncrement(Integer viewsIncrement) {
        this.viewsIncrement = viewsIncrement;
    }

    public String getChBgApp() {
        return chBgApp;
    }

    public void setChBgApp(String chBgApp) {
        this.chBgApp = chBgApp;
    }
}
