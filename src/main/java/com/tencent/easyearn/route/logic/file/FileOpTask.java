/*
 * Nests two listener interfaces that declare no methods.
 */
package com.tencent.easyearn.route.logic.file;

public class FileOpTask {
	public interface OnFileReadCompleteListener{
	}
	
	public interface onFileSaveCompleteListener{
	}
	
}
