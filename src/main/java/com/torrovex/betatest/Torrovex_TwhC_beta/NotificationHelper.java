/*
 * Builds a Notification.Builder bound to a notification channel on Android 8.0 and later, and a
 * builder with no channel on older versions. On 8.0 and later it registers the channel first.
 * createChannel maps the flags onto channel settings: vibration follows issilent, and sound is
 * cleared only when playsound is false. Lights, the badge and a red light colour are turned on in
 * every case.
 */
package com.torrovex.betatest.Torrovex_TwhC_beta;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper {

    public static Notification.Builder createBuilder(Context context, NotificationManager manager,
                                                     boolean playsound, boolean issilent, int importamce,
                                                     String channelid, String channelname, String channeldesc) {
        Notification.Builder builder;

        // The channel is registered before the builder takes its id, so notifications built here
        // are posted to a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager, playsound, issilent, importamce, channelid, channelname, channeldesc);
            builder = new Notification.Builder(context, channelid);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            createChannel(manager, playsound, issilent, importamce, channelid, channelname, channeldesc);
            builder = new Notification.Builder(context, channelid);
        }else{
            builder = new Notification.Builder(context);
        }


        return builder;
    }

    public static void createChannel(NotificationManager manager, boolean playsound, boolean issilent, int importamce,
                                      String channelid, String channelname, String channeldesc) {
        // importamce is passed straight through as the channel importance, for example
        // NotificationManager.IMPORTANCE_HIGH.
        NotificationChannel nc = new NotificationChannel(channelid, channelname, importamce);

            nc.enableVibration(!issilent);
            nc.enableLights(true);


       if(!playsound){
           nc.setSound(null, null);
       }

            nc.setShowBadge(true);
            nc.setLightColor(Color.RED);


            nc.setDescription(channeldesc);
            // For an id that already exists, NotificationManager updates only a few fields such as
            // name and description, so sound, vibration and light settings stay as first created.
            manager.createNotificationChannel(nc);

    }

}
