/*
 * Declares the Retrofit contract for the app's backend: each method maps to one HTTP endpoint, and
 * Retrofit builds the request from its annotations and the arguments passed in. Relative paths
 * resolve against the base URL chosen where the interface is instantiated, while access_token
 * carries an absolute URL. Most methods return an RxJava Observable that sends the request only
 * when subscribed; post_file and post_face return a Call that the caller must execute or enqueue.
 * Authenticated endpoints take the token as an Authorization header argument on every call, so the
 * methods share no state and need no call order beyond having a token.
 */
package com.brilario.meiji.net;

import com.brilario.meiji.base.bean.BaseJsonBean;
import com.brilario.meiji.ui.main.bean.InfoBean;
import com.brilario.meiji.ui.main.bean.WeatherBean;
import com.brilario.meiji.ui.mine.bean.AboutBean;
import com.brilario.meiji.ui.mine.bean.CouponBean;
import com.brilario.meiji.ui.mine.bean.CreditBean;
import com.brilario.meiji.ui.mine.bean.RechargeRuleBean;
import com.brilario.meiji.ui.mine.dto.RechargeDTO;
import com.brilario.meiji.ui.mine.dto.SuggestDTO;
import com.brilario.meiji.ui.mine.dto.UpdateInfoDTO;
import com.brilario.meiji.ui.order.bean.AppraiseBean;
import com.brilario.meiji.ui.order.bean.GenerateOrderBean;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.ui.order.bean.OrderReturnBean;
import com.brilario.meiji.ui.order.bean.ReturnDetailBean;
import com.brilario.meiji.ui.order.dto.ReturnCommitDTO;
import com.brilario.meiji.ui.report.bean.CheckRecordBean;
import com.brilario.meiji.ui.report.bean.SkinChangeBean;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.ui.search.bean.CollectionBean;
import com.brilario.meiji.ui.shop.bean.AddressBean;
import com.brilario.meiji.ui.shop.bean.GoodsCommentBean;
import com.brilario.meiji.ui.shop.bean.HomeBean;
import com.brilario.meiji.ui.shop.bean.ProductDetailBean;
import com.brilario.meiji.ui.shop.bean.ProductListBean;
import com.brilario.meiji.ui.shop.bean.QueRenDanBean;
import com.brilario.meiji.ui.shop.bean.ScreenBean;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit.create turns this interface into a proxy, so each method is only a request template
 * that needs exactly one HTTP method annotation. Calling a method does not touch the network until
 * the Observable is subscribed or the Call is run.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final. The success code is the String "200",
     * not an int, so comparing it against a response code requires equals on a string value.
     */
    public static final String CODE_SUCCESS = "200";

    /**
     * The iphone argument fills the {phone} path segment, URL-encoded by Retrofit, while phone
     * becomes a form field in the body. They are independent arguments, so the caller has to pass
     * the number to both.
     */
    @FormUrlEncoded
    @POST("/api/auth/sendCode/{phone}")
    Observable<BaseBean<String>> sendCode(@Path("phone") String iphone, @Field("phone") String phone);

    /**
     * An absolute URL makes Retrofit bypass the base URL for this call only, so the request goes
     * to an external OAuth2 token endpoint. The reply is declared as a raw String, which leaves
     * parsing to the caller.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<String> access_token(@Query("code") String code, @Query("secret") String secret,
                                    @Query("appid") String appid, @Query("grant_type") String grant_type);

    /*************************************************************  Auth   *****************************************************************/

    @FormUrlEncoded
    @POST("/api/register")
    Observable<BaseBean<String>> register(@Field("birthday") String birthday,
                                          @Field("gender") int gender,
                                          @Field("icon") String icon,
                                          @Field("nickname") String nickname,
                                          @Field("password") String password,
                                          @Field("personalizedSignature") String personalizedSignature,
                                          @Field("phone") String phone,
                                          @Field("smsCode") String smsCode);

    /**
     * This overload posts to the same register path as the form-field version but sends a
     * caller-built body. The static header marks that body as UTF-8 JSON, so the caller must
     * serialize the registration fields itself.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/register")
    Observable<BaseBean<String>> register(@Body RequestBody requestBody);

    /**
     * Username and password travel as form fields in the request body, and the call needs no
     * Authorization header.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Observable<BaseBean<String>> login(@Field("username") String username,
                                       @Field("password") String password);

    /**
     * Logs in with a phone number plus the smsCode that was requested for that phone through
     * sendCode.
     */
    @FormUrlEncoded
    @POST("/api/mobile/login")
    Observable<BaseBean<String>> loginCode(@Field("phone") String phone,
                                           @Field("smsCode") String smsCode);

    /**
     * The userid argument is sent under the form field name key, and the number goes out as
     * telephone rather than phone.
     */
    @FormUrlEncoded
    @POST("/api/bind")
    Observable<BaseBean<String>> aliBind(@Field("telephone") String telephone,
                                         @Field("key") String userid,
                                         @Field("smsCode") String smsCode);

    /**
     * type and code are sent as form fields exactly as given, with no Authorization header.
     */
    @FormUrlEncoded
    @POST("/api/socialLogin")
    Observable<BaseBean<String>> aliLogin(@Field("type") String type,
                                          @Field("code") String code);

    /*************************************************************  info   *****************************************************************/

    @GET("/api/info")
    Observable<BaseBean<InfoBean>> getUserInfo(@Header("Authorization") String header);

    /**
     * Adds a product to the collection. The JSON body is built by the caller, and the token is
     * passed in as the header argument.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/member/productCollection/add")
    Observable<BaseBean<String>> productCollection(@Header("Authorization") String header,
                                                   @Body RequestBody requestBody);

    /**
     * Paged list: pageNum and pageSize go into the query string, and the page returns wrapped in
     * BasePageBean inside BaseBean.
     */
    @GET("/api/member/productCollection/list")
    Observable<BaseBean<BasePageBean<CollectionBean>>> getCollectionList(@Header("Authorization") String header,
                                                                         @Query("pageNum") int page,
                                                                         @Query("pageSize") int pageSize);

    /**
     * Removal identifies the product by productId in the query string, whereas productCollection
     * carries the product inside a JSON body.
     */
    @DELETE("/api/member/productCollection/delete")
    Observable<BaseBean<String>> productCollectionDelete(@Header("Authorization") String header,
                                                         @Query("productId") int productId);

    /**
     * Credit history is paged the same way as the collection list, using pageNum and pageSize
     * query parameters.
     */
    @GET("/api/memberRecord/integrationHistory")
    Observable<BaseBean<BasePageBean<CreditBean>>> getCreditDetail(@Header("Authorization") String header,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);

    /**
     * status is an int filter in the query string, and the coupons come back as a plain list
     * without paging.
     */
    @GET("/api/member/coupon")
    Observable<BaseBean<List<CouponBean>>> getCouponList(@Header("Authorization") String header,
                                                         @Query("status") int status);

    /**
     * There are two getReportDetail overloads, and Java picks one by its arguments. This one
     * queries /api/member with paging plus an id and returns a page of PostFace; the overload
     * taking only an id reads a single PostFace by path.
     */
    @GET("/api/member")
    Observable<BaseBean<BasePageBean<PostFace>>> getReportDetail(@Header("Authorization") String header,
                                                                 @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("id") int id);

    /**
     * Check records are paged through pageNum and pageSize query parameters.
     */
    @GET("/api/member/iosFace")
    Observable<BaseBean<BasePageBean<CheckRecordBean>>> getReportList(@Header("Authorization") String header,
                                                                      @Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize);

    /**
     * The id is substituted into the path, and one PostFace is returned instead of a page.
     */
    @GET("/api/member/face/detail/{id}")
    Observable<BaseBean<PostFace>> getReportDetail(@Header("Authorization") String header,
                                                   @Path("id") int id);

    /**
     * The parameter is named token, but it fills the same Authorization header as elsewhere. type
     * and faceType are sent as strings in the query.
     */
    @GET("/api/member/faceStatistics")
    Observable<BaseBean<List<SkinChangeBean>>> getSkinChangeData(@Header("Authorization") String token,
                                                                 @Query("type") String type,
                                                                 @Query("faceType") String faceType);

    /**
     * Confirm order for a single SKU: skuId and quantity are form fields here. By contrast,
     * generateProductConfirmOrder posts JSON to a different path, though both return a
     * QueRenDanBean.
     */
    @FormUrlEncoded
    @POST("/api/order/generateProductConfirmOrder")
    Observable<BaseBean<QueRenDanBean>> generateProductConfirmOrderBuy(@Header("Authorization") String header,
                                                                       @Field("skuId") String skuId,
                                                                       @Field("quantity") int quantity);

    /**
     * The caller-built JSON body determines which items go into the confirm order.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/order/generateConfirmOrder")
    Observable<BaseBean<QueRenDanBean>> generateProductConfirmOrder(@Header("Authorization") String header,
                                                                    @Body RequestBody requestBody);

    /**
     * Creates the order from a JSON body and returns a GenerateOrderBean. payOrder takes an order
     * id as a separate path string.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/order/generateOrder")
    Observable<BaseBean<GenerateOrderBean>> generateOrder(@Header("Authorization") String header,
                                                          @Body RequestBody requestBody);

    /**
     * status is sent as a String filter here, unlike the int status of getCouponList.
     */
    @GET("/api/order")
    Observable<BaseBean<BasePageBean<OrderBean>>> getOrderList(@Header("Authorization") String header,
                                                               @Query("status") String status,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * The raw BaseBean type declares no payload type. orderId goes into the query string, and the
     * POST carries no body.
     */
    @POST("/api/order/cancelUserOrder")
    Observable<BaseBean> cancelOrder(@Header("Authorization") String header,
                                     @Query("orderId") int orderId);

    /**
     * Cancels a return application identified by the order and the SKU, with both ints substituted
     * into the path.
     */
    @POST("/api/returnApply/cancle/{orderId}/{productSkuId}")
    Observable<BaseBean> rescindOrder(@Header("Authorization") String header,
                                      @Path("orderId") int orderId,
                                      @Path("productSkuId") int productSkuId);

    /**
     * Like cancelOrder, this is a bodyless POST with orderId in the query string and an untyped
     * BaseBean reply.
     */
    @POST("/api/order/deleteOrder")
    Observable<BaseBean> deleteOrder(@Header("Authorization") String header,
                                     @Query("orderId") int orderId);

    /**
     * Confirms receipt with the same shape as deleteOrder: orderId is a query parameter and there
     * is no body.
     */
    @POST("/api/order/confirmReceiveOrder")
    Observable<BaseBean> confirmReceivedOrder(@Header("Authorization") String header,
                                              @Query("orderId") int orderId);

    /**
     * Fetches one order by substituting orderId into the path.
     */
    @GET("/api/order/detail/{orderId}")
    Observable<BaseBean<OrderBean>> getOrderDetail(@Header("Authorization") String header,
                                                   @Path("orderId") int orderId);

    /**
     * The address fields are sent as a caller-built UTF-8 JSON body.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/member/address/add")
    Observable<BaseBean<String>> addAddress(@Header("Authorization") String header,
                                            @Body RequestBody requestBody);

    /**
     * Addresses come back as a plain list with no paging parameters.
     */
    @GET("/api/member/address/list")
    Observable<BaseBean<List<AddressBean>>> addressList(@Header("Authorization") String header);

    /**
     * The id is a String here and is URL-encoded into the path.
     */
    @DELETE("/api/member/address/delete/{id}")
    Observable<BaseBean<String>> addressDelete(@Header("Authorization") String header,
                                               @Path("id") String id);

    /**
     * The reply is wrapped in BaseJsonBean instead of BaseBean, the same as homeList. Any success
     * check must therefore read that type.
     */
    @GET("/api/weather")
    Observable<BaseJsonBean<WeatherBean>> homeweather(@Header("Authorization") String header,
                                                      @Query("city") String city);

    /**
     * Home content also uses the BaseJsonBean wrapper and takes only the token.
     */
    @GET("/api/home/content")
    Observable<BaseJsonBean<List<HomeBean>>> homeList(@Header("Authorization") String header);

    /**
     * Searches by keyword with only pageNum and no pageSize in the query.
     */
    @GET("/api/esProduct/search")
    Observable<BaseBean<ProductListBean>> esProductSearch(@Header("Authorization") String header,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("keyword") String keyword);

    /**
     * Same endpoint as esProductSearch, with an extra productCategoryId filter. Retrofit omits a
     * query parameter whose value is null, so passing null here sends the same request as
     * esProductSearch.
     */
    @GET("/api/esProduct/search")
    Observable<BaseBean<ProductListBean>> esProductSearchCategoryI(@Header("Authorization") String header,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("keyword") String keyword,
                                                                   @Query("productCategoryId") String productCategoryId);

    /**
     * Returns the category tree used as search filters, keyed by the productCategoryId values
     * above.
     */
    @GET("/api/esProduct/categoryTreeList")
    Observable<BaseBean<List<ScreenBean>>> categoryTreeList(@Header("Authorization") String header);

    /**
     * productId is a String substituted into the path.
     */
    @GET("/api/home/detail/{productId}")
    Observable<BaseBean<ProductDetailBean>> getProductDetail(@Header("Authorization") String header,
                                                             @Path("productId") String productId);

    /**
     * The cart item is sent as a caller-built JSON body.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/cartItem")
    Observable<BaseBean<String>> addCar(@Header("Authorization") String header,
                                        @Body RequestBody requestBody);

    /**
     * Returns the cart as an unpaged list.
     */
    @GET("/api/cartItem")
    Observable<BaseBean<List<ShopCarListBean>>> carList(@Header("Authorization") String header);

    /**
     * Two carDelete overloads hit the same endpoint. This one sends ids as a single string value
     * passed through as given, for example "3,5" URL-encoded as one parameter.
     */
    @DELETE("/api/cartItem/delete")
    Observable<BaseBean<String>> carDelete(@Header("Authorization") String header,
                                           @Query("ids") String ids);

    /**
     * Retrofit repeats a query parameter for each element of an Iterable, so the list [3, 5]
     * becomes ids=3&ids=5.
     */
    @DELETE("/api/cartItem/delete")
    Observable<BaseBean<String>> carDelete(@Header("Authorization") String header,
                                                  @Query("ids") List<Integer> ids);

    /**
     * A GET changes the cart quantity, with both id and quantity sent as strings in the query.
     */
    @GET("/api/cartItem/update/quantity")
    Observable<BaseBean<String>> carGoodsQuantity(@Header("Authorization") String header,
                                                  @Query("id") String id,
                                                  @Query("quantity") String quantity);

    /**
     * Comments are paged with pageNum and pageSize, and the product is chosen by productId in the
     * query.
     */
    @GET("/api/comment/list")
    Observable<BaseBean<GoodsCommentBean>> goodsComment(@Header("Authorization") String header,
                                                        @Query("productId") String productId,
                                                        @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    /**
     * Takes only the token and returns a String payload.
     */
    @GET("/api/app/issue")
    Observable<BaseBean<String>> getIssue(@Header("Authorization") String header);

    /**
     * The SuggestDTO is serialized by whichever converter Retrofit was built with, since no
     * explicit Content-type header is set here.
     */
    @POST("/api/proposal")
    Observable<BaseBean> commitSuggestion(@Header("Authorization") String header,
                                          @Body SuggestDTO dto);

    /**
     * Sends the token with the content request.
     */
    @GET("/api/app/content")
    Observable<BaseBean<AboutBean>> getAboutAppInfo(@Header("Authorization") String authorization);

    /**
     * Overload of the same request without an Authorization header, for callers that have no
     * token.
     */
    @GET("/api/app/content")
    Observable<BaseBean<AboutBean>> getAboutAppInfo();

    /**
     * Sends the phone, the new password and the authCode as form fields, with the token in the
     * header.
     */
    @FormUrlEncoded
    @POST("/api/updatePassword")
    Observable<BaseBean> resetPassword(@Header("Authorization") String authorization,
                                       @Field("telephone") String telephone,
                                       @Field("newPass") String newPass,
                                       @Field("authCode") String authCode);

    /**
     * Uploads one prepared multipart part to the comments path without an Authorization header.
     */
    @Multipart
    @POST("/api/upload/comments")
    Observable<BaseBean<String>> uploadAppraiseImage(@Part MultipartBody.Part file);

    /**
     * The whole list of AppraiseBean is serialized as one JSON body, so several ratings are
     * published in a single request.
     */
    @POST("/api/comment/create")
    Observable<BaseBean> publishAppraise(@Header("Authorization") String authorization,
                                         @Body List<AppraiseBean> list);

    /**
     * Returns a Call instead of an Observable, so the caller runs it with execute or enqueue. The
     * same avatar path is also reached through uploadImage, which sends no Authorization header.
     */
    @Multipart
    @POST("/api/upload/avatar")
    Call<PostFiel> post_file(@Header("Authorization") String header,
                             @Part MultipartBody.Part file);

    /**
     * Posts to the avatar path like post_file, but as an Observable and without the token.
     */
    @Multipart
    @POST("/api/upload/avatar")
    Observable<BaseBean<String>> uploadImage(@Part MultipartBody.Part file);

    /**
     * orderId is a String substituted into the path, and the String payload is the reply.
     */
    @POST("/api/order/pay/{orderId}")
    Observable<BaseBean<String>> payOrder(@Header("Authorization") String header,
                                                @Path("orderId") String orderId);

    /**
     * Takes no arguments and sends no Authorization header.
     */
    @GET("/api/weather/city")
    Observable<BaseBean<String>> getCity();

    /**
     * Sends the image part plus area, northOrSouth and tags as extra multipart parts. It returns
     * an Observable for use in Rx chains.
     */
    @Multipart
    @POST("/api/member/face")
    Observable<BaseBean<PostFace>> post_face2(@Header("Authorization") String header,
                             @Part MultipartBody.Part file,
                             @Part("area") int area,
                             @Part("northOrSouth") String northOrSouth,
                             @Part("tags") String tags);

    /**
     * Sends the same multipart request as post_face2 but returns a Call, so it is run with execute
     * or enqueue rather than subscribed.
     */
    @Multipart
    @POST("/api/member/face")
    Call<BaseBean<PostFace>> post_face(@Header("Authorization") String header,
                             @Part MultipartBody.Part file,
                             @Part("area") int area,
                             @Part("northOrSouth") String northOrSouth,
                             @Part("tags") String tags);

    /**
     * The RechargeDTO becomes the request body through the Retrofit converter.
     */
    @POST("/api/memberRecord/recharge")
    Observable<BaseBean<String>> recharge(@Header("Authorization") String header,
                                          @Body RechargeDTO dto);

    /**
     * Returns the recharge rules as a plain list.
     */
    @GET("/api/memberRecord/rechargeRule")
    Observable<BaseBean<List<RechargeRuleBean>>> getRule(@Header("Authorization") String header);

    /**
     * A POST with no body and no header; the login URL arrives as the String payload.
     */
    @POST("/api/auth/getAliLoginUrl")
    Observable<BaseBean<String>> getAliLoginUrl();

    /**
     * Return applications are paged like getOrderList, with a String status filter.
     */
    @GET("/api/returnApply")
    Observable<BaseBean<BasePageBean<OrderReturnBean>>> getOrderListReturn(@Header("Authorization") String header,
                                                                           @Query("status") String status,
                                                                           @Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize);

    /**
     * Reads return details with a POST that has no body. Both ids travel in the path, as in
     * rescindOrder.
     */
    @POST("/api/returnApply/detail/{orderId}/{productSkuId}")
    Observable<BaseBean<ReturnDetailBean>> getOrderDetailOfReturn(@Header("Authorization") String header,
                                                                  @Path("orderId") int orderId,
                                                                  @Path("productSkuId") int productSkuId);

    /**
     * The ReturnCommitDTO is serialized as the body, and the reply is an untyped BaseBean.
     */
    @POST("/api/returnApply/create")
    Observable<BaseBean> commitReturn(@Header("Authorization") String header,
                                      @Body ReturnCommitDTO dto);

    /**
     * The UpdateInfoDTO is serialized as the body, with the token in the header.
     */
    @POST("/api/member/update")
    Observable<BaseBean> updateUserInfo(@Header("Authorization") String header,
                                        @Body UpdateInfoDTO dto);
}
