package com.norrenia.modulecommon.home.model;

/**
 * RxBus event: the user accepted the privacy notice for the first time.
 */
public class UserPrivacyFirstEvent {
}
