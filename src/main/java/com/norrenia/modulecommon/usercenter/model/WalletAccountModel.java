package com.norrenia.modulecommon.usercenter.model;

/**
 * Coin/points balance of the user.
 */
public class WalletAccountModel {
}
