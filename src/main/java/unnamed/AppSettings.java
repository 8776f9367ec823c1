/*
 * Holds process-wide mutable strings: every class reads and writes the same static fields, so a
 * value set once stays until something overwrites it.
 */
package unnamed;

/**
 * Settings that Splash reads from the config and MainActivity checks. The ad flags are "1" when on
 * and start as "0", so the grid runs when the config sends no "adsetting".
 */
public class AppSettings {
	public static String play = "";
	public static String apr = "";
	public static String admobBannerEnabled = "0";
	public static String admobInterstitialEnabled = "0";
	public static String videoBackInterstitialEnabled = "0";
	public static String startAppInterstitialEnabled = "0";
	public static String appnextEnabled = "0";
}
