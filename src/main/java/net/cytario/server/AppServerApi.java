package net.cytario.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.cytario.R;
import net.cytario.database.models.Property;
import net.cytario.server.models.FileDownloadObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FileResultObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.server.models.PurchaseObject;
import net.cytario.server.models.ResultObject;
import net.cytario.server.models.SettingsListObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.server.models.UserObject;
import net.cytario.server.models.WhiteIpListObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Wraps ServerApi for the app: adds the stored token to each call, does the work on the io
 * scheduler and delivers results on the main thread. Offline, a call fails with
 * ServerApiThrowable and sends nothing.
 */
public class AppServerApi {

    private static final int STATUS_OK = 200;

    private final Context context;
    private final ServerApi serverApi;
    private final LocalStorage localStorage;

    public AppServerApi(Context context, ServerApi serverApi, LocalStorage localStorage) {
        this.context = context;
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public static boolean isValidatedStatus(int status) {
        return status == STATUS_OK;
    }

    /**
     * Stores the session and the account state that the screens read back from LocalStorage.
     */
    public static void saveUserInfo(LocalStorage localStorage, UserObject user) {
        localStorage.setToken(user.getToken());
        localStorage.setEmail(user.getEmail());
        localStorage.setPremium(user.isPremium());
        localStorage.setPremiumEndTime(user.getPremiumEndTime());
        localStorage.setState(user.getState());
        localStorage.setStateLabel(user.getStateLabel());
        localStorage.setTrafficTotal(user.getTrafficTotal());
        localStorage.setTrafficLeft(user.getTrafficLeft());
        localStorage.setStorageTotal(user.getStorageTotal());
        localStorage.setStorageLeft(user.getStorageLeft());
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The request is built at subscription time, so a retry picks up the token stored meanwhile.
     */
    private <T> Observable<T> call(Func1<String, Observable<T>> request) {
        return Observable.defer(() -> isOnline()
                ? request.call(localStorage.getToken())
                : Observable.<T>error(new ServerApiThrowable(context.getString(R.string.api_no_connection))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void storeProperty(Property property) {
        switch (property.getProperty()) {
            case net.cytario.utils.Property.NOTICE_FILE_STORAGE:
                localStorage.setNoticeTerminationOnFileStorage(property.getBoolValue());
                break;
            case net.cytario.utils.Property.NOTICE_FILES_DELETION:
                localStorage.setNoticeFilesDeletion(property.getBoolValue());
                break;
            case net.cytario.utils.Property.COPY_MY_FILES:
                localStorage.setEnableCopyToMyFiles(property.getBoolValue());
                break;
            case net.cytario.utils.Property.SUBSCRIPTION:
                localStorage.setSubscriptionEnabled(property.getBoolValue());
                break;
            case net.cytario.utils.Property.BANDWIDTH_RENEW:
                localStorage.setAutorenewOfPremiumSwitch(property.getBoolValue());
                break;
        }
    }

    public Observable<UserObject> userLogin(String login, String password) {
        return call(token -> serverApi.userLogin(login, password));
    }

    public Observable<UserObject> userGoogleLogin(String gtoken) {
        return call(token -> serverApi.userGoogleLogin(gtoken));
    }

    public Call<UserObject> userLoginSync(String login, String password) {
        return serverApi.userLoginSync(login, password);
    }

    public Call<UserObject> userGoogleLoginSync(String gtoken) {
        return serverApi.userGoogleLoginSync(gtoken);
    }

    public Observable<UserObject> userInfo() {
        return call(token -> serverApi.userInfo(token).doOnNext(object -> {
            if (isValidatedStatus(object.getStatus())) {
                saveUserInfo(localStorage, object);
            }
        }));
    }

    public Observable<FolderObject> folderContent(String folderId, int page, int perPage,
                                                  String sortColumn, String sortDir) {
        return call(token -> serverApi.folderContent(token, folderId, page, perPage, sortColumn, sortDir));
    }

    public Observable<FolderObject> folderCreate(String name, String parentId) {
        return call(token -> serverApi.folderCreate(token, name, parentId));
    }

    public Observable<FolderObject> folderRename(String name, String id) {
        return call(token -> serverApi.folderRename(token, name, id));
    }

    public Observable<ResultObject> folderMove(String ids, String destFolderId) {
        return call(token -> serverApi.folderMove(token, ids, destFolderId));
    }

    public Observable<ResultObject> folderCopy(String ids, String destFolderId) {
        return call(token -> serverApi.folderCopy(token, ids, destFolderId));
    }

    public Observable<ResultObject> folderDelete(String ids) {
        return call(token -> serverApi.folderDelete(token, ids));
    }

    public Observable<FileObject> fileRename(String name, String id) {
        return call(token -> serverApi.fileRename(token, name, id));
    }

    public Observable<ResultObject> fileMove(String ids, String destFolderId) {
        return call(token -> serverApi.fileMove(token, ids, destFolderId));
    }

    public Observable<ResultObject> fileCopy(String ids, String destFolderId) {
        return call(token -> serverApi.fileCopy(token, ids, destFolderId));
    }

    public Observable<ResultObject> fileDelete(String ids) {
        return call(token -> serverApi.fileDelete(token, ids));
    }

    public Observable<FilesObject> fileSearch(String folderId, String name) {
        return call(token -> serverApi.fileSearch(token, folderId, name));
    }

    public Observable<FileDownloadObject> fileDownload(String fileId) {
        return call(token -> serverApi.fileDownload(token, fileId));
    }

    public Observable<FileResultObject> fileUpload(String name, String hash, long size, String folderId) {
        return call(token -> serverApi.fileUpload(token, name, hash, size, folderId));
    }

    public Observable<FileResultObject> fileUploadInfo(long uploadId) {
        return call(token -> serverApi.fileUploadInfo(token, uploadId));
    }

    /**
     * Valid replies are stored in LocalStorage before they are delivered.
     */
    public Observable<SettingsListObject> settingsList() {
        return call(token -> serverApi.settingsList(token).doOnNext(object -> {
            if (isValidatedStatus(object.getStatus())) {
                for (Property property : object.getProperties()) {
                    storeProperty(property);
                }
            }
        }));
    }

    public Observable<SettingsUpdateObject> settingsUpdate(String property, String value) {
        return call(token -> serverApi.settingsUpdate(token, property, value).doOnNext(object -> {
            if (isValidatedStatus(object.getStatus())) {
                storeProperty(object.getProperty());
            }
        }));
    }

    public Observable<WhiteIpListObject> whiteIpList() {
        return call(token -> serverApi.whiteIpList(token));
    }

    public Observable<WhiteIpListObject> whiteIpCreate(String ip) {
        return call(token -> serverApi.whiteIpCreate(token, ip));
    }

    public Observable<ResultObject> whiteIpDelete(long ipId) {
        return call(token -> serverApi.whiteIpDelete(token, ipId));
    }

    public Observable<PremiumTariffsObject> getPremiumTariffs(String type) {
        return call(token -> serverApi.getPremiumTariffs(token, type));
    }

    public Observable<PurchaseObject> googlePurchase(String sign, String orderId, String productId, String gtoken) {
        return call(token -> serverApi.googlePurchase(token, sign, orderId, productId, gtoken));
    }
}
