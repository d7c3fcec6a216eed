/*
 * Lists a package's classes by asking a class loader for every resource at the package's path and
 * walking each one: file URLs as directory trees and jar URLs as jar entries. Classes are loaded
 * without running their initializers, into one insertion-ordered set shared by the helpers, so a
 * class found twice is kept once. A found class that fails to load aborts the whole lookup.
 */
package com.i90.android.bean;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package, subpackages included, in the directories and jars of a class
 * loader.
 */
public class BeanUtils {

	public static Set<Class<?>> getClasses(String pack) throws Exception {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		// Falls back to this class's own loader when the thread has no context loader.
		return getClasses(classLoader != null ? classLoader : BeanUtils.class.getClassLoader(), pack);
	}

	public static Set<Class<?>> getClasses(ClassLoader classLoader, String pack) throws Exception {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		String path = pack.replace('.', '/');
		Enumeration<URL> urls = classLoader.getResources(path);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			// Resources under any other URL protocol are skipped.
			if ("file".equals(url.getProtocol())) {
				findInDirectory(classLoader, pack, new File(URLDecoder.decode(url.getFile(), "UTF-8")), classes);
			} else if ("jar".equals(url.getProtocol())) {
				findInJar(classLoader, path, ((JarURLConnection) url.openConnection()).getJarFile(), classes);
			}
		}
		return classes;
	}

	private static void findInDirectory(ClassLoader classLoader, String pack, File dir, Set<Class<?>> classes) throws ClassNotFoundException {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that isn't a readable directory.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				findInDirectory(classLoader, pack + "." + name, file, classes);
			} else if (name.endsWith(".class")) {
				// Cuts the six-character .class suffix, e.g. Foo.class in subdirectory util of
				// com.x gives com.x.util.Foo.
				classes.add(Class.forName(pack + "." + name.substring(0, name.length() - 6), false, classLoader));
			}
		}
	}

	private static void findInJar(ClassLoader classLoader, String path, JarFile jar, Set<Class<?>> classes) throws IOException, ClassNotFoundException {
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			String name = entries.nextElement().getName();
			// The trailing slash keeps a sibling such as com/xy from matching com/x, while the
			// prefix test still takes in subpackages.
			if (name.startsWith(path + "/") && name.endsWith(".class")) {
				classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, classLoader));
			}
		}
	}
}
