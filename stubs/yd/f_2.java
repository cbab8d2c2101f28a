// Stands for com.google.firebase.FirebaseApp (R8-renamed yd.f_2): p is getPersistenceKey.
package yd;

import com.google.firebase.FirebaseApp;

public final class f_2 {

    private final FirebaseApp app;

    public f_2(FirebaseApp app) {
        this.app = app;
    }

    public String p() {
        return app.getPersistenceKey();
    }
}
