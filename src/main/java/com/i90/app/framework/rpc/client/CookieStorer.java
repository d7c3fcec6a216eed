/*
 * Saves, loads and deletes a list of CookieData kept per domain.
 */
package com.i90.app.framework.rpc.client;

import java.util.List;

public interface CookieStorer {
	
	public void saveCookies(String domain,List<CookieData> list);
	
	public List<CookieData> loadCookies(String domain);
	
	public void deleteCookies(String domain);
	
	
	
}
