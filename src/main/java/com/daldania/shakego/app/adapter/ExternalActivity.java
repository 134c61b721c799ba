/*
 * Subclasses the imported OffersWebView, adding only an empty public constructor.
 */
package com.daldania.shakego.app.adapter;

import cn.waps.OffersWebView;

public class ExternalActivity extends OffersWebView {
    public ExternalActivity() {
    }
}
