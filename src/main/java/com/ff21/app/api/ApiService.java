/*
 * Declares the server endpoints as a Retrofit interface, with each method mapped to one PHP script
 * path that is resolved against the base URL set in RetrofitClient. Methods marked FormUrlEncoded
 * send their Field values as a form body, the GET methods add their Query values to the URL, and
 * postNewComplaint sends a multipart body. Each method returns an unstarted Call, so nothing is
 * sent until the caller executes or enqueues it, and Gson parses the JSON reply into the declared
 * response type. Every method except login and forgotPassword takes a userId.
 */
package com.ff21.app.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.ff21.app.model.BillingRecordListResponse;
import com.ff21.app.model.BillingSummaryResponse;
import com.ff21.app.model.ComplaintListResponse;
import com.ff21.app.model.ComplaintTypeResponse;
import com.ff21.app.model.GuestResponse;
import com.ff21.app.model.LabelValueListResponse;
import com.ff21.app.model.MessageOnlyResponse;
import com.ff21.app.model.MessageResponse;
import com.ff21.app.model.MonthlyBillListResponse;
import com.ff21.app.model.MonthlyPaymentListResponse;
import com.ff21.app.model.NotificationListResponse;
import com.ff21.app.model.NotificationStatus;
import com.ff21.app.model.OrderListResponse;
import com.ff21.app.model.PackageListResponse;
import com.ff21.app.model.PaymentReceiptListResponse;
import com.ff21.app.model.ProfileResponse;
import com.ff21.app.model.ServiceCategoryResponse;
import com.ff21.app.model.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Source API calls
 */
public interface ApiService {
    /**
     * The three values go out as form fields named exactly as the Field strings are written, so
     * editing one of those strings changes the key the server receives.
     */
    @POST("login.php?")
    @FormUrlEncoded
    Call<ProfileResponse> login(@Field("userName") String username,
                              @Field("password") String password,
                              @Field("Ip_Address") String ipAddress);

    @POST("forgot_password.php?")
    @FormUrlEncoded
    Call<MessageResponse> forgotPassword(@Field("userName") String username);


    @POST("change_password.php?")
    @FormUrlEncoded
    Call<MessageResponse> changePassword(@Field("userId") String userId,
                                       @Field("oldPassword") String oldPassword,
                                       @Field("newPassword") String newPassword);

    @GET("get_user_profile.php?")
    Call<GuestResponse> getUserProfile(@Query("userId") String userId);

    @GET("get_active_wifi_details.php?")
    Call<LabelValueListResponse> getActiveWifiDetails(@Query("userId") String userId);

    /**
     * Retrofit leaves out any Field whose value is null, so a null argument omits that key instead
     * of sending it empty. profileImage is carried as text, for example the output of
     * ImagePicker.encodeBase64.
     */
    @POST("update_profile.php?")
    @FormUrlEncoded
    Call<MessageResponse> updateProfile(@Field("userId") String userId,
                                        @Field("AltEmail") String altEmail,
                                        @Field("CompanyName") String companyName,
                                        @Field("CompanyAddress") String companyAddress,
                                        @Field("Phone") String phone,
                                        @Field("profileImage") String profileImage);

    @GET("get_payment_statement.php?")
    Call<BillingSummaryResponse> getPaymentStatement(@Query("userId") String userId);

    /**
     * This call sends lower-case month and year keys, while the receipt and billing-detail calls
     * send Month and Year. Each key is sent exactly as spelled.
     */
    @GET("get_payment_details.php?")
    Call<PaymentReceiptListResponse> getPaymentDetails(@Query("userId") String userId,
                                                       @Query("month") String month,
                                                       @Query("year") String year);

    @GET("get_payment_receipt.php?")
    Call<MessageOnlyResponse> getPaymentReceipt(@Query("userId") String userId,
                                                @Query("Month") String month,
                                                @Query("Year") String year);



    @GET("get_payments.php?")
    Call<MonthlyPaymentListResponse> getPayments(@Query("userId") String userId);

    @GET("get_billing_summary.php?")
    Call<MonthlyBillListResponse> getBillingSummary(@Query("userId") String userId);

    @GET("get_billing_details.php?")
    Call<BillingRecordListResponse> getBillingDetails(@Query("userId") String userId,
                                                      @Query("Month") String month,
                                                      @Query("Year") String year);



    @GET("get_subscription_receipt.php?")
    Call<MessageOnlyResponse> getSubscriptionReceipt(@Query("userId") String userId,
                                                     @Query("Month") String month,
                                                     @Query("Year") String year);
    
    @GET("get_store_packages.php?")
    Call<ServiceCategoryResponse> getStorePackages(@Query("userId") String userId);

    /**
     * This call changes state but is declared as a GET, so both identifiers travel in the query
     * string.
     */
    @GET("buy_package.php?")
    Call<StatusResponse> buyPackage(@Query("userId") String userId,
                                    @Query("packageId") String packageId);

    @GET("get_my_packages.php?")
    Call<ServiceCategoryResponse> getMyPackages(@Query("userId") String userId);

    /**
     * Retrofit drops a null Query value from the URL instead of sending it empty, so a missing
     * packageId or subscriptionId simply disappears from the request.
     */
    @GET("get_my_package_details.php?")
    Call<PackageListResponse> getMyPackageDetails(@Query("userId") String userId,
                                                  @Query("packageId") String packageId,
                                                  @Query("subscriptionId") String subscriptionId);

    @GET("cancel_order.php?")
    Call<StatusResponse> cancelOrder(@Query("userId") String userId,
                                    @Query("subscriptionId") String subscriptionId,
                                    @Query("orderId") String orderId);


    @GET("get_orders.php?")
    Call<OrderListResponse> getOrders(@Query("userId") String userId);


    /**
     * This call shares OrderListResponse with getOrders, so the list reply and the detail reply
     * are parsed into the same shape.
     */
    @GET("get_order_details.php?")
    Call<OrderListResponse> getOrderDetails(@Query("userId") String userId,
                                            @Query("orderId") String orderId);



    @POST("refer_a_friend.php?")
    @FormUrlEncoded
    Call<MessageResponse> referFriend(@Field("userId") String userId,
                                      @Field("Name") String name,
                                      @Field("Email") String email,
                                      @Field("Phone") String phone);

    @GET("get_complaint_types.php?")
    Call<ComplaintTypeResponse> getComplaintTypes(@Query("userId") String userId);

    @GET("get_complaints.php?")
    Call<ComplaintListResponse> getComplaints(@Query("userId") String userId);


    /**
     * Each RequestBody is sent as a form-data part under its given name. The three file parts take
     * their names and filenames from each MultipartBody.Part itself, and Retrofit skips a null
     * part, so unused attachment slots can be passed as null.
     */
    @Multipart
    @POST("post_new_complaint.php?")
    Call<StatusResponse> postNewComplaint(@Part("userId") RequestBody userId,
                                          @Part("complaintTypeId") RequestBody complaintTypeId,
                                          @Part("complaintDescription") RequestBody description,
                                          @Part("complaintImage") RequestBody image,
                                          @Part MultipartBody.Part attachment1,
                                          @Part MultipartBody.Part attachment2,
                                          @Part MultipartBody.Part attachment3
    );


    /**
     * couponCount is a String, so the caller formats the number itself, for example "2" for two
     * coupons.
     */
    @GET("spend_coupon.php?")
    Call<StatusResponse> spendCoupon(@Query("userId") String userId,
                                    @Query("packageId") String packageId,
                                    @Query("couponCount") String couponCount,
                                    @Query("subscriptionId") String subscriptionId);


    /**
     * checkoutDate is sent as the caller's string unchanged, because the Gson date format in
     * RetrofitClient only affects JSON, not form values.
     */
    @POST("checkout_request.php?")
    @FormUrlEncoded
    Call<MessageResponse> checkoutRequest(@Field("userId") String userId,
                                    @Field("checkoutDate") String checkoutDate,
                                    @Field("checkoutRemarks") String remarks);


    @GET("getNotifications.php?")
    Call<NotificationListResponse> getNotifications(@Query("userId") String userId);

    /**
     * This call sends only the user id, with no notification identifier.
     */
    @GET("readNotifications.php?")
    Call<StatusResponse> readNotifications(@Query("userId") String userId);

    /**
     * The count reply is parsed into NotificationStatus rather than into a list response.
     */
    @GET("notificationCount.php?")
    Call<NotificationStatus> getNotificationCount(@Query("userId") String userId);
}
