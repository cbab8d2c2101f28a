// Stands for Firebase's com.google.firebase.platforminfo.UserAgentPublisher (R8-renamed
// we.i_2): a is getUserAgent.
package we;

import com.google.firebase.platforminfo.UserAgentPublisher;

public final class i_2 {

    private final UserAgentPublisher publisher;

    public i_2(UserAgentPublisher publisher) {
        this.publisher = publisher;
    }

    public String a() {
        return publisher.getUserAgent();
    }
}
