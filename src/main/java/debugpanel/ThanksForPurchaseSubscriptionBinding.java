/*
 * Wraps an inflated thanks_for_purchase_subscription layout and looks up its bottom container and
 * subscribe button once, in the private constructor. inflate hands the layout to inflateRoot and
 * passes on the root it returns, so getRoot gives back the layout's own root, not parent.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.server.auditor.ssh.client.R;

/** Binds the views of the thanks_for_purchase_subscription layout. */
public final class ThanksForPurchaseSubscriptionBinding {
    private final View rootView;

    public final View bottomContainer;
    public final Button subscribeButton;

    private ThanksForPurchaseSubscriptionBinding(View rootView) {
        this.rootView = rootView;
        this.bottomContainer = rootView.findViewById(R.id.bottom_container);
        this.subscribeButton = rootView.findViewById(R.id.subscribe_button);
    }

    public static ThanksForPurchaseSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ThanksForPurchaseSubscriptionBinding(ViewBindingsKt.inflateRoot(inflater, R.layout.thanks_for_purchase_subscription, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
