package com.bratevel.contexthub.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bratevel.contexthub.sdk.util.LocalStorageUtils;

/**
 * Each broadcast overwrites the three stored battery values with the latest readings, all as
 * strings.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {
    private LocalStorageUtils localStorageUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        //Get local storage instance from Util
        if (localStorageUtils == null)
            localStorageUtils = LocalStorageUtils.getInstance(context);

        //Store battery status
        localStorageUtils.put("battery_status", getBatteryStatus(intent));

        //Store battery level
        localStorageUtils.put("battery_level", String.valueOf(getBatteryLevel(intent)));

        //Store battery charging type
        localStorageUtils.put("battery_charging_type", getBatteryChargingType(intent));
    }

    /**
     * @param intent the battery changed broadcast
     * @return String representing the battery status.
     */
    private String getBatteryStatus(Intent intent) {
        String status;
        // -1 marks a missing status extra and falls to "unknown", as does any status not listed,
        // such as discharging.
        int chargingStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (chargingStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = "battery_charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = "battery_full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = "battery_not_charging";
                break;
            default:
                status = "unknown";
                break;
        }
        return status;
    }

    /**
     * @param intent the battery changed broadcast
     * @return int representing the battery level.
     */
    private int getBatteryLevel(Intent intent) {
        // Returns -1 when the level extra is missing; this is the raw level, not scaled to a
        // percentage.
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /**
     * @param intent the battery changed broadcast
     * @return String representing the battery charging type.
     */
    private String getBatteryChargingType(Intent intent) {
        // Unplugged or unknown plug types leave this empty rather than "unknown", unlike the
        // status value.
        String type = "";
        int chargingType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        switch (chargingType) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                type = "battery_charging_ac";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                type = "battery_charging_usb";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                type = "battery_charging_wireless";
                break;
        }
        return type;
    }
}
