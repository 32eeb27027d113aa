package com.ds.app.business;

/** The app's side of the Youzan shop; the shop is only initialised with it (nothing calls into it). */
public class YZController {
}
