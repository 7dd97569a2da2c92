/*
 * Lets services create a high-importance notification channel, but only when no channel with that
 * id exists yet.
 */
package net.cytario.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;

import net.cytario.entity.NotificationChannelInfo;

public abstract class BaseNotificationService extends Service {

    /**
     * NotificationChannel needs Android O, so callers check the version first. A channel that
     * already exists keeps its settings.
     */
    protected void createNotificationChannel(NotificationManager notificationManager, NotificationChannelInfo mChannel) {
        if (notificationManager.getNotificationChannel(mChannel.getChannelId()) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(mChannel.getChannelId(), mChannel.getName(), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(mChannel.getDescription());
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
