/*
 * Keeps each domain's cookies as a JSON file, one file per domain, read and written with Jackson.
 * The constructor finds the generic return type of loadCookies by reflection, and that type is
 * used when a file is read back as a list.
 */
package com.i90.app.framework.rpc.client;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class DefaultCookieStorer implements CookieStorer{
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private String cookieFileName;
	private Type cookieDataType;
	public DefaultCookieStorer() {
		this(null,null);
	}
	
	public DefaultCookieStorer(String cookieFileName){
		this(null,cookieFileName);
	}
	
	/**
	 * A null directory means the system temp dir, and a null name means cookies.data. With
	 * directory /data and domain x, cookies go to /data/cookies.data.x; a null domain uses the
	 * suffix default.
	 */
	public DefaultCookieStorer(String cookieFilePath,String cookieFileName){
		if(cookieFilePath == null){
			cookieFilePath = getSysTempDir();
		}else{
			File dir = new File(cookieFilePath);
			if(!dir.isDirectory()){
				dir.mkdirs();
			}
		}
		this.cookieFileName = cookieFilePath + "/" + (cookieFileName == null ? "cookies.data" : cookieFileName);
		Type tmp = null;
		try {
			tmp = getClass().getMethod("loadCookies", String.class).getGenericReturnType();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		cookieDataType = tmp;
	}
	
	public String getSysTempDir(){
		return System.getProperty("java.io.tmpdir");
	}
	
	@Override
	public void deleteCookies(String domain) {
		File oldFile = new File(cookieFileName + "." + getNamespace(domain));
		if(oldFile.exists()){
			oldFile.delete();	
		}	
	}

	@Override
	public void saveCookies(String domain, List<CookieData> list) {
		try {
			FileOutputStream fps =new FileOutputStream(new File(cookieFileName + "." + getNamespace(domain)));
			MAPPER.writeValue(fps, list);
			fps.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<CookieData> loadCookies(String domain) {
		File oldFile = new File(cookieFileName + "." + getNamespace(domain));
		if(oldFile.exists()){
			try {
				// A missing or unreadable file yields null rather than an empty list, so callers
				// must handle null.
				return (List<CookieData>)MAPPER.readValue(oldFile,new TypeReference4Reflect(cookieDataType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	private String getNamespace(String domain) {
		return (domain == null ? "default" : domain);
	}
	


}
