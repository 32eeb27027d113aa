package com.norrenia.modulecommon.usercenter.model;

/**
 * Coin/points balance of the user (only named as a type so far).
 */
public class WalletAccountModel {
}
