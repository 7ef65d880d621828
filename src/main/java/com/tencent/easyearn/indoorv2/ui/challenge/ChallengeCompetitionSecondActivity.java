/*
 * Declares an Activity subclass with no members or behavior of its own.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

import android.app.Activity;

public class ChallengeCompetitionSecondActivity extends Activity{
}
