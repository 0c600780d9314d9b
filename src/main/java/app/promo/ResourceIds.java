/*
 * Resource id constants grouped into integer and boolean nested classes. Callers pass these ids to
 * resource lookups, as ShowCounterStore and ZeroFlagCheck do with mc, r and si3.
 */
package app.promo;

public final class ResourceIds
{
  /**
   * Ids of integer resources. Each value is an id, not the integer itself, which is read from
   * resources at run time.
   */
  public static final class IntegerIds
  {
    public static final int abc_config_activityDefaultDur = 2131623936;
    public static final int abc_config_activityShortDur = 2131623937;
    public static final int adi = 2131623938;
    public static final int age = 2131623939;
    public static final int age_restrictions = 2131623940;
    public static final int alcohol = 2131623941;
    public static final int cancel_button_image_alpha = 2131623942;
    public static final int columns = 2131623944;
    public static final int cp_badge_refresh_interval = 2131623945;
    public static final int cp_columns = 2131623946;
    public static final int cp_notification_cycle = 2131623947;
    public static final int cp_restrict_rows = 2131623948;
    public static final int cp_spacing = 2131623949;
    public static final int d = 2131623950;
    public static final int dil = 2131623951;
    public static final int gender = 2131623952;
    public static final int google_play_services_version = 2131623953;
    /**
     * mc is the limit that hasReachedDisplayLimit compares the "dccc" count against.
     */
    public static final int mc = 2131623956;
    /**
     * nal and na are declared out of id order, which is harmless because each lookup uses the
     * constant's value, not its position.
     */
    public static final int nal = 2131623958;
    public static final int na = 2131623957;
    public static final int native_batch_size = 2131623959;
    public static final int native_freq = 2131623960;
    public static final int native_max_ads = 2131623961;
    public static final int native_max_life = 2131623962;
    public static final int native_throttled_batch_size = 2131623963;
    public static final int of = 2131623967;
    public static final int orsci = 2131623968;
    public static final int ot = 2131623969;
    /**
     * r is the divisor that isSocialDue applies to the "soc" count.
     */
    public static final int r = 2131623970;
    public static final int re = 2131623971;
    public static final int sb1 = 2131623972;
    public static final int sb2 = 2131623973;
    public static final int si1 = 2131623974;
    public static final int si2 = 2131623975;
    public static final int smoke = 2131623977;
    public static final int ss = 2131623978;
    public static final int status_bar_notification_info_maxnum = 2131623980;
    public static final int ul = 2131623981;
    /**
     * si3 is declared after ul although its id falls between si2 and ss. ZeroFlagCheck allows only
     * when its integer is 0.
     */
    public static final int si3 = 2131623976;
  }
  
  /**
   * Ids of boolean resources; like the integer ids, these name resources, not the flag values.
   */
  public static final class BoolIds
  {
    public static final int abc_action_bar_embed_tabs = 2131427328;
    public static final int abc_allow_stacked_button_bar = 2131427329;
    public static final int abc_config_actionMenuItemAllCaps = 2131427330;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131427331;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427332;
    public static final int cp_badge_enable = 2131427334;
    public static final int cp_badge_refresh = 2131427335;
    public static final int cp_cut = 2131427336;
    public static final int cp_enable = 2131427337;
    public static final int cp_shuffle = 2131427338;
    public static final int ib = 2131427340;
    public static final int native_no_video = 2131427342;
    public static final int native_refresh = 2131427343;
    public static final int testing = 2131427346;
  }
}
