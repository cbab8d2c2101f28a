/*
 * Binds the welcome pager screen: the page indicator tabs, the next button and the carousel pager
 * under a LinearLayout root. inflate inflates welcome_screen without attaching it, attaches it
 * itself when asked, then delegates to bind. bind looks up each view in turn and builds the
 * binding only after all three are found.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

/**
 * Binds the views of the welcome pager layout; an instance exists only when all of them were
 * found, so no field here is ever null.
 */
public final class WelcomeScreenBinding {
    private final LinearLayout rootView;

    public final TabLayout dots;

    public final MaterialButton next;

    public final ViewPager2 welcomeCarouselPager;

    private WelcomeScreenBinding(LinearLayout rootView, TabLayout dots, MaterialButton next,
            ViewPager2 welcomeCarouselPager) {
        this.rootView = rootView;
        this.dots = dots;
        this.next = next;
        this.welcomeCarouselPager = welcomeCarouselPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WelcomeScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.welcome_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view under rootView and fails on the first one that is absent.
     */
    public static WelcomeScreenBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so a break leaves it naming the first
        // missing view. For example, with dots and next present but no pager, id is
        // R.id.welcome_carousel_pager when the block exits.
        int id;
        missingId: {
            id = R.id.dots;
            TabLayout dots = rootView.findViewById(id);
            if (dots == null) {
                break missingId;
            }
            id = R.id.next;
            MaterialButton next = rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }
            id = R.id.welcome_carousel_pager;
            ViewPager2 welcomeCarouselPager = rootView.findViewById(id);
            if (welcomeCarouselPager == null) {
                break missingId;
            }
            return new WelcomeScreenBinding((LinearLayout) rootView, dots, next, welcomeCarouselPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
