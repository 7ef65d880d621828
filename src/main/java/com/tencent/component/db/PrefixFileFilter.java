/*
 * Accepts files whose bare name starts with the given prefix; DbContext uses it to find the -mj
 * files.
 */
package com.tencent.component.db;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
	final String prefix;

	PrefixFileFilter(String prefix){
		this.prefix = prefix;
	}
	
	@Override
	public boolean accept(File pathname) {
		return pathname.getName().startsWith(prefix);
	}
}
