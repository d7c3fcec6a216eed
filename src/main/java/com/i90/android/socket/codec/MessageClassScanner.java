/*
 * Builds, once, a map from each annotation instance to the class carrying it, found by scanning a
 * comma-separated list of packages.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.InitializingBean;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageClassScanner implements InitializingBean{
	
	private boolean init;
	private String packages;
	private Class<? extends Annotation> annotationClass;
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	protected IClassScanner classScanner = new DefaultClassScanner();
	
	/**
	 * This stays an empty immutable map until afterPropertiesSet completes.
	 */
	private Map<Annotation, Class<?>> classMap = Collections.EMPTY_MAP;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		// The init flag makes repeated calls no-ops, so the scan runs only once.
		if(this.init){
			return;
		}
		if(StringUtils.isBlank(this.packages)){
			throw new IllegalStateException("packages不得为空");
		}
		if(this.annotationClass == null){
			throw new IllegalStateException("annotationClass未设置");
		}
		Map<Annotation, Class<?>> classMap = new HashMap<Annotation, Class<?>>();
		String[] packageList = this.packages.split(",");
		for(String pack : packageList){
			// The packages are trimmed, so "a.b, c.d" scans a.b and c.d.
			pack = pack.trim();
			Set<Class<?>> classes = this.getClasses(pack);
			if (classes != null) {
				for (Class<?> clazz : classes) {
					Annotation a = clazz.getAnnotation(this.annotationClass);
					if (a == null) {
						continue;
					}
					// Annotations compare by their member values, so a later class whose
					// annotation has equal values replaces the earlier entry.
					classMap.put(a, clazz);
					logger.info("Scan and load socket message class: {}", clazz.getName());
				}
			}
		}
		// The map is published only after every package scans without error, so a failed scan
		// leaves the previous map and init false.
		this.classMap = classMap;
		this.init = true;
	}
	
	protected Set<Class<?>> getClasses(String pack) throws Exception {
		// Classes are resolved through the annotation class's loader.
		Set<Class<?>> classes = this.classScanner.getClasses(annotationClass.getClassLoader(), pack);
		return classes;
	}
	
	public String getPackages() {
		return packages;
	}
	public void setPackages(String packages) {
		this.packages = packages;
	}
	
	public Class<? extends Annotation> getAnnotationClass() {
		return annotationClass;
	}
	public void setAnnotationClass(
			Class<? extends Annotation> annotationClass) {
		this.annotationClass = annotationClass;
	}
	
	public Map<Annotation, Class<?>> getClassMap() {
		return classMap;
	}
	
}
