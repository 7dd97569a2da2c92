/*
 * Describes one notification channel as three strings: id, user-visible name and description.
 * asDownloadChannel and asUploadChannel read those strings from string resources through the given
 * Context and pass them to the nested Builder. The Builder's buildChannel then hands itself to the
 * private constructor, which copies the values. The object exposes only getters, so its values
 * cannot change after it is built.
 */
package net.cytario.entity;

import android.content.Context;

import net.cytario.R;

public class NotificationChannelInfo {
    private String mChannelId;
    private String mName;
    private String mDescription;

    /**
     * Copies the builder's fields once, so setting the builder again later does not change this
     * instance; any setter that was never called leaves its field null.
     */
    private NotificationChannelInfo(Builder builder) {
        this.mChannelId = builder.mChannelId;
        this.mName = builder.mName;
        this.mDescription = builder.mDescription;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Resolves the strings when called, so a change of locale or configuration shows up only in
     * instances built afterwards.
     */
    public static NotificationChannelInfo asDownloadChannel(Context context) {
        return new NotificationChannelInfo.Builder()
                .withChannelId(context.getString(R.string.notif_channel_download_id))
                .withChannelName(context.getString(R.string.notif_channel_download_name))
                .withChannelDescription(context.getString(R.string.notif_channel_download_desc))
                .buildChannel();
    }

    public static NotificationChannelInfo asUploadChannel(Context context) {
        return new NotificationChannelInfo.Builder()
                .withChannelId(context.getString(R.string.notif_channel_upload_id))
                .withChannelName(context.getString(R.string.notif_channel_upload_name))
                .withChannelDescription(context.getString(R.string.notif_channel_upload_desc))
                .buildChannel();
    }

    /**
     * The setters and buildChannel have no access modifier, except the public
     * withChannelDescription, so only code in this package can build an instance through the
     * Builder.
     */
    public static class Builder {
        private String mChannelId;
        private String mName;
        private String mDescription;

        Builder withChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        Builder withChannelName(String channelName) {
            mName = channelName;
            return this;
        }

        public Builder withChannelDescription(String channelDesc) {
            mDescription = channelDesc;
            return this;
        }

        NotificationChannelInfo buildChannel() {
            return new NotificationChannelInfo(this);
        }
    }
}
