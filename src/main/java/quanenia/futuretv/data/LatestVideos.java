/*
 * Serializable record of one recent video and its category, with every value, including times and
 * view counts, held as a public String field that callers read and write directly, without
 * accessors.
 */
package quanenia.futuretv.data;

import java.io.Serializable;

public class LatestVideos implements Serializable {

    public String id;
    public String title_ar;
    public String title_en;
    public String img;
    public String start_time;
    public String stop_time;
    public String cat_id;
    public String cat_title;
    public String parent_title;
    public String parent_title_en;
    public String cat_title_en;
    public String cat_description_ar;
    public String cat_description_en;
    public String cat_cover;
    public String show_time;
    public String premium;
    public String duration;
    public String recorder_date;
    public String first_start;
    public String day;
    public String today_views;

}
