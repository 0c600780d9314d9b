/*
 * Holds int constants for boolean, integer and string resources, with one nested class per
 * resource type, to be passed wherever a resource id is expected. The values are fixed literals
 * rather than references to generated fields, so each one finds its resource only if it equals the
 * id under which that resource is packaged.
 */
package app.promo;

public final class AppResources {

    /**
     * Ids for boolean resources, read with getResources().getBoolean.
     */
    public static final class BoolRes {
        public static final int abc_action_bar_embed_tabs = 2131427328;
        public static final int abc_allow_stacked_button_bar = 2131427329;
        public static final int abc_config_actionMenuItemAllCaps = 2131427330;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427332;
        public static final int native_no_video = 2131427342;
        public static final int native_refresh = 2131427343;
    }

    /**
     * Ids for integer resources, read with getResources().getInteger.
     */
    public static final class IntegerRes {
        public static final int abc_config_activityDefaultDur = 2131623936;
        public static final int abc_config_activityShortDur = 2131623937;
        public static final int age = 2131623939;
        public static final int alcohol = 2131623941;
        public static final int cancel_button_image_alpha = 2131623942;
        public static final int columns = 2131623944;
        public static final int d = 2131623950;
        public static final int gender = 2131623952;
        public static final int google_play_services_version = 2131623953;
        public static final int mc = 2131623956;
        public static final int native_batch_size = 2131623959;
        public static final int native_freq = 2131623960;
        public static final int native_max_ads = 2131623961;
        public static final int native_max_life = 2131623962;
        public static final int native_throttled_batch_size = 2131623963;
        public static final int r = 2131623970;
        public static final int smoke = 2131623977;
        public static final int status_bar_notification_info_maxnum = 2131623980;
    }

    /**
     * Ids for string resources; the entries are listed by name, not in numeric order.
     */
    public static final class StringRes {
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_up_description = 2131165187;
        public static final int abc_action_menu_overflow_description = 2131165188;
        public static final int abc_action_mode_done = 2131165189;
        public static final int abc_activity_chooser_view_see_all = 2131165190;
        public static final int abc_activitychooserview_choose_application = 2131165191;
        public static final int abc_capital_off = 2131165192;
        public static final int abc_capital_on = 2131165193;
        public static final int abc_font_family_body_1_material = 2131165302;
        public static final int abc_font_family_body_2_material = 2131165303;
        public static final int abc_font_family_button_material = 2131165304;
        public static final int abc_font_family_caption_material = 2131165305;
        public static final int abc_font_family_display_1_material = 2131165306;
        public static final int abc_font_family_display_2_material = 2131165307;
        public static final int abc_font_family_display_3_material = 2131165308;
        public static final int abc_font_family_display_4_material = 2131165309;
        public static final int abc_font_family_headline_material = 2131165310;
        public static final int abc_font_family_menu_material = 2131165311;
        public static final int abc_font_family_subhead_material = 2131165312;
        public static final int abc_font_family_title_material = 2131165313;
        public static final int abc_search_hint = 2131165194;
        public static final int abc_searchview_description_clear = 2131165195;
        public static final int abc_searchview_description_query = 2131165196;
        public static final int abc_searchview_description_search = 2131165197;
        public static final int abc_searchview_description_submit = 2131165198;
        public static final int abc_searchview_description_voice = 2131165199;
        public static final int abc_shareactionprovider_share_with = 2131165200;
        public static final int abc_shareactionprovider_share_with_application = 2131165201;
        public static final int abc_toolbar_collapse_description = 2131165202;
        public static final int app_name = 2131165318;
        public static final int common_google_play_services_unknown_issue = 2131165211;
        public static final int interests = 2131165343;
        public static final int search_menu_title = 2131165228;
        public static final int status_bar_notification_info_overflow = 2131165229;
    }
}
