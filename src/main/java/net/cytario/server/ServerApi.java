/*
 * Declares the HTTP endpoints of a remote file storage service for Retrofit, which turns each
 * annotated method into a request. @GET or @POST gives a path relative to the base URL, @Query
 * arguments become URL query parameters, and @Url replaces the whole URL. Most calls carry a
 * session token as the token parameter; the login calls, downloadFile and fileUploadBin take none.
 * Methods returning rx.Observable need an RxJava call adapter registered on the Retrofit instance
 * and send their request on subscription; methods returning Call are run by the caller with
 * execute or enqueue.
 */
package net.cytario.server;

import net.cytario.server.models.CheckLinkObject;
import net.cytario.server.models.FileDownloadObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FileResultObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.JobsObject;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.server.models.PurchaseObject;
import net.cytario.server.models.ResultObject;
import net.cytario.server.models.SettingsListObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.server.models.UploadObject;
import net.cytario.server.models.UserObject;
import net.cytario.server.models.WhiteIpListObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every endpoint except fileUploadBin is a GET, so even create, rename, move, copy and delete
 * calls send all their inputs as query string parameters.
 */
public interface ServerApi {

    //==============================================================================================
    //                                        R E S T
    //==============================================================================================
    @GET("folder/info")
    Observable<FolderObject> folderInfo(@Query("token") String token,
                                        @Query("folder_id") String folder_id);

    /**
     * page and perPage are sent as plain ints; sortColumn and sortDir go through unchecked as
     * strings, so their accepted values are set by the server, not here.
     */
    @GET("folder/content")
    Observable<FolderObject> folderContent(@Query("token") String token,
                                           @Query("folder_id") String folder_id,
                                           @Query("page") int page,
                                           @Query("per_page") int perPage,
                                           @Query("sort_column") String sortColumn,
                                           @Query("sort_direction") String sortDir);

    /**
     * Retrofit URL-encodes the name and parentFolderId values, so names with spaces or reserved
     * characters travel intact in the query string.
     */
    @GET("folder/create")
    Observable<FolderObject> folderCreate(@Query("token") String token,
                                          @Query("name") String name,
                                          @Query("folder_id") String parentFolderId);

    @GET("folder/rename")
    Observable<FolderObject> folderRename(@Query("token") String token,
                                          @Query("name") String newName,
                                          @Query("folder_id") String folderId);

    /**
     * Shares its parameter layout with folderCopy: folder_id is the source and folder_id_dest is
     * the target folder.
     */
    @GET("folder/move")
    Observable<ResultObject> folderMove(@Query("token") String token,
                                        @Query("folder_id") String folderId,
                                        @Query("folder_id_dest") String newFolderId);

    @GET("folder/copy")
    Observable<ResultObject> folderCopy(@Query("token") String token,
                                        @Query("folder_id") String folderId,
                                        @Query("folder_id_dest") String newFolderId);

    @GET("folder/delete")
    Observable<ResultObject> folderDelete(@Query("token") String token,
                                          @Query("folder_id") String folderId);

    @GET("file/info")
    Observable<FileObject> fileInfo(@Query("token") String token,
                                    @Query("file_id") String file_id);

    @GET("file/download")
    Observable<FileDownloadObject> fileDownload(@Query("token") String token,
                                                @Query("file_id") String fileId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET("file/download")
    Observable<FileDownloadObject> fileUrlDownload(@Query("token") String token,
                                                   @Query("url") String url);

    @GET("file/copy")
    Observable<ResultObject> fileCopy(@Query("token") String token,
                                      @Query("file_id") String fileId,
                                      @Query("folder_id_dest") String folderId);

    /**
     * Same shape as fileCopy, with file_id as the file and folder_id_dest as the destination
     * folder.
     */
    @GET("file/move")
    Observable<ResultObject> fileMove(@Query("token") String token,
                                      @Query("file_id") String file_id,
                                      @Query("folder_id_dest") String folderId);

    @GET("file/rename")
    Observable<FileObject> fileRename(@Query("token") String token,
                                      @Query("name") String newName,
                                      @Query("file_id") String file_id);

    @GET("file/delete")
    Observable<ResultObject> fileDelete(@Query("token") String token,
                                        @Query("file_id") String fileId);

    @GET("file/check_link")
    Observable<CheckLinkObject> fileCheckLink(@Query("token") String token,
                                              @Query("url") String url);

    /**
     * Sends only the file's name, hash, size and target folder, not its bytes; size is a long, so
     * files over 2 GB still fit.
     */
    @GET("file/upload")
    Observable<FileResultObject> fileUpload(@Query("token") String token,
                                            @Query("name") String name,
                                            @Query("hash") String hash,
                                            @Query("size") long size,
                                            @Query("folder_id") String folderId);

    @Multipart
    @Headers({"User-Agent: application/json"})
    @POST
    Observable<UploadObject> fileUploadBin(@Url String url, @Part MultipartBody.Part file);

    /**
     * upload_id is a long, matching the numeric ids used by the remote job and IP endpoints.
     */
    @GET("file/upload_info")
    Observable<FileResultObject> fileUploadInfo(@Query("token") String token,
                                                @Query("upload_id") long upload_id);

    /**
     * Takes both file_id and url; a null argument is left out of the query, so a caller can
     * identify the source by either one.
     */
    @GET("file/xcopy")
    Observable<FileObject> fileXCopy(@Query("token") String token,
                                     @Query("file_id") String file_id,
                                     @Query("url") String url,
                                     @Query("folder_id_dest") String folderId);

    /**
     * Names the source only by its content hash, together with the new name and destination
     * folder.
     */
    @GET("file/hashcopy")
    Observable<FileObject> fileHashCopy(@Query("token") String token,
                                        @Query("hash") String hash,
                                        @Query("name") String name,
                                        @Query("folder_id_dest") String folderId);

    @GET("file/search")
    Observable<FilesObject> fileSearch(@Query("token") String token,
                                       @Query("folder_id") String folderId,
                                       @Query("name") String searchString);

    /**
     * mode is sent as a bare int, and this interface does not check its range.
     */
    @GET("file/change_mode")
    Observable<FileObject> fileChangeMode(@Query("token") String token,
                                          @Query("file_id") String file_id,
                                          @Query("mode") int mode);

    /**
     * Starts a server-side job for the given URL; jobs are then addressed through remoteInfo and
     * remoteDelete by their long job_id.
     */
    @GET("remote/create")
    Observable<JobsObject> remoteCreate(@Query("token") String token,
                                        @Query("url") String url);

    @GET("remote/info")
    Observable<JobsObject> remoteInfo(@Query("token") String token,
                                      @Query("job_id") long jobId);

    @GET("remote/delete")
    Observable<ResultObject> remoteDelete(@Query("token") String token,
                                          @Query("job_id") long jobId);

    @GET("setting/list")
    Observable<SettingsListObject> settingsList(@Query("token") String token);

    /**
     * Updates a single setting per call; property and value are free strings, and the value is
     * sent as text whatever its type.
     */
    @GET("setting/update")
    Observable<SettingsUpdateObject> settingsUpdate(@Query("token") String token,
                                                    @Query("property") String property,
                                                    @Query("value") String value);

    @GET("ip/list")
    Observable<WhiteIpListObject> whiteIpList(@Query("token") String token);

    /**
     * Create and update both return the WhiteIpListObject type; update finds an entry by its
     * numeric ip_id and changes only its description.
     */
    @GET("ip/create")
    Observable<WhiteIpListObject> whiteIpCreate(@Query("token") String token,
                                                @Query("ip") String ip);

    @GET("ip/update")
    Observable<WhiteIpListObject> whiteIpUpdate(@Query("token") String token,
                                                @Query("ip_id") long ip_id,
                                                @Query("description") String description);

    @GET("ip/delete")
    Observable<ResultObject> whiteIpDelete(@Query("token") String token,
                                           @Query("ip_id") long ip_id);

    @GET("google/premium_tariffs")
    Observable<PremiumTariffsObject> getPremiumTariffs(@Query("token") String token,
                                                       @Query("type") String type);

    /**
     * Sends the purchase signature, order id, product id and gtoken as query parameters.
     */
    @GET("google/purchase")
    Observable<PurchaseObject> googlePurchase(@Query("token") String token,
                                              @Query("sign") String sign,
                                              @Query("order_id") String orderId,
                                              @Query("product_id") String productId,
                                              @Query("gtoken") String gtoken);

    /**
     * The login and password go in the query string of a GET request. userLoginSync calls the same
     * endpoint but returns a Call, so it can run blocking without RxJava.
     */
    @GET("user/login")
    Observable<UserObject> userLogin(@Query("login") String login,
                                     @Query("password") String password);

    @GET("user/login")
    Call<UserObject> userLoginSync(@Query("login") String login,
                                     @Query("password") String password);

    @GET("user/info")
    Observable<UserObject> userInfo(@Query("token") String token);

    /**
     * Logs in with gtoken alone and no session token; userGoogleLoginSync below calls the same
     * path but returns a Call.
     */
    @GET("user/glogin")
    Observable<UserObject> userGoogleLogin(@Query("gtoken") String gtoken);

    @GET("user/glogin")
    Call<UserObject> userGoogleLoginSync(@Query("gtoken") String gtoken);
}
