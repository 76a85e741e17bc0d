/*
 * Holds the viewer's country, as a nested code and name, and IP address from a Gson-parsed
 * response.
 */
package quanenia.futuretv.data;

import com.google.gson.annotations.Expose;

/**
 * The viewer's country and address, as the settings call sees them.
 */
public class Geo {

    @Expose
    private Country country;
    @Expose
    private String ip;

    public Country getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }

    public static class Country {
        @Expose
        private String code;
        @Expose
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
