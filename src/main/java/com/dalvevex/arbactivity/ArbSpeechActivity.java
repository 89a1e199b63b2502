package com.dalvevex.arbactivity;

/**
 * Base of ArbSpeechAdmob, with the same ad hooks.
 */
public class ArbSpeechActivity extends ArbBaseAdsActivity {
}
