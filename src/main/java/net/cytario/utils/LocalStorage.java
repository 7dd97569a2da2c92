/*
 * Declares per-user persistent state as getter and setter pairs. It covers premium and
 * subscription flags, traffic and storage figures, credentials and tokens, notice and copy
 * toggles, download location and delay, purchase data and sort choices. Traffic and premium end
 * time are longs, while storage totals and the sort settings are strings.
 */
package net.cytario.utils;

import androidx.core.util.Pair;

import net.cytario.utils.filePicker.files.PickedFile;

public interface LocalStorage {

    boolean isPremium();

    void setPremium(boolean premium);

    void setTrafficTotal(long value);

    long getTrafficTotal();

    boolean isNoticeFilesDeletion();

    void setNoticeFilesDeletion(boolean enable);

    boolean isNoticeTerminationOnFileStorage();

    void setNoticeTerminationOnFileStorage(boolean enable);

    boolean isEnableCopyToMyFiles();

    void setEnableCopyToMyFiles(boolean enable);

    boolean isAutorenewOfPremiumSwitch();

    void setAutorenewOfPremiumSwitch(boolean enable);

    void setStateLabel(String label);

    String getStateLabel();

    void setTrafficLeft(long value);

    long getTrafficLeft();

    void setPremiumEndTime(long time);

    long getPremiumEndTime();

    void setStorageTotal(String value);

    String getStorageTotal();

    void setStorageLeft(String value);

    String getStorageLeft();

    void setEmail(String email);

    String getEmail();

    void setPassword(String password);

    String getPassword();

    void setToken(String token);

    String getToken();

    void setState(int state);

    int getState();

    /**
     * Stores one or more picked files together with a folder tag for later upload.
     */
    void pushUploadFile(String folderTag, PickedFile... files);

    void clearUploadFiles();

    /**
     * Returns a stored file paired with its string; the string's slot matches the folderTag given
     * to pushUploadFile.
     */
    Pair<PickedFile, String> popUploadFile();

    String getDownloadsLocation();

    void setDownloadsLocation(String downloadsLocation);

    long getDownloadDelayTime();

    void setDownloadDelayTime(long downloadDelayTime);

    boolean isSubscriptionEnabled();

    void setSubscriptionEnabled(boolean enabled);

    String getProductId();

    void setProductId(String productId);

    String getOrderId();

    void setOrderId(String orderId);

    String getPurchaseToken();

    void setPurchaseToken(String purchaseToken);

    String getGoogleToken();

    void setGoogleToken(String googleToken);

    String getSortColumn();

    void setSortColumn(String column);

    String getSortDirection();

    void setSortDirection(String direction);
}
