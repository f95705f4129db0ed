package com.normelor.winmoneyabc.webservice;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server's Retrofit service. Replies name their fields in snake case (visit_id), the
 * models in camel case (visitId). On Android, Retrofit runs the callbacks on the main thread.
 */
public class ApiHandler {

    public static ApiService getApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()))
                .build()
                .create(ApiService.class);
    }
}
