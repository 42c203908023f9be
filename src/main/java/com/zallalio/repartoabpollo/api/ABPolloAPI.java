/*
 * Retrofit interface for the backend: each method returns a Call<WResponse> that runs only when
 * the caller executes or enqueues it. Two POST methods send JSON bodies to one shared path, two
 * GET methods read data, and uploadFile posts a form.
 */
package com.zallalio.repartoabpollo.api;

import com.zallalio.repartoabpollo.models.ErrorDomicilio;
import com.zallalio.repartoabpollo.models.LogModal;
import com.zallalio.repartoabpollo.models.WResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ABPolloAPI {
    @POST("phpapi/api")
    Call<WResponse> saveLog(@Body LogModal log);

    @POST("phpapi/api")
    Call<WResponse> saveErrorDomicilio(@Body ErrorDomicilio log);

    @GET("abpollo/confi")
    Call<WResponse> getConnectionData();

    @GET("versions/abpollo_reparto")
    Call<WResponse> getLastVersion();

    /**
     * Sends the string as a single url-encoded form field named "base64".
     */
    @POST("abpollo/upload")
    @FormUrlEncoded
    Call<WResponse> uploadFile(@Field("base64") String base64_string);
}
