/*
 * Builds the Retrofit API service on first use from Constants.API_BASE_URL with Gson conversion,
 * then returns that same instance to every caller.
 */
package quanenia.futuretv.webservices;

import quanenia.futuretv.global.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * The base URL is read from Constants when the service is first built, so the host system
     * property must be set before then.
     */
    private static API apiService;

    public static API getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(Constants.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(API.class);
        }
        return apiService;
    }
}
