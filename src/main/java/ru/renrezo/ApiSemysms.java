/*
 * Retrofit declarations of the server calls; each returns a Call that the caller must execute or
 * enqueue. Because path is declared encoded, its slashes pass through as path separators instead
 * of being escaped.
 */
package ru.renrezo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.renrezo.obj.Crud;
import ru.renrezo.obj.ObjCode;
import ru.renrezo.obj.ObjGetInfo;
import ru.renrezo.obj.ObjGetPhone;

/**
 * The server's API. Every method posts to the path from serviceHttpPost.getUrlPath(), and the
 * "act" query names the method. The server answers code 0 on success.
 */
public interface ApiSemysms {

    /**
     * Not form-encoded: the Crud object is sent as the request body through the Gson converter
     * that AppSemysms installs.
     */
    @POST("{path}?act=crud")
    Call<ObjCode> setCrud(@Path(value = "path", encoded = true) String path, @Body Crud crud);

    /**
     * Sends device, phone and id_sim as form fields and parses the reply as ObjGetPhone.
     */
    @FormUrlEncoded
    @POST("{path}?act=get_phone")
    Call<ObjGetPhone> getPhoneName(@Path(value = "path", encoded = true) String path, @Field("device") String device,
                                   @Field("phone") String phone, @Field("id_sim") String id_sim);

    @FormUrlEncoded
    @POST("{path}?act=get_info")
    Call<ObjGetInfo> getInfo(@Path(value = "path", encoded = true) String path, @Field("device") String device,
                             @Field("id_sim") String id_sim);

    @FormUrlEncoded
    @POST("{path}?act=set_show_notify")
    Call<ObjCode> setShowNotify(@Path(value = "path", encoded = true) String path, @Field("device") String device,
                                @Field("id") int id);

    /**
     * data carries a JSON text built by the caller and sent as one form field rather than as a
     * body; sms_receive below does the same.
     */
    @FormUrlEncoded
    @POST("{path}?act=set_email_status")
    Call<ObjCode> setEmailStatus(@Path(value = "path", encoded = true) String path, @Field("device") String device,
                                 @Field("data") String json, @Field("id_sim") String id_sim);

    @FormUrlEncoded
    @POST("{path}?act=sms_receive")
    Call<ObjCode> setSmsReceive(@Path(value = "path", encoded = true) String path, @Field("device") String device,
                                @Field("data") String json, @Field("id_sim") String id_sim);
}
