package com.bratevel.contexthub.sdk;

public final class R {
    public static final class attr {
        public static final int cameraBearing = 0x7f01000e;
        public static final int cameraTargetLat = 0x7f01000f;
        public static final int cameraTargetLng = 0x7f010010;
        public static final int cameraTilt = 0x7f010011;
        public static final int cameraZoom = 0x7f010012;
        public static final int circleCrop = 0x7f01000c;
        public static final int imageAspectRatio = 0x7f01000b;
        public static final int imageAspectRatioAdjust = 0x7f01000a;
        public static final int liteMode = 0x7f010013;
        public static final int mapType = 0x7f01000d;
        public static final int uiCompass = 0x7f010014;
        public static final int uiMapToolbar = 0x7f01001c;
        public static final int uiRotateGestures = 0x7f010015;
        public static final int uiScrollGestures = 0x7f010016;
        public static final int uiTiltGestures = 0x7f010017;
        public static final int uiZoomControls = 0x7f010018;
        public static final int uiZoomGestures = 0x7f010019;
        public static final int useViewLifecycle = 0x7f01001a;
        public static final int zOrderOnTop = 0x7f01001b;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f0c0013;
        public static final int common_signin_btn_dark_text_default = 0x7f0c0014;
        public static final int common_signin_btn_dark_text_disabled = 0x7f0c0015;
        public static final int common_signin_btn_dark_text_focused = 0x7f0c0016;
        public static final int common_signin_btn_dark_text_pressed = 0x7f0c0017;
        public static final int common_signin_btn_default_background = 0x7f0c0018;
        public static final int common_signin_btn_light_text_default = 0x7f0c0019;
        public static final int common_signin_btn_light_text_disabled = 0x7f0c001a;
        public static final int common_signin_btn_light_text_focused = 0x7f0c001b;
        public static final int common_signin_btn_light_text_pressed = 0x7f0c001c;
        public static final int common_signin_btn_text_dark = 0x7f0c003b;
        public static final int common_signin_btn_text_light = 0x7f0c003c;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f02009e;
        public static final int common_ic_googleplayservices = 0x7f02009f;
        public static final int common_signin_btn_icon_dark = 0x7f0200a0;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f0200a1;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f0200a2;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f0200a3;
        public static final int common_signin_btn_icon_disabled_light = 0x7f0200a4;
        public static final int common_signin_btn_icon_focus_dark = 0x7f0200a5;
        public static final int common_signin_btn_icon_focus_light = 0x7f0200a6;
        public static final int common_signin_btn_icon_light = 0x7f0200a7;
        public static final int common_signin_btn_icon_normal_dark = 0x7f0200a8;
        public static final int common_signin_btn_icon_normal_light = 0x7f0200a9;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f0200aa;
        public static final int common_signin_btn_icon_pressed_light = 0x7f0200ab;
        public static final int common_signin_btn_text_dark = 0x7f0200ac;
        public static final int common_signin_btn_text_disabled_dark = 0x7f0200ad;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f0200ae;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f0200af;
        public static final int common_signin_btn_text_disabled_light = 0x7f0200b0;
        public static final int common_signin_btn_text_focus_dark = 0x7f0200b1;
        public static final int common_signin_btn_text_focus_light = 0x7f0200b2;
        public static final int common_signin_btn_text_light = 0x7f0200b3;
        public static final int common_signin_btn_text_normal_dark = 0x7f0200b4;
        public static final int common_signin_btn_text_normal_light = 0x7f0200b5;
        public static final int common_signin_btn_text_pressed_dark = 0x7f0200b6;
        public static final int common_signin_btn_text_pressed_light = 0x7f0200b7;
        public static final int ic_launcher = 0x7f0200cb;
        public static final int ic_plusone_medium_off_client = 0x7f0200cd;
        public static final int ic_plusone_small_off_client = 0x7f0200ce;
        public static final int ic_plusone_standard_off_client = 0x7f0200cf;
        public static final int ic_plusone_tall_off_client = 0x7f0200d0;
        public static final int powered_by_google_dark = 0x7f020104;
        public static final int powered_by_google_light = 0x7f020105;
    }

    public static final class id {
        public static final int adjust_height = 0x7f0d000d;
        public static final int adjust_width = 0x7f0d000e;
        public static final int hybrid = 0x7f0d0010;
        public static final int none = 0x7f0d000f;
        public static final int normal = 0x7f0d0011;
        public static final int satellite = 0x7f0d0012;
        public static final int terrain = 0x7f0d0013;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0003;
    }

    public static final class string {
        public static final int common_android_wear_notification_needs_update_text = 0x7f060001;
        public static final int common_android_wear_update_text = 0x7f060002;
        public static final int common_android_wear_update_title = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_installation_title = 0x7f060011;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060012;
        public static final int common_google_play_services_notification_ticker = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060014;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060015;
        public static final int common_google_play_services_unknown_issue = 0x7f060016;
        public static final int common_google_play_services_unsupported_text = 0x7f060017;
        public static final int common_google_play_services_unsupported_title = 0x7f060018;
        public static final int common_google_play_services_update_button = 0x7f060019;
        public static final int common_google_play_services_update_text = 0x7f06001a;
        public static final int common_google_play_services_update_title = 0x7f06001b;
        public static final int common_open_on_phone = 0x7f06001c;
        public static final int common_signin_button_text = 0x7f06001d;
        public static final int common_signin_button_text_long = 0x7f06001e;
        public static final int commono_google_play_services_api_unavailable_text = 0x7f06001f;
        public static final int error = 0x7f06008e;
        public static final int geofence_not_available = 0x7f060095;
        public static final int geofence_too_many_geofences = 0x7f060096;
        public static final int geofence_too_many_pending_intents = 0x7f060097;
        public static final int geofence_transition_invalid_type = 0x7f060098;
        public static final int location_coordinates = 0x7f06009c;
        public static final int mock_location_provider_connection_suspended = 0x7f0600a1;
        public static final int not_connected = 0x7f0600a3;
        public static final int unknown_geofence_error = 0x7f0600b2;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[] {
            com.bratevel.contexthub.sdk.R.attr.imageAspectRatioAdjust,
            com.bratevel.contexthub.sdk.R.attr.imageAspectRatio,
            com.bratevel.contexthub.sdk.R.attr.circleCrop
        };
        public static final int LoadingImageView_circleCrop = 0x00000002;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;
        public static final int[] MapAttrs = new int[] {
            com.bratevel.contexthub.sdk.R.attr.mapType,
            com.bratevel.contexthub.sdk.R.attr.cameraBearing,
            com.bratevel.contexthub.sdk.R.attr.cameraTargetLat,
            com.bratevel.contexthub.sdk.R.attr.cameraTargetLng,
            com.bratevel.contexthub.sdk.R.attr.cameraTilt,
            com.bratevel.contexthub.sdk.R.attr.cameraZoom,
            com.bratevel.contexthub.sdk.R.attr.liteMode,
            com.bratevel.contexthub.sdk.R.attr.uiCompass,
            com.bratevel.contexthub.sdk.R.attr.uiRotateGestures,
            com.bratevel.contexthub.sdk.R.attr.uiScrollGestures,
            com.bratevel.contexthub.sdk.R.attr.uiTiltGestures,
            com.bratevel.contexthub.sdk.R.attr.uiZoomControls,
            com.bratevel.contexthub.sdk.R.attr.uiZoomGestures,
            com.bratevel.contexthub.sdk.R.attr.useViewLifecycle,
            com.bratevel.contexthub.sdk.R.attr.zOrderOnTop,
            com.bratevel.contexthub.sdk.R.attr.uiMapToolbar
        };
        public static final int MapAttrs_cameraBearing = 0x00000001;
        public static final int MapAttrs_cameraTargetLat = 0x00000002;
        public static final int MapAttrs_cameraTargetLng = 0x00000003;
        public static final int MapAttrs_cameraTilt = 0x00000004;
        public static final int MapAttrs_cameraZoom = 0x00000005;
        public static final int MapAttrs_liteMode = 0x00000006;
        public static final int MapAttrs_mapType = 0x00000000;
        public static final int MapAttrs_uiCompass = 0x00000007;
        public static final int MapAttrs_uiMapToolbar = 0x0000000f;
        public static final int MapAttrs_uiRotateGestures = 0x00000008;
        public static final int MapAttrs_uiScrollGestures = 0x00000009;
        public static final int MapAttrs_uiTiltGestures = 0x0000000a;
        public static final int MapAttrs_uiZoomControls = 0x0000000b;
        public static final int MapAttrs_uiZoomGestures = 0x0000000c;
        public static final int MapAttrs_useViewLifecycle = 0x0000000d;
        public static final int MapAttrs_zOrderOnTop = 0x0000000e;
    }
}
