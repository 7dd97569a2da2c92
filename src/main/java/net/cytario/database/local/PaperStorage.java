/*
 * Keeps the app's settings, account credentials, subscription state and a queue of pending uploads
 * in Paper's default book, implementing LocalStorage. Each value lives under its own string key
 * from the constants below. Getters check that the key exists and otherwise return a fixed
 * default. String setters delete the key when given null, so a later read returns null again. The
 * upload queue is one list of file-and-category pairs kept under a single key: push appends to the
 * end, pop takes from the front, and each call reads the whole list and writes it back. The object
 * itself holds no state, so separate instances read and write the same stored values.
 */
package net.cytario.database.local;

import androidx.core.util.Pair;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cytario.utils.LocalStorage;
import net.cytario.utils.filePicker.files.PickedFile;

public class PaperStorage implements LocalStorage {
    
    /**
     * Each constant's string is the key its value is saved under in the book, so changing a string
     * leaves data written under the old key unreachable by these methods.
     */
    private static final String AUTO_RENEW_OF_PREMIUM_SWITCH = "net.cytario.utils.AUTO_RENEW_OF_PREMIUM_SWITCH";
    
    private static final String STATE = "net.cytario.utils.STATE";
    private static final String STATE_LABEL = "net.cytario.utils.STATE_LABEL";
    private static final String IS_PREMIUM = "net.cytario.utils.IS_PREMIUM";
    private static final String IS_SUBSCRIPTION_ENABLED = "net.cytario.utils.IS_SUBSCRIPTION_ENABLED";
    private static final String PREMIUM_END_TIME = "net.cytario.utils.PREMIUM_END_TIME";
    private static final String TOKEN = "net.cytario.utils.TOKEN";
    private static final String TRAFFIC_TOTAL = "net.cytario.utils.TRAFFIC_TOTAL";
    private static final String TRAFFIC_LEFT = "net.cytario.utils.TRAFFIC_LEFT";
    private static final String SORT_DIRECTION = "net.cytario.utils.SORT_DIRECTION";
    private static final String SORT_COLUMN = "net.cytario.utils.SORT_COLUMN";
    private static final String EMAIL = "net.cytario.utils.EMAIL";
    private static final String PASSWORD = "net.cytario.utils.PASSWORD";
    private static final String GOOGLE_TOKEN = "net.cytario.utils.GOOGLE_TOKEN";
    private static final String DOWNLOADS_LOCATION = "net.cytario.utils.DOWNLOADS_LOCATION";
    private static final String STORAGE_TOTAL = "net.cytario.utils.STORAGE_TOTAL";
    private static final String STORAGE_LEFT = "net.cytario.utils.STORAGE_LEFT";
    private static final String NOTICE_TERMINATION_ON_FILE_STORAGE = "net.cytario.utils.NOTICE_TERMINATION_ON_FILE_STORAGE";
    private static final String NOTICE_FILES_DELETION = "net.cytario.utils.NOTICE_FILES_DELETION";
    private static final String IS_ENABLE_COPY_TO_MY_FILES = "net.cytario.utils.IS_ENABLE_COPY_TO_MY_FILES";
    private static final String DOWNLOAD_DELAY_TIME = "net.cytario.utils.DOWNLOAD_DELAY_TIME";
    private static final String PRODUCT_ID = "net.cytario.utils.PRODUCT_ID";
    private static final String PRODUCT_TOKEN = "net.cytario.utils.PRODUCT_TOKEN";
    private static final String ORDER_ID = "net.cytario.utils.ORDER_ID";
    private static final String UPLOAD_FILES = "net.cytario.utils.UPLOAD_FILES";
    
    @Override
    public String getToken() {
        // Returns null when nothing has been stored, including after setToken(null) has removed
        // the key.
        return Paper.book().exist(TOKEN) ? Paper.book().read(TOKEN) : null;
    }
    
    @Override
    public void setToken(String token) {
        // A null token deletes the key instead of writing null, so the exist check in getToken
        // then fails and the getter falls back to null.
        if (token == null) Paper.book().delete(TOKEN);
        else Paper.book().write(TOKEN, token);
    }
    
    @Override
    public String getDownloadsLocation() {
        return Paper.book().exist(DOWNLOADS_LOCATION) ? Paper.book().read(DOWNLOADS_LOCATION) : null;
    }
    
    @Override
    public void setDownloadsLocation(String folder) {
        if (folder == null) Paper.book().delete(DOWNLOADS_LOCATION);
        else Paper.book().write(DOWNLOADS_LOCATION, folder);
    }
    
    @Override
    public String getGoogleToken() {
        return Paper.book().exist(GOOGLE_TOKEN) ? Paper.book().read(GOOGLE_TOKEN) : null;
    }
    
    @Override
    public void setGoogleToken(String token) {
        if (token == null) Paper.book().delete(GOOGLE_TOKEN);
        else Paper.book().write(GOOGLE_TOKEN, token);
    }
    
    @Override
    public String getEmail() {
        return Paper.book().exist(EMAIL) ? Paper.book().read(EMAIL) : null;
    }
    
    @Override
    public void setEmail(String email) {
        if (email == null) Paper.book().delete(EMAIL);
        else Paper.book().write(EMAIL, email);
    }
    
    @Override
    public String getPassword() {
        return Paper.book().exist(PASSWORD) ? Paper.book().read(PASSWORD) : null;
    }
    
    @Override
    public void setPassword(String password) {
        if (password == null) Paper.book().delete(PASSWORD);
        else Paper.book().write(PASSWORD, password);
    }
    
    @Override
    public boolean isPremium() {
        // An absent flag reads as false; every boolean getter below uses the same default, so
        // flags that have never been written all report off.
        return Paper.book().exist(IS_PREMIUM) ? Paper.book().read(IS_PREMIUM) : false;
    }
    
    @Override
    public void setPremium(boolean premium) {
        // Primitive setters always write; unlike the string setters they never remove the key, so
        // after the first call the default no longer applies.
        Paper.book().write(IS_PREMIUM, premium);
    }
    
    @Override
    public long getPremiumEndTime() {
        // Answers 0 when unset, so callers cannot tell an unset end time from one explicitly
        // stored as 0.
        return Paper.book().exist(PREMIUM_END_TIME) ? Paper.book().read(PREMIUM_END_TIME) : 0;
    }
    
    @Override
    public void setPremiumEndTime(long endTime) {
        Paper.book().write(PREMIUM_END_TIME, endTime);
    }
    
    @Override
    public int getState() {
        // Answers -1 when no state has been stored yet.
        return Paper.book().exist(STATE) ? Paper.book().read(STATE) : -1;
    }
    
    @Override
    public void setState(int state) {
        Paper.book().write(STATE, state);
    }
    
    @Override
    public String getStateLabel() {
        return Paper.book().exist(STATE_LABEL) ? Paper.book().read(STATE_LABEL) : null;
    }
    
    @Override
    public void setStateLabel(String stateLabel) {
        if (stateLabel == null) Paper.book().delete(STATE_LABEL);
        else Paper.book().write(STATE_LABEL, stateLabel);
    }
    
    @Override
    public boolean isNoticeTerminationOnFileStorage() {
        // The cast unboxes the value read from the book; a missing key is answered with false
        // before any read happens.
        return Paper.book().exist(NOTICE_TERMINATION_ON_FILE_STORAGE) ? (boolean) Paper.book().read(NOTICE_TERMINATION_ON_FILE_STORAGE) : false;
    }
    
    @Override
    public void setNoticeTerminationOnFileStorage(boolean isShow) {
        Paper.book().write(NOTICE_TERMINATION_ON_FILE_STORAGE, isShow);
    }
    
    @Override
    public boolean isNoticeFilesDeletion() {
        return Paper.book().exist(NOTICE_FILES_DELETION) ? (boolean) Paper.book().read(NOTICE_FILES_DELETION) : false;
    }
    
    @Override
    public void setNoticeFilesDeletion(boolean isShow) {
        Paper.book().write(NOTICE_FILES_DELETION, isShow);
    }
    
    @Override
    public boolean isEnableCopyToMyFiles() {
        return Paper.book().exist(IS_ENABLE_COPY_TO_MY_FILES) ? (boolean) Paper.book().read(IS_ENABLE_COPY_TO_MY_FILES) : false;
    }
    
    @Override
    public void setEnableCopyToMyFiles(boolean value) {
        Paper.book().write(IS_ENABLE_COPY_TO_MY_FILES, value);
    }
    
    @Override
    public boolean isAutorenewOfPremiumSwitch() {
        return Paper.book().exist(AUTO_RENEW_OF_PREMIUM_SWITCH) ? (boolean) Paper.book().read(AUTO_RENEW_OF_PREMIUM_SWITCH) : false;
    }
    
    @Override
    public void setAutorenewOfPremiumSwitch(boolean isChecked) {
        Paper.book().write(AUTO_RENEW_OF_PREMIUM_SWITCH, isChecked);
    }
    
    @Override
    public boolean isSubscriptionEnabled() {
        return Paper.book().exist(IS_SUBSCRIPTION_ENABLED) ? (boolean) Paper.book().read(IS_SUBSCRIPTION_ENABLED) : false;
    }
    
    @Override
    public void setSubscriptionEnabled(boolean isEnabled) {
        Paper.book().write(IS_SUBSCRIPTION_ENABLED, isEnabled);
    }
    
    @Override
    public String getStorageLeft() {
        // Storage amounts are kept as strings with a null default, while the traffic amounts below
        // are longs that default to 0.
        return Paper.book().exist(STORAGE_LEFT) ? Paper.book().read(STORAGE_LEFT) : null;
    }
    
    @Override
    public void setStorageLeft(String storageLeft) {
        if (storageLeft == null) Paper.book().delete(STORAGE_LEFT);
        else Paper.book().write(STORAGE_LEFT, storageLeft);
    }
    
    @Override
    public String getStorageTotal() {
        return Paper.book().exist(STORAGE_TOTAL) ? Paper.book().read(STORAGE_TOTAL) : null;
    }
    
    @Override
    public void setStorageTotal(String storageTotal) {
        if (storageTotal == null) Paper.book().delete(STORAGE_TOTAL);
        else Paper.book().write(STORAGE_TOTAL, storageTotal);
    }
    
    @Override
    public long getTrafficLeft() {
        // Answers 0 when unset, the same default as the total and the download delay.
        return Paper.book().exist(TRAFFIC_LEFT) ? Paper.book().read(TRAFFIC_LEFT) : 0;
    }
    
    @Override
    public void setTrafficLeft(long trafficLeft) {
        Paper.book().write(TRAFFIC_LEFT, trafficLeft);
    }
    
    @Override
    public long getTrafficTotal() {
        return Paper.book().exist(TRAFFIC_TOTAL) ? Paper.book().read(TRAFFIC_TOTAL) : 0;
    }
    
    @Override
    public void setTrafficTotal(long trafficTotal) {
        Paper.book().write(TRAFFIC_TOTAL, trafficTotal);
    }
    
    @Override
    public String getSortDirection() {
        return Paper.book().exist(SORT_DIRECTION) ? Paper.book().read(SORT_DIRECTION) : null;
    }
    
    @Override
    public void setSortDirection(String sortDirection) {
        if (sortDirection == null) Paper.book().delete(SORT_DIRECTION);
        else Paper.book().write(SORT_DIRECTION, sortDirection);
    }
    
    @Override
    public String getSortColumn() {
        return Paper.book().exist(SORT_COLUMN) ? Paper.book().read(SORT_COLUMN) : null;
    }
    
    @Override
    public void setSortColumn(String sortColumn) {
        if (sortColumn == null) Paper.book().delete(SORT_COLUMN);
        else Paper.book().write(SORT_COLUMN, sortColumn);
    }
    
    @Override
    public long getDownloadDelayTime() {
        // Answers 0 when no delay has been stored.
        return Paper.book().exist(DOWNLOAD_DELAY_TIME) ? Paper.book().read(DOWNLOAD_DELAY_TIME) : 0;
    }
    
    @Override
    public void setDownloadDelayTime(long time) {
        Paper.book().write(DOWNLOAD_DELAY_TIME, time);
    }
    
    @Override
    public String getProductId() {
        return Paper.book().exist(PRODUCT_ID) ? Paper.book().read(PRODUCT_ID) : null;
    }
    
    @Override
    public void setProductId(String productId) {
        if (productId == null) Paper.book().delete(PRODUCT_ID);
        else Paper.book().write(PRODUCT_ID, productId);
    }
    
    @SuppressWarnings("ConstantConditions")
    @Override
    public String getPurchaseToken() {
        // The purchase token is stored under the PRODUCT_TOKEN key, separate from the PRODUCT_ID
        // and ORDER_ID entries.
        return Paper.book().exist(PRODUCT_TOKEN) ? Paper.book().read(PRODUCT_TOKEN) : null;
    }
    
    @SuppressWarnings("ConstantConditions")
    @Override
    public void setPurchaseToken(String purchaseToken) {
        if (purchaseToken == null) Paper.book().delete(PRODUCT_TOKEN);
        else Paper.book().write(PRODUCT_TOKEN, purchaseToken);
    }
    
    @Override
    public String getOrderId() {
        return Paper.book().exist(ORDER_ID) ? Paper.book().read(ORDER_ID) : null;
    }
    
    @Override
    public void setOrderId(String orderId) {
        if (orderId == null) Paper.book().delete(ORDER_ID);
        else Paper.book().write(ORDER_ID, orderId);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void pushUploadFile(String category, PickedFile... files) {
        // Starts from a new mutable list when the queue key is absent, so the first push creates
        // the queue; with no files passed it still writes, storing the existing list or an empty
        // one.
        List<Pair<PickedFile, String>> uploadFiles = Paper.book().exist(UPLOAD_FILES) ? Paper.book().read(UPLOAD_FILES) : new ArrayList<>();
        
        for (PickedFile file : files) {
            // Every file in one call gets the same category and is appended in argument order; for
            // example, pushing a and b under "docs" to an empty queue stores [(a, docs), (b,
            // docs)].
            uploadFiles.add(new Pair<>(file, category));
        }
        
        // The whole list is rewritten on each push, so the cost of a push grows with the number of
        // files already queued.
        Paper.book().write(UPLOAD_FILES, uploadFiles);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Pair<PickedFile, String> popUploadFile() {
        // An absent key yields an empty list, which only has its size checked, so nothing is
        // removed or written and null is returned.
        List<Pair<PickedFile, String>> uploadFiles = Paper.book().exist(UPLOAD_FILES) ? Paper.book().read(UPLOAD_FILES) : Collections.emptyList();
        
        if (uploadFiles.size() > 0) {
            // Takes the oldest entry first: continuing the example, pop returns (a, docs) and
            // leaves [(b, docs)] stored.
            Pair<PickedFile, String> uploadFile = uploadFiles.get(0);
            uploadFiles.remove(0);
            // Writing the shortened list back is what makes the removal persist in the book.
            Paper.book().write(UPLOAD_FILES, uploadFiles);
            return uploadFile;
        }
        
        // Returns null when the queue is empty or absent, which is how callers learn that no
        // upload is pending.
        return null;
    }
    
    @Override
    public void clearUploadFiles() {
        // Deletes the whole queue key; the next pop then returns null and the next push starts a
        // new list.
        Paper.book().delete(UPLOAD_FILES);
    }
}
