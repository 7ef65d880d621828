/*
 * Defines a file-private log tag from ScoreViewModel's simple class name.
 */
package com.tencent.easyearn.score.address.viewmodel

private val TAG = ScoreViewModel::class.java.simpleName
