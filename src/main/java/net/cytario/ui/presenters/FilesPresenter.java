package net.cytario.ui.presenters;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;

import java.io.File;

import javax.inject.Inject;

import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.services.UploadService;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.NavigationConstants;
import net.cytario.utils.billing.BillingHelperNG;
import net.cytario.utils.filePicker.FilePickerResult;
import net.cytario.utils.filePicker.factories.AbstractFilePickerHandlerFactory;
import net.cytario.utils.filePicker.files.LocalPickedFile;
import net.cytario.utils.filePicker.files.PickedFile;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Presenter of the files screen: the account behind the toolbar subtitle, the session check and
 * log out, the upload of picked files or a camera photo, and the Play purchase that PremiumDialog
 * asks for.
 */
public class FilesPresenter implements Presenter<FilesPresenter.MvpView> {

    /**
     * Sent by PremiumDialog with the tariff's SKU under ARG_PURCHASE_ID.
     */
    public static final String ACTION_PURCHASE = "net.cytario.ui.fragments.ACTION_PURCHASE";
    public static final String ARG_PURCHASE_ID = "net.cytario.ui.presenters.ARG_PURCHASE_ID";
    public static final String ARG_PHOTO = "net.cytario.ui.presenters.ARG_PHOTO";

    /**
     * Request code of the camera; the picker codes are those of NavigationConstants.
     */
    public static final int TAKE_PHOTO = 1;
    private static final String SAMSUNG_PICKER = "com.sec.android.app.myfiles.PICK_DATA_MULTIPLE";

    private final Context context;
    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    private final FileUtils fileUtils;
    private final BillingHelperNG billingHelper;
    /**
     * This is cleared, not unsubscribed, on detach, so the same presenter can attach again and add
     * new calls.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private MvpView mvpView;
    private BroadcastReceiver purchaseReceiver;
    /**
     * Where the camera writes the photo; kept in the saved state while the camera is open.
     */
    private File photoFile;

    @Inject
    public FilesPresenter(Context context,
                          AppServerApi serverApi,
                          LocalStorage localStorage,
                          FileUtils fileUtils,
                          BillingHelperNG billingHelper) {
        this.context = context;
        this.serverApi = serverApi;
        this.localStorage = localStorage;
        this.fileUtils = fileUtils;
        this.billingHelper = billingHelper;
    }

    /**
     * The view is the files activity: billing runs its purchase flow on it. Purchases that are
     * paid but not acknowledged yet were never verified with the server, so they are sent again.
     */
    @Override
    public void onAttachView(MvpView view) {
        mvpView = view;
        // The cast requires the view to be an Activity; any other MvpView throws
        // ClassCastException here.
        billingHelper.onActivityAttached((Activity) view);
        billingHelper.setPurchasedListener(this::onPurchase);
        billingHelper.purchaseAsync((result, purchases) -> {
            // Acknowledged purchases are skipped. verifyPurchase acknowledges only after the
            // server has accepted a purchase.
            for (Purchase purchase : purchases) {
                if (!purchase.isAcknowledged()) {
                    onPurchase(purchase);
                }
            }
        });

        // A new receiver is made on every attach and onDetachView unregisters it, so attach and
        // detach must come in pairs.
        purchaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The tariff type follows the subscription setting, as in PremiumPresenter.
                String sku = intent.getStringExtra(ARG_PURCHASE_ID);
                if (localStorage.isSubscriptionEnabled()) {
                    billingHelper.subscribe(sku);
                } else {
                    billingHelper.purchase(sku);
                }
            }
        };
        // A local broadcast stays inside this process, so only senders within the app reach this
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(purchaseReceiver, new IntentFilter(ACTION_PURCHASE));
    }

    @Override
    public void onDetachView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(purchaseReceiver);
        // Billing is released on every detach; the next attach hands it the new activity again.
        billingHelper.release();
        subscriptions.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        // A null photoFile is saved as null and comes back as null.
        outState.putSerializable(ARG_PHOTO, photoFile);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The activity may be recreated while the camera is open; without this, the result would
        // not find the photo's path.
        photoFile = (File) savedInstanceState.getSerializable(ARG_PHOTO);
    }

    /**
     * Shows in the subtitle whether the account is premium; offline the stored value is shown.
     */
    public void userInfo() {
        subscriptions.add(serverApi.userInfo().subscribe(
                object -> {
                    // Any status that is not validated goes to the view's session check, which is
                    // given this method to run again.
                    if (AppServerApi.isValidatedStatus(object.getStatus())) {
                        mvpView.reloadSubtitle(object.isPremium());
                    } else {
                        mvpView.checkSession(object.getStatus(), this::userInfo);
                    }
                },
                e -> {
                    Timber.e(e, "cannot get user info");
                    mvpView.reloadSubtitle(localStorage.isPremium());
                }));
    }

    /**
     * Logs in again with the stored Google token, or else the stored e-mail and password, and
     * runs retry with the new session. A refused login logs out.
     */
    public void reLogin(Runnable retry) {
        String googleToken = localStorage.getGoogleToken();
        // TextUtils.isEmpty treats a null token and an empty token alike, and both mean an e-mail
        // account.
        Observable<UserObject> login = TextUtils.isEmpty(googleToken)
                ? serverApi.userLogin(localStorage.getEmail(), localStorage.getPassword())
                : serverApi.userGoogleLogin(googleToken);
        subscriptions.add(login.subscribe(
                user -> {
                    if (AppServerApi.isValidatedStatus(user.getStatus())) {
                        AppServerApi.saveUserInfo(localStorage, user);
                        retry.run();
                    } else {
                        // A refused login means the stored credentials no longer work, so the
                        // session is dropped.
                        logout();
                    }
                },
                e -> mvpView.showServerErrorDialog(e)));
    }

    /**
     * Forgets the session and the upload queue and opens the sign-in choice as a new task.
     */
    public void logout() {
        // All four credentials are cleared, so neither login path of reLogin can succeed until the
        // user signs in again.
        localStorage.setToken(null);
        localStorage.setEmail(null);
        localStorage.setPassword(null);
        localStorage.setGoogleToken(null);
        localStorage.clearUploadFiles();
        Intent intent = new Intent(context, InitialProfileActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to the
        // files screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        mvpView.finish();
    }

    /**
     * Opens the system picker for several files, or the Samsung picker where there is one.
     */
    public void pickFiles() {
        Intent samsung = new Intent(SAMSUNG_PICKER).putExtra("CONTENT_TYPE", "*/*");
        // The Samsung picker is used only on a Samsung device that also resolves its action;
        // otherwise the system picker runs.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && samsung.resolveActivity(context.getPackageManager()) != null) {
            mvpView.startActivityForResult(samsung, NavigationConstants.OPEN_FILE_PICKER_SAMSUNG);
        } else {
            // OPENABLE limits results to URIs that can be opened as streams, and
            // EXTRA_ALLOW_MULTIPLE lets the user choose several files.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            mvpView.startActivityForResult(intent, NavigationConstants.OPEN_FILE_PICKER);
        }
    }

    public void takePhoto() {
        // The camera writes to the URI given in EXTRA_OUTPUT, so its result carries no file; the
        // path is kept here for onActivityResult.
        photoFile = fileUtils.getCacheFile(fileUtils.generateImageName());
        // The camera app needs write permission on this URI to store the photo.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, fileUtils.getUriForFile(photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mvpView.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Queues the picked files or the photo for folderId and starts the upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, String folderId) {
        // A cancelled pick or a cancelled camera uploads nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == TAKE_PHOTO) {
            upload(folderId, new LocalPickedFile(photoFile.getPath()));
        } else if (requestCode == NavigationConstants.OPEN_FILE_PICKER
                || requestCode == NavigationConstants.OPEN_FILE_PICKER_SAMSUNG) {
            // The factory and the handler are chosen from the request code and the data, so each
            // picker gets its own result parsing.
            FilePickerResult result = AbstractFilePickerHandlerFactory.newInstance()
                    .createFactory(requestCode, data)
                    .createHandler(requestCode, data)
                    .onActivityResult(context, requestCode, resultCode, data);
            // A pick with no usable files starts no upload.
            if (result.hasFiles()) {
                upload(folderId, result.getFilesPathArray());
            }
        }
    }

    private void upload(String folderId, PickedFile... files) {
        // The files are queued before the service starts; logout clears this same queue.
        localStorage.pushUploadFile(folderId, files);
        context.startService(new Intent(context, UploadService.class));
    }

    /**
     * Keeps what the server needs to verify the purchase, then asks it.
     */
    private void onPurchase(Purchase purchase) {
        // Only the first SKU is stored and sent. The values are stored before the server call, so
        // they remain if verification fails.
        localStorage.setProductId(purchase.getSkus().get(0));
        localStorage.setOrderId(purchase.getOrderId());
        localStorage.setPurchaseToken(purchase.getPurchaseToken());
        verifyPurchase(purchase);
    }

    /**
     * Only a purchase the server accepted is acknowledged or consumed; the user is then reloaded.
     */
    private void verifyPurchase(Purchase purchase) {
        String productId = purchase.getSkus().get(0);
        subscriptions.add(serverApi.googlePurchase(purchase.getSignature(),
                purchase.getOrderId(),
                productId,
                purchase.getPurchaseToken()).subscribe(
                object -> {
                    if (AppServerApi.isValidatedStatus(object.getStatus())) {
                        // Because acknowledging happens only after the server accepts, an
                        // unverified purchase stays unacknowledged and onAttachView sends it
                        // again.
                        billingHelper.handlePurchase(productId, purchase.getPurchaseToken());
                        userInfo();
                    } else {
                        // After the view's session check, verification runs again with the same
                        // purchase.
                        mvpView.checkSession(object.getStatus(), () -> verifyPurchase(purchase));
                    }
                },
                e -> mvpView.showServerErrorDialog(e)));
    }

    public interface MvpView {

        void reloadSubtitle(boolean isPremium);

        void checkSession(int status, Runnable retry);

        void showServerErrorDialog(Throwable e);

        void startActivityForResult(Intent intent, int requestCode);

        void finish();
    }
}
