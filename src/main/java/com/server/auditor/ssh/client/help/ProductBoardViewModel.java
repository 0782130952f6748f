/*
 * ViewModel that drives a ProductBoard web page view. It creates a ProductBoardWebInteractor with
 * itself as the argument. createFragmentView stores the view and hands it the interactor's
 * WebViewClient. It then hides the plus button, starts the loading animation and begins loading
 * the given address, in that order. The two page callbacks forward to the stored view, so
 * createFragmentView must run before them.
 */
package com.server.auditor.ssh.client.help;

import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ProductBoardViewModel
extends ViewModel
implements ProductBoardContract,
ProductBoardWebInteractor.ProductBoardWebListener {
    /**
     * Set only by createFragmentView; until then, every forwarding call throws
     * UninitializedPropertyAccessException.
     */
    private ProductBoardContract.ProductBoardView productBoardView;
    private final ProductBoardWebInteractor productBoardWebViewInteractor;

    public ProductBoardViewModel() {
        // Built once per ViewModel, so every createFragmentView call, such as after a
        // configuration change recreates the view, reuses the same interactor's WebViewClient.
        this.productBoardWebViewInteractor = new ProductBoardWebInteractor(this);
    }

    @Override
    public void createFragmentView(ProductBoardContract.ProductBoardView productBoardView, String string) {
        Intrinsics.checkNotNullParameter(productBoardView, "view");
        Intrinsics.checkNotNullParameter(string, "address");
        this.productBoardView = productBoardView;
        WebViewClient webViewClient = productBoardWebViewInteractor.getWebViewClient();
        ProductBoardContract.ProductBoardView productBoardView2 = this.productBoardView;
        // The field was just set from a parameter checked as non-null, so these checks do not
        // throw within this method.
        if (productBoardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView2 = null;
        }
        productBoardView2.initWebView(webViewClient);
        productBoardView2 = this.productBoardView;
        if (productBoardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView2 = null;
        }
        productBoardView2.hidePlusButton();
        productBoardView2 = this.productBoardView;
        if (productBoardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView2 = null;
        }
        productBoardView2.runLoadingAnimation();
        productBoardView2 = this.productBoardView;
        if (productBoardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView2 = null;
        }
        productBoardView2.startLoadingPage(string);
    }

    @Override
    public void showNetworkErrorPage() {
        // Throws UninitializedPropertyAccessException when no view has been attached yet;
        // otherwise it asks the view to show its network error page.
        ProductBoardContract.ProductBoardView productBoardView = this.productBoardView;
        if (productBoardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView = null;
        }
        productBoardView.showNetworkErrorPage();
    }

    @Override
    public void showProductBoardPage() {
        // Same rule as the error page: it needs an attached view, then asks that view to show the
        // loaded board page.
        ProductBoardContract.ProductBoardView productBoardView = this.productBoardView;
        if (productBoardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productBoardView");
            productBoardView = null;
        }
        productBoardView.showProductBoardPage();
    }
}
