/*
 * Holds relative paths for the pages the app opens in its web view. Many end in an open query key
 * such as sid= or code=, so callers append the value directly. Others end in a bare ? for more
 * parameters, or have no query at all.
 */
package com.app.util;

/**
 * app内webview常量
 *
 */
public class AppWebConstant {
	
	/**
	 * The products paths differ only in fee_type (monthly, vip, money), and each needs the sid
	 * value appended.
	 */
	public static final String URL_MONTHLY = "/m/products?fee_type=monthly&sid=";
	public static final String URL_VIP = "/m/products?fee_type=vip&sid=";
	public static final String URL_POWER_ACTIVITY = "/m/product_groups/?sid=";//权利活动
	public static final String URL_FEE_MESSAGE_ACTIVITY = "/m/product_groups/list?sid=";//收费短信活动
	public static final String URL_BUY_RED_BEAN = "/m/products?fee_type=money&sid=";
	public static final String URL_APP_StORE = "";//应用商店
	/**
	 * Unlike its neighbours this path has no leading slash, so whoever joins it to a base must
	 * supply the separator.
	 */
	public static final String URL_WAP_SEX = "wap/articles";
	/**
	 * These three settings paths end in ? so further query parameters can be appended as they are.
	 */
	public static final String URL_SECURITY = "/m/security_center?";//安全中心item
	public static final String URL_SETTING_MSG = "/m/users/push_config?";//消息设置item
	public static final String URL_HELP = "/m/help_center?";//帮助与反馈item
	public static final String URL_ABOUT_US = "/m/about?code=";//关于我们item
	public static final String URL_AGREEMENT = "/m/users/agreement?code=";//用户协议item
	public static final String URL_AVATAR_FAIL_REASON = "/m/avatar/fail";
	public static final String URL_LOVE_SHOW = "/m/love_stories";
	
}
