/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.app.Activity;

public class ChallengeCompetitionSecondActivity extends Activity {

}
