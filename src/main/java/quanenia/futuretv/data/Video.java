/*
 * Carries one video record as read from JSON by Gson. Each field marked @Expose is a String, and
 * @SerializedName ties a field to a JSON key where the two names differ, so counts, flags and
 * times all arrive as text that callers must parse. The fields without @Expose (box, videoURL,
 * description, loading, upload) are skipped both when reading and when writing if Gson is built
 * with excludeFieldsWithoutExposeAnnotation. Apart from accessors, getBackgroundImageURI is the
 * one method with logic: it picks an image source by priority and turns it into a URI. Being
 * Serializable, an instance travels whole through Java serialization, exposed fields or not.
 */
package quanenia.futuretv.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * There is no explicit constructor, so every field starts null or false, except upload.
 */
public class Video implements Serializable {

    @Expose
    private String url;
    @Expose
    private String id;
    /**
     * Third image source for getBackgroundImageURI, used only when catchup_img and thumbnail are
     * both null or empty.
     */
    @Expose
    private String img;

    public boolean box;

    @Expose
    private String title;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("recorder_date")
    @Expose
    private String recorderDate;
    @SerializedName("first_start")
    @Expose
    private String firstStart;
    /**
     * Start, stop and first-start times stay raw strings; no parsing or time zone handling happens
     * in this class.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;
    /**
     * Kept as text, so any arithmetic on the duration needs the caller to parse it first.
     */
    @Expose
    private String duration;
    /**
     * Second image source for getBackgroundImageURI, treated as a path appended to the base
     * address rather than as a full URI.
     */
    @Expose
    private String thumbnail;
    /**
     * A lock marker held as text; this class never interprets its value.
     */
    @Expose
    private String islocked;
    @Expose
    private String tags;
    @Expose
    private String smil;
    @SerializedName("youtube_link")
    @Expose
    private String youtubeLink;
    /**
     * View counts come as strings, and Integer.parseInt on a null or non-numeric value throws, so
     * callers summing them must guard for that.
     */
    @SerializedName("youtube_views")
    @Expose
    private String youtubeViews;
    @SerializedName("wowza_views")
    @Expose
    private String wowzaViews;
    @SerializedName("today_views")
    @Expose
    private String todayViews;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    /**
     * Like deleted, featured and premium, this reads as a flag but is stored as text, so any test
     * on it is a string comparison.
     */
    @Expose
    private String publish;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("channel_id")
    @Expose
    private String channelId;
    @Expose
    private String featured;
    @Expose
    private String premium;
    @Expose
    private String vod;
    @Expose
    private String catchup;
    @Expose
    private String edited;
    /**
     * A sort position held as text; comparing it as a string puts "10" before "9" unless it is
     * parsed first.
     */
    @Expose
    private String order;
    @Expose
    private String schedule;
    @Expose
    private String eschedule;
    @SerializedName("protected")
    @Expose
    private String _protected;
    @Expose
    private String deleted;
    @SerializedName("create_time")
    @Expose
    private String createTime;
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Geo restriction data is kept as raw strings here and in geoCountries and geoZone; nothing in
     * this class checks a country against them.
     */
    @SerializedName("geo_status")
    @Expose
    private String geoStatus;
    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;
    @SerializedName("geo_zone")
    @Expose
    private String geoZone;
    /**
     * Separate from categoryId, which reads category_id, so the JSON fills the two independently.
     */
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_en")
    @Expose
    private String catEn;
    @SerializedName("cat_ar")
    @Expose
    private String catAr;
    /**
     * Unlike most fields, the name keeps the JSON's snake_case, and this carries into
     * getRatings_count and getRate_value.
     */
    @SerializedName("ratings_count")
    @Expose
    private String ratings_count;
    @SerializedName("rate_value")
    @Expose
    private String rate_value;
    /**
     * First choice in getBackgroundImageURI, and the only source there used as a complete URI with
     * no base address added.
     */
    @SerializedName("catchup_img")
    @Expose
    private String catchup_img;
    @SerializedName("smartTV")
    @Expose
    private String smartTV;
    /**
     * Another geo value held as raw text beside geoStatus, geoCountries and geoZone; nothing here
     * combines them.
     */
    @SerializedName("geo_deny")
    @Expose
    private String geo_deny;
    @SerializedName("slide_img")
    @Expose
    private String slideImg;
    @SerializedName("cat_title")
    @Expose
    private String catTitle;
    /**
     * catTitle and parentTitle are filled from their own keys, independent of catEn and catAr.
     */
    @SerializedName("parent_title")
    @Expose
    private String parentTitle;

    private String videoURL;

    /**
     * Separate from descriptionEn and descriptionAr; this class never copies either into it.
     */
    private String description;

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

    /**
     * @param img The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The titleEn
     */
    public String getTitleEn() {
        return titleEn;
    }

    /**
     * @param titleEn The title_en
     */
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     * @return The titleAr
     */
    public String getTitleAr() {
        return titleAr;
    }

    /**
     * @param titleAr The title_ar
     */
    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    /**
     * @return The recorderDate
     */
    public String getRecorderDate() {
        return recorderDate;
    }

    /**
     * @param recorderDate The recorder_date
     */
    public void setRecorderDate(String recorderDate) {
        this.recorderDate = recorderDate;
    }

    /**
     * @return The firstStart
     */
    public String getFirstStart() {
        return firstStart;
    }

    /**
     * @param firstStart The first_start
     */
    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    /**
     * @return The startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime The start_time
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return The stopTime
     */
    public String getStopTime() {
        return stopTime;
    }

    /**
     * @param stopTime The stop_time
     */
    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * @return The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return The islocked
     */
    public String getIslocked() {
        return islocked;
    }

    /**
     * @param islocked The islocked
     */
    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    /**
     * @return The tags
     */
    public String getTags() {
        return tags;
    }

    /**
     * @param tags The tags
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @return The smil
     */
    public String getSmil() {
        return smil;
    }

    /**
     * @param smil The smil
     */
    public void setSmil(String smil) {
        this.smil = smil;
    }

    /**
     * @return The youtubeLink
     */
    public String getYoutubeLink() {
        return youtubeLink;
    }

    /**
     * @param youtubeLink The youtube_link
     */
    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    /**
     * @return The youtubeViews
     */
    public String getYoutubeViews() {
        return youtubeViews;
    }

    /**
     * @param youtubeViews The youtube_views
     */
    public void setYoutubeViews(String youtubeViews) {
        this.youtubeViews = youtubeViews;
    }

    /**
     * @return The wowzaViews
     */
    public String getWowzaViews() {
        return wowzaViews;
    }

    /**
     * @param wowzaViews The wowza_views
     */
    public void setWowzaViews(String wowzaViews) {
        this.wowzaViews = wowzaViews;
    }

    /**
     * @return The todayViews
     */
    public String getTodayViews() {
        return todayViews;
    }

    /**
     * @param todayViews The today_views
     */
    public void setTodayViews(String todayViews) {
        this.todayViews = todayViews;
    }

    /**
     * @return The descriptionEn
     */
    public String getDescriptionEn() {
        return descriptionEn;
    }

    /**
     * @param descriptionEn The description_en
     */
    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    /**
     * @return The descriptionAr
     */
    public String getDescriptionAr() {
        return descriptionAr;
    }

    /**
     * @param descriptionAr The description_ar
     */
    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    /**
     * @return The publish
     */
    public String getPublish() {
        return publish;
    }

    /**
     * @param publish The publish
     */
    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * @return The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The category_id
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return The channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @param channelId The channel_id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @return The featured
     */
    public String getFeatured() {
        return featured;
    }

    /**
     * @param featured The featured
     */
    public void setFeatured(String featured) {
        this.featured = featured;
    }

    /**
     * @return The premium
     */
    public String getPremium() {
        return premium;
    }

    /**
     * @param premium The premium
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * @return The vod
     */
    public String getVod() {
        return vod;
    }

    /**
     * @param vod The vod
     */
    public void setVod(String vod) {
        this.vod = vod;
    }

    /**
     * @return The catchup
     */
    public String getCatchup() {
        return catchup;
    }

    /**
     * @param catchup The catchup
     */
    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    /**
     * @return The edited
     */
    public String getEdited() {
        return edited;
    }

    /**
     * @param edited The edited
     */
    public void setEdited(String edited) {
        this.edited = edited;
    }

    /**
     * @return The order
     */
    public String getOrder() {
        return order;
    }

    /**
     * @param order The order
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * @return The schedule
     */
    public String getSchedule() {
        return schedule;
    }

    /**
     * @param schedule The schedule
     */
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * @return The eschedule
     */
    public String getEschedule() {
        return eschedule;
    }

    /**
     * @param eschedule The eschedule
     */
    public void setEschedule(String eschedule) {
        this.eschedule = eschedule;
    }

    /**
     * @return The _protected
     */
    public String getProtected() {
        return _protected;
    }

    /**
     * @param _protected The protected
     */
    public void setProtected(String _protected) {
        this._protected = _protected;
    }

    /**
     * @return The deleted
     */
    public String getDeleted() {
        return deleted;
    }

    /**
     * @param deleted The deleted
     */
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * @return The createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime The create_time
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return The updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime The update_time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The geoStatus
     */
    public String getGeoStatus() {
        return geoStatus;
    }

    /**
     * @param geoStatus The geo_status
     */
    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    /**
     * @return The geoCountries
     */
    public String getGeoCountries() {
        return geoCountries;
    }

    /**
     * @param geoCountries The geo_countries
     */
    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    /**
     * @return The geoZone
     */
    public String getGeoZone() {
        return geoZone;
    }

    /**
     * @param geoZone The geo_zone
     */
    public void setGeoZone(String geoZone) {
        this.geoZone = geoZone;
    }

    /**
     * @return The catId
     */
    public String getCatId() {
        return catId;
    }

    /**
     * @param catId The cat_id
     */
    public void setCatId(String catId) {
        this.catId = catId;
    }

    /**
     * @return The catEn
     */
    public String getCatEn() {
        return catEn;
    }

    /**
     * @param catEn The cat_en
     */
    public void setCatEn(String catEn) {
        this.catEn = catEn;
    }

    /**
     * @return The catAr
     */
    public String getCatAr() {
        return catAr;
    }

    /**
     * @param catAr The cat_ar
     */
    public void setCatAr(String catAr) {
        this.catAr = catAr;
    }

    /**
     * @return The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @param thumbnail The thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    /**
     * @return The ratings_count
     */
    public String getRatings_count() {
        return ratings_count;
    }

    /**
     * @param ratings_count The ratings_count
     */
    public void setRatings_count(String ratings_count) {
        this.ratings_count = ratings_count;
    }

    /**
     * @return The rate_value
     */
    public String getRate_value() {
        return rate_value;
    }

    /**
     * @param rate_value The rate_value
     */
    public void setRate_value(String rate_value) {
        this.rate_value = rate_value;
    }

    /**
     * Chooses an image source in a fixed order and returns it as a URI: catchup_img as given, else
     * thumbnail, else img, with each of the last two appended to a fixed base address. For
     * example, with catchup_img empty, thumbnail null and img "p.jpg", the first two tests fail
     * and the result is the base address followed by p.jpg. If all three are null or empty, the
     * final branch still appends thumbnail, so Java string concatenation adds the text null or
     * nothing at all.
     */
    public URI getBackgroundImageURI() {
        URI imageURI = null;

        // A URISyntaxException from the chosen string is caught and ignored, which leaves imageURI
        // null, so callers must be ready for a null return.
        try {
            // Null and the empty string both count as absent; the null check comes first, so &&
            // keeps equals from ever being called on null.
            if (catchup_img != null && !catchup_img.equals("")) {
                imageURI = new URI(catchup_img);
            } else if (thumbnail != null && !thumbnail.equals(""))
                imageURI = new URI("http://admin.media-host.example/analytics/" + thumbnail);
            else if (img != null && !img.equals(""))
                imageURI = new URI("http://admin.media-host.example/analytics/" + img);
            else imageURI = new URI("http://admin.media-host.example/analytics/" + thumbnail);

        } catch (URISyntaxException e) {

        }

        // A null here means only that building the URI failed, since every branch assigns one
        // otherwise.
        return imageURI;
    }

    public String getCatchup_img() {
        return catchup_img;
    }

    public void setCatchup_img(String catchup_img) {
        this.catchup_img = catchup_img;
    }

    public String getSmartTV() {
        return smartTV;
    }

    public void setSmartTV(String smartTV) {
        this.smartTV = smartTV;
    }

    public String getGeo_deny() {
        return geo_deny;
    }

    public void setGeo_deny(String geo_deny) {
        this.geo_deny = geo_deny;
    }

    public String getSlideImg() {
        return slideImg;
    }

    public void setSlideImg(String slideImg) {
        this.slideImg = slideImg;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }


    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Public as well as wrapped by isLoading and setLoading, so writes through either path change
     * the same flag; it starts false and is not exposed to Gson.
     */
    public boolean loading = false;


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts as the string "not" rather than null, so getUpload returns "not" until setUpload is
     * called; it is not exposed to Gson.
     */
    private String upload = "not";


    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }


    @Expose
    private String fav_type;


    public String getFav_type() {
        return fav_type;
    }

    public void setFav_type(String fav_type) {
        this.fav_type = fav_type;
    }

    @Expose
    private String language;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * As with fav_type and language, the key is the field name, and the value stays text whatever
     * it encodes.
     */
    @Expose
    private String favorite;


    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }


    /**
     * The field keeps the JSON's snake_case name while its accessors use camelCase (getParentId
     * and setParentId), so search for either form when tracing it.
     */
    @SerializedName("parent_id")
    @Expose
    private String parent_id;

    public String getParentId() {
        return parent_id;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

}
